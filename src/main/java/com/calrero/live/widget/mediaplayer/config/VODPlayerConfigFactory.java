/*
 * Builds an LPTXVodPlayerConfig with looping off, autoplay on and accurate seek on, returning a
 * new instance on each call through the package-level builder.
 */
package com.calrero.live.widget.mediaplayer.config;

import android.content.Context;

import calrero.live.player.vod.LPTXVodPlayerConfig;

public class VODPlayerConfigFactory {

    public static LPTXVodPlayerConfig defaultVODPlayerConfig(Context context) {
        return newCommonVODPlayerConfig(context);
    }

    static LPTXVodPlayerConfig newCommonVODPlayerConfig(Context context) {
        LPTXVodPlayerConfig vodPlayerConfig = new LPTXVodPlayerConfig(context);
        vodPlayerConfig.setLoopPlay(false);
        vodPlayerConfig.setAutoPlay(true);
        vodPlayerConfig.setEnableAccurateSeek(true);

        return vodPlayerConfig;
    }
}
