package com.calrero.aegislog.logmanagement.net;

/**
 * Outcome of a log upload.
 */
public interface ILogNet {

    void onSuccess();

    void onFailure();
}
