/*
 * Obtains a device UUID from the server when none is stored and, right after that succeeds,
 * reports app activation. initUUID builds an MD5-based parameter, stores the returned UUID, hands
 * it to the user store and the disk logger, refreshes saved agreement requests, and starts a
 * thread that sends device data while the activation flag is still set. Failed generation calls
 * initUUID again while a shared counter stays under 3. activeWithOAID separately waits for the
 * OAID and posts it, ignoring the response.
 */
package com.calrero.td.base.uuid;

import android.text.TextUtils;

import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.SaveModel;
import com.calrero.td.base.sdk.channel.ChannelOPManager;
import com.calrero.td.base.sdk.logdisk.LogDiskManager;
import com.calrero.td.base.sdk.talkingdata.TalkingDataManager;
import com.calrero.td.base.utils.TDLogUtils;

public class UUIdManager {

    /**
     * Eager singleton, so the retry counter below lasts for the whole process rather than per
     * initUUID call.
     */
    private static UUIdManager instance = new UUIdManager();

    private UUIDModel uuidModel = new UUIDModel();

    public static UUIdManager getInstance(){
        return instance;
    }

    private UUIdManager(){}

    /**
     * Counts failed generation requests across all initUUID calls and is never reset: failures one
     * and two trigger a retry, the third stops retrying.
     */
    private int tryCount = 0;//重试次数

    public void initUUID(String userKey){
        // A stored UUID ends the call, so activation also runs only in the callback that follows a
        // newly obtained UUID.
        if (UUIDUtils.hasUUID()) {
            //已经存在uuid
            return;
        }
        TDLogUtils.i("initUUID：开始生成uuid");
        uuidModel.makeUUID(getUUIDParam(userKey), new NetOperate.SimpleRequestCallBack<UUIDResult>() {
            @Override
            public void onResponse(UUIDResult result) {
                // A null result is dropped without retry; only onErrorResponse counts toward the
                // retry limit.
                if(result != null){
                    TDLogUtils.i("initUUID：UUIDResult.data : " + result.data);
                    // Saved first, so hasUUID turns true and later initUUID calls return early,
                    // unless data is empty, in which case hasUUID stays false.
                    UUIDUtils.saveUUID(result.data);
                    SwiftApplication.getUserStoreListener().setDeviceUUID(result.data);
                    LogDiskManager.getInstance().updateUUId(result.data);//更新记录日志的uuid
                    //保存协议内包
                    new SaveModel().updateAgreementRequestFromSP();
                    //激活
                    new Thread(){
                        @Override
                        public void run() {
                            // The flag stays true after an error or a null activation response,
                            // since only a non-null result calls setActivated.
                            if(UUIDUtils.isNeedActivate()){
                                //激活
                                AppActivateParam param = new AppActivateParam();
                                param.deviceName = UUIDUtils.getDeviceName();
                                param.osVersion = UUIDUtils.getSystemVersion();
                                param.network = UUIDUtils.getNetwork();
                                param.telecomOperator = UUIDUtils.getTelOperator();
                                // idfa and imei are left null.
                                param.androidId = UUIDUtils.getAndroidId();
                                TDLogUtils.i("initUUID：AppActivateParam : param：" + param);
                                uuidModel.activateApp(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
                                    @Override
                                    public void onResponse(BaseResult result) {
                                        if(result != null){
                                            UUIDUtils.setActivated();
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(HttpErrorProxy error) {

                                    }
                                });
                                //激活oppo厂商id
                                ChannelOPManager.getInstance().activeOppo();
                            }
                        }
                    }.start();

                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                tryCount ++;
                if(tryCount < 3){
                    // Each retry builds a new parameter with a fresh timestamp, so every attempt
                    // sends a different additionalId.
                    initUUID(userKey);//重试
                }
            }
        });
    }

    /**
     * Example: userKey abc at time t hashes the string t_abc; a null or empty key instead appends
     * Math.random() times 1000, a double between 0 and 1000.
     */
    private UUIDParam getUUIDParam(String userKey) {
        String additionalId;
        if (!TextUtils.isEmpty(userKey)) {
            additionalId = UUIDUtils.getAdditionalId(System.currentTimeMillis() + "_" + userKey);
        } else {
            additionalId = UUIDUtils.getAdditionalId(System.currentTimeMillis() + "_" + Math.random() * 1000);
        }
        UUIDParam param = new UUIDParam();
        param.additionalId = additionalId;
        TDLogUtils.i("getUUIDParam：" + param);
        return param;
    }

    /**
     * 通过 oaid 激活
     * */
    public void activeWithOAID() {
        // The request is sent only from this callback, once the OAID is delivered, and the value
        // is passed on without checks.
        TalkingDataManager.getInstance().getOAIDAsync(new ICommonCallback<String>() {
            @Override
            public void onCommonCallback(String oaid) {
            // Both responses are ignored, so nothing records whether this activation succeeded and
            // every call sends again.
            uuidModel.activeWithOaid(new ActiveWithOAIDParam(oaid), new NetOperate.SimpleRequestCallBack<BaseResult>() {
                @Override
                public void onResponse(BaseResult result) {

                }

                @Override
                public void onErrorResponse(HttpErrorProxy error) {

                }
            });
            }
        });
    }

    /**
     * Returns an empty string when no UUID has been saved yet.
     */
    public String getUUID() {
        return UUIDUtils.getUUID();
    }

}
