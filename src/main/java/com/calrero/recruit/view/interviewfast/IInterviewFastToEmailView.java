/*
 * Callbacks for sending to email: a base result on success and a message string on error.
 */
package com.calrero.recruit.view.interviewfast;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public interface IInterviewFastToEmailView {
	void onLoadData(BaseResult result);
	void onLoadError(String errorMessage);
}
