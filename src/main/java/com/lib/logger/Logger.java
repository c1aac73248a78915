/*
 * Static facade that forwards error logs and server uploads to a single Printer, which init
 * replaces with a fresh one.
 */
package com.lib.logger;

import android.content.Context;
import android.text.TextUtils;

import com.lib.logger.upload.HttpParam;
import com.lib.logger.upload.Utils;

public final class Logger {

    private static Printer mPrinter = new LoggerPrinter();

    private Logger() {
    }

    public static Settings init(String tag, Context context, HttpParam defaultParam) {
        mPrinter = new LoggerPrinter();
        return mPrinter.init(tag, context, defaultParam);
    }

    public static void e(String message, Object... args) {
        // Passes no throwable, so only the message and its format args reach Printer.e.
        mPrinter.e(null, message, args);
    }

    /**
     * Uploads the throwable's text only when it is non-empty; any exception during this is
     * swallowed, so the caller never sees one.
     */
    public static void LogToServer(Throwable error) {
        try {
            String log = Utils.exceptionToString(error);
            if (!TextUtils.isEmpty(log)) {
                mPrinter.printToServer(log);
            }
        } catch (Exception e) {
        }
    }
}
