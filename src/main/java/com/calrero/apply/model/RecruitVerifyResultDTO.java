/*
 * Result of an identity, avatar or face-recognition check: code 0 means success, type names which
 * check ran, and the three messages are the network-failure texts for each type.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class RecruitVerifyResultDTO implements Serializable {
    public static final int VERIFY_TYPE_ID = 1;
    public static final int VERIFY_TYPE_AVATAR = 2;
    public static final int VERIFY_TYPE_FACE_RECOGNITION = 3;
    public static final String ERROR_MSG_NET_ERROR_ID = "抱歉! 由于通讯问题，本次身份认证未成功,请稍后重试";
    public static final String ERROR_MSG_NET_ERROR_AVATAR = "抱歉! 由于通讯问题，本次头像认证未成功,请稍后重试";
    public static final String ERROR_MSG_NET_ERROR_FACE = "抱歉! 由于通讯问题，本次人脸识别认证未成功,请稍后重试";

    public int code; //0：验证成功 1：验证失败
    public String msg;
    public int type; //1、身份认证 2、头像认证 3、人脸识别认证
}
