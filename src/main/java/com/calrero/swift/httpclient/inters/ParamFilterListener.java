package com.calrero.swift.httpclient.inters;

import java.util.Set;

/**
 * Tells ParamHandler which common parameters may be sent.
 */
public interface ParamFilterListener {
    Set<String> getAllowParams();
}
