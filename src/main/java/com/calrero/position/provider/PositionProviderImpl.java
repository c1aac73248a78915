/*
 * Position provider with no behaviour of its own. init and onRunAloneAfterLoginSuccess do nothing,
 * and all three listener getters return null. Any caller that uses this provider therefore
 * receives no apply-login, switch-to-apply-success or application-life listener.
 */
package com.calrero.position.provider;

import android.app.Activity;
import android.content.Context;

import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.interfaces.ISwitchToApplySuccessListener;
import com.calrero.base.provider.IPositionProvider;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

public class PositionProviderImpl implements IPositionProvider {

    @Override
    public void init(Context application) {

    }

    @Override
    public IApplyHandLoginListener getApplyHandLoginListener() {
        return null;
    }

    @Override
    public void onRunAloneAfterLoginSuccess(Activity activity) {

    }

    @Override
    public ISwitchToApplySuccessListener getSwitchToApplySuccessListener() {
        return null;
    }

    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        return null;
    }
}
