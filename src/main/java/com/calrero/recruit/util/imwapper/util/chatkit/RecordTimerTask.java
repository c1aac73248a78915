/*
 * A one-shot TimerTask that asks its Listener whether time is up and then calls runTime or timeUp.
 * A TimerTask instance can be scheduled only once, so repetition comes from the listener
 * scheduling a new task on each run.
 */
package com.calrero.recruit.util.imwapper.util.chatkit;

import java.util.TimerTask;

/**
 * ClassName : RecordTimerTask
 * Description : 录制计时类
 */
public class RecordTimerTask extends TimerTask {

    private Listener mListener;

    /**
     * 构造方法
     *
     * @param listener 定时监听循环器
     */
    public RecordTimerTask(Listener listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        if (!mListener.isTimeUp()) {
            mListener.runTime();
        } else {
            mListener.timeUp();
        }
    }

    interface Listener {
        /**
         * 作用：是否超时
         */
        boolean isTimeUp();

        /**
         * 作用：计时进行时
         */
        void runTime();

        /**
         * 作用：时间到停止录制
         */
        void timeUp();
    }
}
