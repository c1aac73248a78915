/*
 * Holds a name, a certificate number and a certificate type code in a nested Data object under
 * identityBeforeCheckInputVo. The constants give the type codes as Strings.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class RealNameParam extends BaseCertificateParam {

    /**
     * 身份证
     */
    public static final String ID_CARD = "1";

    /**
     * 护照
     */
    public static final String VALID_PASSPORT = "12";

    /**
     * 港澳居民来往内地通行证
     */
    public static final String PASSES_TO_THE_MAINLAND = "13";


    /**
     * 台湾居民来往大陆通行证
     */
    public static final String TAIWAN_PASS_THROUGH_MAINLAND = "15";

    @Parma
    public Data identityBeforeCheckInputVo;

    /**
     * Leaves identityBeforeCheckInputVo null, so reading its fields after this constructor throws
     * a NullPointerException.
     */
    public RealNameParam() {
    }

    /**
     * type is stored as given and is not checked against the constants above. For example, "1"
     * matches ID_CARD, but any other string also passes through.
     */
    public RealNameParam(String name, String nums, String type) {
        identityBeforeCheckInputVo = new Data();
        identityBeforeCheckInputVo.name = name;
        identityBeforeCheckInputVo.certNumber = nums;
        identityBeforeCheckInputVo.idType = type;
    }

    public class Data {
        /**
         * 姓名
         */
        @Parma
        public String name;

        /**
         * 证件号
         */
        @Parma
        public String certNumber;

        /**
         * 证件类型
         */
        @Parma
        public String idType;

    }
}
