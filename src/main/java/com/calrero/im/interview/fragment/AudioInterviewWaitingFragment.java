/*
 * Waiting screen for an incoming audio call: it sets the audio wording and accept icon and asks
 * the presenter for the audio permission. The base class first sends the reject or accept request
 * to the presenter, then calls the hooks below.
 */
package com.calrero.im.interview.fragment;

import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.im.R;

public class AudioInterviewWaitingFragment extends InterviewWaitingBaseFragment {

    @Override
    protected void onDifferUI() {
        tvHint.setText("招聘方向您发起语音通话...");
        tvAccept.setText("接听");
        tvAccept.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.im_icon_audio_accept, 0, 0);
    }

    @Override
    protected void onClickRefuse() {
        finishActivity();
    }

    @Override
    protected void onClickAccept() {
        // Hands off to the host activity, passing the opposite user's info that the base stored in
        // onOppositeUserInfo.
        hostActivity.onAudioInterviewBegin(interviewInfo, userInfoBean);
    }

    @Override
    protected void checkPermission() {
        presenter.checkAudioPermission(hostActivity);
    }

    /**
     * The interview info is set before the fragment is attached, so it is ready when initData
     * passes it to the presenter.
     */
    public static AudioInterviewWaitingFragment getInstance(OnlineInterviewInfoBean interviewInfo) {
        AudioInterviewWaitingFragment fragment = new AudioInterviewWaitingFragment();
        fragment.setInterviewInfo(interviewInfo);
        return fragment;
    }

}
