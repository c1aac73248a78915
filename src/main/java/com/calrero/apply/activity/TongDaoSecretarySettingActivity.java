/*
 * Shows two toggle icons for one secretary type, mute and pin-to-top, and sends each tap to
 * TongDaoSecretarySettingPresenter, which answers through the ITongDaoSecretarySettingView
 * callbacks. The type and starting mute state come in as intent extras written by startActivity.
 * The pin state is fetched from the presenter when initData runs. A mute change only shows once
 * the presenter confirms it, and each confirmed change is also posted on the EventBus as a
 * SecretaryStatusEvent. The views must be bound in initView before initParam selects the mute
 * icon, and presenter must exist before any tap.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.calrero.apply.R;
import com.calrero.apply.event.SecretaryStatusEvent;
import com.calrero.apply.inter.presenter.TongDaoSecretarySettingPresenter;
import com.calrero.apply.inter.view.ITongDaoSecretarySettingView;
import com.calrero.apply.util.IntentUtil;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.swift.event.EventBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class TongDaoSecretarySettingActivity extends BaseActivity implements ITongDaoSecretarySettingView {

    private TongDaoSecretarySettingPresenter presenter;
    private ImageView ivTop;
    private ImageView ivMute;
    /**
     * Secretary type from the KEY_TYPE extra, or 0 if the extra is absent. It is passed unchanged
     * to every presenter call.
     */
    private int secretaryType;

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_secretary_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ivMute = findViewById(R.id.iv_mute);
        ivMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Asks for the opposite of the icon's current state without changing the icon
                // here. For example, an unselected icon sends true, and only onSetSilentSuccess
                // then selects it, so a failed request leaves the icon as it was.
                presenter.setSilent(secretaryType, !ivMute.isSelected());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ivTop = findViewById(R.id.iv_top);
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // The requested value is computed before the flip on the next line, so both use
                // the old state. The icon changes at once rather than waiting for a presenter
                // callback.
                presenter.setTopTime(secretaryType, !ivTop.isSelected());
                ivTop.setSelected(!ivTop.isSelected());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initParam() {
        // These keys must match the ones startActivity writes.
        secretaryType = getIntent().getIntExtra("KEY_TYPE", 0);
        boolean isMute = getIntent().getBooleanExtra("KEY_IS_MUTE", false);

        // Relies on ivMute having been found in initView; if this ran earlier, it would throw a
        // NullPointerException.
        ivMute.setSelected(isMute);

        presenter = new TongDaoSecretarySettingPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The answer arrives through onTopStatus, which overwrites whatever selection the icon
        // had.
        presenter.loadTopStatus(secretaryType);

    }

    @Override
    public void onTopStatus(boolean isTop) {
        ivTop.setSelected(isTop);
    }

    @Override
    public void onSetSilentSuccess() {
        ivMute.setSelected(true);
        notifyResult(true);
    }

    @Override
    public void onCancelSilentSuccess() {
        ivMute.setSelected(false);
        notifyResult(false);
    }

    /**
     * Opens the screen with the type and the current mute state as extras, then applies the shared
     * opening animation.
     */
    public static void startActivity(Activity activity, int type, boolean mute) {
        Intent intent = new Intent(activity, TongDaoSecretarySettingActivity.class);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("KEY_IS_MUTE", mute);
        activity.startActivity(intent);
        IntentUtil.openActivityAnim(activity);
    }

    /**
     * Lets other screens learn the new mute state without holding a reference to this activity.
     */
    private void notifyResult(boolean isMute) {
        EventBus.getDefault().post(new SecretaryStatusEvent(isMute));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base setup is included in the measured
        // creation time.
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
    protected CharSequence onPageTitle() {
        return "小秘书设置";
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
