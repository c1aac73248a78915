/*
 * Request parameter with one @Parma lang field.
 */
package com.calrero.apply.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class IndustryParam extends BaseParamBean {

    @Parma
    public String lang;

    public IndustryParam(){

    }

    public IndustryParam(String lang){
        // Null or empty lang becomes "0", e.g. IndustryParam("") stores "0"; the no-argument
        // constructor leaves lang null.
        this.lang = TextUtils.isEmpty(lang)? "0" : lang;
    }

}
