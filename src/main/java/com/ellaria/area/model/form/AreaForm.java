/*
 * Serializable record for one area that can hold its child areas, forming a tree. Each string
 * getter turns a null or empty field into "", so callers reading names or codes never see null.
 * Category, childSelectedCount and the selection flag come back exactly as stored. getChildren
 * returns the stored list only when it has entries, and otherwise returns a new empty list.
 * Setters store values as given, with no checks.
 */
package com.ellaria.area.model.form;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区统一结构：同地区返回内容
 */
@SuppressWarnings("serial")
public class AreaForm implements Serializable {
	private String code;// 地区编号
	private String enName;// 地区英文名称  code#enName
	private String spelling;// 英文音标 code#spelling
	private String name;// 地区中文名称  code#name
	private String pinyin;// 拼音   code#pinyin
	private String seoUri;// 拼音全拼接短拼beijing-bj
	private String abroadFlag;// 地区国内国外标识(0-国内、1-国外、2-港澳台)
	private String level;// 行政级别
	private String cityLevel;// 一线城市标识0、否；1、是
	private String areaNumber;// 方便计算的数值
	private String parentCode;// 父地区编码
	private String sort;// 排序
	
	//城市选择区域方法：0代表二级城市列表结构，1代表三级城市列表结构
	private int category;
	//当前选中的count,默认为0
    public int childSelectedCount;
    
    private boolean isSelelcted;
    
	//当前区域下的子区域
	private List<AreaForm> children = new ArrayList<AreaForm>();

	/**
	 * Every field starts unset, so the string getters return "" and getChildren returns an empty
	 * list.
	 */
	public AreaForm() {
		super();
	}

	/**
	 * 两个参数：名称、拼音
	 * */
	public AreaForm(String name, String pinyin) {
		// Only name and pinyin are set, so getCode, getParentCode and the other string getters
		// return "" for such an entry.
		this.name = name;
		this.pinyin = pinyin;
	}

	public String getName() {
		if(TextUtils.isEmpty(name)){
			return "";
		}else{
			return name;
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		if(TextUtils.isEmpty(pinyin)){
			return "";
		}else{
			return pinyin;
		}
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * Returns "" for both a null and an empty code, so callers can't tell the two apart.
	 */
	public String getCode() {
		if(TextUtils.isEmpty(code)){
			return "";
		}else{
			return code;
		}
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEnName() {
		if(TextUtils.isEmpty(enName)){
			return "";
		}else{
			return enName;
		}
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getSeoUri() {
		if(TextUtils.isEmpty(seoUri)){
			return "";
		}else{
			return seoUri;
		}
	}

	public void setSeoUri(String seoUri) {
		this.seoUri = seoUri;
	}

	public String getSpelling() {
		if(TextUtils.isEmpty(spelling)){
			return "";
		}else{
			return spelling;
		}
	}

	public void setSpelling(String spelling) {
		this.spelling = spelling;
	}

	public String getAbroadFlag() {
		if(TextUtils.isEmpty(abroadFlag)){
			return "";
		}else{
			return abroadFlag;
		}
	}

	public void setAbroadFlag(String abroadFlag) {
		this.abroadFlag = abroadFlag;
	}

	public String getLevel() {
		if(TextUtils.isEmpty(level)){
			return "";
		}else{
			return level;
		}
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCityLevel() {
		if(TextUtils.isEmpty(cityLevel)){
			return "";
		}else{
			return cityLevel;
		}
	}

	public void setCityLevel(String cityLevel) {
		this.cityLevel = cityLevel;
	}

	public String getAreaNumber() {
		if(TextUtils.isEmpty(areaNumber)){
			return "";
		}else{
			return areaNumber;
		}
	}

	public void setAreaNumber(String areaNumber) {
		this.areaNumber = areaNumber;
	}

	public String getSort() {
		if(TextUtils.isEmpty(sort)){
			return "";
		}else{
			return sort;
		}
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getParentCode() {
		if(TextUtils.isEmpty(parentCode)){
			return "";
		}else{
			return parentCode;
		}
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	/**
	 * Plain int with no fallback: it is 0 when never set, which is also the two-level list value.
	 */
	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public boolean isSelelcted() {
		return isSelelcted;
	}

	public void setSelelcted(boolean isSelelcted) {
		this.isSelelcted = isSelelcted;
	}

	/**
	 * With children, the stored list itself is returned and edits reach this area. With none or
	 * null, each call returns a fresh list, so getChildren().add(x) on a childless area is lost.
	 */
	public List<AreaForm> getChildren() {
		if(children != null && children.size() > 0){
			return children;
		}else{
			return new ArrayList<AreaForm>();
		}
	}

	/**
	 * Stores the given list as is, null included; getChildren still returns an empty list then.
	 */
	public void setChildren(List<AreaForm> children) {
		this.children = children;
	}


}
