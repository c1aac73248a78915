/*
 * Lists finished interviews page by page and lets the user open one or start a background check
 * from a card. initData is the single loader: onCreate, load-more, a tap on the status view and
 * every retry button call it. It requests page mCurrentPage, replaces the list on page 0 and
 * appends on later pages. Each call also asks the show-label endpoint whether the adapter should
 * show the Beidiao button. mStatusView switches between loading, content, empty, error and
 * no-network states depending on which callback answers.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.InterviewHistoryAdapter;
import com.calrero.recruit.net.param.InterviewPendingParam;
import com.calrero.recruit.net.result.InterviewPendingResult;
import com.calrero.recruit.net.result.InterviewShowBeidiaoResult;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * @description 已结束的面试
 */
public class InterviewHistoryActivity extends BaseActivityV2 implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Page index for the next request. It starts at 0 and is advanced at the end of every
     * onSuccess that carries data, so load-more asks for the page after the last one answered.
     */
    private int mCurrentPage;
    private InterviewHistoryAdapter mAdapter;
    private StatusView mStatusView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing is opened before super.onCreate and closed by activityCreateEndIns after
        // initView and initData, so both run between the two calls.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_interview_history);
        // initView must run before initData because the request callbacks dereference mAdapter and
        // mStatusView, which initView assigns.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        //判断是否显示背景调查按钮
        isShowBeidiao();
        // mCurrentPage is not reset here, so a retry or a status-view tap asks for the page after
        // the last one answered; after pages 0 and 1 succeed, the next call asks for page 2.
        new ENet<>(this).param(new InterviewPendingParam(mCurrentPage)).url("/api/com.calrero.interview.crecruit.finish").doRequest(new INet.RequestCallBack<InterviewPendingResult>() {
            @Override
            public void onSuccess(InterviewPendingResult response) {
                // loadMoreComplete comes first so the load-more footer stops in every outcome,
                // including the early return below.
                mAdapter.loadMoreComplete();
                mStatusView.showContent();
                InterviewPendingResult.Data data = response.data;
                if (data != null) {
                    if (data.datas != null) {
                        // The empty state appears only when this page has no rows and nothing was
                        // loaded before; an empty later page goes to addData with no items and the
                        // list stays as it was.
                        if (data.datas.size() == 0 && mAdapter.getData().size() == 0) {
                            mStatusView.showEmpty();
                            mStatusView.showTitleTeno(false);
                            mStatusView.showButtonTeno(false);
                            mStatusView.setContentTeno("这里暂无数据");
                        } else if (mCurrentPage == 0) {
                            // Page 0 replaces the adapter's data rather than appending to it.
                            mAdapter.setNewData(data.datas);
                        } else {
                            mAdapter.addData(data.datas);
                        }
                    }
                    // isHaveNext equal to 0 marks the last page; any other value leaves load-more
                    // enabled.
                    if (data.isHaveNext == 0) {
                        //没有数据了
                        mAdapter.loadMoreEnd(true);
                    }
                } else {
                    // A success body with no data block is shown as an error; the return keeps
                    // mCurrentPage unchanged, so the retry below asks for the same page again.
                    mStatusView.showError();
                    mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            initData();
                        }
                    });
                    return;
                }
                // Reached whenever the data block is present, even if datas was null, so such a
                // response still advances the page.
                mCurrentPage++;
            }

            @Override
            public void onFail(InterviewPendingResult result) {
                // onFail leaves mCurrentPage untouched, so the retry button re-requests the page
                // that failed.
                mAdapter.loadMoreComplete();
                mStatusView.showError();
                mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        initData();
                    }
                });
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                // loadMoreFail runs in both branches; the full-screen no-network state is used
                // only when the list is empty, otherwise the loaded rows stay and a toast reports
                // the failure.
                mAdapter.loadMoreFail();
                if (mAdapter.getData().size() == 0) {
                    mStatusView.showNoNet();
                    mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            initData();
                        }
                    });
                } else {
                    LPToast.normal(getResources().getString(R.string.recruit_net_not_work));
                }
            }
        });
    }


    /**
     * 初始化页面
     */
    private void initView() {
        mStatusView = findViewById(R.id.status_view);
        mStatusView.showLoading();
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter = new InterviewHistoryAdapter());
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        // Tapping the status view itself reloads, at the current mCurrentPage.
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics hook is swallowed so the reload below still
                    // runs.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // Load-more goes through the same loader; which page comes next depends only on
        // mCurrentPage.
        initData();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeat taps are dropped so one card opens only one detail screen.
        if (Utils.isFastClick()) {
            return;
        }

        InterviewPendingResult.InterviewCardForm item = mAdapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(getActivity(), InterviewDetailActivity.class);
            // The detail screen receives the interview id under the "INTERVIEW_ID" extra.
            intent.putExtra("INTERVIEW_ID", item.interviewId);
            startActivity(intent);
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks pass 1000 to isFastClick instead of using the no-argument form used for
        // whole-card clicks.
        if (Utils.isFastClick(1000)) {
            return;
        }
        InterviewPendingResult.InterviewCardForm item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // Only the background check button is handled; other child views do nothing here.
        if (view.getId() == R.id.btn_backgroudinvest) {
            // The page URL is BEIDIAO_PUBLISH with the card's resId appended as residencode plus a
            // fixed imscid value, and it opens in CommonWebViewActivity.
            String url = ConstantValueH5.BEIDIAO_PUBLISH + "&residencode=" + item.resId + "&imscid=R000327136";
            CommonWebViewActivity.startActivity(getActivity(), url);
        }
    }

    private void isShowBeidiao() {
        // Runs on every initData call, including load-more; only onSuccess is overridden, so a
        // failed request or a null data block leaves the adapter's current button setting as it
        // is.
        new ENet<>(this).url("/api/com.calrero.interview.crecruit.get-show-label").setCheckStatus(false).doRequest(new INet.RequestCallBack<InterviewShowBeidiaoResult>() {
            @Override
            public void onSuccess(InterviewShowBeidiaoResult response) {
                if (response.data != null) {
                    mAdapter.isShowBeidiaoButton(response.data.backgroundInvestigation);
                }
            }
        });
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
