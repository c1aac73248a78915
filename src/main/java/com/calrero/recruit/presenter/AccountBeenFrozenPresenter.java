/*
 * Gives a frozen-account screen two actions that both work through the stored context. One hands
 * the user over to the apply side through ApplyBridgeUtils, and the other logs out with the user
 * given as the logout reason.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.util.ApplyBridgeUtils;
import com.calrero.recruit.util.LPUtilities;

public class AccountBeenFrozenPresenter {
    private Context mContext;

    public AccountBeenFrozenPresenter(Context context) {
        mContext = context;
    }

    public void applyJob(){
        ApplyBridgeUtils.changeUserToApply(mContext);
    }

    public void loginOut() {
        LPUtilities.quitLogin(mContext, LogoutReason.BY_USER);
    }
}
