/*
 * Supplies the host that position requests are sent to.
 */
package com.ellaria.function.config;

/**
 * 职位hostConfig
 */
public interface LPPositionHostConfig {

    String getHost();
}
