/*
 * Shows the detail screen for one background-investigation order, whose id comes from the
 * launching Intent. initData creates the presenter and requests the detail, and the results come
 * back through the IBIOrderDetailView callbacks this activity implements. A successful load is
 * split into header info, a service-process timeline and report sections. showOrderInfo must run
 * before showOrderProcess, because the collapsed timeline reads mOrderStatus and mFinishTime,
 * which showOrderInfo stores. Tapping the service header flips isExpand and rebuilds the timeline
 * from the kept node list. The download button asks the presenter for a report URL, which opens a
 * PDF preview.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.BIReportInfoAdapter;
import com.calrero.recruit.net.result.BIOrderDetailResult;
import com.calrero.recruit.net.result.MyBIReportData;
import com.calrero.recruit.presenter.BIOrderDetailPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IBIOrderDetailView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 背调订单详情
 */
public class BIOrderDetailActivity extends BaseActivityV2 implements IBIOrderDetailView {

    /**
     * Intent extra key for the order id; startActivity writes it as a long and initData reads it
     * back with getLongExtra.
     */
    public static final String ORDER_ID = "ORDER_ID";
    public NBSTraceUnit _nbs_trace;
    private StatusView mStatusView;
    private TextView mTvState;
    private TextView mTvOrderNum;
    private TextView mTvName;
    private TextView mTvCity;
    private TextView mTvAge;
    private TextView mTvCompany;
    private TextView mTvLaunchTime;
    private TextView mTvDeliverTime;
    private TextView mTvServiceState;
    private ImageView mIvIndicator;
    private ConstraintLayout mParentService;
    private LinearLayout mLlServiceContent;
    private RecruitCustomButtonV5 mBtnConsultingService;
    private RecruitCustomButtonV5 mBtnDownloadReport;
    private LinearLayout mLlBottom;
    private View mServiceLine;
    /**
     * True shows every process node; false shows only the first node, or the delivered summary
     * when the status is 5. It is reset to false on each successful detail load.
     */
    private boolean isExpand = false;
    private BIReportInfoAdapter mAdapter;
    private BIOrderDetailPresenter mPresenter;
    /**
     * Falls back to 0 when the launching Intent carries no ORDER_ID. The same value is reused for
     * retries, consulting, report download and the PDF preview.
     */
    private long mOrderId;
    /**
     * Kept from the last successful load so the expand toggle can redraw the timeline without a
     * new request; null or empty turns showOrderProcess into a no-op.
     */
    private List<BIOrderDetailResult.OrderProcessData> mOrderProcessNodeList;
    /**
     * Copied from orderInfo.status; it stays 0 when orderInfo is null. The value 5 switches the
     * collapsed timeline to the single delivered line.
     */
    private int mOrderStatus;
    private String mFinishTime;
    /**
     * mName and mOrderNo exist only to build the PDF file name in getReportSuccess.
     */
    private String mName;
    private String mOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, because initData and registerListener both use the views it
        // looks up.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_background_investigation_order_detail);
        initView();
        initData();
        registerListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // A missing extra yields 0, and the detail request is still sent with that id.
        mOrderId = getIntent().getLongExtra(ORDER_ID, 0L);
        mStatusView.showLoading();
        // The presenter must exist before the request below and before any button can call
        // getOrderReport.
        mPresenter = new BIOrderDetailPresenter(this, this);
        mPresenter.getOrderDetail(mOrderId);
    }

    private void initView() {
        mStatusView = findViewById(R.id.status_view);
        mTvState = findViewById(R.id.tv_state);
        mTvOrderNum = findViewById(R.id.tv_order_num);
        mTvName = findViewById(R.id.tv_name);
        mTvCity = findViewById(R.id.tv_city);
        mTvAge = findViewById(R.id.tv_age);
        mTvCompany = findViewById(R.id.tv_company);
        mTvLaunchTime = findViewById(R.id.tv_launch_time);
        mTvDeliverTime = findViewById(R.id.tv_deliver_time);
        mTvServiceState = findViewById(R.id.tv_service_state);
        mIvIndicator = findViewById(R.id.iv_indicator);
        mParentService = findViewById(R.id.parent_service);
        mServiceLine = findViewById(R.id.service_line);
        mLlServiceContent = findViewById(R.id.ll_service_content);
        mBtnConsultingService = findViewById(R.id.btn_consultingservice);
        mBtnDownloadReport = findViewById(R.id.btn_download_report);
        mLlBottom = findViewById(R.id.ll_bottom);
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty and is filled by showReportInfo after a successful load.
        mAdapter = new BIReportInfoAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private void registerListener() {
        mBtnConsultingService.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BIConsultingServiceActivity.startActivity(BIOrderDetailActivity.this, mOrderId);
            }
        });
        mBtnDownloadReport.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The report URL comes back through getReportSuccess, which opens the preview.
                mPresenter.getOrderReport(mOrderId);
            }
        });

        // Each tap flips isExpand, swaps the arrow icon to match and redraws the timeline. With an
        // empty node list the arrow still flips, but nothing is redrawn.
        mParentService.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!isExpand) {
                    mIvIndicator.setImageResource(R.drawable.recruit_bi_service_process_arrow_up);
                    isExpand = true;
                } else {
                    mIvIndicator.setImageResource(R.drawable.recruit_bi_service_process_arrow_down);
                    isExpand = false;
                }
                showOrderProcess();
            }
        });
    }

    @Override
    public void getDetailSuccess(BIOrderDetailResult.Data data) {
        // showContent runs first so the empty state below can replace it when the server returns
        // no data.
        mStatusView.showContent();
        if (data == null) {//后台给空
            mStatusView.showEmpty();
            return;
        } else {
            mOrderProcessNodeList = data.orderProcessNodeList;
            // Every fresh load starts collapsed. The calls below must keep their order, because
            // showOrderInfo sets the status and finish time that showOrderProcess reads.
            isExpand = false;
            //订单信息
            showOrderInfo(data.orderInfo);
            //订单流程
            showOrderProcess();
            //报告信息
            showReportInfo(data.reportInfo);
        }
    }

    /**
     * Flattens the report into adapter rows, where type 0 is a section title and type 1 is one
     * ReportBaseInfo. For example, 2 base entries and 1 work entry give 5 rows: title, item, item,
     * title, item. A section with no entries gets no title. A null reportInfo leaves the adapter's
     * previous rows in place.
     */
    private void showReportInfo(BIOrderDetailResult.ReportInfo reportInfo) {
        if (reportInfo == null) {
            return;
        }
        List<MyBIReportData> newData = new ArrayList<>();
        //基本信息
        List<BIOrderDetailResult.ReportBaseInfo> baseInfo = reportInfo.baseInfo;
        if (baseInfo != null && baseInfo.size() > 0) {
            newData.add(new MyBIReportData(0, "基本信息"));
            for (BIOrderDetailResult.ReportBaseInfo reportBaseInfo : baseInfo) {
                newData.add(new MyBIReportData(1, reportBaseInfo));
            }
        }
        //工作经历
        List<BIOrderDetailResult.ReportBaseInfo> workInfo = reportInfo.workInfo;
        if (workInfo != null && workInfo.size() > 0) {
            newData.add(new MyBIReportData(0, "工作经历"));
            for (BIOrderDetailResult.ReportBaseInfo reportBaseInfo : workInfo) {
                newData.add(new MyBIReportData(1, reportBaseInfo));
            }
        }
        // Replaces the whole list rather than appending to it.
        mAdapter.setNewData(newData);
    }

    /**
     * Redraws the timeline container from mOrderProcessNodeList according to isExpand and
     * mOrderStatus.
     */
    private void showOrderProcess() {
        if (mOrderProcessNodeList == null || mOrderProcessNodeList.size() == 0) {
            return;
        }
        // Clearing first stops repeated toggles from stacking duplicate rows.
        mLlServiceContent.removeAllViews();
        if (isExpand) {
            mServiceLine.setVisibility(View.VISIBLE);
            mLlServiceContent.setVisibility(View.VISIBLE);
            // Each node gets its own inflated row, and its index i tells showServiceNode to
            // highlight row 0 and to drop the connector on the last row.
            for (int i = 0; i < mOrderProcessNodeList.size(); i++) {
                View childAt = View.inflate(getActivity(), R.layout.recruit_activity_background_investigation_service_content_item, null);
                View topLine = childAt.findViewById(R.id.top_line);
                View bottomLine = childAt.findViewById(R.id.bottom_line);
                ImageView ivServiceType = childAt.findViewById(R.id.iv_service_type);
                TextView tvServiceInfo = childAt.findViewById(R.id.tv_service_info);
                TextView tvServiceTime = childAt.findViewById(R.id.tv_service_time);
                TextView tvServiceDesc = childAt.findViewById(R.id.tv_service_desc);
                ConstraintLayout clServiceContent = childAt.findViewById(R.id.cl_service_content);

                mLlServiceContent.addView(childAt);

                BIOrderDetailResult.OrderProcessData orderProcessData = mOrderProcessNodeList.get(i);
                //填充数据
                fillServiceInfo(orderProcessData, tvServiceInfo, tvServiceTime, tvServiceDesc);
                showServiceNode(orderProcessData, ivServiceType, tvServiceInfo, topLine, bottomLine, clServiceContent, i, false);

            }
        } else {
            // The collapsed view only ever uses the first node; the size check above guarantees it
            // exists.
            BIOrderDetailResult.OrderProcessData orderProcessData = mOrderProcessNodeList.get(0);
            // For status 5 the timeline is hidden and a single "<finishTime> 已交付" line is shown
            // instead. That line is hidden as well when finishTime is empty.
            if (mOrderStatus == 5) {//订单已完成，合并，只出现一个输入进度数据
                mServiceLine.setVisibility(View.GONE);
                mLlServiceContent.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mFinishTime)) {
                    mTvServiceState.setVisibility(View.VISIBLE);
                    mTvServiceState.setText(mFinishTime + " 已交付");
                } else {
                    mTvServiceState.setVisibility(View.GONE);
                }
            } else {
                // For any other status, exactly one row is drawn, and isShow1Item=true removes its
                // bottom connector even when more nodes exist.
                mTvServiceState.setVisibility(View.GONE);
                mServiceLine.setVisibility(View.VISIBLE);
                mLlServiceContent.setVisibility(View.VISIBLE);

                View childAt = View.inflate(getActivity(), R.layout.recruit_activity_background_investigation_service_content_item, null);
                View topLine = childAt.findViewById(R.id.top_line);
                View bottomLine = childAt.findViewById(R.id.bottom_line);
                ImageView ivServiceType1 = childAt.findViewById(R.id.iv_service_type);
                TextView tvServiceInfo = childAt.findViewById(R.id.tv_service_info);
                TextView tvServiceTime = childAt.findViewById(R.id.tv_service_time);
                TextView tvServiceDesc = childAt.findViewById(R.id.tv_service_desc);
                ConstraintLayout clServiceContent = childAt.findViewById(R.id.cl_service_content);

                mLlServiceContent.addView(childAt);
                //填充数据
                fillServiceInfo(orderProcessData, tvServiceInfo, tvServiceTime, tvServiceDesc);
                showServiceNode(orderProcessData, ivServiceType1, tvServiceInfo, topLine, bottomLine, clServiceContent, 0, true);

            }

        }
    }

    /**
     * Styles one timeline row. Position 0 is the current node: iconType 6 gives a yellow dot with
     * orange text, anything else a blue dot with blue text, and its top line is INVISIBLE so it
     * keeps its space. Later positions get a gray dot, dark text and a visible top line. The last
     * row, or the only row in single mode, hides its bottom line and gets 16dp bottom padding;
     * other rows get 24dp. For example, with 3 nodes expanded, row 1 shows both lines and row 2
     * shows only its top line.
     */
    private void showServiceNode(BIOrderDetailResult.OrderProcessData orderProcessData
            , ImageView ivServiceType, TextView tvServiceInfo, View topLine, View bottomLine
            , ConstraintLayout clServiceContent, int position, boolean isShow1Item) {
        if (position == 0) {
            int iconType = orderProcessData.iconType;
            if (iconType == 6) {
                ivServiceType.setImageResource(R.drawable.recruit_bi_yellow_point);
                tvServiceInfo.setTextColor(Color.parseColor("#FF8629"));
            } else {
                ivServiceType.setImageResource(R.drawable.recruit_bi_blue_point);
                tvServiceInfo.setTextColor(Color.parseColor("#085DFF"));
            }
            topLine.setVisibility(View.INVISIBLE);

        } else {
            ivServiceType.setImageResource(R.drawable.recruit_bi_gray_point);
            tvServiceInfo.setTextColor(Color.parseColor("#07132B"));
            topLine.setVisibility(View.VISIBLE);
        }
        // The last-row check compares against the size of mOrderProcessNodeList, so position must
        // be an index into that list.
        if (position == mOrderProcessNodeList.size() - 1 || isShow1Item) {//最后一条或者只显示1条
            bottomLine.setVisibility(View.GONE);
            clServiceContent.setPadding(0, 0, 0, SizeUtils.dp2px(16));
        } else {
            bottomLine.setVisibility(View.VISIBLE);
            clServiceContent.setPadding(0, 0, 0, SizeUtils.dp2px(24));
        }
    }

    /**
     * Sets the node text and time; the remark row is shown only when the remark is non-empty.
     */
    private void fillServiceInfo(BIOrderDetailResult.OrderProcessData orderProcessData, TextView tvServiceInfo, TextView tvServiceTime, TextView tvServiceDesc) {
        tvServiceInfo.setText(orderProcessData.processNodeInfo);
        tvServiceTime.setText(orderProcessData.processNodeTime);
        if (TextUtils.isEmpty(orderProcessData.processNodeRemark)) {
            tvServiceDesc.setVisibility(View.GONE);
        } else {
            tvServiceDesc.setVisibility(View.VISIBLE);
            tvServiceDesc.setText(orderProcessData.processNodeRemark);
        }
    }

    /**
     * Stores the status, name, order number and finish time for later callers, then fills the
     * header. A null orderInfo leaves both the fields and the views unchanged.
     */
    private void showOrderInfo(BIOrderDetailResult.OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        mOrderStatus = orderInfo.status;
        mName = orderInfo.candidateName;
        mOrderNo = orderInfo.orderNo;
        mFinishTime = orderInfo.finishTime;
        //设置不同的状态背景
        if (orderInfo.status == 0) {
            // Status to badge colour: 0 green, 1 blue, 2 yellow, 4 orange, 3 and 5 gray. Any other
            // value keeps the previous background.
            mTvState.setBackgroundResource(R.drawable.recruit_bi_order_detail_state_green_bg);
        } else if (orderInfo.status == 1) {
            mTvState.setBackgroundResource(R.drawable.recruit_bi_order_detail_state_blue_bg);
        } else if (orderInfo.status == 2) {
            mTvState.setBackgroundResource(R.drawable.recruit_bi_order_detail_state_yellow_bg);
        } else if (orderInfo.status == 4) {
            mTvState.setBackgroundResource(R.drawable.recruit_bi_order_detail_state_orange_bg);
        } else if (orderInfo.status == 3 || orderInfo.status == 5) {
            mTvState.setBackgroundResource(R.drawable.recruit_bi_order_detail_state_gray_bg);
        }
        // The label text comes from the server's statusName, not from the status code.
        mTvState.setText(orderInfo.statusName);
        //订单号
        mTvOrderNum.setText("订单编号：" + orderInfo.orderNo);
        //姓名
        mTvName.setText(orderInfo.candidateName);
        //城市
        if (TextUtils.isEmpty(orderInfo.resDqName)) {
            // The city, age and company rows each collapse when they have nothing to show, so the
            // header shrinks to fit.
            mTvCity.setVisibility(View.GONE);
        } else {
            mTvCity.setText(orderInfo.resDqName);
            mTvCity.setVisibility(View.VISIBLE);
        }
        //岁数
        if (orderInfo.resBirthYearAge > 0) {
            // Age is shown only when it is positive, so a 0 from the server hides the row.
            mTvAge.setVisibility(View.VISIBLE);
            mTvAge.setText(orderInfo.resBirthYearAge + "岁");
        } else {
            mTvAge.setVisibility(View.GONE);
        }
        //求职信息
        String companyText = Utils.generateMarkGapString(" · ", orderInfo.resCompany, orderInfo.resTitle);
        // The company row stays visible only when the combined company and title text is
        // non-empty.
        if (!TextUtils.isEmpty(companyText)) {
            mTvCompany.setText(companyText);
            mTvCompany.setVisibility(View.VISIBLE);
        } else {
            mTvCompany.setVisibility(View.GONE);
        }
        //发起时间
        mTvLaunchTime.setText("发起时间：" + orderInfo.createTime);
        //预计交付时间
        mTvDeliverTime.setText("预计交付时间：" + orderInfo.estimateFinishTime);

        // With no report, the download button is gone and the side padding grows to 73dp, so the
        // consulting button alone is drawn narrower. Once a report exists, both buttons share a
        // bar with 16dp side padding.
        if (orderInfo.reportStatus == 0) {//未上传报告
            mBtnDownloadReport.setVisibility(View.GONE);
            mLlBottom.setPadding(SizeUtils.dp2px(73), SizeUtils.dp2px(10)
                    , SizeUtils.dp2px(73), SizeUtils.dp2px(10));
        } else {//报告已生成
            mBtnDownloadReport.setVisibility(View.VISIBLE);
            mLlBottom.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(10)
                    , SizeUtils.dp2px(16), SizeUtils.dp2px(10));
        }
    }

    @Override
    public void getDetailFail() {
        // The retry listener repeats the same detail request with the stored id. It is set again
        // on every failure, replacing the previous one.
        mStatusView.showError();
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getOrderDetail(mOrderId);
            }
        });
    }

    @Override
    public void getDetailNoNet() {
        // Same retry behaviour as the error state, shown with the no-network view.
        mStatusView.showNoNet();
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getOrderDetail(mOrderId);
            }
        });
    }

    @Override
    public void getReportSuccess(String url) {
        // The file name is built from the stored header fields; for example, name X and order
        // number 123 give "X-123.pdf".
        String fileName = mName + "-" + mOrderNo + ".pdf";
        BIPdfPreviewActivity.startBIPdfPreviewActivity(getActivity(), mOrderId, fileName, url);

    }

    /**
     * The only launcher shown that supplies the ORDER_ID extra this screen reads.
     */
    public static void startActivity(Context context, long orderId) {
        Intent intent = new Intent(context, BIOrderDetailActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override below only wraps the super call with NBS monitoring
        // hooks, keeping the begin, super, end order.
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
