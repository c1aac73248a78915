/*
 * Carries a floating-button command's type, status and toast text.
 */
package com.calrero.im.bean.bizData;

import android.text.TextUtils;

import com.calrero.base.bean.BaseIMBizDataBean;

public class CMDFloatBtnBizDataBean extends BaseIMBizDataBean {
    //类型
    private int type;
    //状态
    private int status;
    //toast的内容
    private String msg;

    /**
     * Valid only when the inherited getToImId gives a non-empty value. The type, status and msg
     * fields are not checked.
     */
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(getToImId());
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
