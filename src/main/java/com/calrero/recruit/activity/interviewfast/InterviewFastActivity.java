/*
 * Shows a paged list of candidates awaiting a fast interview and opens a report screen for the one
 * tapped. The activity hands itself to InterviewFastPresenter, which loads a page by index and
 * answers through the view callbacks onLoadData, onLoadError and onLoadNotNet. Those callbacks
 * read the shared curPage field to decide between full-screen states and list updates. curPage is
 * reset to 0 on start, on a new intent and on retry, is raised before each load-more request, and
 * is rolled back when that request fails.
 */
package com.calrero.recruit.activity.interviewfast;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.adapter.InterviewFastAdapter;
import com.calrero.recruit.net.result.interviewfast.InterviewFastResult;
import com.calrero.recruit.presenter.InterviewFastPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IInterviewFastView;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

public class InterviewFastActivity extends BaseActivityV2 implements IInterviewFastView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    public NBSTraceUnit _nbs_trace;
    private StatusView mStatusView;
    private InterviewFastAdapter mAdapter;
    private InterviewFastPresenter mPresenter;
    /**
     * Index of the page most recently requested; 0 means the first page, so results replace the
     * list and failures use the full-screen status view, while higher values append results and
     * report failures in the load-more footer.
     */
    private int curPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_fast);
        // initView must run first: initData calls showLoading on mStatusView, and the load
        // callbacks rely on mAdapter being set.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mStatusView = findViewById(R.id.status_view);
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InterviewFastAdapter();
        rvContent.setAdapter(mAdapter);
        // Binding load-more to the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, rvContent);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 获得加载数据
     */
    private void initData() {
        // The activity is passed twice because it is both the Android context and the
        // IInterviewFastView whose callbacks receive the results.
        mPresenter = new InterviewFastPresenter(this, this);
        if (mStatusView != null) {
            mStatusView.showLoading();
        }
        // Resetting to 0 makes the coming result replace the adapter contents, which matters when
        // initData runs again from onNewIntent.
        curPage = 0;
        mPresenter.loadData(curPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InterviewFastResult.WaitDealCandidateVo item = mAdapter.getItem(position);
        // Taps on a position with no item are ignored, so a null candidate id is never passed on.
        if (item == null) {
            return;
        }

        InterviewFastReportActivity.startInterviewFastReportActivity(this, item.canId);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request so the callbacks see the page in flight;
        // for example, after page 0 a scroll to the end requests page 1, and if that fails
        // onLoadError drops curPage back to 0, so the next scroll asks for page 1 again.
        curPage++;
        if (mPresenter != null) {
            mPresenter.loadData(curPage);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-running initData shows the loading state and fetches page 0 again, so an existing
        // instance brought back to the front, such as by the finish page's CLEAR_TOP start, shows
        // a fresh list.
        initData();
    }

    @Override
    public void onLoadData(InterviewFastResult.Data data) {
        // A null result shows the empty state only on the first page; on later pages it returns
        // without touching the adapter.
        if (data == null) {
            if (mStatusView != null && curPage == 0) {
                mStatusView.showEmpty();
            }
            return;
        }
        List<InterviewFastResult.WaitDealCandidateVo> list = data.list;

        if (mStatusView != null) {
            // Content is shown first; an empty first page switches to the empty state just below.
            mStatusView.showContent();
        }

        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }

        // 第一页
        if (curPage == 0) {
            if (list == null || list.isEmpty()) {
                if (mStatusView != null) {
                    mStatusView.showEmpty();
                }
                return;
            }
            if (mAdapter == null) {
                mAdapter = new InterviewFastAdapter();
            }
            // The first page replaces whatever the adapter held.
            mAdapter.setNewData(list);
        } else {
            if (list != null && !list.isEmpty()) {
                if (mAdapter == null) {
                    mAdapter = new InterviewFastAdapter();
                }
                // Later pages are appended only when they carry items.
                mAdapter.addData(list);
            }

            if (mAdapter != null) {
                // hasNext false ends load-more, so no further page is requested.
                if (!data.hasNext) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

        }
    }

    @Override
    public void onLoadError(String msg) {
        // A first-page failure shows the error screen and arms its retry click; a later-page
        // failure rolls curPage back so the same page is asked for next time.
        if (curPage == 0) {
            if (mStatusView != null) {
                mStatusView.showError();
                reLoadData();
            }
        } else {
            curPage--;
            if (mAdapter != null) {
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadNotNet(String msg) {
        // Only a first-page network loss changes the screen.
        if (curPage == 0) {
            if (mStatusView != null) {
                mStatusView.showNoNet();
                reLoadData();
            }
        }
    }

    /**
     * Loads nothing itself: it installs a click listener on the status view that resets curPage to
     * 0 and requests the first page when tapped.
     */
    public void reLoadData() {
        if (mStatusView != null) {
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View onClickView) {
                    if (mPresenter != null) {
                        curPage = 0;
                        mPresenter.loadData(curPage);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the framework calls with
        // instrumentation begin and end calls and forward to super.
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
