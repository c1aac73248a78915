/*
 * In-call screen for an audio interview. It shows the opposite user's avatar, name, company and
 * title, a call timer, and mute, hands-free and hang-up buttons. Clicks go to the presenter, which
 * is built by createPresenter in InterviewingBaseFragment.initParam. The presenter reports back
 * through the view callbacks (timer text, network quality, mute and speaker state, device errors,
 * connect success), which update the views or show toasts. The factory sets both beans, and
 * initData fills the header and then starts the audio interview.
 */
package com.calrero.im.interview.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.ImageTextLayout;
import com.calrero.im.R;
import com.calrero.im.interview.InterviewKeepAliveService;
import com.calrero.im.interview.mvp.p.AudioInterviewingFragmentPresenter;
import com.calrero.im.interview.mvp.v.IAudioInterviewingFragmentView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class AudioInterviewingFragment extends InterviewingBaseFragment<AudioInterviewingFragmentPresenter> implements IAudioInterviewingFragmentView {

    private ImageView ivBg;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvCompany;
    private TextView tvPosition;
    private TextView tvTime;
    private ImageTextLayout llSilent;
    private ImageTextLayout llHandFree;
    /**
     * This private field hides the protected userInfoBean of OnlineInterviewBaseFragment, so code
     * in this class reads only the value set by getInstance, not the one stored by
     * onOppositeUserInfo.
     */
    private IMUserInfoBean userInfoBean;

    @Override
    protected int onLayoutId() {
        return R.layout.im_fragment_audio_interview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivBg = findViewById(R.id.ivBg);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        tvCompany = findViewById(R.id.tvCompany);
        tvPosition = findViewById(R.id.tvPosition);
        tvTime = findViewById(R.id.tvTime);
        llSilent = findViewById(R.id.llSilent);
        llHandFree = findViewById(R.id.llHandFree);

        // Each listener reports the click to both analytics libraries first. It ignores any
        // exception from AspectExecution so the call action still runs.
        llSilent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                silentOrNot();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.llHangUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                hangUpInterview();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        llHandFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                handFreeOrNot();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The fragment keeps no mute state of its own. The toast and icon change only when
     * onSilentOpen is called.
     */
    private void silentOrNot() {
        presenter.setSilentEnable();
    }

    private void handFreeOrNot() {
        presenter.switchSpeakerEnable();
    }

    @Override
    public AudioInterviewingFragmentPresenter createPresenter() {
        return new AudioInterviewingFragmentPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no user info the header stays empty, and the return also skips startAudioInterview
        // at the end of this method.
        if (userInfoBean == null) {
            return;
        }
        // The image URL is the middle-size image domain plus userIcon. The same picture fills both
        // the background and the avatar.
        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_MIDDLE + userInfoBean.userIcon, ivBg);
        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_MIDDLE + userInfoBean.userIcon, ivAvatar);
        tvName.setText(userInfoBean.userName);
        tvCompany.setText(userInfoBean.ecompName + " " + userInfoBean.userTitle);

        // The check is posted so that it runs after layout, when getLineCount reflects the
        // measured text. If "company title" wraps to 2 lines, the company stays in tvCompany and
        // the title moves to tvPosition.
        tvCompany.post(new Runnable() {
            @Override
            public void run() {
                if (tvCompany.getLineCount() > 1) {
                    tvCompany.setText(userInfoBean.ecompName);
                    tvPosition.setText(userInfoBean.userTitle);
                }
            }
        });
        presenter.startAudioInterview(interviewInfo);
    }

    @Override
    public void onChatTime(String chatTime) {
        tvTime.setText(chatTime);
    }

    /**
     * The base class shows a toast only when backendQuality is 1; imQuality is not used there.
     */
    @Override
    public void onNetworkQuality(int imQuality, int backendQuality) {
        notifyNetworkQuality(imQuality,backendQuality);
    }

    @Override
    public void onSilentOpen(boolean isOpen) {
        LPToast.normal(isOpen ? "您已开启静音" : "您已关闭静音");
        llSilent.setTopLocalImage(isOpen ? R.drawable.im_icon_video_silent_selected : R.drawable.im_icon_video_silent_normal);
    }

    @Override
    public void onAudioDeviceError() {
        whenAudioDeviceError();
    }

    @Override
    public void onSendLocalKeepAliveService() {
        // Starts the keep-alive service with its notification title and text.
        // InterviewingBaseFragment stops it again when the fragment is destroyed.
        hostActivity.startForegroundService(InterviewKeepAliveService.getServiceIntent("语音通话中", "请点击这里，返回继续"));
    }

    @Override
    public void onConnectSuccess() {
        LPToast.normal("已接通");
    }

    /**
     * Without permission, the grey icon and the #666666 label are used whatever isHighlighted is.
     * With permission, the icon follows isHighlighted and the label is white.
     */
    @Override
    public void onHandFreeModeStatus(boolean hasHandFreePermission, boolean isHighlighted) {
        if (hasHandFreePermission) {
            llHandFree.setTopLocalImage(isHighlighted ? R.drawable.im_icon_hand_free_high : R.drawable.im_icon_hand_free);
            llHandFree.setBottomTextColor(getResources().getColor(R.color.color_neutrals_FFFFFF));
        } else {
            llHandFree.setTopLocalImage(R.drawable.im_icon_hand_free_gray);
            llHandFree.setBottomTextColor(getResources().getColor(R.color.color_neutrals_666666));
        }
    }

    /**
     * Only shows a toast; the icon change comes through onHandFreeModeStatus.
     */
    @Override
    public void onClickHandFreeIcon(boolean hasHandFreePermission, boolean isHighlighted) {
        if (hasHandFreePermission) {
            LPToast.normal(isHighlighted ? "您已开启免提" : "您已关闭免提");
        } else {
            LPToast.normal("当前无法开启免提");
        }
    }


    public static AudioInterviewingFragment getInstance(OnlineInterviewInfoBean interviewInfo, IMUserInfoBean userInfoBean) {
        AudioInterviewingFragment fragment = new AudioInterviewingFragment();
        fragment.userInfoBean = userInfoBean;
        fragment.setInterviewInfo(interviewInfo);
        return fragment;
    }

}
