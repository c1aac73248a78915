/*
 * Sends compliance log records through ENet.OnlyParamAndDomainRequest, each to the same log domain
 * with its own path; callers get no result back.
 */
package com.calrero.recruit.util;

import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.util.net.ENet;

/**
 * 安全合规日志上报: 协议确认记录和第三方SDK授权记录.
 */
public class UploadLogManager {

    /**
     * Holds no state, so one instance can send any number of records.
     */
    public static class Builder {

        /**
         * 上报用户对协议的确认
         */
        public void uploadSecurityLog(UploadSecurityAgreementParam param) {
            ENet.OnlyParamAndDomainRequest(ConstantValue.SECURITY_LOD_DOMAIN, param, ConstantValue.UPLOAD_SECURITY_AGREEMENT_LOG);
        }

        /**
         * 上报第三方SDK的授权弹框内容
         */
        public void uploadSecuritySdkLog(UploadSecuritySdkParam param) {
            ENet.OnlyParamAndDomainRequest(ConstantValue.SECURITY_LOD_DOMAIN, param, ConstantValue.UPLOAD_SECURITY_SDK_LOG);
        }
    }
}
