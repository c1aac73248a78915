/*
 * Shows the result of a failed real-name check, using a message taken from the CertificationData
 * passed in the intent. The screen offers three actions: retry, contact service, and a "more"
 * dialog. Retry and contact both call AuthFailurePresenter.getIdentityInfo and differ only in the
 * flag they pass. The IRealNameFailureView callback goCustomerVideo forwards the stored name, card
 * and card type to CustomerServiceToAssistActivity. Back press and swipe-back are both turned off.
 */
package com.calrero.recruit.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.net.result.auth.CertificationData;
import com.calrero.recruit.presenter.certification.AuthFailurePresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.view.IRealNameFailureView;
import com.calrero.recruit.widget.RecruitAuthResultTopView;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

/**
 * 实名认证失败
 */
public class RealNameAuthFailureActivity extends BaseAuthActivity implements IRealNameFailureView {

    public NBSTraceUnit _nbs_trace;

    private RecruitAuthResultTopView mTopView;

    private AuthFailurePresenter mPresenter;

    /**
     * Intent payload stored under the key "data". It may be null; in that case contact and
     * goCustomerVideo do nothing and a default message is shown.
     */
    private CertificationData mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_real_auth_failure);
        // Swipe-back is turned off here, matching the empty onBackPressed below.
        setSwipeBackEnable(false);
        this.initView();
        this.initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mTopView = (RecruitAuthResultTopView) findViewById(R.id.result_view);
        mTopView.setLogoImage(R.drawable.recruit_icon_auth_failure);
        mTopView.setTitleStr(getString(R.string.recruit_real_name_authentication_failure));
        LPTenoButton afreshAuthentication = (LPTenoButton) findViewById(R.id.afresh_authentication_btn);
        LPTenoButton help = (LPTenoButton) findViewById(R.id.authentication_failure_help);
        TextView more = (TextView) findViewById(R.id.authentication_failure_action_more);
        help.setText(R.string.recruit_call_service);
        help.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Contact is guarded on mData because the later hand-off needs its name and card.
                // Retry has no such guard.
                if (mData != null) {
                    // Passes false where the retry button passes true; what the flag changes is
                    // decided by the presenter.
                    mPresenter.getIdentityInfo(RealNameAuthFailureActivity.this, false);
                }
            }
        });

        more.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AuthMoreDialog.show(getActivity());
            }
        });

        afreshAuthentication.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getIdentityInfo(RealNameAuthFailureActivity.this, true);
            }
        });
    }

    private void checkSuccessful(String name, String card, String cardType) {
        Intent intent = new Intent(getActivity(), CustomerServiceToAssistActivity.class);
        intent.putExtra("user_name", name);
        intent.putExtra("card_type", cardType);
        intent.putExtra("card_number", card);
        intent.putExtra("form_auth_fail", true);
        // With CLEAR_TOP, if CustomerServiceToAssistActivity is already running in the task, the
        // activities above it are closed instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void initData() {
        // Yields null when the extra is missing, which the null checks below and in the click
        // handlers rely on.
        mData = (CertificationData) getIntent().getSerializableExtra("data");
        mPresenter = new AuthFailurePresenter(this);
        // The server message is shown only when data exists and its message is non-empty. The card
        // type is saved to preferences only in that branch, and only when it is non-empty.
        if(mData != null && !TextUtils.isEmpty(mData.message)){
            mTopView.setInfoStr(mData.message);
            if(!TextUtils.isEmpty(mData.cardType)){
                SPUtils.put(SpUtils.REAL_NAME_AUTH_TYPE, mData.cardType);
            }
        }else {
            // Fallback text, saying the name and ID number do not match, used when there is no
            // data or no message.
            mTopView.setInfoStr("姓名与身份证号码不匹配，请核对信息后重新认证");
        }
    }

    @Override
    public int getSignature() {
        // Keeps every bit of the parent signature and also sets 0x100; for example, a parent value
        // of 0x1 becomes 0x101.
        return super.getSignature() | 0x100;
    }

    @Override
    public void goCustomerVideo() {
        // Does nothing without intent data, because the name, card and card type all come from it.
        if (mData != null) {
            checkSuccessful(mData.name, mData.card, mData.cardType);
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is blocked on this screen
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The remaining overrides only wrap the superclass calls with instrumentation begin and
        // end calls.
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
