/*
 * Lets the user edit a resume's additional-information text in a multi-line input and save it to
 * the server. initView reads the resume id, the current text and a language flag from the intent.
 * bindViews then sets the length cap and fills in the input. The save button runs a text
 * validation, and on submit saveContent posts the text and returns it with the resume id as the
 * activity result. Both the back icon and the back key compare the input with the starting text
 * and ask before throwing away changes.
 */
package com.calrero.resume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.resume.R;
import com.calrero.resume.model.param.SaveAdditionInfoParam;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.utils.ResumeTextValidateUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.multiinput.MultiInputView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 附加信息
 */
public class AdditionalInfoActivity extends com.calrero.base.activity.baseactivity.BaseActivity
        implements View.OnClickListener {

    private MultiInputView mMessageET;
    private TextView mSaveTV;
    /**
     * Text passed in as "SelfDescr". bindViews may cut it to the length cap, and onBackPress
     * compares the input against this possibly shortened value.
     */
    private String mSelfDescr;
    private String mResId;
    private ResumeModel resumeModel = new ResumeModel();
    public Context mContext = AdditionalInfoActivity.this;
    /**
     * Flag read from the "isChinese" extra. "0" caps input at 1000 characters and "1" at 10000.
     * Any other value, including null, sets no cap here and leaves the input unfilled.
     */
    public String mIsChinese;

    private void bindViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mSaveTV = (TextView) findViewById(R.id.tv_save);
        mSaveTV.setOnClickListener(this);
        mMessageET = (MultiInputView) findViewById(R.id.multi_input);
        mMessageET.setHint(getString(R.string.addtional_info_info));
        if ("0".equals(mIsChinese)) {
            mMessageET.setMaxLength(1000);
            if (!TextUtils.isEmpty(mSelfDescr)) {
                if (mSelfDescr.length() > 1000) {
                    // Example: a 1200-character text under flag "0" keeps only its first 1000
                    // characters before it is shown, so the prefill fits inside the cap set just
                    // above.
                    mSelfDescr = mSelfDescr.substring(0, 1000);
                }
                mMessageET.getEditText().setText(mSelfDescr);
            }
        } else if ("1".equals(mIsChinese)) {
            mMessageET.setMaxLength(10000);
            if (!TextUtils.isEmpty(mSelfDescr)) {
                if (mSelfDescr.length() > 10000) {
                    mSelfDescr = mSelfDescr.substring(0, 10000);
                }
                mMessageET.getEditText().setText(mSelfDescr);
            }
        }
        // Puts the cursor after whatever text was set, or at position 0 when nothing was set.
        mMessageET.getEditText().setSelection(mMessageET.getEditText().length());
        mMessageET.setOnClickListener(this);
        // The watcher is added after the prefill, so the setText calls above do not run it. The
        // save button's state before the first edit therefore comes from the layout.
        mMessageET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save is greyed out and disabled while the input is empty, and enabled again as
                // soon as it holds any character.
                if (s.length() == 0) {//没内容
                    mSaveTV.setTextColor(getResources().getColor(R.color.color_neutrals_CCCCCC));
                    mSaveTV.setEnabled(false);
                } else {
                    mSaveTV.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
                    mSaveTV.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // 埋点异常不影响点击
        }
        // Quick repeat taps are dropped. The instrumentation exit call is made on this and every
        // other early return, so each enter call has a matching exit.
        if (ResumeUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Both the back icon and save pass the fast-click check first. Only save also needs the
        // network check, so with no network save does not react.
        if (v.getId() != R.id.iv_back && !ResumeUtils.hasNetWork(mContext)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {//返回
            onBackPress();
        } else if (id == R.id.tv_save) {//保存
            TDAnalyticsUtils.addLogRequest("C000010592");
            // With no resume id, a save tap only sends the log request and nothing else happens.
            if (!TextUtils.isEmpty(mResId)) {
                // The validator decides the outcome. Only its submit callback leads to
                // saveContent, and back leaves the page open with the text unchanged.
                new ResumeTextValidateUtils().textValidate(AdditionalInfoActivity.this, getString(R.string.addtional_info),
                        mMessageET.getText().toString(), new ResumeTextValidateUtils.TextValidateListener() {
                            @Override
                            public void submit() {
                                saveContent();
                            }

                            @Override
                            public void back() {

                            }
                        });
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows loading, then posts the current input with the resume id. On a success status it
     * returns the text under "result_data" and the id under "ResID" with RESULT_OK, then closes. A
     * failed status or a network error only ends the loading, so the user stays on the page and
     * can try again.
     */
    public void saveContent() {
        startLoading();
        SaveAdditionInfoParam saveAdditionInfoParam = new SaveAdditionInfoParam(mMessageET.getText().toString(), mResId);
        resumeModel.saveAdditionalInfo(saveAdditionInfoParam, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                endLoading();
                if (ResumeUtils.handleStatus(mContext, result)) {
                    Intent it = new Intent();
                    it.putExtra("result_data", mMessageET.getText().toString());
                    it.putExtra("ResID", mResId);
                    setResult(RESULT_OK, it);
                    finish();
                    IntentUtils.finishActivityAnim(AdditionalInfoActivity.this);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                endLoading();
            }
        });
    }

    public void onBackPress() {
        // Any difference from the starting text, including one caused by the cut in bindViews,
        // shows the unsaved-note dialog, whose button closes the page. When mSelfDescr is null,
        // equals is always false, so the dialog always appears.
        if (!mMessageET.getText().toString().equals(mSelfDescr)) {
            DialogTypeUtils.showUnSaveNoteDialog(this, new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                @Override
                public void OnBtnClick(DialogFragment mBaseDialogFragment, View contentView) {
                    finish();
                    IntentUtils.finishActivityAnim(AdditionalInfoActivity.this);
                }
            });
        } else {
            finish();
            IntentUtils.finishActivityAnim(AdditionalInfoActivity.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key goes through onBackPress, so it gets the same unsaved-changes prompt as the
        // back icon. Every key returns false and super is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPress();
            return false;
        } else {
            return false;
        }
    }

    //失去焦点时关闭软键盘
    @Override
    protected void onPause() {
        super.onPause();
        ResumeUtils.hideSoftInputKeyBoard(this, mMessageET.getEditText());
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        // The three extras are read before bindViews because bindViews uses them for the cap and
        // the prefill.
        if (getIntent() != null) {
            mResId = getIntent().getStringExtra("ResID");
            mSelfDescr = getIntent().getStringExtra("SelfDescr");
            mIsChinese = getIntent().getStringExtra("isChinese");
        }
        bindViews();
        TDAnalyticsUtils.addLogRequest("P000010585");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_additional_info;
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    /**
     * The lifecycle overrides below wrap each super call in tracing start and end calls, so each
     * measured span includes the base class work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
