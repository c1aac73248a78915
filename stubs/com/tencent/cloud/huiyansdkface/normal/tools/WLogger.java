// Stand-in for the Tencent face verify SDK's logger (com.tencent.cloud.huiyansdkface): writes to
// the Android log.
package com.tencent.cloud.huiyansdkface.normal.tools;

import android.util.Log;

public class WLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
