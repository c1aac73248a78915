/*
 * Result type that adds the versioned BusinessData payload to BaseResult as data.
 */
package com.ellaria.area.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.ellaria.area.model.form.BusinessData;

/**
 * 商圈数据
 */
public class BusinessResult extends BaseResult {
	public BusinessData data;
}
