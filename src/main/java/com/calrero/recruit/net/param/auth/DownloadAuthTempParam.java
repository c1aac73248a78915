/*
 * Carries a company name and a template type code, both passed straight into the two fields.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class DownloadAuthTempParam extends BaseCertificateParam {

    /**
     * 公司名
     */
    @Parma
    public String compName;

    /**
     * 1.公私账户一体化；2.授权委托书
     */
    @Parma
    public int enumTemplateTypeCode;

    /**
     * Neither value is checked, so any int reaches enumTemplateTypeCode, not just the codes listed
     * above.
     */
    public DownloadAuthTempParam(String compName, int enumTemplateTypeCode) {
        this.compName = compName;
        this.enumTemplateTypeCode = enumTemplateTypeCode;
    }
}
