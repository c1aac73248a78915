/*
 * Keeps one shared 60-second countdown with one-second ticks in a lazily created singleton.
 * startCutDownTime toggles the timer. The single registered listener gets the tick and finish
 * callbacks, and getResidueTime reports the last remaining milliseconds. resetTimer cancels the
 * timer and drops the singleton, so the next getInstance builds a fresh one.
 */
package com.calrero.recruit.util;

import android.os.CountDownTimer;

/**
 * 时间UTILS
 */

public class CountDownUtils {
    private static CountDownUtils mInstance;

    private CountDownTimer mTimer;
    /**
     * The last millisUntilFinished seen: 0 before the first tick and after a finish, cancel or
     * reset.
     */
    private long mResidueTime = 0;
    private CountDownListener mListener;

    public static CountDownUtils getInstance() {
        if (mInstance == null) {
            mInstance = new CountDownUtils();
        }
        return mInstance;
    }

    public void startCutDownTime() {
        // Acts as a toggle. With no timer running it starts a 60 s countdown ticking every 1 s;
        // otherwise it cancels the running timer.
        if (mTimer == null) {
            mTimer = new CountDownTimer(60*1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mResidueTime = millisUntilFinished;
                    if (null != mListener) {
                        mListener.onTick(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    mResidueTime = 0;
                    if (null != mListener) {
                        mListener.onFinish();
                    }
                    // Clearing the timer on finish makes the next startCutDownTime start a new
                    // countdown instead of cancelling.
                    mTimer = null;
                }
            };
            mTimer.start();
        } else {
            mTimer.cancel();
            mTimer = null;
            mResidueTime = 0;
        }
    }

    /***注册监听*/
    public void registerListener(CountDownListener listener) {
        // Only one listener is kept; registering another replaces it, and it stays set across
        // timer restarts on this instance.
        this.mListener = listener;
    }

    public interface  CountDownListener {
        void onTick(long residueTime);
        void onFinish();
    }

    public long getResidueTime() {
        return mResidueTime;
    }

    public void resetTimer(){
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        mResidueTime = 0;
        // Callers holding the old instance keep a separate object, and its listener is not carried
        // over to the next getInstance result.
        mInstance = null;
    }
}
