/*
 * Central table of endpoint and page URLs. Most are built by prefixing a subdomain to DOMAIN_LP,
 * and gateway API paths are appended to shared host constants.
 */
package com.calrero.td.base.constant;

public class TDBaseUrlConstants {

    /**
     * Not final, so every string below is concatenated once, when the class initialises.
     * Reassigning it later leaves them all unchanged, including the non-final ones, unless those
     * are reassigned too.
     */
    public static String DOMAIN_LP = "jobsite.example";

    public static String API_PASSPORT = "https://passport." + DOMAIN_LP;

    public static String GATE_WAY_API_BASE_PASSPORT = "https://api-passport." + DOMAIN_LP;

    public static String API_PAY = "https://api-cbp-pay." + DOMAIN_LP;

    public static String API_END_POINT = "https://app-tongdao." + DOMAIN_LP;

    /**
     * The three agreement URLs share host and path and differ only in the agreementType query
     * value.
     */
    public static String CALRERO_LICENSE = "https://wow." + DOMAIN_LP + "/t1008237/index.html?mscid=Fb1dVVx_&agreementType=A0001";

    public static String CALRERO_PRIVACY = "https://wow." + DOMAIN_LP + "/t1008237/index.html?mscid=Fb1dVVx_&agreementType=A0002";

    public static String SDK_PRIVACY = "https://wow." + DOMAIN_LP + "/t1008237/index.html?mscid=Fb1dVVx_&agreementType=A0012";


    public static final String LAW_RECORD_ICP_HE = "https://wow." + DOMAIN_LP + "/t1006533/d8b79545.html";
    public static final String LAW_RECORD_HR = "https://wow." + DOMAIN_LP + "/t1006519/813f68c2.html";
    public static final String LAW_RECORD_BUSINESS_LICENSE = "https://wow." + DOMAIN_LP + "/t1006517/813f68c2.html";
    public static final String LAW_RECORD_REPORT = "https://wow." + DOMAIN_LP + "/t1006423/11f04627.html";
    public static final String LAW_RECORD_ALGORITHM = "https://wow." + DOMAIN_LP + "/t1009045/14abce76.html";

    public static final String CALRERO_LICENSE_R = "https://wow." + DOMAIN_LP + "/t1006419/33d9aafe.html";
    public static final String CALRERO_PRIVACY_R = "https://wow." + DOMAIN_LP + "/t1006419/852339d7.html";
    public static String PUSH_PRIVACY_R = "https://wow." + DOMAIN_LP + "/t1006419/9cf33bbd.html";


    public static String API_PUSH = "https://touchway." + DOMAIN_LP;
    public static String GATE_WAY_API_PUSH = "https://api-cbp-touchway." + DOMAIN_LP;
    public static String API_POSITION_TYPE = "https://dataopen." + DOMAIN_LP;

    public static final String API_END_POINT_GATEWAY = "https://apiac." + DOMAIN_LP;

    public static final String API_SECURITY_GATEWAY = "https://api-security." + DOMAIN_LP;

    /**
     * Appends an /api/ path to API_END_POINT_GATEWAY. That field must be declared above, because
     * static initialisers run in textual order and a forward reference by simple name does not
     * compile.
     */
    public final static String GATE_WAY_STAT_APPACTIVATION = API_END_POINT_GATEWAY + "/api/com.example.pupa.public.stat.appactivation";

    public final static String GATE_WAY_INTELLIGENT_PACKET = API_END_POINT_GATEWAY + "/api/com.example.wula.public.stat.ad-data-access";

    public final static String GATE_WAY_GENERATE_UUID = API_END_POINT_GATEWAY + "/api/com.example.pupa.public.device.generate-uuid";

    public final static String GATE_WAY_PUSH_PUT = API_END_POINT_GATEWAY + "/api/com.example.pupa.common.app-push-put";

    public final static String GATE_WAY_ACTIVE = "https://apiac." + DOMAIN_LP + "/api/com.example.pupa.activation.after-activation-android";

    /**
     * Ends with a slash, so IMG_DOMAIN_NORMAL becomes this host plus img/. That copy is taken at
     * class initialisation, so later changes here do not reach it.
     */
    public static String IMG_DOMAIN = "https://image0.static-cdn.example/";

    public static final String IMG_DOMAIN_NORMAL = IMG_DOMAIN + "img/";

    public static final String GATE_WAY_PROXY_INDUSTRY = "https://apidok." + DOMAIN_LP;

    public static final String HOST_BAI_ZHONG = "https://baizhong." + DOMAIN_LP;
    public static final String GATE_WAY_HOST_BAI_ZHONG = "https://api-cbp-baizhong." + DOMAIN_LP;


    /**
     * Both agreement-log endpoints sit under API_SECURITY_GATEWAY and differ only in the last path
     * segment.
     */
    public final static String GATE_WAY_SAVE_AGREEMENT_LOG = API_SECURITY_GATEWAY + "/api/com.example.security.agreement.unlogin.save-agreement-log";
    public final static String GATE_WAY_SAVE_AGREEMENT_SDK_LOG = API_SECURITY_GATEWAY + "/api/com.example.security.agreement.unlogin.save-agreement-sdk-log";


}
