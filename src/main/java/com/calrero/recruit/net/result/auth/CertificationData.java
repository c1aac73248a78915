/*
 * Serializable record of a user's certification state: type, status, identity document fields,
 * supplementary certification entries with their buttons, and boolean show flags. Both element
 * types of its object lists also implement Serializable.
 */
package com.calrero.recruit.net.result.auth;

import java.io.Serializable;
import java.util.List;

public class CertificationData implements Serializable {

    public String certificationType;// 认证类型
    public String incumbencyCertifyStatus;
    public String message;

    public String code;
    public String certIdtypeText;// 证件类型文本
    public String name;
    public String card;
    public String cardType;

    public String certModeName;
    /**
     * Each entry pairs a certification mode name with its status and message lines.
     */
    public List<SuppleAuthFailureData> supplementCertVoList;
    public List<SuppleAuthFailureButtonData> supplementCertButtonVoList;
    public List<String> messageList;

    public String certTime;
    public boolean showEmailAdditionalBtn;
    public boolean showPubPubTransBtn;
    public String certMode;
    public boolean showResetIncBtn;

    public boolean showServiceTel;

    public boolean isHunter;

    /**
     * 认证入口来源
     */
    public String fromActivity;

    /**
     * Prints only the type, status, message, code, identity fields and fromActivity; the lists,
     * flags, certMode and certTime are left out.
     */
    @Override
    public String toString() {
        return "CertificationData{" +
                "certificationType='" + certificationType + '\'' +
                ", incumbencyCertifyStatus='" + incumbencyCertifyStatus + '\'' +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", certIdtypeText='" + certIdtypeText + '\'' +
                ", name='" + name + '\'' +
                ", card='" + card + '\'' +
                ", cardType='" + cardType + '\'' +
                ", fromActivity='" + fromActivity + '\'' +
                '}';
    }
}
