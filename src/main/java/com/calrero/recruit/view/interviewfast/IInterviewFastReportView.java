/*
 * Callbacks for a read-only report screen: the loaded report data, a load error message or a
 * no-network message.
 */
package com.calrero.recruit.view.interviewfast;

import com.calrero.recruit.net.result.interviewfast.InterviewFastReportResult;

public interface IInterviewFastReportView {
	void onLoadData(InterviewFastReportResult.Data data);
	void onLoadError(String errorMessage);
	void onLoadNotNet(String errorMessage);
}
