/*
 * Collects a name and an ID card number for a repeat real-name check and submits them for review.
 * The submit button is enabled only while both fields have text. A submit also needs a name of at
 * least two characters and the agreement toggle switched on. When those pass, a security-agreement
 * log entry is uploaded and the name and card are posted to the review endpoint. A passing result
 * opens ReCheckStatusActivity and closes this screen; a failing one shows the server's title and
 * subtitle in a one-button dialog.
 */
package com.calrero.recruit.activity.certification;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.dialog.BaseOneButtonTitleDialog;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.param.auth.ReNameParam;
import com.calrero.recruit.net.result.RealNameReCheckStatus;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.RecruitFocusLine;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Arrays;

/**
 * 实名重新认证
 */
public class ReNameCheckActivity extends BaseActivityV2 implements TextWatcher {
    /**
     * Intent extra key for an optional screen title; initData applies it only when it is
     * non-empty, otherwise the layout's own title text stays.
     */
    public static final String TITLE = "TITLE";

    public NBSTraceUnit _nbs_trace;

    private EditText mUserNameInput;

    private EditText mCardInput;

    private ImageView mArgumentCheck;

    private RecruitCustomButtonV5 mCommit;

    /**
     * Shows how many characters the card field holds, written as a count out of 18 on every text
     * change.
     */
    private TextView mCount;

    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that creation and layout inflation both fall
        // inside the trace; the end call is made last.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_rename_check);
        // initView must run first, because initData writes into mTitle, which is only looked up in
        // initView.
        this.initView();
        this.initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mUserNameInput = (EditText) findViewById(R.id.user_name_input);
        RecruitFocusLine nameFocuseline = (RecruitFocusLine) findViewById(R.id.name_line);
        nameFocuseline.bindEditText(mUserNameInput);
        mCardInput = (EditText) findViewById(R.id.card_input);
        RecruitFocusLine cardlineFocuse = (RecruitFocusLine) findViewById(R.id.card_line);
        cardlineFocuse.bindEditText(mCardInput);
        mArgumentCheck = (ImageView) findViewById(R.id.argument_check);
        TextView argument = (TextView) findViewById(R.id.argument);
        mCommit = (RecruitCustomButtonV5) findViewById(R.id.commit);
        // This activity is the watcher for both fields, so typing in either one re-evaluates the
        // button state and the counter.
        mUserNameInput.addTextChangedListener(this);
        mCardInput.addTextChangedListener(this);
        mCount = (TextView)findViewById(R.id.count);
        mArgumentCheck.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The image's tag is the agreement flag: null means unchecked and any non-null
                // value (here "-") means checked; commit() reads the flag the same way, so the two
                // must stay in step.
                if (mArgumentCheck.getTag() != null) {
                    mArgumentCheck.setTag(null);
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_unselect);
                } else {
                    mArgumentCheck.setTag("-");
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_select);
                }
            }
        });

        argument.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the agreement page in the shared web view; it does not change the toggle.
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.REAL_NAME_RECHECK_AGREEMENT);
            }
        });

        mCommit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        String name = mUserNameInput.getText().toString();
        String card = mCardInput.getText().toString();
        // Only the name gets a local length check: a one-character name stops here with a toast,
        // while a two-character name goes on to the agreement check.
        if (name.length() < 2) {
            LPToast.normal("请输入正确格式的姓名");
            return;
        }
        // A null tag means the toggle was never switched on, or was switched off again, so nothing
        // is sent.
        if (mArgumentCheck.getTag() == null) {
            LPToast.normal("请阅读并勾选同意猎聘相关服务协议");
            return;
        }

        // The log upload runs on every submit that passes both checks, before the request is made
        // and whatever the request's outcome.
        new UploadLogManager.Builder()
                .uploadSecurityLog(new UploadSecurityAgreementParam("S0049", 1, null, Arrays.asList("A0009")));
        // Only onSuccess is overridden here, so this class takes no action of its own when the
        // request fails.
        new ENet<RealNameReCheckStatus>(ReNameCheckActivity.this).setDomain(LPHttpApi.API_YUSHITAI)
                .url("/api/com.calrero.sec.yst.exec-id-card-review")
                .param(new ReNameParam(name, card))
                .doRequest(new INet.RequestCallBack<RealNameReCheckStatus>() {
                    @Override
                    public void onSuccess(RealNameReCheckStatus realNameReCheckStatus) {
                        // 审核是否通过实名重新认证
                        if (realNameReCheckStatus.data.result) {
                            // On a pass, the status screen opens and this form finishes, so going
                            // back from the status screen does not return to the form.
                            startActivity(new Intent(getActivity(), ReCheckStatusActivity.class));
                            finish();
                        } else {
                            // On a fail, the server's own title and subtitle are shown, and the
                            // fields keep their text so the user can correct them and submit
                            // again.
                            new BaseOneButtonTitleDialog(getActivity())
                                    .setTitleStr(realNameReCheckStatus.data.title)
                                    .setContent(realNameReCheckStatus.data.subTitle)
                                    .setButton("我知道了")
                                    .setAction(new BaseOneButtonTitleDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read directly instead of using s, because this one callback serves both
        // inputs and s is only the field that changed.
        mCommit.setEnabled(mUserNameInput.getText().length() > 0 && mCardInput.getText().length() > 0);
        // For example, 15 typed card characters show "15/18". This line only builds the label
        // text; it places no limit on the length.
        String countText = mCardInput.getText().length()+ "/18";
        mCount.setText(countText);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This override and the lifecycle overrides below only wrap the superclass call with
        // instrumentation calls; the behaviour itself comes from the superclass.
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
