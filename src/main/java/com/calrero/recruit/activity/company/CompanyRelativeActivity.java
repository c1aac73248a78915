/*
 * Shows a list of related companies loaded by CompanyRelativePresenter. onCreate builds the views
 * and the adapter in initView. initData then creates the presenter, shows the loading state and
 * starts the load, passing this activity as the view. The presenter answers through the
 * ICompanyRelativeView callbacks, which switch the StatusView between content, empty, error and
 * no-network states; only loadSuccessData fills the adapter. Tapping the StatusView starts the
 * same load again.
 */
package com.calrero.recruit.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.adapter.RelativeCompanyAdapter;
import com.calrero.recruit.bean.CompanyRelativeBean;
import com.calrero.recruit.presenter.CompanyRelativePresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ICompanyRelativeView;
import com.calrero.recruit.widget.StatusView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

/**
 * 相似企业 Activity
 */
public class CompanyRelativeActivity extends BaseActivityV2 implements ICompanyRelativeView{
    public NBSTraceUnit _nbs_trace;
    private TextView mBackTv;
    private StatusView mStatusView;
    private RecyclerView mRecyclerView;
    private CompanyRelativePresenter mPresenter;
    private RelativeCompanyAdapter mAdapter;

    /**
     * The intent carries no extras, so the load depends on nothing passed in from the caller.
     */
    public static void startRelativeActivity(Activity activity) {
        Intent intent = new Intent(activity, CompanyRelativeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_company_homepage_relative);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBackTv = findViewById(R.id.back_btn);
        mRecyclerView = findViewById(R.id.recycler_view);
        mStatusView = findViewById(R.id.status_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RelativeCompanyAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mBackTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        // mPresenter is only assigned later, in initData. The listener reads it at tap time, so it
        // must not fire before initData has run.
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A retry does not call showLoading first, so the StatusView keeps its current
                // state until a callback arrives.
                mPresenter.loadRelativeCompany(CompanyRelativeActivity.this);
            }
        });
    }

    private void initData() {
        mPresenter = new CompanyRelativePresenter(this);
        mStatusView.showLoading();
        mPresenter.loadRelativeCompany(CompanyRelativeActivity.this);
    }

    @Override
    public void loadSuccessData(List<CompanyRelativeBean> list) {
        mStatusView.showContent();
        mAdapter.setNewData(list);
    }

    /**
     * This callback and the two below only change the StatusView state and leave the adapter's
     * data untouched.
     */
    @Override
    public void showEmpty() {
        mStatusView.showEmpty();
    }

    @Override
    public void showError() {
        mStatusView.showError();
    }

    @Override
    public void showNoNet() {
        mStatusView.showNoNet();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the other lifecycle overrides record the event with the NBS agent around the
        // superclass call.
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
