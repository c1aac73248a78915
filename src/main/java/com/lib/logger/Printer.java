/*
 * Contract for a log sink: configure it, print errors, and send a log string to a server.
 */
package com.lib.logger;

import android.content.Context;

import com.lib.logger.upload.HttpParam;

public interface Printer {

    Settings init(String tag, Context context, HttpParam defaultParam);

    void e(Throwable t, String message, Object... args);

    void printToServer(String log);
}
