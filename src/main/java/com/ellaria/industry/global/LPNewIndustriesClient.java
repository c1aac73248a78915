/*
 * Holds one shared client that stores the host configuration given to init and resolves the
 * gateway host from which request URLs are built.
 */
package com.ellaria.industry.global;

import android.content.Context;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.swift.util.StringUtils;

public class LPNewIndustriesClient {

    /**
     * Holder class: the JVM creates the instance once, on first access through getInstance.
     */
    private static class INNER {
        private final static LPNewIndustriesClient instance = new LPNewIndustriesClient();
    }

    private LPNewIndustriesClient() {
    }

    public static LPNewIndustriesClient getInstance() {
        return INNER.instance;
    }

    private LPIndustriesHostConfig mLPHostConfig;

    /**
     * Call before any request so the configured host is used; until then getGatewayHost returns
     * the default.
     */
    public void init(Context context, LPIndustriesHostConfig hostConfig) {
        mLPHostConfig = hostConfig;
        CommToolAppDelegate.initContext(context);
    }

    /**
     * Falls back to the built-in gateway when init was never called or the configured host is
     * blank.
     */
    public String getGatewayHost() {
        if (mLPHostConfig == null || StringUtils.isBlank(mLPHostConfig.getHost())) {
            return "https://gateway.example";
        } else {
            return mLPHostConfig.getHost();
        }
    }
}
