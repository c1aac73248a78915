/*
 * Holds a popUpFlag and an AgreementConfig under data; the config pairs a main title with a main
 * digest and a sub title with a sub digest.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class AgreementPopResult extends BaseResult {

    public Data data;

    public static class Data {

        public boolean popUpFlag;
        public AgreementConfig agreementConfigDto;
    }

    public static class AgreementConfig {

        public String mainTitle;
        public String mainDigest;
        public String subTitle;
        public String subDigest;

    }

}
