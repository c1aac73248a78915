/*
 * Writes each printed line to the Android log at error level.
 */
package com.lib.logger;

import android.util.Log;

public class AndroidLogTool implements LogTool {

    @Override
    public void e(String tag, String message) {
        Log.e(tag, message);
    }
}
