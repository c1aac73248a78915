/*
 * Dispatches live-module actions to one of two route managers based on the current role: when
 * RoleManager reports the recruit role the recruit manager handles the call, otherwise the apply
 * manager does. Each of the three static methods checks the role again on every call, so a role
 * change applies from the next call onward. Each call's arguments go to the chosen manager
 * unchanged.
 */
package com.calrero.live.router;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calrero.live.router.manager.apply.TDLiveApplyRouteManager;
import com.calrero.live.router.manager.recruit.TDLiveRecruitRouteManager;
import com.calrero.role.manager.RoleManager;

public class TDLiveRouteUtil {


    /**
     * The two managers take the same arguments in opposite order: activity first for the recruit
     * manager, URL first for the apply manager, so swapping branches needs the order swapped too.
     */
    public static void routeJumpTo(Activity activity, String urlStr){
        if (RoleManager.getInstance().isRecruitRole()){
            TDLiveRecruitRouteManager.getInstance().routerManagerJumpTo(activity, urlStr);
        }else {
            TDLiveApplyRouteManager.getInstance().routerManagerJumpTo(urlStr, activity);
        }
    }

    /**
     * Whatever the chosen manager returns, including null, is passed back unchanged.
     */
    public static String getUserName(){
        if (RoleManager.getInstance().isRecruitRole()){
            return TDLiveRecruitRouteManager.getInstance().getUserName();
        }else {
            return TDLiveApplyRouteManager.getInstance().getUserName();
        }
    }

    /**
     * All eleven arguments go through in the same order to whichever manager the role selects; no
     * value is checked or altered here.
     */
    public static void shareLive(FragmentActivity activity, FragmentManager fragmentManager,
                                 String authorId,
                                 String authorName,
                                 String authorPhoto,
                                 String lrLiveRoomShareTitle,
                                 String lrLiveRoomShareContent,
                                 String sharePath,
                                 String lrLiveRoomShareImg,
                                 String liveRoomId,
                                 String journeyId){
        if (RoleManager.getInstance().isRecruitRole()){
            TDLiveRecruitRouteManager.getInstance().shareLive(activity, fragmentManager, authorId, authorName, authorPhoto,
                    lrLiveRoomShareTitle, lrLiveRoomShareContent, sharePath, lrLiveRoomShareImg, liveRoomId, journeyId);
        }else {
            TDLiveApplyRouteManager.getInstance().shareLive(activity, fragmentManager, authorId, authorName, authorPhoto,
                    lrLiveRoomShareTitle, lrLiveRoomShareContent, sharePath, lrLiveRoomShareImg, liveRoomId, journeyId);
        }
    }
}
