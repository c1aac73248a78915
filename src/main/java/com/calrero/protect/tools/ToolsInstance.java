/*
 * Shares one background HandlerThread named "root-dex-debug" and one Handler on it. getInstance
 * starts the thread on its first call, and getHandler lazily builds a ToolsHandler on that
 * thread's Looper.
 */
package com.calrero.protect.tools;

import android.os.Handler;
import android.os.HandlerThread;

public class ToolsInstance {

    private static HandlerThread handlerThread;
    private Handler handler=null;
    public static ToolsInstance getInstance(){

        if (handlerThread == null){
            handlerThread = new HandlerThread("root-dex-debug");
            handlerThread.start();
        }
        return Hander.rootDetect;
    }

    public Handler getHandler() {
        if (handler == null) {
            // getLooper waits until the started thread has prepared its Looper.
            handler = new ToolsHandler(handlerThread.getLooper());
        }
        return handler;
    }

    public static class Hander {
        private static ToolsInstance rootDetect = new ToolsInstance();
    }
}
