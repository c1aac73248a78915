/*
 * Receives account info for a public transfer recheck, a failure message or a no-network state,
 * and gives callers its Activity.
 */
package com.calrero.recruit.view;

import android.app.Activity;

import com.calrero.recruit.net.result.recheck.AccountInfoVoResult;

public interface IPublicTransferReCheckView {
    void loadComplete(AccountInfoVoResult result);

    void loadFail(String msg);

    void noNet();

    Activity getActivity();
}
