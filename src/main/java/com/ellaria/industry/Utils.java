/*
 * Holds one shared background HandlerThread for the industry module, plus a helper that hides the
 * soft keyboard. init() creates the thread and its handler once, async() posts work to it, and
 * destroy() drops pending tokened work and stops the thread. async() does nothing before init() or
 * after destroy().
 */
package com.ellaria.industry;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class Utils {

    public static void hideSoftInput(EditText v) {
        InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private static HandlerThread thread;
    private static Handler handler;

    static synchronized void init() {
        if (null == thread) {
            thread = new HandlerThread("module-industry");
            thread.start();
        }
        if (null == handler) {
            handler = new Handler(thread.getLooper());
            // Runs on the worker itself, since setThreadPriority without a thread id changes the
            // calling thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                }
            });
        }
    }

    public static void async(Runnable runnable) {
        if (thread != null && handler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 jobs carry the token so destroy() can remove them by it; on older
                // versions they are posted without one and are not matched by that removal.
                handler.postDelayed(runnable, "runnner", 0L);
            } else {
                handler.post(runnable);
            }
        }
    }

    static synchronized void destroy() {
        if (null != thread) {
            handler.removeCallbacksAndMessages("runnner");
            thread.quit();
            thread.interrupt();
            thread = null;
            handler = null;
        }
    }
}
