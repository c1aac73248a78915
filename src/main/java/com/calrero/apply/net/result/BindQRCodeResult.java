/*
 * Holds a single string, data.qrUrl, with no other payload.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BindQRCodeResult extends BaseResult {

    public Data data;

    public static class Data {
        public String qrUrl;
    }

}
