package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Request parameter whose only field, lang, is set by the sole constructor.
 */
public class CityChoiceParam extends BaseParamBean {

    public CityChoiceParam(String lang){
        this.lang = lang;
    }

    @Parma
    public String lang;

}
