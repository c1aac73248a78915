/*
 * Queues video interview accept commands and checks them one by one against the server. It opens
 * the online interview screen for the first command whose info request returns usable data.
 * Commands are ignored while the interview screen runs, and are held until onMainPageCreate if the
 * main page has not loaded. whenReceiveCmd checks the queue head, and each completion checks the
 * new head with the same listener. pendingBean marks the command whose request is in flight, so a
 * second trigger for that head returns at once.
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

public class VideoInterviewAcceptCMDListenerImpl implements ICMDMsgResultListener<VideoInterviewAcceptCMDBean>, IMainPageCreateListener {

    /**
     * The head is the command being checked. Commands are removed after a response or on expiry,
     * or cleared all at once when an interview starts.
     */
    private Queue<VideoInterviewAcceptCMDBean> cmdBeanQueue = new LinkedBlockingDeque<>();

    /**
     * The command whose info request is in flight, or null.
     */
    private VideoInterviewAcceptCMDBean pendingBean;

    /**
     * Queues the command before the main-page check, so onMainPageCreate can pick it up later.
     */
    @Override
    public void onCMDMsgResult(VideoInterviewAcceptCMDBean cmdBean) {
        if (IMProviderManager.getInstance().isInterviewActivityRunning()) {
            IMLog.i("video：onCMDMsgResult isInterviewActivityRunning return");
            return;
        }
        cmdBeanQueue.offer(cmdBean);
        if (!ApplyProviderManager.getInstance().hadMainPageLoad()) {
            IMLog.i("video：onCMDMsgResult hadMainPageLoad false");
            return;
        }
        whenReceiveCmd();
    }

    /**
     * Returns the business type paired with command type 9; the sibling interview listeners share
     * type 9 with other values here.
     */
    @Override
    public String onBizType() {
        return "101";
    }

    @Override
    public int onCMDType() {
        return 9;
    }

    @Override
    public void onMainPageCreate() {
        IMLog.i("video：onMainPageCreate");
        if (cmdBeanQueue.size() > 0) {
            IMLog.i("video：onMainPageCreate：queue is not empty start process cmd");
            whenReceiveCmd();
        }
    }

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
        IMLog.i("video：receiveVideoInterview checkBean " + checkBean);
        // The same head can be passed in again if a new command arrives or the main page is
        // created while its request runs; this identity check stops a duplicate request.
        if (checkBean == pendingBean) {
            return;
        }
        // The early return here keeps the bean queued and stops the chain without calling
        // onComplete. An expired bean is dropped and the chain continues.
        if (IMProviderManager.getInstance().isInterviewActivityRunning()) {
            IMLog.i("video：receiveVideoInterview isInterviewActivityRunning return");
            return;
        }
        // Times are whole seconds cast to int. With beginTime 500, now 700 and bufferTime 180,
        // timeGap is 200, which exceeds 180, so the command is polled and the chain moves on.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        int timeGap = currentTime - checkBean.getBeginTime();
        if (timeGap > checkBean.getBufferTime()) {
            IMLog.i("video：receiveVideoInterview currentTime：" + currentTime + "  timeGap：" + timeGap + " > bufferTime return");
            cmdBeanQueue.poll();
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
            return;
        }
        // Set before the request starts and cleared in the adapter's onComplete, so the guard
        // above covers the time the request is running.
        pendingBean = checkBean;
        VideoInterviewModel videoInterviewModel = new VideoInterviewModel();
        videoInterviewModel.getVideoInterviewInfo(new VideoInterviewInfoParam(checkBean.getChannel()), new RequestCallbackAdapter<VideoInterviewInfoResult>() {
            @Override
            public void onComplete() {
                pendingBean = null;
            }

            @Override
            public void onResponse(VideoInterviewInfoResult videoInterviewInfoResult) {
                super.onResponse(videoInterviewInfoResult);
                IMLog.i("video：getVideoInterviewInfo result " + videoInterviewInfoResult);
                // Unlike the audio listener, any result that passes filterResult and has data
                // opens the interview; there is no invitation check.
                if (ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), videoInterviewInfoResult) && videoInterviewInfoResult.data != null) {
                    // Checked again because the screen may have opened during the request;
                    // returning keeps the queue and stops the chain.
                    if (IMProviderManager.getInstance().isInterviewActivityRunning()) {
                        IMLog.i("video：getVideoInterviewInfo isInterviewActivityRunning return");
                        return;
                    }
                    SchemeUtils.startOnlineInterviewActivity(videoInterviewInfoResult.data);
                    IMLog.i("video：getVideoInterviewInfo startOnlineInterviewActivity over");
                    // After the interview starts, the remaining commands are discarded and no
                    // completion callback runs.
                    cmdBeanQueue.clear();
                } else {
                    // A filtered or empty result drops the queue head and continues the chain with
                    // the next command.
                    cmdBeanQueue.poll();
                    if (onCompleteListener != null) {
                        onCompleteListener.onComplete();
                    }
                }
            }
        });
    }
}
