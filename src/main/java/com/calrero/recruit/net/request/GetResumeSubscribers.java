/*
 * Requests the list of subscribed CSC entries from a fixed endpoint, then delivers the response's
 * Data, or an error code and message, to the Builder's callback. request() is guarded by the
 * inherited in-flight flag and clears it in each result path before notifying. No parameter object
 * is attached to the call.
 */
package com.calrero.recruit.net.request;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.result.CscInfo;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

public class GetResumeSubscribers extends BaseRequest {

        private static final String PATH = "/api/com.calrero.searchfront4r.app.get-subscribe-csc-list";

        Builder mBuilder;

        private GetResumeSubscribers(Builder builder){
            mBuilder = builder;
        }

        @Override
        public boolean request() {
            // Returns false without sending when a call is already running.
            if (onGoing()) return false;
            else setOnGoing(true);
            new ENet<Result>(RecruitApplication.getContext())
                    .url(PATH)
                    .doRequest(new INet.RequestCallBack<Result>() {
                        @Override
                        public void onSuccess(Result data) {
                            setOnGoing(false);
                            if (mBuilder != null && mBuilder.callback != null){
                                // Passes the inner Data as parsed, with no null check.
                                mBuilder.callback.onSuccess(data.data);
                            }
                        }

                        @Override
                        public void onFail(Result result) {
                            super.onFail(result);
                            setOnGoing(false);
                            if (mBuilder != null && mBuilder.callback != null){
                                // A null result is reported as an empty code and message rather
                                // than being dereferenced.
                                if (result != null) mBuilder.callback.onException(result.code, result.msg);
                                else mBuilder.callback.onException("", "");
                            }
                        }

                        @Override
                        public void noNet(HttpErrorProxy e) {
                            super.noNet(e);
                            setOnGoing(false);
                            if (mBuilder != null && mBuilder.callback != null){
                                // A missing network is reported with empty strings.
                                mBuilder.callback.onException("", "");
                            }
                        }
                    });
            return true;
        }

        public static class Data{

            public List<CscInfo> cscInfoList;

            /**
             * Returns the field itself, not a copy; it is null until set.
             */
            public List<CscInfo> list(){
                return cscInfoList;
            }

        }

        class Result extends BaseResult{

            public Data data;
        }

        public static class Param extends BaseParamBean{

        }

        public static class Builder{

            Param param;

            /**
             * Creates the Param on first use and returns that same instance on every later call.
             */
            Param param(){
                if (param != null) return param;
                return param = new Param();
            }

            IResponse<Data> callback = null;

            public Builder callback(IResponse<Data> callback){
                this.callback = callback;
                return this;
            }

            public GetResumeSubscribers build(){
                return new GetResumeSubscribers(this);
            }
        }
    }
