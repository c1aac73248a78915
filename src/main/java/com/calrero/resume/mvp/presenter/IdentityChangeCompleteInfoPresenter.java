/*
 * Picks which complete-info fragment to show, based on the stored student flag, and hands it to
 * the view. Non-students get CompleteMakeUpInfoSecondPageFragment directly. Students get
 * CompleteMakeUpInfoFragment, which also receives the status bean.
 */
package com.calrero.resume.mvp.presenter;

import com.calrero.base.bean.userinfo.UserInfoStatusBean;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.fragment.completeinfo.CompleteInfoBaseFragment;
import com.calrero.resume.fragment.completeinfo.CompleteMakeUpInfoFragment;
import com.calrero.resume.fragment.completeinfo.CompleteMakeUpInfoSecondPageFragment;
import com.calrero.resume.interfaces.IIdentityChangeCompleteInfoView;

public class IdentityChangeCompleteInfoPresenter extends BasePresenter {

    private IIdentityChangeCompleteInfoView iView;

    public IdentityChangeCompleteInfoPresenter(IIdentityChangeCompleteInfoView iView) {
        this.iView = iView;
    }

    /**
     * userInfoStatusBean is read only on the student path. For non-students its value, including
     * null, has no effect.
     */
    public void init(UserInfoStatusBean userInfoStatusBean) {
        CompleteInfoBaseFragment completeInfoFragment = null;
        //不是学生身份进入填写
        if (!UserInfoStore.isStudent()) {
            completeInfoFragment = new CompleteMakeUpInfoSecondPageFragment();
        } else {
            //是学生身份进入填写
            completeInfoFragment = new CompleteMakeUpInfoFragment();
            ((CompleteMakeUpInfoFragment) completeInfoFragment).setInfoStatus(userInfoStatusBean);
        }
        // Exactly one fragment is passed to the view per init call.
        iView.onLoadFragment(completeInfoFragment);
    }
}
