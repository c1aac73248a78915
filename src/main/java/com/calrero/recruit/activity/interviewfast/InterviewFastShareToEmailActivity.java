/*
 * Screen that forwards an item, identified by a long id, to an address the user types. The id
 * comes in as an intent extra set by the static starter. initData reads it into mCanId. The send
 * button stays disabled until the input field holds text. Tapping it shows the shared Loading
 * spinner and hands the id and the trimmed text to InterviewFastToEmailPresenter. The view
 * callbacks onLoadData and onLoadError end the request: both remove the spinner, and only success
 * closes the screen. The other lifecycle overrides only wrap the superclass calls with NBS
 * tracing.
 */
package com.calrero.recruit.activity.interviewfast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.presenter.interviewfast.InterviewFastToEmailPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.interviewfast.IInterviewFastToEmailView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.Utils.Loading;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * describe:面试快发 转发给邮箱
 */
public class InterviewFastShareToEmailActivity extends BaseActivityV2 implements IInterviewFastToEmailView {

    /**
     * Extra key used both by the starter and by initData; the id only arrives if both sides use
     * the same key.
     */
    private static final String DATA = "CANID";

    public NBSTraceUnit _nbs_trace;

    private EditText mEtInput;
    private ImageView mIvClose;
    private RecruitCustomButtonV5 mBtnSure;

    private InterviewFastToEmailPresenter mPresenter;
    /**
     * Id to forward; it is -1 when the screen was opened without the extra.
     */
    private long mCanId;

    /**
     * Stores canId under DATA so that initData can read it back as a long.
     */
    public static void startInterviewFastShareToEmailActivity(Context context, long canId) {
        Intent intent = new Intent(context, InterviewFastShareToEmailActivity.class);
        intent.putExtra(DATA, canId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_interview_fast_to_email);
        // initView runs before initData creates the presenter, so the send handler set up in
        // initView guards against a null presenter.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mEtInput = findViewById(R.id.et_input);
        mIvClose = findViewById(R.id.iv_close);
        mBtnSure = findViewById(R.id.btn_sure);
        // Starts disabled because the field is empty at creation; the text watcher below enables
        // it once text appears.
        mBtnSure.setEnabled(false);
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear icon and enables sending. Empty text, including
                // text cleared through the icon, hides the icon and disables sending again.
                if (s != null && s.length() > 0) {
                    mIvClose.setVisibility(View.VISIBLE);
                    mBtnSure.setEnabled(true);
                } else {
                    mIvClose.setVisibility(View.GONE);
                    mBtnSure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the final text after every edit, so the button state always matches the
                // field.
                String text = s.toString();
                mBtnSure.setEnabled(!TextUtils.isEmpty(text));
            }
        });
        mIvClose.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Setting empty text fires the watcher, which hides this icon and disables the
                // send button.
                mEtInput.setText("");
            }
        });
        mBtnSure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != mPresenter) {
                    // The spinner is shown before the request and is removed only in onLoadData or
                    // onLoadError.
                    Loading.getInstance().loading(InterviewFastShareToEmailActivity.this);
                    // Surrounding whitespace is trimmed before sending, so " abc " is sent as
                    // "abc".
                    mPresenter.sendData(mCanId, mEtInput.getText().toString().trim());
                }
            }
        });
    }

    private void initData() {
        mCanId = getIntent().getLongExtra(DATA, -1);
        mPresenter = new InterviewFastToEmailPresenter(this, this);
    }

    @Override
    public void onLoadData(BaseResult baseResult) {
        Loading.getInstance().remove();
        LPToast.normal("转发成功");
        finish();
    }

    @Override
    public void onLoadError(String reason) {
        Loading.getInstance().remove();
        // A null or empty reason dismisses the spinner without a toast. The screen stays open in
        // both cases, so the user can edit the text and retry.
        if (!TextUtils.isEmpty(reason)) {
            LPToast.normal(reason);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then leaves key handling to the superclass.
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
