/*
 * Result type that adds the county and city DqCodeData to BaseResult as data.
 */
package com.ellaria.area.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.ellaria.area.model.form.DqCodeData;

public class GetDqCodeByAdCodeResult extends BaseResult {

	public DqCodeData data;

}
