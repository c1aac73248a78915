// Stand-in for LiteAV's V2 live player (com.tencent.live2.impl): decodes nothing; startPlay reports
// the stream as connected and playing (video and audio) to the observer on the main thread.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Setters return 0 and ignore their arguments, and no stream is fetched or drawn, unlike LiteAV's
 * player, which reports events only once the stream arrives; startPlay with a non-empty url posts
 * onConnected, onVideoPlaying and onAudioPlaying to the main thread unless stopPlay runs first.
 */
public class V2TXLivePlayerImpl extends V2TXLivePlayer {

    private static final int OK = 0;
    private static final int ERROR_INVALID_PARAMETER = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer;
    private boolean playing;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        return OK;
    }

    @Override
    public int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation) {
        return OK;
    }

    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        return OK;
    }

    @Override
    public int setProperty(String key, Object value) {
        return OK;
    }

    @Override
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) return ERROR_INVALID_PARAMETER;
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (observer == null || !playing) return;
                observer.onConnected(V2TXLivePlayerImpl.this, new Bundle());
                observer.onVideoPlaying(V2TXLivePlayerImpl.this, true, new Bundle());
                observer.onAudioPlaying(V2TXLivePlayerImpl.this, true, new Bundle());
            }
        });
        return OK;
    }

    @Override
    public int stopPlay() {
        playing = false;
        return OK;
    }

    @Override
    public int isPlaying() {
        return playing ? 1 : 0;
    }

    @Override
    public int pauseVideo() {
        return OK;
    }

    @Override
    public int resumeVideo() {
        return OK;
    }

    @Override
    public int pauseAudio() {
        return OK;
    }

    @Override
    public int resumeAudio() {
        return OK;
    }
}
