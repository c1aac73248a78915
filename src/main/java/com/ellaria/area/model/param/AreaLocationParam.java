/*
 * Parameter bean that carries a single areaNumber string marked @Parma, which its only constructor
 * fills.
 */
package com.ellaria.area.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 获取到坐标 或服务返回的地址后 根据地址进行查询相关的信息参数
 * */
public class AreaLocationParam extends BaseParamBean {
	@Parma
	public String areaNumber;// 用户当地坐标的全地址

	public AreaLocationParam(String areaNumber) {
		this.areaNumber = areaNumber;
	}
	
}
