package com.ellaria.analytics.policy;

/**
 * Upload policy: the wait between two upload rounds.
 */
public interface IPolicy {

    long getDelayTime();
}
