/*
 * Shows the legal-representative self-verification screen for one company and submits that
 * verification. A caller starts it through startLegalAuthActivity, which puts a CompanyAuthBean
 * into the intent under "company_info_key". onCreate wires the back and submit buttons in
 * initView, then initData reads the bean back to set the title and a description with the company
 * name highlighted. Pressing submit shows a loading indicator and posts the company name; on
 * success the result goes to RecruitDispatchManager. The success, failure and no-network callbacks
 * each remove the indicator.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.recruit.net.param.auth.LegalSelfAuthParam;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 法人在职验证
 */
public class LegalSelfAuthActivity extends BaseAuthActivity {
    public NBSTraceUnit _nbs_trace;

    private TextView mBackTv;
    private LPTenoButton mButton;
    private TextView mDescTv;

    private CompanyAuthBean mBean;
    /**
     * Set only when the bean carries a non-empty company name; otherwise it stays null and
     * submitLegalSelfAuth sends that null in its parameter.
     */
    private String mCompanyNameStr;

    /**
     * The bean travels as a Serializable extra under "company_info_key", the same literal that
     * initData and getDataInfo read back, so the three must change together.
     */
    public static void startLegalAuthActivity(Activity activity, CompanyAuthBean bean) {
        Intent intent = new Intent(activity, LegalSelfAuthActivity.class);
        intent.putExtra("company_info_key", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_auth_legal_self);

        // initView must run before initData, because initData writes into mBackTv and mDescTv,
        // which are null until found.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBackTv = findViewById(R.id.back_btn);
        mButton = findViewById(R.id.submit);
        mDescTv = findViewById(R.id.tv_desc_title);

        mBackTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                submitLegalSelfAuth();
            }
        });
    }

    /**
     * Without a bean, neither the title nor the description is touched, so both keep the text from
     * the layout.
     */
    private void initData() {
        CompanyAuthBean bean = (CompanyAuthBean) getIntent().getSerializableExtra("company_info_key");
        mBean = bean;
        if (mBean != null) {
            // The bean's title replaces the back button's text only when non-empty.
            if (!TextUtils.isEmpty(mBean.getTitle())) {
                mBackTv.setText(mBean.getTitle());
            }
            if (!TextUtils.isEmpty(mBean.getCompanyName())) {
                mCompanyNameStr = mBean.getCompanyName();
                String mLegalStr = String.format(getString(R.string.recruit_legal_sef_desc), mCompanyNameStr);
                int color = Color.parseColor("#000000");
                // Colours the company name black inside the formatted description and binds the
                // result to mDescTv; this runs only when a company name exists.
                LPSpanStringBuilder.newBuilder(mLegalStr)
                        .addSpan(new ForegroundColorStyle(color), mCompanyNameStr, new int[]{0,})
                        .bindView(mDescTv);
            }
        }
    }

    /**
     * The loading indicator is shown before the request and removed in each of the three callbacks
     * below, so a new callback path must also remove it.
     */
    private void submitLegalSelfAuth() {
        Loading.getInstance().loading(this);
        ENet<CompanyCertifyResult> net = new ENet<>(this);
        net.param(new LegalSelfAuthParam(mCompanyNameStr))
                .clazz(CompanyCertifyResult.class)
                .url("/api/com.calrero.rcert.incumbency.submit-legal-person-cert")
                .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
                    @Override
                    public void onSuccess(CompanyCertifyResult result) {
                        Loading.getInstance().remove();
                        // A non-empty incumbencyCertifyStatus means the response already carries a
                        // status, so it is dispatched directly; a null data or empty status falls
                        // through to getIncumbencyInfo instead.
                        if (result.data != null && !TextUtils.isEmpty(result.data.incumbencyCertifyStatus)) {
                            RecruitDispatchManager.dispatchIncumbencyResult(LegalSelfAuthActivity.this, result.data);
                            return;
                        }
                        RecruitDispatchManager.getIncumbencyInfo(LegalSelfAuthActivity.this);
                    }

                    @Override
                    public void onFail(CompanyCertifyResult result) {
                        // The default failure handling runs first, then the indicator is removed.
                        super.onFail(result);
                        Loading.getInstance().remove();
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        super.noNet(errorProxy);
                        Loading.getInstance().remove();
                    }
                });
    }

    /**
     * Reads the extra from the intent rather than mBean, so it does not depend on initData having
     * run; with no bean it returns an empty map.
     */
    @Override
    public Object getDataInfo() {
        Map<String, Object> dataMap = new HashMap<>();
        CompanyAuthBean bean = (CompanyAuthBean) getIntent().getSerializableExtra("company_info_key");
        if (bean != null) {
            dataMap.put("page_title", bean.getTitle());
            dataMap.put("channelCode", bean.getCertMode());
        }
        return dataMap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent before the normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart, resume and start are bracketed by begin and end trace calls around the
        // superclass call, so the measured span covers the base class work.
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
