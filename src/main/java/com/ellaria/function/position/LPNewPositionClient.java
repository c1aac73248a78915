/*
 * Process-wide holder for the host configuration. init stores the config and initializes
 * CommToolAppDelegate with the given context. getGatewayHost reads the host from that config, and
 * getLpHostConfig returns the stored config, which is null before init.
 */
package com.ellaria.function.position;

import android.content.Context;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.swift.util.StringUtils;
import com.ellaria.function.config.LPPositionHostConfig;

/**
 * LPNewPositionClient
 */
public class LPNewPositionClient {
    /**
     * 基础配置信息
     */
    private LPPositionHostConfig mLPHostConfig;

    private LPNewPositionClient() {

    }

    /**
     * The holder class is loaded, and the single instance is built, only on the first getInstance
     * call. JVM class initialization makes that creation thread-safe.
     */
    private static class INNER {
        private static final LPNewPositionClient instance = new LPNewPositionClient();
    }

    public static LPNewPositionClient getInstance() {
        return INNER.instance;
    }

    /**
     * 初始化配置
     */
    public void init(Context context, LPPositionHostConfig config) {
        mLPHostConfig = config;
        /**
         * 初始化配置类
         * */
        CommToolAppDelegate.initContext(context);
    }

    public LPPositionHostConfig getLpHostConfig() {
        return mLPHostConfig;
    }

    /**
     * 获取gateway host
     */
    public String getGatewayHost() {
        // Before init, or when the configured host is blank, the fixed default gateway is
        // returned.
        if (mLPHostConfig == null || StringUtils.isBlank(mLPHostConfig.getHost())) {
            return "https://gateway.example";
        }
        return mLPHostConfig.getHost();
    }
}
