/*
 * Singleton facade over the apply-side routing service that ARouter provides, covering resume
 * delivery, buying, sharing, job detail, URL routing, user name and student status. Each method
 * forwards its arguments unchanged to the IApplyRouterForLive instance resolved once in the
 * constructor. The holder class delays that resolution until the first getInstance call.
 */
package com.calrero.live.router.manager.apply;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calrero.live.router.route.IApplyRouterForLive;

public class TDLiveApplyRouteManager {

    private IApplyRouterForLive applyRouter;

    private static class SingletonHolder {
        private static final TDLiveApplyRouteManager INSTANCE = new TDLiveApplyRouteManager();
    }

    private TDLiveApplyRouteManager() {

        // navigation() resolves the service registered at this path; the cast requires it to
        // implement IApplyRouterForLive, and every method assumes the result is not null.
        applyRouter = (IApplyRouterForLive) ARouter.getInstance().build("/apply/live/lptd://lp/f/applyRouteForLive").navigation();

    }

    public static TDLiveApplyRouteManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Generic over the payload type; data goes through without being inspected, and jobId stays a
     * String here.
     */
    public <D> void toDeliverResume(Context context, D data, String jobId, boolean isExchange, int position, String from, String isHunter) {
        applyRouter.toDeliverResume(context, data, jobId, isExchange, position, from, isHunter);
    }

    /**
     * The listener is handed straight to the apply router, which decides when to call it.
     */
    public void setApplyPositionListener(IApplyRouterForLive.IApplyPositionListener iApplyPositionListener) {
        applyRouter.setApplyPositionListener(iApplyPositionListener);
    }

    public void toBuy(Context context, String from) {
        applyRouter.toBuy(context, from);
    }

    /**
     * 分享相关
     *
     * @param activity
     * @param fragmentManager
     * @param authorId
     * @param authorName
     * @param authorPhoto
     * @param lrLiveRoomShareTitle
     * @param lrLiveRoomShareContent
     * @param sharePath
     * @param lrLiveRoomShareImg
     * @param liveRoomId
     * @param journeyId
     */
    public void shareLive(FragmentActivity activity,
                          FragmentManager fragmentManager,
                          String authorId,
                          String authorName,
                          String authorPhoto,
                          String lrLiveRoomShareTitle,
                          String lrLiveRoomShareContent,
                          String sharePath,
                          String lrLiveRoomShareImg,
                          String liveRoomId,
                          String journeyId) {
        // Called by TDLiveRouteUtil.shareLive for any role other than recruit, with the same
        // argument order.
        applyRouter.shareLive(activity, fragmentManager, authorId, authorName, authorPhoto, lrLiveRoomShareTitle, lrLiveRoomShareContent
                , sharePath, lrLiveRoomShareImg, liveRoomId, journeyId);
    }

    /**
     * 查看职位详情
     *
     * @param jobId
     * @param fromFlag
     * @param historyFromFlag
     * @param traceId
     * @param traceIndex
     */
    public void toJobDetail(long jobId, String fromFlag, String historyFromFlag, String traceId, String traceIndex) {
        // jobId is a long here, while toDeliverResume takes it as a String.
        applyRouter.toJobDetail(jobId, fromFlag, historyFromFlag, traceId, traceIndex);
    }

    /**
     * 路由管理类，跳转至相关页面
     *
     * @param targetUrl：需要跳转的目标URL
     * @param activity：上下文
     */
    public void routerManagerJumpTo(String targetUrl, Activity activity) {
        // The URL comes before the activity, the reverse of the recruit manager's
        // routerManagerJumpTo.
        applyRouter.routerManagerJumpTo(targetUrl,activity);

    }

    /**
     * 获取学员端用户名称
     *
     * @return 返回用户名称
     */
    public String getUserName() {
        // Reached through TDLiveRouteUtil.getUserName whenever the role is not recruit.
        return applyRouter.getUserName();
    }

    /**
     * 判断是否已报名学员
     */
    public boolean isStudent() {
        // The answer comes entirely from the apply router.
        return applyRouter.isStudent();
    }
}
