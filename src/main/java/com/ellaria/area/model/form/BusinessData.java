/*
 * Versioned business-area payload; Data maps a string key to each area's hot and other districts.
 */
package com.ellaria.area.model.form;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 商圈返回值 格式
 */
public class BusinessData implements Serializable {
	public int version;
	public Data data;

	public class Data implements Serializable {
		public HashMap<String, BusinessForm> business;
	}
}
