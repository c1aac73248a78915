package com.calrero.resume.dialog;

import android.view.View;

import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.base.widget.dialog.type.TDBaseBottomDialogFragment;
import com.calrero.resume.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

/**
 * 附件简历同步提示（底部弹框）：立即同步或关闭
 */
public class ResumeSyncTipBottomDialogFragment extends TDBaseBottomDialogFragment<ResumeSyncTipBottomDialogFragment.Builder> {

    @Override
    protected int onLayoutId() {
        return R.layout.resume_dialog_sync_tip_bottom;
    }

    @Override
    protected void initView() {
        findView(R.id.iv_sync_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeDismiss();
                if (builder.resumeSyncListener != null) {
                    builder.resumeSyncListener.onClose();
                }
            }
        });
        findView(R.id.tv_sync_tip_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeDismiss();
                if (builder.resumeSyncListener != null) {
                    builder.resumeSyncListener.onSyncClick();
                }
            }
        });
    }

    @Override
    protected void initParam() {

    }

    public interface OnResumeSyncListener {

        void onClose();

        void onSyncClick();
    }

    public static class Builder extends TDBaseBottomDialogBuilder<Builder> {

        private transient OnResumeSyncListener resumeSyncListener;

        public Builder setResumeSyncListener(OnResumeSyncListener resumeSyncListener) {
            this.resumeSyncListener = resumeSyncListener;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new ResumeSyncTipBottomDialogFragment();
        }
    }
}
