/*
 * Carries one configuration count, doubleChatMaxImIdCount (sample value 6), which stays 0 when
 * never set.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;

public class IMABBean extends BaseBean {

    /**
     * doubleChatMaxImIdCount : 6
     */

    private int doubleChatMaxImIdCount;

    public int getDoubleChatMaxImIdCount() {
        return doubleChatMaxImIdCount;
    }

}
