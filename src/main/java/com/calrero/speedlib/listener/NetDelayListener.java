package com.calrero.speedlib.listener;

/**
 * Gets the ping delay in ms; -1 when the ping did not answer.
 */
public interface NetDelayListener {
    void result(float delayTime);
}
