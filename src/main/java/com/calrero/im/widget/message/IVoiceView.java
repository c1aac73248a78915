package com.calrero.im.widget.message;

import android.view.View;
import android.widget.ImageView;

/**
 * Gives playback code a voice item's unread marker and play icon.
 */
public interface IVoiceView {
    /**
     * 对方语音消息的"未读"状态
     * @return 一般是mUnReadView
     */
    View getUnReadView();

    /**
     * item音频播放的img
     * @return img → image view
     */
    ImageView getPlayerView();

}
