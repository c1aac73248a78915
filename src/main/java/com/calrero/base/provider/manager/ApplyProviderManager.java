/*
 * Eagerly created singleton that fronts IApplyTempProvider. Each method fetches the provider from
 * ProviderManager on every call instead of caching it, and forwards when the result is non-null.
 * Otherwise it returns a fixed fallback of false, null, "0" or 0, or does nothing for void
 * methods. Callers therefore get an answer even when the lookup returns null.
 */
package com.calrero.base.provider.manager;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.manager.BaseManager;
import com.calrero.base.provider.IApplyTempProvider;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ApplyProviderManager extends BaseManager {
    /**
     * Built at class load, so getInstance needs no synchronization.
     */
    private static ApplyProviderManager instance = new ApplyProviderManager();

    private ApplyProviderManager() {
    }

    public static ApplyProviderManager getInstance() {
        return instance;
    }

    /**
     * A false result cannot tell a missing provider apart from the provider itself returning
     * false; dispatchRouter and hadMainPageLoad share this ambiguity.
     */
    public boolean filterResult(Context pContext, BaseResult result) {
        IApplyTempProvider provider = ProviderManager.getInstance().getApplyTempProvider();
        if (provider != null) {
            return provider.filterResult(pContext, result);
        }
        return false;
    }

    public boolean hadMainPageLoad() {
        IApplyTempProvider provider = ProviderManager.getInstance().getApplyTempProvider();
        if (provider != null) {
            return provider.hadMainPageLoad();
        }
        return false;
    }

    public boolean dispatchRouter(Activity activity, String url) {
        IApplyTempProvider provider = ProviderManager.getInstance().getApplyTempProvider();
        if (provider != null) {
            return provider.onDispatchRouter(activity, url);
        }
        return false;
    }

    /**
     * Package-private, unlike the other methods, so only classes in the manager package can
     * trigger it.
     */
    void onApplyHandLogin() {
        IApplyTempProvider provider = ProviderManager.getInstance().getApplyTempProvider();
        if (provider != null) {
            provider.onApplyHandLogin();
        }
    }

    /**
     * Returns null without a provider, so callers must null-check before using the string.
     */
    public String getDelImUserType() {
        IApplyTempProvider provider = ProviderManager.getInstance().getApplyTempProvider();
        if (provider != null) {
            return provider.onDelImUserType();
        }
        return null;
    }

    public String getMainCurrentTab() {
        IApplyTempProvider provider = ProviderManager.getInstance().getApplyTempProvider();
        if (provider != null) {
            return provider.getMainCurrentTab();
        }
        // Fallback tab id when no provider is present, so a caller comparing tabs sees tab "0".
        return "0";
    }

    public void startChatByPosition(FragmentActivity fragmentActivity, H5ChatParam h5ChatParam, LPJobDetailModel nodeParam, boolean isCVTermEnable) {
        IApplyTempProvider provider = ProviderManager.getInstance().getApplyTempProvider();
        if (provider != null) {
            provider.startChatByPosition(fragmentActivity, h5ChatParam, nodeParam, isCVTermEnable);
        }
    }

    /**
     * Both unread counts fall back to 0, so a missing provider looks the same as having no unread
     * messages.
     */
    public int getIMUnreadCount() {
        IApplyTempProvider tempProvider = ProviderManager.getInstance().getApplyTempProvider();
        if (tempProvider != null) {
            return tempProvider.getIMUnreadCount();
        }
        return 0;
    }

    public int getNonIMUnreadCount() {
        IApplyTempProvider tempProvider = ProviderManager.getInstance().getApplyTempProvider();
        if (tempProvider != null) {
            return tempProvider.getNonIMUnreadCount();
        }
        return 0;
    }

}
