/*
 * Holds a company name for a fuzzy lookup; the constructor stores the given name as is, including
 * null.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class HunterCompanySuggestParam extends BaseParamBean {
    /**
     * 公司名称（模糊查询）
     */
    @Parma
    public String name;

    public HunterCompanySuggestParam(String name){
        this.name = name;
    }

}
