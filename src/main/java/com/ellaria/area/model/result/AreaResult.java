/*
 * Result type that adds the full AreaData payload to BaseResult as data.
 */
package com.ellaria.area.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.ellaria.area.model.form.AreaData;

/**
 * 全地区结构
 */
public class AreaResult extends BaseResult {

	public AreaData data;
}
