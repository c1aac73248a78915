/*
 * Static helpers for the upload side of the logger: turning a throwable's stack trace into text,
 * and checking whether the active network is Wi-Fi.
 */
package com.lib.logger.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Utils {

    private Utils() {
    }

    /** The throwable's stack trace as text; empty for null. */
    public static String exceptionToString(Throwable t) {
        if (t == null)
            return "";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        // The writer is flushed so that all printed text is in the StringWriter before it is read.
        pw.flush();
        return sw.toString();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, when it is not connected, or when it is
        // any type other than Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
