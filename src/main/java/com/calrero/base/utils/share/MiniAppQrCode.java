/*
 * Response type whose nested data object carries a single qrCode string.
 */
package com.calrero.base.utils.share;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class MiniAppQrCode extends BaseResult {
    public Data data;

    public static class Data {
        public String qrCode;
    }
}
