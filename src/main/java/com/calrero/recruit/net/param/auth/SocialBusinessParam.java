/*
 * Builds a nested Data object from a licence string and an optional CompanyAuthBean, copying into
 * it only the area, company name, scale and industry codes that are non-empty. The outer field
 * holding that Data is the only @Parma member at the top level.
 */
package com.calrero.recruit.net.param.auth;

import android.text.TextUtils;

import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SocialBusinessParam extends BaseCertificateParam{

    @Parma
    public Data incumbencyLicenseSocialSecurityJBXInputVo;

    public SocialBusinessParam(CompanyAuthBean certificateInfo, String licence) {
        // Data is created unconditionally, so the nested object exists even when certificateInfo
        // is null, and then only license is set.
        incumbencyLicenseSocialSecurityJBXInputVo=new Data();
        incumbencyLicenseSocialSecurityJBXInputVo.license=licence;
        if(null!=certificateInfo){
            // TextUtils.isEmpty treats null and "" alike, so an empty bean value leaves the Data
            // field at its default null instead of copying "" across.
            if(!TextUtils.isEmpty(certificateInfo.getAreaCode())) {
                incumbencyLicenseSocialSecurityJBXInputVo.dq = certificateInfo.getAreaCode();
            }
            if(!TextUtils.isEmpty(certificateInfo.getCompanyName())){
                incumbencyLicenseSocialSecurityJBXInputVo.compName=certificateInfo.getCompanyName();
            }
            if(!TextUtils.isEmpty(certificateInfo.getScaleCode())){
                incumbencyLicenseSocialSecurityJBXInputVo.compScale=certificateInfo.getScaleCode();
            }
            if(!TextUtils.isEmpty(certificateInfo.getIndustryCode())){
                incumbencyLicenseSocialSecurityJBXInputVo.industrys=certificateInfo.getIndustryCode();
            }
        }
    }

    /**
     * Non-static inner class, so each Data instance is tied to an enclosing SocialBusinessParam.
     */
    public class Data {
        @Parma
        public String license;
        //公司名称
        @Parma
        public String compName;
        //企业规模
        @Parma
        public String compScale;
        //地区
        @Parma
        public String dq;
        //所属行业
        @Parma
        public String industrys;

    }
}
