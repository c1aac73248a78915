/*
 * Result type that adds the versioned SubwayData payload to BaseResult as data.
 */
package com.ellaria.area.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.ellaria.area.model.form.SubwayData;

/**
 * 所有地铁信息
 */
public class SubwayResult extends BaseResult {
	public SubwayData data;
}
