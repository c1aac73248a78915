/*
 * Routes app lifecycle, wake-up, login and start-node events to handlers chosen by the user's
 * saved role. On init it registers itself with the bridge managers and loads the saved role. It
 * then sets a global role code that HTTP requests read, picks listener implementations for the
 * recruit or apply role, and replays onCreate to the chosen lifecycle listener. Pushes and
 * external links are first checked for validity and role by utility classes, then forwarded to the
 * role's wake-up listener or reported as empty wake-up events. State shared across calls is
 * currentRole plus four delegate listeners, which stay null until updateListenerByRole assigns
 * them.
 */
package com.calrero.role;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.lovebridge.manager.BridgeAppProviderManager;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.role.bean.PushInfoBean;
import com.calrero.role.bean.RoleBean;
import com.calrero.role.bean.RoleBeanFactory;
import com.calrero.role.externallink.ExternalLinkProcessUtils;
import com.calrero.role.interfaces.IJudgeRoleListener;
import com.calrero.role.manager.ApplyRoleProviderManager;
import com.calrero.role.manager.RecruitRoleProviderManager;
import com.calrero.role.norole.NoRoleAppWakeUpListenerImpl;
import com.calrero.role.push.PushProcessUtils;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.role.utils.RoleLog;
import com.calrero.role.utils.RolePushUtils;
import com.calrero.role.utils.RoleStoreUtils;
import com.calrero.role.utils.RoleUtils;
import com.calrero.swift.httpclient.inters.impl.AppRoleListener;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.push.listener.PushType;
import com.calrero.td.base.been.AppRoleType;
import com.calrero.td.base.been.PushMsgBean;
import com.calrero.td.base.interfaces.DefaultApplicationLifeListenerImpl;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.interfaces.IPassportLoginListener;
import com.calrero.td.base.interfaces.IProcessResultListener;
import com.calrero.td.base.sdk.passport.PassportLoginFailBean;
import com.calrero.td.base.sdk.passport.PassportLoginSuccessBean;

import java.util.Map;

public class RoleApplication extends DefaultApplicationLifeListenerImpl implements IAppStartNodeListener, IAppWakeUpListener, IPassportLoginListener {
    /**
     * Loaded from shared preferences in initCurrentRole and may be null when nothing was saved;
     * the log lines and RoleBeanUtils checks are all fed this value directly.
     */
    private RoleBean currentRole;

    /**
     * Role-specific delegates; the forwarding methods below null-check each one, so until
     * updateListenerByRole runs, or when there is no role, only the superclass behaviour happens.
     */
    private IApplicationLifeListener iRoleApplicationLifeListener;
    private IAppWakeUpListener iAppWakeUpListener;
    private IPassportLoginListener iPassportLoginListener;
    private IAppStartNodeListener iAppStartNodeListener;


    /**
     * Created eagerly when the class loads; with the private constructor, getInstance always
     * returns this one object.
     */
    private static RoleApplication instance = new RoleApplication();

    private RoleApplication() {
    }

    public static RoleApplication getInstance() {
        return instance;
    }


    @Override
    public void init(Application application) {
        // The superclass init runs before the role setup so that getApplication is available when
        // proxyOnCreate later calls onCreate on the delegate.
        super.init(application);
        init();

    }

    @Override
    public void onTerminate() {
        // Each lifecycle callback runs the superclass version first, then forwards the same call
        // to the role's lifecycle listener if one was assigned.
        super.onTerminate();
        if (iRoleApplicationLifeListener != null) {
            iRoleApplicationLifeListener.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (iRoleApplicationLifeListener != null) {
            iRoleApplicationLifeListener.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (iRoleApplicationLifeListener != null) {
            iRoleApplicationLifeListener.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (iRoleApplicationLifeListener != null) {
            iRoleApplicationLifeListener.onConfigurationChanged(newConfig);
        }
    }


    /**
     * 初始化
     */
    private void init() {
        //先设置监听
        registerListener();
        //初始化当前角色 从sp中获取
        initCurrentRole();
        //修改tdbase里面的角色类型，供后续网络请求使用
        updateTdBaseRole();
        //修改各种监听：当前角色是 招聘 或者 求职，采用对应角色的不同实现类
        initAfterHasMajorRole();

    }

    private void registerListener() {
        //注册唤醒、启动节点和登录监听
        BridgeAppProviderManager.getInstance().addAppWakeUpListener(this);

        // During init this runs before updateListenerByRole, so iAppStartNodeListener is still
        // null on the first call and this instance is registered; onAppStartNode then delegates or
        // completes the node itself.
        BridgeAppProviderManager.getInstance().addAppStartNodeListener(iAppStartNodeListener == null ? this : iAppStartNodeListener);

        BridgeLoginProviderManager.getInstance().addPassportLoginListener(this);

        //为了在网络请求中获取用户角色
        BaseHttpClient.setAppRoleListener(new AppRoleListener() {
            @Override
            public String getAppRole() {
                // Read at call time rather than captured, so each request sees the latest value
                // written by updateTdBaseRole.
                return AppRoleType.appRole;
            }
        });
    }

    /**
     * 初始化当前角色
     */
    private void initCurrentRole() {
        // Shared-preferences lookup; the result decides the listener branch chosen in
        // updateListenerByRole and the code set in updateTdBaseRole.
        currentRole = RoleBeanFactory.getRoleBeanByCodeFromSP();
        RoleLog.log("initCurrentRole 初始化当前角色：" + (currentRole == null ? "当前角色==null" : currentRole.toString()));
    }

    /**
     * 更新角色
     *
     * @param roleBean
     */
    public void updateCurrentRole(RoleBean roleBean) {
        // Order matters: the field is set first so that saving and the global role code both use
        // the new role. Delegate listeners are not swapped here; initAfterHasMajorRole does that.
        this.currentRole = roleBean;
        saveCurrentRoleLasting();
        updateTdBaseRole();
    }

    /**
     * 在当前角色明确的时候再调用该方法 才方便代理
     */
    public void initAfterHasMajorRole() {
        //获取到各个监听
        updateListenerByRole();
        //代理Application的onCreate生命周期
        proxyOnCreate();

    }

    /**
     * 获取当前角色
     */
    public RoleBean getCurrentRole() {
        return currentRole;
    }


    /**
     * 本地持久存储当前角色
     */
    private void saveCurrentRoleLasting() {
        // Saves whatever currentRole holds, including null, which the log line below reports as
        // null.
        RoleStoreUtils.saveRoleCodeToSP(currentRole);
        RoleLog.log("saveCurrentRoleLasting  保存当前角色：" + (currentRole == null ? "当前角色==null" : currentRole.toString()));
    }

    /**
     * 模拟Application的onCreate方法
     */
    public void proxyOnCreate() {
        // Only the lifecycle listener receives onCreate; if it is null, as in the no-role branch
        // on a first run, nothing is called.
        RoleLog.log("proxyOnCreate 模拟Application的onCreate方法：iRoleApplicationLifeListener == null？" + (iRoleApplicationLifeListener == null));
        if (iRoleApplicationLifeListener != null) {
            iRoleApplicationLifeListener.onCreate(getApplication());
        }
    }

    /**
     * 根据当前角色更新tdbase里的角色类型，没有角色时为99
     */
    private void updateTdBaseRole() {
        // Starts from "99" so a null or unrecognised role keeps that value. Recruit is checked
        // first; an apply role gives "0", raised to "1" when it is also a campus apply role. For
        // example, a campus apply role ends as "1", and a null role stays "99".
        AppRoleType.appRole = "99";
        if (RoleBeanUtils.isRecruitSeriesRole(currentRole)) {//招聘
            AppRoleType.appRole = "2";
        } else if (RoleBeanUtils.isApplySeriesRole(currentRole)) {
            AppRoleType.appRole = "0";
            if (RoleBeanUtils.isCampusApplyRole(currentRole)) {//校招
                AppRoleType.appRole = "1";
            }
        }

    }

    /**
     * 针对各种系统回调相应的实现类更改
     */
    private void updateListenerByRole() {
        // Recruit is tested before apply, matching updateTdBaseRole, so both methods put a role in
        // the same branch.
        if (RoleBeanUtils.isRecruitSeriesRole(currentRole)) {//招聘
            iRoleApplicationLifeListener = RecruitRoleProviderManager.getInstance().getRecruitApplicationLifeListener();
            iAppWakeUpListener = RecruitRoleProviderManager.getInstance().getAppWakeUpListener();
            iPassportLoginListener = RecruitRoleProviderManager.getInstance().getPassportLoginListener();
            iAppStartNodeListener = RecruitRoleProviderManager.getInstance().getAppStartNodeListener();
            RoleLog.log("updateListenerByRole 根据角色更新各种监听：当前获取到的是招聘端的实现类：");
        } else if (RoleBeanUtils.isApplySeriesRole(currentRole)) {
            iRoleApplicationLifeListener = ApplyRoleProviderManager.getInstance().getApplyApplicationLifeListener();
            iAppWakeUpListener = ApplyRoleProviderManager.getInstance().getApplyAppWakeUpListener();
            iPassportLoginListener = ApplyRoleProviderManager.getInstance().getPassportLoginListener();
            iAppStartNodeListener = ApplyRoleProviderManager.getInstance().getAppStartNodeListener();
            RoleLog.log("updateListenerByRole 根据角色更新各种监听：当前获取到的是求职端的实现类：");
        } else {//既不是求职 也不是招聘
            // Only the wake-up listener is replaced here; the lifecycle, login and start-node
            // fields keep their previous values, which are null if no role was ever set.
            iAppWakeUpListener = new NoRoleAppWakeUpListenerImpl();
            RoleLog.log("updateListenerByRole 根据角色更新各种监听：失败 当前角色既不是求职也不是招人 针对AppWakeUpListener 采用无角色的处理类");
        }

    }


    //-----------------------------推送和外链----------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onReceivePush(Context context, PushMsgBean pushMsgBean, IProcessResultListener iProcessResultListener) {
        // Entry point for a push. An invalid message becomes an empty wake-up event, a CMD type is
        // shown as a notification, and any other type goes through role resolution in
        // pushClickTrue.
        RoleLog.log("onReceivePush 收到push：" + pushMsgBean);
        //首先判断msg是否有效
        if (!RoleUtils.isPushMsgValid(pushMsgBean)) {
            // The early return means the result listener is never called for an invalid message.
            if (iAppWakeUpListener != null) {
                iAppWakeUpListener.onEmptyWakeUpEvent("收到push时，PushMsgBean is not valid：PushMsgBean：" + pushMsgBean + " 没法确认push里面的接收方身份信息->直接分发");
            }
            return;
        }

        // Compares against the enum constant's name, so the push type string must match it
        // exactly, including case.
        if (PushType.CMD.name().equals(pushMsgBean.getPushType())) {
            //穿透消息，展示通知
            RolePushUtils.showNotification(context, pushMsgBean, iProcessResultListener);
        } else {
            onPushClick(pushMsgBean, iProcessResultListener);
        }
    }

    @Override
    public void onReceiveExternalLink(Context context, Uri uri, IProcessResultListener iProcessResultListener) {
        RoleLog.log("onReceiveExternalLink 收到外链：" + (uri == null ? "uri == null" : uri.toString()));

        // A null uri is passed on as well; onExternalLinkClickTrue turns it into an empty wake-up
        // event.
        onExternalLinkClick(context, uri, iProcessResultListener);
    }
    //-----------------------------推送和外链end----------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClickDesktopIcon() {
        RoleLog.log("onClickDesktopIcon 收到点击桌面icon唤醒app事件");
        if (iAppWakeUpListener != null) {
            // Desktop-icon wake-ups skip role checks and go straight to the role's wake-up
            // listener.
            iAppWakeUpListener.onClickDesktopIcon();
        }
    }

    /**
     * Intentionally empty: empty wake-up events are sent to iAppWakeUpListener, never to this
     * instance.
     */
    @Override
    public void onEmptyWakeUpEvent(String reason) {

    }

    /**
     * 处理外链点击
     *
     * @param context
     * @param uri
     * @param iProcessResultListener
     */
    private void onExternalLinkClick(Context context, Uri uri, IProcessResultListener iProcessResultListener) {
        // With no wake-up listener the link is dropped without calling iProcessResultListener, so
        // callers get neither success nor failure.
        if (iAppWakeUpListener != null) {//各端注册了外链的监听才走下去
            onExternalLinkClickTrue(context, uri, iProcessResultListener);
        }

    }


    /**
     * 外链点击的真正处理逻辑
     *
     * @param context
     * @param uri
     * @param iProcessListener
     */
    private void onExternalLinkClickTrue(final Context context, final Uri uri, final IProcessResultListener iProcessListener) {
        // The null check sits here, after the listener check, so a null uri is only reported when
        // a wake-up listener exists to receive it.
        if (uri == null) {
            if (iAppWakeUpListener != null) {
                iAppWakeUpListener.onEmptyWakeUpEvent("收到的uri==null，脏数据");
            }
            return;
        }

        //解析外链中的身份
        ExternalLinkProcessUtils.processExternalLink(context, uri, new IJudgeRoleListener() {

            @Override
            public void onRoleProcessSuccess(boolean currentRoleMatchNeedRole) {
                RoleLog.log("onReceiveExternalLink：处理外链的身份问题：成功, 开始分发给具体的端");
                // On success the caller's result listener is told first, then the link is handed
                // to the role's wake-up listener. The boolean from role processing is not used;
                // both match and mismatch take this path.
                if (iProcessListener != null) {
                    iProcessListener.onProcessRoleSuccess();
                }
                if (iAppWakeUpListener != null) {
                    iAppWakeUpListener.onReceiveExternalLink(context, uri, iProcessListener);
                }
            }

            @Override
            public void onRoleProcessFail(String reason) {
                RoleLog.log("onReceiveExternalLink：处理外链的身份问题：失败：" + reason);
                // On failure the reason goes to both the result listener and the wake-up listener,
                // as an empty wake-up event.
                if (iProcessListener != null) {
                    iProcessListener.onProcessRoleFail(reason);
                }
                if (iAppWakeUpListener != null) {
                    iAppWakeUpListener.onEmptyWakeUpEvent(reason);
                }
            }
        });

    }


    /**
     * 处理推送点击
     *
     * @param pushMsgBean
     * @param iProcessListener
     */
    public void onPushClick(PushMsgBean pushMsgBean, final IProcessResultListener iProcessListener) {
        //解析身份
        pushClickTrue(pushMsgBean, iProcessListener);
    }

    /**
     * push处理的真正逻辑
     *
     * @param pushMsgBean
     * @param iProcessResultListener
     */
    private void pushClickTrue(final PushMsgBean pushMsgBean, final IProcessResultListener iProcessResultListener) {
        // Each of the three exits below reports an empty wake-up event without notifying
        // iProcessResultListener: a missing info bean, a null cb, or an empty receiver type.
        PushInfoBean pushInfoBean = RoleUtils.getPushInfoFromPushMsg(pushMsgBean);
        if (pushInfoBean == null || pushInfoBean.getCb() == null) {//判断pushInfoBean 是否有效
            if (iAppWakeUpListener != null) {
                iAppWakeUpListener.onEmptyWakeUpEvent("pushClickTrue---" + (pushInfoBean == null ? "pushInfoBean == null" : "pushInfoBean.getCb() == null"));
            }
            return;
        }

        String pushReceiverType = pushInfoBean.getPushReceiverType();
        if (TextUtils.isEmpty(pushReceiverType)) {//没有接收方身份信息
            if (iAppWakeUpListener != null) {
                iAppWakeUpListener.onEmptyWakeUpEvent("onReceivePush---收到push时 没法确认push里面的接收方身份信息->直接分发");
            }
            return;
        }
        //开始解析 进入不同的逻辑分支
        int url = pushInfoBean.getPushType();
        // The receiver type and the numeric push type decide the role handling. Delivery on
        // success uses the Application, not the Context from onReceivePush.
        PushProcessUtils.processPush(getApplication(), pushReceiverType, url, new IJudgeRoleListener() {

            @Override
            public void onRoleProcessSuccess(boolean isRoleMatch) {
                RoleLog.log("onReceivePush：处理push的身份问题：成功, 开始分发给具体的端");
                // Same order as for external links: first the result listener, then the wake-up
                // listener with the original message.
                if (iProcessResultListener != null) {
                    iProcessResultListener.onProcessRoleSuccess();
                }
                if (iAppWakeUpListener != null) {
                    iAppWakeUpListener.onReceivePush(getApplication(), pushMsgBean, iProcessResultListener);
                }
            }

            @Override
            public void onRoleProcessFail(String reason) {
                RoleLog.log("onReceivePush 处理push的身份问题：失败：" + reason);
                if (iProcessResultListener != null) {
                    iProcessResultListener.onProcessRoleFail(reason);
                }
                if (iAppWakeUpListener != null) {
                    iAppWakeUpListener.onEmptyWakeUpEvent(reason);
                }
            }
        });
    }

    @Override
    public void onPassportLoginSuccess(PassportLoginSuccessBean passportLoginSuccessBean) {
        //存储当前角色
        saveCurrentRoleLasting();
        //交给对应角色的登录监听处理
        if (iPassportLoginListener != null) {
            iPassportLoginListener.onPassportLoginSuccess(passportLoginSuccessBean);
        }
    }

    @Override
    public void onPassportLoginFail(PassportLoginFailBean passportLoginFailBean) {
        // Failures are only forwarded; no role state is saved or changed.
        if (iPassportLoginListener != null) {
            iPassportLoginListener.onPassportLoginFail(passportLoginFailBean);
        }
    }

    @Override
    public void onAppStartNode(Map<String, Object> map) {

        if (iAppStartNodeListener == null) {
            RoleLog.log("onAppStartNode iAppStartNodeListener == null--直接完成");
            // With no role-specific start-node listener, this node is completed at once with empty
            // arguments instead of being delegated.
            BridgeAppProviderManager.getInstance().completeItemAppStartNode("", "");
            return;
        }

        RoleLog.log("onAppStartNode iAppStartNodeListener != null--交给各端");
        //交给各个端 判断
        iAppStartNodeListener.onAppStartNode(map);
    }


    /**
     * 分发优先级
     *
     * @return
     */
    @Override
    public int onDispatchPriority() {
        RoleLog.log("onDispatchPriority == 300");
        // A fixed value, logged and returned on every call; it does not depend on the current
        // role.
        return 300;
    }


}
