/*
 * Gives the live module one shared entry point to the recruit live provider. The provider is
 * looked up once through LPRouter's service manager by a fixed path and cast to
 * ILiveRecruitProvider. The nested holder class creates the instance on the first getInstance
 * call. Each public method passes its arguments straight to that provider and returns its result.
 */
package com.calrero.live.router.manager.recruit;

import android.content.Context;

import com.calrero.live.router.provider.ILiveRecruitProvider;
import com.calrero.router.core.LPRouter;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

import org.json.JSONObject;

public class TDLiveRecruitProviderManager {

    /**
     * Set only in the constructor; if the service lookup yields null, every forwarding method
     * below throws NullPointerException.
     */
    private ILiveRecruitProvider liveProvider;

    private TDLiveRecruitProviderManager() {
        liveProvider = (ILiveRecruitProvider) LPRouter.getInstance().getServiceManager()
                .getBaseService("/live/recruit/lptd://lp/f/liveModuleProvider");
    }

    private static class SingletonHolder {
        private static final TDLiveRecruitProviderManager INSTANCE = new TDLiveRecruitProviderManager();
    }

    public static TDLiveRecruitProviderManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public IApplicationLifeListener provideApplicationLifeListener() {
        return liveProvider.getApplicationLifeListener();
    }

    /**
     * userOid is passed as the provider's second argument, which the interface declares as url.
     */
    public void openLiveActivity(Context context, String userOid, JSONObject eventJO) {
        liveProvider.openLiveActivity(context, userOid, eventJO);
    }

    public void openLiveActivity(Context context, String url) {
        liveProvider.openLiveActivity(context, url);
    }

    public boolean openLiveActivityFromUrl(Context context, String url) {
        return liveProvider.openLiveActivityFromUrl(context, url);
    }

    public void setLiveRoomMuteWhenVideoOverlay(boolean liveRoomMute) {
        liveProvider.setLiveRoomMuteWhenVideoOverlay(liveRoomMute);
    }

    public void closeLiveRoomVideoOverlay() {
        liveProvider.closeLiveRoomVideoOverlay();
    }
}
