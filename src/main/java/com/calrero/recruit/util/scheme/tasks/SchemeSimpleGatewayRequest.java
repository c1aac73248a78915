/*
 * Resolves a short link and replays its original request. The url field of the params JSON is sent
 * to the short-link gateway, which returns the original address. That address is parsed, and its
 * query pairs, plus a msgId taken from the link's innerId, are sent as parameters to it. NetStatus
 * then checks the response status. Both requests run asynchronously through callbacks, so execute
 * returns before either finishes.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * 解析短链接，再携带其查询参数请求原始网关地址
 */
public class SchemeSimpleGatewayRequest implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        String params = uri.getQueryParameter("params");
        // Declared final because the nested callbacks read it after execute has returned.
        final String messageId = uri.getQueryParameter("innerId");

        if (params != null) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // The null default makes an absent url end the call; plain optString would return
                // an empty string instead.
                String url = jsonObject.optString("url", null);
                if (url == null) {
                    return;
                }
                ENet<BaseSimpleScheme.Result> simpleGetNet = new ENet<>(context);
                simpleGetNet.param(new BaseSimpleScheme.Param(url)).url("/api/com.calrero.im.common.short.get-ori-url").doRequest(new INet.RequestCallBack<BaseSimpleScheme.Result>() {
                    @Override
                    public void onSuccess(BaseSimpleScheme.Result response) {
                        final String oriUrl = response.data.oriUrl;
                        if (!TextUtils.isEmpty(oriUrl)) {
                            // This uri shadows the incoming one and refers to the resolved
                            // original address.
                            Uri uri = Uri.parse(oriUrl);
                            Set<String> queryParameterNames = uri.getQueryParameterNames();
                            HttpClientParam httpClientParam = new HttpClientParam();

                            if (queryParameterNames != null) {
                                HashMap<String, Object> param = new HashMap<>();
                                for (String o : queryParameterNames) {
                                    // Each value is the decoded first value for its name, so
                                    // repeated keys keep only one: a=1&a=2 sends a=1.
                                    param.put(o, uri.getQueryParameter(o));
                                }
                                // msgId is added after the copied pairs, so it replaces any msgId
                                // already in the original query.
                                param.put("msgId", messageId);
                                httpClientParam.addParam(param);
                            }

                            NetOperate.SimpleRequestCallBack callBack = new NetOperate.SimpleRequestCallBack<BaseResult>() {
                                @Override
                                public void onResponse(BaseResult response) {
                                    NetStatus.checkStatus(response);
                                }

                                @Override
                                public void onErrorResponse(HttpErrorProxy errorProxy) {

                                }
                            };

                            // The original address serves both as the request URL and as the
                            // source of the parameters, and the reply is parsed as BaseResult.
                            new NetOperate<>(context).urlV1(oriUrl).doRequestFromParamV1(callBack, BaseResult.class, httpClientParam);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
