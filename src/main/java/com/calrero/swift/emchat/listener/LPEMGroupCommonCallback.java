/*
 * Generic callback: onSuccess receives a T, and onException receives an LPEMException.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.exception.LPEMException;

public interface LPEMGroupCommonCallback<T> {
    void onSuccess(T t);

    void onException(LPEMException e);
}
