/*
 * Logs info messages under the tag LPLive. It also keeps two Handlers: one on the main looper, and
 * one on the class-loading thread's looper, falling back to the main looper.
 */
package calrero.live.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Utils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Handler threadHandler = Looper.myLooper() != null ? new Handler() : new Handler(Looper.getMainLooper());

    public static void log(String msg) {
        Log.i("LPLive", msg);
    }
}
