/*
 * Gathers static helpers for the apply module: the account logout sequence, WeChat sharing of web
 * pages, images, mini-program cards and files, keyboard hiding, clipboard copy and dip conversion.
 * Every share method creates an IWXAPI with WX_APP_ID and sends a SendMessageToWX.Req whose
 * transaction comes from buildTransaction. All of them except shareWXMiniAPP first check that
 * WeChat is installed, and all but SendResumeFile attach a PNG thumbnail made by bmpToByteArray.
 * Thumbnails usually come from getNetBitmap, which falls back from a download to a local drawable.
 * createShareImg and startShareWXFriends run asynchronously: a QR code request, then a Glide
 * bitmap load, then the layout is rendered to a bitmap and shared.
 */
package com.calrero.apply.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.recruit.util.LauncherBadgeUtil;
import com.calrero.apply.R;
import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.apply.manager.AppThemeManager;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.net.param.LogoutParam;
import com.calrero.apply.sp.UserStore;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.apply.widget.business.AskChatDataCache;
import com.calrero.base.bean.ShareInfo;
import com.calrero.base.manager.ResumeDataManager;
import com.calrero.base.manager.hint.HintManager;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.share.MiniAppQrCode;
import com.calrero.base.utils.share.MiniAppQrCodeParam;
import com.calrero.role.manager.RecruitRoleProviderManager;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.calrero.swift.push.LPPush;
import com.calrero.swift.util.LogUtils;
import com.calrero.td.base.LPTDBaseUtils;
import com.calrero.td.base.model.QuitLoginEvent;
import com.calrero.td.base.sdk.tlog.TLogManager;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.Utils.Loading;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.ellaria.analytics.core.LPTLogClient;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Extends LPTDBaseUtils, which supplies getPushToken used during logout.
 */
public class LPUtilities extends LPTDBaseUtils {
	/**
	 * App id passed to every WXAPIFactory.createWXAPI call in this class.
	 */
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * Used as the userName of the mini-program object, identifying which mini program
	 * shareWXMiniAPP opens.
	 */
	private static final String WX_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

	/**
	 * Lowercase hexadecimal digits indexed by nibble value, so HEX[10] is 'a' and HEX[15] is 'f'.
	 */
	private static char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9', 'a', 'b', 'c', 'd', 'e', 'f' };
	/**
	 * 邮箱的正则表达式
	 */
	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^(\\S)+@(\\S)+(\\.)+(\\S)+$");

	/**
	 * 退出登录
	 * 
	 * @param context
	 */
	public static void quitLogin(Context context) {
		// Delegates with isFinish false; the flag only reaches BaseUtils.logoutDevice at the very
		// end of the sequence.
		quitLogin(context, false);
	}

	/**
	 * Listeners get QuitLoginEvent(false) first and QuitLoginEvent(true) last, after local state,
	 * stored prefs, push binding and the server logout request have all been issued.
	 */
	public static void quitLogin(Context context, boolean isFinish) {
		// Cleanup in this block is best effort: an exception stops the remaining steps of the
		// block, is logged, and the logout still continues from UserStore.clear on.
		try {
			// 通知开始退出登录
			EventBus.getDefault().post(new QuitLoginEvent(false));
			LauncherBadgeUtil.clearLauncherBadgeNumber(context);
			// Cookies and the session key are dropped before the IM logout and the other steps
			// below.
			clearTokenInfo();
			Global.setShowRiskAlert(true);

			//退出求职IM
			IMProviderManager.getInstance().logoutApplyIM();
			BaseUtils.sendIMIdCode("点击退出账号，退出求职IM：");
			Global.setConnayionOne("");
			Global.setUserPhoto("");
			Global.setUserLocalAvatarUrl("");
			Global.setGoldCard(false);
			ResumeDataManager.setInfo(null);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 清除所有通知
			notificationManager.cancelAll();

			AskChatDataCache.getInstance().getVoMap().clear();
			AppThemeManager.getInstance().clearCacheAndDisk();
		} catch (Exception e) {
			LogUtil.e("退出登录删除数据库 Exception :: " + e.toString());
		}
		// Sits outside the try so stored user data and the login flag are reset even when the
		// cleanup above threw.
		UserStore.clear(context);
		SPUtils.put("isLongin", 0);
		SPUtils.put("KEY_TIP_VIEW", false);
		// 解绑
		LPUtilities.setBind(context, false);

		// 上报退出登录，没有pushtoken时传空
		String pushToken = LPTDBaseUtils.getPushToken() != null ? LPTDBaseUtils.getPushToken() : "";
		// A null push token becomes an empty string, so LogoutParam never receives null.
		LogoutParam param = new LogoutParam(pushToken);
		ApplyModel model = new ApplyModel(context);
		// The logout report is asynchronous and its result is only logged, with errors ignored, so
		// local logout never waits for the server and QuitLoginEvent(true) may be posted before
		// the reply arrives.
		model.toLogout(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
			@Override
			public void onResponse(BaseResult object) {
				LogUtil.e("" + object.toString());
			}

			@Override
			public void onErrorResponse(HttpErrorProxy proxy) {
			}
		});
		// Cleared only after LogoutParam was built, so the server request still carries the old
		// token.
		Global.setPushToken("");
		// 清空SP中的token
		SPUtils.put("login_token", "");

		Global.clearGuideCount();
		SchemeUtils.startLoginPage();
		//登出清空推送数据
		LPPush.pushInterface.logoutPushPlatform();

		HintManager.getInstance().releaseAllListener();
		LPTLogClient.getInstance().uploadLPTLog("O000000001");
		//登出时同步T+也退出登录
		TLogManager.getInstance().notifyLogout();
		//清除角色选择
		RecruitRoleProviderManager.getInstance().afterQuiteAccount();
		//登出之后通知已经完成
		EventBus.getDefault().post(new QuitLoginEvent(true));
		// Last step of the sequence; isFinish comes from the caller, false for the one-argument
		// overload.
		BaseUtils.logoutDevice(isFinish,null);
	}
	
	/**
	 * Drops the cookie store and the session key; quitLogin calls it before clearing any other
	 * user state.
	 */
	public static void clearTokenInfo() {
		//清除cookie
		SwiftCookieStore.getInstance().clear();
		//清除挂载的token
		Global.setSessionKey("");
		
	}

	/**
	 * Appends the current milliseconds to the type, e.g. "img" at millis 12345 gives "img12345"
	 * and null gives "12345"; two calls with the same type in the same millisecond return equal
	 * strings.
	 */
	public static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public static void setPositionStatus(Context context, long value) {
		BaseUtils.setPositionStatusForBaseModule(context, value);
	}

	/**
	 * 隐藏输入法
	 *
	 * @param activity
	 *            Activity
	 */
	public static void hideKeyBoard(Activity activity) {
		// The focused view's window token is what the keyboard is hidden against, so with no
		// focused view nothing happens.
		if (activity != null && activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (null != imm) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 隐藏输入法
	 *
	 * @param view
	 *            Activity view
	 */
	public static void hideScreen(Activity activity, View view) {
		// Unlike hideKeyBoard, hides against the given view's token with flags 0 and does no null
		// checks, so activity and view must be non-null.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘
	}

	/**
	 * Shares a web link to a chat when bySession is true, else to the timeline. A non-gif severUrl
	 * gives a 120x120 downloaded thumbnail; otherwise defaultResId, if nonzero, or a drawable
	 * picked by imageType (1, 2, 5, or any other) gives a 150x150 one. Exceptions are swallowed
	 * silently.
	 */
	public static void shareImageWX(final Context context, String title,
			String content, String url, final boolean bySession,
			String severUrl, final int imageType, final int defaultResId) {
		try {
			IWXAPI api = WXAPIFactory.createWXAPI(context,
					WX_APP_ID);

			boolean isInstalledWX = api.isWXAppInstalled();
			if (!isInstalledWX) {
				LPAlert.showToast(context, "您还没有安装微信");
				return;
			}

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = (content == null) ? "" : content;
			// Keeps only the first 99 characters, e.g. a 150-character text is cut to indexes 0 to
			// 98.
			if (msg.description.length() > 99) {
				msg.description = msg.description.substring(0, 99);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;

			Bitmap bmp = null;
			// gif 不用作缩略图，改用预定义图片
			if (!TextUtils.isEmpty(severUrl)
					&& severUrl.contains(".gif")) {
				// Any URL containing ".gif" anywhere is blanked, which routes the thumbnail
				// through the local drawable branch below.
				severUrl = "";
			}
			if (!TextUtils.isEmpty(severUrl)) {
				// getNetBitmap draws a fallback drawable when the download fails, so bmp is set
				// either way.
				bmp = getNetBitmap(severUrl, context, defaultResId);
				msg.thumbData = bmpToByteArray(
						Bitmap.createScaledBitmap(bmp, 120, 120, true), true);
			} else {
				if (defaultResId != 0) {
					bmp = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
							defaultResId);
				} else {
					if (imageType == 1) {
						bmp = NBSBitmapFactoryInstrumentation.decodeResource(
								context.getResources(),
								R.drawable.job_recruit);
					} else if (imageType == 2) {
						bmp = NBSBitmapFactoryInstrumentation.decodeResource(
								context.getResources(),
								R.drawable.job_point_share_default);
					} else if (imageType == 5) {
						bmp = NBSBitmapFactoryInstrumentation.decodeResource(
								context.getResources(),
								R.drawable.topic_default_icon);
					} else {
						bmp = NBSBitmapFactoryInstrumentation
								.decodeResource(
										context.getResources(),
										R.drawable.share_default_icon);
					}
				}
				msg.thumbData = bmpToByteArray(
						Bitmap.createScaledBitmap(bmp, 150, 150, true), true);
			}

			// bySession true sends to a single chat, false to the timeline.
			req.scene = bySession ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
			// Only the source bitmap is recycled here; the scaled copy was already recycled inside
			// bmpToByteArray.
			bmp.recycle();

			// Finishing the activity happens only when sending completed without an exception.
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 分享图片
	 *
	 * @param context
	 * @param largeImgUrl
	 *            大图Url
	 * @param thumImageUrl
	 *            缩略图Url
	 * @param imgId
	 *            图片地址id，如果网络加载图片失败，则显示本地地址的图片
	 * @param bySession
	 *            true为发送会话，false为发送朋友圈
	 *
	 */
	public static void shareImage(Context context, String largeImgUrl,
			String thumImageUrl, int imgId, boolean bySession) {
		// Unlike the other share methods, nothing here is inside a try, so exceptions reach the
		// caller.
		IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);

		boolean isInstalledWX = api.isWXAppInstalled();
		if (!isInstalledWX) {
			LPAlert.showToast(context, "您还没有安装微信");
			return;
		}

		// Both images are fetched synchronously through getNetBitmap, each falling back to imgId
		// when its download fails.
		Bitmap bmp = getNetBitmap(largeImgUrl, context, imgId);
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		Bitmap bmp1 = getNetBitmap(thumImageUrl, context, imgId);
		bmp.recycle();
		// The thumbnail bitmap is compressed at its full size, with no scaling.
		msg.thumbData = bmpToByteArray(bmp1, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = bySession ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	/**
	 * Same flow as shareImageWX, but the thumbnail always comes from severUrl with no gif check,
	 * and defaultResId 0 makes getNetBitmap fall back to share_default_icon.
	 */
	public static void shareImageWXCompany(Context context, String title,
			String content, String url, final boolean bySession,
			String severUrl) {
		try {
			IWXAPI api = WXAPIFactory.createWXAPI(context,
					WX_APP_ID);

			boolean isInstalledWX = api.isWXAppInstalled();
			if (!isInstalledWX) {
				LPAlert.showToast(context, "您还没有安装微信");
				return;
			}

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			Bitmap bmp = getNetBitmap(severUrl, context, 0);
			// Scaling happens before the source is recycled, because createScaledBitmap reads from
			// bmp.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
			bmp.recycle();
			msg.thumbData = bmpToByteArray(thumbBmp, true);
			msg.title = title;
			msg.description = (content == null) ? "" : content;
			if (msg.description.length() > 99) {
				msg.description = msg.description.substring(0, 99);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = bySession ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);

			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		} catch (Exception e) {

		}
	}


	/**
	 * Fills the share layout with title, salary and company, then requests a QR code for the job.
	 * The listener gets onSuccess with the rendered layout once the QR image is loaded, or onError
	 * when the request fails, the URL is empty, or the image load fails.
	 */
	public static void createShareImg(Context context, ShareInfo shareInfo, CreateShareImgListener listener) {
		final View shareView = View.inflate(context, R.layout.basemodule_include_share_wx_friends, null);

		TextView tvJobName = shareView.findViewById(R.id.tv_jobname);
		TextView tvSalary = shareView.findViewById(R.id.tv_salary);
		TextView tvCompany = shareView.findViewById(R.id.tv_company);

		tvJobName.setText(shareInfo.getTitle());
		tvSalary.setText(shareInfo.getSalary());
		tvCompany.setText(shareInfo.getCompany());

		ApplyModel applyModel = new ApplyModel(context);
		MiniAppQrCodeParam codeParam = new MiniAppQrCodeParam(shareInfo.getJobId(), String.valueOf(shareInfo.getJobKind()));
		applyModel.toMiniAppQrCode(codeParam, new NetOperate.SimpleRequestCallBack<MiniAppQrCode>() {
			@Override
			public void onResponse(MiniAppQrCode object) {

				// The response holds a path that is joined to Global.sCompanyUrl to form the full
				// image URL.
				String qrCodeUrl = Global.sCompanyUrl + object.data.qrCode;
				final ImageView qrImg = shareView.findViewById(R.id.qr_code);
				if (ImageLoader.checkUrlIsEmpty(qrCodeUrl)) {
					listener.onError();
				} else {
					// Loading through the application context ties the Glide request to the
					// application lifecycle rather than to the caller's.
					Glide.with(ApplyApplication.getAppContext()).asBitmap().load(qrCodeUrl).into(new CustomTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							qrImg.setImageBitmap(resource);
							// The QR bitmap must be set before rendering so it appears in the
							// bitmap passed to the listener.
							listener.onSuccess(Utils.createBitmapByView(shareView));
						}

						@Override
						public void onLoadFailed(Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
							listener.onError();
						}

						@Override
						public void onLoadCleared(Drawable placeholder) {

						}
					});
				}
			}

			@Override
			public void onErrorResponse(HttpErrorProxy proxy) {
				listener.onError();
			}
		});
	}

	/**
	 * Shows a loading view, builds the share image, then always removes the loading view and
	 * finishes the activity, on success and on error alike; the image is always posted to the
	 * timeline scene.
	 */
	public static void startShareWXFriends(final Activity context, ShareInfo shareInfo) {

		Loading.getInstance().loading(context);
		createShareImg(context, shareInfo, new CreateShareImgListener() {
			@Override
			public void onSuccess(final Bitmap bitmap) {
				Loading.getInstance().remove();
				// The activity is finished before the share request is built; the context is still
				// used afterwards for createWXAPI and the toast.
				context.finish();
				try {
					IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);

					boolean isInstalledWX = api.isWXAppInstalled();
					if (!isInstalledWX) {
						LPAlert.showToast(context, "您还没有安装微信");
					} else {

						WXImageObject imgObj = new WXImageObject(bitmap);
						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = imgObj;

						// A 150x150 copy becomes the thumbnail, and the full bitmap is recycled
						// only after WXImageObject was built from it.
						Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
						bitmap.recycle();
						msg.thumbData = bmpToByteArray(newBitmap, true);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("img");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						api.sendReq(req);
					}
				} catch (Exception e) {
					// Reached when building or sending the request throws; repeats the cleanup
					// already done at the top of onSuccess.
					context.finish();
					Loading.getInstance().remove();
				}

			}

			@Override
			public void onError() {
				context.finish();
				Loading.getInstance().remove();
			}
		});
	}

	/**
	 * Sends a mini-program card to a single chat without checking whether WeChat is installed;
	 * debug builds target the preview version.
	 */
	public static void shareWXMiniAPP(Context context,ShareInfo shareInfo){
		IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);

		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		if (Global.isDebug()) {
			miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;// 正式版:0，测试版:1，体验版:2
		}
		miniProgramObj.webpageUrl = shareInfo.getUrl(); // 兼容低版本的网页链接
		miniProgramObj.userName = WX_MINI_PROGRAM_ID;// 小程序原始id
		// E.g. job id 12, kind 3 and user id 45 give "i=12&k=3&s=45&t=j", which URL-encoding below
		// turns into "i%3D12%26k%3D3%26s%3D45%26t%3Dj".
		String shareParameter = "i=" + shareInfo.getJobId() + "&k="
				+ shareInfo.getJobKind() + "&s=" + Global.getDynamicUserId() + "&t=" + "j";
		try {
			// On Android, whose default charset is UTF-8, this byte round trip leaves the string
			// unchanged before it is encoded.
			shareParameter = new String(shareParameter.getBytes(), "UTF-8");
			shareParameter = URLEncoder.encode(shareParameter, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		miniProgramObj.path = "/pages/index/welcome?scene=" + shareParameter;// 小程序页面路径
		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		// Uses the short company name when present, otherwise the full name, and then appends the
		// user name, job title and salary.
		msg.title = TextUtils.isEmpty(shareInfo.getCompanySimple())?shareInfo.getCompany():shareInfo.getCompanySimple();
		msg.title += " " + shareInfo.getUserName() + "正在招聘" + shareInfo.getTitle() + "，年薪" + shareInfo.getSalary() + "，求扩散~";
		String content = shareInfo.getDesc();
		msg.description = (content == null) ? "" : content;
		if (msg.description.length() > 99) {
			msg.description = msg.description.substring(0, 99);
		}
		// 小程序封面缩略图
		Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_wx_mini_app_cover);
		// The fixed cover drawable is scaled to 300x240 and then recycled, leaving only the scaled
		// copy for bmpToByteArray.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 300, 240, true);
		bmp.recycle();
		msg.thumbData = bmpToByteArray(thumbBmp, true); // 设置缩略图
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * Sends the file at resumeUrl to a single chat, using title as both the title and the
	 * description; any exception is printed, not rethrown.
	 */
	public static void SendResumeFile(Context context, String title,
			byte[] thumbData, String resumeUrl) {
		try {
			IWXAPI api = WXAPIFactory.createWXAPI(context,
					WX_APP_ID);

			boolean isInstalledWX = api.isWXAppInstalled();
			if (!isInstalledWX) {
				LPAlert.showToast(context, "您还没有安装微信");
				return;
			}
			try {

				WXFileObject fileObj = new WXFileObject();
				fileObj.filePath = resumeUrl;
				fileObj.serialize(new Bundle());
				WXMediaMessage mediaMessage = new WXMediaMessage(fileObj);
				mediaMessage.title = title;
				mediaMessage.getType();
				mediaMessage.description = title;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("file");
				req.message = mediaMessage;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
			} catch (Exception e) {
				e.printStackTrace();

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}


	/**
	 * 获取网络Bitmap
	 *
	 * @param urlpath
	 *            地址
	 * @return Bitmap
	 */
	private static Bitmap getNetBitmap(String urlpath, Context context,
			int defaultResId) {
		// Tries a synchronous download first. If that returns null, it draws defaultResId, or
		// share_default_icon when defaultResId is 0, into a bitmap of the drawable's intrinsic
		// size. If anything throws, the block below redraws share_default_icon instead.
		Bitmap bmp = null;
		try {
			bmp = ImageUtils.downloadImageSync(context, urlpath);
			if (bmp != null) {
				return bmp;
			}

			Drawable b = null;
			if (defaultResId != 0) {
				b = context.getResources().getDrawable(defaultResId);
			} else {
				b = context.getResources().getDrawable(R.drawable.share_default_icon);
			}

			if (b != null) {
				// Drawables that do not report OPAQUE get ARGB_8888 to keep alpha; opaque ones use
				// the smaller RGB_565.
				bmp = Bitmap.createBitmap(b.getIntrinsicWidth(),
						b.getIntrinsicHeight(),
						b.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(bmp);
				b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
				b.draw(canvas);
			}
		} catch (Exception e) {
			LogUtils.e("Exception:" + e.toString());
		}

		// 网络加载失败，则加载默认资源图片
		if (bmp == null) {
			Drawable b = context.getResources().getDrawable(
					R.drawable.share_default_icon);
			bmp = Bitmap.createBitmap(b.getIntrinsicWidth(),
					b.getIntrinsicHeight(),
					b.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bmp);
			b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
			b.draw(canvas);
		}

		return bmp;
	}

	/**
	 * Compresses to PNG, where the quality value 100 has no effect because PNG is lossless. When
	 * needRecycle is true the input bitmap is recycled after compression, so callers must not use
	 * it afterwards.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			LogUtils.e("Exception:" + e.toString());
		}

		return result;
	}

	/**
	 * 复制文本至剪贴板
	 *
	 * @param context
	 * @param content
	 *            复制内容
	 */
	public static void copyText(Context context, String content) {
		// Puts content on the system clipboard as a plain-text clip with a null label; any
		// exception is only logged.
		try {
			ClipboardManager clipboard = null;
			// 获取剪贴板管理器
			clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = null;
			if (clipboard != null) {
				clipData = ClipData.newPlainText(null, content);

				// 将ClipData内容放到系统剪贴板里。
				clipboard.setPrimaryClip(clipData);

				if (clipboard.hasPrimaryClip() == true) {
					ClipData cd = clipboard.getPrimaryClip();
					ClipData.Item item = cd.getItemAt(0);
					item.getText();
				}
			}
		} catch (Exception e) {
			LogUtils.e("Exception:" + e.toString());
		}

	}

	public static void sendTLog(Context context, String b, String cd) {
	}

	public static void sendWxMiniShareForB(Context context, String shareUserId, String jobId) {

	}

	public static void sendWxMiniShareForC(Context context) {

	}

	/**
	 * 单位转换，dip 转换为像素
	 *
	 * @param context
	 * @param value
	 * @return
	 */
	public static int dipToPixel(Context context, int value) {
		// Multiplies by the display density and truncates, e.g. 15 dip at density 1.5 gives 22.5,
		// returned as 22.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value, context.getResources().getDisplayMetrics());
	}

	/**
	 * Stores "ok" or "not" under bind_flag in the default shared preferences; apply writes to disk
	 * asynchronously. quitLogin passes false.
	 */
	public static void setBind(Context context,boolean bind) {
		String bindString = bind ? "ok" : "not";
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("bind_flag", bindString);
        editor.apply();
    }

	public static void toHome(Context context) {
		Intent intentMain = new Intent(context, TabHomeFragmentActivity.class);
		context.startActivity(intentMain);
	}

	/**
	 * createShareImg calls onSuccess with the rendered share layout, or onError, from inside its
	 * network and Glide callbacks.
	 */
	public interface CreateShareImgListener {
		void onSuccess(Bitmap object);

		void onError();
	}
}
