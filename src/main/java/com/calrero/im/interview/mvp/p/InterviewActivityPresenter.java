/*
 * Decides which interview screen to show from an OnlineInterviewInfoBean and tracks the page state
 * in static fields, so the static queries can be asked from anywhere without an instance. Because
 * status and channel are static, each new instance resets the status to 1 and overwrites what an
 * earlier one set.
 */
package com.calrero.im.interview.mvp.p;

import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.im.interview.mvp.v.IOnlineInterviewView;
import com.calrero.im.interview.util.InterviewUtils;

/**
 * @description: 业务逻辑处理类
 */
public class InterviewActivityPresenter {

    private IOnlineInterviewView iOnlineInterviewView;

    /**
     * 面试页面状态，0：已销毁，1：初始，2：面试等待，3：面试中
     */
    private static int currentStatus;

    /**
     * 面试页面频道号
     */
    private static String channel;


    public InterviewActivityPresenter(IOnlineInterviewView IOnlineInterviewView) {
        this.iOnlineInterviewView = IOnlineInterviewView;
        init();
    }

    private void init() {
        currentStatus = 1;
    }

    /**
     * A video interview that is waiting sets status 2, one that is not waiting starts at once and
     * leaves status at 1, and an audio interview always sets 2.
     */
    public void prepareData(OnlineInterviewInfoBean interviewInfoBean) {
        if (interviewInfoBean == null) {
            iOnlineInterviewView.onOriginalDataError();
            return;
        }
        // Stored before the type checks, so even data that ends in onOriginalDataError leaves its
        // channel here.
        channel = interviewInfoBean.getChannel();
        if (InterviewUtils.isVideoInterview(interviewInfoBean)) {
            // 视频面试是否在等待中
            if (InterviewUtils.isWaiting(interviewInfoBean)) {
                currentStatus = 2;
                iOnlineInterviewView.onVideoInterviewComing(interviewInfoBean);
            } else {
                iOnlineInterviewView.onVideoInterviewBegin(interviewInfoBean);
            }
        } else if (InterviewUtils.isAudioInterview(interviewInfoBean)) {
            currentStatus = 2;
            iOnlineInterviewView.onAudioInterviewComing(interviewInfoBean);
        } else {
            iOnlineInterviewView.onOriginalDataError();
        }
    }

    /**
     * @description: 标记面试开始
     */
    public void notifyOnlineInterviewBegin() {
        currentStatus = 3;
    }

    public void onDestroy() {
        currentStatus = 0;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isInterviewActivityRunning() {
        return currentStatus > 0;
    }

    public static boolean isInterviewWaiting() {
        return currentStatus == 2;
    }

    public static boolean isInterviewing() {
        return currentStatus == 3;
    }

}
