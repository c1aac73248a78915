/*
 * Shows a graduation-season prompt asking a student user whether to switch to a workplace
 * identity, with the title, subtitle and button texts set in code. initView looks up the three
 * views from the layout, then wires two exits. The close icon keeps the current identity, shows a
 * toast and dismisses. The switch button dismisses and opens the identity-change screen through
 * SchemeUtils. Both handlers run between instrumentation enter and exit calls and pass the view to
 * the analytics aspect first.
 */
package com.calrero.apply.fragment.dialogfragment;

import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 毕业季 角色转换询问
 */

public class ApplyRoleSwitchDialogFragment extends BaseDialogFragment<BaseDialogBuilder> {
    /**
     * Bound in initView, so these are null until the dialog's view has been created.
     */
    private TextView tvTitle, tvSubtitle;
    private CustomButton btnSwitch;

    @Override
    protected int onLayoutId() {
        return R.layout.apply_dialog_apply_role_switch;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findView(R.id.tvTitle);
        tvSubtitle = (TextView) findView(R.id.tvSubtitle);
        btnSwitch = (CustomButton) findView(R.id.btnSwitch);

        tvTitle.setText("同学，你好");
        tvSubtitle.setText("根据你的毕业时间，发现你已毕业了，建议你更新职场履历，切换为“职场人”身份，猎聘会为你推荐更精准的社招职位");

        btnSwitch = (CustomButton) findView(R.id.btnSwitch);
        btnSwitch.setText("切换为职场人");


        findView(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // An exception from the analytics hook is swallowed, so the toast and the
                // dismissal still run.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                LPToast.normal("仍为你保留学生身份，推荐校园职位");
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Dismisses first, then hands hostActivity, inherited from the base fragment, to
                // SchemeUtils to start the identity-change screen.
                safeDismiss();
                SchemeUtils.startIdentityChangeCompleteInfoActivity(hostActivity);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }
}
