/*
 * Runs one shared 60-second verification countdown tied to a phone number, ticking every second
 * and reporting to at most one registered listener. The remaining time survives listener changes,
 * so a screen can re-register and read getResidueTime or ask needReSend before starting another
 * countdown.
 */
package com.calrero.login.utils;

import android.os.CountDownTimer;

/**
 * 倒计时管理类
 */
public class LoginCountDownUtils {
    private static LoginCountDownUtils mInstance;
    private String mPhoneNum;
    private CountDownTimer mTimer;
    private CountDownListener mListener;
    private long mResidueTime;

    public static LoginCountDownUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LoginCountDownUtils();
        }
        return mInstance;
    }

    public void startCutDownTime(String phoneNum) {
        if (phoneNum == null) {
            return;
        }
        // A running timer for the same number is kept, so repeated requests do not restart the 60
        // seconds; a different number cancels it and starts fresh.
        if (mTimer != null && phoneNum.equals(mPhoneNum)) {
            return;
        }
        if (mTimer != null && !phoneNum.equals(mPhoneNum)) {
            mTimer.cancel();
            mTimer = null;
        }
        mPhoneNum = phoneNum;
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mResidueTime = millisUntilFinished;
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                mResidueTime = 0;
                if (mListener != null) {
                    mListener.onFinish();
                }
                mTimer = null;
            }
        }.start();
    }

    /**
     * True when no number is tracked, the number differs, or the remaining time is 0, as after
     * onFinish or resetTimer.
     */
    public boolean needReSend(String phoneNum) {
        return mPhoneNum == null
                || !mPhoneNum.equals(phoneNum)
                || mResidueTime == 0;
    }

    public void registerListener(CountDownListener listener) {
        this.mListener = listener;
    }

    public void unregisterListener() {
        this.mListener = null;
    }

    public long getResidueTime() {
        return mResidueTime;
    }

    public void resetTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mResidueTime = 0;
        mPhoneNum = null;
        // Dropping the singleton makes the next getInstance call build a new, empty instance.
        mInstance = null;
    }

    public interface CountDownListener {
        void onTick(long time);

        void onFinish();
    }
}
