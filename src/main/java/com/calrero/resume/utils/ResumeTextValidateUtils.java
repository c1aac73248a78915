/*
 * Sends resume text to the server for checking and turns the verdict into either an immediate
 * submit or a warning dialog. textValidate stores the context in a field, posts the content
 * through ResumeModel, and on an accepted response passes the result to checkCode, which picks the
 * dialog text by the returned code. showPopWindow then shows ResumeTextValidateDialogFragment and
 * forwards its submit and back choices to the caller's listener. Rejected responses, missing data
 * and network errors all end in listener.back().
 */
package com.calrero.resume.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.resume.dialog.ResumeTextValidateDialogFragment;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.param.CheckContentParam;
import com.calrero.resume.net.result.CheckContentResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 * description: 文本校验
 */
public class ResumeTextValidateUtils {
    /**
     * Set on each textValidate call and read later by showPopWindow, so overlapping calls on one
     * instance share the most recent context.
     */
    private Context context;

    public void textValidate(Context context, String source, String content, TextValidateListener listener) {
        this.context = context;
        new ResumeModel(context).textValidate(new CheckContentParam(content), new RequestCallbackAdapter<CheckContentResult>() {
            @Override
            public void onResponse(CheckContentResult result) {
                super.onResponse(result);
                // These failure paths call listener.back() with no null check, so a listener must
                // be passed.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result) && result.data != null) {
                    checkCode(result.data, source, listener);
                } else {
                    listener.back();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                super.onErrorResponse(httpErrorProxy);
                listener.back();
            }
        });
    }

    private void checkCode(CheckContentResult.CheckContent data, String source, TextValidateListener listener) {
        // Code "0" submits at once, while "1" to "3", "4" and "5" each open a dialog. Where the
        // server sends a title or tips, they replace the default texts. Any other code calls
        // neither submit nor back.
        if (TextUtils.equals(data.code, "0")) {
            if (listener != null) {
                listener.submit();
            }
        } else if (TextUtils.equals(data.code, "1") || TextUtils.equals(data.code, "2") || TextUtils.equals(data.code, "3")) {
            String content = !TextUtils.isEmpty(data.title) ? data.title : "以下内容可能会导致你的简历无法通过审核，若继续保存，简历将无法投递或被招聘方查看。";
            // For codes 1 to 3, all tips are shown as tags, and the code and source are passed to
            // the dialog.
            showPopWindow(new ResumeTextValidateDialogFragment.Builder()
                    .setContent(content)
                    .setHighlightTextForContent("简历将无法投递或被招聘方查看")
                    .setTags(data.tips)
                    .setCode(data.code)
                    .setSource(source), listener);
        } else if (TextUtils.equals(data.code, "4")) {
            String content = !TextUtils.isEmpty(data.title) ? data.title : "简历填写太简单，将影响简历的曝光量以及HR对你的评价，继续完善一下吧~";
            // Only the first tip is used as the note; an empty or null list falls back to the
            // default note.
            String note = data.tips != null && data.tips.size() > 0 ? data.tips.get(0) : "你也可以上传附件简历，我们将为你同步到简历中";
            showPopWindow(new ResumeTextValidateDialogFragment.Builder()
                    .setContent(content)
                    .setNote(note)
                    .setCode(data.code)
                    .setSource(source), listener);
        } else if (TextUtils.equals(data.code, "5")) {
            String content = !TextUtils.isEmpty(data.title) ? data.title : "简历中可能含有网址链接，请你确认链接打开后，没有违规内容或联系方式，否则简历将无法投递或被招聘方查看。";
            String note = data.tips != null && data.tips.size() > 0 ? data.tips.get(0) : "若链接为个人作品，建议上传至个人作品模块";
            showPopWindow(new ResumeTextValidateDialogFragment.Builder()
                    .setContent(content)
                    .setHighlightTextForContent("否则简历将无法投递或被招聘方查看")
                    .setNote(note)
                    .setCode(data.code)
                    .setSource(source), listener);
        }
    }

    private void showPopWindow(ResumeTextValidateDialogFragment.Builder builder, TextValidateListener listener) {
        // With any other Context, no dialog appears and the listener hears nothing.
        if (context instanceof FragmentActivity) {
            builder.setTitle("温馨提示").setListener(new TextValidateListener() {

                @Override
                public void submit() {
                    if (listener != null) {
                        listener.submit();
                    }
                }

                @Override
                public void back() {
                    if (listener != null) {
                        listener.back();
                    }
                }

            })
                    .create()
                    .safeShow((FragmentActivity) context);
        }
    }

    public interface TextValidateListener {

        void submit();

        void back();
    }
}
