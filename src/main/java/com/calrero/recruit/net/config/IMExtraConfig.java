/*
 * Supplies extra IM endpoint URLs: a gateway path for revoking messages and none for marking all
 * messages read.
 */
package com.calrero.recruit.net.config;

import com.calrero.recruit.util.LPHttpApi;
import com.calrero.swift.emchat.urls.ExtraConfig;

public class IMExtraConfig implements ExtraConfig {

    @Override
    public String getRevokeMessageUrl() {
        return LPHttpApi.API_GATEWAY
                + "/api/com.calrero.im.crecruit.base.revoke-msg";
    }

    @Override
    public String getAllMsgReadUrl() {
        // No mark-all-read URL is configured; null is returned.
        return null;
    }

}
