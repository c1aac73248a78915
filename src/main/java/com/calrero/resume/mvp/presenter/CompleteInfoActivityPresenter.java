/*
 * Builds the ordered list of steps shown when a user must complete missing profile information,
 * then drives the view from one step to the next. initFragmentList must run first, because
 * getFirstFragment, isLastStep and whenItemCompleteSuccess all read the list it creates. Which
 * steps appear, and in what order, depends on whether the user is a student and on the need* flags
 * in the status result. When no step is needed, the view is told right away that everything is
 * complete.
 */
package com.calrero.resume.mvp.presenter;

import com.calrero.base.bean.userinfo.UserInfoStatusBean;
import com.calrero.base.manager.UserInfoManager;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.fragment.completeinfo.CompleteApplyWishFragment;
import com.calrero.resume.fragment.completeinfo.CompleteEduExpFragment;
import com.calrero.resume.fragment.completeinfo.CompleteInfoBaseFragment;
import com.calrero.resume.fragment.completeinfo.CompleteSelfDescFragment;
import com.calrero.resume.fragment.completeinfo.CompleteStudentApplyWishFragment;
import com.calrero.resume.fragment.completeinfo.CompleteStudentEduExpFragment;
import com.calrero.resume.fragment.completeinfo.CompleteStudentInternExpFragment;
import com.calrero.resume.fragment.completeinfo.CompleteStudentSelfDescFragment;
import com.calrero.resume.fragment.completeinfo.CompleteWorkExpFragment;
import com.calrero.resume.model.result.UserAccountInfoStatusResult;
import com.calrero.resume.mvp.view.ICompleteInfoActivityView;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CompleteInfoActivityPresenter extends BasePresenter {
    private ICompleteInfoActivityView iCompleteInfoView;
    /**
     * Created in initFragmentList, and it stays null until that method runs.
     */
    private List<CompleteInfoBaseFragment> fragmentList;

    public CompleteInfoActivityPresenter(ICompleteInfoActivityView iCompleteInfoView) {
        this.iCompleteInfoView = iCompleteInfoView;
    }

    public void initFragmentList(UserAccountInfoStatusResult result) {
        // A new empty list is made before the null checks. A missing result therefore leaves an
        // empty list, not null, but onAllComplete is not called in that case.
        fragmentList = new ArrayList<>();

        if (result == null || result.data == null) {
            return;
        }
        UserInfoStatusBean userInfoStatusBean = result.data;

        // Students go education, job intention, internship, self-description. For example,
        // needEduExp and needSelfDescr give [StudentEduExp, StudentSelfDesc].
        if (UserInfoStore.isStudent()) {// 如果是学生
            if (userInfoStatusBean.needEduExp) {
                fragmentList.add(new CompleteStudentEduExpFragment());
            }
            if (userInfoStatusBean.needJobWant) {
                fragmentList.add(new CompleteStudentApplyWishFragment());
            }
            if (userInfoStatusBean.needWorkExp) {
                fragmentList.add(new CompleteStudentInternExpFragment());
            }
            if (userInfoStatusBean.needSelfDescr) {
                fragmentList.add(new CompleteStudentSelfDescFragment());
            }
        } else {// 如果不是学生
            // Non-students start with work experience instead. For example, needWorkExp and
            // needJobWant give [WorkExp, ApplyWish].
            if (userInfoStatusBean.needWorkExp) {
                fragmentList.add(new CompleteWorkExpFragment());
            }
            if (userInfoStatusBean.needEduExp) {
                fragmentList.add(new CompleteEduExpFragment());
            }
            if (userInfoStatusBean.needJobWant) {
                fragmentList.add(new CompleteApplyWishFragment());
            }
            if (userInfoStatusBean.needSelfDescr) {
                fragmentList.add(new CompleteSelfDescFragment());
            }
        }

        // 如果没有需要初始化的信息 直接关闭
        if (ListUtils.isEmpty(fragmentList)) {
            // This is reached only when a status result was present but none of its need* flags
            // were set.
            iCompleteInfoView.onAllComplete();
        }
    }

    public CompleteInfoBaseFragment getFirstFragment() {
        if (ListUtils.isEmpty(fragmentList)) {
            return null;
        }
        return fragmentList.get(0);
    }

    public boolean isLastStep(CompleteInfoBaseFragment completeInfoBaseFragment) {

        if (ListUtils.isEmpty(fragmentList)) {
            return false;
        }

        // With a non-empty list, a fragment that is not in the list gives -1, which never equals
        // size-1, so the result is false.
        return fragmentList.indexOf(completeInfoBaseFragment) == fragmentList.size() - 1;

    }

    public void whenItemCompleteSuccess(CompleteInfoBaseFragment completeInfoBaseFragment) {
        int index = fragmentList.indexOf(completeInfoBaseFragment);
        // The fragment's position picks the next step. With three steps, index 0 moves to index 1,
        // and index 2 completes. A fragment that is not in the list gives -1, so with three steps
        // the view is sent back to the first one; with an empty list, -1 >= -1 completes.
        if (index >= fragmentList.size() - 1) {
            iCompleteInfoView.onAllComplete();
        } else {
            iCompleteInfoView.onNextFragment(fragmentList.get(index + 1));
        }
    }

    /**
     * Refreshes the work info, the info status and the resume info through their managers, with no
     * callbacks.
     */
    public void updateUserInfo() {
        UserInfoManager.getInstance().updateUserWorkInfo(null);
        UserInfoManager.getInstance().updateUserInfoStatus(null);
        ResumeInfoManager.getInstance().updateResumeInfo();
    }

}
