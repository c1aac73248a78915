/*
 * Splits one area's business districts into a hot list and the rest.
 */
package com.ellaria.area.model.form;

import java.io.Serializable;
import java.util.List;

/**
 * 商圈
 * 
 */
public class BusinessForm implements Serializable {
	public List<BusinessDistrictForm> hot;
	public List<BusinessDistrictForm> other;
}
