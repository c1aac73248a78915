/*
 * An Android screen where the user marks why a candidate did not fit: it loads two lists of reason
 * strings through a presenter, shows each list in its own RecyclerView and submits both choices
 * with the candidate id. Control goes from the static starter, which puts the id in the intent, to
 * onCreate, which builds the views and then requests data. The presenter answers through
 * onLoadData, onLoadError or onLoadNotNet, and later through onSubmitSuccess or onSubmitError.
 * Item taps toggle strings in two selection lists that the adapters display. The lifecycle
 * overrides wrap each super call in performance tracing hooks.
 */
package com.calrero.recruit.activity.interviewfast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.adapter.InterviewFastNotFitAdapter;
import com.calrero.recruit.net.result.interviewfast.InterviewFastNotFitResult;
import com.calrero.recruit.presenter.interviewfast.InterviewFastNotFitPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.interviewfast.IInterviewFastNotFitView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.widget.Utils.Loading;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterviewFastNotFitActivity extends BaseActivityV2 implements IInterviewFastNotFitView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra key for the candidate id; the starter and initData must use the same key.
     */
    private final static String DATA = "CANID";

    /**
     * Stays -1 when the extra is missing, because initData passes -1L as the default to
     * getLongExtra.
     */
    private long mCanId;

    private TextView mTvNotFit;

    private TextView mTvRecommand;

    private RecruitCustomButtonV5 mBtnArrive;

    private InterviewFastNotFitAdapter mAdapter;

    private InterviewFastNotFitAdapter mAdapter2;

    /**
     * Hold the chosen reason strings for the first and second list; taps toggle them, setSelected
     * gives them to the adapters and submit sends them to the presenter.
     */
    private final List<String> selectList = new ArrayList<>();
    private final List<String> selectList2 = new ArrayList<>();


    /**
     * Replaced by onLoadData; the click handlers index these lists by adapter position, so they
     * must match what the adapters show.
     */
    private List<String> firstList = new ArrayList<>();

    private List<String> secondList = new ArrayList<>();


    private InterviewFastNotFitPresenter mPresenter;

    private StatusView mStatusView;

    public static void startInterviewFastNotFitActivity(Context context, long mCanId) {
        Intent intent = new Intent(context, InterviewFastNotFitActivity.class);
        intent.putExtra(DATA, mCanId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_fast_not_fit);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBtnArrive = findViewById(R.id.btn_arrive);
        // The submit button stays hidden until onLoadData receives at least one first-list reason.
        mBtnArrive.setVisibility(View.GONE);
        mTvNotFit = findViewById(R.id.tv_not_fit);
        mTvRecommand = findViewById(R.id.tv_recommand);
        mStatusView = findViewById(R.id.status_view);
        RecyclerView recyclerView = findViewById(R.id.rv_content);
        RecyclerView recyclerView2 = findViewById(R.id.rv_content2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mAdapter2 = new InterviewFastNotFitAdapter();
        mAdapter = new InterviewFastNotFitAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView2.setAdapter(mAdapter2);
        mAdapter.setOnItemClickListener(this);

        // Toggles by string value: tapping position 0 twice adds that reason and then removes it.
        // notifyDataSetChanged then redraws every row so the adapter can show the new selection.
        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectList2.contains(secondList.get(position))) {
                    selectList2.remove(secondList.get(position));
                } else {
                    selectList2.add(secondList.get(position));
                }
                mAdapter2.setSelected(selectList2);
                mAdapter2.notifyDataSetChanged();
            }
        });

        mBtnArrive.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //点击提交
                submit();
            }
        });
    }

    /**
     * A submit needs at least one first-list reason, while the second list may be empty. The
     * loading overlay shown here is removed in onSubmitSuccess or onSubmitError.
     */
    private void submit(){
        if (selectList != null && selectList.size() > 0){
            if (mPresenter != null){
                Loading.getInstance().loading(this);
                mPresenter.submitData(mCanId,selectList,selectList2);
            }
        } else {
            // With nothing chosen from the first list, only a toast appears and no request is
            // made.
            LPToast.normal("请选择不合适原因");
        }
    }

    private void initData() {
        // The id is read before the presenter is used, so submit and the click-tracking map get
        // the real value.
        mCanId = getIntent().getLongExtra(DATA, -1L);
        if (mStatusView != null) {
            mStatusView.showLoading();
        }
        // The presenter is created only once, so later calls reuse the same instance.
        if (mPresenter == null) {
            mPresenter = new InterviewFastNotFitPresenter(this, this);
        }
        mPresenter.getData();
        if (mBtnArrive != null) {
            // Attaches can_id to the button's click-tracking data, so each tap on submit is logged
            // with this candidate.
            Map<String, String> clickMap = new HashMap<>();
            clickMap.put("can_id", String.valueOf(mCanId));
            AutoTlogHelper.setClickDataInfo(mBtnArrive, clickMap);
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Handles taps on the first list. Selection is by value, so if two rows hold the same string,
     * they share one selected state.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectList.contains(firstList.get(position))) {
            selectList.remove(firstList.get(position));
        } else {
            selectList.add(firstList.get(position));
        }
        if (mAdapter != null){
            mAdapter.setSelected(selectList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadData(InterviewFastNotFitResult.Data data) {
        // The content is shown only when the first list has entries; a null result or an empty
        // first list shows the empty state instead.
        if (data != null) {
            firstList = data.unsuitableReasonList;
            secondList = data.serviceJudgement;
            if (firstList != null && firstList.size() > 0) {
                mBtnArrive.setVisibility(View.VISIBLE);
                if (mStatusView != null) {
                    mStatusView.showContent();
                }
                // Titles are replaced only when the result gives a non-empty value; otherwise the
                // layout's own text stays.
                if (!TextUtils.isEmpty(data.unsuitableReasonTitle)){
                    mTvNotFit.setText(data.unsuitableReasonTitle);
                }
                if (!TextUtils.isEmpty(data.serviceJudgementTitle)){
                    mTvRecommand.setText(data.serviceJudgementTitle);
                }
                if (mAdapter == null) {
                    mAdapter = new InterviewFastNotFitAdapter();
                }
                mAdapter.setNewData(data.unsuitableReasonList);

                // The second list is optional; when it is empty or null, setNewData is not called,
                // so mAdapter2 keeps whatever it held before.
                if (secondList != null && secondList.size() > 0) {
                    if (mAdapter2 == null) {
                        mAdapter2 = new InterviewFastNotFitAdapter();
                    }
                    mAdapter2.setNewData(data.serviceJudgement);
                }
            } else {
                if (mStatusView != null) {
                    mStatusView.showEmpty();
                }
            }
        } else {
            if (mStatusView != null) {
                mStatusView.showEmpty();
            }
        }
    }

    @Override
    public void onLoadError(String msg) {
        // Shows the error state and arms the retry tap. Nothing happens if the status view was not
        // found.
        if (mStatusView != null) {
            mStatusView.showError();
            reLoadData();
        }
    }

    @Override
    public void onLoadNotNet(String msg) {
        if (mStatusView != null) {
            mStatusView.showNoNet();
            reLoadData();
        }
    }

    /**
     * Sets the status view's retry listener so a tap calls presenter.getData again, and onLoadData
     * then redraws the lists.
     */
    public void reLoadData() {
        if (mStatusView != null) {
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mPresenter != null) {
                        mPresenter.getData();
                    }
                }
            });
        }
    }


    @Override
    public void onSubmitSuccess() {
        Loading.getInstance().remove();
        // Opens the finish screen with a tip from resources and a fixed title.
        InterviewFastHandleFinishActivity.startInterviewFastHandleFinishActivity(this,getResources().getString(R.string.recruit_interview_fast_not_fit_tips), "处理完成");
    }

    @Override
    public void onSubmitError(String msg) {
        Loading.getInstance().remove();
        if (!TextUtils.isEmpty(msg)){
            LPToast.normal(msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing before the default key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onRestart() {
        // Restart and resume are wrapped by begin and end hooks around the super call, so the
        // traced time covers the framework work.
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
        // The state monitor is told about the start before super.onStart, and the end hook runs
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop; there is no end hook here.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
