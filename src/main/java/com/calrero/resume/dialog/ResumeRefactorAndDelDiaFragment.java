/*
 * Shows a rename, delete and cancel choice, positioned through BaseDialogConfig.setLocation(3) on
 * the default config. All three views share this fragment as their click listener, onClick tells
 * them apart by view id, and cancel dismisses the dialog.
 */
package com.calrero.resume.dialog;

import android.view.View;
import android.widget.TextView;

import com.calrero.resume.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * Uses the plain BaseDialogBuilder type, so the fragment carries no data of its own.
 */
public class ResumeRefactorAndDelDiaFragment extends BaseDialogFragment<BaseDialogBuilder> implements View.OnClickListener {

    TextView tv_rename;
    TextView tv_del;
    TextView tv_cancel;

    @Override
    protected int onLayoutId() {
        return R.layout.fragment_dialog_resume_del;
    }

    @Override
    protected void initView() {
        tv_rename = findView(R.id.tv_rename);
        tv_del = findView(R.id.tv_del);
        tv_cancel = findView(R.id.tv_cancel);
        // Listeners are registered after all three findView calls, because registerListener
        // dereferences each field.
        registerListener();
    }

    private void registerListener() {
        tv_rename.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, so each click is
        // recorded as a pair.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (v.getId() == R.id.tv_rename) {

        } else if (v.getId() == R.id.tv_del) {

        } else if (v.getId() == R.id.tv_cancel) {
            safeDismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
