/*
 * Runs once per scheduling and asks its Listener whether time is up, calling timeUp if so and
 * runTime otherwise; any repetition comes from the listener scheduling a new task.
 */
package com.calrero.emchat.wrapper.util.chatkit;

import java.util.TimerTask;

/**
 * 录音倒计时任务 60s 为时间上限
 */
public class RecordTimerTask extends TimerTask {

    interface Listener {

        boolean isTimeUp();

        void runTime();

        void timeUp();
    }

    private Listener mListener;

    public RecordTimerTask(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void run() {

        if (mListener.isTimeUp()) {
            mListener.timeUp();
        }
        else {
            mListener.runTime();
        }
    }

}
