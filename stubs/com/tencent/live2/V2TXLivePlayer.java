// Stand-in for LiteAV's V2 live (CDN) player API (com.tencent.live2).
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Declares only part of LiteAV's player methods; the real API has more, such as snapshot.
 */
public abstract class V2TXLivePlayer {
    public abstract void setObserver(V2TXLivePlayerObserver observer);

    public abstract int setRenderView(TXCloudVideoView view);

    public abstract int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation);

    public abstract int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    public abstract int setProperty(String key, Object value);

    public abstract int startPlay(String url);

    public abstract int stopPlay();

    public abstract int isPlaying();

    public abstract int pauseVideo();

    public abstract int resumeVideo();

    public abstract int pauseAudio();

    public abstract int resumeAudio();
}
