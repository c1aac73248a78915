package com.calrero.live.widget.mediaplayer.player;

import android.view.ViewGroup;

import com.calrero.live.widget.mediaplayer.IPlayStateChangeListener;

/**
 * 标准化播放器接口
 */
public interface ILiveMediaPlayerManager {

    /**
     * 设置默认待播封面
     */
    void setPlayerViewCover(String coverUrl);

    /**
     * 注册监听器
     */
    void registerPlayStateListener(final IPlayStateChangeListener listener);


    /**
     * 取消注册监听器
     */
    void unRegisterPlayStateListener(IPlayStateChangeListener listener);

    /**
     * 附加View
     */
    void attachVideoPlayerView(ViewGroup videoContentView);


    /**
     * 删除View
     */
    void detachVideoPlayerView(ViewGroup videoContentView);

    /**
     * 当前播放状态
     */
    PlayerStateRecord currentPlayerStateRecord();


    /**
     * 准备播放直播
     */
    void playLiveStream(String url);


    /**
     * 准备播放点播
     */
    void play(String url);


    /**
     * 播放
     */
    void resume();


    /**
     * 动态调整显示画面倍率
     */
    void setVideoRate(float supportVideoRate);

    /**
     * 设置静音
     */
    void setMute(boolean bMute);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 重置
     */
    void reset();

    /**
     * 播放停止
     */
    void stop();


    /**
     * 播放销毁
     */
    void destroy();


    /**
     * 播放进度跳转
     *
     * @param position 跳转到的目标进度
     */
    void seekTo(float position);


    /**
     * 切换视频码率
     */
    void switchVideoQuality(String playUrl, boolean isHttps);


    /**
     * 点播或介绍等结束时 需要显示
     */
    void showPlayerViewStatusEnded(String errorText);

    /**
     * 是否初始化弹幕配置
     */
    boolean isInitDanmakuConfig();

    /**
     * 初始化弹幕配置活动
     */
    void initDanmakuConfig();

    /**
     * 隐藏弹幕
     */
    void hideDanmaku();


    /**
     * 显示弹幕
     */
    void showDanmaku();

    /**
     * 发送弹幕
     */
    void sendDanmakuText(String text, boolean isMeSend);

    /**
     * 是否正在进行视频质量切换
     */
    boolean isSwitchingVideoQuality();
}
