/*
 * Shows an authentication failure screen whose picture, message and buttons depend on the code and
 * message supplied through Builder. Code 4002 offers two actions: one opens a web page, and the
 * other, after confirmation, clears conflicting account data on the server and re-enters the
 * recruit flow. Code 6020 hides the main button. Any other code offers a reload that re-enters the
 * recruit flow. Back-key and swipe-back are both disabled, so the user leaves through these
 * buttons or the toApply and loginOut handlers.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.util.ApplyBridgeUtils;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.button.RCustomButton;
import com.calrero.recruit.widget.dialog.LPRDialog;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class AuthErrorActivity extends BaseAuthActivity {
    /**
     * Extra keys shared by Builder.start and initData; they are private, so Builder is the way to
     * fill them.
     */
    private static final String CODE = "CODE";
    private static final String MSG = "MSG";

    public NBSTraceUnit _nbs_trace;
    private ImageView mVImage;
    private TextView mVContent;
    private RCustomButton mVButton;
    private RCustomButton mVBtnBindUserE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_auth_error);
        setSwipeBackEnable(false);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        String code = getIntent().getStringExtra(CODE);
        String msg = getIntent().getStringExtra(MSG);
        // A null message keeps the layout's default text, and a null or unrecognised code falls
        // through to the final branch.
        if (msg != null) {
            mVContent.setText(msg);
        }
        // Calling equals on the constant avoids a NullPointerException when no code was passed.
        if ("4002".equals(code)) {
            mVImage.setImageResource(R.drawable.rnapp_ui_res_image_reauth_reauth_onjob_failure_scan);
            mVButton.setText("绑定已有企业账号");
            mVButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.BIND_LIEPINTONG);
                }
            });
            // initView hides this second button, and only this branch makes it visible.
            mVBtnBindUserE.setText("认证新的招聘账号");
            mVBtnBindUserE.setVisibility(View.VISIBLE);
            mVBtnBindUserE.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Asks for confirmation before calling checkToNewCertification; the cancel
                    // button gets a null listener.
                    new LPRDialog.Builder()
                            .content("认证新的账号，将会同时清空历史企业账号中的手机号，是否确认？")
                            .primary("确定", new LPRDialog.OnClickListener() {
                                @Override
                                public void onClick(int which) {
                                    checkToNewCertification();
                                }
                            })
                            .secondary("取消", null)
                            .build(v.getContext())
                            .show();
                }
            });
        } else if ("6020".equals(code)) {
            mVImage.setImageResource(R.drawable.rnapp_ui_res_image_reauth_reauth_onjob_failure_icon);
            // Only the main button is hidden here; the second button stays hidden from initView.
            mVButton.setVisibility(View.GONE);
        } else {
            mVImage.setImageResource(R.drawable.rnapp_ui_res_image_reauth_reauth_onjob_failure_icon);
            mVButton.setText("重新加载");
            mVButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    RecruitDispatchManager.toRecruit(getActivity());
                }
            });
        }
    }

    void checkToNewCertification() {
        // The loading overlay is shown before the request and removed in onSuccess, onFail and
        // noNet alike. Only success leaves the screen, through RecruitDispatchManager.toRecruit.
        Loading.getInstance().loading(this, "");
        ENet<BaseResult> eNet = new ENet<>(this);
        eNet.url("/api/com.calrero.userr.crecruit.app.clear-conflict-usere");
        eNet.doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                Loading.getInstance().remove();
                RecruitDispatchManager.toRecruit(AuthErrorActivity.this);
            }

            @Override
            public void onFail(BaseResult result) {
                // The superclass handles the failure first, and the overlay is removed afterwards.
                super.onFail(result);
                Loading.getInstance().remove();
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                super.noNet(httpErrorProxy);
                Loading.getInstance().remove();

            }
        });
    }

    /**
     * Public handler taking a View, which it ignores; it passes this activity to
     * ApplyBridgeUtils.changeUserToApply.
     */
    public void toApply(View view) {
        ApplyBridgeUtils.changeUserToApply(this);
    }

    /**
     * Logs out with LogoutReason.BY_USER as the reason.
     */
    public void loginOut(View view) {
        LPUtilities.quitLogin(getActivity(), LogoutReason.BY_USER);
    }

    private void initView() {
        mVImage = (ImageView) findViewById(R.id.image);
        mVContent = (TextView) findViewById(R.id.content);
        mVButton = (RCustomButton) findViewById(R.id.button);
        mVBtnBindUserE = findViewById(R.id.btn_bind_user_e);
        mVBtnBindUserE.setVisibility(View.GONE);
    }

    /**
     * Left empty so that back does nothing, backing up the check in dispatchKeyEvent.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming every back event here, both down and up, stops it before onKeyDown or
        // onBackPressed can run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public static Builder builder() {
        return new Builder();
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

    /**
     * Fluent builder that collects the code and message and then launches the screen.
     */
    public static class Builder {
        private String code;
        private String msg;

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Writes the code and message into the Intent, or null for any value that was never set. A
         * non-Activity context has no task of its own, so startActivity needs
         * FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP is added alongside it.
         */
        public void start(Context context) {
            Intent intent = new Intent(context, AuthErrorActivity.class);
            intent.putExtra(CODE, code);
            intent.putExtra(MSG, msg);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }
    }
}
