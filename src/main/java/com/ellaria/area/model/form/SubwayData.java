/*
 * Versioned subway payload; Data maps a string key to its list of lines, and each line has its
 * stations.
 */
package com.ellaria.area.model.form;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 地铁数据格式
 */
public class SubwayData implements Serializable {
	public int version;

	public Data data;

	public class Data implements Serializable {
		public HashMap<String, List<SubwayForm>> subway;
	}
}
