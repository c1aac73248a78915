/*
 * Builds request headers for image loading. It starts from the current cookies in the cookie
 * store, adds the V1 header fields with an id made of "ap." plus the current time, and sets
 * Accept-Encoding to identity with an image Accept type. getNeedHeader performs that last step on
 * any map.
 */
package com.calrero.swift.util;

import android.text.TextUtils;

import com.android.volley.util.HeaderUtils;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;

import java.util.HashMap;
import java.util.Map;

public class LPHeaderUtils {
    public static Map<String, String> getGlideHeader() {
        Map<String, String> header = new HashMap<>();
        Map<String, String> cookieHeader = SwiftCookieStore.getInstance().getCookieHeader();
        if (cookieHeader != null && cookieHeader.size() > 0) {
            header.putAll(cookieHeader);
        }
        HeaderUtils.getV1Header(header, new HttpClientParam().getParamV1Header(), "ap." + System.currentTimeMillis(), true);
        getNeedHeader(header, "identity", "image/*,*/*;q=0.8;");
        return header;
    }

    /**
     * Creates a map when header is null. Accept-Encoding is set only for a non-empty encoding,
     * while Accept is always put, even when URL_ACCEPT is null.
     */
    public static Map<String, String> getNeedHeader(Map<String, String> header, String URL_ENCODING, String URL_ACCEPT) {
        if (header == null) {
            header = new HashMap<>();
        }
        if (!TextUtils.isEmpty(URL_ENCODING)) {
            header.put("Accept-Encoding", URL_ENCODING);
        }
        header.put("Accept", URL_ACCEPT);
        return header;
    }
}
