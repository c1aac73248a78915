/*
 * Shows one message string in a TextView, with a placeholder when the string is empty. The message
 * is passed from a Service through startActivity. initParam reads the extra into msg and initView
 * finds the TextView, and initData needs both of them before it can fill in the text. The
 * lifecycle overrides add NBS instrumentation calls.
 */
package com.calrero.base.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class QrScanResultActivity extends BaseActivity {

    /**
     * Found in initView; it stays null until then, so initData depends on initView having run.
     */
    private TextView tvMsg;

    @Override
    protected int onContentLayoutId() {
        return R.layout.basemodule_activity_qr_result;
    }

    @Override
    protected CharSequence onPageTitle() {
        // A null title is fine because initView hides the title bar.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        tvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void initParam() {
        // Null when the extra is absent; initData turns both null and "" into the placeholder.
        msg = getIntent().getStringExtra(QrScanResultActivity.QRSCNARESULT_MSG);
    }

    private String msg;
    /**
     * The key is private, so startActivity is the only way to supply the message.
     */
    private static final String QRSCNARESULT_MSG = "QrScanResultActivity-MSG";

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An empty or missing message shows the "暂无结果" placeholder instead of a blank screen.
        tvMsg.setText(TextUtils.isEmpty(msg)?"暂无结果":msg);
    }


    public static void startActivity(Service service, String msg) {
        Intent intent = new Intent();
        intent.setClass(service, QrScanResultActivity.class);
        // A Service context has no task of its own, and Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(QrScanResultActivity.QRSCNARESULT_MSG,msg);
        service.startActivity(intent);
    }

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
