package com.calrero.resume.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.base.widget.dialog.type.TDBaseBottomDialogFragment;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.SyncResumeFeedbackItemInfo;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历同步结果反馈（底部弹框）：勾选反馈项后提交
 */
public class ResumeSyncFeedbackBottomDialogFragment extends TDBaseBottomDialogFragment<ResumeSyncFeedbackBottomDialogFragment.Builder> {

    @Override
    protected int onLayoutId() {
        return R.layout.resume_dialog_sync_feedback_bottom;
    }

    @Override
    protected void initView() {
        LinearLayout llItems = findView(R.id.ll_sync_feedback_items);
        llItems.removeAllViews();
        if (builder.feedbackItem != null) {
            for (final SyncResumeFeedbackItemInfo item : builder.feedbackItem) {
                if (item == null) {
                    continue;
                }
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(item.content);
                checkBox.setChecked(item.isCheck);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.isCheck = isChecked;
                    }
                });
                llItems.addView(checkBox);
            }
        }
        findView(R.id.iv_sync_feedback_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeDismiss();
            }
        });
        findView(R.id.tv_sync_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeDismiss();
                if (builder.syncFeedbackListener != null) {
                    List<SyncResumeFeedbackItemInfo> checked = new ArrayList<>();
                    if (builder.feedbackItem != null) {
                        for (SyncResumeFeedbackItemInfo item : builder.feedbackItem) {
                            if (item != null && item.isCheck) {
                                checked.add(item);
                            }
                        }
                    }
                    builder.syncFeedbackListener.onFeedbackClick(checked);
                }
            }
        });
    }

    @Override
    protected void initParam() {

    }

    public interface OnSyncFeedbackListener {

        void onFeedbackClick(List<SyncResumeFeedbackItemInfo> info);
    }

    public static class Builder extends TDBaseBottomDialogBuilder<Builder> {

        private List<SyncResumeFeedbackItemInfo> feedbackItem;
        private transient OnSyncFeedbackListener syncFeedbackListener;

        public Builder setFeedbackItem(List<SyncResumeFeedbackItemInfo> feedbackItem) {
            this.feedbackItem = feedbackItem;
            return this;
        }

        public Builder setSyncResumeFeedbackListener(OnSyncFeedbackListener syncFeedbackListener) {
            this.syncFeedbackListener = syncFeedbackListener;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new ResumeSyncFeedbackBottomDialogFragment();
        }
    }
}
