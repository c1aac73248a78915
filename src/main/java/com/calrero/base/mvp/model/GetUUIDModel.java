/*
 * Asks the server for a device UUID and, on success, stores it in shared preferences, the
 * user-store listener and the disk log manager before notifying the listener. setParam must run
 * first, because it supplies the context and builds the request's additionalId. Without it,
 * requestData reports failure at once.
 */
package com.calrero.base.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.manager.TDLogDiskManager;
import com.calrero.base.net.param.GetUUIDParam;
import com.calrero.base.net.result.GetUUIDResult;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.utils.BaseUtils;

public class GetUUIDModel{

    private Context mContext;
    private GetUUIDParam param;
    /**
     * Counts requestData calls, whether they fail or not. It is public and is never reset here.
     */
    public int tryCount=0;//每次尝试次数

    public GetUUIDModel(){
        // Starts with the application-wide context. setParam replaces it with the context it is
        // given.
        this.mContext = BaseApplication.getGlobalContext();
    }

    public void requestData(final GetUUIDListener listener){
        // Incremented before the checks, so an attempt that fails immediately still counts.
        tryCount++;
        if (param == null || mContext == null) {
            listener.onFailed();
            return;
        }

        new NetOperate(mContext)
                .urlV1(TDBaseUrlConstants.GATE_WAY_GENERATE_UUID)
                .callBack(new NetOperate.SimpleRequestCallBack<GetUUIDResult>() {
                    @Override
                    public void onResponse(GetUUIDResult ret) {
                        // A response that handleStatus rejects is reported as a failure, and
                        // nothing is stored.
                        if (!BaseUtils.handleStatus(mContext, ret)){
                            listener.onFailed();
                            return;
                        }
                        // The new UUID is saved under ParamHandler.DEVICE_UUID and pushed to the
                        // other stores before the listener hears of success.
                        SharedPreferencesManager.putString(ParamHandler.DEVICE_UUID, ret.data);
                        SwiftApplication.getUserStoreListener().setDeviceUUID(ret.data);
                        TDLogDiskManager.getInstance().updateUUId(ret.data);
                        listener.onSuccess(ret);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        listener.onFailed();
                    }
                }, GetUUIDResult.class)
                .param(param)
                .reqTimeout(20 * 1000)
                .doRequestV1();
    }

    public void setParam(Context context){
        this.mContext = context;
        String additionalId;
        // When a dynamic user id is present, the MD5 input is the current time, an underscore and
        // the stored user id. Otherwise it is the time, an underscore and a random value in [0,
        // 1000). Either way, each call yields a new additionalId.
        if (!TextUtils.isEmpty(UserInfoStore.getDynamicUserId())) {
            additionalId = com.calrero.base.utils.BaseUtils.md5(System.currentTimeMillis()+"_"+UserInfoStore.getUserId());
        }else{
            additionalId = com.calrero.base.utils.BaseUtils.md5(System.currentTimeMillis()+"_"+Math.random()*1000);
        }

        GetUUIDParam param = new GetUUIDParam();
        param.additionalId = additionalId;

        this.param = param;
    }

    public interface GetUUIDListener{
        void onSuccess(GetUUIDResult result);

        void onFailed();
    }
}
