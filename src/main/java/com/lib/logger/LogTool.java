package com.lib.logger;

/** Where printed lines end up. */
public interface LogTool {

    void e(String tag, String message);
}
