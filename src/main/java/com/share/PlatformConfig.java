package com.share;

import java.util.HashMap;
import java.util.Map;

/**
 * App keys of each share platform, set once at app start.
 */
public class PlatformConfig {

    private static final Map<PlatformType, Platform> CONFIGS = new HashMap<>();

    public static class Platform {
        public final PlatformType media;
        public final String appId;
        public final String appSecret;

        public Platform(PlatformType media, String appId, String appSecret) {
            this.media = media;
            this.appId = appId;
            this.appSecret = appSecret;
        }
    }

    /** Both WeChat targets use the same app. */
    public static void setWeixin(String appId, String appSecret) {
        CONFIGS.put(PlatformType.WEIXIN, new Platform(PlatformType.WEIXIN, appId, appSecret));
        CONFIGS.put(PlatformType.WEIXIN_CIRCLE, new Platform(PlatformType.WEIXIN_CIRCLE, appId, appSecret));
    }

    /** Null until the platform's keys are set. */
    public static Platform getPlatformConfig(PlatformType type) {
        return CONFIGS.get(type);
    }
}
