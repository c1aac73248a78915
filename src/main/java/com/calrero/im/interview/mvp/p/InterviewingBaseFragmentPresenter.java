/*
 * Shared presenter logic for a running audio or video interview, built on the inherited
 * sdkManager, interviewModel and interviewView. After the inherited initData, it asks the view to
 * start a keep-alive service on Android P and above. It also toggles the microphone through the
 * SDK, posts a hang-up request, and on destroy unregisters the SDK callback before quitting the
 * chat.
 */
package com.calrero.im.interview.mvp.p;

import android.os.Build;

import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.im.interview.mvp.v.IInterviewingFragmentBaseView;
import com.calrero.im.interview.net.param.VideoInterviewOperateParam;

/**
 *  面试进行中的公共 如静音 麦克风开关等
 */
public class InterviewingBaseFragmentPresenter<T extends IInterviewingFragmentBaseView> extends InterviewBasePresenter<T> {
    private boolean isSilentOpen;

    InterviewingBaseFragmentPresenter(T view) {
        super(view);
    }

    @Override
    public void initData(OnlineInterviewInfoBean data) {
        super.initData(data);
        sendNotification();
    }

    private void sendNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//创建启保活Service
            interviewView.onSendLocalKeepAliveService();
        }
    }

    /**
     * 点击 音频通话 开关麦克风
     */
    public void setSilentEnable() {
        // The flag flips only when the SDK call reports success; the view is told the current
        // state either way.
        if(sdkManager.setAudioEnable(isSilentOpen)){
            isSilentOpen = !isSilentOpen;
        }
        interviewView.onSilentOpen(isSilentOpen);
    }

    /**
     * 挂断电话
     * @param rimId
     * @param channel
     */
    public void HangUpInterview(String rimId, String channel) {
        VideoInterviewOperateParam param = VideoInterviewOperateParam.getHangUpParam(rimId, channel);
        interviewModel.operateVideoInterview(param,null);
    }

    public void onDestroy() {
        sdkManager.unregisterCallback();
        quitVideo();
    }

    /**
     * 退出聊天
     */
    private void quitVideo() {
        sdkManager.quitChat();
    }
}
