/*
 * Carries a search key and a language code for a school suggestion request, both set by the
 * constructor and marked @Parma.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SuggestSchoolParam extends BaseParamBean {
    @Parma
    public String key;
    @Parma
    public String lang;

    public SuggestSchoolParam(String key, String language) {
        this.key = key;
        this.lang = language;
    }
}
