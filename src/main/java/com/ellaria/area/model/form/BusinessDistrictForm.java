/*
 * Serializable pair of one business district's code and display name.
 */
package com.ellaria.area.model.form;

import java.io.Serializable;

/**
 * 商圈元素表单
 * 
 */
@SuppressWarnings("serial")
public class BusinessDistrictForm implements Serializable {
	public String code;// 编号
	public String name;// 商圈名
}
