/*
 * Shows a resume's additional information in a multi-line input dialog; the activity itself only
 * hosts that dialog. onCreate takes a resume id from the intent, or from the default-resume lookup
 * when the intent has none. showDialogAfterGetResId then loads the saved text and opens the dialog
 * whether or not the load succeeds. Save runs text validation and then posts the content. Back
 * compares the input with the loaded text and asks before discarding it. Every dismissal of the
 * dialog finishes the activity, and onDestroy may switch the app language to Chinese.
 */
package com.calrero.resume.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.widget.dialog.type.TDMultiLineInputDialog;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.resume.R;
import com.calrero.resume.model.param.SaveAdditionInfoParam;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.param.AdditionalInfoParam;
import com.calrero.resume.net.result.AdditionalInfoResult;
import com.calrero.resume.utils.ResumeTextValidateUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Locale;

public class ExtraInfoActivity extends FragmentActivity {
    /**
     * Starts empty and is replaced by the loaded text. It becomes null if the loaded data field is
     * null, and onBack handles that case separately.
     */
    private String extraInfo = "";
    private String resId;
    private ResumeModel resumeModel = new ResumeModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // This extra is read as "resId". Without it, the default resume id is fetched first, and
        // if that fetch fails the activity finishes without a dialog.
        resId = getIntent().getStringExtra("resId");
        if (TextUtils.isEmpty(resId)) {
            ResumeInfoManager.getInstance().getDefaultResId(new OnRequestListener<String>() {
                @Override
                public void onSuccess(String o) {
                    resId = o;
                    showDialogAfterGetResId();
                }

                @Override
                public void onFail(String msg) {
                    finish();
                }
            });
        } else {
            showDialogAfterGetResId();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void showDialogAfterGetResId() {
        AdditionalInfoParam param = new AdditionalInfoParam();
        param.encryResId = resId;
        new ResumeModel().getAdditionalInfo(param, new NetOperate.SimpleRequestCallBack<AdditionalInfoResult>() {
            @Override
            public void onResponse(AdditionalInfoResult res) {
                // A failed status or null data leaves extraInfo unchanged, so the dialog opens
                // with empty input.
                if (ResumeUtils.handleStatus(BaseApplication.getGlobalContext(), res)) {
                    if (res.data != null) {
                        extraInfo = res.data.data;
                    }
                }
                showExtraInfoDialog();
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                // A network error still opens the dialog, only without any text filled in.
                showExtraInfoDialog();
            }
        });
    }

    private void showExtraInfoDialog() {
        // No layout is set for this activity, so the dialog is the only thing on screen.
        TDMultiLineInputDialog.Builder builder = new TDMultiLineInputDialog.Builder();
        ((TDMultiLineInputDialog.Builder) builder.setTitle(getResources().getString(R.string.addtional_info))
                .setTopRightContent(getResources().getString(R.string.save))
                .setInput(extraInfo)
                .setDismissListener(new BaseDialogBuilder.OnDialogDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Every dismissal ends the activity, whether the dialog closed after a
                        // save, after discarding or after a plain close.
                        finish();
                    }
                })
                .setValidatorKey("resume_additionalInfo")
                .setTopRightClickListener(new TDMultiLineInputDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(TDMultiLineInputDialog dialog, EditText inputEt) {
                        // This value is what gets validated and saved. onBack compares the same
                        // helper's result against the loaded text.
                        final String content = BaseUtils.getInputValidContent(inputEt);
                        // An empty id means no usable resume id was obtained. A toast then asks
                        // the user to leave and try again, and nothing is sent.
                        if (!TextUtils.isEmpty(resId)) {
                            new ResumeTextValidateUtils().textValidate(ExtraInfoActivity.this, getResources()
                                            .getString(R.string.addtional_info),
                                    content, new ResumeTextValidateUtils.TextValidateListener() {
                                        @Override
                                        public void submit() {
                                            // Only a passed validation saves. The validator's back
                                            // callback does nothing, so the dialog stays open with
                                            // its text.
                                            saveAdditionalContent(content, dialog);
                                        }

                                        @Override
                                        public void back() {

                                        }
                                    });
                        } else {
                            LPToast.normal("无法获取简历ID，请退出重试");
                        }
                    }
                })
                .setOnBackListener(new TDMultiLineInputDialog.OnBackListener() {
                    @Override
                    public void onBack(TDMultiLineInputDialog dialog, EditText inputEt) {
                        // The loaded text is trimmed before it is compared. A mismatch shows the
                        // unsaved-note prompt, and a match closes the dialog at once. When nothing
                        // was loaded, only non-empty input triggers the prompt.
                        if (extraInfo != null) {
                            if (!extraInfo.trim().equals(BaseUtils.getInputValidContent(inputEt))) {
                                showAdditionalInfo(dialog);
                            } else {
                                BaseUtils.close(dialog);
                            }
                        } else {
                            if(!TextUtils.isEmpty(BaseUtils.getInputValidContent(inputEt))){
                                showAdditionalInfo(dialog);
                            }else{
                                BaseUtils.close(dialog);
                            }
                        }
                    }
                })
                .setDialogShowCode(""))
                .create()
                .safeShow(this);
    }

    /**
     * Closes the dialog only on a success status. A failed status or a network error leaves it
     * open with the text in place, so the user can try again or back out.
     */
    private void saveAdditionalContent(String content, TDMultiLineInputDialog dialog) {
        SaveAdditionInfoParam saveAdditionInfoParam = new SaveAdditionInfoParam(content, resId);
        resumeModel.saveAdditionalInfo(saveAdditionInfoParam, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                if (ResumeUtils.handleStatus(BaseApplication.getGlobalContext(), result)) {
                    BaseUtils.close(dialog);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {

            }
        });
    }

    /**
     * The prompt's confirm button closes the input dialog, and its dismiss listener then finishes
     * the activity.
     */
    private void showAdditionalInfo(TDMultiLineInputDialog dialog) {
        DialogTypeUtils.showUnSaveNoteDialog(this, new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment mBaseDialogFragment, View contentView) {
                BaseUtils.close(dialog);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        revertLanguage();
    }

    /**
     * Switches the app language to Chinese on destroy, unless a ResumeHomeActivity is still on the
     * activity stack.
     */
    private void revertLanguage() {
        if (!LPActivityStackManager.getInstance().hasActivity(ResumeHomeActivity.class)) {
            LanguageUtils.updateLanguage(this, Locale.CHINESE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These tracing calls follow the same pattern as in the other activities: begin before super
     * and end after it.
     */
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
