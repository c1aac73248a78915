/*
 * Shows the password-reset success screen, where both the button and the back key post a
 * QUIT_LOGIN BaseEvent on the default EventBus instead of finishing the activity directly. The
 * action bar is reapplied on every onResume with its back button hidden, and the remaining
 * overrides only add tracing around the superclass calls.
 */
package com.calrero.td.base.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.swift.event.EventBus;
import com.calrero.td.base.BaseActivity;
import com.calrero.td.base.R;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.BaseUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 密码修改成功
 */
public class PwdChangeSuccesedActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.base_activity_change_pwd_successed);
        super.onCreate(savedInstanceState);

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Nothing here finishes this activity; only the QUIT_LOGIN event is posted.
                quitToLogin();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
		NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // The custom action bar gets the title 重置成功; hiding the back button reads the action bar's
        // custom view, so it has to come after setActionBarLayout.
        BaseUtils.setActionBarLayout(this, getSupportActionBar(), "重置成功", true, false, R.layout.base_activity_actionbar_none);
        ((BaseActivity)mContext).getSupportActionBar().getCustomView().findViewById(R.id.ib_menu_back).setVisibility(View.GONE);
        super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back is consumed by returning true and becomes the same QUIT_LOGIN event as the button,
        // so the default back handling never runs; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            quitToLogin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void quitToLogin(){
        EventBus.getDefault().post(new BaseEvent("QUIT_LOGIN"));
    }

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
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
