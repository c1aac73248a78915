/*
 * Keeps a static debug flag and writes info-level messages under the tag LPRTCCommon; log writes
 * whatever the flag's value.
 */
package calrero.rtc.log;

import android.util.Log;

public class LogUtil {

    private static boolean isDebug;


    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isIsDebug() {
        return isDebug;
    }

    public static void log(String msg) {
        Log.i("LPRTCCommon", msg);
    }

}
