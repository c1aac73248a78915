/*
 * Package-private request that submits a phone purchase for one resume id and consume type, then
 * reports plain success or an error code and message to the Builder's callback. The Builder
 * creates the parameter bean lazily, and build() shares the Builder with the request. request()
 * uses the inherited in-flight flag and clears it in each result path before notifying.
 */
package com.calrero.recruit.net.request;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
     * 会员电话购买
     */
    class VIPCallBuy extends BaseRequest {

        Builder mBuilder;

        private VIPCallBuy(Builder builder) {
            mBuilder = builder;
        }

        @Override
        public boolean request() {
            // Returns false while a purchase call is still in flight.
            if (onGoing()){
                return false;
            }
            setOnGoing(true);
            new ENet<BaseResult>(RecruitApplication.getContext())
                    .url("/api/com.calrero.cvbusiness.download.app.buy-tel")
                    .param(mBuilder.param)
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult data) {
                            setOnGoing(false);
                            if (mBuilder != null && mBuilder.callback != null){
                                // Success carries no payload, so the callback receives null.
                                mBuilder.callback.onSuccess(null);
                            }
                        }

                        @Override
                        public void onFail(BaseResult result) {
                            super.onFail(result);
                            setOnGoing(false);
                            if (mBuilder != null && mBuilder.callback != null){
                                // Forwards the server's code and message unchanged.
                                mBuilder.callback.onException(result.code, result.msg);
                            }
                        }

                        @Override
                        public void noNet(HttpErrorProxy e) {
                            super.noNet(e);
                            setOnGoing(false);
                            if (mBuilder != null && mBuilder.callback != null){
                                // A missing network maps to an empty code and message.
                                mBuilder.callback.onException("", "");
                            }
                        }
                    });
            return true;
        }

        private static class Param extends BaseParamBean{
            @Parma
            public String encodeResId;
            @Parma
            public int consumeType;
        }

        public static class Builder {

            Param param;

            IResponse<BaseResult> callback = null;

            public Builder callback(IResponse<BaseResult> callback){
                this.callback = callback;
                return this;
            }

            /**
             * Returns the existing Param, or creates a new one and keeps it.
             */
            Param param(){
                if (param != null) return param;
                return param = new Param();
            }

            /**
             * Sets both the id and consumeType on the same lazily created Param, which request()
             * later sends as is.
             */
            public Builder resId(String resId, int consumeType){
                param().encodeResId = resId;
                param().consumeType = consumeType;
                return this;
            }

            public VIPCallBuy build(){
                return new VIPCallBuy(this);
            }
        }

    }
