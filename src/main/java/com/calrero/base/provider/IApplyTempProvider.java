/*
 * Contract that ApplyProviderManager and ApplyTempProviderManager forward to. It covers main-page
 * state, router dispatch, social-position applies, chat launch and unread counts. It extends
 * IModuleBaseProvider directly rather than IApplyModuleBaseProvider.
 */
package com.calrero.base.provider;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.interfaces.IMainPageCreateListener;
import com.calrero.base.net.param.SocialApplyParam;
import com.calrero.base.net.result.SocialApplyResult;
import com.calrero.lovebridge.provider.IModuleBaseProvider;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public interface IApplyTempProvider extends IModuleBaseProvider {

    void addMainPageCreateListener(IMainPageCreateListener iMainPageCreateListener);

    /**
     * Results arrive through the callback; ApplyTempProviderManager reports an error on it instead
     * when no provider is found.
     */
    void onApplySocialPosition(SocialApplyParam param, NetOperate.SimpleRequestCallBack<SocialApplyResult> simpleRequestCallBack);

    /**
     * ApplyProviderManager passes this boolean back unchanged and returns false when no provider
     * exists.
     */
    boolean filterResult(Context pContext, BaseResult result);

    boolean hadMainPageLoad();

    boolean onDispatchRouter(Activity pActivity, String pUrl);

    void onApplyHandLogin();

    String onDelImUserType();

    /**
     * ApplyProviderManager substitutes "0" for this value when no provider exists.
     */
    String getMainCurrentTab();

    void startChatByPosition(FragmentActivity pFragmentActivity, H5ChatParam pH5ChatParam, LPJobDetailModel lpJobDetailModel, boolean isCVTermEnable);

    int getIMUnreadCount();

    int getNonIMUnreadCount();

}
