/*
 * NameCodeForm extended with lists of business districts and county districts, each held as
 * NameCodeForm entries.
 */
package com.calrero.apply.model;

import java.io.Serializable;
import java.util.List;

public class DistrictForm extends NameCodeForm implements Serializable
{

  
	public List<NameCodeForm> bizDists;  //商圈
	public List<NameCodeForm> countyDists; //地区
}
