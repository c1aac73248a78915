/*
 * Serializable job-title entry pairing a code and a name with a job count.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class JobTitleDto implements Serializable {
	/**
	 * jobcount
	 */
	public int count;
	/**
	 * code
	 */
	public String jobTitleCode;
	/**
	 * name
	 */
	public String jobTitleName;

	@Override
	public String toString() {
		// Prints all three fields in bracketed form for logging.
		return "JobTitleDto [count=" + count + ", jobTitleCode=" + jobTitleCode + ", jobTitleName=" + jobTitleName
				+ "]";
	}
}
