package com.calrero.live.widget.mediaplayer.player;

/**
 * 用以抽象 播放器
 * 收敛回调事件
 * 状态的改变
 * 异常纠错
 */
public interface ILiveMediaPlayer extends ILiveMediaPlayerManager {

    /**
     * 更新播放器状态
     */
    void updatePlayState(int state, int extra);

    /**
     * 更新播放进度
     */
    void updatePlayPosition(int durationMills, int curMills);

    /**
     * 异常暂停
     */
    void pauseOnError(int extra);


    /**
     * 异常停止
     */
    void stopOnError(int extra);


    /**
     * 获取播放类型
     */
    int getPlayerType();

    /**
     * 是否开启自动恢复播放
     */
    boolean isAutoResumeEnable();


    /**
     * 播放器是否暂停
     */
    boolean isPlayerPaused();

    /**
     * 播放器 是否 停止
     */
    boolean isPlayerStopped();

    /**
     * 暂停播放
     */
    void pause(boolean b);
}
