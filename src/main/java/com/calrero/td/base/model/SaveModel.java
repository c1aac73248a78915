/*
 * Sends one-time agreement logs to the gateway and keeps a fallback copy in shared preferences
 * while no UUID is available. Each toSave method stores its param under the MD5 of its toString
 * when the UUID is empty, then fires the request and, on error, retries once without a callback.
 * Stored copies live in a single JSON map of AgreementParamMuster under one preference key. On a
 * successful parse, updateAgreementRequestFromSP resends each stored field through the same toSave
 * methods and then clears that key.
 */
package com.calrero.td.base.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.MD5Util;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.net.param.AgreementLogParam;
import com.calrero.td.base.net.param.AgreementSDKLogParam;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.uuid.UUIdManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Description:
 * 保存 一次性协议 数据
 */

public class SaveModel {
    // 存　一次性协议的　keys(map)
    private final String AGREEMENT_LOG_KEYS = "agreement_log_keys";


    // 一次性协议请求参数保存
    public void toSaveAgreementLog(final Context context, final AgreementLogParam param) {

        // The error callback reads only this weak reference, so a pending retry does not hold the
        // caller's context; a cleared reference skips the retry.
        final WeakReference<Context> weakContext = new WeakReference<Context>(context);

        if (weakContext.get() == null) {
            return;
        }
        // 当前无uuid　保存参数
        if (TextUtils.isEmpty(UUIdManager.getInstance().getUUID())) {
            // Identical params print the same toString, so they hash to one key and a repeat call
            // replaces that entry instead of adding another.
            agreementParamForSP(MD5Util.toMd5(param.toString()), new AgreementParamMuster(param));
        }
        // The request goes out whether or not a copy was stored above.
        saveAgreementLog(weakContext.get(), param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult data) {

            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                // 失败后 不带回调 再请求一次
                if (weakContext.get() == null) {
                    return;
                }
                // The retry passes no callback, so this handler does not run again for it, and
                // each call makes at most two attempts from here.
                saveAgreementLog(weakContext.get(), param, null);
            }
        });

    }

    /**
     * sdk的唯一请求
     */
    public void toSaveSDKAgreementLog(final Context context, final AgreementSDKLogParam param) {

        // Mirrors toSaveAgreementLog step for step, but with the SDK param type and endpoint.
        final WeakReference<Context> weakContext = new WeakReference<Context>(context);

        if (weakContext.get() == null) {
            return;
        }
        // 当前无uuid　保存参数
        if (TextUtils.isEmpty(UUIdManager.getInstance().getUUID())) {
            agreementParamForSP(MD5Util.toMd5(param.toString()), new AgreementParamMuster(param));
        }

        saveSDKAgreementLog(weakContext.get(), param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult data) {

            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                // 失败后 不带回调 再请求一次
                if (weakContext.get() == null) {
                    return;
                }
                saveSDKAgreementLog(weakContext.get(), param, null);
            }
        });

    }


    /**
     * Builds and fires one V1 gateway request; the outcome reaches the caller only through the
     * callback, which is null on a retry.
     */
    private void saveAgreementLog(Context context, AgreementLogParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        Log.v(getClass().getSimpleName(), param.toString());
        // 调用方法保存 一次性协议
        new NetOperate<>(context)
                .param(param)
                .urlV1(TDBaseUrlConstants.GATE_WAY_SAVE_AGREEMENT_LOG)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }


    /**
     * sdk唯一保存的接口
     */
    private void saveSDKAgreementLog(Context context, AgreementSDKLogParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        Log.v(getClass().getSimpleName(), param.toString());
        // 调用方法保存 一次性协议
        new NetOperate<>(context)
                .param(param)
                .urlV1(TDBaseUrlConstants.GATE_WAY_SAVE_AGREEMENT_SDK_LOG)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }


    /**
     * 一次性协议 保存参数 （uuid获取失败）
     */
    public void agreementParamForSP(String key, AgreementParamMuster param) {

        // Reads the stored map, adds or replaces the entry for key, and writes the whole map back
        // as JSON; with nothing stored, it starts a new one-entry map.
        Gson gson = new Gson();

        String str = SPUtils.getString(AGREEMENT_LOG_KEYS);

        // 存储的参数
        if (TextUtils.isEmpty(str)) {
            // 新建存储对象
            Map<String, AgreementParamMuster> keysMap = new HashMap<>();
            keysMap.put(key, param);

            String json = NBSGsonInstrumentation.toJson(gson, keysMap);
            SPUtils.put(AGREEMENT_LOG_KEYS, json);

        } else {
            // 获取 map
            Map<String, AgreementParamMuster> keysMap;
            try {
                // An anonymous TypeToken subclass keeps the generic type, so Gson builds
                // AgreementParamMuster values rather than plain maps.
                Type type = new TypeToken<Map<String, AgreementParamMuster>>() {
                }.getType();

                keysMap = (Map<String, AgreementParamMuster>) NBSGsonInstrumentation.fromJson(gson, str, type);

                // A null parse result here, or a parse exception below, both start from an empty
                // map, so unreadable stored data is replaced by just the new entry.
                if (keysMap == null) {
                    keysMap = new HashMap<>();
                }

            } catch (Exception e) {
                keysMap = new HashMap<>();
                Log.v(getClass().getSimpleName(), "\u4fdd\u5b58AgreementParamMuster\u65f6 \u5b58\u50a8\u89e3\u6790\u5931\u8d25");
            }

            // 更新 map 添加新的
            keysMap.put(key, param);

            String json = NBSGsonInstrumentation.toJson(gson, keysMap);

            SPUtils.put(AGREEMENT_LOG_KEYS, json);
        }


    }

    /**
     * 重新 请求 协议接口
     * 再次发起 一次性协议 请求
     */
    public void updateAgreementRequestFromSP() {

        Gson gson = new Gson();

        // 从 map 中获取存储的数据
        String str = SPUtils.getString(AGREEMENT_LOG_KEYS);

        // There is nothing to resend when the key is empty, which is also the state after an
        // earlier run cleared it.
        if (TextUtils.isEmpty(str)) {
            return;
        } else {

            // 存储不为空  开始解析
            Map<String, AgreementParamMuster> keysMap = null;
            try {
                Type type = new TypeToken<Map<String, AgreementParamMuster>>() {
                }.getType();

                keysMap = (Map<String, AgreementParamMuster>) NBSGsonInstrumentation.fromJson(gson, str, type);

            } catch (Exception e) {
                Log.v(getClass().getSimpleName(), "\u53d1\u9001\u8bf7\u6c42\u65f6 \u89e3\u6790AgreementParamMuster\u5931\u8d25");
            }

            // A failed parse leaves keysMap null, so nothing is sent and the stored string stays
            // in place.
            if (keysMap == null || keysMap.size() == 0) {

            } else {
                Set<Map.Entry<String, AgreementParamMuster>> entrys = keysMap.entrySet();

                // Each non-null field of an entry is resent with the application context and goes
                // through the same store-and-retry path as a first send.
                for (Map.Entry<String, AgreementParamMuster> entry : entrys) {
                    // 再次调用接口 上传协议
                    if (entry.getValue().param != null) {
                        toSaveAgreementLog(LPBaseApplication.getApplication(), entry.getValue().param);
                    }

                    if (entry.getValue().sdkParam != null) {
                        toSaveSDKAgreementLog(LPBaseApplication.getApplication(), entry.getValue().sdkParam);
                    }

                }

                // 全部请求后 清空本地保存的 keysMap
                SPUtils.put(AGREEMENT_LOG_KEYS, "");

            }

        }

    }


    /**
     * Maps a scene code to its agreement types: S0065, S0023 or S0069 give [A0001, A0002], S0092
     * gives [A0012], and any other code returns null. A null code throws NullPointerException from
     * the string switch.
     */
    public static List<String> getAgreementTypes(String sceneTypeCode) {
        List<String> agreementTypes = null;
        switch (sceneTypeCode) {
            case "S0065":
            case "S0023":
            case "S0069":
                agreementTypes = new ArrayList<>();
                agreementTypes.add("A0001");
                agreementTypes.add("A0002");
                break;
            case "S0092":
                agreementTypes = new ArrayList<>();
                agreementTypes.add("A0012");
                break;
        }
        return agreementTypes;
    }


}
