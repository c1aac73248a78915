package com.calrero.speedlib.utils;

import android.os.Handler;

public class TimerTaskUtil {

    /**
     * Sends message what to handler after delay ms.
     */
    public static void setTimer(Handler handler, int what, long delay) {
        handler.sendEmptyMessageDelayed(what, delay);
    }

    public static void cacleTimer(Handler handler, int what) {
        handler.removeMessages(what);
    }
}
