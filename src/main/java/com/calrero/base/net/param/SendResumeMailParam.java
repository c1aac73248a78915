/*
 * Builds params with fastjson from the encrypted résumé id and the recipient. The no-arg
 * constructor leaves both strategyId and params null.
 */
package com.calrero.base.net.param;

import com.alibaba.fastjson.JSONObject;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SendResumeMailParam extends BaseParam {

    @Parma
    public Long strategyId;

    /**
     * JSON字符串，包含encryResId和mailTo
     */
    @Parma
    public String params;

    public SendResumeMailParam(Long strategyId, String encryResId, String mailTo) {
        this.strategyId = strategyId;
        JSONObject paramsJSON = new JSONObject();
        paramsJSON.put("encryResId", encryResId);
        paramsJSON.put("mailTo", mailTo);
        this.params = paramsJSON.toString();
    }

    public SendResumeMailParam() {
    }

    /**
     * Always false, so BaseStatusPresenter.loadData would reject this param.
     * SendResumeMailPresenter sends it through ApplyBaseModel instead.
     */
    @Override
    public boolean isParamValid() {
        return false;
    }
}
