/*
 * Shared base of the job-detail views: fill views from a job bean, a load failure, and an error
 * message.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.model.CJobBean;

public interface ISocialPositionBaseView extends ILPBaseView {
	void initJobViews(CJobBean job);
	void showLoadFailure();
	void showError(String msg);
}
