/*
 * Carries the outcome of an action on a job: its id, an optional kind, a success flag and a count
 * change.
 */
package com.calrero.apply.event;

public class ApplyEvent {

	public boolean mIsSuccess;

	public long mJobId;
	public String jobKind;

	public int mCountChange;

	public ApplyEvent(long jobId, String jobKind, boolean isSuccess,
			int countChange) {
		this.mIsSuccess = isSuccess;
		this.mJobId = jobId;
		this.mCountChange = countChange;
		this.jobKind = jobKind;
	}

	/**
	 * Leaves jobKind null, so readers must allow for a missing kind.
	 */
	public ApplyEvent(long jobId, boolean isSuccess, int countChange) {
		this.mIsSuccess = isSuccess;
		this.mJobId = jobId;
		this.mCountChange = countChange;
	}

	public ApplyEvent() {
	}

}
