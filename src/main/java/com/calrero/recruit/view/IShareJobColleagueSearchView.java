/*
 * Delivers share-job data for a colleague search key.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.SharejobResult;

public interface IShareJobColleagueSearchView {
    void upDateListUi(String key,SharejobResult.Data data);
}
