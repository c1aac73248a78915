/*
 * Holds whether a privacy agreement popup is flagged, together with the agreement's titles,
 * digests and an int version number.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class PrivacyAgreementUpdateCheckResult extends BaseResult {
    public Data data;

    public static class Data {
        public boolean popUpFlag;
        public AgreementConfigDto agreementConfigDto;
    }

    /**
     * Only this nested class is Serializable, so it can be passed on by itself, while the
     * enclosing result and Data cannot.
     */
    public static class AgreementConfigDto implements Serializable {
        public String mainTitle;
        public String mainDigest;
        public String subTitle;
        public String subDigest;
        public int versionNum;
    }
}
