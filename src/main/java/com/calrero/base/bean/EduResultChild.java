/*
 * A selectable name/code entry in a pick list, with flags for selection, district units and
 * whether specialties exist.
 */
package com.calrero.base.bean;

import com.calrero.base.widget.dialog.annotation.HighLightRole;
import com.calrero.base.widget.dialog.annotation.ShowContent;

import java.io.Serializable;

public class EduResultChild implements Serializable{
	/**
	 * Takes name first, then code, which is the reverse of the field order below.
	 */
	public EduResultChild(String name, String code){
		this.name = name;
		this.code = code;
	}
	
	public EduResultChild(){
		
	}
	
	@HighLightRole
	public String code;//标注 高亮角色 用于勾选 高亮显示
	
	public boolean isSelected;//是否被选中，默认为false
	
	public boolean distUnitFlag = false;//标注为区划，用于特殊处理
	
	public boolean hasSpecial = true;//默认地区以及其子项都有专业，否则没有
	
	@ShowContent
	public String name;//标注 显示动画 用于首字母缩略
}
