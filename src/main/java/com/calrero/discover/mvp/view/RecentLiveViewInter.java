/*
 * Lets a holder hand its recent-live widget to callers that need to drive it.
 */
package com.calrero.discover.mvp.view;

import com.calrero.discover.activity.live.widget.DiscoverRecentLiveView;

public interface RecentLiveViewInter {
    DiscoverRecentLiveView getRecentLiveView();
}
