/*
 * Coordinates app startup as a singleton. Registered start nodes run one at a time in list order
 * and share a parameter map. Once the chain ends or is skipped, a single wake-up event (push,
 * external link or desktop icon) goes to every registered wake-up listener. Callers register
 * listeners and a config, call initAppStartNode to reset and sort, then call runAppStartNode; each
 * node must report back through onAppItemStartNodeComplete for the chain to advance. A push that
 * arrives while the splash page must first open sets a pending flag, so the push is delivered at
 * the end of the node chain instead of immediately.
 */
package com.selvolia.recruit.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.been.PushMsgBean;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppStartNodeWholeConfig;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.interfaces.IProcessResultListener;
import com.calrero.td.base.interfaces.OnStartNodeAllCompleteListener;
import com.selvolia.recruit.activity.push.HuaWeiPushActivity;
import com.selvolia.recruit.activity.push.MiPushActivity;
import com.selvolia.recruit.activity.push.MzPushActivity;
import com.selvolia.recruit.activity.push.OppoPushActivity;
import com.selvolia.recruit.application.LPApplication;
import com.selvolia.recruit.net.param.UrlExchangeParam;
import com.selvolia.recruit.net.result.UrlExchangeResult;
import com.selvolia.recruit.utils.AppLog;
import com.selvolia.recruit.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppStartDispatchManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share the same lists, flags and current node.
     */
    private static AppStartDispatchManager instance = new AppStartDispatchManager();

    public static AppStartDispatchManager getInstance() {
        return instance;
    }

    /**
     * 所有app启动调度监听
     */
    private List<IAppWakeUpListener> appWakeUpListenerList = new ArrayList<>();

    /**
     * 所有app启动流程节点监听
     */
    private List<IAppStartNodeListener> appStartNodeListenerList = new ArrayList<>();

    /**
     * app启动流程 各节点配置
     */
    private IAppStartNodeWholeConfig appStartNodeConfig;

    /**
     * Holds values reported by finished nodes, under the keys they supply; the same map is handed
     * to every later node, so a node can read what earlier ones stored. A repeated key overwrites
     * the earlier value.
     */
    private Map<String, Object> paramMap = new LinkedHashMap<>();

    /**
     * 当前执行的app启动流程节点监听
     */
    private IAppStartNodeListener currentAppStartNode;

    /**
     * Launch intent kept from runAppStartNode; afterAppStartNode reads its action and data to
     * decide whether the launch came from a link.
     */
    private Intent intent;

    /**
     * Set when a push arrives but the splash page must open first; afterAppStartNode checks it
     * first, so the stored push takes precedence over link and icon launches.
     */
    private boolean isNeedDispatchPush;

    /**
     * Most recent push, kept so the deferred dispatch after the node chain can still deliver it.
     */
    private PushMsgBean lastPushMsgBean;

    /**
     * Notified only after the wake-up event has been dispatched.
     */
    private OnStartNodeAllCompleteListener completeListener;

    private AppStartDispatchManager() {

    }

    public void addAppWakeUpListener(IAppWakeUpListener appWakeUpListener) {
        if (!appWakeUpListenerList.contains(appWakeUpListener)) {
            appWakeUpListenerList.add(appWakeUpListener);
        }
    }

    public void addStartNodeListener(IAppStartNodeListener appStartNodeListener) {
        // Duplicates and nodes with a negative priority are silently dropped, so a node that
        // reports -1 never joins the chain.
        if (!appStartNodeListenerList.contains(appStartNodeListener) && appStartNodeListener.onDispatchPriority() >= 0) {
            appStartNodeListenerList.add(appStartNodeListener);
        }
    }

    public void setAppStartNodeConfig(IAppStartNodeWholeConfig appStartNodeConfig) {
        this.appStartNodeConfig = appStartNodeConfig;
    }

    public void initAppStartNode() {
        AppLog.i("initAppStartNode: 开始初始化");
        // Clearing the map and the current node makes the next run start again from the first node
        // with no values left from an earlier run.
        paramMap.clear();
        currentAppStartNode = null;
        // Sorting here fixes the order in which dispatchAppStartNode walks the list; nodes added
        // after this call stay unsorted until the next init.
        AppUtils.checkAppStartNodeListenerList(appStartNodeListenerList);
        AppUtils.sortStartNodeListenerList(appStartNodeListenerList);
        AppLog.i("initAppStartNode: 节点流程初始化完毕");
        printAppStartNodeList();
    }


    /***
     * 开始流程节点调度
     */
    public void runAppStartNode(Intent intent, OnStartNodeAllCompleteListener completeListener) {
        AppLog.i("runAppStartNode: 开始运行节点流程");
        // Kept in fields because the chain may end after this method returns, when the last node
        // reports back.
        this.intent = intent;
        this.completeListener = completeListener;
        dispatchAppStartNode();
    }

    public void onAppItemStartNodeComplete(String key, Object value) {
        AppLog.i("onAppItemStartNodeComplete: 当前节点：" + getAppStartNodeListenerInfo(currentAppStartNode) + "完成，进行下一节点");
        // A blank key or a null value is not stored, but the chain still advances.
        if (!TextUtils.isEmpty(key) && value != null) {
            paramMap.put(key, value);
        }
        // Finishing the last node ends the chain; otherwise the next node runs at once, so a chain
        // whose nodes all finish synchronously nests inside the first node's call.
        if (isLastStep()) {
            // 最后一个节点
            AppLog.i("onAppItemStartNodeComplete: 节点流程走完，准备启动");
            prepareAppStartNodeComplete();
        } else {
            moveToNextAppStartNode();
            dispatchAppStartNode();
        }
    }

    /**
     * 判断是不是最后一个 节点
     */
    private boolean isLastStep() {
        // Compares the current node's position with the last index. With three nodes, only index 2
        // matches 2; with no current node and an empty list, -1 equals -1 and the chain counts as
        // finished.
        return appStartNodeListenerList.indexOf(currentAppStartNode) == appStartNodeListenerList.size() - 1;
    }

    public void moveToNextAppStartNode() {
        // indexOf returns -1 when no node is current, so the next node chosen is index 0.
        int currentIndex = appStartNodeListenerList.indexOf(currentAppStartNode);
        // When already on the last node the index is pulled back by one, so the last node stays
        // current: with three nodes, index 2 becomes 1 and get(2) returns the same node.
        if (currentIndex >= appStartNodeListenerList.size() - 1) {
            currentIndex = appStartNodeListenerList.size() - 2;
        }
        currentAppStartNode = appStartNodeListenerList.get(currentIndex + 1);
        AppLog.i("runNextStartNode: 下一节点信息：" + getAppStartNodeListenerInfo(currentAppStartNode));
    }

    /**
     * 调度流程节点
     */
    private void dispatchAppStartNode() {
        // A config that allows skipping bypasses every node, even mid-chain, and goes straight to
        // the wake-up dispatch.
        if (appStartNodeConfig != null && appStartNodeConfig.canSkipWholeAppStartNode()) {
            AppLog.i("dispatchAppStartNode: 此时可以略过节点流程 直接分发事件 当前节点配置类：" + appStartNodeConfig.getClass().getName());
            prepareAppStartNodeComplete();
        } else {
            if (ListUtils.isEmpty(appStartNodeListenerList)) {
                AppLog.i("dispatchAppStartNode: appStartNodeListenerList的大小==0，无节点流程可走 准备启动");
                prepareAppStartNodeComplete();
            } else {
                // Only a fresh chain starts at the first node; otherwise the node chosen by
                // moveToNextAppStartNode runs.
                if (currentAppStartNode == null) {
                    AppLog.i("dispatchAppStartNode: 当前节点 == null，准备从头开始");
                    currentAppStartNode = appStartNodeListenerList.get(0);
                }
                AppLog.i("dispatchAppStartNode: 开始执行：" + getAppStartNodeListenerInfo(currentAppStartNode) + " 节点信息");
                // The node receives the shared map itself, not a copy, and must call
                // onAppItemStartNodeComplete when done or the chain stops here.
                currentAppStartNode.onAppStartNode(paramMap);
            }
        }
    }

    /**
     * 准备开始分发启动事件
     */
    private void prepareAppStartNodeComplete() {
        // The wake-up dispatch runs before the completion callback, so the listener is told only
        // after the push, link or icon event has been delivered.
        afterAppStartNode();
        if (completeListener != null) {
            AppLog.i("prepareAppStartNodeComplete: 回调节点流程全部完成");
            completeListener.onStartNodeAllComplete();
        }
    }

    /**
     * 节点流程走完  或者 可以跳过节点流程 直接执行
     */
    private void afterAppStartNode() {
        AppLog.i("afterAppStartNodeComplete: 流程节点结束");
        if (isNeedDispatchPush) {
            // push的优先级 ---> scheme外链的优先级 ---> 点击desktop哈的优先级
            AppLog.i("afterAppStartNodeComplete: 流程节点结束 -- push分发");
            dispatchPushDirect(null);
        } else if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            // intent不为null 且动作为VIEW 且data不为空 为外链唤醒
            AppLog.i("afterAppStartNodeComplete: 流程节点结束 -- 外链分发");
            // The data is parsed again from its string form; the exchange callback then decides
            // which Uri the listeners get.
            dispatchExternalLink(Uri.parse(intent.getData().toString()), null);
            // 将其置为空
            intent.setData(null);
        } else {
            AppLog.i("afterAppStartNodeComplete: 流程节点结束 -- 点击桌面启动");
            dispatchDesktopIconClick();
        }
    }

    /**
     * 当收到push消息时调用此方法
     * 需要时先启动splash页面
     */
    public void dispatchPush(PushMsgBean message, IProcessResultListener processResultListener) {
        AppLog.i("dispatchPush: message == " + message);
        // Stored before the branch so that the deferred path, which dispatches with no message
        // argument, can still reach this message.
        lastPushMsgBean = message;
        LPActivityStackManager.getInstance().printActivityList("AppModule");
        if (isNeedOpenSplashPage()) {
            // 需要启动splash页面
            AppLog.i("dispatchPush: 收到push 但此时需要先启动Splash页面");
            // Read later by afterAppStartNode once the node chain has run; the result listener
            // passed here is not kept, so the deferred dispatch passes null.
            isNeedDispatchPush = true;
            AppUtils.startSplashActivity();
        } else {
            AppLog.i("dispatchPush: 收到push 不用先启动Splash页面");
            dispatchPushDirect(processResultListener);
        }
    }

    /**
     * 判断当前是否需要打开splash页面
     */
    private boolean isNeedOpenSplashPage() {
        // The splash page is needed when the stack is empty or holds exactly one activity that is
        // one of the four push activity classes checked below; any other single activity, or two
        // or more activities, skips it.
        if (LPActivityStackManager.getInstance().isEmpty()) {
            AppLog.i("isNeedOpenSplashPage: activity栈为空, 需要打开splash页面");
            return true;
        } else {
            if (LPActivityStackManager.getInstance().getActivityCount() == 1) {
                AppLog.i("isNeedOpenSplashPage: activity栈只有1个activity");
                Activity topActivity = LPActivityStackManager.getInstance().getTopActivity();
                if (topActivity instanceof MiPushActivity) {
                    AppLog.i("isNeedOpenSplashPage: activity栈只有1个activity--且是MiPushActivity-需要打开splash页面");
                    return true;
                }
                if (topActivity instanceof HuaWeiPushActivity) {
                    AppLog.i("isNeedOpenSplashPage: activity栈只有1个activity--且是HuaWeiPushActivity-需要打开splash页面");
                    return true;
                }
                if (topActivity instanceof MzPushActivity) {
                    AppLog.i("isNeedOpenSplashPage: activity栈只有1个activity--且是MzPushActivity-需要打开splash页面");
                    return true;
                }
                if (topActivity instanceof OppoPushActivity) {
                    AppLog.i("isNeedOpenSplashPage: activity栈只有1个activity--且是OppoPushActivity-需要打开splash页面");
                    return true;
                }
            }
        }
        AppLog.i("isNeedOpenSplashPage: activity栈大于1个activity-不需要打开splash页面");
        return false;
    }

    /**
     * 分发push消息
     */
    private void dispatchPushDirect(IProcessResultListener processResultListener) {
        // An empty listener list returns before the pending flag is cleared, so a deferred push
        // stays pending until the next chain end.
        if (ListUtils.isEmpty(appWakeUpListenerList)) {
            AppLog.i("dispatchPushDirect: AppWakeListenerList is Empty--return");
            return;
        }
        AppLog.i("dispatchPushDirect: 开发分发push");
        for (IAppWakeUpListener listener : appWakeUpListenerList) {
            if (listener != null) {
                listener.onReceivePush(LPApplication.getApplication(), lastPushMsgBean, processResultListener);
            }
        }
        // Cleared only after every listener has been called, so the next chain end falls back to
        // link or icon dispatch.
        isNeedDispatchPush = false;
        AppLog.i("dispatchPushDirect: push分发结束");
    }

    /**
     * 分发外链消息
     */
    public void dispatchExternalLink(Uri uri, IProcessResultListener resultListener) {
        AppLog.i("dispatchExternalLink: 流程节点结束 -- 外链分发");
        // A null uri ends here and no listener is called.
        if (uri == null) {
            AppLog.i("dispatchExternalLink: 流程节点结束 -- 外链分发 uri == null 直接return");
        } else {
            AppLog.i("dispatchExternalLink: 流程节点结束 -- 外链分发：" + uri.toString());
            // Checked before the exchange, so no network request is made when no listener would
            // receive the result.
            if (ListUtils.isEmpty(appWakeUpListenerList)) {
                AppLog.i("dispatchExternalLink: AppWakeListenerList is Empty--return");
                return;
            }
            AppLog.i("dispatchExternalLink: 开发分发外链");
            // Listeners are called from the exchange callback, which may run after this method
            // returns; a failed exchange hands them null instead of the original uri.
            exchangeUrl(uri, new ICommonCallback<Uri>() {
                @Override
                public void onCommonCallback(Uri uri) {
                    for (IAppWakeUpListener listener : appWakeUpListenerList) {
                        if (listener != null) {
                            listener.onReceiveExternalLink(LPApplication.getApplication(), uri, resultListener);
                        }
                    }
                    AppLog.i("dispatchExternalLink: 外链分发结束");
                }
            });
        }
    }

    /**
     * 点击桌面icon唤醒app 事件分发
     */
    private void dispatchDesktopIconClick() {
        if (ListUtils.isEmpty(appWakeUpListenerList)) {
            AppLog.i("dispatchDesktopIconClick: AppWakeListenerList is Empty--return");
            return;
        }
        AppLog.i("dispatchDesktopIconClick: 开发分发桌面icon点击唤醒app事件");
        // Every non-null listener is told in registration order; none gets any data about the
        // launch.
        for (IAppWakeUpListener listener : appWakeUpListenerList) {
            if (listener != null) {
                listener.onClickDesktopIcon();
            }
        }
        AppLog.i("dispatchDesktopIconClick: 桌面icon点击唤醒app事件分发结束");
    }

    private void printAppStartNodeList() {
        if (ListUtils.isEmpty(appStartNodeListenerList)) {
            AppLog.i("printAppStartNodeList: -- 流程节点为空");
        } else {
            for (IAppStartNodeListener appStartNode : appStartNodeListenerList) {
                if (appStartNode != null) {
                    AppLog.i("printAppStartNodeList: -- " + getAppStartNodeListenerInfo(appStartNode));
                }
            }
        }
    }

    /**
     * Builds the log label from the class name and priority; a null node yields a fixed text
     * instead of throwing.
     */
    private String getAppStartNodeListenerInfo(IAppStartNodeListener appStartNodeListener) {
        if (appStartNodeListener == null) {
            return "该节点listener==null";
        } else {
            return "节点名称：" + appStartNodeListener.getClass().getName() + "  节点优先级：" + appStartNodeListener.onDispatchPriority();
        }
    }

    /**
     * 命中AppLink短链时调用接口换取转换后的链接，否则原样回调
     */
    private void exchangeUrl(Uri uri, final ICommonCallback<Uri> listener) {
        if (null == uri) {
            AppLog.i("exchangeUrl: uri == null");
            if (listener != null) {
                listener.onCommonCallback(null);
            }
            return;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        AppLog.i("exchangeUrl: scheme == " + scheme + "  host == " + host);
        if ((TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) && TextUtils.equals(host, "t.shortlink.example")) {
            AppLog.i("exchangeUrl: 命中了AppLink 需要做链接转换");
            StringBuilder sb = new StringBuilder();
            // The endpoint host comes from the shared domain constant, and the short link itself
            // is sent as the request parameter.
            sb.append("https://app-end.")
                .append(TDBaseUrlConstants.DOMAIN_LP)
                .append("/api/com.calrero.mobile.exchange-app-link");
            new NetOperate<UrlExchangeResult>(LPApplication.getApplication())
                .urlV1(sb.toString())
                .callBack(new NetOperate.SimpleRequestCallBack<UrlExchangeResult>() {
                    @Override
                    public void onResponse(UrlExchangeResult result) {
                        // A response counts as a success only when its data string is non-empty;
                        // that string is parsed into the Uri passed on.
                        if (result != null && result.data != null && !TextUtils.isEmpty(result.data)) {
                            AppLog.i("exchangeUrl: 命中了AppLink 需要做链接转换----转换接口调用成功：转换后的链接：" + result.data);
                            if (listener != null) {
                                listener.onCommonCallback(Uri.parse(result.data));
                            }
                        } else {
                            // An empty answer is treated like a request failure, and the callback
                            // still fires with null, so the caller always gets a callback.
                            AppLog.i("exchangeUrl: 命中了AppLink 需要做链接转换----转换接口调用失败：" + ((result == null) ? "result == null" : result.msg));
                            if (listener != null) {
                                listener.onCommonCallback(null);
                            }
                        }

                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy proxy) {
                        // Network errors also reach the callback with null.
                        AppLog.i("exchangeUrl: 命中了AppLink 需要做链接转换----转换接口调用失败：" + ((proxy == null) ? "proxy == null" : proxy.getMessage()));
                        if (listener != null) {
                            listener.onCommonCallback(null);
                        }
                    }
                }, UrlExchangeResult.class)
                .param(new UrlExchangeParam(uri.toString()))
                .doRequestV1();
        } else {
            // Links that do not match are returned synchronously, so listeners run before
            // dispatchExternalLink returns.
            if (listener != null) {
                listener.onCommonCallback(uri);
            }
        }
    }

}
