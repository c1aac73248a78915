/*
 * Outcome callbacks for accepting or refusing an interview and for its time running out.
 */
package com.calrero.im.mvp.view;

public interface IInterviewDetailFragmentView {

    public void onAcceptSuccess();

    public void onRefuseSuccess();

    public void onInterviewTimeUp();
}
