/*
 * Counts whole seconds down on a Handler. startTiming posts a one-second-delayed message, and each
 * delivery decrements time, then reposts and reports while the count is above zero, or calls
 * onTimingEnd at zero. Starting at 3, the reports are 2, then 1, then the end.
 */
package com.calrero.resume.utils;

import android.os.Handler;
import android.os.Message;

/**
 * @desc function: 倒计时(秒）
 */
public class Timekeeper{
    private OnTiming onTiming;
    private int time;
    /**
     * Handler(Callback) binds to the creating thread's Looper, so construct this on a thread that
     * has one; callbacks run there.
     */
    private Handler timingHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                    time--;
                    if(time>0){
                        sendMsg();
                        if(onTiming!=null){
                            onTiming.onTiming(time);
                        }
                    }else{
                        if(onTiming!=null){
                            onTiming.onTimingEnd();
                        }
                    }
                    break;
            }
            return true;
        }
    });

    public Timekeeper(int time,OnTiming onTiming) {
        this.time = time;
        this.onTiming =onTiming;
    }

    /**
     * Changes only the counter; the next tick continues from the new value.
     */
    public void resetTime(int time) {
        this.time = time;
    }

    public void startTiming() {
        sendMsg();
    }

    private void sendMsg() {
        Message msg = timingHandler.obtainMessage(100);
        timingHandler.sendMessageDelayed(msg, 1000);
    }
    public void stopTiming(){
        if(timingHandler!=null){
            timingHandler.removeMessages(100);
        }
    }

    public interface OnTiming{
        void onTiming(int remainingTime);
        void onTimingEnd();
    }
}
