package com.ellaria.analytics.core;

/**
 * Host values for the TLog client.
 */
public interface IGlobalConfig {

    String getBISystemVersion();

    String getBIBusinessID();

    String getInstallTime();

    String getUserId();

    String getUserKind();
}
