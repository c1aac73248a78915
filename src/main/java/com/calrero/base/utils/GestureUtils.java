/*
 * Adapts the parent double-tap guard so callers can supply a callback that takes one string.
 * initDoubleTap wraps that callback and passes its other arguments through unchanged.
 * openInterceptDoubleTap sets the tap switch back to the value from isFromNetCanDoubleTap.
 */
package com.calrero.base.utils;

/**
 * 防重复点击：沿用 recruit 的 GestureUtils，日志回调为单个字符串
 */
public class GestureUtils extends com.calrero.recruit.util.GestureUtils {

    public interface PushTLog {
        void pushTLog(String log);
    }

    public static void initDoubleTap(boolean permitTap, int gestureTime, int gestureDistance, boolean openLog, final PushTLog pushTLog) {
        com.calrero.recruit.util.GestureUtils.initDoubleTap(permitTap, gestureTime, gestureDistance, openLog,
                pushTLog == null ? null : new com.calrero.recruit.util.GestureUtils.PushTLog() {
                    @Override
                    public void toPushTLog(String tag, int resId, float distanceX, float distanceY) {
                        // Flattens the four values into one line, for example "tag resId=5 dx=1.0
                        // dy=2.0".
                        pushTLog.pushTLog(tag + " resId=" + resId + " dx=" + distanceX + " dy=" + distanceY);
                    }
                });
    }

    /**
     * 恢复为服务端配置的拦截开关
     */
    public static void openInterceptDoubleTap() {
        setCanDoubleTap(isFromNetCanDoubleTap());
    }
}
