/*
 * Response of the frame-type lookup, carrying one integer type inside data.
 */
package com.calrero.match.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetFrameTypeResult extends BaseResult {

    public static class Data {
        public int type;

    }

    public Data data;
}
