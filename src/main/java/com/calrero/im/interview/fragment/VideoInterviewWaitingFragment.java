package com.calrero.im.interview.fragment;

import com.calrero.base.bean.OnlineInterviewInfoBean;

public class VideoInterviewWaitingFragment extends InterviewWaitingBaseFragment {

    @Override
    protected void onDifferUI() {
        tvHint.setText("招聘方向您发起视频面试...");
        tvAccept.setText("接受");
    }

    /**
     * Refusing only closes the screen here. The base class has already sent the reject request
     * before this runs.
     */
    @Override
    protected void onClickRefuse() {
        finishActivity();
    }

    @Override
    protected void onClickAccept() {
        hostActivity.onVideoInterviewBegin(interviewInfo);
    }

    @Override
    protected void checkPermission() {
        presenter.checkVideoPermissionAndNetwork(hostActivity);
    }

    /**
     * interviewInfo must be set before the fragment is shown, because the base initData hands it
     * to the presenter.
     */
    public static VideoInterviewWaitingFragment getInstance(OnlineInterviewInfoBean interviewInfo) {
        VideoInterviewWaitingFragment fragment = new VideoInterviewWaitingFragment();
        fragment.setInterviewInfo(interviewInfo);
        return fragment;
    }

}
