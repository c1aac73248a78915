/*
 * Loads one interview invitation by id through InterviewDetailPresenter, which calls back one of
 * two render methods depending on the interview kind. Each callback builds the matching fragment,
 * gives it the bean and swaps it into the container. loadInterviewDetailInfo runs the same load
 * again, and the fragment shown is then replaced with a new one.
 */
package com.calrero.im.activity;

import android.os.Bundle;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.event.FreshInterviewListEvent;
import com.calrero.im.R;
import com.calrero.im.bean.InterviewDetailBean;
import com.calrero.im.fragment.InterviewDetailBaseFragment;
import com.calrero.im.fragment.OfflineInterviewDetailFragment;
import com.calrero.im.fragment.VideoInterviewDetailFragment;
import com.calrero.im.mvp.presenter.InterviewDetailPresenter;
import com.calrero.im.mvp.view.IInterviewDetailView;
import com.calrero.swift.event.EventBus;

/**
 * 面试详情 (route /im/lptd://lp/f/interview_detail, extra invitationId): loads the invitation and
 * shows it as an offline or a video interview.
 */
public class InterviewDetailActivity extends BaseActivity implements IInterviewDetailView {

    private InterviewDetailPresenter presenter;
    private long invitationId;

    @Override
    protected int onContentLayoutId() {
        return R.layout.base_layout_fragment_container;
    }

    @Override
    protected void initParam() {
        presenter = new InterviewDetailPresenter(this);
        // Without the extra the id is 0, and that value is still sent to the presenter.
        invitationId = getIntent().getLongExtra("invitationId", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.loadInterviewDetail(invitationId);
    }

    @Override
    protected CharSequence onPageTitle() {
        return "面试详情";
    }

    /**
     * The invitation was accepted or refused: it is loaded again, its fragment rebuilt from the
     * answer, and the invitation list reloads.
     */
    public void loadInterviewDetailInfo() {
        presenter.loadInterviewDetail(invitationId);
        // Posted right after the reload starts, not when it finishes, so the list refresh does not
        // wait for this page.
        EventBus.getDefault().post(new FreshInterviewListEvent());
    }

    @Override
    public void onRenderOfflineInterviewDetail(InterviewDetailBean interviewDetailBean) {
        showDetail(new OfflineInterviewDetailFragment(), interviewDetailBean);
    }

    @Override
    public void onRenderVideoInterviewDetail(InterviewDetailBean interviewDetailBean) {
        showDetail(new VideoInterviewDetailFragment(), interviewDetailBean);
    }

    private void showDetail(InterviewDetailBaseFragment fragment, InterviewDetailBean interviewDetailBean) {
        // The bean is set before the commit, so the fragment already holds it when it is attached.
        fragment.setDetailBean(interviewDetailBean);
        // replace removes the previous fragment, so after a reload only the newest one is left in
        // the container.
        getTransaction().replace(R.id.flContainer, fragment).commitAllowingStateLoss();
    }
}
