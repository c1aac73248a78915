/*
 * Static helpers for the guide flow: stored flags for the permission guide, screen launches that
 * prefer the top activity, SDK startup, click throttling and clickable highlighted text.
 * Consent-dependent setup is split in two: initSelfSDK runs in-house components, and initThirdSDK
 * chains external ones. The stored allow flag records whether the external chain may run. Web
 * pages open through one of two bridge providers, chosen by app type.
 */
package com.calrero.guide.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.core.utils.LPPermissionUtils;
import com.calrero.guide.GuideApplication;
import com.calrero.guide.R;
import com.calrero.guide.activity.ChooseRoleActivity;
import com.calrero.guide.listener.OnSpanClickListener;
import com.calrero.lovebridge.manager.BridgeApplyTempProviderManager;
import com.calrero.lovebridge.manager.BridgeRecruitProviderManager;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.util.AppUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.td.base.sdk.ThirdSDKManager;
import com.calrero.td.base.sdk.tlog.TLogManager;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.uuid.UUIdManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class GuideUtils {


	/**
	 * Time in ms of the last click that isFastClick accepted. It starts at 0 and is shared by all
	 * callers, so throttling is global rather than per view.
	 */
	private static long lastClickTime;

	public static boolean isPermissionGuideShown(){
		return SPUtils.getBoolean("PERMISSION_GUIDE", false);
	}

	public static void setPermissionGuideShown(){
		SPUtils.put("PERMISSION_GUIDE", true);
	}

	/**
	 * Same launch pattern as the permission guide: the top activity with a slide transition, else
	 * the application context with FLAG_ACTIVITY_NEW_TASK, else nothing.
	 */
	public static void startChooseRoleActivity(){
		Activity activity = LPActivityStackManager.getInstance().getTopActivity();
		if (activity != null) {
			Intent intent = new Intent(activity, ChooseRoleActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		} else {
			Context context = GuideApplication.getInstance().getApplication();
			if (context != null) {
				Intent intent = new Intent(context, ChooseRoleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	public static boolean isNeedRequestDeviceInfoPermission(){
		return LPPermissionUtils.isNeedRequestDeviceInfoPermission(GuideApplication.getInstance().getApplication());
	}

	public static void initThirdSDK(){
		GuideLog.i("initThirdSDK");
		// Initializers are chained in a fixed order on the manager singleton; the first is seeded
		// with the current dynamic user id.
		ThirdSDKManager.getInstance()
				.initTingYun("YOUR_TINGYUN_APP_KEY", PassportUserStore.getDynamicUserId())
				.initTalkingData()
				.initWaf()
				.initHuawei();
	}

	public static void initSelfSDK(){
		GuideLog.i("initSelfSDK");
		// Runs in-house setup in sequence: UUID, disk logging, crash capture, network requests
		// with log config, then the agreement flag.
		initUUID();
		initLogDisk();
		initQRCrash();
		enableRequest();
		setShowAgreement();
	}

	/**
	 * Synchronized so concurrent checks read and update lastClickTime atomically. Only an accepted
	 * click moves the timestamp. With ms=500, clicks at 1000, 1300 and 1600 return false, true and
	 * false: 1300-1000=300 is under 500, but 1600-1000=600 is not.
	 */
	public synchronized static boolean isFastClick(int ms) {
		long curTime = System.currentTimeMillis();
		boolean ret;
		if (curTime - lastClickTime < ms) {
			ret = true;
		} else {
			ret = false;
			lastClickTime = curTime;
		}
		return ret;
	}

	public static void setGuideShow(){
		SPUtils.put("GUIDE_SP_HAS_LOAD_GUIDE", true);
	}

	public static boolean hasGuideShow(){
		return true;
	}

    /**
     * Takes the highlight color from the color_ff6400 resource, resolved through the application
     * context.
     */
    public static SpannableString getHighLightText(String str, OnSpanClickListener listener, final String... keys) {
        return getHighLightText(str, ContextCompat.getColor(GuideApplication.getInstance().getApplication(), R.color.color_ff6400), listener, keys);
    }

    /**
     * 将传入的str中keys字符串全部用特定颜色高亮显示
     */
    public static SpannableString getHighLightText(final String str, final int color, final OnSpanClickListener listener, final String... keys) {
        // A null input yields null rather than an empty span.
        if (str == null) {
            return null;
        } else {
            // Each key found in str gets one clickable span, over its first occurrence only. Later
            // repeats stay plain, and keys that are not present are skipped. For "ab《x》" with key
            // "《x》", indexOf gives 2, so the span covers 2 to 5.
            SpannableString sp = new SpannableString(str);
            // 遍历所有需要高亮的字符串
            for (final String key : keys) {
                // 判断字符串中是否包含高亮字符串
                if (str.contains(key)) {
                    // 设置高亮
                    sp.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            //设置文本的颜色
                            ds.setColor(color);
                            //不显示连接符
                            ds.setUnderlineText(false);
                            //去除阴影
                            ds.clearShadowLayer();
                        }

                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // Any exception from the analytics hook is swallowed, so the listener
                            // still receives the click.
                            try {
                                AspectExecution.onViewClick(view);
                            } catch (Exception e) {
                            }
                            // The listener gets the key, not the clicked substring, so callers
                            // match on the keys they passed in.
                            if (listener != null) {
                                listener.onSpanClick(key);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, str.indexOf(key), str.indexOf(key) + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //将第一次出现此高亮字符串的地方设置颜色

                }
            }
            return sp;//将含有格式的字符串返回
        }
    }

    /**
     * Opens url in the recruit web view when isRecruitApp is true, otherwise in the apply web
     * view.
     */
    public static void startWebViewActivity(String url) {
		if (isRecruitApp()) {
			startRecruitWebViewActivity(url);
		} else {
			startApplyWebViewActivity(url);
		}
	}

	public static void startRecruitWebViewActivity(String url) {
		BridgeRecruitProviderManager.getInstance().startRecruitWebViewActivity(url);
	}

	public static void startApplyWebViewActivity(String url) {
		BridgeApplyTempProviderManager.getInstance().startApplyWebViewActivity(url);
	}

	public static void sendTLog(String tLog) {
		TLogManager.getInstance().sendTLog(tLog);
	}

	public static void initUUID() {
		UUIdManager.getInstance().initUUID("");
	}

	public static void initLogDisk() {
		LPBaseApplication.getApplication().initLogDisk();
	}

	public static void initQRCrash() {
		LPBaseApplication.getApplication().initQCrash();
	}

	public static void setShowAgreement() {
		AppUtils.setIsShowAgreement();
	}

	public static boolean isRecruitApp() {
		return com.calrero.td.base.utils.AppUtils.isRecruitApp();
	}

	/**
	 * Reads the stored consent that the SDK privacy dialog writes through setAllowInitThirdSDK.
	 */
	public static boolean isAllowInitThirdSDK() {
		return SDKSafeSpUtils.isAllowInitSDK();
	}

	public static void setAllowInitThirdSDK(boolean isAllow) {
		SDKSafeSpUtils.setAllowInitSDK(isAllow);
	}

	/**
	 * Enables requests first, then initializes the log configuration from the application context.
	 */
	public static void enableRequest() {
		SwiftApplication.enableRequest();
		LPAegisLogManager.initAegisConfig(GuideApplication.getInstance().getApplication());
	}
}
