/*
 * Extends BaseParamBean directly. Holds an image list and a message set at construction, plus a
 * verify code set later through setVerifyCode; until that call, verifyCode is null.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class MailSubmitParam extends BaseParamBean {

    @Parma
    String verifyCode;

    @Parma
    List<String> extImgs;

    @Parma
    String addMsg;

    /**
     * The list reference itself is stored, so later changes to the caller's list also show in
     * extImgs.
     */
    public MailSubmitParam(List<String> extImgs, String addMsg) {
        this.extImgs = extImgs;
        this.addMsg = addMsg;

    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
