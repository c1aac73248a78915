/*
 * Facade that forwards live room opening and the video overlay's mute and close controls to the
 * live module's recruit provider. It also forwards floating-window permission checks and requests
 * to FloatPermissionManager. It holds no state of its own.
 */
package com.calrero.recruit.util.manager;

import android.content.Context;

import com.calrero.live.router.manager.recruit.TDLiveRecruitProviderManager;
import com.calrero.live.widget.floatwindow.FloatPermissionManager;
import com.calrero.live.widget.floatwindow.PermissionListener;

import org.json.JSONObject;

public class LiveProviderManager extends BaseManager {

    /**
     * Created eagerly when the class loads; the private constructor leaves this as the only
     * instance.
     */
    private static LiveProviderManager instance = new LiveProviderManager();

    private LiveProviderManager() {
    }

    public static LiveProviderManager getInstance() {
        return instance;
    }

    public void openLiveActivity(Context context, String liveId, JSONObject params) {
        TDLiveRecruitProviderManager.getInstance().openLiveActivity(context, liveId, params);
    }

    public boolean openLiveActivityFromUrl(Context context, String url) {
        return TDLiveRecruitProviderManager.getInstance().openLiveActivityFromUrl(context, url);
    }

    /**
     * 视频悬浮窗打开之后，当前的声音状态。
     */
    public void setLiveRoomMuteWhenVideoOverlay(boolean isMute) {
        TDLiveRecruitProviderManager.getInstance().setLiveRoomMuteWhenVideoOverlay(isMute);
    }

    /**
     * 关闭视频悬浮窗。
     */
    public void closeLiveRoomVideoOverlay() {
        TDLiveRecruitProviderManager.getInstance().closeLiveRoomVideoOverlay();
    }

    private FloatPermissionManager floatPermissionManager() {
        return FloatPermissionManager.getInstance();
    }

    /**
     * 是否有悬浮窗权限。
     */
    public boolean hasFloatPermission() {
        return floatPermissionManager().hasPermission();
    }

    /**
     * 立即请求悬浮窗权限。
     */
    public void requestOverlayPermissionForceImmediately(Context activity, PermissionListener listener) {
        // Both request methods pass the same "live-float_permission" key; this one asks at once.
        floatPermissionManager().requestForceImmediately(activity, "live-float_permission", listener);
    }

    /**
     * 请求悬浮窗权限，不带辅助提示。
     */
    public void requestOverlayPermissionForceNoGuide(Context activity, PermissionListener listener) {
        // Same key as the immediate request, with an extra true argument passed to the no-guide
        // variant.
        floatPermissionManager().requestForceNoGuide(activity, true, "live-float_permission", listener);
    }

}
