/*
 * Callbacks for a quick-match feedback list: they deliver the feedback entries and report item
 * removals, and only the unlike removal carries a success flag.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.QuickMatchFeedbackListResult;

import java.util.List;

public interface QuickMatchListView {

    void deleteItemToSms();

    void deleteItemToUnlike(boolean isSuccess);
    
	void getFeedbackList(List<QuickMatchFeedbackListResult.QuickMatchFeedbackEntity> entities);

}
