/*
 * Forwards live-room requests to the TDLiveApplyProviderManager singleton and floating-window
 * permission requests to the FloatPermissionManager singleton. It holds no state of its own
 * besides its instance. Each method fetches the delegate's singleton at call time and passes
 * arguments and results through unchanged.
 */
package com.calrero.base.provider.manager;

import android.content.Context;

import com.calrero.base.manager.BaseManager;
import com.calrero.live.router.manager.apply.TDLiveApplyProviderManager;
import com.calrero.live.widget.floatwindow.FloatPermissionManager;
import com.calrero.live.widget.floatwindow.PermissionListener;

/**
 * 直播Manager
 *
 */
public class LiveProviderManager extends BaseManager {
	
	/**
	 * 私有属性，单例本类
	 */
	private static LiveProviderManager instance = new LiveProviderManager();
	
	/**
	 * 私有构造方法, 阻止实例化
	 */
	private LiveProviderManager() {
		super();
	}

	/**
	 * 静态工厂方法
	 * @return single instance
	 */
	public static LiveProviderManager getInstance() {
		// Returns the object built in the static field initializer, so every caller shares one
		// instance and no lazy-init locking is needed.
		return instance;
	}

	/**
	 * 跳转直播间
	 *
	 * @param context ctx
	 * @param url     直播入口的url
	 */
	public void openLiveActivity(Context context, String url) {
		TDLiveApplyProviderManager.getInstance().openLiveActivity(context, url);
	}

	/**
	 * 打开直播Activity
	 *
	 * @param context ctx
	 * @param url     直播URL
	 */
	public boolean openLiveActivityFromUrl(Context context, String url) {
		// Unlike openLiveActivity, this passes the delegate's boolean result straight back to the
		// caller.
		return TDLiveApplyProviderManager.getInstance().openLiveActivityFromUrl(context, url);
	}

	/**
	 * 返回入口的url是否为直播url
	 *
	 * @param url 入口url
	 * @return true|false
	 */
	public boolean isMatchLiveUrl(String url) {
		return TDLiveApplyProviderManager.getInstance().isMatchLiveUrl(url);
	}
	
	public void setLiveRoomMuteWhenVideoOverlay(boolean isMute) {
		TDLiveApplyProviderManager.getInstance().setLiveRoomMuteWhenVideoOverlay(isMute);
	}
	
	
	public void closeLiveRoomVideoOverlay() {
		TDLiveApplyProviderManager.getInstance().closeLiveRoomVideoOverlay();
	}

	/**
	 * The permission manager is looked up on every call rather than stored in a field, so this
	 * class keeps no reference to it.
	 */
	private FloatPermissionManager floatPermissionManager() {
		return FloatPermissionManager.getInstance();
	}

	public boolean hasFloatPermission() {
		return floatPermissionManager().hasPermission();
	}

	public void requestOverlayPermissionForceImmediately(Context context, PermissionListener listener) {
		// Both request methods pass the same tag string, so requests from this class are labelled
		// alike whichever path is taken.
		floatPermissionManager().requestForceImmediately(context, "live-float_permission", listener);
	}

	public void requestOverlayPermissionForceNoGuide(Context context, PermissionListener listener) {
		// The extra true argument is passed through as is; its effect is decided inside
		// FloatPermissionManager.
		floatPermissionManager().requestForceNoGuide(context, true, "live-float_permission", listener);
	}
}
