package com.share;

/**
 * Share targets: a WeChat chat, or the WeChat moments timeline.
 */
public enum PlatformType {
    WEIXIN,
    WEIXIN_CIRCLE
}
