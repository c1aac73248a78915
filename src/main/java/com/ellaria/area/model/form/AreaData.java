package com.ellaria.area.model.form;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 区域返回值
 */
public class AreaData implements Serializable {
	public int version;// 当前地区版本号
	public Data data;// 地区数据

	/**
	 * Non-static inner class, so each Data holds a reference to its enclosing AreaData, which is
	 * also Serializable.
	 */
	public class Data implements Serializable {

		public List<String> hotCity;// 热门城市
		
		public List<String> continent;// 洲 即 continent
		public List<String> province;// 省份  即 中国municipality和province
		public List<String> city;// 城市  即中国地级市和县级市
		public HashMap<String, AreaForm> map;// （key:地区编号 value:地区详细结构），此处需要合并各种AreaForm内容

		public HashMap<String, List<String>> relation; // 地区关系（key：地区编号 ；value：子节点的地区编号list）
		public List<String> gangaotai; // 台湾，香港和澳门
	}
}
