/*
 * Edits a resume's self-evaluation text and hands it back to the caller. A launcher builds the
 * intent from a Builder and starts the screen for result with request code 180. onCreate reads
 * those extras into fields, and bindViews prefills the editor, sets its length limit and turns the
 * save button on or off as the text changes. Save first runs a text check. It then either posts
 * the text with ResumeModel and returns it under "result_data", or, when server saving is off,
 * returns it at once under "SELF_EVALUATION". Both back paths compare the editor with the original
 * text and ask before dropping edits.
 */
package com.calrero.resume.activity;

import android.app.Activity;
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

import com.calrero.base.constant.ResumeConstants;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.resume.R;
import com.calrero.resume.model.ResumeURLConstants;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.param.SaveSelfEvaluationParam;
import com.calrero.resume.utils.ResumeTextValidateUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.multiinput.MultiInputView;
import com.calrero.widget.tiplayout.LPTipLayout;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class SelfDescriptionViewActivity extends BaseActivity implements View.OnClickListener {

    public Context mContext = this;
    /**
     * Resume id; save is refused while it is null or empty.
     */
    private String mResId;
    /**
     * Text the screen opened with; it prefills the editor and is the baseline onBackPress compares
     * against to spot unsaved edits.
     */
    private String mSelfDescr;
    private TextView mSaveTV;
    private MultiInputView mMessageET;
    /**
     * "0" shows the tip bar and caps text at 1000 characters, and "1" caps it at 10000. Any other
     * value leaves the editor unfilled, with no limit set here.
     */
    public String mIsChinese;
    /**
     * When true, which is also the default if the extra is missing, save goes through the server;
     * when false the text is only returned to the caller.
     */
    private boolean isSaveToServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_assess);

        // Extras are read before bindViews because it uses mIsChinese and mSelfDescr to set up the
        // editor.
        if (getIntent() != null) {
            mResId = getIntent().getStringExtra("ResID");
            mSelfDescr = getIntent().getStringExtra("SelfDescr");
            mIsChinese = getIntent().getStringExtra("isChinese");
            isSaveToServer = getIntent().getBooleanExtra("IS_SAVE_TO_SERVER", true);
        }
        bindViews();
        // The page event is logged only for non-student users; the save tap below follows the same
        // rule.
        if (!UserInfoStore.isStudent()) {
            TDAnalyticsUtils.addLogRequest("P000010584");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Collects launch values for startActivity; isSaveToServer starts true to match the default
     * onCreate uses when the extra is absent.
     */
    public static class Builder {
        private String ResId;
        private String selfDescr;
        private String isChinese;
        private boolean isSaveToServer = true;

        public Builder setIsChinese(String isChinese) {
            this.isChinese = isChinese;
            return this;
        }

        public Builder setResId(String resId) {
            ResId = resId;
            return this;
        }

        public Builder setSelfDescr(String selfDescr) {
            this.selfDescr = selfDescr;
            return this;
        }

        public Builder setSaveToServer(boolean saveToServer) {
            isSaveToServer = saveToServer;
            return this;
        }
    }

    /**
     * Copies every Builder value into an extra under the key onCreate reads, then starts for
     * result with request code 180. The caller's onActivityResult should match that code and read
     * "result_data" or "SELF_EVALUATION", depending on setSaveToServer.
     */
    public static void startActivity(Activity activity, Builder builder) {
        Intent intent = new Intent(activity, SelfDescriptionViewActivity.class);
        intent.putExtra("ResID", builder.ResId);
        intent.putExtra("SelfDescr", builder.selfDescr);
        intent.putExtra("isChinese", builder.isChinese);
        intent.putExtra("IS_SAVE_TO_SERVER", builder.isSaveToServer);
        activity.startActivityForResult(intent, 180);
        IntentUtils.openActivityAnim(activity);
    }

    private void bindViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mSaveTV = (TextView) findViewById(R.id.tv_save);
        mSaveTV.setOnClickListener(this);
        // 填写建议
        LPTipLayout LPTipLayout = (com.calrero.widget.tiplayout.LPTipLayout) findViewById(R.id.tv_improve);
        // 填写建议点击
        LPTipLayout.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                Intent intent = new Intent();
                intent.setAction("com.calrero.commonwebviewActicity");
                intent.putExtra("redirectUrl", ResumeURLConstants.RESUME_ADVISER_SELF_DESCRIPTION);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The tip bar is shown only for "0"; any other value, including null, hides it.
        if ("0".equals(mIsChinese)) {
            LPTipLayout.setVisibility(View.VISIBLE);
        } else {
            LPTipLayout.setVisibility(View.GONE);
        }
        mMessageET = (MultiInputView) findViewById(R.id.multi_input);
        // Prefill happens here, before the TextWatcher is added below, so it does not fire
        // onTextChanged. The save button's first enabled state therefore comes from the layout,
        // not from the prefilled text.
        if ("0".equals(mIsChinese)) {
            mMessageET.setMaxLength(1000);
            if (!TextUtils.isEmpty(mSelfDescr)) {
                mMessageET.getEditText().setText(mSelfDescr);
            }
        } else if ("1".equals(mIsChinese)) {
            mMessageET.setMaxLength(10000);
            if (!TextUtils.isEmpty(mSelfDescr)) {
                mMessageET.getEditText().setText(mSelfDescr);
            }
        }
        // Puts the caret at the end of any prefilled text, or at 0 when the editor is empty.
        mMessageET.getEditText().setSelection(mMessageET.getText().length());
        mMessageET.setOnClickListener(this);
        mMessageET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Save is disabled and greyed whenever the field becomes empty, for example after
                // deleting the last character, and is enabled again as soon as one character is
                // typed.
                if (s.length() == 0) {
                    mSaveTV.setEnabled(false);
                    mSaveTV.setTextColor(getResources().getColor(R.color.color_neutrals_CCCCCC));
                } else {
                    mSaveTV.setEnabled(true);
                    mSaveTV.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Shared handler for the back icon, the save text and the editor itself.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Analytics errors are swallowed so a tracking failure cannot stop the click from being
        // handled.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Both guards run before the view id is checked, so they apply to the back icon as well as
        // to save. Each early return still calls onClickEventExit to pair the enter call above.
        if (ResumeUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (!ResumeUtils.hasNetWork(mContext)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            onBackPress();
        } else if (viewId == R.id.tv_save) {
            if (!UserInfoStore.isStudent()) {
                TDAnalyticsUtils.addLogRequest("C000010591");
            }
            if (!TextUtils.isEmpty(mResId)) {
                // The validator gets the screen title and the current text. Only its submit
                // callback moves on; back leaves the user on the screen with the text intact.
                new ResumeTextValidateUtils().textValidate(this, getString(R.string.self_assess), mMessageET.getText().toString(), new ResumeTextValidateUtils.TextValidateListener() {
                    @Override
                    public void submit() {
                        // The two modes return the text under different keys: saveContent uses
                        // "result_data", while this branch uses "SELF_EVALUATION".
                        if (isSaveToServer) {
                            saveContent();
                        } else {
                            Intent intent2Result = new Intent();
                            intent2Result.putExtra("SELF_EVALUATION", mMessageET.getText().toString());
                            setResult(RESULT_OK, intent2Result);
                            finish();
                            IntentUtils.finishActivityAnim(SelfDescriptionViewActivity.this);
                        }
                    }

                    @Override
                    public void back() {
                        return;
                    }
                });

            } else {
                // Shown when no resume id came with the intent, even if server saving is off.
                LPToast.normal("简历ID为空，请退出重新打开");
            }

        } else if (viewId == R.id.multi_input) {
            // Tapping an empty editor moves the caret to its end.
            if (TextUtils.isEmpty(mMessageET.getText()))
                mMessageET.getEditText().setSelection(mMessageET.getEditText().length());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Posts the editor text with the resume id; the progress dialog is hidden in both callbacks so
     * it does not stay up after a reply.
     */
    public void saveContent() {
        // Repeats the id check because the method is public and can be reached without going
        // through onClick.
        if (TextUtils.isEmpty(mResId)) {
            return;
        }
        showProgressDialog();
        ResumeModel model = new ResumeModel();
        model.saveSelfEvaluationInfo(new SaveSelfEvaluationParam(mMessageET.getText().toString(), mResId),
                new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult data) {
                        hiddenProgressDialog();
                        // Only a reply that ResumeUtils.handleStatus accepts closes the screen;
                        // otherwise the activity stays open with the text kept.
                        if (ResumeUtils.handleStatus(mContext, data)) {
                            Intent intent2Result = new Intent();
                            intent2Result.putExtra("result_data", mMessageET.getText().toString());
                            setResult(RESULT_OK, intent2Result);
                            SelfDescriptionViewActivity.this.finish();
                            IntentUtils.finishActivityAnim(SelfDescriptionViewActivity.this);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy proxy) {
                        hiddenProgressDialog();
                        // Falls back to ResumeConstants.MSG_NO_NET when the error carries no
                        // message.
                        LPToast.normal(!TextUtils.isEmpty(proxy.getMessage()) ? proxy.getMessage() : ResumeConstants.MSG_NO_NET);
                    }
                });
    }

    public void onBackPress() {
        // With no original text and nothing typed there is nothing to lose, so the screen closes
        // at once.
        if (mSelfDescr == null && TextUtils.isEmpty(mMessageET.getText())) {
            this.finish();
            IntentUtils.finishActivityAnim(SelfDescriptionViewActivity.this);
            return;
        }
        // Uses an exact string comparison. With original null and text "abc" the dialog appears,
        // while original "abc" and text "abc" closes at once. The dialog's listener closes the
        // screen without saving.
        if (!mMessageET.getText().toString().equals(mSelfDescr)) {
            DialogTypeUtils.showUnSaveNoteDialog(this, new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                @Override
                public void OnBtnClick(DialogFragment fragment, View v) {
                    SelfDescriptionViewActivity.this.finish();
                    IntentUtils.finishActivityAnim(SelfDescriptionViewActivity.this);


                }
            });
        } else {
            SelfDescriptionViewActivity.this.finish();
            IntentUtils.finishActivityAnim(SelfDescriptionViewActivity.this);

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // The back key goes through onBackPress so it gets the same unsaved-text check as the back
        // icon. The method returns false for every key without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPress();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard from the editor whenever the screen is paused.
        ResumeUtils.hideSoftInputKeyBoard(this, mMessageET.getEditText());
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
