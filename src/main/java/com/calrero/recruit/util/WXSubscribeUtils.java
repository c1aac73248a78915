/*
 * Asks the server for the WeChat subscription state of a scene and reports back through the
 * CallBack given at construction: success with the data, or fail for every other outcome.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.calrero.recruit.net.param.WXSubscribeParam;
import com.calrero.recruit.net.result.WXSubscribeResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 * 查询微信消息订阅的状态
 */
public class WXSubscribeUtils {

    public interface CallBack {
        void success(WXSubscribeResult.Data data);

        void fail();
    }

    private final Context mContext;
    /**
     * Invoked without a null check, so it must be non-null before request is called.
     */
    private final CallBack mCallBack;

    public WXSubscribeUtils(Context context, CallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    /**
     * 请求失败、没有网络或没有数据时回调 fail
     */
    public void request(String scene) {
        // Every request call reuses the same context and callback, so several scenes report to one
        // CallBack without saying which scene answered.
        new ENet<WXSubscribeResult>(mContext)
                .url(ConstantValue.GET_WXSUBSCRIBE_INFO)
                .param(new WXSubscribeParam(scene))
                .setShowToast(false)
                .doRequest(new INet.RequestCallBack<WXSubscribeResult>() {
                    @Override
                    public void onSuccess(WXSubscribeResult result) {
                        // A successful response without data still goes to fail, so success always
                        // receives a non-null Data.
                        if (result != null && result.data != null) {
                            mCallBack.success(result.data);
                        } else {
                            mCallBack.fail();
                        }
                    }

                    @Override
                    public void onFail(WXSubscribeResult result) {
                        mCallBack.fail();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        mCallBack.fail();
                    }
                });
    }
}
