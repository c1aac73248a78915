package com.calrero.login.constants;

import com.calrero.td.base.constant.TDBaseUrlConstants;

/**
 * 登录模块链接集合
 *
 */
public class UrlConstants {

    /**
     * 游客模式介绍页面
     */
    public static final String INTRODUCE_VISITOR_MODE = "https://wow." + TDBaseUrlConstants.DOMAIN_LP + "/t1006799/14e8d92a.html";
    /**
     * 游客模式推荐职位接口
     */
    public static final String GATE_WAY_VISITOR_URL = TDBaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.csearch.app-nologin-recommend-job";

    /**
     * 注册页面
     **/
    public static final String URL_REGISTER_C = "https://m." + TDBaseUrlConstants.DOMAIN_LP + "/register/?mscid=b_app_08";
}
