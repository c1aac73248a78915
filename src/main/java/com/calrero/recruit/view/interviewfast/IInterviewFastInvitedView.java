/*
 * Callbacks for an invitation screen in two groups, loading data and submitting it. Each group has
 * a success path, an error path and a no-network path, and the failure paths carry a message
 * string.
 */
package com.calrero.recruit.view.interviewfast;

import com.calrero.recruit.net.result.interviewfast.InterviewFastInvitedResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public interface IInterviewFastInvitedView {
	void onLoadData(InterviewFastInvitedResult.Data data);
	void onLoadError(String errorMessage);
	void onLoadNotNet(String errorMessage);

	void sendDataSuccess(BaseResult result);
	void onSubmitError(String errorMessage);
	void onSubmitNotNet(String errorMessage);
}
