/*
 * Fills a nested Data object under incumbencyLicenseLegalPersonAuthInputVo from a license token
 * and an optional CompanyAuthBean.
 */
package com.calrero.recruit.net.param.auth;

import android.text.TextUtils;

import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LegalOtherBusinessParam extends BaseCertificateParam {

    @Parma
    public Data incumbencyLicenseLegalPersonAuthInputVo;

    /**
     * license is always set, even when it is null. With a null bean, only license is filled.
     * Otherwise the area code, company name, scale code and industry code are each copied only
     * when TextUtils.isEmpty is false, so a null or "" value leaves that field null. Example:
     * areaCode "" and companyName "abc" give dq null and compName "abc".
     */
    public LegalOtherBusinessParam(CompanyAuthBean bean, String license) {
        incumbencyLicenseLegalPersonAuthInputVo = new Data();
        incumbencyLicenseLegalPersonAuthInputVo.license = license;
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getAreaCode())) {
                incumbencyLicenseLegalPersonAuthInputVo.dq = bean.getAreaCode();
            }
            if (!TextUtils.isEmpty(bean.getCompanyName())) {
                incumbencyLicenseLegalPersonAuthInputVo.compName = bean.getCompanyName();
            }
            if (!TextUtils.isEmpty(bean.getScaleCode())) {
                incumbencyLicenseLegalPersonAuthInputVo.compScale = bean.getScaleCode();
            }
            if (!TextUtils.isEmpty(bean.getIndustryCode())) {
                incumbencyLicenseLegalPersonAuthInputVo.industrys = bean.getIndustryCode();
            }
        }
    }


    /**
     * Data is an inner class, created only in the constructor above.
     */
    public class Data {
        /**
         * 营业执照token
         */
        @Parma
        public String license;

        /**
         * 地区码
         */
        @Parma
        public String dq;

        /**
         * 公司名称
         */
        @Parma
        public String compName;

        /**
         * 公司规模
         */
        @Parma
        public String compScale;

        /**
         * 公司行业
         */
        @Parma
        public String industrys;
    }
}
