/*
 * Process-wide holder for the host configuration, created once through the INNER holder class,
 * whose static field the JVM initializes on the first getInstance. init stores the config and
 * passes the context to CommToolAppDelegate. getGatewayHost falls back to a built-in default host
 * when no config is set or its host is blank.
 */
package com.ellaria.area;

import android.content.Context;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.swift.util.StringUtils;
import com.ellaria.area.config.LPAreaHostConfig;

public class LPAreaClient {
    private LPAreaHostConfig mLPAreaHostConfig;

    private LPAreaClient() {
    }

    public static LPAreaClient getInstance() {
        return LPAreaClient.INNER.instance;
    }

    private static class INNER {
        private static final LPAreaClient instance = new LPAreaClient();
    }

    public void init(Context context, LPAreaHostConfig lpAreaHostConfig) {
        this.mLPAreaHostConfig = lpAreaHostConfig;
        CommToolAppDelegate.initContext(context);
    }

    public LPAreaHostConfig getLpHostConfig() {
        return mLPAreaHostConfig;
    }

    public String getGatewayHost() {
        if (mLPAreaHostConfig == null || StringUtils.isBlank(mLPAreaHostConfig.getHost())) {
            return "https://api.area.example";
        } else {
            return mLPAreaHostConfig.getHost();
        }
    }


}
