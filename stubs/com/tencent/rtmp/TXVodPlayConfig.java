// Stand-in for LiteAV's on-demand player options (com.tencent.rtmp): the stand-in player reads none.
package com.tencent.rtmp;

import java.util.Map;

/**
 * Every setter has an empty body and keeps nothing, unlike LiteAV's config, which stores each
 * option.
 */
public class TXVodPlayConfig {
    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int interval) {
    }

    public void setTimeout(int timeout) {
    }

    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int maxCacheItems) {
    }

    public void setPlayerType(int playerType) {
    }

    public void setHeaders(Map<String, String> headers) {
    }

    public void setEnableAccurateSeek(boolean accurateSeek) {
    }

    public void setAutoRotate(boolean autoRotate) {
    }

    public void setSmoothSwitchBitrate(boolean smoothSwitchBitrate) {
    }

    public void setCacheMp4ExtName(String cacheMp4ExtName) {
    }

    public void setProgressInterval(int intervalMs) {
    }

    public void setMaxBufferSize(float maxBufferSize) {
    }
}
