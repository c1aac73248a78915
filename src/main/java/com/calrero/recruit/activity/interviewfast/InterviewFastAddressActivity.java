/*
 * Lets the user type or edit a single text value and hands it back to the caller as an activity
 * result. The static starter packs the current value, title, tips, hint, empty-input message and
 * length limit into extras and starts the screen with request code SAVE_ADDRESS_CODE. initData
 * copies those extras into the views and into mToast and mMaxNum, a text watcher keeps the
 * character counter in step with the input, and commit checks the text before returning it under
 * INTERVIEW_ADDRESS with RESULT_OK. The keyboard is raised on window focus changes and hidden when
 * the root view is tapped.
 */
package com.calrero.recruit.activity.interviewfast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 输入自定义地址页面
 */
public class InterviewFastAddressActivity extends BaseActivityV2 {

    public NBSTraceUnit _nbs_trace;

    // 点击关闭键盘
    private View mRootView;

    // 保存
    private RecruitCustomButtonV5 mSaveBtn;
    // 关闭页
    private ConstraintLayout mBackLayout;
    // 标题
    private TextView mTitleTv;
    // 提示语
    private TextView mTipsTv;
    // 输入内容
    private EditText mInputEt;
    // 输入框超出字数时显示
    private TextView mNumTv;
    // 目前输入字数
    private TextView mCountTV;
    private InputMethodManager mInputManager;

    /**
     * The caller must be an Activity because the text comes back through its onActivityResult with
     * SAVE_ADDRESS_CODE; null or empty title, tips, hint or toast leave the layout's or field's
     * defaults in place.
     */
    public static void startInterviewFastAddressActivity(Activity activity, String value,
                                                         String title,
                                                         String tips, String hint,
                                                         String toast, int maxNum) {
        Intent intent = new Intent();
        intent.setClass(activity, InterviewFastAddressActivity.class);
        intent.putExtra(INTERVIEW_ADDRESS, value);
        intent.putExtra(INTERVIEW_TITLE, title);
        intent.putExtra(INTERVIEW_TIPS, tips);
        intent.putExtra(INTERVIEW_HINT, hint);
        intent.putExtra(INTERVIEW_TOAST, toast);
        intent.putExtra(INTERVIEW_MAX_NUM, maxNum);
        activity.startActivityForResult(intent, SAVE_ADDRESS_CODE);
    }

    /**
     * SAVE_ADDRESS_CODE and INTERVIEW_ADDRESS are public because callers match the request code
     * and read the result extra under the same key used for the input value.
     */
    public static final int SAVE_ADDRESS_CODE = 105;
    public static final String INTERVIEW_ADDRESS = "interview_address";
    private static final String INTERVIEW_TITLE = "interview_title";
    private static final String INTERVIEW_TIPS = "interview_tips";
    private static final String INTERVIEW_HINT = "interview_hint";
    private static final String INTERVIEW_TOAST = "interview_toast";
    private static final String INTERVIEW_MAX_NUM = "interview_max_num";
    /**
     * Fallbacks used when the caller supplies no toast text; mMaxNum is overwritten by initData
     * with the passed limit, defaulting to 100 as well.
     */
    private String mToast = "请填写内容";
    private int mMaxNum = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_interview_fast_address);
        AndroidBug5497Workaround.assistActivity(this);
        // initView runs before initData so the text watcher is already registered when initData
        // prefills the field, which makes setText update the counter.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mNumTv = findViewById(R.id.tv_num);
        mSaveBtn = findViewById(R.id.save);
        mBackLayout = findViewById(R.id.back_btn);
        mInputEt = findViewById(R.id.et_input);
        mCountTV = findViewById(R.id.tv_count);
        mTitleTv = findViewById(R.id.tv_title);
        mTipsTv = findViewById(R.id.tv_tips);
        mRootView = findViewById(R.id.root_view);

        // 关闭页
        mBackLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        //保存按钮
        mSaveBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                commit();
            }
        });

        // 输入限制
        mInputEt.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Three counter states, shown for mMaxNum 100: empty text hides mNumTv and shows
                // "0/100"; 40 characters show "40/100"; 100 or more, say 105, show "105" in the
                // separate mNumTv and "/100" in mCountTV.
                if (TextUtils.isEmpty(s.toString())) {
                    mNumTv.setVisibility(View.GONE);
                    mCountTV.setText("0" + "/" + mMaxNum);
                } else if (s.toString().length() >= mMaxNum) {
                    mNumTv.setVisibility(View.VISIBLE);
                    mNumTv.setText(String.valueOf(s.toString().length()));
                    mCountTV.setText("/" + mMaxNum);
                } else {
                    mNumTv.setVisibility(View.GONE);
                    mCountTV.setText(s.toString().length() + "/" + mMaxNum);
                }
            }
        });

        // 关闭键盘事件
        mRootView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideKeyBoard();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each window focus change, gained or lost, so the field is focused and the
        // keyboard requested once the window is on screen.
        showKeyBoard();
    }

    private void initData() {
        Intent intent = getIntent();
        String address = intent.getStringExtra(INTERVIEW_ADDRESS);
        // The limit is read before the address is set, so the watcher fired by setText counts
        // against the caller's limit, not the default.
        mMaxNum = intent.getIntExtra(INTERVIEW_MAX_NUM, 100);
        if (!TextUtils.isEmpty(address)) {
            mInputEt.setText(address);
        } else {
            // With no prefilled text no change event fires, so the counter is set here directly.
            mNumTv.setVisibility(View.GONE);
            mCountTV.setText("0" + "/" + mMaxNum);
        }

        String title = intent.getStringExtra(INTERVIEW_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }

        String tips = intent.getStringExtra(INTERVIEW_TIPS);
        if (!TextUtils.isEmpty(tips)) {
            mTipsTv.setText(tips);
        }

        String hint = intent.getStringExtra(INTERVIEW_HINT);
        if (!TextUtils.isEmpty(hint)) {
            mInputEt.setHint(hint);
        }

        String toast = intent.getStringExtra(INTERVIEW_TOAST);
        if (!TextUtils.isEmpty(toast)) {
            mToast = toast;
        }
    }

    private void commit() {
        String toString = mInputEt.getText().toString();
        // Null, empty and whitespace-only input are rejected with the configured message; accepted
        // text is returned untrimmed.
        if (TextUtils.isEmpty(toString) || TextUtils.isEmpty(toString.trim())) {
            LPToast.normal(mToast);
            return;
        }

        // Only lengths above the limit are rejected: with mMaxNum 100, 100 characters pass and 101
        // get the message naming 100, even though the watcher already switches to its over-limit
        // display at exactly 100.
        if (toString.length() > mMaxNum) {
            LPToast.normal("输入字数不能超过" + mMaxNum + "，请调整后重试");
            return;
        }

        Intent intent = new Intent();
        // Reuses the input key so the caller reads the result with INTERVIEW_ADDRESS.
        intent.putExtra(INTERVIEW_ADDRESS, toString);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void hideKeyBoard() {
        if (mInputEt != null) {
            // The input method service is looked up once and cached for later taps.
            if (mInputManager == null) {
                mInputManager = (InputMethodManager) mInputEt.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            mInputManager.hideSoftInputFromWindow(mInputEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Clearing focus after hiding keeps the field from holding focus with no keyboard
            // shown.
            mInputEt.clearFocus();
        }
    }

    private void showKeyBoard() {
        if (mInputEt != null) {
            // The field takes focus first so the soft keyboard opens for it.
            mInputEt.requestFocus();
            mInputEt.hasFocus();
            KeyboardUtils.showSoftInput(mInputEt);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only add instrumentation calls around the
        // framework calls.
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
