package com.calrero.face.bean.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * The server's confirmation of a verification: certStatus "2" passed, with its checkId; remark
 * tells why not.
 */
public class CreateCertResult extends BaseResult {

    public Data data;

    public static class Data {
        public String certStatus;
        public String checkId;
        public String remark;

        @Override
        public String toString() {
            return "Data{certStatus=" + certStatus + ", checkId=" + checkId + ", remark=" + remark + "}";
        }
    }
}
