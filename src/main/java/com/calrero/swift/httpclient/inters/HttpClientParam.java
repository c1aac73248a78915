/*
 * Collects the parameters for one request, either as a raw string or as an insertion-ordered
 * key/value map, and renders them as JSON text through ParamHandler. Adding any parameter switches
 * the object to map mode. The map is created lazily, so the getters never pass a null map onward.
 */
package com.calrero.swift.httpclient.inters;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * httpclient参数
 * 
 */
public class HttpClientParam {
	
	String param;
	
	boolean isInitData = false;
	
	boolean isStr = false;
	
	LinkedHashMap<String, Object> mapParam;
	
	/**
	 * @return the mapParam
	 */
	public LinkedHashMap<String, Object> getMapParam() {
		return mapParam;
	}

	/**
	 * 获取JsonString格式参数
	 */
	public String getParam() {
		// In map mode, an empty map still yields the common-parameter JSON with an empty "data"
		// object, or "param_error" if a whitelisted common value is missing.
		if (isStr) {
			return param;
		}else {
			if (mapParam==null) {
				mapParam = new LinkedHashMap<>();
			}
			return ParamHandler.getParamsString(mapParam);
		}
	}


	/**获取V1 header部分
	 */
	public String getParamV1Header(){
		return ParamHandler.getParamsStringV1Header();
	}

	/**获取V1 body部分
	 */
	public String getParamV1Body(){
		if (isStr) {
			return param;
		}else {
			if (mapParam==null) {
				mapParam = new LinkedHashMap<>();
			}
			return ParamHandler.getParamsStringV1Body(mapParam);
		}
	}

	
	/**
	 * 批量添加参数
	 * @param maps
	 */
	public HttpClientParam addParam(Map<String,Object> maps){
		if (isStr) {
			isStr = false;
		}
		
		if (mapParam==null) {
			mapParam = new LinkedHashMap<>();
		}
		// A null or empty map adds nothing. Existing keys are overwritten but keep their original
		// position in the order.
		if (maps!=null&&maps.size()>0) {
			for (Map.Entry<String, Object> entry : maps.entrySet()) {
				mapParam.put(entry.getKey(), entry.getValue());
			}
		}
		return this;
	}
	
	/**
	 * 添加单个参数
	 * @param key
	 * @param param
	 */
	public HttpClientParam addParam(String key,Object param){
		if (isStr) {
			isStr = false;
		}
		if (mapParam==null) {
			mapParam = new LinkedHashMap<>();
		}
		mapParam.put(key, param);
		return this;
	}

}
