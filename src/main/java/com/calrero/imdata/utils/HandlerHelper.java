/*
 * Posts runnables to one static Handler after a delay, tagging each message with an id and with
 * the runnable as obj.
 */
package com.calrero.imdata.utils;

import android.os.Handler;
import android.os.Message;

public class HandlerHelper {

    /**
     * Created when the class loads, so it is bound to the looper of the thread that first uses
     * HandlerHelper.
     */
    private final static Handler mHandler = new Handler();

    public static void postDelayed(Runnable runnable, long delay) {
        postDelayed(runnable, delay, 0);
    }

    public static void postDelayed(Runnable runnable, long delay, int id) {
        // 以runnable作为消息回调，保证延时后被执行
        Message msg = Message.obtain(mHandler, runnable);
        msg.obj = runnable;
        msg.what = id;
        mHandler.sendMessageDelayed(msg, delay);
    }

}
