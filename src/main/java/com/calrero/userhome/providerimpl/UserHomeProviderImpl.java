/*
 * Connects this module to the host. After a standalone login it opens the personal home page for
 * the current dynamic user id. It also exposes the module application singleton as the lifecycle
 * listener.
 */
package com.calrero.userhome.providerimpl;

import android.app.Activity;
import android.content.Context;

import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.interfaces.ISwitchToApplySuccessListener;
import com.calrero.base.provider.IUserHomeProvider;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.userhome.activity.PersonalHomePageActivity;
import com.calrero.userhome.application.UserHomeApplication;

public class UserHomeProviderImpl implements IUserHomeProvider {

    /**
     * Empty body, so initialising the provider sets nothing up.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void onRunAloneAfterLoginSuccess(Activity context) {
        PersonalHomePageActivity.show(context, UserInfoStore.getDynamicUserId(), 3);
    }

    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        return UserHomeApplication.getInstance();
    }

    /**
     * Returns null, like the switch listener below. This module supplies neither listener, so
     * callers must handle null.
     */
    @Override
    public IApplyHandLoginListener getApplyHandLoginListener() {
        return null;
    }

    @Override
    public ISwitchToApplySuccessListener getSwitchToApplySuccessListener() {
        return null;
    }

}
