/*
 * One button with message text, a scheme and a selected flag. Its isParamValid reports false for
 * every instance, so its validity is never derived from its fields.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseIMBizDataBean;

public class Card210BtnBean extends BaseIMBizDataBean {
    private String msg;
    private String scheme;
    private boolean selected;

    public String getMsg() {
        return msg;
    }

    public String getScheme() {
        return scheme;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isParamValid() {
        return false;
    }
}
