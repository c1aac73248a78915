/*
 * Holds a Handler for the main looper and one for a single background HandlerThread named
 * LiveWorkThread, so background tasks run one after another on that thread. init must run before
 * posting; every run and remove method does nothing while its handler is null, that is before init
 * or after destroy.
 */
package calrero.live.room;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {
    private static Handler mainHandler;
    private static Handler threadHandler;
    private static HandlerThread workThread;

    /**
     * Safe to call repeatedly; each handler is created only if it is missing.
     */
    public static void init() {
        if( mainHandler == null ) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        if( workThread == null ) {
            workThread = new HandlerThread("LiveWorkThread");
            workThread.start();
            // getLooper blocks until the new thread has prepared its looper.
            threadHandler = new Handler(workThread.getLooper());
        }
    }

    public static void destroy() {
        // Reads the static field once so the null check and the calls act on the same reference.
        HandlerThread workThread = ThreadHelper.workThread;
        if( workThread != null ) {
            // quit drops background tasks that are still pending, including delayed ones.
            workThread.quit();
            ThreadHelper.workThread = null;
            threadHandler = null;
        }
        mainHandler = null;
    }

    public static void runInBackground(Runnable runnable) {
        Handler threadHandler = ThreadHelper.threadHandler;
        if( threadHandler != null ) {
            threadHandler.post(runnable);
        }
    }

    public static void runInMain(Runnable runnable) {
        Handler mainHandler = ThreadHelper.mainHandler;
        if( mainHandler != null ) {
            mainHandler.post(runnable);
        }
    }

    public static void runDelayInBackground(Runnable runnable, long delayMillis) {
        Handler threadHandler = ThreadHelper.threadHandler;
        if( threadHandler != null ) {
            threadHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeTaskInBackground(Runnable runnable) {
        Handler threadHandler = ThreadHelper.threadHandler;
        if( threadHandler != null ) {
            threadHandler.removeCallbacks(runnable);
        }
    }
}
