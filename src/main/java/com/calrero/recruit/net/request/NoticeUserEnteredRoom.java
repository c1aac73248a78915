/*
 * Request whose request() only sets the inherited in-flight flag and returns true, without sending
 * anything; the Builder records an ext value and a callback.
 */
package com.calrero.recruit.net.request;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class NoticeUserEnteredRoom extends BaseRequest {

    Builder mBuilder;

    private NoticeUserEnteredRoom(Builder builder){
        mBuilder = builder;
    }

    @Override
    public boolean request() {
        // Nothing here clears the flag, so on one instance the first call returns true and every
        // later call returns false.
        if (onGoing()) return false;
        else setOnGoing(true);

        return true;
    }

    class Result extends BaseResult {
        Data data;
    }

    public static class Data {
    }

    static class Param extends BaseParamBean {
        @Parma
        public String ext;
    }

    public static class Builder {

        Param param;

        /**
         * Creates the Param lazily, so ext() can be the first builder call.
         */
        Param param() {
            if (param == null) {
                param = new Param();
            }
            return param;
        }

        public Builder ext(String extension){
            param().ext = extension;
            return this;
        }

        IResponse<Data> callback = null;

        public Builder callback(IResponse<Data> callback) {
            this.callback = callback;
            return this;
        }

        public NoticeUserEnteredRoom build() {
            return new NoticeUserEnteredRoom(this);
        }
    }
}
