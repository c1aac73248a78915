/*
 * Extends the player SDK's playback config with three flags that the manager applies itself
 * (hardware decoding, auto play and looping) and with an application context used to build the
 * player and its view. The SDK-level setters only delegate to the superclass, so their values
 * travel inside this object when the manager passes it to TXVodPlayer.setConfig.
 */
package calrero.live.player.vod;

import android.content.Context;

import com.tencent.rtmp.TXVodPlayConfig;

import java.util.Map;

public final class LPTXVodPlayerConfig extends TXVodPlayConfig {

    private boolean debug = false;
    /**
     * Defaults to true, and no setter for it exists in this class, so applyConfig in the manager
     * always enables hardware decoding.
     */
    private boolean enableHardwareDecode = true;
    /**
     * Read once by the manager's applyConfig, as is loopPlay, so changing either after the manager
     * is built does not reach that player.
     */
    private boolean autoPlay = true;
    private boolean loopPlay = false;
    private Context context;

    public LPTXVodPlayerConfig(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity handed in is
        // not held by this config; a null context throws here.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        // Calls getApplicationContext again on the stored context, which is already an application
        // context.
        return context.getApplicationContext();
    }

    public boolean isEnableHardwareDecode() {
        return enableHardwareDecode;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isLoopPlay() {
        return loopPlay;
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setConnectRetryCount(int count) {
        super.setConnectRetryCount(count);
    }

    public void setConnectRetryInterval(int retryInterval) {
        super.setConnectRetryInterval(retryInterval);
    }

    public void setTimeout(int timeout) {
        super.setTimeout(timeout);
    }

    public void setCacheFolderPath(String path) {
        super.setCacheFolderPath(path);
    }

    public void setMaxCacheItems(int items) {
        super.setMaxCacheItems(items);
    }

    public void setPlayerType(int playerType) {
        super.setPlayerType(playerType);
    }

    public void setHeaders(Map<String, String> headers) {
        super.setHeaders(headers);
    }

    public void setEnableAccurateSeek(boolean accurate) {
        super.setEnableAccurateSeek(accurate);
    }

    public void setAutoRotate(boolean autoRotate) {
        super.setAutoRotate(autoRotate);
    }

    public void setSmoothSwitchBitrate(boolean enable) {
        super.setSmoothSwitchBitrate(enable);
    }

    public void setCacheMp4ExtName(String extName) {
        super.setCacheMp4ExtName(extName);
    }

    public void setProgressInterval(int progressInterval) {
        super.setProgressInterval(progressInterval);
    }

    public void setMaxBufferSize(int maxBufferSize) {
        super.setMaxBufferSize(maxBufferSize);
    }
}
