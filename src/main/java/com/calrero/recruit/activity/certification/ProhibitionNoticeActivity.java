/*
 * Shows a ban notice whose content comes from ProhibitionNoticePresenter, which calls back into
 * this activity through the IProhibitionNoticeView methods. The ban code arrives as an intent
 * extra and is kept in mCode. Every fetch here sends it: each onStart, the refresh button, the
 * retry action of the error and no-network states, and the appeal button. getInterceptData fills
 * the title and a list of name and value rows, or hands off to the recruiting side when status is
 * false. showAppeal then uses the stored mData to show a customer-service phone dialog. Back
 * presses are ignored and swipe-back is off.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.net.result.auth.ProhibitionNoticeResult;
import com.calrero.recruit.presenter.certification.ProhibitionNoticePresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.view.IProhibitionNoticeView;
import com.calrero.recruit.widget.RecruitAuthResultTopView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

public class ProhibitionNoticeActivity extends BaseAuthActivity implements IProhibitionNoticeView {

    /**
     * Shared key between startProhibitionActivity and initData for the ban code extra.
     */
    public final static String PROHIBITION_NOTICE_CODE = "prohibition_notice_code";
    public NBSTraceUnit _nbs_trace;

    private LinearLayout mInfoLayout;
    private LPTenoButton mAppealBtn;//申诉
    private LPTenoButton mRefreshBtn;//刷新
    private RecruitAuthResultTopView mTopView;
    private StatusView mStatusView;//状态视图

    private ProhibitionNoticePresenter mPresenter;

    private String mCode;//禁用参数，刷新时重新请求数据要使用
    private ProhibitionNoticeResult.Data mData;//申诉时使用其中的客服电话

    /**
     * Callers pass the code that mCode later sends with every fetch; an empty code means no data
     * is ever loaded.
     */
    public static void startProhibitionActivity(Activity act, String code) {
        Intent intent = new Intent(act, ProhibitionNoticeActivity.class);
        intent.putExtra(PROHIBITION_NOTICE_CODE, code);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_security_prohibition_notice);
        // Turned off together with the empty onBackPressed so the notice cannot be swiped or
        // backed away.
        setSwipeBackEnable(false);

        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // onStart follows onCreate, so this is also the first load; initData does not fetch.
        // mRefreshBtn is non-null only once initView has run, and an empty mCode skips the
        // request.
        if (mRefreshBtn != null && !TextUtils.isEmpty(mCode)){
            mPresenter.getInterceptData(this, mCode,false);
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void initView() {
        mTopView = findViewById(R.id.result_view);
        mInfoLayout = findViewById(R.id.layout_info);
        mAppealBtn = findViewById(R.id.btn_appeal);
        mRefreshBtn = findViewById(R.id.btn_refresh_tip);

        mStatusView = findViewById(R.id.status_view);
        mStatusView.setBackgroundColor(getResources().getColor(R.color.color_neutrals_FFFFFF));

        findViewById(R.id.tv_action_more).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AuthMoreDialog.show(ProhibitionNoticeActivity.this);
            }
        });
        mAppealBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Appeal goes through the presenter with the third argument true, not straight to
                // the dialog; showAppeal reads mData, so there is nothing to show until a fetch
                // has stored it.
                mPresenter.getInterceptData(ProhibitionNoticeActivity.this, mCode, true);
            }
        });

        mRefreshBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Refresh uses the four-argument overload with an extra true, unlike the onStart
                // and retry calls.
                mPresenter.getInterceptData(ProhibitionNoticeActivity.this,mCode, false,true);
            }
        });
    }

    private void initData() {
        // mCode is assigned only for a non-empty extra, so it otherwise stays null and onStart
        // skips loading.
        String code = getIntent().getStringExtra(PROHIBITION_NOTICE_CODE);
        if (!TextUtils.isEmpty(code)) {
            mCode = code;
        }
        mPresenter = new ProhibitionNoticePresenter(this);

        // The default title set here is replaced only when a fetch returns a non-empty title.
        mTopView.setShowInfo(false);
        mTopView.setLogoImage(R.drawable.recruit_enterprise_exception_logo);
        mTopView.setTitleStr("禁用通知");
    }

    /**
     * 接口异常场景显示
     */
    @Override
    public void showErrorView(String error_msg) {
        mStatusView.showError();
        if (!TextUtils.isEmpty(error_msg)) {
            mStatusView.setContentTeno(error_msg);
        } else{
            mStatusView.setContentTeno("似乎哪里出了问题，试试刷新");
        }

        // Each error display replaces the status view's click listener with a plain retry for the
        // same code.
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getInterceptData(ProhibitionNoticeActivity.this, mCode, false);
            }
        });
    }

    /**
     * 无网场景显示
     */
    @Override
    public void showNoNetView(String error_msg) {
        mStatusView.showNoNet();
        if (!TextUtils.isEmpty(error_msg)) {
            mStatusView.setContentTeno(error_msg);
        } else{
            mStatusView.setContentTeno("啊哦，网络开小差了…");
        }

        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getInterceptData(ProhibitionNoticeActivity.this, mCode, false);
            }
        });
    }

    @Override
    public void getInterceptData(ProhibitionNoticeResult.Data data) {
        // The content state is shown before the status check, so a false status also clears any
        // error or no-network view before leaving.
        mStatusView.showContent();

        mData = data;
        // Returns right after handing off, leaving the title and rows as they were.
        if (!mData.status) {//false 时跳转招聘端
            RecruitDispatchManager.toRecruit(this);
            return;
        }

        if(!TextUtils.isEmpty(mData.title)) {
            mTopView.setTitleStr(mData.title);
        }

        // Rows are cleared only when the new list is non-empty; a null or empty list keeps the
        // rows from an earlier fetch.
        if (!ListUtils.isEmpty(mData.fields)) {
            mInfoLayout.removeAllViews();
            for (ProhibitionNoticeResult.Field field : mData.fields) {
                createFieldView(field);
            }
        }
    }

    private void createFieldView(ProhibitionNoticeResult.Field field) {
        // Passing mInfoLayout with attachToRoot false applies its layout params to the row, which
        // is then added explicitly below.
        View view = LayoutInflater.from(this).inflate(R.layout.recruit_layout_prohibition_notice, mInfoLayout, false);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_type_title);
        TextView valueTv = (TextView) view.findViewById(R.id.tv_type_value);
        // An empty name or value leaves the text from the row layout.
        if (!TextUtils.isEmpty(field.name)) {
            titleTv.setText(field.name);
        }
        if (!TextUtils.isEmpty(field.value)) {
            valueTv.setText(field.value);
        }

        mInfoLayout.addView(view);
    }

    @Override
    public void showAppeal() {
        // With no data yet or an empty phone number, the appeal does nothing.
        if (mData != null && !TextUtils.isEmpty(mData.serviceTelephone)){//禁用状态下申诉
            String customerServicePhone = mData.serviceTelephone;
            String tips1 = "如有疑问请咨询客服：\n";
            String content = tips1 + customerServicePhone;

            // Auto-dismiss is off, so each button callback dismisses the dialog itself; both do.
            // Only the right button text is set here.
            new LPTenoCommonDialog.Builder()
                    .setContent(content)
                    .setRightBtnText("我知道了")
                    .setCancelable(true).setOutCancelable(true)
                    .setClickAutoDismiss(false)
                    .setListener(new LPCommonDialogListener() {
                        @Override
                        public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightBtnClick(LPTenoCommonDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show(ProhibitionNoticeActivity.this);
        }
    }

    /**
     * An empty override consumes the back press, so the screen is left only through the hand-off
     * or other actions.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent before normal handling.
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
