/*
 * Sends a role-switch request carrying the recruit value from the Builder, using the inherited
 * in-flight flag to refuse overlapping calls. No result callback is passed to the network call.
 */
package com.calrero.recruit.net.request;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.net.ENet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.HashMap;

public class RoleSwitch extends BaseRequest {

    Builder mBuilder;

    private RoleSwitch(Builder builder){
        mBuilder = builder;
    }

    @Override
    public boolean request() {
        if (onGoing()) return false;
        else setOnGoing(true);
        // Nothing in this class clears the in-flight flag, so later calls on the same instance
        // return false.
        new ENet<Result>(RecruitApplication.getContext())
                .url("/api/com.calrero.usercx.user.role-switch")
                .param(mBuilder.param)
                .doRequest(null);
        return true;
    }

    public static class Data{
        public HashMap<String, String> gatewayConfig;
    }

    class Result extends BaseResult{
        /**
         * 成功数据
         */
        Data data;
    }

    public static class Param extends BaseParamBean{
        @Parma
        public int recruit;
    }

    public static class Builder{
        private Param param;
        private IResponse<Data> callback;

        public Builder(){
            param = new Param();
            // Every Builder starts with recruit set to 1, and that is the value sent.
            param.recruit = 1;
            callback = null;
        }

        public Builder callback(IResponse<Data> callback){
            this.callback = callback;
            return this;
        }

        public RoleSwitch build(){
            return new RoleSwitch(this);
        }
    }
}
