/*
 * Pairs an area code with a free-text address in two @Parma fields, both passed to the constructor
 * and stored unchanged.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存公司所在地请求
 */
public class SaveCompanyAddrParam extends BaseParamBean {
    @Parma
    public String dqCode;
    @Parma
    public String addr;

    public SaveCompanyAddrParam(String dqCode, String addr) {
        this.dqCode = dqCode;
        this.addr = addr;
    }
}
