/*
 * Has the same shape as HunterEnterpriseCertificateParam: nine constructor arguments are forwarded
 * in order to an inner IncumbencyHcompInputVo stored in incumbencyHcompInputVo. Its fields repeat
 * that class's names and mapping.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 猎企认证_管理员提交
 */
public class HunterEnterpriseCertificatePayParam extends BaseCertificateParam {
    @Parma
    public IncumbencyHcompInputVo incumbencyHcompInputVo;

    /**
     * Argument order must match the inner constructor. Seven of the nine are Strings, so a swap
     * still compiles and the value simply lands in a different field.
     */
    public HunterEnterpriseCertificatePayParam(String compName,String compScale,String dq,String lpfsId,String licensesOfIdentityTokenId,
             String companyAuthorizationCertificationTokenId,String authorizationToProveTheTokenId,
             int isNonMainland,int certType){
        incumbencyHcompInputVo=new IncumbencyHcompInputVo(compName,compScale,dq,lpfsId,licensesOfIdentityTokenId,companyAuthorizationCertificationTokenId,
                authorizationToProveTheTokenId,isNonMainland,certType);
    }

    public class IncumbencyHcompInputVo{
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
         * 公司区域码
         */
        @Parma
        public String dq;

        /**
         * 营业执照编号
         */
        @Parma
        public String address;

        /**
         * 非中国大陆公司 0:否 1:是
         */
        @Parma
        public int isNonMainland;

        /**
         * 企业授权证明token
         */
        @Parma
        public String superManagerCertificateId;

        /**
         * 身份证图片token(负责人身份证或在独立在线中的身份证)
         */
        @Parma
        public String license;

        /**
         * 独立在线进来的,香港护照/营业执照/其他证明token
         */
        @Parma
        public String otherCertificateFileId;

        /**
         * 认证类型: 1.自有  2.非自有
         */
        @Parma
        public int humanResourceType;

        /**
         * Renames on the way in: lpfsId to address, licensesOfIdentityTokenId to
         * superManagerCertificateId, companyAuthorizationCertificationTokenId to license,
         * authorizationToProveTheTokenId to otherCertificateFileId, and certType to
         * humanResourceType. isNonMainland and certType are stored without range checks.
         */
        public IncumbencyHcompInputVo(String compName,String compScale,String dq,String lpfsId,String licensesOfIdentityTokenId,
                                      String companyAuthorizationCertificationTokenId, String authorizationToProveTheTokenId,int isNonMainland, int certType) {
            this.compName=compName;
            this.compScale=compScale;
            this.dq=dq;
            this.address=lpfsId;
            this.isNonMainland=isNonMainland;
            this.superManagerCertificateId=licensesOfIdentityTokenId;
            this.license=companyAuthorizationCertificationTokenId;
            this.otherCertificateFileId=authorizationToProveTheTokenId;
            this.humanResourceType=certType;
        }
    }
}
