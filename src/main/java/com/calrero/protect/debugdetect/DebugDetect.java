/*
 * Singleton that runs the debug check through KeyDetect and relays the background result to the
 * caller's listener on the thread that owns handler. The holder class creates the instance lazily
 * on the first getInstance call.
 */
package com.calrero.protect.debugdetect;

import android.content.Context;
import android.os.Handler;

/**
 * 调试检测.
 */

public class DebugDetect {

    /**
     * Bound to the Looper of the thread that first calls getInstance, so that thread needs a
     * Looper.
     */
    Handler handler = new Handler();

    private DebugDetect(){
    }

    /**
     * 获得Debug检查工具
     * @return DebugDetect
     */
    public static DebugDetect getInstance(){
        return DebugDetectInstance.INSTANCE;
    }

    /**
     * 开始检测
     * @param debugListener DebugListener
     */
    public void init(final Context context, final DebugListener debugListener){
        KeyDetect.with().start(context, new DebugListener() {
            @Override
            public void isDebugging(final boolean isDebugging) {
                // KeyDetect reports from the worker thread; posting moves the callback onto
                // handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (debugListener != null) {
                            debugListener.isDebugging(isDebugging);
                        }
                    }
                });
            }
        });
    }

    private static class DebugDetectInstance{
        static DebugDetect INSTANCE = new DebugDetect();
    }
}
