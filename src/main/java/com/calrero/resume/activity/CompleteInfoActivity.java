/*
 * Hosts a step-by-step series of fragments that fill in the user's account information. The base
 * class loads the need-improve-info status from the gateway URL. onResponse stores that data, has
 * the presenter build the fragment list, and shows the first fragment. Fragments report back
 * through the listener interface: each finished step goes to the presenter, onNextFragment swaps
 * in the fragment it is given, and onAllComplete refreshes user info before leaving. A fragment
 * can take over the back button by registering a listener.
 */
package com.calrero.resume.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseStatusActivity;
import com.calrero.base.bean.userinfo.UserInfoStatusBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.OnBackPressListener;
import com.calrero.base.net.param.BaseEmptyParam;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.R;
import com.calrero.resume.fragment.completeinfo.CompleteInfoBaseFragment;
import com.calrero.resume.interfaces.ICompleteInfoCommunicateListener;
import com.calrero.resume.model.result.UserAccountInfoStatusResult;
import com.calrero.resume.mvp.presenter.CompleteInfoActivityPresenter;
import com.calrero.resume.mvp.view.ICompleteInfoActivityView;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 完善信息页面
 */
public class CompleteInfoActivity extends BaseStatusActivity<BaseEmptyParam, UserAccountInfoStatusResult>
        implements ICompleteInfoCommunicateListener, ICompleteInfoActivityView {

    private OnBackPressListener backPressListener;
    private CompleteInfoActivityPresenter presenter;
    private UserInfoStatusBean infoStatusBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The zero transition removes the enter animation. Swipe-back is turned off, so back press
        // is the way out of this screen.
        overridePendingTransition(0, 0);
        setSwipeBackEnable(false);
        hideTitleBar();
    }

    @Override
    protected void initParam() {
        super.initParam();
        setOpenRepeat(false);
        presenter = new CompleteInfoActivityPresenter(this);
    }

    @Override
    protected int onChildContentLayoutId() {
        return R.layout.resume_activity_complete_info;
    }


    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.cresume.register.app.need-improve-info";
    }

    @Override
    protected BaseEmptyParam onRequestParam() {
        return new BaseEmptyParam();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Stores the time the user entered this page, under a key unique to each user.
        recordTime();
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // While a fragment has registered a listener, that listener handles back completely and
        // the activity's default back is skipped. Setting the listener to null brings the default
        // back.
        if (backPressListener != null) {
            backPressListener.onPressBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResponse(UserAccountInfoStatusResult result) {
        // The response is dropped when isActivitySafe reports false, before any fragment is
        // touched.
        if (!BaseUtils.isActivitySafe(this))
            return;
        // Stored before replaceFragment runs, because replaceFragment hands this bean to every
        // fragment it shows.
        infoStatusBean = result.data;
        presenter.initFragmentList(result);
        replaceFragment(presenter.getFirstFragment());
    }

    @Override
    public void setBackPressListener(OnBackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    public void completeItemInfoSuccess(CompleteInfoBaseFragment currentFragment) {
        presenter.whenItemCompleteSuccess(currentFragment);
    }

    @Override
    public void onAllComplete() {
        presenter.updateUserInfo();
        // If the main page has already loaded, this screen simply finishes. Otherwise the
        // new-register flag is cleared and the home activity is started, and this activity is not
        // finished here.
        if (ApplyProviderManager.getInstance().hadMainPageLoad()) {
            finishActivity();
        } else {
            UserInfoStore.setNewRegister(false);
            SchemeUtils.startApplyHomeActivity();
        }
    }

    @Override
    public void onNextFragment(CompleteInfoBaseFragment nextFragment) {
        replaceFragment(nextFragment);
    }

    /**
     * A null fragment is ignored. Each shown fragment is made non-skippable, receives the status
     * bean, and is told whether it is the last step. The commit here allows state loss.
     */
    public void replaceFragment(CompleteInfoBaseFragment baseFragment) {
        if (baseFragment == null) {
            return;
        }
        baseFragment.setCanSkip(false);
        baseFragment.setInfoStatus(infoStatusBean);
        // The last-step flag comes from the presenter's list, so it is correct only after
        // initFragmentList has run.
        baseFragment.setLastStep(presenter.isLastStep(baseFragment));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flContainer, baseFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The key is the user id followed by "LAST_PERFECT". For example, user id 42 gives
     * "42LAST_PERFECT". The value is a timestamp in milliseconds.
     */
    private void recordTime() {
        //记录进入完善信息页的时间
        SPUtils.put(UserInfoStore.getUserId() + "LAST_PERFECT", System.currentTimeMillis());
    }

    /**
     * Tracing calls surround super.onCreate so that the creation span includes the base class
     * setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
