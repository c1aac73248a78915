/*
 * Builds an agreement-check log record holding a license type, a scene and a device label, and
 * posts it to the server with a null callback, so no response is handled here. Setters return the
 * helper for chaining before send().
 */
package com.calrero.recruit.util;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.net.ENet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BLogHelper {

    private final SendLogParam mParam;

    public static BLogHelper create() {
        return new BLogHelper();
    }

    public BLogHelper() {
        mParam = new SendLogParam();
        mParam.lpUserAuthorizationVo = new Data();
        // The device label is one of two fixed strings, picked by Utils.isSingleB().
        mParam.lpUserAuthorizationVo.device = Utils.isSingleB() ? "好职招人版APP" : "好职APP";
    }

    public BLogHelper setLicenseType(String type) {
        mParam.lpUserAuthorizationVo.licenseType = type;
        return this;
    }

    public BLogHelper setScene(String scene) {
        mParam.lpUserAuthorizationVo.scene = scene;
        return this;
    }

    /**
     * Each call posts the helper's current param object, so send() can be repeated after changing
     * fields.
     */
    public void send() {
        new ENet<>(RecruitApplication.getContext())
                .param(mParam)
                .setDomain(LPHttpApi.API_RFOREIGN)
                .url("/api/com.calrero.userr.log.check-agreement")
                .doRequest(null);
    }

    private static class SendLogParam extends BaseParamBean {
        @Parma
        public Data lpUserAuthorizationVo;
    }

    public static class Data {
        @Parma
        public String licenseType;
        @Parma
        public String scene;
        @Parma
        public String device;
    }
}
