/*
 * Hosts one resume-parse fragment chosen from the current process data and hands it that data's
 * provider. The static starter packs a provider's process data, session token and step data into
 * the launch intent, and initView builds a new ResumeProcessDataProvider from this activity.
 * Activity results are passed on to the hosted fragment. The lifecycle overrides put tracing hooks
 * around each super call.
 */
package com.calrero.resume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.resume.R;
import com.calrero.resume.fragment.parseresume.ResumeParseBaseFragment;
import com.calrero.resume.process.ProcessData;
import com.calrero.resume.process.ProcessDataProvider;
import com.calrero.resume.process.resume.ResumeProcessDataProvider;
import com.calrero.resume.process.resume.ResumeProcessHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class ResumeParseProcessActivity extends BaseActivity {

    /**
     * Held so activity results can be passed on to the fragment; it stays null until initView has
     * run.
     */
    ResumeParseBaseFragment mFragment;

    @Override
    protected int onContentLayoutId() {
        return R.layout.base_layout_fragment_container;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();

        ResumeProcessDataProvider provider = new ResumeProcessDataProvider(this);

        // The provider's process data decides which ResumeParseBaseFragment subclass is built.
        mFragment = ResumeProcessHelper.createFragment(provider.getProcessData());

        // The provider is handed over before the transaction is committed, so the fragment holds
        // it before it is attached.
        mFragment.setProvider(provider);

        replaceFragment(mFragment);

    }



    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getTransaction();
        ft.replace(R.id.flContainer, fragment);
        // Allowing state loss lets the replace go through even after state has been saved, rather
        // than throwing IllegalStateException; in that case the change may be missing after a
        // restore.
        ft.commitAllowingStateLoss();
    }


    public static void startActivity(Context context, ProcessDataProvider provider) {
        Intent intent = new Intent(context, ResumeParseProcessActivity.class);
        // The cast decides which putExtra overload stores the process data.
        intent.putExtra("key_process_data", (ProcessData) provider.getProcessData());
        intent.putExtra("key_process_session_token", provider.getSessionToken());
        intent.putExtra(" process_jump_key_count_data", provider.getProcessStepData());
        context.startActivity(intent);

    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guards against results arriving while no fragment has been created.
        if(mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start hook runs before super.onCreate and the end hook after it, so the traced span
        // covers the whole base-class create.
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
