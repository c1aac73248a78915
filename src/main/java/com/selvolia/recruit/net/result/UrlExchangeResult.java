/*
 * Response bean that adds a single string data field to BaseResult.
 */
package com.selvolia.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class UrlExchangeResult extends BaseResult {
    public String data;
}
