/*
 * One page of WsmDetail results: a total, a more-data flag held as an int, and two separate
 * WsmDetail lists.
 */
package com.calrero.apply.model;

import java.util.ArrayList;

public class WsmVo {
	//是否还有更多值
	private int isHaveNext;
	private int total;
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getIsHaveNext() {
		return isHaveNext;
	}
	public void setIsHaveNext(int isHaveNext) {
		this.isHaveNext = isHaveNext;
	}
	public ArrayList<WsmDetail> getUserhForms() {
		return userhForms;
	}
	public void setUserhForms(ArrayList<WsmDetail> userhForms) {
		this.userhForms = userhForms;
	}
	/**
	 * Neither list has an initializer, so both are null until their setters run.
	 */
	private ArrayList<WsmDetail> userhForms;
	private ArrayList<WsmDetail> userEForms;
	
	public ArrayList<WsmDetail> getUserEForms() {
		return userEForms;
	}
	public void setUserEForms(ArrayList<WsmDetail> userEForms) {
		this.userEForms = userEForms;
	}
}
