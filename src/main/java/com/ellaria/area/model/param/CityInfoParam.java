/*
 * Parameter bean holding one dqCode string marked @Parma, set through its single constructor.
 */
package com.ellaria.area.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 根据当地城市编号 取城市相关信息参数
 * */
public class CityInfoParam extends BaseParamBean {

	@Parma
	public String dqCode;// 当地城市编号

	public CityInfoParam(String dqCode) {
		this.dqCode = dqCode;
	}
	
}
