/*
 * Serializable record of one listed entry with an unread flag, a view time, company and HR
 * details, percentages and counts. Every field is public, so callers can use the fields directly
 * or the getter/setter pairs.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class WsmDetail implements Serializable{
	
	//是否为未读
	public boolean unRead;
	
	//收藏时间
	public String viewTime;
	
	/**
	 * operJobCopy, like the other String fields, stays null until assigned.
	 */
	public String operJobCopy;
	
	//私有化返回是这个字段
	public String ecUser_id;
	public long ecompId;
	public String photo;
	public String name;
	public String dq;
	public String industry;
	public int cnt;
	
	
	
	public String applyFeedbackPercent;
	public String visitPercent;
	/**
	 * hrName, hrTitle and operJobCnt have no accessors and can be reached only as public fields.
	 */
	public String hrName;
	public String hrTitle;
	public int operJobCnt;
	public String getApplyFeedbackPercent() {
		return applyFeedbackPercent;
	}
	public void setApplyFeedbackPercent(String applyFeedbackPercent) {
		this.applyFeedbackPercent = applyFeedbackPercent;
	}
	public String getVisitPercent() {
		return visitPercent;
	}
	public void setVisitPercent(String visitPercent) {
		this.visitPercent = visitPercent;
	}
	public String getOperJobCopy() {
		return operJobCopy;
	}
	public void setOperJobCopy(String operJobCopy) {
		this.operJobCopy = operJobCopy;
	}
	public boolean isUnRead() {
		return unRead;
	}
	public void setUnRead(boolean unRead) {
		this.unRead = unRead;
	}
	
	/**
	 * getUser_id and setUser_id read and write the ecUser_id field, so the property name seen
	 * through accessors is user_id while the field name is ecUser_id.
	 */
	public String getUser_id() {
		return ecUser_id;
	}
	public long getEcompId() {
		return ecompId;
	}
	public void setEcompId(long ecompId) {
		this.ecompId = ecompId;
	}
	public void setUser_id(String user_id) {
		this.ecUser_id = user_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getDq() {
		return dq;
	}
	public void setDq(String dq) {
		this.dq = dq;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public int getCnt() {
		return cnt;
	}
	public void setCnt(int cnt) {
		this.cnt = cnt;
	}
	public String getViewTime() {
		return viewTime;
	}
	public void setViewTime(String viewTime) {
		this.viewTime = viewTime;
	}
	
	/**
	 * Deserialization keeps working across class changes only while this value stays the same.
	 */
	private static final long serialVersionUID = -612903131834636885L;
}
