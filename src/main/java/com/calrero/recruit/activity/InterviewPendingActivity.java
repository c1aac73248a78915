/*
 * Shows the interviews waiting to be handled, paged from the wait-process endpoint, with a header
 * row, a link to the finished list and a title that fades in as the list scrolls. initData loads
 * page mCurrentPage and is called from onCreate, load-more, a tap on the status view and each
 * retry button; page 0 replaces the list and later pages append. The response status is tested
 * inside onSuccess with NetStatus.checkStatus. Every empty, error or no-network state also shows
 * mErrorTitle, and showing content hides it. A scroll listener sets mTitle's alpha from an
 * estimate of the scrolled distance divided by mAlphaMax.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.InterviewPendingAdapter;
import com.calrero.recruit.net.param.InterviewPendingParam;
import com.calrero.recruit.net.result.InterviewPendingResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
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
 * @description 待处理面试
 */
public class InterviewPendingActivity extends BaseActivityV2 implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public NBSTraceUnit _nbs_trace;
    private InterviewPendingAdapter mAdapter;
    private StatusView mStatusView;
    /**
     * Page index sent with the next request; it starts at 0 and grows by one after each answered
     * page that carries a data block.
     */
    private int mCurrentPage;
    private View mTitle; // 头部标题
    private View mErrorTitle; // 状态错误的title
    /**
     * Scroll distance in pixels at which the title becomes fully opaque; initView sets it from
     * 40dp.
     */
    private float mAlphaMax; // title渐变最大值


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_interview_pending);
        // initView assigns mAdapter, mStatusView and mErrorTitle, which the request callbacks use,
        // so it must run first.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initData() {
        // setCheckStatus(false) is set on this request and the status is tested in onSuccess, so a
        // bad status goes to the else branch there; no onFail is overridden here.
        new ENet<>(this).param(new InterviewPendingParam(mCurrentPage)).url("/api/com.calrero.interview.crecruit.wait-process").setCheckStatus(false).doRequest(new INet.RequestCallBack<InterviewPendingResult>() {
            @Override
            public void onSuccess(InterviewPendingResult response) {
                // Called before any branch so the load-more footer stops in every outcome of
                // onSuccess.
                mAdapter.loadMoreComplete();
                if (NetStatus.checkStatus(response)) {
                    mStatusView.showContent();
                    // The error title belongs to the non-content states, so it is hidden with
                    // content and shown again for the empty, error and no-network states.
                    mErrorTitle.setVisibility(View.GONE);
                    InterviewPendingResult.Data data = response.data;
                    if (data != null) {
                        if (data.datas != null) {
                            // The empty state appears only when this page has no rows and the
                            // adapter holds none; an empty later page appends nothing.
                            if (data.datas.size() == 0 && mAdapter.getData().size() == 0) {
                                mStatusView.showEmpty();
                                mErrorTitle.setVisibility(View.VISIBLE);
                                mStatusView.showTitleTeno(false);
                                mStatusView.showButtonTeno(false);
                                mStatusView.setContentTeno("这里暂无数据");
                            } else if (mCurrentPage == 0) {
                                // Page 0 replaces whatever the adapter holds.
                                mAdapter.setNewData(data.datas);
                            } else {
                                mAdapter.addData(data.datas);
                            }
                        }
                        // isHaveNext equal to 0 marks the last page and ends paging.
                        if (data.isHaveNext == 0) {
                            //没有数据了
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        // A missing data block shows the error and returns before the page counter
                        // moves, so the retry asks for the same page.
                        mErrorTitle.setVisibility(View.VISIBLE);
                        mStatusView.showError();
                        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                initData();
                            }
                        });
                        return;
                    }
                    // Only a response that passed the status check and carries data moves on to
                    // the next page.
                    mCurrentPage++;
                } else {
                    // A response that fails checkStatus is treated like the missing-data case, and
                    // mCurrentPage stays the same.
                    mErrorTitle.setVisibility(View.VISIBLE);
                    mStatusView.showError();
                    mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            initData();
                        }
                    });
                }
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                // With an empty list the whole screen shows the no-network state; otherwise rows
                // stay, load-more is marked failed and a toast is shown.
                if (mAdapter.getData().size() == 0) {
                    mErrorTitle.setVisibility(View.VISIBLE);
                    mStatusView.showNoNet();
                    mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            initData();
                        }
                    });
                } else {
                    mAdapter.loadMoreFail();
                    LPToast.normal(getResources().getString(R.string.recruit_net_not_work));
                }
            }
        });
    }


    private void initView() {
        // If dp2px maps 40dp to 120px, the title reaches full opacity after about 120px of scroll.
        mAlphaMax = SizeUtils.dp2px(40.0F);
        mTitle = findViewById(R.id.title);
        mErrorTitle = findViewById(R.id.error_title);
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter = new InterviewPendingAdapter());
        // The header is an adapter header, so it takes adapter position 0 and scrolls with the
        // list; the scroll estimate below counts it as a row.
        mAdapter.addHeaderView(View.inflate(getActivity(), R.layout.recruit_interview_pending_head, null));
        mStatusView = findViewById(R.id.status_view);
        mStatusView.showLoading();
        // Opens the finished interview list.
        findViewById(R.id.interview_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                startActivity(new Intent(getActivity(), InterviewHistoryActivity.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(this);
        // Alpha is recomputed from the first visible row on each scroll callback rather than by
        // adding up dy.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // With no visible rows this is RecyclerView.NO_POSITION, findViewByPosition
                    // returns null and the block below is skipped.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (firstVisibleItemView != null) {
                        // 估算已滚动的距离
                        int topPx = firstVisibleItemPosition * firstVisibleItemView.getHeight() - firstVisibleItemView.getTop();
                        // topPx assumes every row above has the first visible row's height:
                        // position times height minus its top offset. With mAlphaMax at 120,
                        // position 0 with top -60 gives 60 and alpha 0.5; position 2 with height
                        // 200 and top -30 gives 430 and alpha about 3.58. The int divided by the
                        // float gives float division.
                        float alphaLevel = topPx / mAlphaMax;
                        //max = 1
                        final float titleAlpha = alphaLevel > 1 ? 1 : alphaLevel;
                        // Values above 1 are clamped just above, so the 3.58 case sets alpha 1; at
                        // the very top topPx is 0 and the title is transparent.
                        mTitle.setAlpha(titleAlpha);
                    }
                }
            }
        });

        // Tapping the status view reloads at the current mCurrentPage.
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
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
        // Load-more reuses initData; the page requested depends only on mCurrentPage.
        initData();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeat taps caught by isFastClick are dropped so one card opens only one detail screen.
        if (Utils.isFastClick()) {
            return;
        }

        InterviewPendingResult.InterviewCardForm item = mAdapter.getItem(position);
        // A null item opens nothing; otherwise the detail screen receives the id under the
        // "INTERVIEW_ID" extra.
        if (item != null) {
            Intent intent = new Intent(getActivity(), InterviewDetailActivity.class);
            intent.putExtra("INTERVIEW_ID", item.interviewId);
            startActivity(intent);
        }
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
