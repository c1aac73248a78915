/*
 * Hosts the company-shielding flow. The base status activity loads guide data from the
 * shield-guide gateway URL, and onResponse passes that data to CompanyShieldActivityPresenter once
 * the screen has switched to content. The guide, list, match and no-match screens are fragments
 * swapped into flContainer through the OnCompanyShieldProviderListener callbacks. Those callbacks
 * also let a fragment show or hide the title and the help icon, and take over back handling.
 * onGuideComplete ends the guide by swapping in the shield list and posting a mine_privacy event.
 */
package com.calrero.company.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseStatusActivity;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.OnBackPressListener;
import com.calrero.base.net.param.BaseEmptyParam;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.company.R;
import com.calrero.company.constants.CompanyUrlConstants;
import com.calrero.company.fragment.CompanyShieldBaseFragment;
import com.calrero.company.fragment.CompanyShieldListFragment;
import com.calrero.company.fragment.CompanyShieldMatchFragment;
import com.calrero.company.fragment.CompanyShieldNoMatchFragment;
import com.calrero.company.interfaces.OnCompanyShieldProviderListener;
import com.calrero.company.mvp.presenter.CompanyShieldActivityPresenter;
import com.calrero.company.mvp.view.ICompanyShieldActivityView;
import com.calrero.company.net.result.CompanyShieldGuideResult;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 屏蔽公司启动页，用来引导用户使用屏蔽公司的功能
 */
public class CompanyShieldActivity extends BaseStatusActivity<BaseParam, CompanyShieldGuideResult> implements
        OnCompanyShieldProviderListener, ICompanyShieldActivityView {
    private CompanyShieldActivityPresenter presenter;
    /**
     * Only one fragment can hold back handling at a time. A new registration replaces the old one,
     * and registering null restores the default behavior for both the title-bar button and the
     * system back key.
     */
    private OnBackPressListener backPressListener;

    @Override
    protected void initParam() {
        super.initParam();
        // The presenter is created here; onResponse relies on it being set by the time guide data
        // arrives.
        presenter = new CompanyShieldActivityPresenter(this);
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_SHIELD_COMP_GUIDE;
    }

    @Override
    protected void onClickTitleBarLeftView() {
        if (backPressListener != null) {
            backPressListener.onPressBack();
        } else {
            super.onClickTitleBarLeftView();
        }
    }

    @Override
    protected int onChildContentLayoutId() {
        return R.layout.company_activity_shield_company;
    }

    /**
     * The guide request carries no parameters.
     */
    @Override
    protected BaseParam onRequestParam() {
        return new BaseEmptyParam();
    }

    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    public void onResponse(CompanyShieldGuideResult response) {
        // A response with null data goes to the error state, and the presenter is not called.
        if (null == response.data) {
            onError("", "result data is not valid");
            return;
        }
        onContent();
        presenter.afterLoadGuideInfo(response.data);
    }

    @Override
    protected CharSequence onPageTitle() {
        return "屏蔽公司";
    }

    /**
     * Nothing extra is loaded here; the guide data arrives through onResponse.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // flContent is stretched to fill its parent in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        flContent.setLayoutParams(params);
        titleBar.setRightImageResource(R.drawable.base_icon_tip_light_black);
        // The right title icon opens the shield-company introduction page in a web view.
        titleBar.getRightRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                SchemeUtils.startWebViewActivity(CompanyUrlConstants.SHIELD_COMPANY_INTRODUCE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The title and help icon start hidden; fragments turn them on by calling
        // onHideTitleBarTitle and onHideTitleBarRightImage with false.
        onHideTitleBarTitle(true);
        onHideTitleBarRightImage(true);
    }

    @Override
    public void onSetTitleBarTitle(CharSequence charSequence) {
        titleBar.setMiddleText(charSequence);
    }

    @Override
    public void onHideTitleBarTitle(boolean hide) {
        titleBar.getMiddleTextView().setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHideTitleBarRightImage(boolean hide) {
        titleBar.getRightRootView().setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Pops the last transaction pushed by addFragment, which brings back the fragment it replaced.
     * If only replaceFragment has been used, the back stack is empty and there is nothing to pop.
     */
    @Override
    public void onFragmentStackBack() {
        getSupportFragmentManager().popBackStack();
    }

    public void onReplaceFragment(CompanyShieldBaseFragment fragment) {
        replaceFragment(fragment);
    }

    @Override
    public void onAddFragment(CompanyShieldBaseFragment fragment) {
        addFragment(fragment);
    }

    /**
     * The list replaces the current fragment without a back-stack entry, so the stack offers no
     * way back from the list to the guide.
     */
    @Override
    public void onGuideComplete() {
        onReplaceFragment(CompanyShieldListFragment.getInstance());
        EventBus.getDefault().post(new BaseEvent("mine_privacy"));
    }

    @Override
    public void registerBackPressListener(OnBackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    public void onLoadShieldListFragment(CompanyShieldListFragment fragment) {
        replaceFragment(fragment);
    }

    @Override
    public void onLoadMatchListFragment(CompanyShieldMatchFragment fragment) {
        replaceFragment(fragment);
    }

    @Override
    public void onLoadNoMatchListFragment(CompanyShieldNoMatchFragment fragment) {
        replaceFragment(fragment);
    }

    /**
     * Swaps the fragment without recording a back-stack entry. commitAllowingStateLoss lets the
     * swap go through even if the activity state has already been saved, for example when a
     * callback arrives after onStop.
     */
    private void replaceFragment(CompanyShieldBaseFragment fragment) {
        FragmentTransaction transaction = getTransaction();
        transaction.replace(R.id.flContainer, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses replace just like replaceFragment, but also puts the transaction on the back stack so
     * onFragmentStackBack can undo it. For example, guide, then addFragment(A), then a pop shows
     * the guide again.
     */
    private void addFragment(CompanyShieldBaseFragment fragment) {
        FragmentTransaction transaction = getTransaction();
        transaction.replace(R.id.flContainer, fragment);
        transaction.addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * A registered listener takes the system back key entirely; super runs only when no listener
     * is set.
     */
    @Override
    public void onBackPressed() {
        if (backPressListener != null) {
            backPressListener.onPressBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The lifecycle overrides wrap super with instrumentation begin and end calls and change
     * nothing else.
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

    // 不保存实例状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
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
