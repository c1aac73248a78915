/*
 * Shows a dialog saying the resume audit failed, with a close icon and a check-detail button, both
 * handled by the fragment's own onClick. Check-detail asks MemoryCacheManager for the audit result
 * URL through a callback. It opens the URL in a web view when it is non-empty and dismisses the
 * dialog either way.
 */
package com.calrero.apply.fragment.dialogfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calrero.apply.R;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.base.widget.dialog.type.TDBaseBottomDialogFragment;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

public class ResumeAuditFailedDialogFragment extends TDBaseBottomDialogFragment<ResumeAuditFailedDialogFragment.Builder> implements View.OnClickListener {

    private ImageView ivClose;
    private LPTenoButton btnCheckDetail;

    @Override
    protected int onLayoutId() {
        return R.layout.apply_dialog_resume_audit_failed;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView() {
        ivClose = findView(R.id.iv_close);
        ivClose.setOnClickListener(this);
        btnCheckDetail = findView(R.id.btn_check_detail);
        btnCheckDetail.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; any other id gets only the instrumentation calls.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (v.getId() == R.id.iv_close) {
            safeDismiss();
        } else if (v.getId() == R.id.btn_check_detail) {
            // Dismissal happens inside the callback, so the dialog stays open until the callback
            // runs. An empty or null URL only dismisses.
            MemoryCacheManager.getInstance().getResumeAuditResultUrl(new ICommonCallback<String>() {
                @Override
                public void onCommonCallback(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        SchemeUtils.startWebViewActivity(url);
                    }
                    safeDismiss();
                }
            });
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public static class Builder extends TDBaseBottomDialogBuilder<Builder> {
        @Override
        protected BaseDialogFragment createDialog() {
            return new ResumeAuditFailedDialogFragment();
        }
    }
}
