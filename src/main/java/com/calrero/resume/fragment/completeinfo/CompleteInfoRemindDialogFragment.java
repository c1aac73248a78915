/*
 * Shows a reminder dialog for the profile-completion flow, configured through the nested Builder,
 * which carries the texts, the layout plan and the click listener. The dialog reads those values
 * back from builder. onLayoutId picks one of two layouts, initView looks up the views and forwards
 * each of the three clicks to the listener, and initParam copies the texts into the views. Callers
 * implement OnRemindDialogClickListener to decide what each choice does, including closing the
 * dialog.
 */
package com.calrero.resume.fragment.completeinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrero.resume.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

/**
 * 描述：提醒填写
 */
public class CompleteInfoRemindDialogFragment extends BaseDialogFragment<CompleteInfoRemindDialogFragment.Builder> {
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvFirstChoice;
    private TextView tvSecondChoice;
    private TextView btnSkip;

    @Override
    protected int onLayoutId() {
        // The default plan uses the first layout; setPlanDefault(false) switches to the _b layout,
        // which must contain the same view ids.
        return  isPlanDefault() ? R.layout.resume_dialog_complete_info_remind : R.layout.resume_dialog_complete_info_remind_b;

    }

    private boolean isPlanDefault() {
        return builder.isPlanDefault;
    }

    @Override
    protected void initView() {
        tvTitle = findView(R.id.tvTitle);
        tvSubtitle = findView(R.id.tvSubtitle);
        tvFirstChoice = findView(R.id.tvFirstChoice);
        tvSecondChoice = findView(R.id.tvSecondChoice);
        btnSkip = findView(R.id.btnSkip);

        // Each click is forwarded only when a listener was set; without one the taps do nothing,
        // and the dialog never closes itself here.
        tvFirstChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.clickListener != null) {
                    builder.clickListener.onFirstChoiceClick(CompleteInfoRemindDialogFragment.this);
                }
            }
        });

        tvSecondChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.clickListener != null) {
                    builder.clickListener.onSecondChoiceClick(CompleteInfoRemindDialogFragment.this);
                }
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.clickListener != null) {
                    builder.clickListener.onBtnClick(CompleteInfoRemindDialogFragment.this);
                }
            }
        });

    }

    @Override
    protected void initParam() {
        // Uses the views found in initView, so initView must have run first. Subtitle and first
        // choice are always applied, while title, second choice and button text keep the layout's
        // own text unless a non-empty value was given.
        if (!TextUtils.isEmpty(builder.title)) {
            tvTitle.setText(builder.title);
        }

        tvSubtitle.setText(builder.subtitle);
        tvFirstChoice.setText(builder.firstChoice);
        if (!TextUtils.isEmpty(builder.secondChoice)) {
            tvSecondChoice.setText(builder.secondChoice);
        }
        
        if (!TextUtils.isEmpty(builder.btnContent)) {
            btnSkip.setText(builder.btnContent);
        }
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setLocation(3);
    }

    /**
     * Each setter returns this, so the calls can be chained before create.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private CharSequence title;
        private CharSequence subtitle;
        private CharSequence firstChoice;
        private CharSequence secondChoice;
        private CharSequence btnContent;
        /**
         * Defaults to true, so the first layout is used unless this is changed.
         */
        private boolean isPlanDefault = true;

        public Builder setPlanDefault(boolean planDefault) {
            isPlanDefault = planDefault;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setFirstChoice(CharSequence firstChoice) {
            this.firstChoice = firstChoice;
            return this;
        }

        public Builder setSecondChoice(CharSequence secondChoice) {
            this.secondChoice = secondChoice;
            return this;
        }

        private OnRemindDialogClickListener clickListener;

        public Builder setClickListener(OnRemindDialogClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }


        @Override
        protected BaseDialogFragment createDialog() {
            // Returns a new dialog instance on every call.
            return new CompleteInfoRemindDialogFragment();
        }
    }

    /**
     * Callbacks for the first choice, the second choice and the button; each receives the dialog
     * so the handler can close it.
     */
    public interface OnRemindDialogClickListener {
        void onFirstChoiceClick(CompleteInfoRemindDialogFragment remindDialogFragment);

        void onSecondChoiceClick(CompleteInfoRemindDialogFragment remindDialogFragment);

        void onBtnClick(CompleteInfoRemindDialogFragment remindDialogFragment);
    }

}
