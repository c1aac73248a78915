/*
 * Shows the recheck screen for transfer certification. It loads the account name, account number,
 * bank, amount and tips through PublicTransferRecheckPresenter, lets the user copy the account
 * fields, and on commit asks the server for the review status. onCreate binds the views, then
 * initData sets the optional title and starts the first load under the global Loading overlay.
 * loadComplete, loadFail and noNet each remove the overlay and set the StatusView state. The
 * commit request goes directly through ENet rather than the presenter. A true result opens
 * ReCheckStatusActivity and closes this screen; otherwise the returned title or error message is
 * shown as a toast.
 */
package com.calrero.recruit.activity.certification;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.net.result.recheck.AccountInfoVoResult;
import com.calrero.recruit.net.result.recheck.NcP2pStatusVo;
import com.calrero.recruit.presenter.certification.PublicTransferRecheckPresenter;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IPublicTransferReCheckView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 招聘者公转——认证状态检查中
 */
public class PublicTransferRecheckActivity extends BaseActivityV2 implements View.OnClickListener, IPublicTransferReCheckView {

    /**
     * Intent extra key for an optional page title. When the extra is missing or empty, the
     * layout's title stays.
     */
    public static String TITLE = "TITLE";

    public NBSTraceUnit _nbs_trace;

    /**
     * 标题
     */
    private TextView mTitle;

    /**
     * 副标题
     */
    private TextView mSubTitle;

    /**
     * 账户名称
     */
    private TextView mAccountName;

    /**
     * 账户
     */
    private TextView mAccount;

    /**
     * 开户行
     */
    private TextView mBank;

    /**
     * 汇款金额
     */
    private TextView mMoneyValue;

    /**
     * 温馨提示
     */
    private TextView mNotice;

    /**
     * 提交按钮
     */
    private RecruitCustomButtonV5 mCommit;

    /**
     * 状态控件
     */
    private StatusView mStatus;

    /**
     * 获取招聘者公转信息
     */
    private PublicTransferRecheckPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_public_transfer_recheck);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mStatus = findViewById(R.id.status_view);
        mTitle = findViewById(R.id.tv_public_transfer_recheck_title);
        mSubTitle = findViewById(R.id.tv_public_transfer_recheck_subtitle);
        mAccountName = findViewById(R.id.tv_public_transfer_recheck_account_name_value);
        TextView mAccountNameCopy = findViewById(R.id.tv_public_transfer_recheck_account_name_copy);
        mAccount = findViewById(R.id.tv_public_transfer_recheck_account_value);
        TextView mAccountCopy = findViewById(R.id.tv_public_transfer_recheck_account_copy);
        mBank = findViewById(R.id.tv_public_transfer_recheck_bank_value);
        TextView mBankCopy = findViewById(R.id.tv_public_transfer_recheck_bank_copy);
        mMoneyValue = findViewById(R.id.tv_public_transfer_recheck_money_value);
        mNotice = findViewById(R.id.tv_public_transfer_recheck_notice);
        mCommit = findViewById(R.id.rcb_public_transfer_recheck_commit);

        // Tapping the status view reloads the account data. Tracking exceptions are caught so that
        // the reload still runs.
        mStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // click tracking failures are ignored
                }
                getPublicTransferInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The three copy views share this activity as their listener, and onClick tells them apart
        // by view id.
        mAccountNameCopy.setOnClickListener(this);
        mAccountCopy.setOnClickListener(this);
        mBankCopy.setOnClickListener(this);
    }

    private void initData() {
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        // The presenter must exist before getPublicTransferInfo, which calls it straight away.
        presenter = new PublicTransferRecheckPresenter(this);
        getPublicTransferInfo();
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // click tracking failures are ignored
        }
        // An id that matches none of the copy views only passes through the tracking hooks.
        int i = v.getId();
        if (i == R.id.tv_public_transfer_recheck_account_name_copy) {
            copyText(mAccountName.getText().toString());

        } else if (i == R.id.tv_public_transfer_recheck_account_copy) {
            copyText(mAccount.getText().toString());
        } else if (i == R.id.tv_public_transfer_recheck_bank_copy) {
            copyText(mBank.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void copyText(String text) {
        // Uses the fixed clip label "Label" and copies the text as it is, even when empty, then
        // shows a toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        cmb.setPrimaryClip(mClipData);
        //显示复制成功
        LPToast.normal("复制成功");
    }

    /**
     * 获取招聘者公转信息
     */
    private void getPublicTransferInfo() {
        // Shows the overlay before each load, whether from startup or a status-view tap. It is
        // removed in loadComplete, loadFail or noNet.
        Loading.getInstance().loading(this);
        presenter.getPublicTransferInfo();
    }

    /**
     * 更新页面视图
     */
    private void updataView(AccountInfoVoResult.Data data) {
        String subTitle = data.subTitle;
        String accountName = data.accountName;
        String account = data.account;
        String bank = data.bankName;
        String money = data.amount;
        // The tip gets a two-space prefix. With amount "1.23" and tip "T", the view gets "1.23
        // T", with "  T" passed as the part to highlight. With no tip, only the amount and a null
        // highlight are passed.
        String moneyTip = TextUtils.isEmpty(data.amountTip) ? null : "  " + data.amountTip;
        List<String> notice = data.tips;

        // Each field is set only when the server value is non-empty, so blank values keep the
        // layout's existing text.
        if (!TextUtils.isEmpty(subTitle)) {
            mSubTitle.setText(subTitle);
        }

        if (!TextUtils.isEmpty(accountName)) {
            mAccountName.setText(accountName);
        }

        if (!TextUtils.isEmpty(account)) {
            mAccount.setText(account);
        }

        if (!TextUtils.isEmpty(bank)) {
            mBank.setText(bank);
        }

        if (!TextUtils.isEmpty(money)) {
            SpannableString text = SpannableStringUtils.getHighLightText(this, moneyTip == null ? money : money + moneyTip, moneyTip, getResources().getColor(R.color.color_ff6400));
            mMoneyValue.setText(text);
        }
        // For tips ["a","b"], the notice becomes "温馨提示\na\nb\n", with a trailing newline. A null
        // or empty list leaves the notice view unchanged.
        if (null != notice && notice.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("温馨提示").append("\n");
            for (String item : notice
            ) {
                builder.append(item).append("\n");
            }
            mNotice.setText(builder.toString());
        }
    }

    public void commit(View view) {
        // Each callback below removes the overlay, so the overlay does not outlive the request.
        Loading.getInstance().loading(this);
        new ENet<>(PublicTransferRecheckActivity.this)
                .setDomain(LPHttpApi.API_YUSHITAI)
                .url("/api/com.calrero.sec.yst.get-nc-review-status")
                .doRequest(new INet.RequestCallBack<NcP2pStatusVo>() {
                    @Override
                    public void onSuccess(NcP2pStatusVo bean) {
                        Loading.getInstance().remove();
                        // When the body or its data is null, the callback only removes the
                        // overlay; no navigation or toast follows.
                        if (null != bean && null != bean.data) {
                            if (bean.data.result) {
                                startActivity(new Intent(PublicTransferRecheckActivity.this, ReCheckStatusActivity.class));
                                // Finishing after starting the status screen means Back does not
                                // return to this page.
                                finish();
                            } else if (null != bean.data.title) {
                                LPToast.normal(bean.data.title);
                            }
                        }
                    }

                    @Override
                    public void onFail(NcP2pStatusVo bean) {
                        // The base failure handling runs first, then the overlay is removed, and
                        // the server message is shown as a toast when present.
                        super.onFail(bean);
                        Loading.getInstance().remove();
                        if (null!=bean&&null!=bean.msg) {
                            LPToast.normal(bean.msg);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        Loading.getInstance().remove();
                    }
                });
    }


    @Override
    public void loadComplete(AccountInfoVoResult result) {
        Loading.getInstance().remove();
        // showContent runs first, and showEmpty then replaces it when the result has no data.
        // Commit is enabled only when data was applied.
        mStatus.showContent();
        if (null != result && null != result.data) {
            updataView(result.data);
            mCommit.setEnabled(true);
        } else {
            mStatus.showEmpty();
            mCommit.setEnabled(false);
        }
    }

    @Override
    public void loadFail(String msg) {
        Loading.getInstance().remove();
        // Only the error state is shown here. The status-view tap set up in initView serves as the
        // retry.
        mStatus.showError();
    }

    @Override
    public void noNet() {
        Loading.getInstance().remove();
        // As with errors, a tap on the status view repeats the load.
        mStatus.showNoNet();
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
