package com.calrero.passport.code;

import org.json.JSONObject;

/**
 * 图形验证码回调
 */
public interface ImageCodeListener {

    /**
     * @param ticket  验证票据
     * @param randStr 随机串
     * @param obj     验证码返回的完整结果
     */
    void onSuccess(String ticket, String randStr, JSONObject obj);

    void onCancel();

    void onError(int errorCode);
}
