/*
 * Holds a nested Data object under identitySupportInputVo whose fields callers set directly. A
 * task Body is turned into msgBody by setMsgBody.
 */
package com.calrero.recruit.net.param.auth;

import android.text.TextUtils;

import com.calrero.recruit.util.GsonUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ReVideoAuthParam extends BaseCertificateParam {

    @Parma
    public Data identitySupportInputVo;

    public boolean isFromAuthFail;

    public ReVideoAuthParam() {
        identitySupportInputVo = new Data();
    }

    /**
     * Each call replaces msgBody with the string GsonUtils.toJson builds from bean.
     */
    public void setMsgBody(Body bean) {
        identitySupportInputVo.msgBody = GsonUtils.toJson(bean);
    }

    /**
     * Returns true only when certName and certNumber are both non-null and non-empty. certIdType
     * and msgBody are not checked.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(identitySupportInputVo.certName)
                || TextUtils.isEmpty(identitySupportInputVo.certNumber)) {
            return false;
        }
        return true;
    }

    public class Data {
        /**
         * 证件类型
         */
        @Parma
        public String certIdType;

        /**
         * 身份证姓名
         */
        @Parma
        public String certName;

        /**
         * 身份证号
         */
        @Parma
        public String certNumber;

        /**
         * 任务id
         */
        @Parma
        public String msgBody;
    }

    public static class Body {
        public String taskId;
    }
}
