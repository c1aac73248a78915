/*
 * Role picker with image buttons ivApply and ivRecruit, and a separate non-recruit layout. It has
 * no version label and no newInstance factory. Tapping apply in the recruit app opens the
 * registration page externally. Other taps go through afterChooseRole, which stores the role in
 * RoleManager and then starts GuideActivity or completes the guide node. initView shows the
 * permission dialog after the listeners are attached.
 */
package com.calrero.guide.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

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

public class ChooseRoleFragmentTest extends GuideModuleBaseFragment {

    @Override
    protected int onLayoutId() {
        // Both layouts must contain ivApply and ivRecruit, or findViewById returns null and
        // setting the listener throws.
        return GuideUtils.isRecruitApp() ? R.layout.guide_fragment_choose_role_recruit_app : R.layout.guide_fragment_choose_role_huawei;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int colorBg = getResources().getColor(R.color.guide_color_faf9f9);
        StatusBarCompat.setStatusBarColor(getActivity(),colorBg);
        findViewById(R.id.ivApply).setOnClickListener(new View.OnClickListener() {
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
                    // Opens the registration address with a VIEW intent and stores no role.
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

        findViewById(R.id.ivRecruit).setOnClickListener(new View.OnClickListener() {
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
        PermissionDialogUtils.showPermissionDialog(getActivity());
    }

    private void afterChooseRole(boolean chooseRecruit) {
        // Returns early on a repeat tap within the 3000 ms argument, before any role is stored or
        // any navigation happens.
        if (GuideUtils.isFastClick(3000)) return;
        if(chooseRecruit){
            // The role is stored first, so whichever screen comes next can read it.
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
