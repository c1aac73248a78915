/*
 * Holds an evaluation card's button text, level, access id and status code, where 0, 1 and 2 mean
 * not evaluated, evaluated and expired.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseIMBizDataBean;

public class Card212BizDataBean extends BaseIMBizDataBean {
    private String btnContent;
    //0 未评价 1 已评价 2 已过期
    private int status;
    //评价等级
    private int level;
    private long accessId;

    public int getLevel() {
        return level;
    }

    public String getBtnContent() {
        return btnContent;
    }

    public long getAccessId() {
        return accessId;
    }

    /**
     * The three status checks test exact codes, so a code outside 0 to 2 makes all of them false.
     */
    public boolean isExpired(){
        return status == 2;
    }

    public boolean isEvaluated(){
        return status == 1;
    }

    public boolean isNotEvaluated(){
        return status == 0;
    }

    /**
     * Needs a positive accessId, so the default 0 or a negative id is invalid.
     */
    @Override
    public boolean isParamValid() {
        return accessId > 0;
    }
}
