/*
 * Exposes the full ILiveMediaPlayerManager contract by forwarding every call, with its arguments
 * and return value, to one delegate obtained from LiveMediaPlayerFactory at construction. Which
 * concrete player runs, and all playback, seeking, quality switching, danmaku, mute, listener and
 * teardown behaviour, comes from that delegate. This class adds no state, checks or ordering of
 * its own. Callers can hold this type while the factory's choice stays behind it. Every method
 * relies on the constructor having produced a delegate first.
 */
package com.calrero.live.widget.mediaplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.calrero.live.widget.mediaplayer.player.ILiveMediaPlayerManager;
import com.calrero.live.widget.mediaplayer.player.LiveMediaPlayerFactory;
import com.calrero.live.widget.mediaplayer.player.PlayerStateRecord;

public class LiveMediaPlayerManger implements ILiveMediaPlayerManager {
    /**
     * Set once in the constructor and never reassigned here; every method dereferences it without
     * a null check.
     */
    private ILiveMediaPlayerManager playerManager;

    public LiveMediaPlayerManger(Context context) {
        // The context is used only for this factory call and is not kept by this class.
        playerManager = LiveMediaPlayerFactory.createMediaPlayer(context);
    }

    @Override
    public void attachVideoPlayerView(ViewGroup parent) {
        playerManager.attachVideoPlayerView(parent);
    }

    @Override
    public void detachVideoPlayerView(ViewGroup parent) {
        playerManager.detachVideoPlayerView(parent);
    }

    @Override
    public void showPlayerViewStatusEnded(String tip) {
        playerManager.showPlayerViewStatusEnded(tip);
    }

    @Override
    public void setPlayerViewCover(String coverUrl) {
        playerManager.setPlayerViewCover(coverUrl);
    }

    @Override
    public void playLiveStream(String url) {
        playerManager.playLiveStream(url);
    }

    @Override
    public void reset() {
        playerManager.reset();
    }

    @Override
    public void play(String url) {
        playerManager.play(url);
    }

    @Override
    public void switchVideoQuality(String url, boolean encrypt) {
        playerManager.switchVideoQuality(url, encrypt);
    }

    @Override
    public boolean isSwitchingVideoQuality() {
        return playerManager.isSwitchingVideoQuality();
    }

    @Override
    public void seekTo(float seekTime) {
        playerManager.seekTo(seekTime);
    }

    @Override
    public void setVideoRate(float videoRate) {
        playerManager.setVideoRate(videoRate);
    }

    @Override
    public void pause() {
        playerManager.pause();
    }

    @Override
    public void resume() {
        playerManager.resume();
    }

    @Override
    public void stop() {
        playerManager.stop();
    }

    @Override
    public void initDanmakuConfig() {
        playerManager.initDanmakuConfig();
    }

    @Override
    public boolean isInitDanmakuConfig() {
        return playerManager.isInitDanmakuConfig();
    }

    @Override
    public void sendDanmakuText(String danmakuText, boolean isForceAdd) {
        playerManager.sendDanmakuText(danmakuText, isForceAdd);
    }

    @Override
    public void showDanmaku() {
        playerManager.showDanmaku();
    }

    @Override
    public void hideDanmaku() {
        playerManager.hideDanmaku();
    }

    @Override
    public void setMute(boolean isMute) {
        playerManager.setMute(isMute);
    }

    @Override
    public PlayerStateRecord currentPlayerStateRecord() {
        return playerManager.currentPlayerStateRecord();
    }

    @Override
    public void registerPlayStateListener(IPlayStateChangeListener listener) {
        // Listeners are registered on the delegate itself, so state and quality-switch callbacks
        // arrive from it directly and not through this wrapper.
        playerManager.registerPlayStateListener(listener);
    }

    @Override
    public void unRegisterPlayStateListener(IPlayStateChangeListener listener) {
        playerManager.unRegisterPlayStateListener(listener);
    }

    @Override
    public void destroy() {
        // Teardown belongs to the delegate; this wrapper keeps its reference afterwards, so any
        // later call still reaches the destroyed delegate.
        playerManager.destroy();
    }
}
