package com.lib.logger;

public enum LogLevel {
    /** Prints all logs. */
    FULL,
    /** Prints nothing. */
    NONE
}
