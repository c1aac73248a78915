/*
 * Holds one scale code string as a @Parma field; the constructor stores it without checks, so null
 * is kept.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存公司规模请求
 */
public class SaveCompanyScaleParam extends BaseParamBean {
    @Parma
    public String scaleCode;

    public SaveCompanyScaleParam(String scaleCode) {
        this.scaleCode = scaleCode;
    }
}
