/*
 * Queues interview accept commands and checks them one at a time against the server. It opens the
 * online interview screen for the first command the server reports as an invitation. A command
 * that arrives while the interview screen is running is ignored. One that arrives before the main
 * page has loaded waits in the queue until onMainPageCreate starts processing. whenReceiveCmd
 * checks the queue head with receiveVideoInterview, and each completion callback checks the new
 * head. The queue drains this way until it is empty, an interview starts, or the chain stops
 * early.
 */
package com.calrero.im.interview.impl;

import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.interfaces.IMainPageCreateListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.im.application.IMApplication;
import com.calrero.im.interview.bean.VideoInterviewAcceptCMDBean;
import com.calrero.im.interview.mvp.m.VideoInterviewModel;
import com.calrero.im.interview.net.param.VideoInterviewInfoParam;
import com.calrero.im.interview.net.result.VideoInterviewInfoResult;
import com.calrero.im.utils.IMLog;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class AudioInterviewAcceptCMDListenerImpl implements ICMDMsgResultListener<VideoInterviewAcceptCMDBean>, IMainPageCreateListener {

    /**
     * The head is the command being checked. It leaves the queue after its server response or on
     * expiry, or when the whole queue is cleared because an interview started.
     */
    private Queue<VideoInterviewAcceptCMDBean> cmdBeanQueue = new LinkedBlockingDeque<>();

    /**
     * Commands are queued even before the main page loads, so onMainPageCreate can process them
     * later; only a running interview screen discards them outright.
     */
    @Override
    public void onCMDMsgResult(VideoInterviewAcceptCMDBean cmdBean) {
        if (IMProviderManager.getInstance().isInterviewActivityRunning()) {
            IMLog.i("audio：onCMDMsgResult isInterviewActivityRunning return");
            return;
        }
        cmdBeanQueue.offer(cmdBean);
        if (!ApplyProviderManager.getInstance().hadMainPageLoad()) {
            IMLog.i("audio：onCMDMsgResult hadMainPageLoad false");
            return;
        }
        whenReceiveCmd();
    }

    /**
     * Returns the business type paired with command type 9; the other interview listeners here
     * share type 9 and differ only in this value.
     */
    @Override
    public String onBizType() {
        return "104";
    }

    @Override
    public int onCMDType() {
        return 9;
    }

    /**
     * Resumes commands that were queued while the main page had not loaded; with an empty queue it
     * does nothing.
     */
    @Override
    public void onMainPageCreate() {
        IMLog.i("audio：onMainPageCreate");
        if (cmdBeanQueue.size() > 0) {
            IMLog.i("audio：onMainPageCreate：queue is not empty start process cmd");
            whenReceiveCmd();
        }
    }

    /**
     * Starts the chain at the queue head. The anonymous listener passes itself on as this, so each
     * completion checks the next head with the same listener until the queue is empty.
     */
    private void whenReceiveCmd() {
        receiveVideoInterview(cmdBeanQueue.peek(), new OnCompleteListener() {
            @Override
            public void onComplete() {
                if (cmdBeanQueue.size() > 0) {
                    receiveVideoInterview(cmdBeanQueue.peek(), this);
                }
            }
        });
    }

    private void receiveVideoInterview(VideoInterviewAcceptCMDBean checkBean, OnCompleteListener onCompleteListener) {
        IMLog.i("audio：receiveVideoInterview checkBean " + checkBean);
        // This return leaves the bean queued and skips onComplete. The chain stops until the next
        // command arrives or the main page is created. An expired bean is dropped and the next one is tried.
        if (IMProviderManager.getInstance().isInterviewActivityRunning()) {
            IMLog.i("audio：receiveVideoInterview isInterviewActivityRunning return");
            return;
        }
        // Times are compared in whole seconds cast to int. With beginTime 1000, now 1130 and
        // bufferTime 120, timeGap is 130, which exceeds 120, so the command is dropped; at now
        // 1120 the gap equals 120 and the command is still checked.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        int timeGap = currentTime - checkBean.getBeginTime();
        if (timeGap > checkBean.getBufferTime()) {
            IMLog.i("audio：receiveVideoInterview currentTime：" + currentTime + "  timeGap：" + timeGap + " > bufferTime return");
            cmdBeanQueue.poll();
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
            return;
        }
        // Each check builds a new model and asks the server about the command's channel; the rest
        // of the chain continues inside the response callback.
        VideoInterviewModel videoInterviewModel = new VideoInterviewModel();
        videoInterviewModel.getVideoInterviewInfo(new VideoInterviewInfoParam(checkBean.getChannel()), new RequestCallbackAdapter<VideoInterviewInfoResult>() {
            @Override
            public void onResponse(VideoInterviewInfoResult videoInterviewInfoResult) {
                super.onResponse(videoInterviewInfoResult);
                IMLog.i("audio：getVideoInterviewInfo result " + videoInterviewInfoResult);
                // Only a result that passes filterResult and carries data can start an interview;
                // anything else is treated as a finished command.
                if (ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), videoInterviewInfoResult) && videoInterviewInfoResult.data != null) {
                    if (videoInterviewInfoResult.data.isInvited()) {
                        IMLog.i("audio：getVideoInterviewInfo result.data.isInvited() ");
                        // Checked again because the screen may have opened while the request was
                        // in flight; returning here leaves the queue and the chain as they are.
                        if (IMProviderManager.getInstance().isInterviewActivityRunning()) {
                            IMLog.i("audio：getVideoInterviewInfo isInterviewActivityRunning return");
                            return;
                        }
                        SchemeUtils.startOnlineInterviewActivity(videoInterviewInfoResult.data);
                        IMLog.i("audio：getVideoInterviewInfo startOnlineInterviewActivity over");
                        // After the interview starts, the remaining commands are discarded and no
                        // completion callback runs.
                        cmdBeanQueue.clear();
                    } else if (cmdBeanQueue.peek() == checkBean) {
                        cmdBeanQueue.poll();
                        if (onCompleteListener != null) {
                            onCompleteListener.onComplete();
                        }
                    }
                } else if (cmdBeanQueue.peek() == checkBean) {
                    cmdBeanQueue.poll();
                    if (onCompleteListener != null) {
                        onCompleteListener.onComplete();
                    }
                }
            }
        });
    }
}
