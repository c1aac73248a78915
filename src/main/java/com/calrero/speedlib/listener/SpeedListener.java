package com.calrero.speedlib.listener;

/**
 * Speeds in bytes per second.
 */
public interface SpeedListener {
    void speeding(float speed);

    void finishSpeed(float averageSpeed, float maxSpeed, float minSpeed);
}
