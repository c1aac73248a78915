/*
 * A single callback that hands the loaded publish-success data to its screen.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.PublishSuccessResult;

public interface PublishSuccessView {

	void loadSuccess(PublishSuccessResult.Data publishSuccessEntity);
}
