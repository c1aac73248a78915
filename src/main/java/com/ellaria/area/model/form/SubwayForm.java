/*
 * One subway line: its code, its name, and its stations in list order.
 */
package com.ellaria.area.model.form;

import java.io.Serializable;
import java.util.List;

/**
 * 地铁信息
 */
@SuppressWarnings("serial")
public class SubwayForm implements Serializable {
	public String subWayCode;
	public String subWayName;
	public List<StationForm> children;
}
