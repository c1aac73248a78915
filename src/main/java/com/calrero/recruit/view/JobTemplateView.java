/*
 * Callbacks for a job-title template screen: they deliver the loaded templates, and a check result
 * together with the word that was selected.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.CheckWeakResult;
import com.calrero.recruit.net.result.GetTemplateResult;

import java.util.List;

public interface JobTemplateView {

	void loadComplete(List<GetTemplateResult.JobTitleTemplateForm> list);

	void checkWeakSuccess(CheckWeakResult.Data data, String selectWord);

}
