/*
 * data wraps a single list of SearchCodeBean items named recoIndustries.
 */
package com.calrero.apply.net.result;

import com.calrero.base.bean.SearchCodeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SearchCodeNameFromResult extends BaseResult {
    public Result data;

    public static class Result {
        public List<SearchCodeBean> recoIndustries;
    }
}
