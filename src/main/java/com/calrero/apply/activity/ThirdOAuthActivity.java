/*
 * Shows the third-party account authorization screen and hands clicks to a single onClick
 * dispatcher, which either closes the screen or starts WeChat authorization through
 * WeChatAuthUtil. The activity registers with EventBus when created and unregisters when
 * destroyed, so onEventMainThread can receive authorization responses only while it is alive. Each
 * lifecycle override brackets its super call with tracing calls.
 */
package com.calrero.apply.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.R;
import com.calrero.apply.auth.WeChatAuthUtil;
import com.calrero.swift.event.EventBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 第三方授权
 */
public class ThirdOAuthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Status labels for each account, looked up in initView after the layout is set.
     */
    private TextView mWeChat;
    private TextView mWeiBo;
    private TextView mQQ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The layout is set here so the findViewById lookups in initView find their views.
        this.setContentView(R.layout.activity_third_oauth);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
       // Matched by the unregister in onDestroy, so the bus stops delivering responses once the
       // activity is destroyed.
       EventBus.getDefault().register(this);
    }

    private void initView() {
        findViewById(R.id.auth_wechat).setOnClickListener(this);
        findViewById(R.id.auth_weibo).setOnClickListener(this);
        findViewById(R.id.auth_qq).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        mWeChat = (TextView) findViewById(R.id.wechat_status);
        mWeiBo = (TextView) findViewById(R.id.weibo_status);
        mQQ = (TextView) findViewById(R.id.qq_status);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // analytics failures must not block the click
        }
        // Routes by view id, and any id not listed falls to default and does nothing.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.auth_wechat:
                // Passes this activity to WeChatAuthUtil to start the authorization flow.
                WeChatAuthUtil.startAuth(this);
                break;
            case R.id.auth_weibo:
                break;
            case R.id.auth_qq:
                break;
            default:
                break;
        }
        // Closes the span opened by onClickEventEnter, after the chosen action has run.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // WeChat authorization result delivered through EventBus; currently ignored
    public void onEventMainThread(SendAuth.Resp resp) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end calls bracket super.onRestart so the tracer can time it.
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
        // The start is reported before super.onStart runs, and the end mark is recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
