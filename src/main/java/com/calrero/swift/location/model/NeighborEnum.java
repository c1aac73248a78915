/*
 * Lists the outcomes a location lookup can report: success, service errors, and locally defined
 * network, JSON and no-result cases.
 */
package com.calrero.swift.location.model;

public enum NeighborEnum {
	
	OK,
	
	INVALID_USER_KEY,
	
	SERVICE_NOT_EXIST,
	
	SERVICE_RESPONSE_ERROR,
	
	INSUFFICIENT_PRIVILEGES,

	OVER_QUOTA,			
	
	INVALID_PARAMS,   //请求参数非法
	
	UNKNOWN_ERROR,	
	
	//自定义
	NO_NET,  //没有网络
	
	JSON_ERROR,  //json转换错误
	
	NO_LOCATION //为找到位置，没有搜到
}
