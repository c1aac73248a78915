/*
 * Holds a proxy URL and a gateway URL as public fields; toString prints both with each value in
 * quotes.
 */
package com.lib.logger.config;

public class LPLoggerModel {
    public String proxyUrl;
    public String gatewayUrl;


    public LPLoggerModel(String proxyUrl, String gatewayUrl) {
        this.proxyUrl = proxyUrl;
        this.gatewayUrl = gatewayUrl;
    }

    @Override
    public String toString() {
        return "LPLoggerModel{" +
                "proxyUrl='" + proxyUrl + '\'' +
                ", gatewayUrl='" + gatewayUrl + '\'' +
                '}';
    }
}
