/*
 * Holds one company description text, passed to the constructor and stored unchanged in a
 * Parma-annotated field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class HunterCompanyDescCheckParam extends BaseParamBean {
    @Parma
    public String desc;

    public HunterCompanyDescCheckParam(String desc) {
        this.desc = desc;
    }
}
