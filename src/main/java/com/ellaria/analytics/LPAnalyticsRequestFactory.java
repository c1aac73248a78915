package com.ellaria.analytics;

/**
 * Host values for analytics requests.
 */
public interface LPAnalyticsRequestFactory {

    String getInstallationTime();

    String getUserId();

    String getUserKind();

    String getV();

    String getB();

    boolean isDebug();
}
