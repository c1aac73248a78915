/*
 * Shows the user's wallet: a coin balance, a list of transaction records, and optional recharge,
 * invoice and ask-server actions. The activity builds its views first, then creates
 * MyWalletPresenter and asks whether the ask-server entry should appear. The wallet data is
 * requested on every onResume and on every retry tap, and the presenter answers through the
 * IMyWalletView callbacks loadComplete, showFail, noNet and showLeads. The showError flag is
 * shared by these callbacks: once any load has completed, later failures leave the current screen
 * in place instead of switching to an error page.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.TransactionFlowAdapter;
import com.calrero.recruit.net.result.MyWalletResult;
import com.calrero.recruit.net.result.ShowLeadsResult;
import com.calrero.recruit.presenter.MyWalletPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RechargePayUtil;
import com.calrero.recruit.util.version.GuideConstantManager;
import com.calrero.recruit.view.IMyWalletView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivityV2 implements IMyWalletView {
    public NBSTraceUnit _nbs_trace;
    /**
     * Click-tracking id that is attached to the recharge button and also passed to the recharge
     * flow, so both report the same value.
     */
    private final String IMSCID = "R000302354";

    private TransactionFlowAdapter mAdapter;
    private TextView mLastCount;
    private View mAskServer;
    private MyWalletPresenter mPresenter;
    private StatusView mStatusView;
    private CustomButton recharge;    //充值


    /**
     * True until the first loadComplete call; showFail and noNet replace the screen only while it
     * is still true.
     */
    private boolean showError = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_my_wallet);
        // initView runs before initData, which creates the presenter; this works because the
        // listeners read mPresenter only when tapped, and by then it is set.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloads on every resume, including the first one right after onCreate, so coming back to
        // this screen refreshes the balance and the history. mPresenter is already set because
        // onCreate runs first.
        mPresenter.loadData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initData() {

        // Both arguments are this: the activity serves as the context and as the view that
        // receives the callbacks.
        mPresenter = new MyWalletPresenter(this,this);
        //向服务器发起请求，查看当前账册是否显示‘问服务端’
        mPresenter.isShowLeads();
    }

    private void initView() {
        RecyclerView history = (RecyclerView) findViewById(R.id.recharge_history);
        history.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TransactionFlowAdapter();
        history.setAdapter(mAdapter);
        mLastCount = (TextView) findViewById(R.id.last_count);
        mAskServer = findViewById(R.id.ask_server);
        mStatusView = (StatusView) findViewById(R.id.status_view);
        mStatusView.setBackgroundColor(getResources().getColor(R.color.color_neutrals_FFFFFF));
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.loadData();
            }
        });
        //充值
        recharge = (CustomButton) findViewById(R.id.recharge);
        // Tags the recharge button with the imscid for automatic click logging before its click
        // listener is attached.
        HashMap<String, String> imscidMap = new HashMap<>();
        imscidMap.put("imscid", IMSCID);
        AutoTlogHelper.setClickDataInfo(recharge, imscidMap);
        recharge.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                recharge(v);
            }
        });

    }

    /**
     * 发票
     */
    public void invoice(View view) {
        CommonWebViewActivity.startActivity(this, ConstantValueH5.INVOICE);

    }

    /**
     * 充值
     */
    public void recharge(View view) {

        // Hands off to RechargePayUtil with this activity and IMSCID; the View argument is not
        // used.
        RechargePayUtil.gotoRecharge(this,  IMSCID);
    }


    /**
     * 问服务端
     */
    public void askServer(View view) {
        // Only forwards the tap; the presenter makes the request.
        mPresenter.askServer();
    }

    @Override
    public void loadComplete(MyWalletResult result) {
        // A null result or null data skips all view updates, but the code still falls through to
        // clear showError below.
        if (result != null && result.data != null) {
            //  是否显示充值按钮
            if (result.data.showRechargeBtn) {
                recharge.setVisibility(View.VISIBLE);
            } else {
                recharge.setVisibility(View.GONE);
            }

            // A non-empty list shows the content. A null or empty list shows the empty layout with
            // default text, whose content, and title if non-empty, come from GuideConstantManager.
            if (result.data.transactionFlowList != null && result.data.transactionFlowList.size() > 0) {
                mStatusView.showContent();
            } else {
                //空布局
                mStatusView.setEmptyLayout(R.layout.recruit_layout_empty_120);
                mStatusView.showEmpty();
                // Exposure log code 1 marks the empty state; showFail and noNet use 2 and 3.
                mStatusView.addExposureLog("1");
                mStatusView.showImageTeno(false);
                mStatusView.setTitleTeno("这里暂无数据");
                mStatusView.showTitleTeno(true);
                mStatusView.showButtonTeno(false);
                mStatusView.setContentTeno(GuideConstantManager.getInstance().getGroutDRequirement().content);
                // The default title 这里暂无数据 is replaced only when the GuideConstantManager title is
                // non-empty; an empty title keeps the default.
                if (!TextUtils.isEmpty(GuideConstantManager.getInstance().getGroutDRequirement().title)) {
                    mStatusView.setTitleTeno(GuideConstantManager.getInstance().getGroutDRequirement().title);
                }
            }
            // lpCoin is shown as plain text; for example, 120 becomes "120".
            mLastCount.setText(String.valueOf(result.data.lpCoin));
            // The adapter receives the list as it is, even when it is null or empty.
            mAdapter.setNewData(result.data.transactionFlowList);

            // Any non-zero isHaveNext adds a footer that opens the full transaction list. Removing
            // footers first keeps the reload on each onResume from stacking more than one.
            if (result.data.isHaveNext != 0) {
                mAdapter.removeAllFooterView();
                mAdapter.addFooterView(getFooterView());
            }
        }
        // This is set even when result was null, so from here on the error and no-network
        // callbacks are ignored.
        showError = false;
    }

    @Override
    public void showFail() {
        // The error page appears only before any load has completed; its button retries loadData.
        if (showError) {
            mStatusView.setErrorLayout(R.layout.recruit_layout_empty_120);
            mStatusView.showError();
            mStatusView.showImageTeno(false);
            mStatusView.showButtonTeno(true);
            mStatusView.addExposureLog("2");
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPresenter.loadData();
                }
            });
        }
    }

    @Override
    public void noNet() {
        // Same rule as showFail: the no-network page appears only before the first completed load,
        // and its button retries loadData.
        if (showError) {
            mStatusView.setNoNetLayout(R.layout.recruit_layout_empty_120);
            mStatusView.showNoNet();
            mStatusView.showImageTeno(false);
            mStatusView.showButtonTeno(true);
            mStatusView.addExposureLog("3");
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPresenter.loadData();
                }
            });
        }
    }

    @Override
    public void showLeads(ShowLeadsResult.Data data) {
        // Only the value 1 reveals the ask-server entry; any other value leaves its visibility as
        // it is. data must be non-null.
        if (1 == data.showLeads) {
            mAskServer.setVisibility(View.VISIBLE);
        }
    }


    private View getFooterView() {
        // Inflates a new footer on each call; loadComplete removes the old footer before adding
        // this one.
        View footerView = View.inflate(this, R.layout.recruit_my_wallet_transaction_flow_footer, null);
        footerView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(),TransactionFlowActivity.class));
            }
        });
        return footerView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation, then uses the default handling.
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
        // Start and stop report this activity to the application state monitor before calling the
        // framework.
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
