package com.calrero.swift.commonconfig.model;

/**
 * Hosts of the video/live services: the proxy host and the API gateway host.
 */
public class LPLiveHostModel {

    public String proxyHost;

    public String gatewayHost;

    public LPLiveHostModel(String proxyHost, String gatewayHost) {
        this.proxyHost = proxyHost;
        this.gatewayHost = gatewayHost;
    }
}
