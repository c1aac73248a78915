/*
 * A response whose data is a SearchConditions object holding the search filter options.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.SearchConditions;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 获取筛选项
 */
public class GlobalSearchConditionsWithLoginResult extends BaseResult {
    public SearchConditions data;
}
