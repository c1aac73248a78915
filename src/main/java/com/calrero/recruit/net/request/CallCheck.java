/*
 * Sends a pre-check before a phone call for one encrypted resume id, then hands the server's Data,
 * or an error code and message, to the callback held in the Builder. A Builder collects the id and
 * callback, build() wraps it, and request() or reload() starts the call. The inherited in-flight
 * flag refuses overlapping calls and is cleared in every result path before the callback runs.
 */
package com.calrero.recruit.net.request;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
     * 预检查拨打电话
     */
    public class CallCheck extends BaseRequest {

        /**
         * The request holds this Builder itself rather than a copy, so reload() and later builder
         * edits change what the next request sends and whom it notifies.
         */
        Builder mBuilder;

        boolean mChecking;

        private CallCheck(Builder builder) {
            mBuilder = builder;
            mChecking = false;
        }

        /**
         * Replaces the callback first and then starts the request. If a call is already in flight
         * it returns false, but the callback has still been replaced.
         */
        public boolean reload(IResponse callback) {
            mBuilder.callback = callback;
            return request();
        }

        @Override
        public boolean request() {
            if (onGoing()){
                return false;
            }
            setOnGoing(true);
            new ENet<Result>(RecruitApplication.getContext())
                    .param(new Param(mBuilder.resId))
                    .url("/api/com.calrero.cloudphone.crecruit.cloudphone.before-get-cloudphone")
                    .doRequest(new INet.RequestCallBack<Result>() {
                        @Override
                        public void onSuccess(Result data) {
                            // The flag is cleared before notifying, so the callback can call
                            // reload() without being refused.
                            setOnGoing(false);
                            if (mBuilder != null && mBuilder.callback != null){
                                // Passes the inner data object as parsed, with no null check.
                                mBuilder.callback.onSuccess(data.data);
                            }
                        }

                        @Override
                        public void onFail(Result result) {
                            super.onFail(result);
                            setOnGoing(false);
                            if (mBuilder != null && mBuilder.callback != null){
                                mBuilder.callback.onException(result.code, result.msg);
                            }
                        }

                        @Override
                        public void noNet(HttpErrorProxy e) {
                            super.noNet(e);
                            setOnGoing(false);
                            if (mBuilder != null && mBuilder.callback != null){
                                // A missing network is reported as an empty code and an empty
                                // message.
                                mBuilder.callback.onException("", "");
                            }
                        }
                    });
            // True only means the call was started; the outcome arrives later through the
            // callback.
            return true;
        }

        class Result extends BaseResult {
            Data data;
        }

        public static class Data {
            public String phone;
            public String phoneShow;
            public int    nextOpt;
        }

        class Param extends BaseParamBean {
            @Parma
            String encryResId;

            public Param(String resId){
                this.encryResId = resId;
            }
        }


        public static class Builder {

            String resId;
            
            IResponse<Data> callback = null;

            /**
             * The id is sent unchanged as the encryResId parameter.
             */
            public Builder resumeId(String encryResId){
                resId = encryResId;
                return this;
            }



            public Builder callback(IResponse<Data> callback) {
                this.callback = callback;
                return this;
            }

            public CallCheck build(){
            return new CallCheck(this);
        }
    }

        /**
         * Source-retention annotation grouping the int option constants; it adds no runtime check.
         */
        @Documented
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.FIELD, ElementType.TYPE, ElementType.PARAMETER, ElementType.METHOD})
        public @interface CallCheckOption {
            public static final int TO_CALL  = 0;
            public static final int TO_PHONE = 1;
        }

        public static final String CODE_CLOUD_CALL_NONE_SET = "28002";
        public static final String CODE_PRIVACY_CHECKED = "28003";
}
