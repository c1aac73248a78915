/*
 * Creates players through LiveMediaPlayerImpl.newInstance and returns them typed as
 * ILiveMediaPlayer.
 */
package com.calrero.live.widget.mediaplayer.player;

import android.content.Context;

public class LiveMediaPlayerFactory {


    /**
     * 工厂方法实现创建播放器
     */
    public static ILiveMediaPlayer createMediaPlayer(Context context) {
        return LiveMediaPlayerImpl.newInstance(context);
    }

}
