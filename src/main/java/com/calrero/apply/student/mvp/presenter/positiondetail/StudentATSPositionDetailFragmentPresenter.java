/*
 * Presenter that hands the ATS apply-eligibility check to the shared StudentPositionApplyManager
 * singleton and, when that check reports the student can apply, tells the view to start applying.
 * It keeps only the view reference given to its constructor.
 */
package com.calrero.apply.student.mvp.presenter.positiondetail;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.inter.presenter.ICommonPresenter;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.apply.student.manager.StudentPositionApplyManager;
import com.calrero.apply.student.mvp.view.positiondetail.IStudentATSPositionDetailFragmentView;

/**
 * 学生端ATS岗位详情Presenter
 */
public class StudentATSPositionDetailFragmentPresenter extends ICommonPresenter {
    private IStudentATSPositionDetailFragmentView iDetailView;

    public StudentATSPositionDetailFragmentPresenter(IStudentATSPositionDetailFragmentView iDetailView) {
        this.iDetailView = iDetailView;
    }

    /**
     * Only canApply is overridden here, so this presenter calls the view only on that path; the
     * activity is passed straight through to the manager.
     */
    public void checkApplyStatus(BaseActivity activity, StudentPositionDetailBean detailBean) {
        StudentPositionApplyManager.getInstance().checkATSApplyStatus(activity, detailBean, new StudentPositionApplyManager.OnCheckApplyStudentPositionListener() {
            @Override
            public void canApply() {
                iDetailView.onApplyPosition();
            }
        });
    }
}
