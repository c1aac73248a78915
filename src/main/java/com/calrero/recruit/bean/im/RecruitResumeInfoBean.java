/*
 * Adds a resume kind string to the inherited resume information, without checking its value.
 */
package com.calrero.recruit.bean.im;

import com.calrero.recruit.util.imwapper.bean.bizdata.ResumeInfoBean;

/**
 * Name:简历扩展信息
 */

public class RecruitResumeInfoBean extends ResumeInfoBean {
	private String resumeKind;// "RECOMMEND" "REPO"

	public String getResumeKind() {
		return resumeKind;
	}

	public void setResumeKind(String resumeKind) {
		this.resumeKind = resumeKind;
	}
}
