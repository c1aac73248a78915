/*
 * Parameter bean carrying an adCode and a location string, both marked @Parma; the constructor
 * takes them in that order.
 */
package com.ellaria.area.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetDqCodeByAdCodeParam extends BaseParamBean {
	@Parma
	public String adCode;

	public GetDqCodeByAdCodeParam(String adCode, String location) {
		this.adCode = adCode;
		this.location = location;
	}

	@Parma
	public String location;
}
