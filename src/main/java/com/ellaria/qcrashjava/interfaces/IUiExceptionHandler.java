package com.ellaria.qcrashjava.interfaces;

/**
 * Told about an uncaught exception on the main (UI) thread.
 */
public interface IUiExceptionHandler {

    void onUiException(Thread t, Throwable e);
}
