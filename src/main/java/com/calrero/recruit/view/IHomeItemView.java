/*
 * Contract for one resume list tab on the home page; callers read the request parameters and
 * module tag from it, then push result pages, empty, error and no-network states, and
 * negative-feedback results.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.param.home.HomeResumeParam;
import com.calrero.recruit.net.result.MatchResumesResult;
import com.calrero.recruit.net.result.home.HomeResumeResult;

public interface IHomeItemView {
    HomeResumeParam getRequestParam();

    /**
     * Further pages arrive through onLoadMoreData, and their failures through loadMoreError rather
     * than loadError.
     */
    void onResumeData(HomeResumeResult result, boolean first);

    void noData();

    void noNetWork();

    void loadError();

    void loadMoreError();

    void onLoadMoreData(HomeResumeResult result);

    void onSearch();

    void loadNegativeFeedbackSuccess(int position, String msg);

    int getResumeModuleTag();

    /**
     * Matched resumes have their own calls to add them, mark the adding finished, and remove them.
     */
    void addMatcherResumes(MatchResumesResult.Data resumes);

    void addMatcherFinish();

    void removeMatcherResumes();
}
