/*
 * Holds logger configuration, namely method count, thread info flag, method offset and log level,
 * plus a lazily created LogTool and an upload engine built from a tag, a context and default HTTP
 * parameters.
 */
package com.lib.logger;

import android.content.Context;

import com.lib.logger.upload.HttpParam;
import com.lib.logger.upload.SimpleUploadEngineImp;
import com.lib.logger.upload.UpLoadEngine;

public final class Settings {

    private int mMethodCount = 2;
    private boolean mShowThreadInfo = true;
    private int mMethodOffset = 0;
    private LogLevel mLogLevel = LogLevel.FULL;
    private LogTool mLogTool;
    private UpLoadEngine mUploadEngine;


    public boolean isShowThreadInfo() {
        return this.mShowThreadInfo;
    }

    public int getMethodCount() {
        return this.mMethodCount;
    }

    public LogLevel getLogLevel() {
        return this.mLogLevel;
    }

    public int getMethodOffset() {
        return this.mMethodOffset;
    }

    /**
     * Creates an AndroidLogTool on the first call and returns that same instance afterwards.
     */
    public LogTool getLogTool() {
        if (mLogTool == null)
            mLogTool = new AndroidLogTool();
        return mLogTool;
    }

    /**
     * Replaces any previous upload engine and returns this for chaining; getUploadEngine returns
     * null until this has been called.
     */
    public Settings uploadEngine(String tag, Context context, HttpParam defaultParam) {
        SimpleUploadEngineImp.Builder builder =
                new SimpleUploadEngineImp.Builder(context);
        builder.param(defaultParam)
                .param(defaultParam)
                .tag(tag);
        mUploadEngine = builder.create();
        return this;
    }

    public UpLoadEngine getUploadEngine() {
        return mUploadEngine;
    }
}
