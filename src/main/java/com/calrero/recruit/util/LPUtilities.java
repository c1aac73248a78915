/*
 * Static helpers for the recruiting app: a full logout sequence, lenient integer parsing, keyboard
 * hiding, a chat-permission check that shows a dialog chosen by chatCode, and web-page sharing
 * with a thumbnail. quitLogin is the longest path. It clears the session, push, IM, cached
 * preferences and notifications, then asks the passport service to log out, with one
 * QuitLoginEvent posted before the clearing and one after it. Sharing goes through shareWebWX,
 * which waits for ThirdSDKManager.checkToLaunch before doShareWebWX builds the media and its
 * thumbnail. getNetBitmap falls back to a bundled drawable when a download yields nothing.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.calrero.imdata.core.ConversationManager;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.passport.Passport;
import com.calrero.passport.beans.model.LogoutModel;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.BackUrlResult;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.ChatActivity;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.bean.UserSimpleInfo;
import com.calrero.recruit.bean.model.user.BlackListModel;
import com.calrero.recruit.event.RefreshUserInfoEvent;
import com.calrero.recruit.inter.OnDialogListener;
import com.calrero.recruit.net.param.BlackListParam;
import com.calrero.recruit.util.db.UserSimpleInfoDao;
import com.calrero.recruit.util.glide.ImageLoader;
import com.calrero.recruit.util.manager.IMMsgPushManager;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.push.LPPush;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.td.base.LPTDBaseUtils;
import com.calrero.td.base.model.QuitLoginEvent;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.share.PlatformType;
import com.share.SocialApi;
import com.share.share_media.ShareWebMedia;
import com.ellaria.analytics.LPAutoTLog;
import com.ellaria.analytics.core.LPTLogClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 工具
 */
public class LPUtilities extends LPTDBaseUtils {

    /**
     * Does nothing without a context. Every step sits in one try block, so an exception part way
     * through skips all later steps, including the final QuitLoginEvent(true). The
     * QuitLoginEvent(false) at the start is posted before any state is cleared.
     */
    public static void quitLogin(Context ctx, LogoutReason logoutReason) {
        if(null == ctx){
            return;
        }
        try {
            EventBus.getDefault().post(new QuitLoginEvent(false));
            RecruitApplication.getInstance().onDestroy();
            //清除角标
            LauncherBadgeUtil.clearLauncherBadgeNumber(ctx);
            //清除用户认证信息
            clearTokenInfo();
            //清除推送信息
            LPPush.pushInterface.logoutPushPlatform();
            //清除IM信息
            IMMsgPushManager.reset();
            ConversationManager.get().logout();
            //清除 会话已读状态 缓存数据
            RecruitResumeManager.getInstance().readStatusCacheHelperClearMemoryCache();
            //清除
            SPUtils.put(SpUtils.REAL_NAME_AUTH_TYPE, "");
            SpUtils.putKeyString(SpUtils.USER_NICK,"");
            SpUtils.putKeyString(SpUtils.USER_JOBTITLE, "");
            SpUtils.putKeyString(SpUtils.USER_COMPANY, "");
            SpUtils.putKeyString(SpUtils.RECOMMEND_JOBS, "");
            SpUtils.putKeyString("feedCache", "");
            SpUtils.putKeyString(SpUtils.CONTACT_SYNC, "");
            SpUtils.putKeyString(SpUtils.C2C_DQCODE, "");
            SpUtils.putKeyString(SpUtils.C2C_DQname, "");
            SpUtils.putKeyString(SpUtils.C2C_INDUSTRYCODE, "");
            SpUtils.putKeyString(SpUtils.C2C_INDUSTRYName, "");
            SpUtils.putKeyString(SpUtils.C2C_JOBTITLECODE, "");
            SpUtils.putKeyString(SpUtils.C2C_JOBTITLEName, "");
            Global.setConnayionOne("");
            SpUtils.putKeyBoolean(SpUtils.HAS_SEARCH, false);
            Global.setConnectionUpdateTime("-1");
            Global.setConnectionUpdateVersion("");
            Global.setUserPhoto("");
            Global.setUserLocalAvatarUrl("");
            // 取消所有通知
            try {
                // Kept in its own try so that a failure to cancel notifications is only logged and
                // the remaining clearing still runs.
                NotificationManager noticeManager = (NotificationManager) ctx.getSystemService(Activity.NOTIFICATION_SERVICE);
                noticeManager.cancelAll();
            } catch (Exception e) {
                LogUtils.e("Exception:" +e.getMessage());
            }
            //清空用户数据
            UserStore.clear();
            // Marks the user as logged out (IS_LOGIN 0) after UserStore is emptied and before the
            // one-key login page is started.
            SpUtils.putKeyInt(SpUtils.IS_LOGIN, 0);
            setBind(ctx,false);

            BridgeLoginProviderManager.getInstance().startOneKeyLoginPage();
            LPTLogClient.getInstance().uploadLPTLog("O000000001");

            Global.setPushToken("");
            SPUtils.put("login_token", "");

            LPAutoTLog.getInstance().notifyLoginState(LPAutoTLog.LOGIN_STATE_LOGOUT);

            // A logout with LogoutReason.BY_USER logs out all devices; any other reason, including
            // null, logs out only the current device. The callback only logs the result, so local
            // state is already cleared whatever the passport call returns.
            Passport.getInstance().logout(new LogoutModel(LogoutReason.BY_USER.equals(logoutReason)
                    ? LogoutModel.LogoutWay.LOGOUT_ALL_DEVICES
                    : LogoutModel.LogoutWay.LOGOUT_CURRENT_DEVICE), new PassportSimpleCallback<BackUrlResult>() {
                @Override
                public void success(BackUrlResult backUrlResult) {
                    LogUtils.e("passport logout success.");
                }

                @Override
                public void error(ErrorResult errorResult) {
                    LogUtils.e("passport logout fail:" +errorResult.getMsg());
                }
            });
            EventBus.getDefault().post(new QuitLoginEvent(true));
        } catch (Exception e) {
            LogUtils.e("Exception:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Empties the session key and destroys the user info cached by REUserInfoManager. quitLogin
     * calls this early, before push and IM are reset.
     */
    public static void clearTokenInfo(){
        Global.setSessionKey("");
        //token失效 清除 数据
        REUserInfoManager.getInstance().destroy();
    }

    public static void hideKeyBoard(Activity activity) {
        // Returns without action when nothing has focus, because the window token is read from the
        // focused view.
        if (activity == null || activity.getCurrentFocus() == null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 改进parseInt ， 增加指定默认值
     *
     * 支持16进制
     */
    public static int getInt(int radix, String num, int de) {
        // A null string returns the default. Other input is trimmed and parsed as a long in the
        // given radix, so empty text or bad digits throw NumberFormatException and yield the
        // default. The cast then keeps the low 32 bits: "ff" in radix 16 gives 255, "ffffffff" in
        // radix 16 gives 4294967295 and then -1, and " 12 " in radix 10 gives 12.
        if (num == null) {
            return de;
        }
        int result;
        try {
            result = (int) Long.parseLong(num.trim(), radix);
        } catch (NumberFormatException e) {
            return de;
        }
        return result;
    }
    /**
     * 改进parseInt ， 使用默认值0
     */
    public static int getInt(int radix, String num) {
        // Same parsing with 0 as the default, so null or unparsable text gives 0.
        return getInt(radix, num, 0);
    }
    /**
     * 改进parseInt ， 增加指定默认值
     */
    public static int getInt(String num, int de) {
        // Radix 10 with the caller's default, so getInt("abc", 5) returns 5.
        return getInt(10, num, de);
    }
    /**
     * 改进parseInt ， 使用默认值0
     */
    public static int getInt(String num) {
        // Radix 10 with default 0.
        return getInt(10, num);
    }

    private static void setBind(Context context,boolean flag){
        // Stores the bind state as the string "ok" or "not" under bind_flag; quitLogin writes
        // "not".
        SpUtils.putKeyString("bind_flag", flag ? "ok" : "not");
    }

    /**
    * 根据聊天id 获取用户信息
    * */
    public static UserSimpleInfo getUserSimpleByImid(String imId){
        // Returns the first row whose imid column equals imId, or null when the DAO returns no
        // rows.
        UserSimpleInfo userSimpleInfo = null;
        List<UserSimpleInfo> list = UserSimpleInfoDao.getInstance().query("imid", imId) ;
        if(!ListUtils.isEmpty(list)){
            userSimpleInfo = list.get(0);
        }
        return userSimpleInfo;
    }
    /**
     * 判断是否可以聊天
     */
    public static void checkCanChat(Activity activity, final UserSimpleInfo userSimpleInfo){
        // A chatCode of 0 means chatting is allowed and no dialog appears. Any other code shows
        // the server message ccMsg with a cancel button that finishes the activity only when it is
        // a ChatActivity; what the second button does depends on the code.
        if (userSimpleInfo.chatCode != 0) {
            // For code 8 the confirm button removes userId from the black list. On success it
            // posts RefreshUserInfoEvent so that listeners reload the user, and the current screen
            // stays open.
            if (userSimpleInfo.chatCode == 8) {
                LPAlert.showBaseAlert(activity, userSimpleInfo.ccMsg, activity.getString(R.string.recruit_cancel),
                        activity.getString(R.string.recruit_remove_black), new OnDialogListener() {
                            @Override
                            public void execute() {
                                if(activity instanceof ChatActivity){
                                    activity.finish();
                                }
                            }
                        }, new OnDialogListener() {
                            @Override
                            public void execute() {
                                BlackListParam param = new BlackListParam(userSimpleInfo.userId);
                                BlackListModel model = new BlackListModel(activity);
                                model.removeFromBlackList(param, new BlackListModel.ListenerAdapter() {
                                    @Override
                                    public void success(String result) {
                                        //刷新用户信息
                                        EventBus.getDefault().post(new RefreshUserInfoEvent());
                                    }
                                });
                            }
                        }, true);

            } else if(userSimpleInfo.chatCode == 13){
                // For code 13 the confirm button opens the credit page under Global.BASE_EVEVT_URL
                // in a web view with request code 28, so the result returns to this activity.
                LPAlert.showBaseAlert(activity, userSimpleInfo.ccMsg, activity.getString(R.string.recruit_cancel),
                        activity.getString(R.string.recruit_immediately_upgrade), new OnDialogListener() {
                            @Override
                            public void execute() {
                                if(activity instanceof ChatActivity){
                                    activity.finish();
                                }
                            }
                        }, new OnDialogListener() {
                            @Override
                            public void execute() {
                                CommonWebViewActivity.startActivityForResult(activity,Global.BASE_EVEVT_URL + "/credit/my-page",
                                        28);
                            }
                        }, true);

            } else {
                // For any other nonzero code both buttons do the same thing: finish the activity
                // when it is a ChatActivity.
                LPAlert.showBaseAlert(activity, userSimpleInfo.ccMsg, activity.getString(R.string.recruit_cancel),
                        activity.getString(R.string.recruit_sure), new OnDialogListener() {
                            @Override
                            public void execute() {
                                if(activity instanceof ChatActivity){
                                    activity.finish();
                                }
                            }
                        }, new OnDialogListener() {
                            @Override
                            public void execute() {
                                if(activity instanceof ChatActivity){
                                    activity.finish();
                                }
                            }
                        }, true);
            }
        }
    }


    /**
     * Tries three sources in turn. First the downloaded image, then, if that is null, the drawable
     * defaultID (or share_default_icon when defaultID is 0) rendered at its intrinsic size. If the
     * result is still null, or an exception was logged, share_default_icon is rendered again
     * below.
     */
    private static Bitmap getNetBitmap(String url, Context context,
                                       int defaultID) {
        Bitmap bitmap = null;
        try {
            bitmap = ImageLoader.downloadImageSync(context,url);
            if (bitmap == null) {
                Drawable drawable;
                if(defaultID!= 0){
                    drawable = context.getResources().getDrawable(defaultID);
                }else {
                    drawable = context.getResources().getDrawable(R.drawable.share_default_icon);
                }
                if (drawable != null) {
                    // Uses ARGB_8888 whenever the drawable reports a non-opaque format, which
                    // keeps transparency; only opaque drawables get the smaller RGB_565.
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                }
            }
        } catch (Exception e) {
            LogUtils.e("Exception:" +e.getMessage());
        }
        // Reached when the download and the first fallback both failed or threw; draws
        // share_default_icon the same way.
        if (bitmap == null) {
            Drawable drawable = context.getResources().getDrawable(
                    R.drawable.share_default_icon);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static void shareWebWX(final Activity context, final String title,
                                  final String description, final String webPageUrl, final PlatformType ptf, final String iconUrl) {
        // Passes 1 to checkToLaunch and shares from the callback. isSuccess is not consulted, so
        // the share is attempted either way.
        ThirdSDKManager.checkToLaunch(context, 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isSuccess) {
                doShareWebWX(context,title,description,webPageUrl,ptf,iconUrl);
            }
        });

    }
    private static void doShareWebWX(final Activity context, final String title,
                                     final String description, final String webPageUrl, final PlatformType ptf, final String iconUrl){
        // Any exception here, including one from the share itself, is caught and logged.
        try {
            ShareWebMedia media = new ShareWebMedia();
            media.setWebPageUrl(webPageUrl);
            media.setTitle(title);
            media.setDescription(description);
            String defaultIcon = "";
            // A gif icon URL is dropped, so gif icons take the bundled-icon branch below.
            if (!TextUtils.isEmpty(iconUrl) && iconUrl.contains(".gif")) {
                defaultIcon = "";
            } else {
                defaultIcon = iconUrl;
            }
            Bitmap bitmap;
            Bitmap thumbBitmap = null;
            // A remote icon becomes a 120x120 thumbnail, while the bundled share_default_icon is
            // scaled to 150x150.
            if (!TextUtils.isEmpty(defaultIcon)) {
                bitmap = getNetBitmap(defaultIcon, context, 0);
                thumbBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
            } else {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_default_icon);
                thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            }
            media.setThumb(thumbBitmap);
            SocialApi.get(context).doShare(context, ptf, media);

            bitmap.recycle();
        } catch (Exception e) {
            LogUtils.e("Exception:" +e.getMessage());
        }
    }

    public static boolean isInstallWx(Context mActivity) {
        // Builds the API client with Global.APP_ID only to ask whether the app is installed. When
        // it is not, a toast is shown and false is returned.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, Global.APP_ID);
        boolean flag = api.isWXAppInstalled();
        if (!flag) {
            LPToast.normal("您还没有安装微信");
            return false;
        } else {
            return true;
        }
    }

}
