/*
 * Holds one recommended-resume card: read state, placeholder flag, user and job fields, several
 * ids and keys, and a ResumeDetailParam.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.net.param.ResumeDetailParam;

/**
 * 推荐简历列表对象
 */
public class ResumeCardBean {
	/**
	 * 已读
	 */
	public boolean beenRead;
	/**
	 * 没推荐简历就默认显示placehold
	 */
	public boolean isEmpty;

	public String replyUserId;
	public String userName;
	public String cJobTitle;
	/**
	 * 筛选页的入参
	 */
	public String fkId;
	public String skId;

	public long relationId;

	public String resumeKind;

	public String headId;
	public String refer;
	public ResumeDetailParam param;

	public String ckId;
	public String authKey;
	public String sfrom;




	/**
	 * Leaves param null and beenRead false, unlike the no-arg constructor, so code that reads
	 * param on such a card must check for null.
	 */
	public ResumeCardBean(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}


	/**
	 * Always creates a ResumeDetailParam, so param starts non-null.
	 */
	public ResumeCardBean() {
		beenRead = false;
		param = new ResumeDetailParam();
	}
}
