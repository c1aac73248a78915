/*
 * Sort screen contract: position data, failure or no-network state, and a call to close.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.home.HomePositionResult;

public interface IMainSortView {
    void finish();

    void loadComplete(HomePositionResult.Data data);

    void showFail();

    void noNet();
}
