/*
 * Either resumes an interrupted flow or asks RoleManager to switch to recruit. If ApplyApplication
 * holds a link or push intercept listener, the first present one gets onContinue and is then
 * cleared, and the view is not told anything. Otherwise the switch runs, and the view receives
 * onSwitchComplete with true or false.
 */
package com.calrero.apply.inter.presenter;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.inter.view.ISwitchToRecruitActivityView;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.SwitchToRecruitListenerAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.role.manager.RoleManager;

public class SwitchToRecruitActivityPresenter extends BasePresenter {

    private final ISwitchToRecruitActivityView iView;

    public SwitchToRecruitActivityPresenter(ISwitchToRecruitActivityView iView) {
        this.iView = iView;
    }

    // 如果存在拦截监听，则不再切换，直接继续原流程
    public void switchToRecruit() {
        if (ApplyApplication.getInstance().getLinkInterceptListener() != null
                || ApplyApplication.getInstance().getPushInterceptListener() != null) {
            // Link is checked before push, so when both are set only the link listener continues
            // and the push listener stays set for a later call.
            if (ApplyApplication.getInstance().getLinkInterceptListener() != null) {
                ApplyApplication.getInstance().getLinkInterceptListener().onContinue();
                // Clearing after onContinue means a repeat call cannot resume the same listener
                // twice.
                ApplyApplication.getInstance().setLinkInterceptListener(null);
            } else if (ApplyApplication.getInstance().getPushInterceptListener() != null) {
                ApplyApplication.getInstance().getPushInterceptListener().onContinue();
                ApplyApplication.getInstance().setPushInterceptListener(null);
            }
        } else {
            // 执行切换企业端
            RoleManager.getInstance().switchToRecruit(BaseApplication.getGlobalContext(), new SwitchToRecruitListenerAdapter() {
                @Override
                public void onSwitchSuccess() {
                    super.onSwitchSuccess();
                    // 切换成功
                    iView.onSwitchComplete(true);
                }

                // Each outcome reaches the view once as a boolean; the error message goes only to
                // the adapter's own handler.
                @Override
                public void onSwitchFail(String errMsg) {
                    super.onSwitchFail(errMsg);
                    // 切换失败
                    iView.onSwitchComplete(false);
                }
            });
        }
    }
}
