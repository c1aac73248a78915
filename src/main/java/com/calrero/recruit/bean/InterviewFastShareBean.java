/*
 * Plain mutable holder for nine resume-related string fields that are passed along together. The
 * fields are public and also have matching getters and setters that read and write them directly
 * with no checks. Either access path therefore sees the same value.
 */
package com.calrero.recruit.bean;

public class InterviewFastShareBean {
	public String resId;
	public String resName;
	public String school;
	public String special;
	public String resDqName;
	public String resEduName;
	public String resWorkYear;
	public String curJob;
	public String curCompany;
	
	/**
	 * Stores every argument as given, in parameter order. Null values are kept, because no field
	 * has a default.
	 */
	public InterviewFastShareBean(String resId, String resName, String school, String special, String resDqName,
								  String resEduName, String resWorkYear, String curJob, String curCompany) {
		this.resId = resId;
		this.resName = resName;
		this.school = school;
		this.special = special;
		this.resDqName = resDqName;
		this.resEduName = resEduName;
		this.resWorkYear = resWorkYear;
		this.curJob = curJob;
		this.curCompany = curCompany;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public String getResDqName() {
		return resDqName;
	}

	public void setResDqName(String resDqName) {
		this.resDqName = resDqName;
	}

	public String getResEduName() {
		return resEduName;
	}

	public void setResEduName(String resEduName) {
		this.resEduName = resEduName;
	}

	public String getResWorkYear() {
		return resWorkYear;
	}

	public void setResWorkYear(String resWorkYear) {
		this.resWorkYear = resWorkYear;
	}

	public String getCurJob() {
		return curJob;
	}

	public void setCurJob(String curJob) {
		this.curJob = curJob;
	}

	public String getCurCompany() {
		return curCompany;
	}

	public void setCurCompany(String curCompany) {
		this.curCompany = curCompany;
	}
}
