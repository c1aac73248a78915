/*
 * Presenter for the LPT position detail fragment that only stores the view given to its
 * constructor and adds no methods to those inherited from ICommonPresenter.
 */
package com.calrero.apply.student.mvp.presenter.positiondetail;

import com.calrero.apply.inter.presenter.ICommonPresenter;
import com.calrero.apply.student.mvp.view.positiondetail.IStudentLPTPositionDetailFragmentView;

/**
 * 学生端LPT岗位详情Presenter
 */
public class StudentLPTPositionDetailFragmentPresenter extends ICommonPresenter {
    private IStudentLPTPositionDetailFragmentView iDetailView;

    public StudentLPTPositionDetailFragmentPresenter(IStudentLPTPositionDetailFragmentView iDetailView) {
        this.iDetailView = iDetailView;
    }
}
