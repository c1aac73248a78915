/*
 * Abstract application base that sets up the shared SDK stack in each allowed process and then
 * hands over to subclasses. attachBaseContext keeps a static reference to the instance and
 * installs multidex. onCreate fetches the subclass's SDK listeners, asks isAllowedProcess whether
 * to continue, runs the module initializers in a fixed order and finally calls onSafeCreate. Many
 * initializers pass anonymous config objects that read from sdkConfigListener each time a getter
 * is called, so values such as the user id are looked up on demand rather than copied at startup.
 */
package com.calrero.td.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.aegislog.config.LPAegisLogCommonDataConfig;
import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.core.utils.LPProcessUtils;
import com.calrero.passport.Passport;
import com.calrero.passport.PassportConfig;
import com.calrero.pay.LPPay;
import com.calrero.pay.LPPayConfig;
import com.calrero.protect.SafetyDetection;
import com.calrero.protect.cofig.InitProtectConfig;
import com.calrero.router.core.LPRouter;
import com.calrero.swift.application.GrowIoException;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.httpclient.inters.ParamFilterListener;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.OnSDKConfigListener;
import com.calrero.td.base.sdk.push.OnSDKResponseListener;
import com.calrero.td.base.sdk.push.PushManager;
import com.calrero.td.base.utils.TDCrashUtils;
import com.calrero.td.base.utils.TDStoreUtils;
import com.calrero.toast.ToastUtils;
import com.calrero.widget.WidgetAppDelegate;
import com.ellaria.analytics.ITLogConfig;
import com.ellaria.analytics.LPAnalytics;
import com.ellaria.analytics.LPAnalyticsRequestFactory;
import com.ellaria.analytics.LPAutoTLog;
import com.ellaria.analytics.core.IGlobalConfig;
import com.ellaria.analytics.core.LPTLogClient;
import com.ellaria.analytics.util.CommonUtils;
import com.ellaria.area.LPAreaClient;
import com.ellaria.area.config.LPAreaHostConfig;
import com.ellaria.function.config.LPPositionHostConfig;
import com.ellaria.function.position.LPNewPositionClient;
import com.ellaria.industry.global.LPIndustriesHostConfig;
import com.ellaria.industry.global.LPNewIndustriesClient;
import com.ellaria.qcrashjava.interfaces.IExceptionHandler;
import com.ellaria.qrash.InitParams;
import com.ellaria.qrash.QCrash;
import com.ellaria.xid.manager.XIDComponentManager;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注意：如果 onCreate 崩溃，会导致app无法进入任何界面
 */
public abstract class LPBaseApplication extends MultiDexApplication {

    /**
     * Assigned in attachBaseContext and read by getApplication and by the gateway initializers; it
     * is null before attachBaseContext runs.
     */
    private static LPBaseApplication application;

    //sdk 回调
    private OnSDKConfigListener sdkConfigListener;
    /**
     * Passed on to PushManager in initPush together with the config listener.
     */
    private OnSDKResponseListener sdkResponseListener;

    /**
     * The hook runs before super.attachBaseContext, so it sees the context only through its
     * parameter; the static instance is set before MultiDex.install, and both happen before
     * onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // hook
        hookAttachBaseContext(base);
        super.attachBaseContext(base);
        application = this;
        // 安装 multidex
        MultiDex.install(this);
    }

    /**
     * The listeners are fetched before the process check, so getSDKConfigListener and
     * getSDKResponseListener are called in every process, including those that stop here.
     */
    @Override
    public void onCreate() {
        // hook
        hookOnCreate();
        super.onCreate();
        initSDKListener();

        // 只在允许的进程中初始化
        if (!isAllowedProcess(LPProcessUtils.getProcessName(android.os.Process.myPid()))) {
            // A process rejected by isAllowedProcess gets no base module setup and no onSafeCreate
            // call.
            return;
        }

        // 基础模块的初始化
        initLPModule();
        // 子类的初始化
        onSafeCreate();
    }

    /**
     * Must run before initLPModule: a null config listener makes initHttp throw a
     * NullPointerException as soon as it reads the client id.
     */
    private void initSDKListener() {
        sdkConfigListener = getSDKConfigListener();
        sdkResponseListener = getSDKResponseListener();
    }

    /**
     * The steps run in this order; the install time is stored before the analytics clients are set
     * up, and those clients read it back through their config getters.
     */
    private void initLPModule() {
        // 公共方法和类
        initCommTools();
        // 初始化安装时间
        initAppInstallTime();
        // sp存储
        initSPManager();
        // http
        initHttp();
        // 日志
        initAnalytics();
        // 控件
        initWidget();
        // 路由
        initRouter();
        // 生命周期
        initActivityStackManager();
        // toast
        initToast();
        // 开发框架其他日志
        initFrameworkLog();
        // IM
        initIm();
        // 推送
        initPush();
        // 用户中心
        initPassPort();
        // 支付
        initPay();
        // 安全检测
        initSafetyDetection();
        // xid埋点
        initXIDWidget();
        // 上报 CPU ABI
        sendCPUABI();
        //行业，地址，职位网关
        initIndustryAreaPositionGateway();
    }

    private void initAppInstallTime() {
        long time = TDStoreUtils.getAppInstallTime();
        // A stored value of zero or less is taken as never recorded, so only the first launch that
        // finds none writes the current time. For example, a first run reads 0 and stores now, and
        // a restart reads that value and skips the write.
        if (time <= 0) {
            TDStoreUtils.updateAppInstallTime(System.currentTimeMillis());
        }
    }

    private void initActivityStackManager() {
        LPActivityStackManager.getInstance().init(this);
    }

    /***
     * 初始化异常捕获策略
     */

    public void initQCrash() {
        // 初始化异常捕获策略
        InitParams params = new InitParams();
        // 仅 debug 包开启 java 异常捕获
        params.setOpenJavaCrash(isDebug());
        // 异常捕获后的回调
        params.setExceptionHandler(new IExceptionHandler() {
            // Only prints the thread and exception through TDCrashUtils; QCrash.init receives this
            // handler through params.
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // 打印异常信息
                TDCrashUtils.printCrashLog(thread, ex);
            }
        });
        // 初始化本地捕获策略
        QCrash.init(this, params);
    }

    private void initCommTools() {
        // 基础模块初始化
        CommToolAppDelegate.initContext(this);
    }

    private void initSPManager() {
        SharedPreferencesManager.createInstance(this);
    }

    /**
     * Client id, device type, sign info, app type and pool size are read once here. A
     * GrowIoException from initApplication is only printed, and the headers, cookie and parameter
     * filter below are still applied.
     */
    private void initHttp() {
        try {
            SwiftApplication.initApplication(
                    this,
                    sdkConfigListener.onHttpClientId(),
                    sdkConfigListener.onHttpDevType(),
                    sdkConfigListener.onHttpSingInfo(),
                    sdkConfigListener.onHttpAppType(),
                    null,
                    sdkConfigListener.onHttpThreadPoolSize());
        } catch (GrowIoException e) {
            e.printStackTrace();
        }
        SwiftApplication.initHttpHeaders(sdkConfigListener.onHttpHeader());
        SwiftCookieStore.getInstance().addCookie(sdkConfigListener.onHttpCookie());
        // The allowed parameter set is fetched from the listener on every call rather than cached
        // here.
        ParamHandler.setParamFilterListener(new ParamFilterListener() {
            @Override
            public Set<String> getAllowParams() {
                return sdkConfigListener.onHttpFilteredParam();
            }
        });
    }

    /**
     * Three logging clients are configured from the same sources: the install time from
     * TDStoreUtils, and the user id, user kind and business id from the listener. Each value is
     * read whenever a client calls the getter.
     */
    private void initAnalytics() {
        LPAnalytics.getDefault().init(this, new LPAnalyticsRequestFactory() {
            @Override
            public String getInstallationTime() {
                // The stored millisecond value becomes a decimal string; for example, a stored
                // 5000 becomes "5000".
                return TDStoreUtils.getAppInstallTime() + "";
            }

            @Override
            public String getUserId() {
                return sdkConfigListener.onUserId();
            }

            @Override
            public String getUserKind() {
                return sdkConfigListener.onUserKind();
            }

            @Override
            public String getV() {
                return sdkConfigListener.onTLogBISystemVersion();
            }

            @Override
            public String getB() {
                return sdkConfigListener.onTLogBusinessId();
            }

            @Override
            public boolean isDebug() {
                return LPBaseApplication.this.isDebug();
            }
        });
        LPTLogClient.getInstance().init(this, new IGlobalConfig() {
            @Override
            public String getBISystemVersion() {
                return sdkConfigListener.onTLogBISystemVersion();
            }

            @Override
            public String getBIBusinessID() {
                return sdkConfigListener.onTLogBusinessId();
            }

            @Override
            public String getInstallTime() {
                return TDStoreUtils.getAppInstallTime() + "";
            }

            @Override
            public String getUserId() {
                return sdkConfigListener.onUserId();
            }

            @Override
            public String getUserKind() {
                return sdkConfigListener.onUserKind();
            }
        });

        // The debug flag is set directly before init, whereas LPAnalytics asks its factory's
        // isDebug and LPTLogClient's config has no debug getter.
        LPAutoTLog.setIsDebug(isDebug());
        LPAutoTLog.getInstance().init(this, new ITLogConfig() {
            @Override
            public long getInstallTime() {
                // This config takes the install time as a raw long, while the two above take it as
                // a string.
                return TDStoreUtils.getAppInstallTime();
            }

            @Override
            public String getUserId() {
                return sdkConfigListener.onUserId();
            }

            @Override
            public String getUserKind() {
                return sdkConfigListener.onUserKind();
            }

            @Override
            public String getBusinessId() {
                return sdkConfigListener.onTLogBusinessId();
            }
        });
    }

    private void initWidget() {
        WidgetAppDelegate.initContext(this);
    }

    private void initRouter() {
        // The SP_AROUTER_CACHE preferences file is emptied before LPRouter.initRouter, so router
        // setup never starts from entries left in it by an earlier run.
        clearARouterCache();
        LPRouter.initRouter(this);
    }

    private void clearARouterCache() {
        SharedPreferences sp = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
        sp.edit().clear().apply();
    }

    private void initToast() {
        ToastUtils.init(this);
    }

    private void initFrameworkLog() {
    }

    /**
     * Registers the disk log SDK with a config whose getters read version, client id, device,
     * channel, app id and user data from the listener when asked; the domain is the fixed
     * DOMAIN_LP constant.
     */
    public void initLogDisk() {
        LPAegisLogManager.setIsDebug(isDebug());
        LPAegisLogManager.registerAegisLogSDK(this, new LPAegisLogCommonDataConfig() {
            @Override
            public String getVersion() {
                return sdkConfigListener.onAppVersionName();
            }

            @Override
            public String getVersionCode() {
                return sdkConfigListener.onAppVersionCode();
            }

            @Override
            public String getClientId() {
                return sdkConfigListener.onHttpClientId() + "";
            }

            @Override
            public String getDeviceUuid() {
                return sdkConfigListener.onDeviceUUid();
            }

            @Override
            public String getChannelcode() {
                return sdkConfigListener.onAppChannelCode();
            }

            @Override
            public String getAppId() {
                return sdkConfigListener.onLogDiskAppId();
            }

            @Override
            public String getDomain() {
                return TDBaseUrlConstants.DOMAIN_LP;
            }

            @Override
            public String getUserId() {
                return sdkConfigListener.onUserId();
            }
        });
    }

    private void initPassPort() {
        Passport.setDebug(isDebug());
        // The passport host and the basic host both point at the same gateway constant, and image
        // codes are requested as a dialog.
        Passport.init(getApplicationContext(), new PassportConfig() {
            @Override
            public String getPassportHost() {
                return TDBaseUrlConstants.GATE_WAY_API_BASE_PASSPORT;
            }

            @Override
            public String getBasicHost() {
                return TDBaseUrlConstants.GATE_WAY_API_BASE_PASSPORT;
            }

            @Override
            public boolean imageCodeUseDialog() {
                return true;
            }
        });
    }

    private void initPay() {
        // The long version code becomes the pay SDK's version string, so 120 becomes "120"; the
        // pay host comes from the listener.
        long versionCode = LPPackageUtils.getVersionCode(getApplicationContext());
        String appVersion = "" + versionCode;
        LPPayConfig config = new LPPayConfig(appVersion, sdkConfigListener.onPayHostUrl());
        LPPay.getInstance().resigter(config);
    }

    private void initSafetyDetection() {
        // Only simulator detection is turned on; root and debug detection return false, and their
        // callbacks do nothing.
        SafetyDetection.init(this, new InitProtectConfig() {

            @Override
            public void onSimulatorDetect(int errorCode) {
                try {
                    JSONObject envInfo = new JSONObject();
                    envInfo.put("isSimulator", errorCode + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRootDetect(int errorCode) {

            }

            @Override
            public void onDebugDetect(int errorCode) {

            }

            @Override
            public boolean setSimulatorDetect() {
                return true;
            }

            @Override
            public boolean setRootDetect() {
                return false;
            }

            @Override
            public boolean setDebugDetect() {
                return false;
            }
        });
    }

    private void initIm() {
        // The IM app type comes from the listener, while the last argument is a fixed string.
        LPChat.init(this, sdkConfigListener.onIMAppType(), "calrero_im");
    }

    private void initPush() {
        // Hands both subclass listeners to the push manager singleton.
        PushManager.getInstance().initPush(sdkConfigListener, sdkResponseListener);
    }

    private void initXIDWidget() {
        XIDComponentManager.getInstance().init(this);
    }

    private void sendCPUABI() {
        CommonUtils.sendCPUABI(this);
    }

    private void initIndustryAreaPositionGateway() {
        // The industry, area and position clients all use the same proxy host and the static
        // instance, which attachBaseContext has already set.
        LPNewIndustriesClient.getInstance().init(application, new LPIndustriesHostConfig() {
            @Override
            public String getHost() {
                return TDBaseUrlConstants.GATE_WAY_PROXY_INDUSTRY;
            }
        });

        LPAreaClient.getInstance().init(application, new LPAreaHostConfig() {
            @Override
            public String getHost() {
                return TDBaseUrlConstants.GATE_WAY_PROXY_INDUSTRY;
            }
        });

        LPNewPositionClient.getInstance().init(application, new LPPositionHostConfig() {
            @Override
            public String getHost() {
                return TDBaseUrlConstants.GATE_WAY_PROXY_INDUSTRY;
            }
        });
    }

    /**
     * Returns null if called before attachBaseContext has run in this process.
     */
    public static LPBaseApplication getApplication() {
        return application;
    }

    /**
     * 判断是否是 debug 包
     *
     * @return 是否为 debug 包
     */
    private boolean isDebug() {
        // Debug state comes from LPPackageUtils and drives Passport, the logging clients and, in
        // initQCrash, Java crash capture.
        return LPPackageUtils.isDebug();
    }

    /**
     * 子类指定运行的进程
     *
     * @param processName 当前进程名
     * @return true允许指定进程运行
     */
    public abstract boolean isAllowedProcess(String processName);

    /**
     * 子类指定回调
     */
    public abstract OnSDKConfigListener getSDKConfigListener();

    /**
     * Its result is handed to PushManager in initPush.
     */
    public abstract OnSDKResponseListener getSDKResponseListener();

    /**
     * HOOK 入口
     */
    protected void hookAttachBaseContext(Context base) {

    }

    /**
     * Runs before super.onCreate and before the process check, so it executes in every process.
     */
    protected void hookOnCreate() {

    }

    /**
     * 基础模块初始化完成后，子类的初始化入口
     */
    public abstract void onSafeCreate();

}
