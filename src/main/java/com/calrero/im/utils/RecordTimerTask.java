/*
 * Timer tick that asks its listener whether the limit is reached, calling runTime before that
 * point and timeUp after it.
 */
package com.calrero.im.utils;

import java.util.TimerTask;

/**
 * 录音计时类
 */
public class RecordTimerTask extends TimerTask {

    private Listener mListener;

    public RecordTimerTask(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void run() {
        // Nothing here cancels the task, so timeUp repeats on every tick until the timer is
        // cancelled.
        if (!mListener.isTimeUp()) {
            mListener.runTime();
        } else {
            mListener.timeUp();
        }
    }

    public interface Listener {
        boolean isTimeUp();

        void runTime();//时刻回调

        void timeUp();//时间到
    }

}
