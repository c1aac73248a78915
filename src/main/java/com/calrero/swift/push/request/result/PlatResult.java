/*
 * Response model extending BaseResult whose data holds a regChannel string and an accChannel list
 * of strings; the outer toString prints data with the inherited flag, msg, code and nginx fields,
 * and Data.toString prints both of its own fields.
 */
package com.calrero.swift.push.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class PlatResult extends BaseResult {

    @Override
    public String toString() {
        return "PlatResult{" +
                "data=" + data +
                ", flag=" + flag +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", nginx=" + nginx +
                '}';
    }

    public Data data;


    public class Data{
        public String regChannel;
        public List<String> accChannel;

        @Override
        public String toString() {
            return "Data{" +
                    "regChannel='" + regChannel + '\'' +
                    ", accChannel=" + accChannel +
                    '}';
        }
    }

}
