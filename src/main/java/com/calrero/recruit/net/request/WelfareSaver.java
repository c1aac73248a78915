/*
 * Saves the chosen company welfare items and returns the completeDegree value from the response.
 * The Builder fills a WelfareSaveReq with the list. request() sends it and maps success, failure
 * and lost network onto OnResult, going through the Handler when one is set.
 */
package com.calrero.recruit.net.request;

import android.content.Context;
import android.os.Handler;

import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

/**
 * 福利保存请求类
 */

public class WelfareSaver {

    /**
     * completeDegree is the only value read back from a save.
     */
    public static class RspData {
        public int completeDegree;
    }


    public static class WelfareSaveRsp extends BaseResult {
        public RspData data;
    }


    public static class WelfareSaveReq extends BaseParamBean {
        @Parma
        public List<String> welfare;

        public void perform(final Context context, INet.RequestCallBack<WelfareSaveRsp> callback) {
            new ENet<WelfareSaveRsp>(context)
                    .url("/api/com.calrero.comp.bapp.save-comp-welfare")
                    .param(this)
                    .clazz(WelfareSaveRsp.class)
                    .doRequest(callback);
        }
    }

    public interface OnResult {
        void onResult(boolean success, CharSequence msg, RspData data);
    }

    public static final class Builder {
        WelfareSaveReq req = new WelfareSaveReq();

        OnResult callback;

        Handler handler;

        /**
         * Assigns the caller's list to the request directly; null or empty lists are sent as they
         * are.
         */
        public Builder data(List<String> data) {
            req.welfare =  data;
            return this;
        }

        public Builder callback(OnResult onResult) {
            this.callback = onResult;
            return this;
        }

        public Builder handler(Handler statusHandler) {
            this.handler = statusHandler;
            return this;
        }

        /**
         * Delivers on the Handler's thread when both a Handler and a callback are set. Otherwise
         * it calls the callback directly, and it does nothing when there is no callback.
         */
        private void onResult(final boolean success, final CharSequence msg, final RspData data) {
            if (callback != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(success, msg, data);
                    }
                });
                return;
            }

            if (callback != null) {
                callback.onResult(success, msg, data);
            }
        }

        public void request(final Context context) {
            // req is set at construction, so this only runs if the field was cleared.
            if (req == null) {
                onResult(false, "", null);
                return;
            }

            // Failure carries the server msg and no data, lost network carries an empty message,
            // and success hands over httpResponse.data.
            final INet.RequestCallBack callBack = new INet.RequestCallBack<WelfareSaveRsp>() {
                @Override
                public void onFail(WelfareSaveRsp httpResponse) {
                    onResult(false, httpResponse.msg, null);
                }

                @Override
                public void noNet(HttpErrorProxy httpErrorProxy) {
                    onResult(false, "", null);
                }

                @Override
                public void onSuccess(WelfareSaveRsp httpResponse) {
                    onResult(true, "", httpResponse.data);
                }
            };

            req.perform(context, callBack);
        }
    }
}
