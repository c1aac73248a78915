/*
 * Shows the chat conversations that match a filter and pages through them. The filter is read from
 * intent extras into mFiltrateParam, both in onCreate and whenever a new intent arrives. The
 * presenter loads conversations for that param and reports back through loadConversationComplete,
 * loadFail or noNet. pageNum on the shared param tells the callback whether to replace the list or
 * append to it, and onLoadMoreRequested raises it before each further request. Tapping a row opens
 * a single chat with that contact.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.LetterAdapter;
import com.calrero.recruit.net.param.IMFiltrateParam;
import com.calrero.recruit.presenter.IMFiltrateParamControl;
import com.calrero.recruit.presenter.PositionSelectResultPresenter;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.LetterItemFormatFactory;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IPositionSelectResultView;
import com.calrero.recruit.widget.CustomLinearLayoutManager;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class IMFiltrateResultActivity extends BaseActivityV2 implements IPositionSelectResultView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Starts in its loading state, and each presenter callback switches it to content, empty,
     * error or no-network; tapping it reloads with the current param.
     */
    private StatusView mStatusView;
    private TextView mFiltrateCount;
    private TextView mConversationCount;
    private LetterAdapter mAdapter;

    /**
     * Holds the active filter and also the page cursor; it is null until the first updateParam,
     * and it is replaced only when the filter extras change.
     */
    private IMFiltrateParam mFiltrateParam;
    private PositionSelectResultPresenter mPresenter;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        updateParam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing start and end calls bracket the whole create sequence.
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.recruit_activity_position_select_result);
        super.onCreate(savedInstanceState);

        // initView must run first: updateParam, reached through initData, writes to mFiltrateCount
        // and needs the presenter that initData creates.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // Rebinds every visible row each time the screen comes back to the foreground, so item
        // views are redrawn from the adapter's current data.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initView() {
        mConversationCount = findViewById(R.id.tv_count);
        mFiltrateCount = findViewById(R.id.tv_position);
        mStatusView = findViewById(R.id.status_view);
        mStatusView.showLoading();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        mAdapter = new LetterAdapter();
        mAdapter.setOnItemClickListener(this);
        // Scrolling near the end of the list triggers onLoadMoreRequested on this activity.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // The analytics hook runs before finish, and any exception it throws is
                    // swallowed.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block navigation
                }
                finish();
                IntentUtil.finishActivityAnim(IMFiltrateResultActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mFiltrateCount.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the filter dialog seeded with the current param.
                IMFiltrateParamControl.showDialog(getActivity(), getSupportFragmentManager(), mFiltrateParam);
            }
        });

        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The retry reuses the current param as is, including a pageNum already raised by
                // a failed load-more.
                mPresenter.loadConversation(mFiltrateParam);
            }
        });
    }

    private void initData() {
        // The presenter must exist before updateParam, which requests the first load through it.
        mPresenter = new PositionSelectResultPresenter(this, this);

        updateParam();
    }

    private void updateParam() {
        // A fresh param is built from the extras on each call; a missing JOB_ID becomes 0 and
        // missing string extras become null.
        IMFiltrateParam imFiltrateParam = new IMFiltrateParam();
        imFiltrateParam.msgSourceKey = getIntent().getStringExtra("MSG_SOURCE_KEY");
        imFiltrateParam.msgStatusKey = getIntent().getStringExtra("MSG_STATUS_KEY");
        imFiltrateParam.jobId = getIntent().getLongExtra("JOB_ID", 0);
        imFiltrateParam.jobKind = getIntent().getStringExtra("JOB_KIND");

        // Reloads and relabels only when the filter differs from the current one. On the first
        // call mFiltrateParam is null, and by the equals contract a non-null object never equals
        // null, so the first load always runs.
        if (!imFiltrateParam.equals(mFiltrateParam)) {
            mFiltrateParam = imFiltrateParam;
            mPresenter.loadConversation(mFiltrateParam);
            refreshFiltrateCount();
        }
    }

    private void refreshFiltrateCount() {
        int count = 0;
        // A key counts as an active filter only when it is non-empty and not "0". Example: source
        // "2", status "0", job kind "x", job id 15 gives count 2, so the label reads the filter
        // word followed by "(2)".
        if (!TextUtils.isEmpty(mFiltrateParam.msgSourceKey) && !"0".equals(mFiltrateParam.msgSourceKey)) {
            count++;
        }
        if (!TextUtils.isEmpty(mFiltrateParam.msgStatusKey) && !"0".equals(mFiltrateParam.msgStatusKey)) {
            count++;
        }
        // The job filter counts only when both the kind is non-empty and the id is non-zero.
        if (!TextUtils.isEmpty(mFiltrateParam.jobKind) && mFiltrateParam.jobId != 0) {
            count++;
        }
        String filtrateCountStr = "筛选(" + count + ")";
        // With no active filter the label drops the bracketed count.
        if (count == 0) {
            filtrateCountStr = "筛选";
        }

        mFiltrateCount.setText(filtrateCountStr);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IBaseConversationInfo item = mAdapter.getItem(position);
        // Rows whose item comes back null are ignored.
        if (item != null) {
            ChatOpenHelper.create()
                    .setChatFrom(IMFiltrateResultActivity.class.getSimpleName())
                    .setToImId(item.oppositeImId())
                    .setChatType(ChatType.SINGLE)
                    .start(getActivity());
        }
    }

    @Override
    public void loadConversationComplete(List<EMConversation> list) {
        // Ends the adapter's load-more state on every result, before any branch, so another load
        // can be requested.
        mAdapter.loadMoreComplete();
        // Page 0 replaces the list and shows the empty view when nothing matched; later pages
        // append.
        if (mFiltrateParam.pageNum == 0) { // 设置数据
            if (list == null || list.size() == 0) {
                mConversationCount.setText("共0位联系人");
                mStatusView.showEmpty();
                mStatusView.setContentTeno("无相关筛选结果");
            } else {
                // On the first page the contact count is the size of the returned list.
                String conversationCount = "共" + list.size() + "位联系人";
                mConversationCount.setText(conversationCount);
                mStatusView.showContent();

                List<IBaseConversationInfo> showList = new ArrayList<>();
                for (EMConversation emConversation : list) {
                    showList.add(LetterItemFormatFactory.format(emConversation));
                }
                mAdapter.setNewData(showList);
            }
        } else { // 追加数据
            // An empty page appends nothing and leaves the count unchanged.
            List<IBaseConversationInfo> showList = new ArrayList<>();
            for (EMConversation emConversation : list) {
                showList.add(LetterItemFormatFactory.format(emConversation));
            }
            mAdapter.addData(showList);

            // After an append the count comes from the whole adapter: a first page of 20 followed
            // by another 20 shows 40.
            String conversationCount = "共" + mAdapter.getItemCount() + "位联系人";
            mConversationCount.setText(conversationCount);
            mStatusView.showContent();
        }
    }

    @Override
    public void loadFail() {
        // Failure resets the count label to zero, and the status view then offers a retry by tap.
        mConversationCount.setText("共0位联系人");
        mStatusView.showError();
    }

    @Override
    public void noNet() {
        mConversationCount.setText("共0位联系人");
        mStatusView.showNoNet();
    }

    @Override
    public void onLoadMoreRequested() {
        // The increment has to come before the request, so that the callback sees a pageNum above
        // 0 and appends rather than replaces.
        mFiltrateParam.pageNum++;
        mPresenter.loadConversation(mFiltrateParam);
    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass calls in tracing
     * hooks.
     */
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
