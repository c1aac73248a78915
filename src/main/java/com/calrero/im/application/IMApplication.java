/*
 * Bootstraps the instant-messaging layer for the job-seeker side and reacts to app lifecycle
 * changes, all through one eagerly built singleton. On create, the IM client is set up once. Then,
 * only if a session key exists, the emoticon store is configured and the IM id is read or fetched
 * before login. Login registers message and revoke listeners, starts the client login, loads
 * conversations and attaches the command listeners. The same preload-and-login path runs again
 * after a manual login succeeds. Foreground and background callbacks decide whether to log in
 * again and whether an open chat screen should close, and an A/B bean is cached in memory and in
 * storage.
 */
package com.calrero.im.application;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.sellanor.EmoDataConfig;
import com.sellanor.EmoticonsDataManager;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.ApplicationLifeListenerImpl;
import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.interfaces.IMMessageReceiveListenerAdapter;
import com.calrero.base.interfaces.ISwitchToApplySuccessListener;
import com.calrero.base.provider.manager.ApplyTempProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.bean.IMABBean;
import com.calrero.im.bean.cmd.InviteInterview;
import com.calrero.im.interfaces.OnIMIdListener;
import com.calrero.im.interview.impl.AudioInterviewAcceptCMDListenerImpl;
import com.calrero.im.interview.impl.CommonWordUpdateCMDImpl;
import com.calrero.im.interview.impl.VideoInterviewAcceptCMDListenerImpl;
import com.calrero.im.interview.impl.VideoInterviewEndCMDListenerImpl;
import com.calrero.im.interview.impl.VideoInterviewEndWaitingCMDListenerImpl;
import com.calrero.im.manager.CMDMsgManager;
import com.calrero.im.manager.ConversationManager;
import com.calrero.im.manager.IMConfigManager;
import com.calrero.im.manager.IMIdManager;
import com.calrero.im.manager.IMListenerManager;
import com.calrero.im.manager.IMNewMsgNotifyManager;
import com.calrero.im.manager.IMNotifyManager;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMLog;
import com.calrero.im.utils.IMSPUtil;
import com.calrero.swift.emchat.listener.LPEMRevokeMessageListener;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.status.OffLineReason;
import com.ellaria.analytics.core.LPTLogClient;

/**
 * im初始化及状态监听
 *
 */
public class IMApplication extends ApplicationLifeListenerImpl implements IApplyHandLoginListener, ISwitchToApplySuccessListener, LPEMRevokeMessageListener {

    /**
     * Created when the class is loaded, so every caller of getInstance shares this one object and
     * the state held below.
     */
    private static IMApplication instance = new IMApplication();

    private IMApplication() {
    }

    public static IMApplication getInstance() {
        return instance;
    }

    /**
     * Guards onCreate so the client init and startup sequence run at most once per instance; the
     * login path triggered by onApplyHandLoginSuccess does not check it.
     */
    private boolean hasInit;
    /**
     * Experiment settings loaded from storage in initData and replaced through setIMAbBean; it may
     * stay null when nothing was stored, a case getDoubleChatMaxImIdCount handles.
     */
    private IMABBean imabBean;

    /**
     * Command listeners are kept as fields so addGlobalCMDListenerImpl creates each one only on
     * its first run and passes the same instances on later runs.
     */
    private InviteInterview inviteInterview;
    private VideoInterviewAcceptCMDListenerImpl interviewAcceptCMDListener;
    private VideoInterviewEndCMDListenerImpl interviewRejectCMDListener;
    private VideoInterviewEndWaitingCMDListenerImpl interviewCancelCMDListener;
    private AudioInterviewAcceptCMDListenerImpl audioInterviewAcceptCMDListener;
    private CommonWordUpdateCMDImpl updateCommonWorkCMDListener; //常用语变更监听

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // The super call runs before this check, so the base class still sees every call even when
        // the startup steps are skipped.
        if (hasInit) {
            return;
        }
        hasInit = true;
        // 初始化IM
        IM.getClient().init(application);

        // Runs after the client init and before login; preLoad and initIM both return at once when
        // no session key is stored, so a logged-out start only sets up the client and reads the
        // A/B bean.
        preLoad();

        initIM();
        initData();
    }

    private void preLoad() {
        if (TextUtils.isEmpty(UserInfoStore.getSessionKey())) {
            return;
        }

        // The config methods are called back by the emoticon manager, so identity returns whatever
        // IM id is stored at that moment, which can still be empty if initIM has to fetch the id
        // later.
        EmoticonsDataManager.getInstance().init(getApplication(), new EmoDataConfig() {
            @Override
            public String getEmotionsUrl() {
                return BaseUrlConstants.GATE_WAY_IM_EMOTION;
            }

            @Override
            public String getEmojiUrl() {
                return BaseUrlConstants.GATE_WAY_IM_EMOJI;
            }

            @Override
            public String identity() {
                return IMIdManager.getInstance().getIMId();
            }

            @Override
            public String getRole() {
                // Role is fixed to "0"; this class passes no other value.
                return "0";
            }
        });
    }

    private void initIM() {
        if (TextUtils.isEmpty(UserInfoStore.getSessionKey())) {
            return;
        }

        //先判断是否有IMID
        final String imId = IMIdManager.getInstance().getIMId();
        // With a cached id, login starts synchronously; otherwise it waits for the asynchronous
        // fetch.
        if (!TextUtils.isEmpty(imId)) {
            IMLog.i("本地已有IMID-直接登录IM");
            loginImAfterGetIMId();
        } else {
            IMLog.i("本地没有IMID-先异步获取IMID");
            IMIdManager.getInstance().updateIMId(new OnIMIdListener() {
                @Override
                public void onIMId(String imId) {
                    // An empty id from the fetch ends the path silently: no listeners are
                    // registered and no login happens until initIM runs again, for example after
                    // onApplyHandLoginSuccess.
                    if (!TextUtils.isEmpty(imId)) {
                        IMLog.i("异步获取IMID成功-直接进行登录IM操作");
                        loginImAfterGetIMId();
                    }
                }
            });
        }
    }

    private void initData() {
        // Runs on the first onCreate even without a session key, so the A/B values are available
        // before any login.
        imabBean = IMSPUtil.getIMABBean();
    }

    private void loginImAfterGetIMId() {
        // Listeners are registered before login is requested, so they are already attached when
        // the client starts delivering events.
        registerIMListener();

        loginIM();

        BaseUtils.sendIMIdCode("进程启动，是求职方，且IMID获取成功：登录求职IM：");
        //初始化会话列表
        ConversationManager.getInstance().initConversation();

        // Command listeners are attached last, after conversations are initialised, at the end of
        // each successful login path.
        addGlobalCMDListenerImpl();
    }

    private void addGlobalCMDListenerImpl() {
        //IM邀约监听
        if (inviteInterview == null) {
            inviteInterview = new InviteInterview();
        }
        // Registration happens on every call; the null check only prevents creating a new object.
        CMDMsgManager.getInstance().addCMDListener(inviteInterview);

        //视频发起三方通话，求职方已经同意
        if (interviewAcceptCMDListener == null) {
            interviewAcceptCMDListener = new VideoInterviewAcceptCMDListenerImpl();
        }
        // The two accept listeners are also registered as main-page-create listeners, unlike the
        // reject, end-waiting and common-word listeners, which only receive command messages.
        ApplyTempProviderManager.getInstance().addMainPageCreateListener(interviewAcceptCMDListener);
        CMDMsgManager.getInstance().addCMDListener(interviewAcceptCMDListener);


        //视频发起三方通话，求职方已经拒绝
        if (interviewRejectCMDListener == null) {
            interviewRejectCMDListener = new VideoInterviewEndCMDListenerImpl();
        }
        CMDMsgManager.getInstance().addCMDListener(interviewRejectCMDListener);


        //视频发起三方通话，结束等待
        if (interviewCancelCMDListener == null) {
            interviewCancelCMDListener = new VideoInterviewEndWaitingCMDListenerImpl();
        }
        CMDMsgManager.getInstance().addCMDListener(interviewCancelCMDListener);

        //音频发起三方通话，求职方已经同意
        if (audioInterviewAcceptCMDListener == null) {
            audioInterviewAcceptCMDListener = new AudioInterviewAcceptCMDListenerImpl();
        }
        ApplyTempProviderManager.getInstance().addMainPageCreateListener(audioInterviewAcceptCMDListener);
        CMDMsgManager.getInstance().addCMDListener(audioInterviewAcceptCMDListener);

        //常用语变更监听
        if (updateCommonWorkCMDListener == null) {
            updateCommonWorkCMDListener = new CommonWordUpdateCMDImpl();
        }
        CMDMsgManager.getInstance().addCMDListener(updateCommonWorkCMDListener);

    }

    private void registerIMListener() {
        // Initialised before the listeners below are added to it.
        IMListenerManager.getInstance().initIMListener();

        //新消息监听
        IMListenerManager.getInstance().addReceiveMsgListener(new IMMessageReceiveListenerAdapter() {
            @Override
            public void onMessageReceive(String from, EMMessage message) {
                super.onMessageReceive(from, message);
                IMNewMsgNotifyManager.getInstance().whenReceiveNewMsg(from, message);
            }
        });
        //撤回
        IMListenerManager.getInstance().addRevokeListener(this);
    }

    private void loginIM() {
        IM.getClient().login();
    }

    /**
     * True only when the client reports OFFLINE and the stored reason is another login or a user
     * logout; any other offline reason, or any other state, gives false. Example: OFFLINE with
     * OTHERLOGIN gives true, so onAppToForeground logs in again.
     */
    private boolean isNeedReConnect() {
        OffLineReason offLineReason = IMListenerManager.getInstance().getOffLineReason();
        LPEMConnectState imConnectState = IMListenerManager.getInstance().getIMConnectState();
        return LPEMConnectState.OFFLINE == imConnectState && (OffLineReason.OTHERLOGIN == offLineReason || OffLineReason.USERLOGOUT == offLineReason);
    }

    public void setIMAbBean(IMABBean imabBean) {
        this.imabBean = imabBean;
        // Persisted so initData can restore the same values on the next start.
        IMSPUtil.saveIMABBean(imabBean);
    }

    /**
     * Falls back to 100 when no bean is stored or its value is zero or negative. Example: a stored
     * 0 returns 100, while a stored 50 returns 50.
     */
    public int getDoubleChatMaxImIdCount() {
        int doubleChatMaxImIdCount = 100;
        if (imabBean != null && imabBean.getDoubleChatMaxImIdCount() > 0) {
            doubleChatMaxImIdCount = imabBean.getDoubleChatMaxImIdCount();
        }
        return doubleChatMaxImIdCount;
    }

    @Override
    public void onAppToForeground(Activity curActivity) {
        super.onAppToForeground(curActivity);
        //判断是否需要登录im
        if (BaseUtils.isApplyRole()) {
            // Reconnection needs all three conditions: the job-seeker role, a live session and a
            // positive isNeedReConnect.
            if (!TextUtils.isEmpty(UserInfoStore.getSessionKey())) {
                if (isNeedReConnect()) {
                    loginIM();
                    BaseUtils.sendIMIdCode("切换到后台，且是求职，且需要重连：登录求职IM：");
                }
            }
        }
        // This check runs regardless of role: if the clear-conversation flag is set when a chat
        // screen comes to the front, that screen is finished.
        if (curActivity instanceof ChatActivity) {
            //需要清空会话时关闭聊天界面
            if (IMConfigManager.getInstance().isNeedClearConversation()) {
                curActivity.finish();
            }
        }
    }

    @Override
    public void onAppToBackground(Activity curActivity) {
        super.onAppToBackground(curActivity);
        // Without a session key, nothing is logged or updated when the app goes to the background.
        if (!TextUtils.isEmpty(UserInfoStore.getSessionKey())) {
            // Uploads an analytics entry with a fixed event code each time the app goes to the
            // background with a session.
            LPTLogClient.getInstance().uploadLPTLog("O000000001");
            if (BaseUtils.isApplyRole()) {
                // Updates the clear-conversation state in the same manager whose
                // isNeedClearConversation check onAppToForeground uses.
                IMConfigManager.getInstance().updateClearConversationInfo();
            }
        }
    }

    // >--------------------------------------------------监听通知-----------------------------------<

    @Override
    public void onApplyHandLoginSuccess() {
        // Reruns the session-gated startup steps after a manual login, since at the first onCreate
        // they return early when no session key exists.
        preLoad();
        initIM();
    }

    /**
     * 切换到求职方成功监听
     */
    @Override
    public void onSwitchToApplySuccess() {
    }

    @Override
    public void onMessageRevoke(EMMessage message) {
        // Forwards each revoked message to the notify manager; registerIMListener registers this
        // object as the revoke listener.
        IMNotifyManager.getInstance().afterMsgRevoke(message);
    }

}
