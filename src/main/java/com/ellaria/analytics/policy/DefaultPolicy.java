/*
 * Fixed IPolicy; the delay 30 * 1000L is 30 seconds in milliseconds.
 */
package com.ellaria.analytics.policy;

/**
 * Uploads every 30 seconds.
 */
public class DefaultPolicy implements IPolicy {

    @Override
    public long getDelayTime() {
        return 30 * 1000L;
    }
}
