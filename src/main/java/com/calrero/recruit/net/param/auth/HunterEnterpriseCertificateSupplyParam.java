/*
 * Wraps four values into one InputVo object held by supplementHunterLicenseCertInputVo.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 管理员补录
 */
public class HunterEnterpriseCertificateSupplyParam extends BaseCertificateParam {

    @Parma
    public InputVo supplementHunterLicenseCertInputVo;

    /**
     * The arguments are forwarded in order to InputVo. Three of them are Strings, so their order
     * alone decides which field each one lands in.
     */
    public HunterEnterpriseCertificateSupplyParam(String hunterAuthToken,String businessLicenseFile,String identificationFile,int certAuthType){
        supplementHunterLicenseCertInputVo=new InputVo(hunterAuthToken,businessLicenseFile,identificationFile,certAuthType);
    }

    public class InputVo{

        /**
         *  猎企验证token (管理员提交成功时拿到的)
         */
        @Parma
        public String superManagerCertificateId;

        /**
         * 营业执照token图片
         */
        @Parma
        public String certPhoto;

        /**
         * 身份证图片
         */
        @Parma
        public String otherCertificateFileId;

        /**
         * 认证类型: 1.自有  2.非自有
         */
        @Parma
        public int humanResourceType;

        /**
         * hunterAuthToken goes to superManagerCertificateId, businessLicenseFile to certPhoto,
         * identificationFile to otherCertificateFileId, and certAuthType to humanResourceType, all
         * without checks.
         */
        public InputVo(String hunterAuthToken,String businessLicenseFile,String identificationFile,int certAuthType){
            superManagerCertificateId=hunterAuthToken;
            certPhoto=businessLicenseFile;
            otherCertificateFileId=identificationFile;
            humanResourceType=certAuthType;
        }
    }
}
