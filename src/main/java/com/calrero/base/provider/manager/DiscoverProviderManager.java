/*
 * Singleton that forwards the two login hooks to the IDiscoverProvider looked up on every call.
 * With no provider, the login callback is skipped and the listener getter returns null.
 */
package com.calrero.base.provider.manager;

import android.app.Activity;

import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.manager.BaseManager;
import com.calrero.base.provider.IDiscoverProvider;

public class DiscoverProviderManager extends BaseManager {
    private static DiscoverProviderManager instance = new DiscoverProviderManager();

    private DiscoverProviderManager() {
    }

    public static DiscoverProviderManager getInstance() {
        return instance;
    }

    /**
     * Does nothing when the lookup is null, so the activity passed in gets no post-login handling
     * from this module.
     */
    public void onRunAloneAfterLoginSuccess(Activity activity) {
        IDiscoverProvider provider = ProviderManager.getInstance().getDiscoverProvider();
        if (provider != null) {
            provider.onRunAloneAfterLoginSuccess(activity);
        }
    }

    public IApplyHandLoginListener getApplyHandLoginListener() {
        IDiscoverProvider provider = ProviderManager.getInstance().getDiscoverProvider();
        if (provider != null) {
            return provider.getApplyHandLoginListener();
        }
        return null;
    }

}
