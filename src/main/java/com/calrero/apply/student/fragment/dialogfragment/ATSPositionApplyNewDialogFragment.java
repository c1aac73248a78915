/*
 * Presents an apply-confirmation dialog built on the LPBaseDialogFragment framework. A Builder
 * holds an optional confirm listener and creates the fragment, and this fragment supplies the
 * layout id and configuration through its two overrides. initView then wires the apply button and
 * the close icon. Both controls dismiss the dialog, and only the apply button then calls the
 * listener.
 */
package com.calrero.apply.student.fragment.dialogfragment;

import android.view.View;
import android.widget.ImageView;

import com.calrero.apply.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ATSPositionApplyNewDialogFragment extends LPBaseDialogFragment<ATSPositionApplyNewDialogFragment.Builder> {


    @Override
    protected int onLayoutId() {
        return R.layout.apply_dialog_ats_position_apply;
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        // Starts from the shared default configuration and changes only its location setting.
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }

    @Override
    protected void initView() {
        // The base class's view setup runs before the buttons are looked up and wired.
        super.initView();
        CustomButton btnApply = findView(R.id.btn_apply);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Dismisses before calling the listener, so the callback runs while the dialog is
                // already closing.
                safeDismiss();
                // builder is the Builder this dialog was created from. Without a listener,
                // pressing apply only closes the dialog.
                if (builder.confirmApplyListener != null) {
                    builder.confirmApplyListener.onConfirmApply(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ImageView ivClose = findView(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The close icon only dismisses the dialog and never calls the confirm listener.
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public interface OnConfirmApplyListener {
        void onConfirmApply(View v);
    }

    public static class Builder extends LPBaseDialogBuilder<Builder> {
        /**
         * Optional, and null unless setConfirmApplyListener was called.
         */
        private OnConfirmApplyListener confirmApplyListener;

        public Builder setConfirmApplyListener(OnConfirmApplyListener confirmApplyListener) {
            this.confirmApplyListener = confirmApplyListener;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new ATSPositionApplyNewDialogFragment();
        }
    }
}
