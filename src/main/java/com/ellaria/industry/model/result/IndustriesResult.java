/*
 * Response of the full industry load, wrapping the versioned form.
 */
package com.ellaria.industry.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IndustriesResult extends BaseResult {

    public IndustryForm data; // 当前数据。

}
