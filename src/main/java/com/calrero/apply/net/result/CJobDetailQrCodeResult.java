/*
 * Holds one string, data.vxMiniUrl, inside a static Data class.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CJobDetailQrCodeResult extends BaseResult {

    public Data data;

    public static class Data {
        public String vxMiniUrl;
    }

}
