/*
 * Implemented by the screen that InterviewDetailPresenter drives; one load calls at most one of
 * the two render methods, chosen by interview type.
 */
package com.calrero.im.mvp.view;

import com.calrero.im.bean.InterviewDetailBean;

public interface IInterviewDetailView {

    public void onRenderOfflineInterviewDetail(InterviewDetailBean interviewDetailBean);

    public void onRenderVideoInterviewDetail(InterviewDetailBean interviewDetailBean);
}
