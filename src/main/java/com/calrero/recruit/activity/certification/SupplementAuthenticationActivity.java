/*
 * Shows the supplementary face-verification page for the identity passed in as CertificationData
 * under "data". onCreate sets up the face SDK, binds views and fills the user-info line.
 * Confirming needs RecruitDispatchManager.ARGUMENT_CHECK_STATUS to be true, a static flag that the
 * agreement row toggles. It then uploads the agreement log and, if data is present, shows loading
 * and starts face auth with the name and card. The back key is consumed, so the page can't be left
 * with back.
 */
package com.calrero.recruit.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.result.auth.CertificationData;
import com.calrero.recruit.util.BLogHelper;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.LpFaceManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.button.RCustomButton;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.Arrays;

/**
 * 补充认证页面
 */

public class SupplementAuthenticationActivity extends BaseAuthActivity {

    public NBSTraceUnit _nbs_trace;
    private RCustomButton mVSupplementAuthenticationConfirm;
    private TextView mVServiceTelBtn;
    private TextView mVActionMore;
    private TextView mVUserInfo;
    private ImageView mArgumentCheck;
    private CertificationData mCertificationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_supplement_authentication);
        // Runs before initView, so the SDK is set up before any click can reach gotoAliFaceAuth.
        LpFaceManager.getInstance().initSdk(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initView() {
        mVSupplementAuthenticationConfirm = (RCustomButton) findViewById(R.id.supplement_authentication_confirm);
        mVServiceTelBtn = (TextView) findViewById(R.id.service_tel_btn);
        mVActionMore = (TextView) findViewById(R.id.action_more);
        mVSupplementAuthenticationConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // The flag is static and shared across screens, so it can already be true on
                // entry; when false, a toast is shown and nothing is logged.
                if (!RecruitDispatchManager.ARGUMENT_CHECK_STATUS) {
                    LPToast.normal(getString(R.string.recruit_argument_check_hint));
                    return;
                }

                //上报协议授权日志
                new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam("S0032",1,null,Arrays.asList("A0009")));

                // The agreement log is sent before this check, so missing data still logs consent
                // but starts no verification.
                if (mCertificationData == null) {
                    return;
                }
                Loading.getInstance().loading(SupplementAuthenticationActivity.this);
                IntentUtil.gotoAliFaceAuth(SupplementAuthenticationActivity.this,mCertificationData.name,mCertificationData.card,true);
            }
        });

        mVServiceTelBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the fixed service number string to RPermission.call.
                RPermission.call(getActivity(),"400-000-0000");
            }
        });

        mVActionMore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AuthMoreDialog.show(getActivity());
            }
        });
        mVUserInfo = (TextView) findViewById(R.id.user_info);

        mArgumentCheck = (ImageView) findViewById(R.id.argument_check);
        // The initial icon mirrors the shared flag, since another screen may already have set it.
        if (RecruitDispatchManager.ARGUMENT_CHECK_STATUS){
            mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_select);
        }else {
            mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_unselect);
        }

        findViewById(R.id.argument_check_click).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only switching the flag on sends the consent log; switching it off logs nothing.
                if (RecruitDispatchManager.ARGUMENT_CHECK_STATUS){
                    RecruitDispatchManager.ARGUMENT_CHECK_STATUS = false;
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_unselect);
                }else {
                    RecruitDispatchManager.ARGUMENT_CHECK_STATUS = true;
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_select);
                    BLogHelper.create().setLicenseType("《实名认证及在职认证服务协议》").setScene("补充活体认证页").send();
                }
            }
        });
        findViewById(R.id.argument).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sends a tracking event with a fixed code before opening the agreement page.
                LPTLogManager.getInstance().sendTlogC("","","C000265574",null);
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.REAL_NAME_CERTIFICATION_AND_ON_THE_JOB_CERTIFICATION_SERVICE_AGREEMENT);
            }
        });
    }

    private void initData(){
        Intent intent = getIntent();
        // A missing extra leaves the user-info view unchanged, and the confirm handler returns
        // after logging.
        mCertificationData = (CertificationData) intent.getSerializableExtra("data");
        DebugLog.D("mCertificationData ",mCertificationData);

        if (mCertificationData != null){
          // Format arguments in order: the card type's display name from Utils.getCardNameByType,
          // then the name, then the card number.
          mVUserInfo.setText( String.format(getString(R.string.recruit_supplement_authentication_user_info),Utils.getCardNameByType(mCertificationData.cardType),mCertificationData.name,mCertificationData.card));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up events for back are consumed here, so back never reaches onKeyDown or
        // closes the page; every other key is passed through.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle overrides below only wrap the superclass calls with tracing hooks.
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
