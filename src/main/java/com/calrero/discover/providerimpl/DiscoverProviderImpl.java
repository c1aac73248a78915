/*
 * Discover module's provider implementation. Its only real work is rebuilding the home config
 * through the config manager singleton after login succeeds in a stand-alone run. init does
 * nothing, and each listener getter returns null, so callers must handle absent listeners.
 */
package com.calrero.discover.providerimpl;

import android.app.Activity;
import android.content.Context;

import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.interfaces.ISwitchToApplySuccessListener;
import com.calrero.base.provider.IDiscoverProvider;
import com.calrero.discover.manager.DiscoverHomeConfigManager;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

public class DiscoverProviderImpl implements IDiscoverProvider {

    @Override
    public void init(Context context) {

    }


    @Override
    public void onRunAloneAfterLoginSuccess(Activity activity) {
        // Passes null rather than a prepared bean, leaving the config manager to build the home
        // config on its own.
        DiscoverHomeConfigManager.getInstance().initHomeConfigBean(null);
    }

    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        return null;
    }

    @Override
    public ISwitchToApplySuccessListener getSwitchToApplySuccessListener() {
        return null;
    }

    @Override
    public IApplyHandLoginListener getApplyHandLoginListener() {
        return null;
    }

}
