package com.ellaria.area.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 地址级别 地区编号 当地具体地址
 * */
public class AreaLocationResult extends BaseResult {

	public Data data;

	/**
	 * Non-static inner class and not Serializable. code stays null if absent.
	 */
	public class Data {
		public String code;// 地址级别 地区编号 当地具体地址 
	}

}
