/*
 * Response extending BaseResult whose data holds two string lists, css and js.
 */
package com.calrero.apply.model;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ResourceCacheResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<String> css;
        public List<String> js;
    }
}
