/*
 * Uses the same filling logic as LegalOtherBusinessParam, but the nested Data sits under
 * incumbencyLicenseLegalPersonInputVo.
 */
package com.calrero.recruit.net.param.auth;

import android.text.TextUtils;

import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LegalSelfBusinessParam extends BaseCertificateParam {

    @Parma
    public Data incumbencyLicenseLegalPersonInputVo;

    /**
     * license is copied unconditionally. A null bean leaves the other four fields null. Otherwise
     * each bean value is copied only if TextUtils.isEmpty reports it non-empty, so an empty scale
     * code yields compScale null rather than "". Example: industryCode "x1" with every other value
     * empty fills only industrys.
     */
    public LegalSelfBusinessParam(CompanyAuthBean bean, String license) {
        incumbencyLicenseLegalPersonInputVo = new Data();
        incumbencyLicenseLegalPersonInputVo.license = license;
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getAreaCode())) {
                incumbencyLicenseLegalPersonInputVo.dq = bean.getAreaCode();
            }
            if (!TextUtils.isEmpty(bean.getCompanyName())) {
                incumbencyLicenseLegalPersonInputVo.compName = bean.getCompanyName();
            }
            if (!TextUtils.isEmpty(bean.getScaleCode())) {
                incumbencyLicenseLegalPersonInputVo.compScale = bean.getScaleCode();
            }
            if (!TextUtils.isEmpty(bean.getIndustryCode())) {
                incumbencyLicenseLegalPersonInputVo.industrys = bean.getIndustryCode();
            }
        }
    }


    /**
     * Data is an inner class; an instance exists only through the outer constructor.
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
