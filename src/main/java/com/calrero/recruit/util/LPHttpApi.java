package com.calrero.recruit.util;

import com.calrero.swift.application.SwiftApplication;

/**
 * Base URLs for the backend services, each made by putting a service subdomain in front of the
 * host taken from SwiftApplication.HOST.
 */
public class LPHttpApi implements ConstantValue {

    /**
     * Static fields are initialized in source order, so LP_DOMAIN must stay above the URLs that
     * use it. Those URLs are joined once at class load, so reassigning this non-final field later
     * leaves them unchanged.
     */
    public static String LP_DOMAIN            = SwiftApplication.HOST;
    public static String API_CRECRUIT         = "https://app-crecruit." + LP_DOMAIN;
    public static String API_GATEWAY          = "https://apicrecuit." + LP_DOMAIN;//招聘侧官方网关
    /**
     * Unlike the other entries, this value is a separate domain suffix and is not built from
     * LP_DOMAIN.
     */
    public static String LP_LEBANBAN_DOMAIN   = ".partner-domain.example";

    //上传简历视频APP域名
    public static String API_VIDEO = "https://app-tdvideo." + LP_DOMAIN;
    //上传简历视频APP域名
    public static String API_VIDEO_GATEWAY = "https://apitdvideo." + LP_DOMAIN;

    public static String API_VIDEO_COMPANY_GATEWAY="https://apitdvideocomp."+LP_DOMAIN;
    public static String API_VIDEO_AUDIT_GATEWAY ="https://api-tvaudit."+LP_DOMAIN;
    public static String API_YUSHITAI         = "https://apiyushitai." + LP_DOMAIN;

    public static String API_POSITION_LABEL = "https://tag." + LP_DOMAIN;
    //上传至IM服务 域名
    public static String API_IM = "https://file." + LP_DOMAIN;
    //外企
    public static String API_RFOREIGN = "https://rforeign." + LP_DOMAIN;

    public static String API_EADS = "https://apieads." + LP_DOMAIN;

    //video-auth 域名
    public static String API_VIDEO_AUTH = "https://apihgod." + LP_DOMAIN;

    public static String API_SAFE_DOMAIN = "https://api-security." + LP_DOMAIN;

    // oss fscp网关 域名
    public static String API_FSCP_DOMAIN="https://tdoss."+ LP_DOMAIN;

    public static String API_UPLOAD="https://upload."+ LP_DOMAIN;

    public static String API_C="https://apiac."+ LP_DOMAIN;

    public static String API_DOK="https://apidok."+ LP_DOMAIN;

}
