/*
 * Builds the in-call video screen and wires its buttons to the presenter. initData starts the
 * interview and reports entering the room. The presenter then calls back with the local and remote
 * SurfaceViews, which showIn places into their containers, and with state changes that update
 * toasts, icons and tips. The local window switches between two layouts: full width and half the
 * remote height during a countdown, or 98dp wide otherwise. Hanging up, network quality and audio
 * errors are passed on to the base class.
 */
package com.calrero.im.interview.fragment;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.widget.ImageTextLayout;
import com.calrero.im.R;
import com.calrero.im.interview.InterviewKeepAliveService;
import com.calrero.im.interview.mvp.p.VideoInterviewingFragmentPresenter;
import com.calrero.im.interview.mvp.v.IVideoInterviewingFragmentView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * In-call screen for a video interview: the other side's video fills the screen and the own
 * camera shows in a small window. The presenter reports call time, camera, mute and presence of
 * the other side back through the view callbacks below.
 */
public class VideoInterviewingFragment extends InterviewingBaseFragment<VideoInterviewingFragmentPresenter> implements IVideoInterviewingFragmentView {

    /**
     * These are the containers for the remote and local video; onCountDownMode and
     * onEnterFullScreen rewrite flLocal's layout params.
     */
    private FrameLayout flRemote;
    private FrameLayout flLocal;
    private TextView tvTime;
    private TextView tvOppositeTip;
    private ImageTextLayout llSilent;
    private ImageTextLayout llCamera;

    @Override
    protected int onLayoutId() {
        return R.layout.im_fragment_video_interview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        flRemote = findViewById(R.id.flRemote);
        flLocal = findViewById(R.id.flLocal);
        tvTime = findViewById(R.id.tvTime);
        tvOppositeTip = findViewById(R.id.tvOppositeTip);
        llSilent = findViewById(R.id.llSilent);
        llCamera = findViewById(R.id.llCamera);

        llSilent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button handler has the same frame: monitoring enter and exit around the
                // action, with the analytics click call wrapped so an Exception thrown there does
                // not stop the action.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                presenter.setSilentEnable();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                presenter.closeCamera();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.tvSwitchCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                presenter.switchCamera();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.tvHangUp).setOnClickListener(new View.OnClickListener() {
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
    }

    @Override
    public VideoInterviewingFragmentPresenter createPresenter() {
        return new VideoInterviewingFragmentPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The room is started before entering is reported; the video views arrive later through
        // the callbacks below.
        presenter.startVideoInterview(interviewInfo);
        presenter.reportEnterRoom();
    }

    @Override
    public void onLocalVideoViewCreate(SurfaceView surfaceView) {
        showIn(flLocal, surfaceView);
        // The presenter sizes the local container only after the surface sits in it.
        presenter.adjustLocalVideoViewSize(flLocal);
    }

    @Override
    public void onRemoteVideoViewCreate(SurfaceView remoteView) {
        showIn(flRemote, remoteView);
        // The remaining-time check starts here, once per remote view created, not in initData.
        presenter.checkRemainTime();
    }

    private void showIn(FrameLayout container, SurfaceView surfaceView) {
        // A View can have only one parent, and addView throws if it already has one, so the
        // surface is detached first; removeAllViews drops any surface shown earlier in this
        // container.
        if (surfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        container.removeAllViews();
        container.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * With time left the two videos share the screen until the countdown ends; otherwise the
     * other side's video fills it at once.
     */
    @Override
    public void onCountDownMode(int remainTime) {
        // Example: with flRemote 1800px tall and time left, the local window becomes full width
        // and 900px tall; with 0 or a negative value it goes straight to the small window.
        if (remainTime > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flLocal.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = flRemote.getHeight() / 2;
            flLocal.setLayoutParams(params);
            presenter.startCountDown();
        } else {
            onEnterFullScreen();
        }
    }

    @Override
    public void onEnterFullScreen() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flLocal.getLayoutParams();
        // 98dp is turned into pixels and truncated: at density 2.75 that is 269px. Only the width
        // is set here; the height is left for adjustLocalVideoViewSize.
        params.width = (int) (98 * getResources().getDisplayMetrics().density);
        flLocal.setLayoutParams(params);
        presenter.adjustLocalVideoViewSize(flLocal);
    }

    @Override
    public void onLocalCameraClose(boolean isClose) {
        LPToast.normal(isClose ? "您已关闭摄像头" : "您已开启摄像头");
        llCamera.setTopLocalImage(isClose ? R.drawable.im_icon_video_close_camera_selected : R.drawable.im_icon_video_close_camera_normal);
        // INVISIBLE rather than GONE keeps the window's space in the layout while the camera is
        // off.
        flLocal.setVisibility(isClose ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onOppositeCameraStatus(boolean isTrue) {
        // Both tips share one TextView, so whichever of the two callbacks runs last decides the
        // text and whether it shows.
        showOppositeTip(!isTrue, "对方已关闭摄像头");
    }

    @Override
    public void onOppositeIsInRoom(boolean isInRoom) {
        showOppositeTip(!isInRoom, "对方暂未进入面试间");
    }

    private void showOppositeTip(boolean show, String tip) {
        tvOppositeTip.setText(tip);
        tvOppositeTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onChatTime(String chatTime) {
        tvTime.setText(chatTime);
    }

    @Override
    public void onNetworkQuality(int imQuality, int backendQuality) {
        notifyNetworkQuality(imQuality, backendQuality);
    }

    @Override
    public void onSilentOpen(boolean isOpen) {
        LPToast.normal(isOpen ? "您已开启静音" : "您已关闭静音");
        llSilent.setTopLocalImage(isOpen ? R.drawable.im_icon_video_silent_selected : R.drawable.im_icon_video_silent_normal);
    }

    @Override
    public void onAudioDeviceError() {
        // Audio errors are handled by the base class; video errors below only show a toast.
        whenAudioDeviceError();
    }

    @Override
    public void onVideoDeviceError() {
        LPToast.normal("视频连接异常");
    }

    @Override
    public void onSendLocalKeepAliveService() {
        // Keeps a foreground notification up during the call. InterviewingBaseFragment stops this
        // service in its destroy body.
        hostActivity.startForegroundService(InterviewKeepAliveService.getServiceIntent("视频面试中", "请点击这里，返回继续"));
    }

    /**
     * The info must be set before the fragment is shown, since initData passes it to
     * startVideoInterview.
     */
    public static VideoInterviewingFragment getInstance(OnlineInterviewInfoBean interviewInfo) {
        VideoInterviewingFragment fragment = new VideoInterviewingFragment();
        fragment.setInterviewInfo(interviewInfo);
        return fragment;
    }
}
