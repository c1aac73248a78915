package com.calrero.resume.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.resume.R;
import com.calrero.resume.utils.ResumeTextValidateUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.flowlayout.FlowLayout2;

import java.util.List;

/**
 * 简历内容校验提示：说明、可能违规的内容标签、补充说明；可返回修改或继续保存
 */
public class ResumeTextValidateDialogFragment extends BaseDialogFragment<ResumeTextValidateDialogFragment.Builder> implements View.OnClickListener {

    @Override
    protected int onLayoutId() {
        return R.layout.resume_dialog_text_validate;
    }

    @Override
    protected void initView() {
        TextView tvTitle = findView(R.id.tv_text_validate_title);
        tvTitle.setText(builder.title);
        TextView tvContent = findView(R.id.tv_text_validate_content);
        if (TextUtils.isEmpty(builder.highlightTextForContent) || builder.content == null
                || !builder.content.contains(builder.highlightTextForContent)) {
            tvContent.setText(builder.content);
        } else {
            tvContent.setText(SpannableStringUtils.getHighLightText(getContext(), builder.content, builder.highlightTextForContent));
        }
        FlowLayout2 flTags = findView(R.id.fl_text_validate_tags);
        flTags.removeAllViews();
        if (builder.tags != null) {
            for (String tag : builder.tags) {
                TextView tvTag = new TextView(getContext());
                tvTag.setText(tag);
                flTags.addView(tvTag);
            }
        }
        flTags.setVisibility(builder.tags == null || builder.tags.isEmpty() ? View.GONE : View.VISIBLE);
        TextView tvNote = findView(R.id.tv_text_validate_note);
        tvNote.setText(builder.note);
        tvNote.setVisibility(TextUtils.isEmpty(builder.note) ? View.GONE : View.VISIBLE);
        findView(R.id.tv_text_validate_back).setOnClickListener(this);
        findView(R.id.tv_text_validate_submit).setOnClickListener(this);
    }

    @Override
    protected void initParam() {
        builder.setCancelable(false);
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig();
    }

    @Override
    public void onClick(View v) {
        safeDismiss();
        if (builder.listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_text_validate_submit) {
            builder.listener.submit();
        } else if (v.getId() == R.id.tv_text_validate_back) {
            builder.listener.back();
        }
    }

    public static class Builder extends BaseDialogBuilder<Builder> {

        private String title;
        private String content;
        private String highlightTextForContent;
        private List<String> tags;
        private String note;
        // 校验结果码与来源页面
        private String code;
        private String source;
        private transient ResumeTextValidateUtils.TextValidateListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setHighlightTextForContent(String highlightTextForContent) {
            this.highlightTextForContent = highlightTextForContent;
            return this;
        }

        public Builder setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder setNote(String note) {
            this.note = note;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setListener(ResumeTextValidateUtils.TextValidateListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new ResumeTextValidateDialogFragment();
        }
    }
}
