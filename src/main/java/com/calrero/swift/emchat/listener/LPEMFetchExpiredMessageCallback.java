/*
 * Two-outcome callback that delivers message ids as strings on success or an LPEMException on
 * failure.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.exception.LPEMException;

import java.util.List;

public interface LPEMFetchExpiredMessageCallback {
    void onSuccess(List<String> messageIds);
    
    void onFailed(LPEMException exception);
}
