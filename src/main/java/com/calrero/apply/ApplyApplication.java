/*
 * Runs the job-seeker side of the app as one shared application-lifecycle listener. On the first
 * onCreate it builds its listener lists, forwards lifecycle callbacks to module listeners,
 * initializes subsystems in a fixed order and preloads data when a session exists. It also reacts
 * to foreground and background switches by starting or stopping the screenshot observer and
 * handling the new-user notification. It routes pushes and external links, opening the home page
 * first when it is not yet in the activity stack, and handles passport login results and the
 * app-start login node. The static mContext and sResources are set during onCreate, and most other
 * methods assume that has already happened.
 */
package com.calrero.apply;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lib.logger.Logger;
import com.lib.logger.config.LPLoggerModel;
import com.lib.logger.upload.HttpParam;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.activity.SettingsActivity;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.apply.db.EducationDbUtils;
import com.calrero.apply.event.ScreenShotEvent;
import com.calrero.apply.manager.DynamicDomainManager;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.manager.login.ApplyLoginManager;
import com.calrero.apply.model.LoginModel;
import com.calrero.apply.model.PushMsg;
import com.calrero.apply.model.ReleaseImageItem;
import com.calrero.apply.net.param.SaveAgreementVersionParam;
import com.calrero.apply.util.ApplyLogUtils;
import com.calrero.apply.util.PushUtil;
import com.calrero.apply.util.batchrequest.ApplyBatchRequestUtils;
import com.calrero.apply.util.safefilter.SafeConfig;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.ApplicationLifeListenerImpl;
import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.interfaces.IMainPageCreateListener;
import com.calrero.base.interfaces.ISwitchToApplySuccessListener;
import com.calrero.base.manager.NoticeManager;
import com.calrero.base.manager.TDLogDiskManager;
import com.calrero.base.mvp.model.FeatureModel;
import com.calrero.base.provider.manager.AppProviderManager;
import com.calrero.base.provider.manager.CompanyProviderManager;
import com.calrero.base.provider.manager.DiscoverProviderManager;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.provider.manager.UserHomeProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.emchat.wrapper.util.ImAppContextHolder;
import com.calrero.live.router.manager.apply.TDLiveApplyProviderManager;
import com.calrero.role.RoleApplication;
import com.calrero.role.bean.PushInfoBean;
import com.calrero.role.interfaces.IExternalLinkConfig;
import com.calrero.role.interfaces.ILinkInterceptListener;
import com.calrero.role.interfaces.IPushConfig;
import com.calrero.role.interfaces.IPushInterceptListener;
import com.calrero.role.utils.RoleUtils;
import com.calrero.safe.SafeFilter;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.been.PushMsgBean;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppStartNodeWholeConfig;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.interfaces.IPassportLoginListener;
import com.calrero.td.base.interfaces.IProcessResultListener;
import com.calrero.td.base.manager.ScreenShotEventObserver;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.sdk.passport.PassportLoginFailBean;
import com.calrero.td.base.sdk.passport.PassportLoginSuccessBean;
import com.calrero.td.base.sdk.tlog.TLogManager;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.webview.LPWebViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.ellaria.analytics.PushEnum;
import com.ellaria.analytics.aspect.inter.ActivityAspectInterface;
import com.ellaria.analytics.core.LPTLogClient;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.area.AreaIndependentInter;
import com.ellaria.uicomponent.manager.UIComponentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The single shared instance implements the callbacks that the role, push, external-link,
 * start-node, wake-up and passport login components call into.
 */
public class ApplyApplication extends ApplicationLifeListenerImpl implements IApplyHandLoginListener, IExternalLinkConfig, IPushConfig, IAppStartNodeListener, IAppStartNodeWholeConfig, IAppWakeUpListener, IPassportLoginListener {
    /**
     * Created eagerly, and the constructor is private, so every list and flag below is shared
     * process-wide through getInstance.
     */
    private static final ApplyApplication instance = new ApplyApplication();
    /**
     * Set once in onCreate; onLowMemory, onTrimMemory, initLPModule and the notification code
     * dereference it, so they rely on onCreate having run first.
     */
    private static Application mContext;
    /**
     * Filled in initLPModule from mContext; getAppResources returns null until then.
     */
    private static Resources sResources;
    /**
     * The same id is used by showNewUserPush to post the notification and by onAppToForeground to
     * cancel it, so both must keep the same value.
     */
    private final int NEW_USER_PUSH = 10086;
    private List<ReleaseImageItem> mImgItemList;
    /**
     * Guards onCreate so a second call does not rebuild listeners, re-register on EventBus or
     * create a second screenshot observer.
     */
    private boolean hasInit;
    /**
     * Only ever incremented by autoSetSearchHintIndex and never reset or bounded here, so any
     * wrap-around over a hint list has to happen where it is read.
     */
    private int searchHintIndex;
    private String cameraImgPath = "";
    /**
     * Set to true only in onPassportLoginSuccess and never cleared here; it selects the origin
     * passed to the info-completion page and is forwarded to the batch preload.
     */
    private boolean isLoginUser;

    /**
     * Stored when a link or push for the other role is intercepted; a newer interception
     * overwrites the older listener.
     */
    private ILinkInterceptListener iLinkInterceptListener;
    private IPushInterceptListener iPushInterceptListener;


    /**
     * Lists are rebuilt during onCreate from provider results that may be null, which is why every
     * dispatch loop skips null entries.
     */
    private final List<IApplicationLifeListener> applyApplicationList = new ArrayList<>();
    private final List<IApplyHandLoginListener> applyHandLoginListenerList = new ArrayList<>();
    /**
     * Unlike the other lists, this one is filled from outside through addMainPageCreateListener.
     */
    private final List<IMainPageCreateListener> mainPageCreateListenerList = new ArrayList<>();
    private final List<ISwitchToApplySuccessListener> switchToApplySuccessListenerList = new ArrayList<>();
    /**
     * Stays null until onCreate, so the foreground and background handlers check it before use.
     */
    private ScreenShotEventObserver screenShotEventObserver;

    private ApplyApplication() {

    }

    public static ApplyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Application context) {
        super.onCreate(context);
        if (!hasInit) {
            // The listener lists must exist before dispatchApplyModuleApplicationOnCreate, or the
            // module listeners would miss onCreate.
            initApplyApplicationListenerList();
            initApplyHandLoginListenerList();
            initSwitchToApplySuccessListener();

            // The flag is set before the remaining steps, so a nested onCreate call during them
            // returns without doing anything.
            hasInit = true;
            // mContext has to be set before initLPModule reads its resources and before the
            // screenshot observer is created.
            mContext = context;
            dispatchApplyModuleApplicationOnCreate(context);

            sendApplyColdStartLog();
            initConfig();
            initLPModule();
            // Does nothing without a session key; in that case preloading happens later through
            // onApplyHandLoginSuccess.
            preLoadData();

            initScreenShotObserver();
            // Passes BaseApplication's application object rather than the context this method
            // received.
            AreaIndependentInter.getAllData(BaseApplication.getApplication());
        }
    }

    /**
     * For each detected screenshot, the listener logs the top page and reposts the event on
     * EventBus; the observer is then started, and the background and foreground handlers later
     * stop and restart it.
     */
    private void initScreenShotObserver() {
        screenShotEventObserver = new ScreenShotEventObserver(mContext);
        screenShotEventObserver.setScreenShotEventListener(new ScreenShotEventObserver.OnScreenShotEventListener() {
            @Override
            public void onScreenShotEvent(ScreenShotEventObserver.ScreenShotInfo screenShotInfo) {
                ApplyLogUtils.i("onScreenShotEvent() called with: screenShotInfo = [" + screenShotInfo + "]");
                Activity topActivity = LPActivityStackManager.getInstance().getTopActivity();
                Map<String, String> dynamicParams = new HashMap<>();
                // Only a top activity that implements ActivityAspectInterface contributes a
                // page_id; otherwise the map stays empty and the page argument falls back to "".
                if (topActivity instanceof ActivityAspectInterface) {
                    dynamicParams.put("page_id", ((ActivityAspectInterface) topActivity).getPPagePath());
                }
                LPTLogManager.getInstance().sendTlogS(dynamicParams.get("page_id") == null ? "" : dynamicParams.get("page_id"), "", "S000306875", dynamicParams);

                // Reposting through EventBus lets any subscribed screen react without holding a
                // reference to the observer.
                EventBus.getDefault().post(new ScreenShotEvent(screenShotInfo));
            }
        });
        screenShotEventObserver.startScreenShotObserver();
    }

    /**
     * Two module listeners are registered, IM first and then live, and every dispatched lifecycle
     * callback reaches them in that order.
     */
    private void initApplyApplicationListenerList() {
        applyApplicationList.clear();
        applyApplicationList.add(IMProviderManager.getInstance().provideApplicationLifeListener());

        applyApplicationList.add(TDLiveApplyProviderManager.getInstance().provideApplicationLifeListener());
    }

    /**
     * 初始化Apply模块相关的登录监听
     */
    private void initApplyHandLoginListenerList() {
        // Clearing first keeps entries from being duplicated if this method runs again.
        applyHandLoginListenerList.clear();
        // This instance is added first, so its own preload in onApplyHandLoginSuccess runs before
        // the module listeners react to the login.
        applyHandLoginListenerList.add(this);
        applyHandLoginListenerList.add(CompanyProviderManager.getInstance().getApplyHandLoginListener());
        applyHandLoginListenerList.add(DiscoverProviderManager.getInstance().getApplyHandLoginListener());
        applyHandLoginListenerList.add(IMProviderManager.getInstance().getApplyHandLoginListener());
        applyHandLoginListenerList.add(ResumeProviderManager.getInstance().getApplyHandLoginListener());
        applyHandLoginListenerList.add(UserHomeProviderManager.getInstance().getApplyHandLoginListener());
    }

    private void initSwitchToApplySuccessListener() {
        switchToApplySuccessListenerList.clear();
        switchToApplySuccessListenerList.add(IMProviderManager.getInstance().getSwitchToApplySuccessListener());
    }

    @Override
    public void onLowMemory() {
        // Glide's memory cache is released before the module listeners free their own memory.
        Glide.get(mContext).clearMemory();
        dispatchApplyModuleApplicationOnLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // The trim level is passed unchanged to Glide and then to each module listener.
        Glide.get(mContext).trimMemory(level);
        dispatchApplyModuleApplicationOnTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        dispatchApplyModuleApplicationOnTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dispatchApplyModuleApplicationOnConfigurationChanged(newConfig);
    }

    /**
     * Any exception while reading the push state or queuing the log is caught and printed, so a
     * failure here cannot abort onCreate.
     */
    private void sendApplyColdStartLog() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("push_status", BaseUtils.isSystemPushOpen() ? "1" : "0");
            TDAnalyticsUtils.addLogRequest("S000015418", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initConfig() {
        // Registering this instance lets the start-node flow call canSkipWholeAppStartNode, and
        // the EventBus registration routes BaseEvent posts to onEventMainThread.
        AppProviderManager.getInstance().setAppStartNodeWholeConfig(this);

        EventBus.getDefault().register(this);
    }

    /**
     * 初始化模块功能
     */
    private void initLPModule() {
        // sResources must be filled here, before anything calls getAppResources, for example the
        // large icon in showNewUserPush.
        sResources = mContext.getResources();
        sendAppStartTLog();
        initIm();
        BaseUtils.initDefDP(mContext);
        initHttp();
        // Global is initialized before the database copy and before the later session-key checks
        // that read it.
        Global.init(mContext);
        initDb();
        initDynamicDomain();
        initLogger();
        initLPWebView();
        initSafeFilter();
        initUIComponentManager();
        initLogDisk();
    }

    private void sendAppStartTLog() {
        LPTLogClient.getInstance().uploadLPTLog("I000000001");
    }

    private void initLogger() {
        // The Handler binds to the calling thread's looper, which is the main thread during
        // onCreate, so the logger initializes about 2000 ms after startup instead of during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpParam config = new HttpParam();
                config.url = new LPLoggerModel("", BaseUrlConstants.GATE_WAY_LOGGER);
                Logger.init("LP", ApplyApplication.getAppContext(), config);
            }
        }, 2000L);
    }

    private void initLPWebView() {
        LPWebViewHolder.init(getAppContext());
    }

    private void initSafeFilter() {
        SafeConfig safeConfig = new SafeConfig();
        SafeFilter.setConfig(safeConfig);
    }

    private void initUIComponentManager() {
        UIComponentManager.getInstance().init(getAppContext());
    }

    private void initLogDisk() {
        // The OAID arrives asynchronously, so the disk log manager may receive it after onCreate
        // has returned.
        BaseUtils.getOAIDAsync(new ICommonCallback<String>() {
            @Override
            public void onCommonCallback(String oaid) {
                TDLogDiskManager.getInstance().updateOAID(oaid);
            }
        });
    }

    private void initIm() {
        ImAppContextHolder.initContext(getAppContext());
    }

    private void initHttp() {
        // Reads the string resource, so the global context must already be available at this
        // point.
        BaseHttpClient.NO_NET_ERROR_TIP = getAppContext().getString(R.string.network_error);
    }

    /**
     * Copies the professional database on a worker thread; the copy result is stored under
     * "professional_db", so a false result makes the copy run again on the next launch.
     */
    private void initDb() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                if(!SPUtils.getBoolean("professional_db", false)){
                    SPUtils.put("professional_db", EducationDbUtils.saveProfessinalDb(getAppContext()));
                }
            }
        }.start();
    }

    private void initDynamicDomain() {
        DynamicDomainManager.getInstance().init();
    }

    /**
     * Returns BaseApplication's global context, not the mContext field set in onCreate.
     */
    public static Context getAppContext() {
        return BaseApplication.getGlobalContext();
    }

    public static Resources getAppResources() {
        return sResources;
    }

    public List<ReleaseImageItem> getItemList() {
        return mImgItemList;
    }

    @Override
    public void onAppToForeground(Activity appForegroundActivity) {
        super.onAppToForeground(appForegroundActivity);
        // Every step below runs only for the job-seeker role; other roles only get the superclass
        // behaviour.
        if (BaseUtils.isApplyRole()) {
            // When logged in but running outside the main app process, the method sends a
            // diagnostic log and returns before the notification and screenshot observer are
            // touched.
            if (!TextUtils.isEmpty(Global.getSessionKey())) {
                String processName = BaseUtils.getCurProcessName(BaseApplication.getGlobalContext());
                if (!BaseUtils.isLPApp(processName)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("process_name", processName);
                    params.put("test_process", "后台切前台，但不是示例App进程");
                    BaseUtils.sendTestLog(params);
                    return;
                }
            }
            try {
                HashMap<String, String> otherParams = new HashMap<>();
                // Marks this as a non-cold start, which sets it apart from the cold-start log sent
                // in onCreate under the same event code.
                otherParams.put("APPStartupType", "otherStartup");
                otherParams.put("push_status", BaseUtils.isSystemPushOpen() ? "1" : "0");
                TDAnalyticsUtils.addLogRequest("S000015418", otherParams);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removes the ongoing new-user notification posted on the last switch to the
            // background, so it only stays visible while the app is in the background.
            NotificationManager mNM = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNM != null) {
                mNM.cancel(NEW_USER_PUSH);
            }

            if (!TextUtils.isEmpty(Global.getSessionKey())) {
                LPTLogClient.getInstance().uploadLPTLog("I000000001");
            }

            // Restarts the observer that onAppToBackground stopped.
            if (screenShotEventObserver != null) {
                screenShotEventObserver.startScreenShotObserver();
            }

        }
    }

    @Override
    public void onAppToBackground(Activity appBackgroundActivity) {
        super.onAppToBackground(appBackgroundActivity);
        if (BaseUtils.isApplyRole()) {
            // Called on every switch to the background, but showNewUserPush posts at most once per
            // user because it clears the user's flag.
            showNewUserPush();
            if (!TextUtils.isEmpty(Global.getSessionKey())) {
                LPTLogClient.getInstance().uploadLPTLog("O000000001");
            }
            if (screenShotEventObserver != null) {
                // Screenshots are not observed while the app is in the background.
                screenShotEventObserver.stopScreenShotObserver();
            }
        }
    }

    private void showNewUserPush() {
        // The key is the user id followed by "app_kind"; for user id "42" it reads "42app_kind",
        // and a missing value gives -1, which blocks the notification.
        int kind = SPUtils.getInt(Global.getUserId() + "app_kind", -1);
        if (Global.getNewUserPush(Global.getUserId()) && kind == 1 && !TextUtils.isEmpty(Global.getUserId())) {
            // The flag is cleared before posting, so later switches to the background skip this
            // block for the same user.
            Global.setNewUserPush(Global.getUserId(), false);
            NotificationManager mNM = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "new_user_push";
            // Notification channels exist only from API 26, so the channel is created only there
            // and before the builder uses its id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNM != null) {
                mNM.createNotificationChannel(new NotificationChannel(channelId, "新用户提醒", NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent intent = new Intent();
            intent.setClass(mContext, CommonWebViewActivity.class);
            intent.putExtra("redirectUrl", ConstantValue.SHOW_LENS_INTRO_NEW + "?imscid=R000012008");
            PendingIntent contentIntent;
            // From API 31 a PendingIntent must declare its mutability, so the flags differ by
            // platform version.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                //提供该flag（PendingIntent.FLAG_MUTABLE）是为了能修改Intent中putExtr、clipDate、action、data的内容，从而能进行额外传输内容的修改
                contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_MUTABLE);
            }
            // The notification is ongoing and not auto-cancelled, so it stays until
            // onAppToForeground cancels NEW_USER_PUSH; its title and text depend on
            // isShowPushDetail.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, channelId).setSmallIcon(R.drawable.icon).setAutoCancel(false)
                    .setContentTitle(NoticeManager.getInstance().isShowPushDetail() ? "隐藏技能开启!" : "你收到了新的消息")
                    .setContentText(NoticeManager.getInstance().isShowPushDetail() ? "大数据帮您洞悉职位背后的秘密" : "点击查看").setContentIntent(contentIntent).setOngoing(true)
                    .setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(getAppResources(), R.drawable.icon)).setDefaults(Notification.DEFAULT_VIBRATE);
            if (mNM != null) {
                mNM.notify(NEW_USER_PUSH, mBuilder.build());
            }

        }
    }

    /**
     * Returns the static FeatureModel field, so its value is shared across the process rather than
     * held by this instance.
     */
    public String getDelImUserType() {
        return FeatureModel.delImUserType;
    }

    public int getSearchHintIndex() {
        return searchHintIndex;
    }

    public void autoSetSearchHintIndex() {
        searchHintIndex++;
    }

    @Override
    public void onReceivePush(Context context, PushMsgBean message, IProcessResultListener listener) {
        ApplyLogUtils.i("onReceivePush: message：" + message);
        Gson gson = new Gson();
        // A null message is parsed as "", for which Gson returns null, and then neither the click
        // log nor the link branch runs.
        PushMsg pushMsg = (PushMsg) NBSGsonInstrumentation.fromJson(gson, message == null ? "" : message.getPayload(), PushMsg.class);
        // The click log is sent before any routing, for every push that carries a ti value.
        sendPushClickTLog(pushMsg);
        // A push that has a link is routed even during a video interview, because this check comes
        // before the interview check.
        if (pushMsg != null && pushMsg.cb != null && !TextUtils.isEmpty(pushMsg.cb.link)) {
            afterStartHomePageIfNeed(new ICommonCallback<Boolean>() {
                @Override
                public void onCommonCallback(Boolean compulsionStart) {
                    Activity topActivity = LPActivityStackManager.getInstance().getTopActivity();
                    // The top activity is read inside the callback, after the home page may have
                    // been started, so it can be the newly opened home page.
                    RouterManager.jumpTo(pushMsg.cb.link, topActivity);
                }
            });
        } else if (IMProviderManager.getInstance().isVideoInterviewing()) {
            ApplyLogUtils.i("onReceivePush: 当前正在视频面试中：不处理任何外链");
            if (!RoleApplication.getInstance().isAppOnForeground()) {
                ApplyLogUtils.i("onReceivePush: 当前正在视频面试中：不处理任何外链  当前在后台--带到前台");
                RoleUtils.moveAppToFront(LPActivityStackManager.getInstance().getTopActivity());
            }
        } else {
            // Pushes with no link outside a video interview, including a null pushMsg, are handed
            // to PushUtil.
            PushUtil.getInstance().processReceive(context, pushMsg);
        }
    }

    private void sendPushClickTLog(PushMsg pushMsg) {
        // Skips pushes without a ti; otherwise the pushKey is recorded both as a log request and
        // as an automatic push tlog.
        if (pushMsg != null && pushMsg.cb != null && !TextUtils.isEmpty(pushMsg.cb.ti)) {
            Map<String, String> params = new HashMap<>();
            params.put("pushKey", pushMsg.cb.ti);
            TDAnalyticsUtils.addLogRequest("", params);
            TDAnalyticsUtils.insertAutoTLogWithPushKey(pushMsg.cb.ti, PushEnum.PUSH, false);
        }
    }

    @Override
    public void onReceiveExternalLink(Context context, Uri uri, IProcessResultListener listener) {
        ApplyLogUtils.i("onReceiveExternalLink: uri：" + (uri == null ? "uri == null" : uri.toString()));

        // Unlike onReceivePush, the video-interview check runs inside the callback, after the home
        // page may already have been launched.
        afterStartHomePageIfNeed(new ICommonCallback<Boolean>() {
            @Override
            public void onCommonCallback(Boolean compulsionStart) {
                if (IMProviderManager.getInstance().isVideoInterviewing()) {
                    ApplyLogUtils.i("onReceiveExternalLink: 当前正在视频面试中：不处理任何外链");
                    if (!RoleApplication.getInstance().isAppOnForeground()) {
                        ApplyLogUtils.i("onReceiveExternalLink: 当前正在视频面试中：不处理任何外链  当前在后台--带到前台");
                        Activity topActivity = LPActivityStackManager.getInstance().getTopActivity();
                        RoleUtils.moveAppToFront(topActivity);
                    }
                } else {
                    Activity topActivity = LPActivityStackManager.getInstance().getTopActivity();
                    ApplyLogUtils.i("onReceiveExternalLink: topActivity：" + (topActivity == null ? "topActivity == null" : topActivity.getClass().getName()));
                    // With no activity on the stack the link is dropped; a null uri would be
                    // routed as "".
                    if (topActivity != null) {
                        RouterManager.jumpTo(uri == null ? "" : uri.toString(), topActivity);
                    }
                }
            }
        });
    }

    @Override
    public void onClickDesktopIcon() {
        ApplyLogUtils.i("onClickDesktopIcon: 求职端收到点击桌面启动事件");
        // Incomplete base info sends the user to the completion page, tagged with the login origin
        // only after a passport login in this process; otherwise the home page opens.
        if (UserInfoStore.isNeedCompleteBaseInfo()) {
            ApplyLogUtils.i("onClickDesktopIcon: 信息不完整，进入完善信息页");
            SchemeUtils.startAddSelfInformationActivity(isLoginUser ? "LoginAndRegisterActivity" : "");
        } else {
            ApplyLogUtils.i("onClickDesktopIcon: 信息完整，进入求职首页");
            SchemeUtils.startApplyHomeActivity();
        }
    }

    @Override
    public void onEmptyWakeUpEvent(String appId) {
        ApplyLogUtils.i("onEmptyWakeUpEvent: " + appId);

        // A wake-up without payload opens the home page unless a video interview is running, in
        // which case nothing happens.
        if (!IMProviderManager.getInstance().isVideoInterviewing()) {
            SchemeUtils.startApplyHomeActivity();
        }

    }

    @Override
    public boolean isNeedShowNotification(PushMsgBean message) {
        PushInfoBean pushInfo = RoleUtils.getPushInfoFromPushMsg(message);
        // Pushes whose cb.mt equals 99 follow the IM push switch; all others, including those
        // without push info, follow the general push switch.
        if (pushInfo != null && pushInfo.getCb() != null && pushInfo.getCb().getMt() == 99) {
            return NoticeManager.getInstance().canIMPush();
        }
        return NoticeManager.getInstance().canPush();


    }

    @Override
    public boolean isNeedPlaySound(PushMsgBean message) {
        // The sound decision ignores the message and depends only on the global sound setting.
        return NoticeManager.getInstance().isSoundOn();
    }

    @Override
    public boolean isVideoInterviewing() {
        return IMProviderManager.getInstance().isVideoInterviewing();
    }

    @Override
    public boolean isSupportCurrentLink(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (BaseUtils.equals("http", uri.getScheme()) || BaseUtils.equals("https", uri.getScheme())) {
            return true;
        }
        if (BaseUtils.equals("lptd", uri.getScheme()) && BaseUtils.equals("lp", uri.getHost())) {
            return true;
        }
        if (BaseUtils.equals("lptd", uri.getScheme()) && BaseUtils.equals("td", uri.getHost())) {
            return true;
        }
        return false;
    }

    @Override
    public void onInterceptNonSelfRoleLink(ILinkInterceptListener iLinkListener) {
        // The listener is kept so the role-switch screen can reach it through
        // getLinkInterceptListener after it opens.
        this.iLinkInterceptListener = iLinkListener;
        SchemeUtils.startSwitchToRecruitActivity();
    }

    @Override
    public void onInterceptNonSelfRolePush(IPushInterceptListener pushListener) {
        // Same as for links: the listener is kept for the role-switch screen and overwrites any
        // earlier one.
        this.iPushInterceptListener = pushListener;
        SchemeUtils.startSwitchToRecruitActivity();
    }

    @Override
    public boolean canSkipWholeAppStartNode() {
        // True when TabHomeFragmentActivity is already on the stack, which is exactly the case
        // where isNeedToHomePageBefore returns false.
        return LPActivityStackManager.getInstance().hasActivity(TabHomeFragmentActivity.class);
    }

    private void dispatchApplyModuleApplicationOnCreate(Application context) {
        // Each dispatch method walks its list in insertion order and skips null entries; an empty
        // list does nothing.
        if (!ListUtils.isEmpty(applyApplicationList)) {
            for (IApplicationLifeListener listener : applyApplicationList) {
                if (listener != null) {
                    listener.onCreate(context);
                }
            }
        }
    }

    private void dispatchApplyModuleApplicationOnTerminate() {
        if (!ListUtils.isEmpty(applyApplicationList)) {
            for (IApplicationLifeListener listener : applyApplicationList) {
                if (listener != null) {
                    listener.onTerminate();
                }
            }
        }
    }

    private void dispatchApplyModuleApplicationOnLowMemory() {
        if (!ListUtils.isEmpty(applyApplicationList)) {
            for (IApplicationLifeListener listener : applyApplicationList) {
                if (listener != null) {
                    listener.onLowMemory();
                }
            }
        }
    }

    private void dispatchApplyModuleApplicationOnTrimMemory(int level) {
        if (!ListUtils.isEmpty(applyApplicationList)) {
            for (IApplicationLifeListener listener : applyApplicationList) {
                if (listener != null) {
                    listener.onTrimMemory(level);
                }
            }
        }
    }

    private void dispatchApplyModuleApplicationOnConfigurationChanged(Configuration newConfig) {
        if (!ListUtils.isEmpty(applyApplicationList)) {
            for (IApplicationLifeListener listener : applyApplicationList) {
                if (listener != null) {
                    listener.onConfigurationChanged(newConfig);
                }
            }
        }
    }

    /**
     * Called when a login is handled; this instance is first in the list, so preloading starts
     * before the module listeners run.
     */
    public void dispatchApplyHandLogin() {
        if (!ListUtils.isEmpty(applyHandLoginListenerList)) {
            for (IApplyHandLoginListener listener : applyHandLoginListenerList) {
                if (listener != null) {
                    listener.onApplyHandLoginSuccess();
                }
            }
        }
    }

    private void afterStartHomePageIfNeed(final ICommonCallback<Boolean> startCallback) {
        // With the home page already on the stack, the callback runs at once with false and the
        // splash page is closed about 1000 ms later.
        if (!isNeedToHomePageBefore()) {
            ApplyLogUtils.i("afterStartHomePageIfNeed: 不需要先启动求职首页");
            startCallback.onCommonCallback(false);
            afterDelay(1000, new ICommonCallback<Boolean>() {
                @Override
                public void onCommonCallback(Boolean aBoolean) {
                    AppProviderManager.getInstance().closeSplashPage();
                }
            });
            return;
        }

        ApplyLogUtils.i("afterStartHomePageIfNeed: 需要先启动求职首页");
        // Otherwise the home page is started and the callback runs about 100 ms later with true,
        // giving the activity time to be created first.
        SchemeUtils.startApplyHomeActivity();
        afterDelay(100, new ICommonCallback<Boolean>() {
            @Override
            public void onCommonCallback(Boolean aBoolean) {
                startCallback.onCommonCallback(true);
            }
        });
    }

    private void afterDelay(final long time, final ICommonCallback<Boolean> afterDelayCallback) {
        // The Handler binds to the calling thread, so the caller needs a looper; the callback is
        // posted back to that thread after the worker has slept.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            afterDelayCallback.onCommonCallback(true);
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private boolean isNeedToHomePageBefore() {
        // The home page has to be started first whenever TabHomeFragmentActivity is not on the
        // activity stack.
        return !LPActivityStackManager.getInstance().hasActivity(TabHomeFragmentActivity.class);
    }

    @Override
    public void onPassportLoginSuccess(PassportLoginSuccessBean successBean) {
        ApplyLogUtils.i("onPassportLoginSuccess: passport登录成功：" + (successBean == null ? "successBean == null" : successBean));
        // Set before the login handling so the info-completion page and the preload triggered by
        // the login see the new value.
        isLoginUser = true;
        TDLogDiskManager.getInstance().updateUserId(UserInfoStore.getDynamicUserId());
        ApplyLoginManager.getInstance().handLogin(successBean);
        // Saves the agreement version with the value 1 after every successful passport login.
        new LoginModel().doSaveAgreementVersion(new SaveAgreementVersionParam(1));

        //通知TLog模块，登录成功
        TLogManager.getInstance().notifyLogin();
    }

    @Override
    public void onPassportLoginFail(PassportLoginFailBean failBean) {
        ApplyLogUtils.i("onPassportLoginFail: passport登录失败：" + (failBean == null ? "failBean == null" : failBean));
    }

    @Override
    public void onAppStartNode(Map<String, Object> params) {
        // Without a session key the login page opens and the node is left open here;
        // applyLoginNodeComplete is public so it can be completed later.
        if (TextUtils.isEmpty(UserInfoStore.getSessionKey())) {
            ApplyLogUtils.i("onAppStartNode: 求职端的登录节点：当前用户未登录--先登录");
            SchemeUtils.startLoginPage();
        } else {
            ApplyLogUtils.i("onAppStartNode: 求职端的登录节点：当前用户已登录");
            applyLoginNodeComplete();
        }
    }

    public void applyLoginNodeComplete() {
        ApplyLogUtils.i("applyLoginNodeComplete: 求职端的登录节点完成");
        // Reports the start node as complete with an empty key and no extra data.
        AppProviderManager.getInstance().completeItemAppStartNode("", null);
    }

    public void addMainPageCreateListener(IMainPageCreateListener listener) {
        // contains uses equals, so the same listener is never added twice, and a null listener can
        // be added only once.
        if (!mainPageCreateListenerList.contains(listener)) {
            mainPageCreateListenerList.add(listener);
        }
    }

    public void dispatchMainPageCreateEvent() {
        // Listeners are called in the order they were added, and null entries are skipped.
        if (!ListUtils.isEmpty(mainPageCreateListenerList)) {
            for (IMainPageCreateListener listener : mainPageCreateListenerList) {
                if (listener != null) {
                    listener.onMainPageCreate();
                }
            }
        }
    }

    public void dispatchSwitchToApplySuccessEvent() {
        if (!ListUtils.isEmpty(switchToApplySuccessListenerList)) {
            for (ISwitchToApplySuccessListener listener : switchToApplySuccessListenerList) {
                if (listener != null) {
                    listener.onSwitchToApplySuccess();
                }
            }
        }
    }

    public void onEventMainThread(BaseEvent event) {
        // Reached through the EventBus registration in initConfig; QUIT_LOGIN quits from the top
        // activity only while in the job-seeker role.
        if (BaseUtils.equals("QUIT_LOGIN", event.key)) {
            if (BaseUtils.isApplyRole()) {
                SettingsActivity.quit(LPActivityStackManager.getInstance().getTopActivity());
            }
        } else {
            BaseUtils.equals("VALIDATE_PASSWORD_ACTIVITY", event.key);
        }
    }

    public ILinkInterceptListener getLinkInterceptListener() {
        return iLinkInterceptListener;
    }

    public IPushInterceptListener getPushInterceptListener() {
        return iPushInterceptListener;
    }

    public void setLinkInterceptListener(ILinkInterceptListener iLinkInterceptListener) {
        this.iLinkInterceptListener = iLinkInterceptListener;
    }

    public void setPushInterceptListener(IPushInterceptListener iPushInterceptListener) {
        this.iPushInterceptListener = iPushInterceptListener;
    }

    @Override
    public void onApplyHandLoginSuccess() {
        // A completed login now has a session key, so the preload skipped during onCreate can run
        // here.
        preLoadData();
    }

    /**
     * 已登录时批量获取首页信息，提前加载数据
     */
    private void preLoadData() {
        // Preloading needs a session key; isLoginUser tells the batch request whether a passport
        // login happened in this process.
        if (!TextUtils.isEmpty(UserInfoStore.getSessionKey())) {
            ApplyBatchRequestUtils.processStartBatchRequest(isLoginUser);
        }
    }

    @Override
    public int onDispatchPriority() {
        // Returns the fixed value 300 as this listener's dispatch priority.
        return 300;
    }
}
