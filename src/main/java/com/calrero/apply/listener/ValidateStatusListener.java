/*
 * Single callback that delivers an integer validation status code to the implementer.
 */
package com.calrero.apply.listener;

public interface ValidateStatusListener {
    void onStatus(int validStatus);
}
