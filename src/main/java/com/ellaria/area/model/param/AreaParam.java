/*
 * Parameter bean with an int version and a client type string, both marked @Parma; the constructor
 * overwrites the defaults 0 and "".
 */
package com.ellaria.area.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 地区数据请求参数
 */
public class AreaParam extends BaseParamBean {
	@Parma
	public int version = 0;// 版本号

	// type参数：客户端类型
	@Parma
	public String type = "";
	
	public AreaParam(int version, String type) {
		this.version = version;
		this.type = type;
	}
}
