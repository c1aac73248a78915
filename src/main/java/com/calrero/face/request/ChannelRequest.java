/*
 * Requests the channel choice from the server: getChannel builds a ChannelParam from the
 * LPFaceClient singleton's tenant id and app id plus the app version, posts it through NetOperate
 * to the configured host, and hands the parsed ChannelResult, or the error code and message, to
 * the caller's callback.
 */
package com.calrero.face.request;

import android.content.Context;

import com.calrero.face.LPFaceClient;
import com.calrero.face.bean.param.ChannelParam;
import com.calrero.face.bean.result.ChannelResult;
import com.calrero.face.callback.LPCommonCallBack;
import com.calrero.face.utils.AppUtils;
import com.calrero.face.utils.FaceLogUtils;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * des 请求通道选择接口
 */
public class ChannelRequest {

    /**
     * Context used both by AppUtils for the version and by each NetOperate this class creates.
     */
    private Context mContext;

    public ChannelRequest(Context context){
        this.mContext = context;
    }

    public void getChannel(final LPCommonCallBack<ChannelResult> callBack){
        ChannelParam param = new ChannelParam(LPFaceClient.getInstance().getTenantId(), LPFaceClient.getInstance().getLPFaceConfig().getAppId(), AppUtils.getVersionName(mContext));
        // The path is appended to the host as is, so host "H" gives
        // "H/api/com.calrero.cert.face.choice-channel".
        String url = LPFaceClient.getInstance().getLPFaceConfig().getHost
                () + "/api/com.calrero.cert.face.choice-channel";
        FaceLogUtils.showLog("getChannel # url #" + url);
        FaceLogUtils.showLog("getChannel # param #" + param.toString());
        new NetOperate<>(mContext).repeatflag(false).urlV1(url)
                .param(param).callBack(new NetOperate.SimpleRequestCallBack<ChannelResult>() {

            @Override
            public void onResponse(ChannelResult response) {
                FaceLogUtils.showLog("getChannel  #  # onResponse # " + response);
                callBack.onSuccess(response);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {
                FaceLogUtils.showLog("getChannel #  #onErrorResponse #"+ errorProxy.msgcode+"  ---  "+ errorProxy.getMessage());
                // Concatenation turns msgcode into the String code that onFailed takes, so the
                // caller gets the same code and message that were just logged.
                callBack.onFailed(errorProxy.msgcode + "", errorProxy.getMessage());
            }

        }, ChannelResult.class).doRequestV1(false);

    }

}
