package com.calrero.live.widget.mediaplayer.view;

import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * @Description 播放器View 接口
 */
public interface IVideoPlayerView {

    /**
     * remove parent view
     */
    void removeFromParent();

    /**
     * video surfaceView
     *
     * @return video viewGroup
     */
    ViewGroup videoView();

    /**
     * show cover view
     */
    void showPlayerViewCover();

    /**
     * enable cover show
     *
     * @param coverEnable 设置 cover是否显示
     */
    void setCoverEnable(boolean coverEnable);

    /**
     * show video view
     */
    void showPlayerViewVideo();

    /**
     * show net error view
     */
    void showPlayerViewNetError();

    /**
     * show network loading view
     */
    void showPlayerViewLoading();

    /**
     * update loading speed
     *
     * @param loadingSpeed loadingSpeed
     */
    void updateLoadingSpeed(float loadingSpeed);

    /**
     * show ended view
     *
     * @param msg ended msg
     */
    void showPlayerViewEnded(String msg);

    /**
     * show paused view
     */
    void showPlayerViewPaused();

    /**
     * set cover image(local)
     *
     * @param bitmap cover bitmap
     */
    void setPlayerViewCover(Bitmap bitmap);

    /**
     * set cover image(network url)
     *
     * @param url cover url
     */
    void setPlayerViewCover(String url);

    /**
     * set on reload listener
     *
     * @param l 重新加载事件
     */
    void setOnReloadListener(VideoPlayerViewImpl.OnReloadListener l);

    /**
     * 初始化弹幕设置
     */
    void initDanmakuConfig();

    /**
     * 弹幕是否初始化成功
     *
     * @return 设置是否初始化成弹幕
     */
    boolean isInitDanmakuConfig();

    /**
     * 发送弹幕消息
     *
     * @param content    消息内容
     * @param isHighNess 弹幕是否突出
     */
    void sendDanmakuText(String content, boolean isHighNess);

    /**
     * 显示弹幕
     */
    void showDanmaku();

    /**
     * 隐藏弹幕
     */
    void hideDanmaku();

    /**
     * 释放弹幕资源
     */
    void releaseDanmaku();

    /**
     * 返回Player Impl
     *
     * @return player impl
     */
    VideoPlayerViewImpl playerView();

}
