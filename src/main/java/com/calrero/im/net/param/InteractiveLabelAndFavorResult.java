/*
 * Result shape whose data holds two maps keyed by string, one with string labels and one with
 * boolean flags.
 */
package com.calrero.im.net.param;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.Map;

public class InteractiveLabelAndFavorResult extends BaseResult{

    public Data data;

    public static class Data{
        public Map<String, String>    labelMap;
        public Map<String, Boolean>   especiallyFavorMap;
    }
}
