/*
 * Turns a scheme into a fire-and-forget HTTP request. The params query is URL-decoded and mapped
 * by Gson onto Param, which builds a URL on a subdomain of LPHttpApi.LP_DOMAIN. Param.param is
 * sent as request parameters, with innerId added as msgId. The outcome is only logged through
 * IMLog; nothing is returned to the caller or shown to the user.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.IMLog;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

public class SchemeGatewayRequest implements ISchemeTask {

    private static final String TAG = SchemeGatewayRequest.class.getSimpleName();

    @Override
    public void execute(Context context, Uri uri) {
        try {
            String paramsJsonStr = uri.getQueryParameter("params");
            // Here params is always URL-decoded, without the "{" check that other tasks apply; any
            // exception from decoding, mapping or sending is printed by the catch below.
            String params = URLDecoder.decode(paramsJsonStr);
            String key = uri.getQueryParameter("innerId");
            boolean isBlank = TextUtils.isEmpty(params);
            if (isBlank) {
                return;
            }

            Param param = GsonUtils.jsonToBean(params, Param.class);
            if (param == null) {
                return;
            }
            param.request(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson target for the decoded params: protocol, host, domain and path decide the URL, and
     * param is a JSON object string forwarded as request parameters.
     */
    private static class Param {
        public String protocol;
        public String host;
        public String domain;
        public String path;
        public String param;

        public String url() {
            // A URL is built only when protocol is http or https in any case, host is non-empty,
            // domain holds only letters, digits, dots and hyphens, and path starts with "/"; host
            // is checked but not placed in the result.
            if (("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) && !TextUtils.isEmpty(host)
                    && !TextUtils.isEmpty(domain) && domain.matches("[A-Za-z0-9.-]+")
                    && !TextUtils.isEmpty(path) && path.startsWith("/")) {
                return String.format("%s://%s.%s%s", protocol, domain, LPHttpApi.LP_DOMAIN, path);
            }
            return null;
        }

        public void request(String key) {
            String url = url();
            // When validation fails, url() returns null and no request is sent.
            if (TextUtils.isEmpty(url)) return;
            HttpClientParam params = new HttpClientParam();
            // When param is empty or not valid JSON, params stays empty, so msgId is not sent
            // either.
            clientParam(key, params);
            NetOperate netOperation = new NetOperate<>(RecruitApplication.getContext());
            NetOperate.SimpleRequestCallBack<BaseResult> callBack = new NetOperate.SimpleRequestCallBack<BaseResult>() {
                @Override
                public void onResponse(BaseResult jsonResult) {
                    // The callbacks call url() again only to build the log text; the response
                    // decides only which message is logged.
                    if (NetStatus.checkStatus(jsonResult))
                        IMLog.i(TAG, " >> scheme invoke url: ", Param.this.url(), " success!!");
                    else IMLog.i(TAG, " >> scheme invoke url: ", Param.this.url(), " something went wrong!!");
                }

                @Override
                public void onErrorResponse(HttpErrorProxy error) {
                    IMLog.i(TAG, " >> scheme invoke url: ", Param.this.url(), " something went wrong!!");
                }
            };
            netOperation.urlV1(url).doRequestFromParamV1(callBack, BaseResult.class, params);

        }

        private void clientParam(String key, HttpClientParam params) {
            boolean b = !TextUtils.isEmpty(param);
            if (b) {
                try {
                    JSONObject jo = new JSONObject(param);
                    HashMap<String, Object> paramMap = new HashMap<>(Utils.jsonToMap(jo));
                    if (paramMap == null) paramMap = new HashMap<>();
                    // innerId from the scheme goes in as msgId and replaces any msgId the param
                    // JSON carried.
                    paramMap.put("msgId", key);
                    params.addParam(paramMap);
                } catch (Exception e) {
                }
            }
        }
    }
}
