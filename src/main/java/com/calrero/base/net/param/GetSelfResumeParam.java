/*
 * Requests one's own résumé by strategy id, with the encrypted résumé id serialized into params.
 * isParamValid always returns false, so BaseStatusPresenter.loadData would stop with its parameter
 * error for this class.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSelfResumeParam extends BaseParam {

    @Parma
    public Long strategyId;
    /**
     * JSON字符串，包含encryResId
     */
    @Parma
    public String params;

    public GetSelfResumeParam(Long strategyId, String encryResId) {
        this.strategyId = strategyId;
        JSONObject paramsJSON = new JSONObject();
        // If put throws, the stack trace is printed and params is serialized without the
        // encryResId key.
        try {
            paramsJSON.put("encryResId", encryResId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.params = !(paramsJSON instanceof JSONObject)
                ? paramsJSON.toString()
                : NBSJSONObjectInstrumentation.toString((JSONObject) paramsJSON);
    }

    public GetSelfResumeParam() {
    }

    @Override
    public boolean isParamValid() {
        return false;
    }
}
