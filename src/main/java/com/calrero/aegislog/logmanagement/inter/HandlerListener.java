package com.calrero.aegislog.logmanagement.inter;

/**
 * Result of a database write or an upload.
 */
public interface HandlerListener {

    void onSuccess();

    void onFail();
}
