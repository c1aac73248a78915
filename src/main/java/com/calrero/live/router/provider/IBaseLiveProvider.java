/*
 * Declares the live-room operations that the apply and recruit provider interfaces share: opening
 * a room by URL, matching URLs, and muting or closing the video overlay.
 */
package com.calrero.live.router.provider;

import android.content.Context;

import com.calrero.lovebridge.provider.IModuleBaseProvider;

public interface IBaseLiveProvider extends IModuleBaseProvider  {

    void openLiveActivity(Context context, String url);//跳转直播间

    boolean openLiveActivityFromUrl(Context context, String liteUrl);

    void setLiveRoomMuteWhenVideoOverlay(boolean liveRoomMute);

    void closeLiveRoomVideoOverlay();

    boolean isMatchLiveUrl(String liteUrl); //  判断链接是否属于直播间链接
}
