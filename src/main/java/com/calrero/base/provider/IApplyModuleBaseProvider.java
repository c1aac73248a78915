/*
 * Declares the login hooks inherited by the company, discover, IM, live, position, resume and
 * user-home provider interfaces, on top of IModuleBaseProvider.
 */
package com.calrero.base.provider;

import android.app.Activity;

import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.interfaces.ISwitchToApplySuccessListener;
import com.calrero.lovebridge.provider.IModuleBaseProvider;

public interface IApplyModuleBaseProvider extends IModuleBaseProvider {

    void onRunAloneAfterLoginSuccess(Activity activity);

    IApplyHandLoginListener getApplyHandLoginListener();

    ISwitchToApplySuccessListener getSwitchToApplySuccessListener();
}
