package com.ellaria.analytics;

/**
 * Host values written into every auto TLog record.
 */
public interface ITLogConfig {

    long getInstallTime();

    String getUserId();

    String getUserKind();

    String getBusinessId();
}
