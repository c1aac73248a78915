/*
 * Web page addresses built by prefixing a subdomain to the shared domain suffix from
 * BaseUrlConstants. Addresses containing %s need that placeholder filled, for example with
 * String.format, before they are opened.
 */
package com.calrero.resume.model;

import com.calrero.base.constant.BaseUrlConstants;

public class ResumeURLConstants {


    /**
     * 埋点的请求地址
     */
    private static String BASE_EVEVT_URL = "https://m-c" + BaseUrlConstants.DOMAIN_LP;

    /**
     * 置顶成功页规划
     */
    public static final String H5_RESUME_TOP = "https://m-vap" + BaseUrlConstants.DOMAIN_LP + "/view-resumetop/?utm_source=jlzd&imscid=%s";

    /**
     * 优化简历 跳链 规划
     */
    public static final String RESUME_ADVISER_SELF_DESCRIPTION = "https://m-vas" + BaseUrlConstants.DOMAIN_LP + "/view-intro?utm_content=xiugaijianli&imscid=R000014342";

    /**
     * Built the same way as the adviser address, but takes its id through %s instead of a fixed
     * value.
     */
    public static final String H5_RESUME_OPTIMIZE = "https://m-vas" + BaseUrlConstants.DOMAIN_LP + "/v/view-intro?utm_content=wodejianli&imscid=%s";

    /**
     * 黑名单列表页链接
     */
    public static final String BLACK_LIST = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/blacklist-record";

}
