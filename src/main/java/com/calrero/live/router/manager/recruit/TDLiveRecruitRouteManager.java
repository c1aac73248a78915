/*
 * Holds the recruit-side router that live screens call back into. It is resolved once by building
 * an ARouter postcard for a fixed path and casting the navigation result to IRecruitRouterForLive.
 * The nested holder class creates the instance on the first getInstance call. Every method passes
 * its arguments through unchanged and in the same order.
 */
package com.calrero.live.router.manager.recruit;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calrero.live.router.route.IRecruitRouterForLive;

public class TDLiveRecruitRouteManager {

    private IRecruitRouterForLive mRecruitRouterForLive;

    private TDLiveRecruitRouteManager() {
        mRecruitRouterForLive =
                (IRecruitRouterForLive) ARouter.getInstance()
                        .build("/recruit/live/lptd://lp/f/recruitRouteForLive")
                        .navigation();
    }

    private static class SingletonHolder {
        private static final TDLiveRecruitRouteManager INSTANCE = new TDLiveRecruitRouteManager();
    }

    public static TDLiveRecruitRouteManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getUserName() {
        return mRecruitRouterForLive.getUserName();
    }

    /**
     * Forwards to routerJumpTo with the activity first; IApplyRouterForLive declares its jump
     * method with the URL first, so the two router interfaces do not take these arguments in the
     * same order.
     */
    public void routerManagerJumpTo(Activity activity, String liteJsInterceptUrl) {
        mRecruitRouterForLive.routerJumpTo(activity, liteJsInterceptUrl);
    }

    public void shareLive(FragmentActivity activity, FragmentManager supportFragmentManager,
                                 String liveShareContent, String title, String content, String liveShareDesc, String linkUrl, String coverImgUrl, String videoId, String userOid, String liveId) {
        mRecruitRouterForLive.shareLive(
                activity,
                supportFragmentManager,
                liveShareContent,
                title,
                content,
                liveShareDesc,
                linkUrl,
                coverImgUrl,
                videoId,
                userOid,
                liveId);
    }
}
