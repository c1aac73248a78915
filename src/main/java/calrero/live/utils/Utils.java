package calrero.live.utils;

import android.os.Handler;
import android.util.Log;

public final class Utils {
    private static final Handler mainHandler = new Handler();
    private static final Handler threadHandler = new Handler();

    public static void log(String msg) {
        // Every message goes to the info level under the tag LPLive.
        Log.i("LPLive", msg);
    }
}
