/*
 * Supplies the URLs for pinning conversations, unpinning them and reading contact info. Each URL
 * is built by appending a method path to the API gateway.
 */
package com.calrero.recruit.net.config;

import com.calrero.recruit.util.LPHttpApi;
import com.calrero.swift.emchat.urls.TopConverConfig;

public class IMTopTimeConversationConfig implements TopConverConfig {
    /**
     * Concatenates the gateway and the path with nothing in between, so every path must start with
     * a slash.
     */
    private String composeGatewayUrl(String method) {
        return LPHttpApi.API_GATEWAY + method;
    }

    @Override
    public String getAddTopConversationUrl() {
        return composeGatewayUrl("/api/com.calrero.im.crecruit.base.add-top-contact");
    }

    @Override
    public String getDeleteTopConversationUrl() {
        return composeGatewayUrl("/api/com.calrero.im.crecruit.base.del-top-contact");
    }

    @Override
    public String getAllTopConversationGetUrl() {
        // No URL is configured for listing all pinned conversations; null is returned.
        return null;
    }

    @Override
    public String getContactGetUrl() {
        return composeGatewayUrl("/api/com.calrero.im.crecruit.base.get-contact-info");
    }
}
