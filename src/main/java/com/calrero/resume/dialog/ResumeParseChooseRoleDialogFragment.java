/*
 * Asks the user to pick a career or student role, records that the prompt was shown, and switches
 * the role when the dialog closes. Each button stores the choice in isToCampus and dismisses the
 * dialog. onDismiss then calls RoleSwitchUtils.switchSocialCampusRole with that flag and, on
 * success, reports the same flag to the builder's roleUploadSuccessListener.
 */
package com.calrero.resume.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.calrero.base.interfaces.SocialCampusSwitchListenerAdapter;
import com.calrero.base.utils.RoleSwitchUtils;
import com.calrero.resume.R;
import com.calrero.resume.utils.ResumeSpUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ResumeParseChooseRoleDialogFragment extends BaseDialogFragment<ResumeParseChooseRoleDialogFragment.Builder> {
    /**
     * Stays false unless the student button was tapped, so any dismissal that did not come from
     * that button passes false to the role switch.
     */
    private boolean isToCampus = false;

    @Override
    protected int onLayoutId() {
        return R.layout.resume_parse_dialog_choose_role;
    }

    @Override
    protected void initView() {
        findView(R.id.tvCareer).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                ResumeSpUtils.setChooseRoleDialogShown();
                // Set before safeDismiss so the flag is in place when onDismiss reads it.
                isToCampus = false;
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findView(R.id.tvStudent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                //设置已经弹出过选择角色弹框
                ResumeSpUtils.setChooseRoleDialogShown();
                isToCampus = true;
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initParam() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The switch runs after super.onDismiss on every dismissal. The listener is notified only
        // from onSwitchSuccess, and only when the builder holds one.
        RoleSwitchUtils.switchSocialCampusRole(isToCampus, new SocialCampusSwitchListenerAdapter(){
            @Override
            public void onSwitchSuccess() {
                super.onSwitchSuccess();
                if (null != builder.roleUploadSuccessListener) {
                    builder.roleUploadSuccessListener.onCommonCallback(isToCampus);
                }
            }
        });
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }

    public static class Builder extends BaseDialogBuilder<ResumeParseChooseRoleDialogFragment.Builder> {

        /**
         * Receives true when the switch went to the student role, and false for the career role.
         */
        public ICommonCallback<Boolean> roleUploadSuccessListener;

        @Override
        protected BaseDialogFragment createDialog() {
            return new ResumeParseChooseRoleDialogFragment();
        }
    }

}
