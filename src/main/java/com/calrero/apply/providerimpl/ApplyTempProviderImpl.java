package com.calrero.apply.providerimpl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.util.SocialPositionApplyUtils;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.interfaces.IMainPageCreateListener;
import com.calrero.base.net.param.SocialApplyParam;
import com.calrero.base.net.result.SocialApplyResult;
import com.calrero.base.provider.IApplyTempProvider;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

/**
 * Apply-side implementation of the temp provider. Most methods forward to ApplyApplication,
 * TabHomeFragmentActivity or utility classes.
 */
public class ApplyTempProviderImpl implements IApplyTempProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public IApplicationLifeListener getApplicationLifeListener(){
        return ApplyApplication.getInstance();
    }

    @Override
    public void onApplySocialPosition(SocialApplyParam param, NetOperate.SimpleRequestCallBack<SocialApplyResult> callBack) {
        // A null or invalid param returns without invoking callBack, so a caller waiting on it
        // gets no answer.
        if (param == null || !param.isParamValid()) {
            return;
        }
        ApplyModel model = new ApplyModel();
        model.applySocialPosition(param,callBack);
    }

    @Override
    public boolean onDispatchRouter(Activity activity, String data) {
        return RouterManager.jumpTo(data, activity);
    }

    @Override
    public void onApplyHandLogin() {
        ApplyApplication.getInstance().dispatchApplyHandLogin();
    }

    @Override
    public boolean filterResult(Context context, BaseResult result) {
        return Utils.handleStatus(context, result);
    }

    @Override
    public boolean hadMainPageLoad(){
        // True only while a TabHomeFragmentActivity is on the activity stack.
        return LPActivityStackManager.getInstance().hasActivity(TabHomeFragmentActivity.class);
    }

    @Override
    public void addMainPageCreateListener(IMainPageCreateListener listener) {
        ApplyApplication.getInstance().addMainPageCreateListener(listener);
    }

    @Override
    public String onDelImUserType() {
        return ApplyApplication.getInstance().getDelImUserType();
    }

    @Override
    public String getMainCurrentTab() {
        return TabHomeFragmentActivity.getCurrentTab();
    }

    @Override
    public void startChatByPosition(FragmentActivity context, H5ChatParam param, LPJobDetailModel tlogModel, boolean dmpFilterConversation) {
        SocialPositionApplyUtils.chatInPositionDetailPage(context,param, tlogModel,dmpFilterConversation);
    }

    @Override
    public int getIMUnreadCount() {
        // Stays 0 when no home activity is found. Callers cannot tell an empty count from a
        // missing home page.
        int count = 0;
        Activity activity = LPActivityStackManager.getInstance().findActivityByClass(TabHomeFragmentActivity.class);
        if (activity instanceof TabHomeFragmentActivity){
            count = ((TabHomeFragmentActivity)activity).getIMUnreadCount();
        }
        return count;
    }

    @Override
    public int getNonIMUnreadCount() {
        // Same lookup and fallback as the IM count: 0 when the home activity is absent.
        int count = 0;
        Activity activity = LPActivityStackManager.getInstance().findActivityByClass(TabHomeFragmentActivity.class);
        if (activity instanceof TabHomeFragmentActivity){
            count = ((TabHomeFragmentActivity)activity).getNonIMUnreadCount();
        }
        return count;
    }
}
