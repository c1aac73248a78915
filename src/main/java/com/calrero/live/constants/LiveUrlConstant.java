/*
 * URL constants built on the inherited domain; the report link is a format string filled, in
 * order, with type, id and page.
 */
package com.calrero.live.constants;

import com.calrero.td.base.constant.TDBaseUrlConstants;

public class LiveUrlConstant extends TDBaseUrlConstants {

    public static final String LIVE_HOST_GATEWAY = "https://apitdvideo." +  DOMAIN_LP;


    /**
     * 举报页面链接
     */
    public static final String H5_REPORT_LINK = "https://m-c." +  TDBaseUrlConstants.DOMAIN_LP + "/report/?from=app&type=%s&id=%s&page=%s";

}
