/*
 * Eagerly created singleton that fronts IIMProvider. Every forwarding method fetches the provider
 * from ProviderManager at call time instead of holding a reference, so it uses whatever the lookup
 * returns at that moment. When the lookup is null, void calls are skipped and queries return null,
 * false, fixed labels or a new empty list. getIMId is the exception: it reports an error to its
 * callback.
 */
package com.calrero.base.provider.manager;

import android.app.Activity;

import com.calrero.base.bean.BaseIMBizDataBean;
import com.calrero.base.bean.IMConfigBean;
import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.bean.VideoInterviewCheckBean;
import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.interfaces.ISwitchToApplySuccessListener;
import com.calrero.base.manager.BaseManager;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.net.param.IMIdParam;
import com.calrero.base.net.result.ImidResult;
import com.calrero.base.provider.IIMProvider;
import com.calrero.core.interfaces.OnResultDataListener;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;
import com.calrero.swift.emchat.listener.LPEMNotificationListener;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

import java.util.ArrayList;
import java.util.List;

public class IMProviderManager extends BaseManager {
    /**
     * Created at class load, so getInstance always returns the same instance without locking.
     */
    private static IMProviderManager instance = new IMProviderManager();

    private IMProviderManager() {
    }

    public static IMProviderManager getInstance() {
        return instance;
    }

    /**
     * getApplicationLifeListener is not declared on IIMProvider itself; it comes through the
     * IModuleBaseProvider it extends. Returns null when no IM provider is found.
     */
    public IApplicationLifeListener provideApplicationLifeListener() {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            return provider.getApplicationLifeListener();
        }
        return null;
    }

    /**
     * Returns the Class rather than an instance, and null without a provider, so callers must
     * check before instantiating.
     */
    public Class getConversationFragment() {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            return provider.getConversationFragment();
        }
        return null;
    }

    /**
     * Login and logout are no-ops without a provider, so no error reaches the caller when the IM
     * provider is absent.
     */
    public void loginApplyIM() {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            provider.loginIM();
        }
    }

    public void logoutApplyIM() {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            provider.logoutIM();
        }
    }

    /**
     * Add and remove each look the provider up separately; if it is null at add time, the listener
     * is never registered, even if a provider is found later.
     */
    public void addUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener listener) {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            provider.addUnReadCountChangeListener(listener);
        }
    }

    public void removeUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener listener) {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            provider.removeUnReadCountChangeListener(listener);
        }
    }

    /**
     * The generic bound only passes the caller's bean type through; this manager performs no type
     * check.
     */
    public <T extends BaseIMBizDataBean> void addCMDMsgListener(ICMDMsgResultListener<T> resultListener) {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            provider.addCMDMsgListener(resultListener);
        }
    }

    public <T extends BaseIMBizDataBean> void removeCMDMsgListener(ICMDMsgResultListener<T> resultListener) {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            provider.removeCMDMsgListener(resultListener);
        }
    }

    /**
     * Unlike the other forwarding methods, this one reports the missing provider: the callback
     * receives an HttpErrorProxy with a fixed message, and a null callback is simply skipped.
     */
    public void getIMId(IMIdParam params, NetOperate.SimpleRequestCallBack<ImidResult> back) {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            provider.getIMId(params, back);
        } else {
            if (back != null) {
                back.onErrorResponse(new HttpErrorProxy("IIMProvider == null"));
            }
        }
    }

    public void loadAllUnReadMsgCount() {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            provider.loadAllUnReadMsgCount();
        }
    }

    public void updateIMConfig() {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            provider.updateIMConfig();
        }
    }

    /**
     * Both login hooks come from IApplyModuleBaseProvider and behave like the company and discover
     * managers' versions: skipped, or null, without a provider.
     */
    public void onRunAloneAfterLoginSuccess(Activity activity) {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            provider.onRunAloneAfterLoginSuccess(activity);
        }
    }

    public IApplyHandLoginListener getApplyHandLoginListener() {
        IIMProvider provider = ProviderManager.getInstance().getIMProvider();
        if (provider != null) {
            return provider.getApplyHandLoginListener();
        }
        return null;
    }

    public void checkVideoInterviewStatus(VideoInterviewCheckBean checkBean) {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            imProvider.checkVideoInterviewStatus(checkBean);
        }
    }

    /**
     * The three interview-state queries all default to false, so a missing provider reads as no
     * interview running or waiting.
     */
    public boolean isInterviewActivityRunning() {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            return imProvider.isInterviewActivityRunning();
        }
        return false;
    }

    public boolean isVideoInterviewing() {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            return imProvider.isVideoInterviewing();
        }
        return false;
    }

    public boolean isVideoInterviewWaiting() {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            return imProvider.isVideoInterviewWaiting();
        }
        return false;
    }

    /**
     * Null without a provider, as with getApplyHandLoginListener.
     */
    public ISwitchToApplySuccessListener getSwitchToApplySuccessListener() {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            return imProvider.getSwitchToApplySuccessListener();
        }
        return null;
    }

    /**
     * Without a provider this reports false, the same as a provider that shows no notification
     * view.
     */
    public boolean hasNewMsgNotificationView() {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            return imProvider.hasNewMsgNotificationView();
        }
        return false;
    }

    /**
     * Falls back to a fixed Chinese label when no provider is found; the chat-title getter below
     * does the same with its own label.
     */
    public String getInviteApplyConfigMainTitle() {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            return imProvider.getInviteApplyConfigMainTitle();
        }
        return "应聘邀请";
    }

    public String getInviteApplyConfigChatTitle() {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            return imProvider.getInviteApplyConfigChatTitle();
        }
        return "接受邀请";
    }

    /**
     * Returns a new empty ArrayList without a provider, so callers can iterate without a null
     * check, and changes to that list touch nothing shared.
     */
    public List<String> getMessagePageScenes() {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            return imProvider.getMessagePageScenes();
        }
        return new ArrayList<>();
    }

    /**
     * Same fresh empty-list fallback as getMessagePageScenes, so this branch never returns null.
     */
    public List<BatchRequestBuilder<? extends BaseResult>> getAfterLoginIMBuilderList() {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            return imProvider.getAfterLoginIMBuilderList();
        }
        return new ArrayList<>();
    }

    /**
     * Lookup works as it does for the unread-count listeners: a listener offered while no provider
     * exists is never registered.
     */
    public void addNewestConversationListener(LPEMNotificationListener listener) {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            imProvider.addNewestConversationListener(listener);
        }
    }


    public void removeNewestConversationListener(LPEMNotificationListener listener) {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            imProvider.removeNewestConversationListener(listener);
        }
    }

    /**
     * Without a provider the listener is never called, so a caller waiting on it gets neither a
     * result nor an error.
     */
    public void loadImUserInfo(String userId, OnResultDataListener<IMUserInfoBean> resultDataListener) {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            imProvider.loadImUserInfo(userId, resultDataListener);
        }
    }


    /**
     * As with loadImUserInfo, no provider means the listener never fires.
     */
    public void loadImConfig(OnResultDataListener<IMConfigBean> resultDataListener) {
        IIMProvider imProvider = ProviderManager.getInstance().getIMProvider();
        if (imProvider != null) {
            imProvider.loadImConfig(resultDataListener);
        }
    }


}
