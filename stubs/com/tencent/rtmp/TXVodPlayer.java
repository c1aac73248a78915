// Stand-in for LiteAV's on-demand player (com.tencent.rtmp): decodes nothing; startPlay reports the
// stream as prepared and (with auto play) begun to the listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Decodes nothing, unlike LiteAV's player: startPlay posts PREPARED and, with auto play on,
 * PLAY_BEGIN to the main thread even if stopPlay runs first; seek, rate, mute, loop and view
 * setters do nothing, and no progress, end or net status event ever arrives.
 */
public class TXVodPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean playing;
    private String url;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return enable;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String playUrl) {
        if (playUrl == null || playUrl.isEmpty()) return -1;
        url = playUrl;
        report(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (autoPlay) resume();
        return 0;
    }

    public void resume() {
        if (url != null && !playing) {
            playing = true;
            report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        }
    }

    public void pause() {
        playing = false;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        playing = false;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seek(float time) {
    }

    public void setMute(boolean mute) {
    }

    public void setRate(float rate) {
    }

    private void report(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPlayEvent(TXVodPlayer.this, event, new Bundle());
            }
        });
    }
}
