/*
 * Wraps an OkHttp response as a BaseResponse and, as soon as it is constructed, passes the
 * response headers to the shared SwiftCookieStore.
 */
package com.calrero.swift.httpclient.inters.okhttp;

import com.calrero.aegislog.businesslog.LPAegisLogNetData;
import com.calrero.aegislog.netmodule.LPAegisLogNetModule;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.calrero.swift.util.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class StringResponse extends BaseResponse {

    public StringResponse(Call call, Response okhttpResponse, LPAegisLogNetData data) {
        super(call, okhttpResponse, data);
        Map<String, String> headerMap = OkHttpUtils.getHeaderMap(okhttpResponse.headers());
        saveCookies(headerMap);
    }

    protected void parseNetworkResponse(String responseStr) {
        // When the log module accepts no new entries, neither the response text nor the server-OK
        // state is recorded.
        if(!LPAegisLogNetModule.getInstance().isCanAdd()) {
            return;
        }
        setNetReqOver(responseStr);
        setServerOk();
    }

    private void saveCookies(Map<String, String> headerMap) {
        if(headerMap!= null) {
            SwiftCookieStore.getInstance().addCookies(headerMap);
        }
    }
}
