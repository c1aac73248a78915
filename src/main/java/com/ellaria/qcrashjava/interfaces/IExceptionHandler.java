package com.ellaria.qcrashjava.interfaces;

/**
 * Follow-up work after an uncaught exception, before the crash is rethrown.
 */
public interface IExceptionHandler {

    void uncaughtException(Thread t, Throwable e);
}
