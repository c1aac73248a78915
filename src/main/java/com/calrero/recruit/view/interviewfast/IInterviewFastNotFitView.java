/*
 * Callbacks for a not-fit screen: loaded data with error and no-network paths, then a submit that
 * either succeeds or fails with a message.
 */
package com.calrero.recruit.view.interviewfast;

import com.calrero.recruit.net.result.interviewfast.InterviewFastNotFitResult;

public interface IInterviewFastNotFitView {
	void onLoadData(InterviewFastNotFitResult.Data data);

	void onLoadError(String errorMessage);

	void onLoadNotNet(String errorMessage);

	void onSubmitError(String errorMessage);

	void onSubmitSuccess();
}
