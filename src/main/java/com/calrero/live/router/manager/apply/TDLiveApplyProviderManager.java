/*
 * Singleton that looks up the apply-side live provider once from the LPRouter service manager and
 * forwards each call to it unchanged. The holder class creates the instance on the first
 * getInstance call, and class initialisation makes that creation thread-safe. Because the lookup
 * happens only in the constructor, every method assumes it returned a provider, so the service
 * must already be registered when getInstance is first called.
 */
package com.calrero.live.router.manager.apply;

import android.content.Context;

import com.calrero.live.router.provider.ILiveApplyProvider;
import com.calrero.router.core.LPRouter;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

public class TDLiveApplyProviderManager {

    private ILiveApplyProvider liveProvider;

    private static class SingletonHolder {
        private static final TDLiveApplyProviderManager INSTANCE = new TDLiveApplyProviderManager();
    }

    private TDLiveApplyProviderManager() {
        // The cast requires the service registered under this path to implement
        // ILiveApplyProvider.
        liveProvider = (ILiveApplyProvider) LPRouter.getInstance().getServiceManager()
                .getBaseService("/live/apply/lptd://lp/f/liveModuleProvider");
    }

    public static TDLiveApplyProviderManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public IApplicationLifeListener provideApplicationLifeListener() {
        return liveProvider.getApplicationLifeListener();
    }

    public void openLiveActivity(Context context, String liveId){
        liveProvider.openLiveActivity(context, liveId);
    }

    public boolean openLiveActivityFromUrl(Context context, String url){
        return liveProvider.openLiveActivityFromUrl(context, url);
    }

    public boolean isMatchLiveUrl(String url){
        return liveProvider.isMatchLiveUrl(url);
    }

    /**
     * 设置直播间视频静音
     */
    public void setLiveRoomMuteWhenVideoOverlay(boolean mute) {
        liveProvider.setLiveRoomMuteWhenVideoOverlay(mute);
    }

    // 关闭直播间悬浮窗
    public void closeLiveRoomVideoOverlay() {
        liveProvider.closeLiveRoomVideoOverlay();
    }

}
