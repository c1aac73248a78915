/*
 * Base for the certification requests: every subclass inherits the client source code "3" and the
 * two role constants.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description : 系统认证信息公共参数
 *
 */

public class BaseCertificateParam extends BaseParamBean {

    /**
     * Subclasses turn an isHunter flag into 2 for hunters and 1 otherwise.
     */
    public static final int ROLE_TYPE_HR = 1;
    public static final int ROLE_TYPE_HUNTER = 2;

    @Parma
    public String enumClientSourceTypeCode = "3";
}
