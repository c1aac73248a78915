package com.ellaria.qcrashcommon.interfaces;

/**
 * Told when the main thread has not answered within the ANR timeout.
 */
public interface IANRCallback {

    void onAnr(String mainThreadStack) throws Exception;
}
