/*
 * Sends POST requests through one lazily built Volley RequestQueue and attaches global, cookie,
 * WAF and V1 headers to each. init stores the context weakly. The public requestBIJsonStringV1
 * overloads reject an empty url, pass through to requestBIJsonPri, and turn any thrown exception
 * into a null return. The private builder checks connectivity first and reports NoConnectionError
 * straight to the error listener when offline; otherwise it sets the retry policy and enqueues the
 * request.
 */
package com.ellaria.analytics.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.util.HeaderUtils;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.httpclient.inters.impl.LPHurlStack;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.calrero.swift.util.MapUtils;
import com.calrero.swift.util.NetUtil;
import com.calrero.swift.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * volley网络帮助类
 */
public class VolleyTools {

    /**
     * Held weakly so this helper does not keep the context alive; once it is collected, the
     * network check below fails and requests are reported as offline.
     */
    private static WeakReference<Context> mContext;

    private static volatile RequestQueue mRequestQueue;

    public static void init(Context con) {
        if (con != null) {
            mContext = new WeakReference<>(con);
        }
    }

    private static RequestQueue getRequestQueue() {
        // Double-checked creation: the volatile field and the class lock build a single queue even
        // when the first requests come from several threads.
        if (mRequestQueue == null) {
            synchronized (VolleyTools.class) {
                if (mRequestQueue == null)
                    mRequestQueue = Volley.newRequestQueue(mContext.get(), new LPHurlStack());
            }
        }
        return mRequestQueue;
    }

    /**
     * post请求存在返回数据的
     *
     * @param url           数据请求的url
     * @param param         请求的参数
     * @param errorListener 失败返回的错误回调
     * @param listener      成功返回的完成回调
     * @return Request
     */
    public static Request<String> requestBIJsonStringV1(String url, HashMap<String, Object> param, Response.Listener<String> listener,
                                                        Response.ErrorListener errorListener) {
        // A retryTimes of -1 selects Volley's default retry policy in requestBIJsonPri.
        return requestBIJsonStringV1(url, param, listener, errorListener, -1);
    }

    /**
     * post请求存在返回数据的
     * <p>设置retryTimes
     *
     * @param url           数据请求的url
     * @param param         请求的参数
     * @param errorListener 失败返回的错误回调
     * @param listener      成功返回的完成回调
     * @param retryTimes    retryTimes
     * @return Request
     */
    public static Request<String> requestBIJsonStringV1(String url, HashMap<String, Object> param, Response.Listener<String> listener,
                                                        Response.ErrorListener errorListener, int retryTimes) {
        try {
            // An empty url returns null without calling either listener, and so does any exception
            // thrown while building the request.
            if (StringUtils.isEmpty(url)) {
                return null;
            } else {
                return requestBIJsonPri(url, param, listener, errorListener, retryTimes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * volley post请求数据的时候调用此方法
     */
    private static Request<String> requestBIJsonPri(String url, HashMap<String, Object> param, Response.Listener<String> listener,
                                                    Response.ErrorListener errorListener, int retryTimes) {
        // The body string is computed once here, so the body sent by getStringParams and the text
        // hashed for the WAF header are identical.
        String paramStr1Header = ParamHandler.getParamsStringV1Header();
        String paramStr1Body = ParamHandler.getParamsStringV1Body(param);

        // netConn stays false when the context has been collected, which routes the call to the
        // offline branch.
        boolean netConn = false;
        Context context = mContext.get();
        if (context != null) {
            netConn = NetUtil.checkNet(context);
        }
        if (netConn) {
            if (TextUtils.isEmpty(url)) {
                return null;
            } else {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorListener.onErrorResponse(error);
                    }
                }) {
                    @Override
                    protected String getStringParams() throws AuthFailureError {
                        return paramStr1Body;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> header = new HashMap<String, String>();
                        Map<String, String> globalHeader = BaseHttpClient.getGlobalHeader();
                        // Cookie headers are put after the global ones, so a cookie header
                        // replaces a global header with the same name.
                        if (globalHeader != null && globalHeader.size() > 0) {
                            header.putAll(globalHeader);
                        }
                        Map<String, String> cookieHeader = SwiftCookieStore.getInstance().getCookieHeader();
                        if (!MapUtils.isEmpty(cookieHeader)) {
                            header.putAll(cookieHeader);
                        }
                        //生成waf请求头
                        String timeStamp = String.valueOf(System.currentTimeMillis());
                        // The WAF source is a murmur3 hash of the body plus the timestamp taken
                        // when getHeaders runs; the same timestamp goes to getWafHeader alongside
                        // it.
                        String source = HeaderUtils.murmur3_hash(paramStr1Body + timeStamp);
                        String version = HeaderUtils.getWafToken(source);
                        HeaderUtils.getWafHeader(header, source, version, timeStamp, true);
                        //v1添加请求头
                        HeaderUtils.getV1Header(header, paramStr1Header, "ap." + System.currentTimeMillis(), true);
                        return header;
                    }
                };
                DefaultRetryPolicy defaultRetryPolicy = null;
                //重试次数，小于0时使用默认重试策略
                if (retryTimes >= 0) {
                    // A retryTimes of 0 or more gives a 10 s initial timeout and that many
                    // retries; for example, 2 allows up to three attempts. Negative values use
                    // DefaultRetryPolicy's own defaults.
                    defaultRetryPolicy = new DefaultRetryPolicy(10 * 1000, retryTimes, 1.0f);
                } else {
                    defaultRetryPolicy = new DefaultRetryPolicy();
                }
                stringRequest.setGzipPrase(false);
                stringRequest.setRetryPolicy(defaultRetryPolicy);
                // add returns the same request, which callers can keep in order to cancel it.
                return getRequestQueue().add(stringRequest);
            }
        } else {
            // The offline failure is delivered synchronously on the calling thread before any
            // request is made, and null is returned.
            errorListener.onErrorResponse(new NoConnectionError());
            return null;
        }
    }

}
