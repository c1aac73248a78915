/*
 * Result of adding a common word, where data carries the new entry's id.
 */
package com.calrero.im.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CommonWordAddResult extends BaseResult {
    public Data data;

    public static class Data {
        public long id;
    }
}
