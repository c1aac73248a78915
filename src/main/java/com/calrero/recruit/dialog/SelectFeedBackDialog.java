/*
 * Bottom sheet that builds its layout in code: a title, one checkbox per option and a submit
 * label. Submit gathers the checked labels and, if there are any, posts them with the job id, then
 * dismisses at once. A successful response shows a thank-you toast.
 */
package com.calrero.recruit.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.recruit.fragment.BaseBottomInOutDialogFragment;
import com.calrero.recruit.net.param.TemplateFeedBackParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位描述模板的问题反馈（可多选），提交给该职能的模板
 */
public class SelectFeedBackDialog extends BaseBottomInOutDialogFragment {

    /**
     * Each label is also the value sent as a key, so editing a label changes what the server
     * receives.
     */
    private static final String[] FEEDBACK_OPTIONS = {"内容与职位不符", "内容太简单", "表述不专业", "有错别字"};

    /**
     * Null unless setJobId is called; it is passed to the request as is.
     */
    private String mJobId;
    private final List<CheckBox> mOptions = new ArrayList<>();

    /**
     * @param jobId 职能编码
     */
    public SelectFeedBackDialog setJobId(String jobId) {
        mJobId = jobId;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // 16 dp in pixels; at density 2.0 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setText("模板有什么问题？");
        root.addView(title);
        // onCreateView can run again when the view is rebuilt; clearing keeps submit from reading
        // checkboxes of an old view.
        mOptions.clear();
        for (String option : FEEDBACK_OPTIONS) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(option);
            mOptions.add(checkBox);
            root.addView(checkBox);
        }
        TextView submit = new TextView(getContext());
        submit.setText("提交");
        submit.setPadding(0, padding, 0, 0);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submit);
        return root;
    }

    private void submit() {
        List<String> keys = new ArrayList<>();
        for (CheckBox option : mOptions) {
            if (option.isChecked()) {
                // Keys follow the order of FEEDBACK_OPTIONS, not the order of ticking.
                keys.add(option.getText().toString());
            }
        }
        if (keys.isEmpty()) {
            // Nothing is sent and the dialog stays open.
            LPToast.normal("请选择反馈的问题");
            return;
        }
        new ENet<BaseResult>(getContext())
                .url("/api/com.calrero.job.zzapp.submit-job-template-feedback")
                .param(new TemplateFeedBackParam(keys, mJobId))
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        LPToast.normal("感谢您的反馈");
                    }
                });
        // Runs right after the request starts, without waiting for its result; the state-loss
        // variant avoids an exception when state was already saved.
        dismissAllowingStateLoss();
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }
}
