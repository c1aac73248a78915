/*
 * Parsed answer: BaseResult's shared fields plus a nested Data made of plain strings. Data's
 * toString prints every field by name in declaration order, e.g. Data{faceId=..., orderNo=...,
 * ...}.
 */
package com.calrero.face.bean.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * The parameters the Tencent SDK needs for one verification, signed by the server.
 */
public class TXSdkInfoResult extends BaseResult {

    public Data data;

    public static class Data {
        public String faceId;
        public String orderNo;
        public String appid;
        public String apiVersion;
        public String nonce;
        public String userId;
        public String sign;
        public String license;

        @Override
        public String toString() {
            return "Data{faceId=" + faceId + ", orderNo=" + orderNo + ", appid=" + appid + ", apiVersion=" + apiVersion + ", nonce=" + nonce + ", userId=" + userId + ", sign=" + sign + ", license=" + license + "}";
        }
    }
}
