/*
 * Lets the user choose between job seeker and recruiter, using a layout picked by
 * GuideUtils.isRecruitApp(). In the recruit app, tapping apply opens the registration page
 * externally. Every other choice goes through afterChooseRole, which stores the role in
 * RoleManager and then either starts GuideActivity or marks the guide node complete. Each click
 * handler is bracketed by instrumentation enter and exit calls, with analytics in between.
 * initView also shows the permission dialog.
 */
package com.calrero.guide.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrero.core.utils.LPPackageUtils;
import com.calrero.guide.GuideApplication;
import com.calrero.guide.R;
import com.calrero.guide.activity.GuideActivity;
import com.calrero.guide.base.GuideModuleBaseFragment;
import com.calrero.guide.constants.GuideConstants;
import com.calrero.guide.utils.GuideUtils;
import com.calrero.guide.utils.PermissionDialogUtils;
import com.calrero.role.manager.RoleManager;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ChooseRoleFragment extends GuideModuleBaseFragment {

    public static ChooseRoleFragment newInstance() {
        return new ChooseRoleFragment();
    }

    @Override
    protected int onLayoutId() {
        // Both layouts must contain flApply, flRecruit and tvVersion. Otherwise findViewById
        // returns null and initView throws.
        return GuideUtils.isRecruitApp() ? R.layout.guide_fragment_choose_role_recruit_app : R.layout.guide_fragment_choose_role;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int colorBg = getResources().getColor(R.color.guide_color_faf9f9);
        StatusBarCompat.setStatusBarColor(getActivity(),colorBg);
        findViewById(R.id.flApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    // Analytics exceptions are swallowed so that tracking cannot stop the role
                    // choice that follows.
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                //招聘App直接去外部h5进行注册
                if (GuideUtils.isRecruitApp()) {
                    // A VIEW intent carrying the registration address hands off to an external
                    // handler. No role is stored on this path.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(GuideConstants.URL_REGISTER_C);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    afterChooseRole(false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.flRecruit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                afterChooseRole(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        // The installed package's version name is shown with a "V " prefix.
        tvVersion.setText("V "+LPPackageUtils.getVersionName(getActivity()));
        // Called at the end of view setup, after both click listeners are attached.
        PermissionDialogUtils.showPermissionDialog(getActivity());
    }

    private void afterChooseRole(boolean chooseRecruit) {
        // Returns early when isFastClick(3000) reports a repeat tap, before any role is stored. A
        // double tap therefore cannot run the steps below twice.
        if (GuideUtils.isFastClick(3000)) return;
        if(chooseRecruit){
            // The role is stored before navigating, so the welcome screen or the next guide node
            // can read it.
            RoleManager.getInstance().initRecruitRole();
        } else {
            RoleManager.getInstance().initApplyRole();
        }
        if (!GuideUtils.hasGuideShow()) {
            //处于引导页阶段才跳转到欢迎页
            GuideActivity.startActivity();
        } else {
            //否则直接继续走流
            GuideApplication.getInstance().guideNodeComplete();
        }
    }
}
