/*
 * Carries emotion-message content through a setter only, and reports itself invalid for every
 * instance.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseIMBizDataBean;

public class EmotionMsgBizDataBean extends BaseIMBizDataBean {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public boolean isParamValid() {
        return false;
    }
}
