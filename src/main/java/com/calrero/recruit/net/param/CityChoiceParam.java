/*
 * Holds a lang string passed to the constructor, stored in a single Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CityChoiceParam extends BaseParamBean{
    public CityChoiceParam(String lang) {
        this.lang = lang;
    }
    @Parma
    public String lang;
}
