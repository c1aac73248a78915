/*
 * Receives recheck status info, a failure message or a no-network state, and gives callers its
 * Activity.
 */
package com.calrero.recruit.view;

import android.app.Activity;

import com.calrero.recruit.net.result.auth.ReCheckStatusInfo;

public interface IReCheckStatusView {
    void loadComplete(ReCheckStatusInfo result);

    void loadFail(String msg);

    void noNet();

    Activity getActivity();
}
