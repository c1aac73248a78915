package com.calrero.face.bean.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * The code and message the server gives back for a logged failure.
 */
public class FailedLogResult extends BaseResult {

    public Data data;

    public static class Data {
        public String code;
        public String msg;

        @Override
        public String toString() {
            return "Data{code=" + code + ", msg=" + msg + "}";
        }
    }
}
