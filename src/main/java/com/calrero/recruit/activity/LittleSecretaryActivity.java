/*
 * Shows the system message list. A presenter loads pages of messages and reports back through
 * ILittleSecretaryView with noNet, onFail or loadSuccess. The first page fills the list and
 * scrolls to its end, and each pull-to-refresh at the top asks for another page, which is reversed
 * and inserted above the current entries. A status view covers the list while loading, or when
 * nothing has been shown yet. Tapping a message's child view opens its link and logs its
 * statistics code.
 */
package com.calrero.recruit.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.LittleSecretaryAdapter;
import com.calrero.recruit.net.result.SecretaryMessageResult;
import com.calrero.recruit.presenter.LittleSecretaryPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitBrowserUtils;
import com.calrero.recruit.util.version.GuideConstantManager;
import com.calrero.recruit.view.ILittleSecretaryView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.PushEnum;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

import java.util.Collections;
import java.util.HashMap;

public class LittleSecretaryActivity extends BaseActivityV2 implements ILittleSecretaryView, BaseQuickAdapter.OnItemChildClickListener {
    public NBSTraceUnit _nbs_trace;
    private StatusView mStatus;
    private RecyclerView mRecyclerView;
    private LittleSecretaryAdapter mAdapter;
    private LittleSecretaryPresenter mPresenter;
    private LPTenoPullToRefresh mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_little_secretary_layout);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initView() {
        mStatus = findViewById(R.id.status_view);
        // Tapping the status view retries with the same load the pull gesture uses.
        mStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // click analytics must not block the reload
                }
                mPresenter.loadMore();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LittleSecretaryAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout = findViewById(R.id.pull_refresh);
        mRefreshLayout.setPtrHandler(ptrHandler);
        mRefreshLayout.useTenoAnimationHeader();
        // The footer sits after all messages, so on first load the scroll to position datas.size()
        // lands on it and the list opens at its bottom.
        mAdapter.addFooterView(View.inflate(getActivity(), R.layout.recruit_include_little_secretary_footer, null));
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Field initialiser runs when the activity is constructed, so the handler already exists when
     * initView passes it to the refresh layout.
     */
    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Refresh is allowed only when the list cannot scroll further up, that is, when it
            // already shows its top entry.
            return !mRecyclerView.canScrollVertically(-1);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            mPresenter.loadMore();
        }
    };

    private void initData() {
        // Created after initView because the presenter's callbacks touch mAdapter, mStatus and
        // mRefreshLayout; the click listeners that use mPresenter only fire later.
        mPresenter = new LittleSecretaryPresenter(this, this);
        mStatus.showLoading();
        mPresenter.loadMore();
    }

    public void feedBack(View view) {
        FeedBackActivity.startActivity(getActivity());
    }

    @Override
    public void noNet() {
        // Once messages are on screen a failed load leaves them in place and only stops the
        // refresh spinner; the error view appears only for an empty list, and noNet and onFail
        // differ only in the view shown and the exposure code.
        if (mAdapter.getData().size() == 0) {
            mStatus.showNoNet();
            mStatus.addExposureLog("3");
            mStatus.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPresenter.loadMore();
                }
            });
        }
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onFail() {
        if (mAdapter.getData().size() == 0) {
            mStatus.showError();
            mStatus.addExposureLog("2");
            mStatus.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPresenter.loadMore();
                }
            });
        }
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void loadSuccess(SecretaryMessageResult.Data data) {
        // Ends the spinner and uncovers the list on every success, even when the page is empty.
        mRefreshLayout.refreshComplete();
        mStatus.showContent();
        if (data.datas != null) {
            // Reversed in place before either branch uses it, so both the first fill and later
            // inserts show each page in flipped order.
            Collections.reverse(data.datas);
        }
        // First load with an empty page shows the empty view with the title and text from
        // GuideConstantManager and no button, then returns so nothing is added.
        if (mAdapter.getData().size() == 0) {
            if (data.datas == null || data.datas.size() == 0) {
                mStatus.showEmpty();
                mStatus.addExposureLog("1");
                mStatus.setTitleTeno(GuideConstantManager.getInstance().getGroutARequirement().title);
                mStatus.showTitleTeno(true);
                mStatus.showButtonTeno(false);
                mStatus.setContentTeno(GuideConstantManager.getInstance().getGroutARequirement().content);
                return;
            }
            // With 20 messages, position 20 is the footer, so the list starts scrolled to its
            // bottom.
            mRecyclerView.scrollToPosition(data.datas.size());
            mAdapter.setNewData(data.datas);
        } else if (data.datas != null) {
            // Later pages go to index 0, above the existing entries; a null list adds nothing, and
            // an empty list inserts no rows.
            mAdapter.addData(0, data.datas);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SecretaryMessageResult.RecruitSecretaryForm object = mAdapter.getItem(position);
        // The null check skips positions that have no message item.
        if (object != null) {
            // linkType 1 goes through the app's own URI handling, 2 opens a web page, and any
            // other value opens nothing; the statistics code is logged whenever it is non-empty,
            // whatever the link type.
            if (object.linkType == 1) {
                Uri uri = Uri.parse(object.linkUrl);
                RecruitBrowserUtils.handRecruitInnerUri(getActivity(), uri);
            } else if (object.linkType == 2) {
                CommonWebViewActivity.startActivity(getActivity(), object.linkUrl);
            }
            if (!TextUtils.isEmpty(object.statisticsCode)) {
                LPTLogManager.getInstance().insertAutoTLogWithPushKey(object.statisticsCode, PushEnum.SECRET, false);
            }
        }
    }

    @Override
    public Object getDataInfo() {
        // Analytics data for this screen, a single secret_name entry.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("secret_name", "系统消息");
        return hashMap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the superclass call with tracing hooks
        // placed before and after it.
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
