package com.calrero.live.widget.mediaplayer.listener.event;

import android.graphics.Bitmap;

/**
 * VODPlayerCallback passes the position in milliseconds, duration first, and passes NET_SPEED
 * divided by 8 as the speed. It never calls the resolution or volume callbacks.
 */
public interface OnPlayerEventListener {

    /**
     * @param event 播放事件
     */
    void onPlayerEventChanged(int event);

    /**
     * 播放进度变化
     *
     * @param duration 视频总时长
     * @param position 当前播放位置
     */
    void onPlayPositionChanged(int duration, int position);


    /**
     * 实时的下载速度
     *
     * @param speedBitMillis 速度
     */
    void onPlayTransferSpeed(float speedBitMillis);


    /**
     * 视频分辨率变化回调
     *
     * @param width  视频宽度
     * @param height 视频高度
     */
    void onVideoResolutionChanged(int width, int height);

    /**
     * 截屏回调
     *
     * @param bitmap 截取到的 bitmap
     */
    void onPlayerSnapShot(Bitmap bitmap);

    /**
     * 当前输出音量
     *
     * @param volume 音量
     */
    void onPlayOutVolumeUpdate(int volume);
}
