/*
 * Shows a blocking page for a frozen account, with the reason text passed in through an intent
 * extra. Three tappable views lead onward: a call to a fixed number, and the presenter's applyJob
 * and loginOut actions. Back and swipe-back are both disabled, so the page stays up until one of
 * those actions moves the user on. Two static starters build the same intent: one from an
 * Activity, and one from any Context that adds task flags and swallows start failures. The
 * lifecycle overrides report to the NBS agent around each super call.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.presenter.AccountBeenFrozenPresenter;
import com.calrero.recruit.util.RPermission;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

public class AccountBeenFrozenActivity extends BaseActivityV2 implements View.OnClickListener {

    /**
     * Extra key shared by both starters and initData; changing it on one side alone would leave
     * the reason text unset.
     */
    private static final String ACCOUNTMESSAGE = "accountmessage";
    public NBSTraceUnit _nbs_trace;
    private AccountBeenFrozenPresenter mPresenter;
    private TextView mVTvFrozenReasons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off together with the empty onBackPressed below, so no back gesture
        // leaves this page.
        setSwipeBackEnable(false);
        setContentView(R.layout.recruit_activity_account_been_frozen_layout);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVTvFrozenReasons = (TextView) findViewById(R.id.tv_frozen_reasons);
        ((TextView) findViewById(R.id.tv_phone)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_apply_job)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_login_out)).setOnClickListener(this);
    }

    private void initData() {
        // The presenter is created before the early returns, so the buttons still work when no
        // message was passed.
        mPresenter = new AccountBeenFrozenPresenter(this);
        Intent data = getIntent();
        // A missing intent or an empty message keeps whatever text the layout defines for the
        // reason view.
        if (data == null) return;
        String accountMsg = data.getStringExtra(ACCOUNTMESSAGE);
        if (TextUtils.isEmpty(accountMsg)) return;
        mVTvFrozenReasons.setText(accountMsg);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // The analytics click hook is wrapped so that an exception inside it cannot stop the
            // click from being handled.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.tv_phone) {
            // Dialing of the fixed number is delegated to RPermission.call with this activity.
            RPermission.call(AccountBeenFrozenActivity.this, "4000000000");
        } else if (id == R.id.tv_apply_job) {
            mPresenter.applyJob();
        } else if (id == R.id.tv_login_out) {
            mPresenter.loginOut();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Started from an Activity, the page joins that activity's task, so no extra flags are needed.
     */
    public static void startAccountBeenFrozenActivity(Activity activity, String accountMsg) {
        Intent intent = new Intent(activity, AccountBeenFrozenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNTMESSAGE, accountMsg);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 从别的地方启动
     */
    public static void startAccountBeenFrozenActivity(Context activity, String accountMsg) {
        try {
            Intent intent = new Intent(activity, AccountBeenFrozenActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(ACCOUNTMESSAGE, accountMsg);
            intent.putExtras(bundle);
            // NEW_TASK lets a non-Activity Context start an activity at all, and CLEAR_TOP closes
            // any activities above an existing instance of this page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (Exception x) {
            // Start failures are only logged, so callers of this overload never see an exception.
            x.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // 不让后退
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
