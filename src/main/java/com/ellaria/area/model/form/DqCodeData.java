/*
 * Holds the county-level and city-level AreaForm returned by one lookup.
 */
package com.ellaria.area.model.form;

public class DqCodeData {
	
	public AreaForm county;//县级行政区域

	public AreaForm city;// 城市
}
