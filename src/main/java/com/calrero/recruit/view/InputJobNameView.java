/*
 * Callbacks for job-name input: they deliver input hints and a checked word, and the
 * list-suggestion callback is deprecated.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.bean.JobNameModel;
import com.calrero.recruit.net.result.InputHintSuggest;

import java.util.List;

public interface InputJobNameView {

	@Deprecated
	void loadSuggestComplete(List<JobNameModel> listModel);

	void loadHintComplete(InputHintSuggest.Data result);

	void checkSuccess(String word);
}
