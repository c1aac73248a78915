/*
 * Holds one int flag, isShowbindEGuide, which is 0 when the response omits it.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ShowBindEResult extends BaseResult {
    public Data data;

    public static class Data {
        public int isShowbindEGuide;
    }
}
