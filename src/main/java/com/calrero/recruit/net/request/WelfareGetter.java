/*
 * Loads the company welfare options from the server, grouped as titled lists of choices.
 * Builder.request sends a WelfareGetReq and maps success, failure and lost network onto OnResult.
 * The result is posted through a Handler when one is set and delivered directly otherwise.
 */
package com.calrero.recruit.net.request;

import android.content.Context;
import android.os.Handler;

import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

/**
 * 公司福利获取接口
 */

public class WelfareGetter {

    /**
     * One group of welfare choices; list holds the options offered under title.
     */
    public static class WelfareDataItem {
        /**
         * 标题
         */
        public String title;
        /**
         * 该标题下可选的内容
         */
        public List<String> list;
    }

    public static class WelfareData {
        /**
         * 全部福利;
         */
        public List<WelfareDataItem> welfareList;
    }

    public static class WelfareGetRsp extends BaseResult {
        public WelfareData data;
    }

    /**
     * Declares no fields of its own, and perform sends the request object itself as the parameter
     * object.
     */
    public static class WelfareGetReq extends BaseParamBean {
        public void perform(final Context context, INet.RequestCallBack<WelfareGetRsp> callback) {
            new ENet<WelfareGetRsp>(context)
                    .url("/api/com.calrero.comp.bapp.to-welfare-edit")
                    .param(this)
                    .doRequest(callback);
        }
    }

    public interface OnResult {
        void onResult(boolean success, CharSequence msg, WelfareData data);
    }

    public static final class Builder {
        WelfareGetReq req = new WelfareGetReq();

        OnResult callback;

        Handler handler;

        public Builder callback(OnResult onResult) {
            this.callback = onResult;
            return this;
        }

        public Builder handler(Handler statusHandler) {
            this.handler = statusHandler;
            return this;
        }

        /**
         * With both a callback and a Handler, the result runs on the Handler's thread. With only a
         * callback it runs on the calling thread, and with no callback it is dropped.
         */
        private void onResult(final boolean success, final CharSequence msg, final WelfareData data) {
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
            // req is created with the Builder, so this branch only runs if the field was set to
            // null.
            if (req == null) {
                onResult(false, "", null);
                return;
            }

            // Failure passes the server msg and lost network passes an empty message, with null
            // data in both cases. Success passes httpResponse.data as it arrives.
            final INet.RequestCallBack callBack = new INet.RequestCallBack<WelfareGetRsp>() {
                @Override
                public void onFail(WelfareGetRsp httpResponse) {
                    onResult(false, httpResponse.msg, null);
                }

                @Override
                public void noNet(HttpErrorProxy httpErrorProxy) {
                    onResult(false, "", null);
                }

                @Override
                public void onSuccess(WelfareGetRsp httpResponse) {
                    onResult(true, "", httpResponse.data);
                }
            };

            req.perform(context, callBack);
        }
    }
}
