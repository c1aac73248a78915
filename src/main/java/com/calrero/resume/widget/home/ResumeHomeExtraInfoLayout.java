/*
 * Shows the resume's free-text additional information as a card and edits it in a multi-line input
 * dialog. A title tap logs an analytics event chosen by resume language, then opens the dialog; a
 * tap on the content opens the same dialog without the event. On save, the text is checked by
 * ResumeTextValidateUtils and sent through ResumeModel. On an accepted response it is written back
 * to infoBean.additionalInfo, the card is re-rendered and the dialog closes. Backing out with
 * changed text first asks for confirmation through an unsaved-changes dialog.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.dialog.type.TDMultiLineInputDialog;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.resume.R;
import com.calrero.resume.model.param.SaveAdditionInfoParam;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.utils.ResumeTextValidateUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class ResumeHomeExtraInfoLayout extends ResumeHomeOtherCardInfoLayout {

    public ResumeHomeExtraInfoLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeExtraInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeExtraInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the home builds its cards in code, without the resumeCardTitle attribute
        cardTitle = cardTitle != null ? cardTitle : "附加信息";
    }

    @Override
    public void onClickTitleLayout() {
        // English and Chinese resumes log different event codes for the same title tap.
        if (infoBean.isEnglish) {
            TDAnalyticsUtils.addLogRequest("C000010227");
        } else {
            TDAnalyticsUtils.addLogRequest("C000010248");
        }
        startAdditionalInfoActivity();
    }

    @Override
    public boolean hasContent() {
        // TextUtils.isEmpty is true only for null or zero length, so whitespace-only text still
        // counts as content.
        return !TextUtils.isEmpty(infoBean.additionalInfo);
    }

    @Override
    public void afterRenderContentUI() {
        super.afterRenderContentUI();
        // The superclass step runs first, and then this card shows its has-content top-right
        // image.
        showHasContentTopRightImg();
    }

    @Override
    public List<View> getContentViewList(LayoutInflater inflater, ViewGroup contentLayout) {
        View child = inflater.inflate(R.layout.resume_home_card_extra_info, contentLayout, false);
        TextView contentTv = child.findViewById(R.id.tvContent);
        contentTv.setText(infoBean.additionalInfo);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                startAdditionalInfoActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The whole text sits in a single view, returned as a one-element list.
        return getOneViewList(child);
    }

    private void startAdditionalInfoActivity() {
        // The dialog is prefilled with the current stored text. Its save button runs
        // onTopRightClick, and its back action runs onBack.
        TDMultiLineInputDialog.Builder builder = new TDMultiLineInputDialog.Builder();
        ((TDMultiLineInputDialog.Builder) builder.setTitle(getResources().getString(R.string.addtional_info))
                .setTopRightContent(getResources().getString(R.string.save))
                .setInput(infoBean.additionalInfo)
                .setValidatorKey("resume_additionalInfo")
                .setTopRightClickListener(new TDMultiLineInputDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(final TDMultiLineInputDialog dialog, EditText mInput) {
                        TDAnalyticsUtils.addLogRequest("C000010592");
                        final String content = BaseUtils.getInputValidContent(mInput);
                        // Without a resume id the save cannot be addressed, so a toast is shown
                        // and no validation or request happens.
                        if (!TextUtils.isEmpty(infoBean.resId)) {
                            new ResumeTextValidateUtils().textValidate(hostActivity,
                                    getResources().getString(R.string.addtional_info), content,
                                    new ResumeTextValidateUtils.TextValidateListener() {
                                        @Override
                                        public void submit() {
                                            // The save happens only when the validator calls
                                            // submit. back() does nothing, which leaves the input
                                            // dialog open for further editing.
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
                }).setOnBackListener(new TDMultiLineInputDialog.OnBackListener() {
            @Override
            public void onBack(TDMultiLineInputDialog dialog, EditText editText) {
                // The stored text is trimmed before it is compared with the input, so stored "abc
                // " against input read as "abc" counts as unchanged and closes at once. When
                // nothing is stored, any non-empty input counts as a change.
                if (infoBean.additionalInfo != null) {
                    if (!infoBean.additionalInfo.trim().equals(BaseUtils.getInputValidContent(editText))) {
                        showAdditionalInfo(dialog);
                    } else {
                        BaseUtils.close(dialog);
                    }
                } else {
                    if (!TextUtils.isEmpty(BaseUtils.getInputValidContent(editText))) {
                        showAdditionalInfo(dialog);
                    } else {
                        BaseUtils.close(dialog);
                    }
                }
            }
        }).setDialogShowCode("")).create()
                .safeShow(hostActivity);

    }

    public void saveAdditionalContent(final String content, final TDMultiLineInputDialog dialog) {
        ResumeModel model = new ResumeModel(hostActivity);
        // The request carries the edited text together with the resume id.
        model.saveAdditionalInfo(new SaveAdditionInfoParam(content, infoBean.resId), new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                // Nothing changes unless handleStatus accepts the response. On rejection, or on a
                // network error whose handler is empty, the dialog stays open and the stored value
                // is untouched.
                if (ResumeUtils.handleStatus(getContext(), response)) {
                    if (null != dialog) {
                        // The local copy is updated only after the server accepts it. renderUI
                        // then redraws the card from it, so hasContent and the displayed text
                        // reflect the new value.
                        infoBean.additionalInfo = content;
                        renderUI();
                        BaseUtils.close(dialog);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {

            }
        });
    }

    private void showAdditionalInfo(final TDMultiLineInputDialog dialog) {
        // Confirming in the note dialog closes the outer input dialog (dialog, not dialog1), which
        // discards the unsaved edits.
        DialogTypeUtils.showUnSaveNoteDialog(hostActivity, new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment dialog1, View v) {
                BaseUtils.close(dialog);
            }
        });
    }
}
