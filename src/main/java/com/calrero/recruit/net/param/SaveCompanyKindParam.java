/*
 * Holds one company-kind code string as a @Parma field, stored as given by the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存公司类型请求
 */
public class SaveCompanyKindParam extends BaseParamBean {
    @Parma
    public String compKindCode;

    public SaveCompanyKindParam(String compKindCode) {
        this.compKindCode = compKindCode;
    }
}
