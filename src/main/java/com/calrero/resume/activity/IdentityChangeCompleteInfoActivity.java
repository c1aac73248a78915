/*
 * Shows the screen for completing the user's information after an identity switch, with the
 * language forced to Chinese. initData sets the locale, creates the presenter with this activity
 * as its view and registers on the event bus. onDataUrlV1 and onRequestParam give the endpoint and
 * an empty param, and the typed result arrives in onResponse, which hands its data to the
 * presenter. Fragments passed back through onLoadFragment replace the content of flContainer. A
 * CLOSE_ACTIVITY_2 event finishes the screen, and onDestroy broadcasts two language-update events
 * before unregistering; the other lifecycle overrides wrap their super calls with tracing hooks.
 */
package com.calrero.resume.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseStatusActivity;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.net.param.BaseEmptyParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.resume.R;
import com.calrero.resume.fragment.completeinfo.CompleteInfoBaseFragment;
import com.calrero.resume.interfaces.IIdentityChangeCompleteInfoView;
import com.calrero.resume.model.result.UserAccountInfoStatusResult;
import com.calrero.resume.mvp.presenter.IdentityChangeCompleteInfoPresenter;
import com.calrero.resume.mvp.presenter.MakeUpInfoPresenter;
import com.calrero.resume.utils.LanguageSettings;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Locale;

/**
 * 个人中心 ：切换身份后跳转到的完善信息的界面
 */
public class IdentityChangeCompleteInfoActivity extends BaseStatusActivity<BaseEmptyParam, UserAccountInfoStatusResult>
        implements IIdentityChangeCompleteInfoView {

    /**
     * Keys of the two BaseEvents posted from onDestroy, public so listeners elsewhere can match on
     * them.
     */
    public static String UPDATE_LANGUAGE_IDENTITY_CHANGE = "update_language_identity_change";
    public static String UPDATE_LANGUAGE_IDENTITY_CHANGE_AFTER = "update_language_identity_change_after";

    /**
     * Must be set in initData before onResponse runs, because onResponse calls it without a null
     * check.
     */
    private IdentityChangeCompleteInfoPresenter presenter;
    /**
     * Holds the fragment most recently shown through onLoadFragment.
     */
    private CompleteInfoBaseFragment currentFragment;

    @Override
    protected int onChildContentLayoutId() {
        return R.layout.resume_activity_complete_info_after_switch_to_apply;
    }

    @Override
    protected void initParam() {
        super.initParam();
        setOpenRepeat(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        //设定语言
        LanguageSettings.updateActivity(this, Locale.CHINESE.getLanguage());

        // The presenter gets this activity as its view, so it can call back onLoadFragment.
        presenter = new IdentityChangeCompleteInfoPresenter(this);

        // Pairs with the unregister in onDestroy; without it onEventMainThread would not receive
        // the close event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onClickTitleBarLeftView() {
        super.onClickTitleBarLeftView();
    }

    @Override
    public String onDataUrlV1() {
        // Endpoint built on the gateway base URL and sent with the empty param from
        // onRequestParam.
        return BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.cresume.register.app.need-improve-info";
    }

    @Override
    protected BaseEmptyParam onRequestParam() {
        return new BaseEmptyParam();
    }

    @Override
    public void onResponse(UserAccountInfoStatusResult resultBean) {
        // Only the data payload reaches the presenter; a null resultBean would throw here.
        presenter.init(resultBean.data);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment was in flContainer, and commit schedules the change
        // instead of running it at once.
        transaction.replace(R.id.flContainer, fragment);
        transaction.commit();
    }

    @Override
    public void onLoadFragment(CompleteInfoBaseFragment completeInfoBaseFragment) {
        this.currentFragment = completeInfoBaseFragment;
        replaceFragment(completeInfoBaseFragment);
    }

    @Override
    protected void onDestroy() {

        // Both language events are posted in this fixed order, before the unregister and before
        // super.onDestroy, while the activity is still alive.
        EventBus.getDefault().post(new BaseEvent(UPDATE_LANGUAGE_IDENTITY_CHANGE));
        EventBus.getDefault().post(new BaseEvent(UPDATE_LANGUAGE_IDENTITY_CHANGE_AFTER));

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(BaseEvent baseEvent) {
        // Only the CLOSE_ACTIVITY_2 key from MakeUpInfoPresenter closes this screen; any other
        // event key is ignored.
        if (BaseUtils.equals(MakeUpInfoPresenter.CLOSE_ACTIVITY_2, baseEvent.key)) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's creation work falls inside
        // the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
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
        // The start is reported before super.onStart, and the stop in onStop is also reported
        // before its super call.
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
