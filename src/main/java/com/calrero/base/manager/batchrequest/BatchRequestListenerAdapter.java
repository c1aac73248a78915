/*
 * Base listener for a whole batch call. Every callback only writes its argument to the log as
 * JSON, so subclasses call super to keep that logging and then add their own handling.
 * BatchRequestHelper uses one internally and forwards each event to the caller's adapter.
 */
package com.calrero.base.manager.batchrequest;

import com.google.gson.Gson;
import com.calrero.base.log.BaseLog;
import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.BatchResultBean;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;

/**
 * Abstract but has no abstract methods; subclasses override only the events they need.
 */
public abstract class BatchRequestListenerAdapter implements BatchRequestSonListener {
    @Override
    public void onResponse(BaseResult response) {
        Gson defaultGson = new Gson();
        log(NBSGsonInstrumentation.toJson(defaultGson, response));
    }

    @Override
    public void onErrorResponse(HttpErrorProxy response) {
        Gson defaultGson = new Gson();
        log(NBSGsonInstrumentation.toJson(defaultGson, response));
    }

    /**
     * The list is first turned into one string and then serialized, so the log shows it as a
     * quoted JSON string.
     */
    public void onAfterSonResponse(List<BatchResultBean> batchResult) {
        Gson defaultGson = new Gson();
        log(NBSGsonInstrumentation.toJson(defaultGson, BaseUtils.listToString(batchResult)));
    }

    private void log(String error) {
        BaseLog.i("BatchRequestListenerAdapter：" + error);
    }
}
