/*
 * Identifies a certificate by number and id type for clearing a pre-certification, with four
 * string constants naming the id types callers can pass.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class ClearPreAuthParam extends BaseCertificateParam {
    public static final String TYPE_ID_CARD = "1";
    public static final String TYPE_PASSPORT = "12";
    public static final String TYPE_GO_BACK_CARD = "13";
    public static final String TYPE_TAIWAN_CARD = "15";

    @Parma
    public String certNumber;
    @Parma
    public String idType;

    /**
     * Defaults the id type to TYPE_ID_CARD.
     */
    public ClearPreAuthParam(String certNumber) {
        this.certNumber = certNumber;
        this.idType = TYPE_ID_CARD;
    }

    public ClearPreAuthParam(String certNumber, String idType) {
        this.certNumber = certNumber;
        this.idType = idType;
    }
}
