/*
 * Single-method interface for code that performs a request.
 */
package com.calrero.base.interfaces;

public interface onTopRequest {
    void request();
}
