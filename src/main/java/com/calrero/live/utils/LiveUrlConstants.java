/*
 * Builds the live module's API endpoint URLs. Each endpoint is the gateway base plus a fixed path,
 * and the gateway base is an https host on the shared domain from TDBaseUrlConstants. Because the
 * strings are concatenated at class initialisation, the constants depend on one another in the
 * order they are declared.
 */
package com.calrero.live.utils;

import com.calrero.td.base.constant.TDBaseUrlConstants;

public class LiveUrlConstants {
    /**
     * This must stay above API_END_POINT_GATEWAY, because non-constant static fields are
     * initialised in textual order.
     */
    public final static String DOMAIN_LP = "." + TDBaseUrlConstants.DOMAIN_LP;
    /**
     * Every endpoint below is concatenated onto this base, so changing the host changes all of
     * them.
     */
    public final static String API_END_POINT_GATEWAY = "https://apiac" + DOMAIN_LP;

    public final static String JOB_LIST = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.get-goods-list";//职位列表
    public final static String LIVE_DETAIL = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.app.live.v2.get-detail";//直播详情

    public final static String LIVE_ORDER = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.order";
    public final static String LIVE_GET_NICKNAME = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.get-nick-info"; //直播间获取昵称
    public final static String LIVE_SEND_MESSAGE = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.before-send-message";//直播间发消息
    public final static String REPORT_LIVE_LIKE = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.like";//直播间点赞
    public final static String NOTIFY_INTERFACE = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.send-job-detail-bubble";//发送职位详情气泡

    public final static String ORDER_LIVE = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.app-live-common-page";

    public final static String LIVE_SQUARE_DETAIL = API_END_POINT_GATEWAY + "/api/com.calrero.cyclops.live.v2.live-home";//直播广场详情
}
