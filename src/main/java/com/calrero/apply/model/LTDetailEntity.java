/*
 * Holds one person's profile details and score counters and builds them from a JSONObject. The
 * public KEY_ constants are the JSON keys that fromJson reads, so changing one changes which field
 * gets filled. fromJson uses only opt lookups, so a missing key leaves the default: an empty
 * string for text and 0 for numbers. None of these reads throws, despite the declared
 * JSONException.
 */
package com.calrero.apply.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LTDetailEntity implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = -901182297872294938L;
	public static final String KEY_NAME_STRING="name";
	public static final String KEY_UID_STRING="user_id";
	public static final String KEY_INDUSTRY="industry";
	public static final String KEY_JOBTITLE="jobtitle";
	public static final String KEY_PHOTO="photo";
	public static final String KEY_CONNECTIONS="connections";
	/**
	 * The JSON key here is connectionRelationType while the field it fills is ismycollection;
	 * fromJson maps one to the other with a default of 0.
	 */
	public static final String KEY_ISMYCOLLECTION="connectionRelationType";
	public static final String KEY_BEST_STRING="best";
	public static final String KEY_GOOD_STRING="good";
	public static final String KEY_WORSE_STRING="worse";
	public static final String KEY_LEVEL="level";

	private int ismycollection =0;//是否是我的联系人
	private String name;
	private int userid;
	private String industryString;
	private String jobtitleString;
	private String photo;//头像
	private int connectionCnt=0; // 人脉数目
	private int best=0;
	private int good=0;
	private int worse=0;
	
	private int level=0;
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getBest() {
		return best;
	}

	public void setBest(int best) {
		this.best = best;
	}

	public int getGood() {
		return good;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public int getWorse() {
		return worse;
	}

	public void setWorse(int worse) {
		this.worse = worse;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getIndustryString() {
		return industryString;
	}

	public void setIndustryString(String industryString) {
		this.industryString = industryString;
	}

	public String getJobtitleString() {
		return jobtitleString;
	}

	public void setJobtitleString(String jobtitleString) {
		this.jobtitleString = jobtitleString;
	}

	public int getIsmycollection() {
		return ismycollection;
	}
	public void setIsmycollection(int ismycollection) {
		this.ismycollection = ismycollection;
	}
	
	public int getConnectionCnt() {
		return connectionCnt;
	}
	public void setConnectionCnt(int connectionCnt) {
		this.connectionCnt = connectionCnt;
	}
	/**
	 * Each field comes from one key. For example {"user_id":"42","name":"x"} gives userid 42,
	 * because optInt coerces the numeric string, and name "x". Every other text field is then
	 * empty and every other number is 0.
	 */
	public static final LTDetailEntity fromJson(JSONObject object) throws JSONException
	{
		LTDetailEntity detailEntity=new LTDetailEntity();
		detailEntity.setName(object.optString(KEY_NAME_STRING));
		detailEntity.setUserid(object.optInt(KEY_UID_STRING));
		detailEntity.setIndustryString(object.optString(KEY_INDUSTRY));
		detailEntity.setJobtitleString(object.optString(KEY_JOBTITLE));
		detailEntity.setPhoto(object.optString(KEY_PHOTO));
		// The explicit default of 0 here is the same value the one-argument optInt calls below
		// fall back to for the other counters.
		detailEntity.setConnectionCnt(object.optInt(KEY_CONNECTIONS,0));
		detailEntity.setIsmycollection(object.optInt(KEY_ISMYCOLLECTION,0));
		detailEntity.setBest(object.optInt(KEY_BEST_STRING));
		detailEntity.setGood(object.optInt(KEY_GOOD_STRING));
		detailEntity.setWorse(object.optInt(KEY_WORSE_STRING));
		detailEntity.setLevel(object.optInt(KEY_LEVEL));
		return detailEntity;
	}
}
