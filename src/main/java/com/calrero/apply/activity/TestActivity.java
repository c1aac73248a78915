/*
 * Simple screen built on BaseActivity with a fixed page title and no view or data setup. Its three
 * public jump methods each take a View, the signature a layout's onClick attribute needs, and open
 * either OfflineWebViewActivity with an address built from BaseUrlConstants.DOMAIN_LP or the
 * invite screen through SchemeUtils. The remaining overrides add monitoring around lifecycle,
 * click and key events.
 */
package com.calrero.apply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.apply.R;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.SchemeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class TestActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void initParam() {

    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected CharSequence onPageTitle() {
        // Fixed title text handed to BaseActivity; no other view setup is done.
        return "关于我们";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Implements the listener interface but performs nothing beyond the monitoring hooks; no view
     * id is handled.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void jumpToDiscover(View view) {
        // The address goes in the url extra; it is the fixed prefix joined directly to DOMAIN_LP
        // and then the path, so the constant supplies the rest of the host.
        Intent intent = new Intent(this, OfflineWebViewActivity.class);
        intent.putExtra("url", "https://m-blade" + BaseUrlConstants.DOMAIN_LP + "/view-find");
        startActivity(intent);
    }

    public void jumpToMainWeb(View view) {
        Intent intent = new Intent(this, OfflineWebViewActivity.class);
        // Same pattern with a different prefix and no path, so the site root is opened.
        intent.putExtra("url", "https://m" + BaseUrlConstants.DOMAIN_LP);
        startActivity(intent);
    }

    public void jumpToInviteApplyActivity(View view) {
        // Navigation is delegated to SchemeUtils rather than built with an explicit Intent here.
        SchemeUtils.startInviteApplyActivity();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
