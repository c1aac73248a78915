/*
 * Formats error messages and passes them, under one tag, to the log tool held by Settings, and
 * forwards raw text to an upload engine when Settings has one. init sets the tag and the engine. e
 * first checks the log level, then fills in the format arguments, appends the stack trace and,
 * when asked, puts a thread prefix in front.
 */
package com.lib.logger;

import android.content.Context;

import com.lib.logger.upload.HttpParam;
import com.lib.logger.upload.UpLoadEngine;
import com.lib.logger.upload.Utils;

final class LoggerPrinter implements Printer {

    private static final String DEFAULT_TAG = "Logger";

    private String mTag = DEFAULT_TAG;
    private final Settings mSettings = new Settings();

    @Override
    public Settings init(String tag, Context context, HttpParam defaultParam) {
        // A null or blank tag keeps the current one, which starts as DEFAULT_TAG.
        if (tag != null && tag.trim().length() > 0)
            mTag = tag;
        return mSettings.uploadEngine(mTag, context, defaultParam);
    }

    @Override
    public void e(Throwable t, String message, Object... args) {
        if (mSettings.getLogLevel() == LogLevel.NONE)
            return;
        String msg = message == null ? "" : message;
        // String.format runs only when there are arguments, so a message given without args is
        // printed exactly as written.
        if (args != null && args.length > 0)
            msg = String.format(msg, args);
        if (t != null)
            msg = msg + " : " + Utils.exceptionToString(t);
        // The prefix goes outermost, for example "Thread: main | text : trace".
        if (mSettings.isShowThreadInfo())
            msg = "Thread: " + Thread.currentThread().getName() + " | " + msg;
        mSettings.getLogTool().e(mTag, msg);
    }

    @Override
    public void printToServer(String log) {
        UpLoadEngine engine = mSettings.getUploadEngine();
        if (engine != null)
            engine.printToServer(log);
    }
}
