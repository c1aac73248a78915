package com.calrero.swift.dynamicurl;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * Server answer with the current hosts.
 */
public class DynamicUrlResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<DynamicUrlBean> hosts;
    }
}
