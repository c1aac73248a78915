/*
 * Static holder for province and region lists and the selected industries, shared across the app.
 * It only stores what callers set, so each value stays null until it is assigned.
 */
package com.calrero.apply.util;

import com.calrero.apply.model.Property;

import java.util.List;
import java.util.Map;

public class DictionaryParser {
	private static List<Property> mProvinces;
	/**
	 * Public and set directly, with no setter, unlike the two other fields.
	 */
	public static List<String> mSelectIndustry ;
	private static Map<String,List<Property>> mRegions;
	
	public static List<Property> getProvinces() {
		return mProvinces;
	}
	public static void setProvinces(List<Property> provinces) {
		DictionaryParser.mProvinces = provinces;
	}
	public static Map<String, List<Property>> getRegions() {
		return mRegions;
	}
	public static void setRegions(Map<String, List<Property>> regions) {
		mRegions = regions;
	}

}
