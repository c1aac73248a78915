package com.calrero.apply.student.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.calrero.apply.R;
import com.calrero.apply.student.fragment.StudentOnlineApplicationListFragment;
import com.calrero.apply.student.fragment.builder.StudentOnlineApplicationListFragmentBuilder;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 线上直招: campus companies taking online applications (J29). The title is the entrance that
 * opened the list ("title" extra). The paged list is StudentOnlineApplicationListFragment.
 */
public class StudentOnlineApplicationListActivity extends BaseActivity {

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
            getTransaction().replace(R.id.flContainer, StudentOnlineApplicationListFragment.getInstance(new StudentOnlineApplicationListFragmentBuilder()))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return getIntent().getStringExtra("title");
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
