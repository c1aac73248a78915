/*
 * Singleton that forwards company-module calls to the ICompanyProvider fetched from
 * ProviderManager on each call. When the lookup yields null, void calls are skipped and getters
 * return null or an empty string.
 */
package com.calrero.base.provider.manager;

import android.app.Activity;

import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.manager.BaseManager;
import com.calrero.base.provider.ICompanyProvider;

public class CompanyProviderManager extends BaseManager {
    private static CompanyProviderManager instance = new CompanyProviderManager();

    private CompanyProviderManager() {
    }

    public static CompanyProviderManager getInstance() {
        return instance;
    }

    public void onRunAloneAfterLoginSuccess(Activity activity) {
        ICompanyProvider provider = ProviderManager.getInstance().getCompanyProvider();
        if (provider != null) {
            provider.onRunAloneAfterLoginSuccess(activity);
        }
    }

    /**
     * A null return can mean either no provider or a provider without a listener, so callers must
     * null-check.
     */
    public IApplyHandLoginListener getApplyHandLoginListener() {
        ICompanyProvider provider = ProviderManager.getInstance().getCompanyProvider();
        if (provider != null) {
            return provider.getApplyHandLoginListener();
        }
        return null;
    }

    public String getCompanyVideoPageName() {
        ICompanyProvider provider = ProviderManager.getInstance().getCompanyProvider();
        if (provider != null) {
            return provider.getCompanyVideoPageName();
        }
        // The empty-string fallback lets callers compare page names without a null check.
        return "";
    }
}
