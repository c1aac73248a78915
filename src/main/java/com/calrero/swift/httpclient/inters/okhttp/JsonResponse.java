/*
 * Turns an OkHttp response body into an object of the caller's class through a Gson-backed
 * JsonInter, attaches the response headers to it and submits the request's log record.
 */
package com.calrero.swift.httpclient.inters.okhttp;

import com.calrero.aegislog.businesslog.LPAegisLogNetData;
import com.calrero.swift.httpclient.bean.request.BaseJson;
import com.calrero.swift.httpclient.bean.request.JsonInter;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.JsonType;
import com.calrero.swift.util.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * json 格式返回值处理
 */
public class JsonResponse<T> extends BaseResponse {
    private long time = 0L;
    /**
     * The parse method declares its own T bounded to BaseResult, which shadows this one, so the
     * cast to it is unchecked.
     */
    private Class<T> mClass;
    JsonInter jsonInter;

    public JsonResponse(Call call, Response response, Class<T> clazz, LPAegisLogNetData lpAegisLogNetData) {
        super(call, response, lpAegisLogNetData);
        this.mClass = clazz;
        this.jsonInter = BaseJson.createJsonInter(JsonType.Gson);
    }

    protected <T extends BaseResult> T parseNetworkResponse(Response rawResponse) {
        T resultObj = null;
        if (rawResponse != null) {
            try {
                if (rawResponse.body() != null) {
                    // string() consumes the body, so it can be read only once per response.
                    final String jsonData = rawResponse.body().string();
                    setNetReqOver(jsonData);
                    resultObj = (T) jsonInter.strToObj(jsonData, mClass);
                    if (resultObj != null) {
                        resultObj.responseHeader = OkHttpUtils.getHeaderMap(rawResponse.headers());
                    }
                    // Passing null submits the record without a server-code override, on both the
                    // success and the exception path; the result stays null when parsing fails or
                    // the body is missing.
                    setServerOk(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                setServerOk(null);
            }
        }
        return resultObj;
    }

}
