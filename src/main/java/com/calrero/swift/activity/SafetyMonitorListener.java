package com.calrero.swift.activity;

/**
 * Told by SwiftActivity when its page has been shown for the first time and after each touch
 * gesture.
 */
public interface SafetyMonitorListener {
    void onSuccessFromPageInit();

    void onSuccessFromMove();
}
