/*
 * Recruiter-side application delegate: a lazily created singleton that takes the host's lifecycle,
 * push, external-link, start-node and passport-login callbacks and routes them into this module's
 * managers. onCreate subscribes to the event bus, builds the main-thread handler and starts the
 * store. init then sets up the SDKs and registers the activity callbacks that fill the shared
 * static activityList. getTopActivity reads the last entry of that list, so push and link handling
 * return without acting until a tracked activity exists. The isBackground flag, set by the
 * foreground and background hooks, pairs enterLog with exitLog around each background period while
 * a session key exists.
 */
package com.calrero.recruit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.sellanor.EmoticonsDataManager;
import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.live.router.manager.recruit.TDLiveRecruitProviderManager;
import com.calrero.lovebridge.manager.BridgeAppProviderManager;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.recruit.activity.CertificationWebViewActivity;
import com.calrero.recruit.activity.ChatVideoActivity;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.activity.ToCActivity;
import com.calrero.recruit.base.ActivityTaskManager;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.base.store.StoreService;
import com.calrero.recruit.bean.PushMsg;
import com.calrero.recruit.bean.RecruitPushInfoBean;
import com.calrero.recruit.bean.model.UserLoginModel;
import com.calrero.recruit.net.param.SaveAccessPrivacyAgreementUpdate;
import com.calrero.recruit.util.APPConfig;
import com.calrero.recruit.util.AppDiffManager;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.LoginAfter;
import com.calrero.recruit.util.PrivacyAgreementUpdateDialogManager;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.RecruitUtils;
import com.calrero.recruit.util.RecruitmentPushManager;
import com.calrero.recruit.util.SequenceIdManager;
import com.calrero.recruit.util.TestingManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.im.RecruitEmoDataConfig;
import com.calrero.recruit.util.imwapper.util.ImAppContextHolder;
import com.calrero.recruit.util.imwapper.util.LocalImageUtil;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.redpoint.RedPointManager;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.role.interfaces.IExternalLinkConfig;
import com.calrero.role.interfaces.ILinkInterceptListener;
import com.calrero.role.interfaces.IPushConfig;
import com.calrero.role.interfaces.IPushInterceptListener;
import com.calrero.swift.ad.AddOptions;
import com.calrero.swift.ad.LPAdSDKManager;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.been.PushMsgBean;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.DefaultApplicationLifeListenerImpl;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppStartNodeWholeConfig;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.interfaces.IPassportLoginListener;
import com.calrero.td.base.interfaces.IProcessResultListener;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.sdk.SDKConstant;
import com.calrero.td.base.sdk.channel.ChannelOPManager;
import com.calrero.td.base.sdk.passport.PassportLoginFailBean;
import com.calrero.td.base.sdk.passport.PassportLoginSuccessBean;
import com.calrero.td.base.sdk.talkingdata.TalkingDataManager;
import com.calrero.webview.LPWebViewHolder;
import com.share.PlatformConfig;
import com.ellaria.analytics.LPAutoTLog;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.uicomponent.utils.ColorBrandUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecruitApplication extends DefaultApplicationLifeListenerImpl implements IExternalLinkConfig, IPushConfig, IAppStartNodeListener, IAppStartNodeWholeConfig, IAppWakeUpListener, IPassportLoginListener {

    /**
     * Receives the listener handed to onInterceptNonSelfRoleLink before ToCActivity is started,
     * and is public so other classes can reach it through the singleton.
     */
    public ILinkInterceptListener mLinkInterceptListener;
    /**
     * Receives the listener handed to onInterceptNonSelfRolePush, set just before ToCActivity is
     * started.
     */
    public IPushInterceptListener mPushInterceptListener;
    /**
     * volatile so the double-checked locking in getInstance never exposes a half-constructed
     * instance to another thread.
     */
    private static volatile RecruitApplication mInstance;
    private final String TAG = "AskSky";
    /**
     * Created in onCreate; post, postDelayed and cancel all dereference it, so they need onCreate
     * to have run first.
     */
    private static MyHandler mHandler;
    /**
     * Assigned in init; initLPAd and the QUIT_LOGIN branch of onEventMainThread use it, so they
     * depend on init having run.
     */
    private Application mApp;//app上下文
    /**
     * Set to true in init and not cleared anywhere in this class.
     */
    private boolean mHasInit;
    /**
     * Created and started in onCreate, and stopped in both onTerminate and onDestroy.
     */
    private StoreService mStore;
    /**
     * Ordered by creation time: the lifecycle callbacks append on create and remove on destroy, so
     * the last entry is the most recently created live activity, not necessarily the one on
     * screen.
     */
    private static final List<Activity> activityList = new ArrayList<>();//维护活动列表

    /**
     * Registers the ad client with options whose getUserId reads REUserInfoManager on each call,
     * so the ad SDK sees the current user rather than the one present at registration. It uses
     * mApp, so init must run first.
     */
    public void initLPAd(){
            LPAdSDKManager.initAddClient(mApp, new AddOptions() {
                @Override
                public String getHost() {
                    return TDBaseUrlConstants.GATE_WAY_HOST_BAI_ZHONG;
                }

                @Override
                public String getUserId() {
                    return REUserInfoManager.getInstance().getUserId();
                }
            });
    }
    /**
     * 必须要实现单例模式
     * 私有化构造方法
     */
    private RecruitApplication() {

    }


    /**
     * 全局获取单例的方法
     *
     * @return 返回单例实例
     */
    public static RecruitApplication getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (RecruitApplication.class) {
                if (mInstance == null) {
                    mInstance = new RecruitApplication();
                }
            }
        }
        return mInstance;
    }

    public boolean getHasInit() {
        return mHasInit;
    }

    /***
     * application启动
     *
     * @param application
     */
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // Registration makes onEventMainThread receive BaseEvent posts, including the QUIT_LOGIN
        // logout signal.
        EventBus.getDefault().register(this);
        mHandler = new MyHandler();
        mStore = new StoreService(application);
        mStore.onStart();
        // Resume support is initialised here in onCreate, earlier than the readStatus cache that
        // init sets up later.
        initResumeFunction();
    }

    /**
     * 获取简历初始化
     */
    private void initResumeFunction(){
        RecruitResumeManager.getInstance().init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LocalImageUtil.reset();
        mStore.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LocalImageUtil.reset();
    }

    /**
     * 进行app上下文等初始化工作
     *
     * @param application app上下文
     */
    @Override
    public void init(Application application) {
        super.init(application);
        // Hands this object to the bridge as the whole-start-node config, which is how
        // canSkipWholeAppStartNode gets consulted.
        BridgeAppProviderManager.getInstance().setAppStartNodeWholeConfig(this);
        if (LPPackageUtils.isDebug()) {
            LPChat.setDebug(true);
        }

        // The flag is set before the rest of the setup, so getHasInit reports true even if a later
        // step in this method throws.
        mHasInit = true;
        mApp = application;
        CommToolAppDelegate.initContext(application);
        ImAppContextHolder.initContext(application);

        // The single-B build overwrites the WeChat ids before setWeixin reads them below, so these
        // assignments must stay ahead of that call.
        if (Utils.isSingleB()) {
            Global.APP_ID = "YOUR_WX_APP_ID";
            Global.WX_SECRET = "";
            SDKConstant.LP_WX_ID = "YOUR_WX_APP_ID";
        }
        PlatformConfig.setWeixin(Global.APP_ID, Global.WX_SECRET);

        REUserInfoManager.getInstance().init();
        // Activities created before this registration are never added to activityList, so
        // getTopActivity and the push and link handlers cannot see them.
        application.registerActivityLifecycleCallbacks(callbacks);
        RedPointManager.getInstance().init(getContext());

        // The repeat-request window is 300 only while the prevent_duplicate test switch is on, and
        // otherwise 0. The request timeout below is 1000 * 20 = 20000.
        BaseHttpClient.setRepeatReqTime(TestingManager.isTesting("prevent_duplicate") ? 300 : 0);
        BaseHttpClient.setTIMEOUT(1000 * 20); // 请求超时时间

        LPWebViewHolder.init(application);
        // The app id is set on the log config first, so the enterLog entry that follows is tagged
        // with it.
        initAegisLog();
        enterLog();
        //初始化readStatus缓存
        RecruitResumeManager.getInstance().readStatusCacheHelperInit(application);
        // The OAID arrives asynchronously, so log entries sent before its callback fires are sent
        // without it.
        setOAID();

        //直播间
        TDLiveRecruitProviderManager.getInstance().provideApplicationLifeListener().onCreate(application);
        ColorBrandUtil.setBrandColor(getContext(),2);
        //初始化表情库配置
        EmoticonsDataManager.getInstance().init(RecruitApplication.getContext(),new RecruitEmoDataConfig());
    }

    private void setOAID() {
        // The callback writes whatever string the async lookup returns straight into the common
        // log config.
        TalkingDataManager.getInstance().getOAIDAsync(new ICommonCallback<String>() {
            @Override
            public void onCommonCallback(String s) {
                LPAegisLogManager.getCommonConfigl().setOaId(s);
            }
        });
    }

    private void initAegisLog() {
        // Skips the app id when the common log config is not available.
        if (LPAegisLogManager.getCommonConfigl() != null){
            LPAegisLogManager.getCommonConfigl().setAppId("A0002");
        }
    }

    /**
     * 获取app上下文
     *
     * @return
     */
    public static Context getContext() {
        // Resolves through the singleton to the application held by the parent class, so it is
        // usable from static code anywhere in the module.
        return getInstance().getApplication();
    }


    /**
     * 创建图片路径
     */
    public String getImgPath() {
        // Builds a name from the current millisecond clock; for example, a clock value of 1234
        // gives "/1234.jpg". Two calls in the same millisecond return the same path.
        return "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 接受push的通知
     *
     * @param context
     * @param pushMsgBean
     * @param listener
     */
    @Override
    public void onReceivePush(Context context, PushMsgBean pushMsgBean, IProcessResultListener listener) {
        Log.d(TAG, "onReceivePush:" + pushMsgBean.toString());
        // Despite its name, this is the most recently created tracked activity, which is used as
        // the context for any relaunch.
        Activity bottomActivity = getTopActivity();
        boolean isAlready = false; // true:拉去回来activity已存在 false:activity不存在
        // Looks for a live home activity so the home screen is relaunched only when none exists.
        if (!ListUtils.isEmpty(activityList)) {
            for (Activity activity : activityList) {
                if (activity instanceof RecruitmentTabHomeActivity) {
                    isAlready = true;
                    break;
                }
            }
        }

        // With no tracked activity, or while certification is in progress, the method returns
        // without notifying the listener.
        if (bottomActivity == null) {
            return;
        }
        //如果正在认证中，不处理推送消息
        if (Global.isCertificating()) {
            return;
        }
        if (!isAlready) {
            Intent intent = new Intent(bottomActivity, RecruitmentTabHomeActivity.class);
            // NEW_TASK with CLEAR_TOP brings up the home screen, clearing any activities above an
            // existing instance in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bottomActivity.startActivity(intent);
        }

        // The payload is parsed and handed to the push manager whether or not the home screen was
        // just started. The splash page is then closed so the target screen is visible.
        PushMsg pushMsg = GsonUtils.jsonToBean(pushMsgBean.getPayload(), PushMsg.class);
        RecruitmentPushManager.processIntent(pushMsg);
        BridgeAppProviderManager.getInstance().closeSplashPage();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /***
     * 打开外部link
     *
     * @param context
     * @param uri
     * @param linkListener
     */
    @Override
    public void onReceiveExternalLink(Context context, Uri uri, IProcessResultListener linkListener) {
        // A null uri is logged with placeholder text but still passed to SchemeManager.
        Log.d(TAG, "onReceiveExternalLink:" + (uri == null ? "空！" : uri.toString()));
        // Without any tracked activity there is no context for the scheme, so the link is dropped
        // and the listener is not called.
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        SchemeManager.getInstance().execute(activity, uri);
        BridgeAppProviderManager.getInstance().closeSplashPage();
        if (linkListener != null) {
            linkListener.onSuccess();
        }
    }

    /**
     * 点击icon
     */
    @Override
    public void onClickDesktopIcon() {
        Log.i(TAG, "onClickDesktopIcon: 点击桌面启动招人端");
    }

    /**
     * 招人端统一登录节点
     *
     * @param map
     */
    @Override
    public void onAppStartNode(Map<String, Object> map) {
        // Config is initialised first. An empty session key means no login, so the one-key login
        // page opens. Otherwise the start node is completed only after toRecruit reports
        // loadComplete.
        APPConfig.init();
        if (TextUtils.isEmpty(UserStore.getSessionKey())) {//当前用户未登陆
            Log.i(TAG, "onAppStartNode: 招人端的登录节点：当前用户未登录--先登录");
            BridgeLoginProviderManager.getInstance().startOneKeyLoginPage();
        } else {//当前用户已经登陆
            Log.i(TAG, "onAppStartNode: 招人端的登录节点：当前用户已登录");
            RecruitDispatchManager.toRecruit(getContext(), new RecruitDispatchManager.ToRecruitListener() {
                @Override
                public void loadComplete() {
                    Log.i(TAG, "applyLoginNodeComplete: 招人端的登录节点完成");
                    // Completing the node before LoginAfter.init lets the host continue startup
                    // while post-login work begins.
                    BridgeAppProviderManager.getInstance().completeItemAppStartNode("", null);
                    LoginAfter.init();
                }
            });
        }
    }

    /**
     * passport直接登录成功回调方法
     *
     * @param passportBean
     */
    @Override
    public void onPassportLoginSuccess(PassportLoginSuccessBean passportBean) {
        // Tags the log config with the passport user id before any request or log goes out for
        // this login.
        if (LPAegisLogManager.getCommonConfigl() != null){
            LPAegisLogManager.getCommonConfigl().setUserId(PassportUserStore.getDynamicUserId());
        }
        // Reports privacy agreement version 1 as accepted for the newly logged-in user.
        ENet.OnlyParamRequest(new SaveAccessPrivacyAgreementUpdate(1), "/api/com.calrero.pupa.public.save-agreement-version");
        LPAutoTLog.getInstance().notifyLoginState(LPAutoTLog.LOGIN_STATE_LOGIN);
        Log.i(TAG, "passport: 招人端的登录节点：当前用户已登录成功");
        RecruitDispatchManager.toRecruit(getContext(), new RecruitDispatchManager.ToRecruitListener() {
            @Override
            public void loadComplete() {
                Log.i(TAG, "applyLoginNodeComplete: 招人端的登录节点完成");
                BridgeAppProviderManager.getInstance().completeItemAppStartNode("", null);
                // The session key is stored before enterLog, because enterLog sends nothing while
                // the key is empty.
                Global.setSessionKey("session_key");
                LoginAfter.init();
                enterLog();
            }
        });
        // Only the ap_hu channel reports to ChannelOPManager: registerHW for a new registration,
        // LoginHW otherwise.
        if ("ap_hu".equals(Utils.getChannelCode(LPBaseApplication.getApplication()))) {
            if (passportBean.isNewRegister()) {
                ChannelOPManager.getInstance().registerHW();
            } else {
                ChannelOPManager.getInstance().LoginHW();
            }
        }
    }

    /**
     * passport登录失败回调方法
     *
     * @param passportBean
     */
    @Override
    public void onPassportLoginFail(PassportLoginFailBean passportBean) {
    }

    /**
     * 是否显示通知
     *
     * @param pushMsgBean
     * @return
     */
    @Override
    public boolean isNeedShowNotification(PushMsgBean pushMsgBean) {
        // A null bean or a payload that does not parse suppresses the notification.
        if (pushMsgBean == null) {
            return false;
        }
        RecruitPushInfoBean info = GsonUtils.jsonToBean(pushMsgBean.getPayload(), RecruitPushInfoBean.class);
        if (info == null) return false;
        // With a valid time window and push type 99, both the chat-message setting and the message
        // switch must be on. For example, chat off and messages on gives false. Any other push
        // needs only the message switch.
        if (REUserInfoManager.getInstance().isTimeValid() && info.getPushType() == 99) {
            return REUserInfoManager.getInstance().getChatMessage() && REUserInfoManager.getInstance().isMessageOn();
        } else {
            return REUserInfoManager.getInstance().isMessageOn();
        }
    }

    /**
     * 是否需要播放声音
     *
     * @param pushMsgBean
     * @return
     */
    @Override
    public boolean isNeedPlaySound(PushMsgBean pushMsgBean) {
        // Sound requires both the valid time window and the sound switch; the push itself is not
        // inspected.
        return REUserInfoManager.getInstance().isTimeValid() && REUserInfoManager.getInstance().isSoundOn();
    }

    /**
     * 是否再视频面试界面
     *
     * @return
     */
    @Override
    public boolean isVideoInterviewing() {
        // Reads the static flag kept by ChatVideoActivity.
        return ChatVideoActivity.isVideo;
    }

    /**
     * 拦截非招人端的push
     *
     * @param intercept
     */
    @Override
    public void onInterceptNonSelfRolePush(IPushInterceptListener intercept) {
        // The listener is stored before ToCActivity starts. NEW_TASK is needed because the start
        // uses the application context rather than an activity.
        mPushInterceptListener = intercept;
        Intent intent = new Intent(getContext(), ToCActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IS_LINK", true);
        getContext().startActivity(intent);
    }


    @Override
    public boolean isSupportCurrentLink(Uri uri) {
        return uri != null && ("lpre".equals(uri.getScheme()) ||
                "http".equals(uri.getScheme()) ||
                "https".equals(uri.getScheme()) ||
                uri.toString().contains("lptd://td/openwith/11") ||
                uri.toString().contains("lptd://td/wakeUp"));
    }

    /**
     * 拦截非招人端的link
     *
     * @param link
     */
    @Override
    public void onInterceptNonSelfRoleLink(ILinkInterceptListener link) {
        // Same hand-off as the push intercept: the listener is stored, then ToCActivity starts in
        // a new task with IS_LINK set.
        mLinkInterceptListener = link;
        Intent intent = new Intent(getContext(), ToCActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IS_LINK", true);
        getContext().startActivity(intent);
    }

    /**
     * 获取栈顶activity
     *
     * @return
     */
    public Activity getTopActivity() {
        // Returns null when nothing is tracked, which callers treat as no activity to act from.
        if (ListUtils.isEmpty(activityList)) {
            return null;
        }
        return activityList.get(activityList.size() - 1);
    }

    /***
     * 获取活动列表
     *
     * @return
     */
    public static List<Activity> getActivityList() {
        return activityList;
    }


    /**
     * 是否略过统一登录
     *
     * @return true:跳过统一登录 false:不跳过统一登录
     */
    @Override
    public boolean canSkipWholeAppStartNode() {
        //已经进入招聘首页或认证页面时跳过
        if (getActivityList() != null && getActivityList().size() > 0) {
            // Skips the whole start node when any tracked activity is the recruitment home or the
            // certification web page. Order in the list does not matter.
            boolean isShowRecruitment = false;
            for (int i = 0; i < getActivityList().size(); i++) {
                if (getActivityList().get(i) instanceof RecruitmentTabHomeActivity) {
                    isShowRecruitment = true;
                }
                if (getActivityList().get(i) instanceof CertificationWebViewActivity) {
                    isShowRecruitment = true;
                }
            }
            if (isShowRecruitment) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAppToForeground(Activity activity) {
        super.onAppToForeground(activity);
        // The super hook always runs, but the recruiter-specific work below only runs while the
        // recruiter role is active.
        if (!RecruitUtils.isRecruitRole()) return;
        //进入前台
        if (isBackground) {
            enterLog();
            isBackground = false;
        }
        Utils.initRecruitAccess(activity);
        String activityName = activity.getLocalClassName();
        // Returns on the splash activity before auto-login, the certification check and the
        // privacy dialog, so those wait for the next foreground activity.
        if (activityName.equals("activity.LPSplashActivity")) {
            return;
        }
        // Auto-login and the certification check need both a user id and a session key.
        if (!TextUtils.isEmpty(REUserInfoManager.getInstance().getUserId())
                && !TextUtils.isEmpty(Global.getSessionKey())) {
            UserLoginModel.autoLogin(activity);
            //判断用户是否通过实名认证
            RecruitUtils.checkUserCertify(activity);
        }
        // 检查是否需要更新隐私政策
        PrivacyAgreementUpdateDialogManager privacyAgreementUpdateDialogManager = new PrivacyAgreementUpdateDialogManager(activity);
        // The privacy-policy check and the config refresh run on every recruiter foreground that
        // is not the splash screen, logged in or not.
        privacyAgreementUpdateDialogManager.check();
        AppDiffManager.get().updateConfig();

    }


    @Override
    public void onAppToBackground(Activity activity) {
        super.onAppToBackground(activity);
        if (!RecruitUtils.isRecruitRole()) return;
        // Setting the flag lets the next foreground send enterLog; exitLog itself still needs a
        // session key to send anything.
        isBackground = true;
        exitLog();
    }

    /**
     * Application销毁
     */
    public void onDestroy() {
        // The exit log is sent before the store is stopped and the per-app config is reset.
        exitLog();
        mStore.onDestroy();
        AppDiffManager.get().reset();
    }

    /**
     * 进入前台日志
     */
    private void enterLog() {
        // Sends the start event with a start sequence id only while logged in; exitLog is the
        // matching end event.
        if (!TextUtils.isEmpty(Global.getSessionKey())) {
            SequenceIdManager.SequenceId sequenceId = SequenceIdManager.getStartSeqId();
            LPTLogManager.getInstance().sendTlogC("", "", "C000165112", sequenceId);
        }
    }

    /***
     * 退出前台统计日志
     */
    private void exitLog() {
        if (!TextUtils.isEmpty(Global.getSessionKey())) {
            SequenceIdManager.SequenceId sequenceId = SequenceIdManager.getEndSeqId();
            LPTLogManager.getInstance().sendTlogC("", "", "C000165115", sequenceId);
        }
    }

    /**
     * 在主线程的消息队列里加入一条信息
     *
     * @param object 信息
     */
    public static void post(Runnable object) {
        // Uses what 0, so cancel(0) also removes every pending task queued through this overload
        // or postDelayed without a what.
        post(object, 0);
    }

    /**
     * The Runnable travels in obj and what serves only as a tag for cancel. Tasks are not
     * deduplicated, so posting the same Runnable twice runs it twice.
     */
    public static void post(Runnable object, int whit) {
        Message message = new Message();
        message.obj = object;
        message.what = whit;
        mHandler.sendMessage(message);
    }

    /**
     * 在主线程的消息队列里加入一条信息，并在delayMillis后执行
     *
     * @param object      信息
     * @param delayMillis 延迟多久执行
     */
    public static void postDelayed(Runnable object, long delayMillis) {
        // Delayed counterpart of post; its default what of 0 shares the cancel tag with post.
        postDelayed(object, delayMillis, 0);
    }

    /**
     * Tagging with what lets a caller drop a pending delayed task through cancel before it runs.
     */
    public static void postDelayed(Runnable object, long delayMillis, int what) {
        Message message = new Message();
        message.obj = object;
        message.what = what;
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * 移除消息队列中指定what的信息
     *
     * @param what 要移除的信息类型
     */
    public static void cancel(int what) {
        // Removes only tasks still waiting in the queue; a task already running is not affected.
        mHandler.removeMessages(what);
    }

    /**
     * 当前是否后台
     */
    private boolean isBackground;

    public boolean isBackground() {
        return isBackground;
    }

    /**
     * Gives other classes the shared handler, which is null until onCreate runs.
     */
    public static MyHandler getHandler() {
        return mHandler;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs tasks on the looper of the thread
     * that called onCreate.
     */
    public static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception, including a non-Runnable obj, is caught and printed, so one failing
            // task does not stop the handler from running later messages.
            try {
                Runnable runnable = (Runnable) msg.obj;
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onEventMainThread(BaseEvent event) {
        // Events are ignored outside the recruiter role, and only the QUIT_LOGIN key triggers a
        // logout, with reason BY_OTHERS.
        if (!RecruitUtils.isRecruitRole() || event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.key)) {
            if ("QUIT_LOGIN".equals(event.key)) {
                LPUtilities.quitLogin(mApp, LogoutReason.BY_OTHERS);
            }
        }
    }

    @Override
    public int onDispatchPriority() {
        return 400;
    }

    /**
     * 维护活动列表的生命周期回调
     */
    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {


        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Appended on creation, which is what makes the last entry the newest activity for
            // getTopActivity.
            activityList.add(activity);
            ActivityTaskManager.getInstance().onActivityCreated(activity, bundle);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityTaskManager.getInstance().onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityTaskManager.getInstance().onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityTaskManager.getInstance().onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityTaskManager.getInstance().onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            ActivityTaskManager.getInstance().onActivitySaveInstanceState(activity, bundle);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing on destroy keeps finished activities out of the push, link and skip checks.
            activityList.remove(activity);
            ActivityTaskManager.getInstance().onActivityDestroyed(activity);
        }
    };

    @Override
    public void onEmptyWakeUpEvent(String testParam) {
    }
}
