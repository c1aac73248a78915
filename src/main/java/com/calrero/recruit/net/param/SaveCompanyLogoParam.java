/*
 * Holds the logo value as a single @Parma string, stored unchanged by the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存公司Logo
 */
public class SaveCompanyLogoParam extends BaseParamBean {
    @Parma
    public String logo;

    public SaveCompanyLogoParam(String logo) {
        this.logo = logo;
    }
}
