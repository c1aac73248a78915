/*
 * Shows the detail page for one student online application. initData copies the application id
 * from the launching intent into the request param, whose object comes from onRequestParam. The
 * result arrives in onResponse, which rejects a missing payload. Otherwise it hides the status
 * view and title bar, marks the tab to open on the bean, and swaps a detail fragment into the
 * container. Each lifecycle override wraps its super call in NBS instrumentation calls, so timing
 * covers the base class work.
 */
package com.calrero.company.student.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseStatusActivity;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.company.R;
import com.calrero.company.student.fragment.StudentOnlineApplicationDetailFragment;
import com.calrero.company.student.net.param.StudentOnlineApplicationDetailParam;
import com.calrero.company.student.net.result.StudentOnlineApplicationDetailResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class StudentOnlineApplicationDetailActivity extends BaseStatusActivity<StudentOnlineApplicationDetailParam, StudentOnlineApplicationDetailResult> {
    @Override
    protected int onChildContentLayoutId() {
        return R.layout.base_layout_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Makes the content frame fill its parent in both directions, replacing whatever layout
        // params it had before.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flContent.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the extra is absent, the id sent with the request is -1.
        param.xyCompId = getIntent().getLongExtra("ID_ONLINE_APPLICATION", -1L);
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected String onDataUrl() {
        return null;
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.STUDENT_OFFLINE_APPLICATION_DETAIL;
    }

    @Override
    public void onResponse(StudentOnlineApplicationDetailResult responseData) {
        // A response whose data is null is reported through onError with an empty code and a
        // system-error message. No fragment is loaded in that case.
        if (responseData.data == null) {
            onError("", "系统错误");
            return;
        }
        showNoStatus();
        hideTitleBar();

        onContent();
        // The tab index defaults to 0 when the intent has no "KEY_TAB_ONLINE_APPLICATION" extra.
        // It is stored on the bean before the fragment is built, so the fragment receives it
        // together with the data.
        int index = getIntent().getIntExtra("KEY_TAB_ONLINE_APPLICATION", 0);
        responseData.data.setSelectedTab(index);
        loadFragment(StudentOnlineApplicationDetailFragment.getInstance(responseData.data));
    }

    /**
     * Uses replace rather than add, so a second response swaps out the existing fragment instead
     * of stacking another on top.
     */
    private void loadFragment(StudentOnlineApplicationDetailFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContainer, fragment);
        // Allows the commit even after the activity's state has been saved, for example when the
        // response arrives while the page is in the background. That transaction may then be
        // missing after a state restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected StudentOnlineApplicationDetailParam onRequestParam() {
        return new StudentOnlineApplicationDetailParam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end marker follows it, so the measurement
        // spans the whole base creation.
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
        // The state monitor is told about the start before super runs. Stop is reported the same
        // way in onStop.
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
