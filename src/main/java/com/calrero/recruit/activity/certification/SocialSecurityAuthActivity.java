/*
 * Shows the social-security verification step for the company passed in as a CompanyAuthBean.
 * onCreate inflates the layout, binds views and click handlers, fills the title and company name
 * from the bean and asks SocialSecurityPresenter for a date. The start button opens a consent
 * dialog. Agreeing sends either a validation or a submit request, chosen by the bean's cert mode,
 * and uploads consent logs. The presenter answers through the ISocialSecurityView callbacks: on
 * success it moves on to the business-licence page, on failure it shows a warning, and it also
 * reports the date shown in mTimeTv.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.recruit.dialog.PublicPayIndexDialog;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.presenter.certification.SocialSecurityPresenter;
import com.calrero.recruit.util.BLogHelper;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.ISocialSecurityView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 
* @ClassName SocialSecurityAuthActivity 
* @Description 社保认证
*
 */
public class SocialSecurityAuthActivity extends BaseAuthActivity implements ISocialSecurityView {

    public NBSTraceUnit _nbs_trace;
    private TextView mProtocolTv;
    private TextView mTimeTv;
    private TextView mCompanyTv;
    private LPTenoButton mButton;
    private TextView mTitleTv;
    private SocialSecurityPresenter mPresenter;
    private CompanyAuthBean mBean;
    private TextView mWarnTv;
    private TextView mTopTv;
    private LinearLayout mWarnLayout;
    private ImageView mWarnIv;
    private String mCompName;

    /**
     * initData and getDataInfo read the bean back with getSerializableExtra under the same
     * "company_info_key" string, so the two keys must stay in sync.
     */
    public static void startSocialActivity(Activity activity, CompanyAuthBean bean) {
        Intent intent = new Intent(activity, SocialSecurityAuthActivity.class);
        intent.putExtra("company_info_key", bean);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the findViewById calls would return null
        // and the listener setup would throw.
        setContentView(R.layout.recruit_activity_social_security);
        initView();
        // initView runs first because initData writes into mTitleTv and mCompanyTv.
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mCompanyTv = (TextView) findViewById(R.id.tv_company);
        mProtocolTv = (TextView) findViewById(R.id.tv_protocol);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        mButton = (LPTenoButton) findViewById(R.id.start_auth);
        mTitleTv = (TextView) findViewById(R.id.title);
        mWarnTv = (TextView) findViewById(R.id.tv_waring_tip);
        mTopTv = (TextView) findViewById(R.id.tv_info);
        mWarnLayout = findViewById(R.id.layout_waring_tip);
        mWarnIv = findViewById(R.id.iv_waring_tip);
        mProtocolTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.REAL_NAME_CERTIFICATION_AND_ON_THE_JOB_CERTIFICATION_SERVICE_AGREEMENT);
            }
        });
        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showCommitDialog();
            }
        });
    }

    private void initData() {
        // If the extra is missing, mBean stays null: the title and company views keep their layout
        // text, mCompName stays null, and the presenter is still created.
        mBean = (CompanyAuthBean) getIntent().getSerializableExtra("company_info_key");
        if (mBean != null) {
            if (!TextUtils.isEmpty(mBean.getTitle())) {
                mTitleTv.setText(mBean.getTitle());
            }
            if (!TextUtils.isEmpty(mBean.getCompanyName())) {
                // mCompName is only set for a non-empty name; otherwise null is what both
                // presenter request calls receive.
                mCompName = mBean.getCompanyName();
                mCompanyTv.setText(mCompName);
            }

            // Cert mode "27" shows this dialog on entry and also switches the agree action to
            // validSocialInfo.
            if ("27".equals(mBean.getCertMode())){
                PublicPayIndexDialog publicPayIndexDialog = new PublicPayIndexDialog(4);
                publicPayIndexDialog.show(this);
            }

        }
        // The presenter is created even when the bean is null, so the button handlers always find
        // it assigned; getSocialDate reports back through getDateSuccess or getDateFailure.
        mPresenter = new SocialSecurityPresenter(this);
        mPresenter.getSocialDate(this);
    }

    public void showCommitDialog() {

        new LPTenoCommonDialog.Builder()
                .setContent(getText(R.string.recruit_social_auth_dialog_msg))
                .setLeftBtnText(getString(R.string.recruit_disagree))
                .setRightBtnText(getString(R.string.recruit_agree))
                .setTitle(getString(R.string.recruit_social_auth_dialog_title))
                .setCancelable(true)
                .setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setContentAlign(-1)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        // Both button handlers dismiss the dialog explicitly.
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        // Example: mode "27" calls validSocialInfo; any other mode, or a null
                        // bean, calls submitSocialAuth.
                        if (null != mBean && "27".equals(mBean.getCertMode())) {
                            mPresenter.validSocialInfo(SocialSecurityAuthActivity.this, mCompName);
                        } else {
                            mPresenter.submitSocialAuth(SocialSecurityAuthActivity.this, mCompName);
                        }
                        // The consent log and the security log with the dialog's title and content
                        // run on every agree click, whichever request path was taken.
                        BLogHelper.create().setLicenseType("社保缴纳记录查询授权弹窗").setScene("社保缴纳记录查询页，点击【开始验证】显示授权弹窗").send();

                        Map<String, String> map = new HashMap<>();
                        map.put("title", Utils.getResString(R.string.recruit_social_auth_dialog_title));
                        map.put("content", Utils.getResString(R.string.recruit_social_auth_dialog_msg));

                        new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam("str", map));

                        dialog.dismiss();
                    }
                })
                .show(this);
    }

    @Override
    public void invalidSuccess() {
        // Changes the bean's title before handing it to the licence page, so that page gets the
        // step-2 title; with a null bean nothing happens, and this activity is not finished.
        if (mBean != null) {
            mBean.setTitle("第2步：上传营业执照");
            BusinessLicenseLegalActivity.startLegalAuthActivity(this, mBean);
        }
    }

    @Override
    public void invalidFailure(String msg) {
        // A null or empty message changes nothing: no warning is shown and the start button stays
        // enabled.
        if (!TextUtils.isEmpty(msg)) {
            mWarnLayout.setVisibility(View.VISIBLE);
            mTopTv.setVisibility(View.GONE);
            mWarnTv.setText(msg);
            mWarnIv.setImageResource(R.drawable.recruit_icon_auth_legal_warning_tip);
            mWarnTv.setTextColor(Color.parseColor("#FF0000"));
            mWarnLayout.setBackgroundResource(R.drawable.recruit_bg_legal_warn_failure);
            // With the start button disabled, the dialog is the way forward: cancel only closes
            // it, and the other-methods button also finishes this activity.
            mButton.setEnabled(false);
            new LPTenoCommonDialog.Builder()
                    .setContent(msg)
                    .setLeftBtnText("取消")
                    .setRightBtnText("其他认证方式")
                    .setCancelable(true)
                    .setOutCancelable(true)
                    .setClickAutoDismiss(false)
                    .setListener(new LPCommonDialogListener() {
                        @Override
                        public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightBtnClick(LPTenoCommonDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show(this);
        }
    }

    @Override
    public void getDateSuccess(String time) {
        // The presenter's string is shown as is.
        mTimeTv.setText(time);
    }

    @Override
    public void getDateFailure() {

    }

    @Override
    public Object getDataInfo() {
        Map<String, String> map = new HashMap<>();
        // Reads the intent extra instead of mBean; with no extra the map is empty, and either
        // value may be null if the bean's getter returns null.
        CompanyAuthBean bean = (CompanyAuthBean) getIntent().getSerializableExtra("company_info_key");
        if (bean != null) {
            map.put("page_title", bean.getTitle());
            map.put("channelCode", bean.getCertMode());
        }
        return map;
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
