/*
 * Single-line input dialog built through its Builder, which carries the title and the result
 * listener into the fragment. initView binds the title and routes both buttons to onClick. Confirm
 * sends non-empty text to the listener and closes the dialog, while cancel only closes it.
 */
package com.calrero.base.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

/**
 * 单行输入弹框：确定时把去掉首尾空白的输入交给 resultListener，输入为空时不回调
 */
public class EditDialogFragment extends BaseDialogFragment<EditDialogFragment.Builder> implements View.OnClickListener {

    private EditText etContent;

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_dialog_edit;
    }

    @Override
    protected void initView() {
        TextView tvTitle = findView(R.id.tv_edit_dialog_title);
        tvTitle.setText(builder.title);
        etContent = findView(R.id.et_edit_dialog_content);
        findView(R.id.tv_edit_dialog_cancel).setOnClickListener(this);
        findView(R.id.tv_edit_dialog_confirm).setOnClickListener(this);
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        // Uses the shared default dialog config unchanged.
        return BaseDialogConfig.getDefaultConfig();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_edit_dialog_confirm) {
            String content = etContent.getText().toString().trim();
            // Input that is only whitespace, such as "  ", is empty after trim, so the dialog
            // stays open and nothing is sent.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (builder.resultListener != null) {
                builder.resultListener.onCommonCallback(content);
            }
            // The dialog closes even when no listener was set, so confirming with text always
            // dismisses it.
            safeDismiss();
        } else if (v.getId() == R.id.tv_edit_dialog_cancel) {
            safeDismiss();
        }
    }

    public static class Builder extends BaseDialogBuilder<Builder> {

        private CharSequence title;
        /**
         * Marked transient, so Java serialization of the builder skips the listener; onClick
         * treats a null listener as nothing to call.
         */
        private transient ICommonCallback<String> resultListener;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setResultListener(ICommonCallback<String> resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            // Each build creates a new EditDialogFragment, which reads this builder's title and
            // listener in initView.
            return new EditDialogFragment();
        }
    }
}
