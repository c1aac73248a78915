/*
 * Completion callback: onSuccess carries no result, and onFailed carries an LPEMException.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.exception.LPEMException;

public interface LPEMCommonCallback {
    void onSuccess();

    void onFailed(LPEMException e);
}
