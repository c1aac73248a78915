/*
 * Builds create-resume parameters; only res_langkind is needed for validity, and isDefault is
 * optional.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 创建简历参数
 */
public class ResCreateParam extends BaseParam {

    @Parma
    public String res_langkind;// 0 :中文简历  1英文简历

    @Parma
    public String isDefault;//创建中文或英文简历时，默认状态传1为默认简历/0为副简历。

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(res_langkind);
    }

    /**
     * getInstance(true) yields res_langkind "1" and getInstance(false) yields "0", both with
     * isDefault "1", so instances made here always pass isParamValid.
     */
    public static ResCreateParam getInstance(boolean isEn) {
        ResCreateParam resCreateParam = new ResCreateParam();
        resCreateParam.res_langkind = isEn ? "1" : "0";
        resCreateParam.isDefault = "1";
        return resCreateParam;
    }
}
