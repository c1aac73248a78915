/*
 * One question entry with its message text and its scheme string.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseBean;

public class Card210BizDataQuestionItemBean extends BaseBean {
    private String scheme;
    private String msg;

    public String getScheme() {
        return scheme;
    }

    public String getMsg() {
        return msg;
    }
}
