/*
 * Shared handling for OkHttp responses: turns failures into error callbacks posted to the main
 * thread, and fills and submits one LPAegisLogNetData record per request. setNetReqOver records
 * server flag and code, HTTP status and elapsed time; setServerOk or deliverError then submits the
 * record and marks the instance finished, so a record is submitted at most once. Submission also
 * requires LPAegisLogNetModule to allow adding. Subclasses such as JsonResponse call these methods
 * while parsing.
 */
package com.calrero.swift.httpclient.inters.okhttp;

import android.text.TextUtils;

import com.calrero.aegislog.businesslog.LPAegisLogNetData;
import com.calrero.aegislog.netmodule.LPAegisLogNetModule;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.AuthFailureErrorProxy;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.error.NetworkErrorProxy;
import com.calrero.swift.httpclient.error.NetworkResponseProxy;
import com.calrero.swift.httpclient.error.NoConnectionErrorProxy;
import com.calrero.swift.httpclient.error.ParseErrorProxy;
import com.calrero.swift.httpclient.error.ServerErrorProxy;
import com.calrero.swift.httpclient.error.TimeoutErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;
import com.calrero.swift.util.HandlerHelper;
import com.calrero.swift.util.LPAegisLogNetDataUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.StringUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * okhttp3 返回值得一些公共操作
 */
public class BaseResponse<T> {
    /**
     * May be null; the IOException overload of deliverError checks it before reading a body.
     */
    protected Response response;
    protected Call   call;
    /**
     * Null disables all logging for this response.
     */
    protected LPAegisLogNetData lpAegisLogNetData;

    /**
     * Set once the record is submitted; after that canAddLog returns false and later calls add
     * nothing.
     */
    private boolean isOver = false;

    public BaseResponse(Call call, Response response, LPAegisLogNetData lpAegisLogNetData) {
        this.response = response;
        this.call = call;
        this.lpAegisLogNetData = lpAegisLogNetData;
    }

    //请求结束，设置log信息
    public void setNetReqOver(String jsonData) {
        LogUtils.i("BaseResponse jsonData: " + jsonData);
        // Runs only while a record exists and has not been submitted. Besides server fields it
        // stores the HTTP status and turns duration, which holds a start timestamp until here,
        // into elapsed milliseconds: start 1000 and now 1250 give 250.
        if (canAddLog()) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String flag = jsonObject.optString("flag", "");
                // A missing flag gives "", and parseInt throws NumberFormatException; the catch
                // then also skips reading "code", leaving serverFlag unchanged.
                lpAegisLogNetData.serverFlag = Integer.parseInt(flag);
                if (jsonObject.has("code")) {
                    lpAegisLogNetData.setServerCode(jsonObject.optString("code"));
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            //http状态
            lpAegisLogNetData.httpStatus = response.code();
            //服务器响应时间
            lpAegisLogNetData.duration = System.currentTimeMillis() - lpAegisLogNetData.duration;
        }
    }

    public void setServerOk() {
        // When logging is switched off the record is neither submitted nor marked finished.
        if (!LPAegisLogNetModule.getInstance().isCanAdd()) return;
        if (canAddLog()) {
            LPAegisLogNetDataUtils.addLPAegisLogNetData(lpAegisLogNetData);
            addTagOver();
        }
    }

    //codeFlag
    public void setServerOk(Object obj) {
        if (!LPAegisLogNetModule.getInstance().isCanAdd()) return;
        if (canAddLog()) {
            // Any other object, including the null JsonResponse passes, is submitted without
            // changing the server code; a BaseResult with flag 0 and a non-empty code overrides
            // it.
            if (obj instanceof BaseResult) {
                BaseResult baseResult = (BaseResult) obj;
                if (baseResult.flag == 0 && !TextUtils.isEmpty(baseResult.code)) {
                    lpAegisLogNetData.setServerCode(baseResult.code);
                }
            }
            LPAegisLogNetDataUtils.addLPAegisLogNetData(lpAegisLogNetData);
            addTagOver();
        }
    }

    protected void addTagOver() {
        this.isOver = true;
    }

    private boolean canAddLog() {
        return lpAegisLogNetData != null && !isOver;
    }

    /**
     * The body is read on the calling thread before the callback is posted; if reading fails the
     * proxy stays null and the error object is built with null.
     */
    public void deliverError(final Response response, boolean isParseException, final HttpCallback callback,final HttpClientParam param) {
        // A parse exception takes precedence for the callback and passes
        // HttpCallback.BUILE_OBJ_CLASSPARAM instead of param. Other responses map 5xx to
        // ServerErrorProxy, 401 to AuthFailureErrorProxy, 403 or 404 to NetworkErrorProxy and
        // anything else (e.g. 400) to HttpErrorProxy.
        if (isParseException) {
            HandlerHelper.runInMain(new Runnable() {
                @Override
                public void run() {
                    callback.onErrorResponse(new ParseErrorProxy("数据异常", HttpCallback.BUILE_OBJ_CLASSPARAM));
                }
            });
        } else if (response.code() >= 500 && response.code() < 600) {
            NetworkResponseProxy networkResponse = null;
                try {
                    networkResponse = new NetworkResponseProxy(response.code(), response.body().bytes(), null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            final NetworkResponseProxy finalNetworkResponse = networkResponse;
            HandlerHelper.runInMain(new Runnable() {
                @Override
                public void run() {
                    callback.onErrorResponse(new ServerErrorProxy(finalNetworkResponse), param);
                }
            });
        } else if (response.code() == 401) {
            NetworkResponseProxy networkResponse = null;
                try {
                    networkResponse = new NetworkResponseProxy(response.code(), response.body().bytes(), null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            final NetworkResponseProxy finalNetworkResponse = networkResponse;
            HandlerHelper.runInMain(new Runnable() {
                @Override
                public void run() {
                    callback.onErrorResponse(new AuthFailureErrorProxy(finalNetworkResponse), param);
                }
            });
        } else if (response.code() == 403 || response.code() == 404) {
            NetworkResponseProxy networkResponse = null;
                try {
                    networkResponse = new NetworkResponseProxy(response.code(), response.body().bytes(), null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            final NetworkResponseProxy finalNetworkResponse = networkResponse;
            HandlerHelper.runInMain(new Runnable() {
                @Override
                public void run() {
                    callback.onErrorResponse(new NetworkErrorProxy(finalNetworkResponse), param);
                }
            });
        } else {
            NetworkResponseProxy networkResponse = null;
                try {
                    networkResponse = new NetworkResponseProxy(response.code(), response.body().bytes(), null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            final NetworkResponseProxy finalNetworkResponse = networkResponse;
            HandlerHelper.runInMain(new Runnable() {
                @Override
                public void run() {
                    callback.onErrorResponse(new HttpErrorProxy(finalNetworkResponse), param);
                }
            });
        }

        // Callbacks are already posted, so they reach the caller whatever the logging switch says.
        if (!LPAegisLogNetModule.getInstance().isCanAdd()) return;
        if (canAddLog()) {
            // Status is tested before the parse flag here, so a parse exception on a 500 response
            // logs 11601, while one on a 200 logs 11605; a non-parse 400 logs 11599.
            if (response.code() >= 500 && response.code() < 600) {
                lpAegisLogNetData.localError = 11601;
            } else if (response.code() == 401) {
                lpAegisLogNetData.localError = 11604;
            } else if (response.code() == 403 || response.code() == 404) {
                lpAegisLogNetData.localError = 11603;
            } else {
                if (isParseException)
                    lpAegisLogNetData.localError = 11605;
                else
                    lpAegisLogNetData.localError = 11599;
            }
            LPAegisLogNetDataUtils.addLPAegisLogNetData(lpAegisLogNetData);
            addTagOver();
        }
    }

    /**
     * 请求发生IO异常时，按异常原因分发错误并记录日志
     *
     * @param e
     * @param callback
     */
    public void deliverError(IOException e, final HttpCallback callback,final HttpClientParam param) {
        // The exception and its cause are inspected. A ConnectException means no connection and a
        // SocketTimeoutException means a timeout; anything else falls to the generic branch.
        if (e instanceof ConnectException || e.getCause() instanceof ConnectException) {
            HandlerHelper.runInMain(new Runnable() {
                @Override
                public void run() {
                    callback.onErrorResponse(new NoConnectionErrorProxy(), param);
                }
            });
        } else if (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException) {
            HandlerHelper.runInMain(new Runnable() {
                @Override
                public void run() {
                    // Uses BaseHttpClient.TIME_OUT_TIP as the message, or "" when it is blank.
                    callback.onErrorResponse(new TimeoutErrorProxy(StringUtils.isBlank(BaseHttpClient.TIME_OUT_TIP) ? "" : BaseHttpClient.TIME_OUT_TIP), param);
                }
            });
        } else {
            // For other IO errors, the response given to the constructor supplies a body when
            // present; otherwise an HttpErrorProxy without a response is sent.
            if (response != null) {
                NetworkResponseProxy networkResponse = null;
                    try {
                        networkResponse = new NetworkResponseProxy(response.code(), response.body().bytes(), null, false);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                final NetworkResponseProxy finalNetworkResponse = networkResponse;
                HandlerHelper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onErrorResponse(new HttpErrorProxy(finalNetworkResponse), param);
                    }
                });
            } else {
                HandlerHelper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onErrorResponse(new HttpErrorProxy(), param);
                    }
                });
            }
        }

        if (!LPAegisLogNetModule.getInstance().isCanAdd()) return;
        if (canAddLog()) {
            // The codes follow the same test as the dispatch above.
            if (e instanceof ConnectException || e.getCause() instanceof ConnectException) {
                // For example, an IOException whose cause is a SocketTimeoutException leads to
                // TimeoutErrorProxy and local error 11600.
                lpAegisLogNetData.localError = 11602;
            } else if (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException) {
                lpAegisLogNetData.localError = 11600;
            } else {
                lpAegisLogNetData.localError = 11599;
            }
            LPAegisLogNetDataUtils.addLPAegisLogNetData(lpAegisLogNetData);
            addTagOver();
        }
    }
}
