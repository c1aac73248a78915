package com.calrero.apply.student.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.calrero.apply.R;
import com.calrero.apply.student.fragment.MyOnlineApplicationListFragment;
import com.calrero.apply.student.fragment.builder.MyOnlineApplicationListFragmentBuilder;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 我的网申: the online applications the student has sent (J29). The paged list is MyOnlineApplicationListFragment.
 */
public class MyOnlineApplicationListActivity extends BaseActivity {

    @Override
    protected int onContentLayoutId() {
        return R.layout.base_layout_fragment_container;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A restored page already has its fragment back.
        if (savedInstanceState == null) {
            getTransaction().replace(R.id.flContainer, MyOnlineApplicationListFragment.getInstance(new MyOnlineApplicationListFragmentBuilder()))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return "我的网申";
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
