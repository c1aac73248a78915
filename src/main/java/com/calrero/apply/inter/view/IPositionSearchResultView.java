/*
 * Position search screen with two separate success and failure pairs: one for recommended jobs and
 * one for the search result itself.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.net.result.PositionSearchResult;
import com.calrero.apply.net.result.RecommendJobsResult;

public interface IPositionSearchResultView {
    void successPositionResult(RecommendJobsResult recommendJobsResult);

    void failPositionResult();

    void successSearchResult(PositionSearchResult positionSearchResult);

    void failSearchResult();
}
