/*
 * Process-wide helpers: a one-permit semaphore used as a lock between callers, and Handlers that
 * post Runnables to the main thread or to one background HandlerThread, which runs them one at a
 * time.
 */
package com.calrero.swift.emchat.message;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Semaphore;

public final class Helper {

    private static Semaphore semaphore = new Semaphore(1);

    public static void releaseSemaphore() {
        // Releases only while the permit is taken, so repeated calls cannot raise the count above
        // one.
        if (semaphore.availablePermits() < 1) {
            semaphore.release();
        }
    }

    public static void acquireSemaphore() {
        // Waits through an interrupt and keeps the interrupt status set, so the caller returns holding the permit.
        try {
            semaphore.acquireUninterruptibly();
        }catch (Exception e) {}
    }


    /**
     * Bound to the Looper of the thread that first initializes this class.
     */
    private static Handler mainHandler = new Handler();

    private static Handler threadHandler;

    static {
        HandlerThread thread = new HandlerThread("Dispatcher#Thread");
        thread.start();
        threadHandler = new Handler(thread.getLooper());
    }

    public static void runInMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        threadHandler.post(runnable);
    }

    public static void runInBackgroundDelay(Runnable runnable, long delay) {
        threadHandler.postDelayed(runnable, delay);
    }

    public static void removeCallbacksInBackground(Runnable runnable) {
        threadHandler.removeCallbacks(runnable);
    }

}
