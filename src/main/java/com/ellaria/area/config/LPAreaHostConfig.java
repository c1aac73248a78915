/*
 * Exposes a host string supplied by the implementing app.
 */
package com.ellaria.area.config;

public interface LPAreaHostConfig {

    /**
     * 对应环境内网 ，外网域名选项
     */
    String getHost();
}
