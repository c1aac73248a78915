/*
 * Personal certification settings. Data holds an identity form, an incumbency form, a default
 * incumbency type and a needPublishJob flag. The two is-Auth helpers report which of the two forms
 * is present.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Exp  : 获取个人认证的类型
 */
public class CertifyConfigResult extends BaseResult {

    public Data data;

    /**
     * True only when data and identityForm are both non-null, so a response with data but no
     * identityForm gives false; isIncumbencyAuth checks incumbencyForm the same way.
     */
    public boolean isIdentityAuth() {
        return data != null && data.identityForm != null;
    }

    public boolean isIncumbencyAuth() {
        return data != null && data.incumbencyForm != null;
    }

    @Override
    public String toString() {
        // Puts super.toString() first and then Data's own string, which prints "null" if data is
        // absent.
        return "CertifyConfigResult{" +
                super.toString() +
                "data=" + data +
                '}';
    }

    public static class Data {
        public RealCertifyBean identityForm;
        public boolean needPublishJob;
        public String defaultIncumbencyType;
        public CompanyCertifyBean incumbencyForm;

        @Override
        public String toString() {
            return "Data{" +
                    "needPublishJob=" + needPublishJob +
                    ", identityForm=" + identityForm +
                    ", incumbencyForm=" + incumbencyForm +
                    ", defaultIncumbencyType='" + defaultIncumbencyType + '\'' +
                    '}';
        }
    }
}
