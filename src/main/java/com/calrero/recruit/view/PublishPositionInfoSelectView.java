/*
 * A single callback that delivers a recommended-salary result to a position-info selection screen.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.RecommendSalaryResult;

public interface PublishPositionInfoSelectView {

	void loadComplete(RecommendSalaryResult result);
}
