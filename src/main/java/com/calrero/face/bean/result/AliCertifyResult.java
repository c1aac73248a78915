package com.calrero.face.bean.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * The Ali certify id the server created for this session.
 */
public class AliCertifyResult extends BaseResult {

    public Data data;

    public static class Data {
        public String certifyId;

        @Override
        public String toString() {
            return "Data{certifyId=" + certifyId + "}";
        }
    }
}
