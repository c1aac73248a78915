/*
 * Static helpers shared across the app's screens. They check server results and show dialogs for
 * certain failure codes, set up WebView user agents and cookies, route app-scheme links to native
 * screens, build tag and filter TextViews in code, format text and dates, pick resume ids from the
 * values held in Global, and assemble analytics log payloads. The class holds no per-instance
 * state. Its only mutable field is the click timestamp shared by both fast-click checks;
 * everything else is read from or written to Global and other singletons. Several entry points
 * funnel into one worker: web links into the app-scheme router, role switches into the home
 * restart, and mark joins into the gap-joining method.
 */
package com.calrero.apply.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.LPHttpApi;
import com.calrero.apply.R;
import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.apply.activity.AddSelfInformationActivity;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.activity.MyResumeActivity;
import com.calrero.apply.activity.SearchActivity;
import com.calrero.apply.activity.SearchResultActivity;
import com.calrero.apply.activity.SettingsActivity;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.apply.feeds.AdapterDataGlobal;
import com.calrero.apply.listener.OnDialogListener;
import com.calrero.apply.listener.ValidateStatusListener;
import com.calrero.apply.manager.CompleteResumeDialogManagerNew;
import com.calrero.apply.model.CityForm;
import com.calrero.apply.model.DistrictForm;
import com.calrero.apply.model.LocationCityForm;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.SearchResultBuilder;
import com.calrero.apply.model.bean.H5ApplySocialPositionParam;
import com.calrero.apply.model.bean.TitleRichTag;
import com.calrero.apply.util.logger.LPLog;
import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.positiontlog.LPDeliverJobModel;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.bean.positiontlog.LPRecommendJobModel;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.manager.BZManager;
import com.calrero.base.manager.hint.HintUtils;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.provider.manager.LoginProviderManager;
import com.calrero.base.utils.RoleSwitchUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.passport.Passport;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.CookieTool;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.util.AppUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.TimeUtils;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.ellaria.analytics.LPAutoTLog;
import com.ellaria.analytics.request.LPTLogManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {

	private final static String TAG = Utils.class.getSimpleName();
	private static final Gson mGson = new Gson();

	/***
	 * 处理status
	 *
	 *
	 * @return 是请求到服务器的数据 true  否 false
	 **/
	public static boolean handleOtherStatus(final Context context, BaseResult result) {
		// A null result counts as "not server data". Any non-null result that is not the one
		// flagged code returns true, including other failures where flag is 0, so callers must
		// still check the result themselves.
		if (result == null) return false;
		// Only this exact code with flag 0 shows the alert. The left button does nothing, and the
		// right button opens the password-recovery flow for the given context.
		if (result.flag == 0 && "200993025".equals(result.code)) {
			LPAlert.showBaseAlert(context, "提示", result.msg, "知道了",
					"找回密码",
					new OnDialogListener() {

						@Override
						public void execute() {

						}
					},
					new OnDialogListener() {
						@Override
						public void execute() {
							Passport.getInstance().forgetPassword(context, null);
						}
					}, false);
			return false;
		}
		return true;
	}

	/***
	 * 处理status
	 *
	 *
	 * @return 是请求到服务器的数据 true  否 false
	 **/
	public static boolean handleStatus(Context context, BaseResult data) {
		return handleStatus(context, true, data);
	}

	/***
	 * 处理status
	 *
	 *
	 * @param showMsg 是否弹出错误信息
	 * @return 是请求到服务器的数据 true  否 false
	 */
	public static boolean handleStatus(final Context context, boolean showMsg, final BaseResult data) {
		// The shared base check runs first. When it rejects the result, no dialog from this method
		// is shown and false is returned.
		if (!BaseUtils.handleStatus(context, showMsg, data)) {
			return false;
		}

		try {
			// Any flag-0 result returns false. Only the three listed codes also raise a dialog,
			// and it is attached to the current top activity rather than the context that was
			// passed in.
			if (data.flag == 0) {
				if ("5411".equals(data.code) || "5410".equals(data.code) || "5127".equals(data.code)) {
					// If getString below throws, for example because no top activity is available,
					// the exception is caught and logged, and the method falls through to return
					// true.
					final Activity activity = BaseActivity.getTopActivity();

					String left = "";
					String right = "";
					// Code 5410 gets its own right-button label, and only its confirm action opens
					// the verification web page for a result with request code 1. The other two
					// codes just show a cancel/confirm pair whose confirm does nothing.
					if ("5410".equals(data.code)) {
						left = activity.getString(R.string.cancel);
						right = activity.getString(R.string.identification_immediately);
					} else {
						left = activity.getString(R.string.cancel);
						right = activity.getString(R.string.sure);
					}
					LPAlert.showBaseAlert(activity, data.msg
							, left
							, right
							, new OnDialogListener() {
								@Override
								public void execute() {
								}
							}, new OnDialogListener() {
								@Override
								public void execute() {
									if ("5410".equals(data.code)) {
										CommonWebViewActivity.startActivityForResult(activity
												, ConstantValue.VERIFY_AND_RIGHT, 1);
									}
								}
							}, false);
				}
				return false;
			}
		} catch (Exception e) {
			LogUtil.e("Utils parseStatus Exception :: " + e.toString());
		}

		return true;
	}

	public static int dip2px(Context context, float dpValue) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
		// 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
		return (int) (dpValue * metric.density + 0.5f);
	}

	public static String getLetterDate(long time) {
		Date date = new Date();
		Date detailDate = new Date(time);

		// The current time and the timestamp are compared as strings under the DATE10 pattern,
		// then under DATE9. Which comparisons match decides whether DATE7, DATE11 or DATE6 formats
		// the output.
		if (TimeUtils.DATE_FORMAT_DATE10.format(date).equals(TimeUtils.DATE_FORMAT_DATE10.format(detailDate))) {
			if (TimeUtils.DATE_FORMAT_DATE9.format(date).equals(TimeUtils.DATE_FORMAT_DATE9.format(detailDate))) {
				return TimeUtils.DATE_FORMAT_DATE7.format(detailDate);
			} else {
				return TimeUtils.DATE_FORMAT_DATE11.format(detailDate);
			}
		} else {
			return TimeUtils.DATE_FORMAT_DATE6.format(detailDate);
		}
	}

	/**
	 * 根据聊天列表时间时间戳 获取相应格式化后的时间
	 *
	 * @return string
	 */
	public static String getEMChatDate(long timeStamp) {
		return com.calrero.base.utils.TimeUtils.formatChatListTime(timeStamp);
	}

	private static SwiftCookie createLebanbanAppVC(Context context) {
		// The cookie carries the version code, which is -1 when the manifest meta-data is missing
		// or not numeric. The max age of 31104000 seconds equals 360 days of 86400 seconds each.
		SwiftCookie cookie = new SwiftCookie("app_vc", "" + getVersionCode(context));
		cookie.setDomain(".lessons.example");
		cookie.setMaxAge(31104000L);
		cookie.setPath("/");
		return cookie;
	}

	private static SwiftCookie createAppVC(Context context) {
		// The single-argument form always targets the default domain constant. The two-argument
		// form below lets the caller pick another cookie domain.
		return createAppVC(context, BaseUrlConstants.DOMAIN_LP);
	}

	private static SwiftCookie createAppVC(Context context, String domain) {
		SwiftCookie cookie = new SwiftCookie("app_vc", "" + getVersionCode(context));
		cookie.setDomain(domain);
		cookie.setMaxAge(31104000L);
		cookie.setPath("/");
		return cookie;
	}

	/**
	 * 给WebView添加Cookie
	 *
	 * @param context
	 * @param webView
	 * @param url
	 */
	public static void addCookies(Context context, WebView webView, String url) {
		String protocol = "";
		String domain = "";
		try {
			// A malformed or null URL leaves protocol and domain empty. The user agent is still
			// updated, but the cookie block below is skipped.
			URL uRL = new URL(url);
			protocol = uRL.getProtocol();
			domain = uRL.getAuthority();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String userAgentString = webView.getSettings().getUserAgentString();
		// The contains check keeps repeated calls from wrapping the user agent again. The new
		// agent is the project name, version name and version code, followed by the original agent
		// in parentheses.
		if (!userAgentString.contains(Constant.PROJECT_NAME)) {
			String userAgent = Constant.PROJECT_NAME + "/" + ParamHandler.getVersion(context) + "/" + Utils.getVersionCode(context) + "/lptd (" + userAgentString + "; HFWSH)";
			webView.getSettings().setUserAgentString(userAgent);
		}

		// Cookies are written only for https URLs whose authority contains one of the two portal
		// domain suffixes. For plain http, or any other host, nothing is written.
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(domain) && protocol.equals("https") && (domain.contains(".portal-cn.example") || domain.contains(".portal.example"))) {
			// The sync manager instance has to exist before its sync call at the end of this
			// block.
			CookieSyncManager.createInstance(context);

			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			try {
				// The copied session cookies go in first, then the version cookies for each
				// domain, and finally everything is flushed with one sync call. Any exception
				// along the way is logged and the remaining cookie steps are skipped.
				addComCookie(cookieManager);
				addCnCookie(cookieManager);
				cookieManager.setCookie("https://m.portal.example/user/userProfile/", createAppVC(context).toCookieString());
				cookieManager.setCookie("https://m.portal-cn.example/user/userProfile/", createAppVC(context, ".portal-cn.example").toCookieString());
				cookieManager.setCookie("https://m-course.lessons.example/", createLebanbanAppVC(context).toCookieString());
				LPLog.d("WebView添加Cookie", createAppVC(context).toCookieString());
				LPLog.d("WebView添加Cookie", createLebanbanAppVC(context).toCookieString());

				CookieSyncManager.getInstance().sync();
			} catch (Exception e) {
				LogUtils.e("Exception:" + e.toString());
			}
		}
	}

	private static void addComCookie(CookieManager cookieManager) {
		if (cookieManager == null) return;
		// The cookie tool returns the stored cookie strings re-targeted to the given domain. Each
		// string is set on the same profile URL, so they all share that URL's cookie store.
		List<String> list = CookieTool.resetCookieDomain(".portal.example");
		if (!ListUtils.isEmpty(list)) {
			for (String str : list) {
				cookieManager.setCookie("https://m.portal.example/user/userProfile/", str);
				LPLog.d("WebView添加com下的Cookie", str);
			}
		}
	}

	private static void addCnCookie(CookieManager cookieManager) {
		if (cookieManager == null) return;
		List<String> list = CookieTool.resetCookieDomain(".portal-cn.example");
		if (!ListUtils.isEmpty(list)) {
			for (String str : list) {
				cookieManager.setCookie("https://m.portal-cn.example/user/userProfile/", str);
				LPLog.d("WebView添加cn下的Cookie", str);
			}
		}
	}

	/**
	 * This timestamp is shared by both isFastClick overloads. A click accepted by one of them
	 * starts the window for the other.
	 */
	private static long lastClickTime;

	/**
	 * The method is synchronized so the read-compare-write on lastClickTime is atomic across
	 * threads. For example, an accepted click at t=1000 makes a click at t=1200 return true
	 * without moving the timestamp, and a click at t=1350 returns false and becomes the new
	 * reference.
	 */
	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 300) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public synchronized static boolean isFastClick(int diff) {
		long time = System.currentTimeMillis();
		// A rejected click leaves lastClickTime untouched, so a burst of rejected taps does not
		// keep extending the window.
		if (time - lastClickTime < diff) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		return width;
	}

	/**
	 * 获取版本号
	 *
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context context) {
		try {
			// The version comes from the LP_VERSION_CODE manifest meta-data, not from the package
			// info. An empty value or a parse failure returns -1.
			String metaDataValue = AppUtils.getMetaDataValue(context, "LP_VERSION_CODE", "");
			if (!TextUtils.isEmpty(metaDataValue)) {
				return Integer.parseInt(metaDataValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 嵌套克隆(支持序列化对象)
	 * 利用序列化实现深拷贝，不仅可以进行深拷贝，而且在一些其他的场合亦非常有用(持久存储)。
	 * 将对象序列化为一个Byte数组 ，并将其传递，可以利用序列化这个技巧来实现。
	 * 对于一个Serializable的对象，我们可以先将其写入一个ByteArrayOutputStream，然后再利用一个ByteArrayInputStream 来产生副本。
	 *
	 * @param object
	 * @return
	 */
	public static Object deepClone(Object object) {
		// The whole object graph must be Serializable. Any failure, including a
		// NotSerializableException, is logged and the method returns null rather than throwing.
		ObjectOutputStream objectOutputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		ByteArrayInputStream byteArrayInputStream = null;
		ObjectInputStream objectInputStream = null;
		try {
			// 序列化
			byteArrayOutputStream = new ByteArrayOutputStream();
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(object);

			// 反序列化
			byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
			objectInputStream = new ObjectInputStream(byteArrayInputStream);
			// Reading back from a byte copy of the written stream gives a new object graph that
			// shares no references with the input.
			return objectInputStream.readObject();
		} catch (final Exception e) {
			Log.e("TAG", e.toString());
		} finally {
			try {
				if (byteArrayOutputStream != null) {
					byteArrayOutputStream.close();
				}
				if (objectOutputStream != null) {
					objectOutputStream.close();
				}
				if (byteArrayInputStream != null) {
					byteArrayInputStream.close();
				}
				if (objectInputStream != null) {
					objectInputStream.close();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void showResumeCompletionDialog(final FragmentActivity activty, boolean isGuideWhenApplySocialPosition) {
		// The guide counter for key 1 is decremented on every call, even when the dialog is then
		// suppressed by the time gate below.
		subductionGuideCount(1);
		// The dialog appears at most once per 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which is
		// seven days and still fits in an int. The timestamp is stored before showing the dialog,
		// so a failure inside the dialog manager still starts a new seven-day wait.
		if(System.currentTimeMillis()-Global.getLastTimePerfect()>7*24*60*60*1000){
			Global.setLastTimePerfect(System.currentTimeMillis());
			CompleteResumeDialogManagerNew.getInstance().guideCompleteResWhenApplySocialPosition(activty, ResumeInfoManager.getInstance().isDefaultEnglishRes(), ResumeInfoManager.getInstance().getDefaultResIntegrity(),isGuideWhenApplySocialPosition);
		}
	}

	/**
	 * 请求BZ广告弹窗，点击后跳转广告链接
	 */
	public static void showBZPositionDetail(final FragmentActivity activty) {
		// The ad callback uses the ad's target link as a scheme route. Clicks with no ad info, an
		// empty link or a null activity do nothing.
		BZManager.getInstance().requestAlertAdDialog(activty, "lp_c_1118", new BZManager.AdCallBackListener() {
			@Override
			public void adDidClick(LPAdInfo lpAdInfo) {
				if (lpAdInfo != null) {
					String nativeUrl = lpAdInfo.targetLink;
					if (!TextUtils.isEmpty(nativeUrl) && activty != null) {
						SchemeUtils.routerManagerJumpTo(nativeUrl, activty);
					}
				}
			}
		});
	}

	public static void subductionGuideCount(int guideCount) {
		// The argument is used as the key, not as an amount. The stored count for that key is read
		// and written back one lower, and the two steps are not combined atomically.
		Global.setGuideCount(guideCount, Global.getGuideCount(guideCount) - 1);
	}

	/**
	 * 获取状态栏高度
	 *
	 * @param context
	 * @return
	 */
	public static int getStateBarHeight(Context context) {
		int result = 0;
		try {
			// The status bar height is read by reflection from the platform's internal dimen
			// class. If the class or field cannot be reached, the failure is logged and 0 is
			// returned, so callers must handle a zero height.
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimen = dimenClass.newInstance();
			Field field = dimenClass.getField("status_bar_height");
			int statusBarHeightId = Integer.parseInt(field.get(dimen).toString());
			result = context.getResources().getDimensionPixelSize(statusBarHeightId);
		} catch (Exception e) {
			Log.e(TAG, "get status bar height fail");
		}
		return result;
	}

	public static int getActionBarHeight(Context context) {

		TypedValue tv = new TypedValue();
		// The theme's actionBarSize attribute is resolved to pixels for the current display. A
		// theme without the attribute yields 0.
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
		}
		return 0;
	}


	public static void setText(TextView textView, CharSequence text) {
		if (textView == null) {
			return;
		}
		// String.valueOf turns a null CharSequence into "null", so a null text, whitespace-only
		// text and the literal word "null" in any case all hide the view. Visible text is shown
		// trimmed.
		String string = String.valueOf(text).trim();
		if (TextUtils.isEmpty(string) || string.equalsIgnoreCase("null")) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(string);
			textView.setVisibility(View.VISIBLE);
		}

	}


	public static void setVip(ImageView vipImgV, int vipLevel) {
		Utils.setVip(vipImgV, vipLevel, false);
	}

	public static void setVip(ImageView vipImgV, int vipLevel, boolean needGray) {
		Utils.setVip(vipImgV, vipLevel, needGray, false);
	}

	public static void setVip(ImageView vipImgV, int vipLevel, boolean needGray, boolean isNewMinePage) {
		if (vipImgV == null) {
			return;
		}

		// Level 0 shows a gray or "common" icon only when needGray is set, and otherwise hides the
		// view. Levels 1 to 3 always show an icon, but only level 1's icon depends on
		// isNewMinePage. Any other level hides the view.
		switch (vipLevel) {
			case 0:
				if (needGray) {
					vipImgV.setVisibility(View.VISIBLE);
					vipImgV.setImageResource(isNewMinePage ? R.drawable.new_mine_page_common_icon : R.drawable.gray_vip_icon);
				} else {
					vipImgV.setVisibility(View.GONE);
				}
				break;
			case 1:
				vipImgV.setVisibility(View.VISIBLE);
				vipImgV.setImageResource(isNewMinePage ? R.drawable.new_mine_page_v_icon : R.drawable.yellow_vip_icon);
				break;
			case 2:
				vipImgV.setVisibility(View.VISIBLE);
				vipImgV.setImageResource(R.drawable.media_icon);
				break;
			case 3:
				vipImgV.setVisibility(View.VISIBLE);
				vipImgV.setImageResource(R.drawable.blue_vip_icon);
				break;
			default:
				vipImgV.setVisibility(View.GONE);
				break;
		}
	}


	public static void intentVipActivity(Context context, int vipLimit, String hunterId, long companyId) {
		// Passing kind code "0" means this overload opens the company home page only when vipLimit
		// is 3. The hunter id is not used on that path.
		Utils.intentVipActivity(context, vipLimit, hunterId, "0" , companyId, null);
	}


	public static void toHunterHomePage(Context context, String hunterId) {
		SchemeUtils.startSelvoLiaHomePageActivity(hunterId);
	}


	public static void toHunterHomePage(Activity context, String hunterId, int positionKind) {
		SchemeUtils.startSelvoLiaHomePageActivity(context, hunterId,positionKind);
	}

	/**
	 *
	 * @param context
	 * @param vipLimit
	 * @param selvoliaId
	 * @param selvoliaKindCode
	 * @param companyId
	 * @param map
	 */
	public static void intentVipActivity(Context context, int vipLimit, String selvoliaId, String selvoliaKindCode, long companyId, Map<String, Object> map) {
		if (context == null) {
			return;
		}
		try {
			// A kind code that is not numeric, or is null, throws during parsing. The exception is
			// caught, so nothing opens. Kind codes other than 0, 1 and 2 also do nothing.
			switch (Integer.parseInt(selvoliaKindCode)) {
				case 0:
					if (vipLimit == 3) {
						SchemeUtils.startCompanyHomePageActivity(companyId, null);
					}
					break;
				case 1:
					SchemeUtils.startCompanyHomePageActivity(companyId, null);
					break;
				case 2:
					SchemeUtils.startSelvoLiaHomePageActivity(selvoliaId);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建圆角TextView
	 *
	 * @param context
	 * @param params
	 * @param clickListener
	 * @return
	 */
	public static TextView createRoundTextView(Context context, LocationCityForm params,
											   View.OnClickListener clickListener, TextView tempView) {
		// A view passed in is reused and fully restyled, which lets callers recycle views. A new
		// TextView is made only when none is given.
		if (tempView == null) {
			tempView = new TextView(context);
		}
		tempView.setGravity(Gravity.CENTER_VERTICAL);
		FlowLayout2.LayoutParams layoutParams = new FlowLayout2.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		Drawable drawableRight = context.getResources().getDrawable(R.drawable.ic_choice_location);
		// The bounds are set explicitly because setCompoundDrawables uses the drawable's own
		// bounds. Without them, the icon would have zero size and not appear.
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
		// The location icon goes in the left slot. The padding of 15 is raw pixels, not dp.
		tempView.setCompoundDrawables(drawableRight, null, null, null);
		tempView.setCompoundDrawablePadding(15);
		tempView.setLayoutParams(layoutParams);
		tempView.setTextAppearance(context, R.style.choice_textview);
		tempView.setBackgroundResource(R.drawable.choice_slelect_white_shape);
		tempView.setText(params.name);
		tempView.setTag(params);
		tempView.setOnClickListener(clickListener);
		tempView.setSelected(params.isSelected);
		return tempView;
	}

	/**
	 * 创建职位城市、薪资ITEM
	 *
	 * @param context
	 * @param params
	 * @param clickListener
	 * @return
	 */
	public static TextView createTagItem(Context context, NameCodeForm params, View.OnClickListener clickListener) {
		return createTagItem(context, params, clickListener, false);
	}

	public static TextView createTagItem(Context context, NameCodeForm params, View.OnClickListener clickListener, boolean isFlexElastic) {
		return createTagItem(context, params, clickListener, isFlexElastic, 0);
	}

	/**
	 * 创建职位城市、薪资ITEM
	 *
	 * @param context
	 * @param params
	 * @param clickListener
	 * @return
	 */
	public static TextView createTagItem(Context context, NameCodeForm params, View.OnClickListener clickListener, boolean isFlexElastic, int drawableRightId) {
		// The view is always new. Tag and click listener are set here, and the listener gets the
		// NameCodeForm back through the tag.
		TextView tv = new TextView(context);
		FlowLayout2.LayoutParams layoutParams = new FlowLayout2.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(R.drawable.bg_tag_selector);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		tv.setTextColor(context.getResources().getColorStateList(R.color.search_info_text_color_selector));
		tv.setText(params.name);
		tv.setTag(params);

		// The selection state is copied from the form only in the flex mode. Otherwise the view
		// keeps its default unselected state.
		if (isFlexElastic) {
			tv.setSelected(params.isSelected);
		}
		// An id of 0 or less means no right-hand icon. A positive id is drawn at its intrinsic
		// size with a 6dp gap.
		if (drawableRightId > 0) {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRightId, 0);
			tv.setCompoundDrawablePadding(Utils.dip2px(context, 6f));
		}
		tv.setOnClickListener(clickListener);
		return tv;
	}

	/**
	 * 创建城市、薪资ITEM
	 *
	 * @param context
	 * @param params
	 * @param clickListener
	 * @return
	 */
	public static TextView createCityTextView(Context context, NameCodeForm params, View.OnClickListener clickListener) {
		TextView tv = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		// The margins are set after setLayoutParams, but on the same params object, so they still
		// take effect at the next layout. For example, 18dp becomes 18 * density pixels on each
		// side.
		layoutParams.leftMargin = Utils.dip2px(context, 18);
		layoutParams.rightMargin = Utils.dip2px(context, 18);
		tv.setBackgroundResource(R.drawable.city_choice_line_shape);
		tv.setPadding(0, Utils.dip2px(context, 19), 0, Utils.dip2px(context, 19));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		tv.setTextColor(context.getResources().getColorStateList(R.color.city_choice_text_color_selector));
		tv.setText(params.name);
		tv.setTag(params);
		tv.setSelected(params.isSelected);
		tv.setOnClickListener(clickListener);
		return tv;
	}

	public static TextView createTextViewForTags(Context mContext, String name) {
		TextView tv = new TextView(mContext);
		com.calrero.base.widget.FlowLayout2.LayoutParams layoutParams = new com.calrero.base.widget.FlowLayout2.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		tv.setSingleLine(true);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(R.drawable.position_item_tag_bg);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		tv.setTextColor(mContext.getResources().getColor(R.color.color_neutrals_999999));
		tv.setText(name);
		return tv;
	}

	/**
	 * 创建圆角TextView
	 *
	 * @param context
	 * @param params
	 * @param clickListener
	 * @return
	 */
	public static TextView createRoundTextView(Context context, CityForm params,
											   View.OnClickListener clickListener, TextView tempView) {
		if (tempView == null) {
			tempView = new TextView(context);
		}
		setParam(context, tempView);
		tempView.setText(params.name);
		tempView.setTag(params);
		tempView.setOnClickListener(clickListener);
		tempView.setSelected(params.isSelected);

		// The compound drawables are cleared because a recycled view may still carry the location
		// icon and padding set by the LocationCityForm overload.
		tempView.setCompoundDrawables(null, null, null, null);
		tempView.setCompoundDrawablePadding(0);
		return tempView;
	}

	/**
	 * 创建职位城市、薪资ITEM
	 *
	 * @param context
	 * @param params
	 * @param clickListener
	 * @return
	 */
	public static TextView createRoundTextView(Context context, DistrictForm params, View.OnClickListener clickListener, TextView tempView) {

		if (tempView == null) {
			tempView = new TextView(context);
		}
		setParam(context, tempView);
		tempView.setText(params.name);
		tempView.setTag(params);
		tempView.setOnClickListener(clickListener);
		tempView.setSelected(params.isSelected);

		tempView.setCompoundDrawables(null, null, null, null);
		tempView.setCompoundDrawablePadding(0);
		return tempView;
	}


	/**
	 * 组合设置排版样式
	 * @param context
	 * @param mtView
	 */
	public static void setParam(Context context, TextView mtView) {
		// The default pairing is the choice text appearance with the choice selector background.
		// It applies wrap-content flow layout params and vertically centered gravity.
		setParam(context, mtView, R.style.choice_textview, R.drawable.choice_view_selector);
	}

	/**
	 * 组合设置排版样式,自定义textAppearance和Background
	 */
	public static void setParam(Context context, TextView mtView, @StyleRes int textAppearanceResId, @DrawableRes int backgroundResId) {
		FlowLayout2.LayoutParams layoutParams = new FlowLayout2.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mtView.setLayoutParams(layoutParams);
		mtView.setGravity(Gravity.CENTER_VERTICAL);
		mtView.setTextAppearance(context, textAppearanceResId);
		mtView.setBackgroundResource(backgroundResId);
	}

	public static void intentForUrl(Activity activity, final String redirectUrl, final String title) {
		intentForUrl(activity, redirectUrl, title, "");
	}

	public static void intentForUrl(Activity activity, final String redirectUrl, final String title, String from) {
		if (activity == null || TextUtils.isEmpty(redirectUrl)) {
			return;
		}
		// Links using the app's own scheme are routed natively. Any other link opens the common
		// web view with the title and URL as extras, after the link's tracking parameter is
		// handled.
		if (redirectUrl.startsWith("lptd")) {
			intentForUrlLPTD(redirectUrl, activity, from);
		} else {
			LPAutoTLog.getInstance().handMscid(redirectUrl);
			Intent intent = new Intent();
			intent.putExtra("title", title);
			intent.putExtra("redirectUrl", redirectUrl);
			intent.setClass(activity, CommonWebViewActivity.class);
			activity.startActivity(intent);
			IntentUtil.openActivityAnim(activity);
		}
	}

	public static void intentForUrl(Activity activity, final String title, final String content, String imgPath, final String redirectUrl, final String sceneName) {
		if (activity == null || TextUtils.isEmpty(redirectUrl)) {
			return;
		}
		if (redirectUrl.startsWith("lptd")) {
			// This path does not forward a source value; the router gets an empty one.
			intentForUrlLPTD(redirectUrl, activity);
		} else {
			Intent intent = new Intent(activity, CommonWebViewActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("content", content);
			// The image extra is the global photo base URL with imgPath appended as-is, so callers
			// pass a relative path.
			intent.putExtra("imgUrl", Global.userUpBasephotoUrl + imgPath);
			intent.putExtra("redirectUrl", redirectUrl);
			activity.startActivity(intent);
			IntentUtil.openActivityAnim(activity);
		}
	}

	public static void intentForUrlLPTD(final String url, Activity activity) {
		intentForUrlLPTD(url, activity, "");
	}

	public static void intentForUrlLPTD(final String url, Activity activity, String recomm_from) {
		if (activity == null || TextUtils.isEmpty(url)) {
			return;
		}
		String redUrl = url.trim();
		// The trimmed link is used for every match below. Branches are tried in order, so a link
		// containing the job or company key never reaches the later scheme checks.
		LPAutoTLog.getInstance().handMscid(redUrl);
		final String key_job_id = "job?id=";
		final String key_company_id = "company?id=";
		final String key_kind = "&kind=";

		int mIdStartIndex = -1, mIdEndIndex = -1, mCompanyIdStartIndex = -1;
		if ((mIdStartIndex = redUrl.indexOf(key_job_id)) >= 0
				&& (mIdEndIndex = redUrl.indexOf(key_kind)) >= 0) {
			String id = redUrl.substring(mIdStartIndex + key_job_id.length(), mIdEndIndex);
			String kind = redUrl.substring(mIdEndIndex + key_kind.length());
			if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(kind)) {
				try {
					// A non-numeric id makes parseLong throw. The exception is caught, so no
					// screen opens.
					JobDetailFragmentActivity.startSingleActivity(activity, Long.parseLong(id), kind);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if ((mCompanyIdStartIndex = redUrl.indexOf(key_company_id)) >= 0) {
			// Everything after "company?id=" is taken as the id. A trailing parameter would make
			// the parse fail, and that exception is caught.
			String id = redUrl.substring(mCompanyIdStartIndex + key_company_id.length());
			if (TextUtils.isEmpty(id)) {
				return;
			}
			try {
				SchemeUtils.startCompanyHomePageActivity(Long.parseLong(id), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (redUrl.indexOf("lptd://recommendedJob") >= 0) {
			Intent intent = new Intent();
			// This branch relies on the globally held home activity being set and having the
			// position radio button. It switches to tab 0 and then broadcasts a refresh under the
			// app's broadcast permission.
			RadioButton rb = (RadioButton) AdapterDataGlobal.tabHomeAct.findViewById(R.id.rb_position);
			rb.setChecked(true);
			AdapterDataGlobal.tabHomeAct.setCurrentByTab(0);
			intent.setAction("UPDATE_POSITIONS");
			activity.sendBroadcast(intent, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST");
		} else if (redUrl.indexOf("lptd://myResume?lang=") >= 0) {
			String resumeLan = redUrl.substring(21);
			if (!TextUtils.isEmpty(resumeLan)) {
				MyResumeActivity.startActivity(activity, "en".equals(resumeLan) ? 1 : 0);
			} else {
				SchemeUtils.startResumeHomeActivity();
			}
		} else if ("lptd://addV".equals(redUrl)) {
			// The first call reports a status to the listener, and the listener hands that status
			// to the second overload, which acts on it.
			LPHttpApi.checkUserProfessional(activity, new ValidateStatusListener() {
				@Override
				public void onStatus(int status) {
					LPHttpApi.checkUserProfessional(activity, status);
				}
			});
		} else if (redUrl.startsWith("lptd://jobSearch")
				&& (redUrl.equals("lptd://jobSearch") || redUrl.indexOf("lptd://jobSearch?act=") >= 0)) {
			// An exact match and a link with an act parameter both open the same search screen.
			// The act value is not read.
			if (redUrl.equals("lptd://jobSearch")) {
				//职位搜索页面
				SearchActivity.start(activity);
			} else if (redUrl.indexOf("lptd://jobSearch?act=") >= 0) {
				SearchActivity.start(activity);
			}
		} else if ("lptd://addVHelp".equals(redUrl)) {
			Intent intent = new Intent();
			intent.putExtra("redirectUrl", LPHttpApi.ADD_V_HELP_URL);
			intent.setClass(activity, CommonWebViewActivity.class);
			activity.startActivity(intent);
		} else if ("lptd://searchresult".equals(redUrl)) {
			// The search is started with job kind "4" and a default region taken from the user's
			// work info.
			SearchResultActivity.intentSearchResultActivity(activity
					, new SearchResultBuilder()
							.setJobKind(String.valueOf(4))
							.setSearchHistoryForDefaultRegion(SearchResultActivity.getSearchHistoryFromUserWorkInfo()));
		} else if ("lptd://recurit/index".equals(redUrl) || redUrl.startsWith("lpre://lp/p/home")) {
			//切换到招聘端
			RoleSwitchUtils.switchToRecruit();
		} else {
			// The logout check and the skill-tag check below are independent, so a single link
			// could trigger both.
			if (redUrl.indexOf("lptd://logout") >= 0) {
				SettingsActivity.quit(activity);
			}
			if ("lptd://personal-labels".equals(redUrl) || "/resume/lptd://lp/p/skillTag".contains(redUrl)) {
				SchemeUtils.startSkillTagActivity();
			}
		}
	}

	public static void citySort(List<? extends NameCodeForm> rows) {
		//给城市排序
		if (ListUtils.isEmpty(rows)) {
			return;
		}
		Collections.sort(rows, new Comparator<NameCodeForm>() {
			@Override
			public int compare(NameCodeForm lhs, NameCodeForm rhs) {
				// Items where either side has an empty sort key compare as equal. Collections.sort
				// is stable, so such items keep their relative order.
				if (TextUtils.isEmpty(lhs.sort) || TextUtils.isEmpty(rhs.sort)) {
					return 0;
				} else {
					return lhs.sort.compareTo(rhs.sort);
				}
			}
		});
	}

	/**
	 * <p>计算两个日期相差的天数</p>
	 * 比方说:<br/>
	 *
	 * <pre>
	 * 2008-7-10 19:21:31 2008-7-12 14:51:59 = 2days
	 * <pre/>
	 *
	 * @param date1 时间1
	 * @param date2 时间2
	 * @return int 返回值为:date2 - date1 </br>
	 */
	public static int differentDays(Date date1, Date date2) {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		// The day-of-year difference is used directly within one year. For example, day 192 and
		// day 194 give 2, regardless of the time of day.
		int day1 = cal1.get(Calendar.DAY_OF_YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);

		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);
		if (year1 != year2) //不同年
		{
			int timeDistance = 0;
			// Every full year from year1 up to but not including year2 adds 365 or 366 days, using
			// the Gregorian leap rule. For example, day1 = 365 in a non-leap year1 and day2 = 1 in
			// the next year gives 365 + (1 - 365) = 1.
			for (int i = year1; i < year2; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) //闰年
				{
					timeDistance += 366;
				} else //不是闰年
				{
					timeDistance += 365;
				}
			}
			return timeDistance + (day2 - day1);
		} else //同一年
		{
			return day2 - day1;
		}
	}

	/**
	 * base64String->byte[]
	 *
	 * @param base64
	 * @return
	 */
	public static byte[] BaseToInputStream(String base64) {
		byte[] buffer = null;
		try {
			// Malformed base64 makes decode throw IllegalArgumentException. That is caught, and
			// the method returns null.
			buffer = Base64.decode(base64, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * base64String-->bitmap
	 *
	 * @param base64
	 * @return
	 */
	public static Bitmap base64ToBitmap(String base64) {
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			// A string that decodes to bytes that are not an image also returns null, because the
			// bitmap decoder yields null rather than throwing.
			Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * byte[]->file
	 *
	 * @param buffer
	 * @param file
	 */
	public static void createFileWithByte(byte[] buffer, File file) {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;

		try {
			// Any existing file is replaced by deleting it and creating a new empty one before the
			// bytes are written. IO errors are only logged, so the caller cannot tell if the write
			// failed.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			// 输出流
			fos = new FileOutputStream(file);
			// 缓冲流
			bos = new BufferedOutputStream(fos);
			bos.write(buffer);
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static SpannableStringBuilder handleText(String searchStr,
													String keyStr, int defaultColor) {
		if (TextUtils.isEmpty(searchStr) || TextUtils.isEmpty(keyStr)) {
			return null;
		}
		// Only the first occurrence of the key is colored. The method returns null, not the plain
		// text, when either string is empty or the key is absent. SPAN_EXCLUSIVE_INCLUSIVE makes
		// text typed right after the match take the color too.
		int offset = searchStr.indexOf(keyStr);
		if (-1 == offset) {
			return null;
		}
		SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(
				searchStr);
		mSpannableStringBuilder.setSpan(new ForegroundColorSpan(defaultColor),
				offset, offset + keyStr.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return mSpannableStringBuilder;
	}

	/**
	 * @param kind         AppKind
	 * @param context
	 * @param intentFromS4
	 */
	public static void changeUserKindAfterRequest2(int kind, Context context, Intent intentFromS4) {
		// Notifications are cleared and the app kind is stored before the restart, so the home
		// screen that starts up reads the new kind.
		clearAllNotification(context);
		Global.setAppKind(kind);
		changeUserKind(intentFromS4);
	}

	public static void changeUserKind() {
		changeUserKind(null);
	}

	public static void changeUserKind(Intent intentFromS4) {
		// Static state left over from the self-information flow and the new-user flag are reset
		// before the home screen is restarted.
		AddSelfInformationActivity.mFromType = null;
		LoginProviderManager.getInstance().setNewUser(false);
		try {
			Intent intent = (null != intentFromS4 ? intentFromS4 : new Intent());
			intent.setClass(ApplyApplication.getAppContext(),
					TabHomeFragmentActivity.class);
			// The app context is not an activity, so NEW_TASK is required to start an activity
			// from it. CLEAR_TASK then drops the existing back stack, so home becomes the only
			// screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			ApplyApplication.getAppContext().startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Uri openCamera(Activity activity, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String fileName = TimeUtils.getCurrentTimeInString(TimeUtils.DEFAULT_DATE_FORMAT);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, fileName);
		// A MediaStore row is created first, and the camera writes its photo to that URI. The
		// caller must keep the returned URI to read the image when the result arrives.
		Uri imageUri = activity.getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		activity.startActivityForResult(intent, requestCode);
		IntentUtil.openActivityAnim(activity);
		return imageUri;
	}

	public static void clearAllNotification(Context context) {
		try {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancelAll();
		} catch (Exception e) {
			LogUtil.e("删除所有notificaTION Exception :: " + e.toString());
		}
	}

	/**
	 * @param editText
	 * @return 是否有内容
	 */
	public static boolean editTextHasContent(EditText editText) {
		// The EditText and Editable overloads treat null as no content before delegating to the
		// String check.
		return null != editText && editTextHasContent(editText.getText());
	}

	/**
	 * @param editable
	 * @return 是否有内容
	 */
	public static boolean editTextHasContent(Editable editable) {
		return null != editable && editTextHasContent(editable.toString());
	}

	/**
	 * 去除所有空格判空
	 *
	 * @param str
	 * @return 是否有内容
	 */
	public static boolean editTextHasContent(String str) {
		// Only CR, LF and plain spaces are ignored. For example, "  \n " has no content, but a tab
		// or any other character counts as content.
		if (hasBreakLine(str)) {
			final String newStr = str.replaceAll("\r\n", "").replaceAll("\r", "")
					.replaceAll("\n", "");
			if (TextUtils.isEmpty(newStr) || TextUtils.isEmpty(newStr.replaceAll(" ", ""))) {
				return false;
			}
			return true;
		} else if (!TextUtils.isEmpty(str.replaceAll(" ", ""))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断字符串是否包含换行符
	 *
	 * @param str
	 * @return 是否包含换行符
	 */
	private static boolean hasBreakLine(String str) {
		if (!TextUtils.isEmpty(str)
				&& (str.contains("\r\n") || str.contains("\r") || str.contains("\n"))) {
			return true;
		}
		return false;
	}

	public static void handleKindChoice(Activity activity) {
		handleKindChoice(activity, "",
				"", "");
	}

	private static void handleKindChoice(Activity activity, String jobId,
										String eventId, String jobCredit) {
		// The activity's own intent is reused, so whatever extras it already carries are passed to
		// the restarted home screen. The public overload passes empty strings, so it adds no
		// extras.
		Intent intent = activity.getIntent();
		if (!TextUtils.isEmpty(jobId)) {
			intent.putExtra("job_id", jobId);
		}
		if (!TextUtils.isEmpty(eventId)) {
			intent.putExtra("eventId", eventId);
		}
		if (!TextUtils.isEmpty(jobCredit)) {
			intent.putExtra("jobCredit",
					jobCredit);
		}
		changeUserKind(intent);
	}

	/**
	 * 获取唯一简历ID，优先中文简历
	 * @return
     */
	public static String getSingleResumeId() {
		// When both resume ids are set, the Chinese one is returned first. An empty string means
		// neither is set.
		if (!TextUtils.isEmpty(Global.getChineseResumeId())) {
			return Global.getChineseResumeId();
		} else if (!TextUtils.isEmpty(Global.getEnglishResumeId())) {
			return Global.getEnglishResumeId();
		}
		return "";
	}

	/**
	 * 中英文简历不同时存在，且非双简历保密、非金卡时返回true
	 *
	 * @return
	 */
	public static boolean isSingleResumeApplyJob() {
		// The method returns false whenever both resumes exist. Otherwise the result is true only
		// when double-resume secrecy is off and the user is not a gold-card holder.
		if (!TextUtils.isEmpty(Global.getChineseResumeId()) && !TextUtils.isEmpty(Global.getEnglishResumeId())) {
			return false;
		}
		return !Global.getDoubleSecret()
				&& !Global.isGoldCard();
	}

	/**
	 * 只有一份简历
	 * @return boolean
	 */
	public static boolean isSingleResume() {
		// This is an exclusive-or of the two ids being present. It is true when exactly one resume
		// exists, and false when both or neither exist.
		return TextUtils.isEmpty(Global.getChineseResumeId()) && !TextUtils.isEmpty(Global.getEnglishResumeId())
				|| !TextUtils.isEmpty(Global.getChineseResumeId()) && TextUtils.isEmpty(Global.getEnglishResumeId());
	}

	/**
	 * 生成拼接标记的字符串
	 *
	 * @param markList
	 * @return
	 */
	public static String generateMarkString(List<String> markList) {
		if (markList == null) {
			return "";
		}
		// The list is copied to an array and joined with a spaced bar separator. A null list gives
		// an empty string.
		return generateMarkString(markList.toArray(new String[markList.size()]));
	}

	/**
	 * 生成拼接标记的字符串
	 *
	 * @param marks
	 * @return
	 */
	public static String generateMarkString(String... marks) {
		return generateMarkGapString("  |  ", marks);
	}

	public static String generateMarkStringV1(List<String> markList) {
		if (markList == null) {
			return "";
		}
		return generateMarkStringV1(markList.toArray(new String[markList.size()]));
	}

	/**
	 * 生成拼接标记的字符串
	 *
	 * @param marks
	 * @return
	 */
	public static String generateMarkStringV1(String... marks) {
		return generateMarkGapString(" · ", marks);
	}

	/**
	 * 通过指定间隔符生成拼接标记的字符串
	 *
	 * @param marks
	 * @return
	 */
	public static String generateMarkGapString(String gap, String... marks) {
		StringBuilder sb = new StringBuilder();
		// Empty or null marks are skipped. Each kept mark is followed by the gap, and the last gap
		// is cut off afterwards. For example, ["A", "", "B"] with " · " builds "A · B · ", which
		// becomes "A · B".
		if (marks != null && marks.length > 0) {
			for (String mark : marks) {
				if (!TextUtils.isEmpty(mark)) {
					sb.append(mark)
							.append(gap);
				}
			}
		}
		String result = sb.toString();
		if (!TextUtils.isEmpty(result)) {
			int lastIndex = result.lastIndexOf(gap);
			if (lastIndex >= 0) {
				result = result.substring(0, lastIndex);
			}
		}
		return result;
	}


	public static String generateMarkGapString(String gap, List<String> marks) {
		// A null or empty list returns "" before any array is built.
		if (ListUtils.isEmpty(marks)) {
			return "";
		}
		return generateMarkGapString(gap, marks.toArray(new String[marks.size()]));
	}

	public static void sendNewTlog(Context context, List<Position> jobs, int page,
								   String tlogId, String pageWay, int curIndex,
								   long curJobId,int curJobKind,String head_id,String ck_id)  {
		sendNewTlog(context, null ,jobs, page, tlogId,pageWay,curIndex,curJobId,curJobKind,head_id,ck_id);
	}

	public static void sendNewTlog(Context context, List<Position> oldJobs, List<Position> jobs, int page, String tlogId, String pageWay,int curIndex,
								   long curJobId,int curJobKind,String head_id,String ck_id
	)  {
		LPRecommendJobModel rejobs = new LPRecommendJobModel();
		rejobs.initWith(curIndex, page, pageWay);
		rejobs.head_id = head_id;
		rejobs.ck_id = ck_id;
		// The jobs list must be non-null, because its size is read before the null check further
		// down.
		rejobs.total_cnt = jobs.size();
		// The current job fields are filled only when both the id and the kind are non-zero.
		// Otherwise the model keeps its defaults.
		if(curJobId!=0&&curJobKind!=0){
			rejobs.cur_job_id = curJobId;
			rejobs.cur_job_kind = curJobKind;
		}
		List<String> jobs_id = new ArrayList<>();
		if (jobs != null) {
			for (int i = 0; i < jobs.size(); i++) {
				int index;
				Position p = jobs.get(i);
				String s = null;
				if (oldJobs!=null){
					// With a previous list, each entry is "kind_id_index". The index is the job's
					// position in the old list, found through Position equality, or its current
					// position when it is not found there. Without a previous list, the entry is
					// "kind_id".
					index = oldJobs.indexOf(p);
					if (-1 == index) {
						index = i;
					}
					s = p.job_kind + "_" + p.job_id +"_"+index;
				}else{
					s = p.job_kind + "_" + p.job_id;
				}
				jobs_id.add(s);
			}
		}
		rejobs.job_ids = jobs_id;

		TDAnalyticsUtils.addLogRequest(tlogId, rejobs);
	}

	public static void sendDeliverTlog(Context context, List<Position> jobs, int page,
								   String tlogId, String pageWay, int curIndex,
								   long curJobId,int curJobKind,String head_id,String ck_id)  {
		LPDeliverJobModel rejobs = new LPDeliverJobModel();
		rejobs.initWith(curIndex, page, pageWay);
		rejobs.head_id = head_id;
		rejobs.ck_id = ck_id;
		// The jobs list must be non-null here too. Each delivered job id always gets its current
		// position appended.
		rejobs.total_cnt = jobs.size();
		if(curJobId!=0&&curJobKind!=0){
			rejobs.cur_job_id = curJobId;
			rejobs.cur_job_kind = curJobKind;
		}
		List<String> jobs_id = new ArrayList<>();
		if (jobs != null) {
			for (int i = 0; i < jobs.size(); i++) {
				int index;
				Position p = jobs.get(i);
				String s = null;
				index = i;
				s = p.job_kind + "_" + p.job_id +"_"+index;
				jobs_id.add(s);
			}
		}
		rejobs.applied_job_ids = jobs_id;


		Gson gson = new Gson();
		if (!(gson instanceof Gson)) {
			gson.toJson(rejobs);
		} else {
			NBSGsonInstrumentation.toJson(gson, rejobs);
		}

		// Only ids with one of the three prefixes pass the first check, and of those only the two
		// listed ids are actually sent.
		if (tlogId.startsWith("P") || tlogId.startsWith("C") || tlogId.startsWith("S")) {
			if ("C000010777".equals(tlogId) || "C000010778".equals(tlogId)) {
				LPTLogManager.getInstance().sendTlogC("", "", tlogId, rejobs);
			}
		}

	}
	/**
	 * 打开通知设置弹窗
	 */
	public static void OpenNotificationPermissionDialog(final FragmentActivity activity,
														int position) {
		LPAlert.showGuideOpenNotificationPermissionDialog(activity, position);
	}

	/**
	 * 从IM推送跳转聊天页，参数缺失时回到首页
	 */
	public static void toChatActivityFromIMPush(BaseActivity activity, String userId, String token) {
		LPLog.d("push", "toChatActivityFromIMPush  开始执行ß");
		// Missing user id or token falls back to the home screen. The token is only checked for
		// presence and is never passed on.
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
			LPLog.d("push", "toChatActivityFromIMPush  TextUtils.isEmpty(msgToken)");
			toHomeActivity(activity);
		} else {
			SchemeUtils.startChatActivity(userId);
		}
	}

	/**
	 * 跳到首页
	 *
	 * @param context
	 */
	public static void toHomeActivity(Context context) {
		// App kind 2 switches to the recruiter side instead of opening the job-seeker home.
		// CLEAR_TOP reuses an existing home instance in the task when there is one.
		if (Global.getAppKind() == 2) {
			RoleSwitchUtils.switchToRecruit();
		}else{
			Intent intent = new Intent(context, TabHomeFragmentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	/**
	 * view创建bitmap
	 *
	 * @param view
	 * @return
	 */
	public static Bitmap createBitmapByView(View view) {
		int defWidth = SizeUtils.dp2px(188);
		int defHeight = SizeUtils.dp2px(188);
		view.layout(0, 0, defWidth, defHeight);
		int widthSpec = View.MeasureSpec.makeMeasureSpec(defWidth, View.MeasureSpec.EXACTLY);
		// The width is forced to exactly 188dp while the height is left unspecified, so the view's
		// content decides how tall the bitmap is.
		int heightSpec = View.MeasureSpec.makeMeasureSpec(defHeight, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		int width = view.getWidth();
		int height = view.getHeight();
		// RGB_565 has no alpha channel, so the canvas is filled white first to give transparent
		// areas of the view a white background.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		view.layout(0, 0, width, height);
		view.draw(canvas);
		return bitmap;
	}

	//传入时间戳转换成时间
	public static String formatTime(String lastUpdateTime) {
		if (TextUtils.isEmpty(lastUpdateTime)) {
			// An empty input gives the fixed label meaning "a week ago". A value that is not
			// numeric falls through as timestamp 0 to the shared formatter.
			return "一周前";
		}
		long newtime = 0;
		try {
			newtime = Long.parseLong(lastUpdateTime);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return com.calrero.base.utils.TimeUtils.workOutTime(newtime);
	}

	public static void hideInputMethod(Activity activity) {
		// The toggle runs only when the keyboard seems visible, because toggling a hidden keyboard
		// would show it.
		if (isSoftShowing(activity)) {
			((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private static boolean isSoftShowing(Activity activity) {
		//获取当屏幕内容的高度
		int screenHeight = activity.getWindow().getDecorView().getHeight();
		//获取View可见区域的bottom
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		//若rect的bottom小于屏幕内容的高度三分之二，则说明软键盘可见，否则隐藏
		return screenHeight * 2 / 3 > rect.bottom;
	}

	public static void setSystemBar(View viewById, Activity activity) {
	}

	public static void setOldStatusBar(Activity activity) {
		StatusBarCompat.setLightStatusBar(activity.getWindow(), true);
	}


	public static List<String> getLocalFilePathList(Context context) {
		try {
			List<String> list = new ArrayList<>();
			// A null cache directory, or a null listing, throws inside the try block, and the
			// method returns an empty list. Only file names are collected, not paths.
			File[] files = context.getExternalCacheDir().listFiles();
			for (File file : files) {
				list.add(file.getName());
			}
			return list;
		} catch (Exception e) {
			return new ArrayList<String>();
		}
	}


	public static Map<String, File> getLocalFileList(Context context) {
		Map<String, File> map = new HashMap<>();
		try {
			List<String> fileNameList = getLocalFilePathList(context);
			for (String fileName : fileNameList) {
				// Each name is resolved again against the current external cache directory. Only
				// files that still exist go into the map, keyed by name.
				File file = new File(context.getExternalCacheDir(), fileName);
				if (file.exists()) {
					map.put(fileName, file);
				}
			}
		} catch (Exception e) {
		}
		return map;
	}
	/**
	 * 获取职位详情页简历ID
	 *
	 * @param isChinese 是否中文简历点击
	 * @return String
	 */
	public static String getResumeIdInJobDetail(boolean isChinese) {
		// With exactly one resume, its id is used whichever language was tapped. Otherwise the
		// tapped language picks the id, which may be empty.
		return isSingleResume() ? getSingleResumeId() : (isChinese ? Global.getChineseResumeId() : Global.getEnglishResumeId());
	}


	/**
	 *
	 * @param isDetail 生成的url (true 是详情页面跳转的地址 否则是介绍页面跳转地址)
	 * @param jobDetail 详情页面使用的实例,tlog 信息
	 * @param socialApplyData 投递参数
	 * @param chatData 聊天参数
	 * @return
	 */
	public static String getLensUrl(boolean isDetail, LPJobDetailModel jobDetail, H5ApplySocialPositionParam socialApplyData, H5ChatParam chatData) {
		// All three objects must be present, and the job and chat models must report valid
		// parameters. Otherwise the result is an empty string, not a partial URL.
		if (null != jobDetail && jobDetail.isParamValid() && null != socialApplyData && null != chatData && chatData.isParamValid()) {
			Gson gson = new Gson();
			String applyInfo = !(gson instanceof Gson) ? gson.toJson(socialApplyData) : NBSGsonInstrumentation.toJson(gson, socialApplyData);
			String chatInfo = !(gson instanceof Gson) ? gson.toJson(chatData) : NBSGsonInstrumentation.toJson(gson, chatData);
			String tlogInfo = !(gson instanceof Gson) ? gson.toJson(jobDetail) : NBSGsonInstrumentation.toJson(gson, jobDetail);
			try {
				// Each JSON blob is URL-encoded so it can sit in a single query parameter. If
				// encoding throws partway, the values not yet encoded stay as raw JSON.
				applyInfo = URLEncoder.encode(applyInfo, "UTF-8");
				chatInfo = URLEncoder.encode(chatInfo, "UTF-8");
				tlogInfo = URLEncoder.encode(tlogInfo, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String params = "jobId=" + jobDetail.job_id
					+ "&jobKind=" + jobDetail.job_kind
					+ "&tlog-info=" + tlogInfo
					+ "&ab-info=" + applyInfo
					+ "&chat-info=" + chatInfo;
			String url;
			// The detail and intro base URLs receive the same query string: job id, job kind, then
			// the tlog, apply and chat payloads.
			if (isDetail) {
				url = ConstantValue.SHOW_LENS_DETAIL + params;
			} else {
				url = ConstantValue.SHOW_LENS_INTRO + params;
			}

			return url;
		} else {
			return "";
		}
	}

	public static TitleRichTag getAppliedTag() {
		return getLocalImgTag(R.drawable.icon_applyed_recruit);
	}

	private static TitleRichTag getLocalImgTag(int localImg) {
		TitleRichTag tag = new TitleRichTag();
		tag.localImg = localImg;
		// Type "1" marks the tag as using the local drawable set in localImg.
		tag.type = "1";
		return tag;
	}

	/**
	 * 判断推荐城市是否为地区
	 *
	 * @param city
	 * @param area
	 * @return
	 */
	public static boolean isLocationCityEqual(String city, String area) {
		// A plain substring test, so the city name only has to appear somewhere in the area
		// string. Either value being empty gives false.
		return !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area) && area.contains(city);
	}

	/**
	 * 从from中获取HeadID
	 * @param from
	 * @return
	 */
	public static String getHeadID4SFrom(String from) {
		if (TextUtils.isEmpty(from)) {
			return "";
		}
		if (!TextUtils.isEmpty(from)) {
			// The third dash-separated field is the head id. For example, "a-b-c-d" yields "c",
			// and a value with fewer than three fields yields "".
			String[] split = from.split("-");
			if (split.length > 2) {
				return split[2];
			}
		}
		return "";
	}

	public static List<String> getHomePageScenes() {
		List<String> scenes = new ArrayList<>();
		// The home-page scene list is the message tab's scenes, then the discover tab's, then the
		// mine tab's, in that order.
		scenes.addAll(getMessageTabScenes());
		scenes.addAll(getDiscoverTabScenes());
		scenes.addAll(getMineTabScenes());
		return scenes;
	}

	public static List<String> getMessageTabScenes() {
		return IMProviderManager.getInstance().getMessagePageScenes();
	}

	public static List<String> getDiscoverTabScenes() {
		List<String> scenes = new ArrayList<>();
		scenes.add(HintUtils.getDiscoverKey());
		return scenes;
	}

	public static List<String> getMineTabScenes() {
		List<String> scenes = new ArrayList<>();
		scenes.add(HintUtils.getApplyHistoryKey());
		scenes.add(HintUtils.getWorkStatus());
		scenes.add(HintUtils.getCheckJobWant());
		return scenes;
	}

	public static List<String> getMinePageScenes() {
		// The mine page lists six hint keys. It repeats the mine tab's apply-history, work-status
		// and job-want keys and adds the followed-position, followed-company and who-viewed-me
		// keys.
		List<String> scenes = new ArrayList<>();
		scenes.add(HintUtils.getFolPositionKey());
		scenes.add(HintUtils.getFolCompKey());
		scenes.add(HintUtils.getApplyHistoryKey());
		scenes.add(HintUtils.getWhoSeeMeKey());
		scenes.add(HintUtils.getWorkStatus());
		scenes.add(HintUtils.getCheckJobWant());
		return scenes;
	}
}
