/*
 * Supplies the gateway host used as the base for industry request URLs.
 */
package com.ellaria.industry.global;

/**
 * 行业hostConfig
 */
public interface LPIndustriesHostConfig {
    String getHost();
}
