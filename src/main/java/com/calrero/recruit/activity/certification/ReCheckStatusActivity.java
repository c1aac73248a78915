/*
 * Shows the user's re-check status. A loading overlay is raised, the presenter fetches the status,
 * and the result arrives through one of the IReCheckStatusView callbacks. loadComplete chooses one
 * of four fragments by the status code and skips the switch when the code has not changed.
 * Failures show an error or no-network state, and tapping the status view retries the load.
 */
package com.calrero.recruit.activity.certification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.fragment.ReCheckErrorFragment;
import com.calrero.recruit.fragment.ReCheckSelectListFragment;
import com.calrero.recruit.fragment.ReCheckSuccessFragment;
import com.calrero.recruit.fragment.ReCheckWatingFragment;
import com.calrero.recruit.net.result.auth.ReCheckStatusInfo;
import com.calrero.recruit.presenter.certification.ReCheckStatusPresenter;
import com.calrero.recruit.util.MyFragmentManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IReCheckStatusView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.StatusView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class ReCheckStatusActivity extends BaseActivityV2 implements IReCheckStatusView {


    public NBSTraceUnit _nbs_trace;
    private MyFragmentManager mManager;
    private ReCheckStatusPresenter mPresenter;
    /**
     * Starts at -1 so that the first loaded status always shows a fragment. After that, a reload
     * returning the same code leaves the current fragment in place.
     */
    private int mLastStatus = -1;
    private StatusView mStatusView;//状态页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_re_check_status);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mManager = new MyFragmentManager(getSupportFragmentManager(), R.id.body);
        mPresenter = new ReCheckStatusPresenter(this);
        loadData();
    }


    /**
     * Each load raises the overlay. loadComplete, loadFail and noNet each remove it, so one of
     * them must follow every call.
     */
    public void loadData() {
        Loading.getInstance().loading(this);
        mPresenter.loadStatus();
    }


    private void initView() {
        setSwipeBackEnable(false);
        mStatusView = findViewById(R.id.status_view);
        // Tapping the status view (error or no-network state) retries the whole load.
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void loadComplete(ReCheckStatusInfo info) {
        Loading.getInstance().remove();
        mStatusView.showContent();
        // With null data the content area is shown but no fragment changes and mLastStatus keeps
        // its value.
        if (info.data != null) {
            if (mLastStatus == info.data.status) return;
            // Codes map 0 to select list, 1 to waiting, 2 to success and 3 to error. For example,
            // 1 then 1 returns early, while 1 then 2 swaps in the success fragment. Other codes
            // show nothing new but are still stored.
            switch (info.data.status) {
                case 0: {
                    mManager.showNewFragment(new ReCheckSelectListFragment().setData(info.data));
                    break;
                }
                case 1: {
                    mManager.showNewFragment(new ReCheckWatingFragment().setData(info.data));
                    break;
                }
                case 2: {
                    mManager.showNewFragment(new ReCheckSuccessFragment().setData(info.data));
                    break;
                }
                case 3: {
                    mManager.showNewFragment(new ReCheckErrorFragment().setData(info.data));
                    break;
                }
            }
            mLastStatus = info.data.status;
        }
    }

    @Override
    public void loadFail(String content) {
        Loading.getInstance().remove();
        mStatusView.showError();
        // An empty message keeps the status view's default error text.
        if (!TextUtils.isEmpty(content)) {
            mStatusView.setContentTeno(content);
        }
    }

    @Override
    public void noNet() {
        Loading.getInstance().remove();
        mStatusView.showNoNet();
    }

    /**
     * Back is ignored, so leaving depends on the fragments' own controls.
     */
    @Override
    public void onBackPressed() {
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
