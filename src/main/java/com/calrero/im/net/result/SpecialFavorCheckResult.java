/*
 * Result of a special favor check, where data.defaultContext holds a single default text string.
 */
package com.calrero.im.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class SpecialFavorCheckResult extends BaseResult {
    public Data data;
    public static class Data{
        public String defaultContext;
    }
}
