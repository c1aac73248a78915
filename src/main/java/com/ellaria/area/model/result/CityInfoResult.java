/*
 * Result type that adds the reference-city CityInfoForm to BaseResult as data.
 */
package com.ellaria.area.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.ellaria.area.model.form.CityInfoForm;

/**
 * 当地基准城市信息
 */
public class CityInfoResult extends BaseResult {
	public CityInfoForm data;
}
