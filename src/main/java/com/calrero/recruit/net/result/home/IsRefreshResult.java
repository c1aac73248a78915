/*
 * Home result with one needRefresh flag saying whether a refresh is needed.
 */
package com.calrero.recruit.net.result.home;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IsRefreshResult extends BaseResult {
    public Data data;

    public static class Data {
        public boolean needRefresh;
    }
}
