/*
 * Wraps a company name and a photo token in a nested Data object held by
 * incumbencySuperManagerInputVo.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class ManagerAuthorizationCertificateParam extends BaseCertificateParam {

    @Parma
    public Data incumbencySuperManagerInputVo;

    /**
     * name goes to compName and img goes to certPhotoToken; neither value is checked.
     */
    public ManagerAuthorizationCertificateParam(String name, String img) {
        incumbencySuperManagerInputVo = new Data();
        incumbencySuperManagerInputVo.compName = name;
        incumbencySuperManagerInputVo.certPhotoToken = img;
    }

    public class Data {
        /**
         * 授权证明token
         */
        @Parma
        public String certPhotoToken;

        /**
         * 公司名称
         */
        @Parma
        public String compName;
    }

}
