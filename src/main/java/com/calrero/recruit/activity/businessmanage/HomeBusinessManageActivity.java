/*
 * Drives the business-management home screen: a pending-approval badge, a three-column resource
 * overview grid, a data board with an optional link, and a two-column report grid. onCreate finds
 * the views, wires the listeners and then builds the presenter, passing this activity as its
 * IHomeBusinessManageView. onResume asks the presenter for data on every return, and the view
 * overrides further down write the results into the widgets. Taps either start sibling screens
 * directly or, for adding a sub account, go through the presenter first. The data board and the
 * report items open their URLs in CommonWebViewActivity only when the URL is non-empty.
 */
package com.calrero.recruit.activity.businessmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.adapter.ResourceDataAdapter;
import com.calrero.recruit.adapter.ResourceOverviewAdapter;
import com.calrero.recruit.net.result.GetHomeResourceDataBoardResult;
import com.calrero.recruit.net.result.ResourceOverviewResult;
import com.calrero.recruit.presenter.HomeBusinessManagePresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IHomeBusinessManageView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class HomeBusinessManageActivity extends BaseActivityV2 implements View.OnClickListener, IHomeBusinessManageView, BaseQuickAdapter.OnItemClickListener {
    public NBSTraceUnit _nbs_trace;
    private ConstraintLayout mClPendingApproval;
    private TextView mTvResourceMore;
    private ConstraintLayout mClAddSubAccount;
    private LinearLayout mLlDistributeResource;
    private LinearLayout mLlRecycleResource;
    private TextView mTVPendingApprovalNum;
    private RecyclerView mRecycleView;
    private ResourceOverviewAdapter mAdapter;
    private HomeBusinessManagePresenter mPresenter;
    private RecyclerView mRecycleViewData;
    private ResourceDataAdapter mAdapterData;
    private TextView mTvDataBoardTitle, mTvDataBoardCheck;
    private ImageView mIvDataBoardArrow;
    private ConstraintLayout mClDataBoard;
    private LinearLayout mLlData;
    /**
     * Target of a data board click. It is written only by getDataBoard, and is null when the
     * latest load with a visible board supplied no URL.
     */
    private String mlinkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_home_business_manage);
        // initView must run before registerLisener, because the listeners are set on the fields it
        // assigns. The presenter is built after both, and since onCreate always precedes onResume
        // it is non-null when onResume uses it.
        initView();
        registerLisener();
        mPresenter = new HomeBusinessManagePresenter(this, this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The screen reloads on every resume, not only on creation, so returning from the
        // approval, distribution or recovery screens refreshes the badge, the grids and the board.
        mPresenter.getData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initView() {

        mClPendingApproval = findViewById(R.id.cl_pending_approval);
        mClAddSubAccount = findViewById(R.id.cl_add_sub_account);
        mTvResourceMore = findViewById(R.id.tv_more);
        mTVPendingApprovalNum = findViewById(R.id.tv_pending_approval_num);
        mLlDistributeResource = findViewById(R.id.ll_distribute_resource);
        mLlRecycleResource = findViewById(R.id.ll_recycle_resource);
        mLlData = findViewById(R.id.ll_data);
        mClDataBoard = findViewById(R.id.cl_data_board);
        mTvDataBoardTitle = findViewById(R.id.tv_data_board_title);
        mTvDataBoardCheck = findViewById(R.id.tv_check);
        mIvDataBoardArrow = findViewById(R.id.iv_data_arrow);
        mRecycleView = findViewById(R.id.recyclerview_resource);
        // The resource overview uses three columns. The report grid below uses two, so six report
        // items fill three rows.
        mRecycleView.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));
        mAdapter = new ResourceOverviewAdapter();
        mRecycleView.setAdapter(mAdapter);

        mRecycleViewData = findViewById(R.id.recyclerview_data);
        mRecycleViewData.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapterData = new ResourceDataAdapter();
        mRecycleViewData.setAdapter(mAdapterData);
    }

    private void registerLisener() {
        mClPendingApproval.setOnClickListener(this);
        mClAddSubAccount.setOnClickListener(this);
        mTvResourceMore.setOnClickListener(this);
        mLlDistributeResource.setOnClickListener(this);
        mLlRecycleResource.setOnClickListener(this);
        mAdapterData.setOnItemClickListener(this);
        // The board listener reads mlinkUrl at tap time, so it follows the latest getDataBoard
        // result. When there is no URL, a tap does nothing.
        mClDataBoard.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!TextUtils.isEmpty(mlinkUrl)) {
                    // 点击数据板查看详情
                    CommonWebViewActivity.startActivity(HomeBusinessManageActivity.this, mlinkUrl);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A failure in the analytics hook is swallowed, so the id dispatch below still runs.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (v.getId() == R.id.cl_pending_approval) {
            startActivity(new Intent(this.getActivity(), AccountToExamineActivity.class));
        } else if (v.getId() == R.id.cl_add_sub_account) {
            // The add-sub-account entry is not opened here. The presenter is asked first, and the
            // invite screen opens from the canAddAccount view callback.
            mPresenter.checkAccount();
        } else if (v.getId() == R.id.tv_more) {
            startActivity(new Intent(getActivity(), ResourceOverviewActivity.class));
        } else if (v.getId() == R.id.ll_distribute_resource) {
            startActivity(new Intent(getActivity(), ResourceDistributionActivity.class));
        } else if (v.getId() == R.id.ll_recycle_resource) {
            startActivity(new Intent(getActivity(), ResourceRecoveryActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Badge rule: zero or a negative count hides the badge, 1 to 99 shows the number, and anything
     * above is capped. For example, 42 shows "42", 150 shows "99+" and 0 hides it.
     */
    @Override
    public void getResourceCnt(long cnt) {
        if (cnt <= 0) {
            mTVPendingApprovalNum.setVisibility(View.GONE);
        } else {
            mTVPendingApprovalNum.setVisibility(View.VISIBLE);
            if (cnt > 99) {
                mTVPendingApprovalNum.setText("99+");
            } else {
                mTVPendingApprovalNum.setText(String.valueOf(cnt));
            }
        }
    }

    @Override
    public void getResourceList(List<ResourceOverviewResult.ResourceOverviewData> data) {
        mAdapter.setNewData(data);
    }

    @Override
    public void canAddAccount() {
        SubAccountActivity.startSubAccountInviteActivity(this, "accountManage", 1);
    }

    /**
     * Expects non-null data. index counts how many of the title and subtitle are non-empty, and
     * the board shows when at least one is. The URL and the arrow are updated only while the board
     * is visible; a hidden board keeps the previous mlinkUrl, but a GONE view cannot be tapped.
     */
    @Override
    public void getDataBoard(GetHomeResourceDataBoardResult.Data data) {
        if (mLlData != null) {
            mLlData.setVisibility(View.VISIBLE);
        }
        int index = 0;
        if (!TextUtils.isEmpty(data.title)) {
            mTvDataBoardTitle.setVisibility(View.VISIBLE);
            mTvDataBoardTitle.setText(data.title);
            index++;
        } else {
            mTvDataBoardTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.subTitle)) {
            mTvDataBoardCheck.setVisibility(View.VISIBLE);
            mTvDataBoardCheck.setText(data.subTitle);
            index++;
        } else {
            mTvDataBoardCheck.setVisibility(View.GONE);
        }
        if (index > 0) {
            mClDataBoard.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.subTitleUrl)) {
                mlinkUrl = data.subTitleUrl;
                mIvDataBoardArrow.setVisibility(View.VISIBLE);
            } else {
                mlinkUrl = null;
                mIvDataBoardArrow.setVisibility(View.GONE);
            }
        } else {
            mClDataBoard.setVisibility(View.GONE);
        }
        // A non-empty report list replaces the grid's items. Otherwise the whole data section
        // stays only if the board is showing. Example: title "Report", empty subtitle, URL "u" and
        // an empty list give index 1, so the board and arrow show, mlinkUrl becomes "u", and
        // ll_data stays visible.
        if (!ListUtils.isEmpty(data.reportViewList)) {
            mAdapterData.setNewData(data.reportViewList);
        } else {
            if (mClDataBoard.getVisibility() == View.VISIBLE) {
                mLlData.setVisibility(View.VISIBLE);
            } else {
                mLlData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * position indexes mAdapterData, which is the adapter this listener is registered on. Items
     * without an itemUrl are ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetHomeResourceDataBoardResult.ReportViewItemVo item = mAdapterData.getItem(position);
        if (!TextUtils.isEmpty(item.itemUrl)) {
            CommonWebViewActivity.startActivity(this, item.itemUrl);
        }
    }

    /**
     * This and the following lifecycle overrides only wrap the superclass call with tracing hooks
     * and add no screen behaviour.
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
