/*
 * Language selector for education data. Only "0" and "1" pass validation, and these are the values
 * the two factories produce.
 */
package com.calrero.base.net.param;

import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

public class EduParam extends BaseParam {

    @Parma
    public String lang;

    /**
     * Any other string passed here makes isParamValid return false.
     */
    public EduParam(String lang) {
        this.lang = lang;
    }

    public static EduParam getChineseParam() {
        return new EduParam("0");
    }

    public static EduParam getEngParam() {
        return new EduParam("1");
    }

    @Override
    public boolean isParamValid() {
        return BaseUtils.equals(this.lang, "0") || BaseUtils.equals(this.lang, "1");
    }
}
