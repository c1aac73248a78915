/*
 * Runs the chat side of a live room. It creates the room API adapter lazily with an inner
 * listener, fetches the user's nickname and then enters the chat group. It loads history pages,
 * sends text after a server pre-check, and keeps msgList in step with incoming room events,
 * forwarding them to the attached view and to registered event listeners. History loads and
 * listener callbacks share msgList, groupInfo and nowType. init must run before getHistory or
 * leaveChatGroup, because roomAPI is created there, and sendTextMsg does nothing until enterGroup
 * has stored groupInfo.
 */
package com.calrero.live.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.live.bean.LiveCMDBizData105;
import com.calrero.live.bean.LiveCMDBizDataGroup;
import com.calrero.live.bean.LiveMsgBean;
import com.calrero.live.bean.LiveRoomDetailBean;
import com.calrero.live.constants.LiveUrlConstant;
import com.calrero.live.mvp.model.LiveModel;
import com.calrero.live.mvp.view.ILiveIMFragmentView;
import com.calrero.live.net.param.BeforeSendMessageParam;
import com.calrero.live.net.param.LiveGetUserNameParam;
import com.calrero.live.net.param.LiveTextMsgBuilderParam;
import com.calrero.live.net.result.BeforeSendMessageResult;
import com.calrero.live.net.result.LiveUserNickNameResult;
import com.calrero.live.router.TDLiveRouteUtil;
import com.calrero.live.utils.LiveMsgCreatorUtils;
import com.calrero.live.utils.LiveMsgUtils;
import com.calrero.live.wrapper.LiveRoomAPIAdapter;
import com.calrero.live.wrapper.LiveRoomConfigAdapter;
import com.calrero.live.wrapper.LiveRoomListenerAdapter;
import com.calrero.live.wrapper.LiveRoomLiveEventListener;
import com.calrero.live.wrapper.RoomRequestListenerAdapter;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.td.base.utils.LPLog;
import com.ellaria.uicomponent.widget.toast.LPTenoToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import calrero.live.room.LPLiveMessage;
import calrero.live.room.LPLiveMessageInfo;
import calrero.live.room.LPLiveStateCallback;
import calrero.live.room.bean.LPLiveChangeMsgVisibleInfo;
import calrero.live.room.bean.LPLiveChatGroupDeleteMsgInfo;
import calrero.live.room.bean.LPLiveChatGroupInfo;
import calrero.live.room.bean.LPLiveInfo;
import calrero.live.room.param.LPLiveEnterChatGroupParam;
import calrero.live.room.param.LPLiveHistoryMsgV1Param;
import calrero.live.room.result.LPLiveGroupInfo;

import org.json.JSONObject;

public class LiveChatPresenter {

    /**
     * Parses the bizData JSON of command and enter events into bean classes inside the listener.
     */
    private final Gson gson = new Gson();
    /**
     * Set only when enterChatGroup succeeds; while null, sendTextMsg returns false and
     * equalGroupChatId drops every normal message.
     */
    private LPLiveGroupInfo groupInfo;
    /**
     * Created eagerly so event listeners can be registered before init; it is handed to roomAPI in
     * initRoom.
     */
    private RoomIMListenerImpl roomIMListener = new RoomIMListenerImpl();
    /**
     * -1 means init has never run and the nickname fetch is still pending. -2 is set when the view
     * is swapped or dropped, so the next init reloads. Any other value is the last list source
     * type loaded.
     */
    private int nowType = -1;
    /**
     * Paging cursor for getHistory: init resets it to 0 and each history page sets it from its
     * first message.
     */
    private long lastMsgId;
    private ILiveIMFragmentView iChatView;
    private LiveModel liveModel = new LiveModel();
    private LiveRoomDetailBean detailBean;
    /**
     * Nickname from the latest user-enter event of this task, replayed to a newly attached view
     * when init runs again.
     */
    private String mLastEnterLiveRoomUser;
    /**
     * The single list the view renders; history replaces it, listener callbacks append to it or
     * remove from it.
     */
    private final List<LiveMsgBean> msgList = new ArrayList<>();
    private LiveRoomAPIAdapter roomAPI;
    /**
     * Defaults to the routed user name and is replaced only by a successful nickname response, so
     * enterGroup always has a name.
     */
    private LiveUserNickNameResult.LiveUserNickNameBean userNickNameBean;

    public LiveChatPresenter(LiveRoomDetailBean liveRoomDetailBean) {
        detailBean = liveRoomDetailBean;
        userNickNameBean = new LiveUserNickNameResult.LiveUserNickNameBean();
        userNickNameBean.setNickname(TDLiveRouteUtil.getUserName());
    }

    /**
     * Replacing a different existing view sets nowType to -2, so the next init is not skipped by
     * the same-type check and reloads history for the new view; a first attach or the same view
     * leaves nowType unchanged.
     */
    public void takeView(ILiveIMFragmentView iChatView) {
        if (this.iChatView != null && this.iChatView != iChatView) {
            this.iChatView = iChatView;
            nowType = -2;
        } else {
            this.iChatView = iChatView;
        }

    }

    /**
     * Example: init(1) on a fresh presenter fetches the nickname, resets the cursor, loads 100
     * messages and sets nowType to 1. A second init(1) stops after initRoom. After takeView with
     * another view, init(1) replays the last enter event and reloads.
     */
    public void init(int listSourceType) {
        initRoom();
        //相同的类型不重复初始化
        if (listSourceType == nowType) {
            return;
        }
        //首次初始化时获取用户昵称
        if (nowType == -1) {
            getLiveUserInfo(detailBean.getLiveId());
        } else {
            if (!TextUtils.isEmpty(mLastEnterLiveRoomUser) && iChatView != null) {
                iChatView.onUserEnterChatGroup(mLastEnterLiveRoomUser);
            }
        }
        // Cleared so the request does not carry the cursor left by an earlier load.
        lastMsgId = 0;
        getHistory(listSourceType);
        nowType = listSourceType;
    }

    public void addLiveRoomLiveEventListener(LiveRoomLiveEventListener liveRoomLiveEventListener) {
        this.roomIMListener.liveEventListeners.add(liveRoomLiveEventListener);
    }

    public void removeLiveRoomLiveEventListener(LiveRoomLiveEventListener liveRoomLiveEventListener) {
        this.roomIMListener.liveEventListeners.remove(liveRoomLiveEventListener);
    }

    /**
     * Idempotent: init can be called repeatedly and one adapter with one listener is kept.
     */
    private void initRoom() {
        if (roomAPI == null) {
            roomAPI = new LiveRoomAPIAdapter(getRoomConfig(), roomIMListener);
        }
    }

    /**
     * Builds the room configuration with debug mode off and the fixed video host plus the gateway
     * constant.
     */
    private LiveRoomConfigAdapter getRoomConfig() {
        return new LiveRoomConfigAdapter(LPBaseApplication.getApplication())
                .setDebugMode(false)
                .setHostUrl("https://live-video.example", LiveUrlConstant.LIVE_HOST_GATEWAY);
    }

    /**
     * Both the response and the error path call enterGroup, so the group is entered even when the
     * lookup fails; automatic error toasts are turned off.
     */
    private void getLiveUserInfo(String liveId) {
        LiveGetUserNameParam userNameParam = new LiveGetUserNameParam(liveId);
        liveModel.liveGetUserNickName(userNameParam, new TDRequestCallbackAdapter<LiveUserNickNameResult>() {

            @Override
            public boolean isAutoToastWhenError() {
                return false;
            }

            @Override
            public void onResponse(LiveUserNickNameResult result) {
                super.onResponse(result);
                // A failed status or null data keeps the nickname from the constructor.
                if (BaseUtils.handleStatus(LPBaseApplication.getApplication(), result) && result.data != null) {
                    userNickNameBean = result.data;
                }
                enterGroup(userNickNameBean.getNickname());
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                super.onErrorResponse(proxy);
                enterGroup(userNickNameBean.getNickname());
            }
        });
    }

    /**
     * Status 7 returns before entering, so groupInfo stays null for that room. In that case sends
     * are refused and normal messages are ignored.
     */
    private void enterGroup(String nickname) {
        //转播类型不进入聊天组
        if (detailBean.getStatus() == 7) {
            return;
        }
        LPLiveEnterChatGroupParam enterChatGroupParam = new LPLiveEnterChatGroupParam(detailBean.getTaskId(), nickname, null);
        roomAPI.enterChatGroup(enterChatGroupParam, new LPLiveStateCallback() {
            @Override
            public int getLiveState() {
                //直播状态，1-正在直播、0-没有直播
                return detailBean.getStatus() == 6 ? 1 : 0;
            }

            @Override
            public int getScenesType() {
                //scenesType：场景类型，0-直播、1-转播
                return detailBean.getStatus() == 7 ? 1 : 0;
            }
        }, new RoomRequestListenerAdapter<LPLiveGroupInfo>() {
            @Override
            public void onSuccess(LPLiveGroupInfo lpLiveGroupInfo) {
                // Stored before delegating so later sends and group-id checks can use the chat id.
                groupInfo = lpLiveGroupInfo;
                super.onSuccess(lpLiveGroupInfo);
            }
        });

    }

    /*
     * 消息发送
     */
    public boolean sendTextMsg(String content) {
        // The boolean only says whether the pre-check request was started; the real outcome
        // reaches the view later through onSendMessage or onSendFail.
        if (groupInfo == null || TextUtils.isEmpty(content)) {
            return false;
        }
        //先去判断是否需要提升档案
        if (!NetWorkUtils.hasNet(LPBaseApplication.getApplication())) {
            if (iChatView != null) {
                iChatView.onSendFail(content);
            }
            LPTenoToast.normal("当前网络不可用，请稍后再试");
            return false;
        }
        // The server checks the chat id and content first. If the profile needs improvement, it
        // toasts and fails. An OK status builds and sends a text message. A bad status or a
        // network error reports the failure.
        liveModel.beforeSendMessage(new BeforeSendMessageParam(groupInfo.groupChatId, content), new NetOperate.SimpleRequestCallBack<BeforeSendMessageResult>() {

            @Override
            public void onResponse(BeforeSendMessageResult result) {
                if (BaseUtils.handleStatus(LPBaseApplication.getApplication(), result)) {
                    if (result.data != null && result.data.isNeedImprove()) {
                        LPTenoToast.normal("您的简历不完整，无法参与发言");
                        if (iChatView != null) {
                            iChatView.onSendFail(content);
                        }
                        return;
                    }
                    LiveTextMsgBuilderParam param = new LiveTextMsgBuilderParam();
                    param.setContent(content);
                    LPLiveMessage msg = LiveMsgCreatorUtils.createLiveTextMsg(param);
                    // Delivery is reported asynchronously through onSendMessageSuccess or
                    // onSendMessageFailed in the listener.
                    roomAPI.sendMsg(msg);
                    if (iChatView != null) {
                        // Called right after handing the message to the adapter, before the IM
                        // layer confirms delivery.
                        iChatView.onSendMessage(content);
                    }
                } else {
                    if (iChatView != null) {
                        iChatView.onSendFail(content);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                LPTenoToast.normal("消息发送失败");
                if (iChatView != null) {
                    iChatView.onSendFail(content);
                }
            }
        });
        return true;
    }

    /**
     * Clears the view only when the caller passes the current view or null, so a stale view cannot
     * detach a newer one; -2 forces the next init to reload.
     */
    public void dropView(ILiveIMFragmentView iChatView) {
        if (this.iChatView == iChatView || iChatView == null) {
            this.iChatView = null;
            nowType = -2;
        }
    }

    public void leaveChatGroup() {
        // Needs roomAPI, which exists only after init.
        roomAPI.leaveChatGroup(new RoomRequestListenerAdapter<BaseResult>() {
            @Override
            public void onSuccess(BaseResult o) {
                super.onSuccess(o);
            }
        });
    }

    private void freshMsgListViewAlone() {
        if (iChatView != null) {
            // false is passed for normal receives and deletions; the own-send path passes true.
            iChatView.onRefreshMsgAdapterAlone(false);
        }
    }

    private void freshMsgListViewAloneForReceiveMsg() {
        if (iChatView != null) {
            iChatView.onRefreshMsgAdapterAlone(true);
        }
    }

    private void freshMsgListView(List<LiveMsgBean> liveMsgBeans) {
        if (iChatView != null) {
            iChatView.onRefreshMsgAdapter(liveMsgBeans);
        }
    }

    private void freshMsgListView() {
        if (iChatView != null) {
            iChatView.onRefreshMsgAdapter();
        }
    }

    /**
     * A message without bizData counts as the same task. With bizData, optLong yields 0 for a
     * missing taskId, so such a message matches only a task id of 0.
     */
    private boolean isSameTask(LPLiveMessage msg) {
        JSONObject bizData = msg.getPayLoadExt().optJSONObject("bizData");
        if (bizData != null && detailBean.getTaskId() != bizData.optLong("taskId")) {
            return false;
        }
        return true;
    }

    private boolean equalGroupChatId(LPLiveMessage msg) {
        // False when the group was never entered or the message is null.
        return !(null == groupInfo || null == msg) && msg.getGroupChatId() == groupInfo.groupChatId;
    }

    /**
     * 加载历史消息
     */
    public void getHistory(final int type) {
        // Page size is 100 for type 1 and 20 for every other type; lastMsgId is sent as the
        // cursor.
        LPLiveHistoryMsgV1Param historyMsgParam = new LPLiveHistoryMsgV1Param(detailBean.getTaskId(), lastMsgId, type == 1 ? 100 : 20, new ArrayList<>());
        roomAPI.getHistoryMsgV1(historyMsgParam, new RoomRequestListenerAdapter<LPLiveMessageInfo>() {
            @Override
            public void onSuccess(LPLiveMessageInfo livemsg) {
                super.onSuccess(livemsg);
                // Each page replaces the list instead of appending, so msgList holds only the
                // latest page plus welcomes.
                msgList.clear();
                for (int i = 0; i < livemsg.messages.size(); i++) {
                    LPLiveMessage lpLiveMessage = livemsg.messages.get(i);
                    msgList.add(i, new LiveMsgBean(lpLiveMessage));
                    // The message at index 0 of the returned list becomes the cursor for the next
                    // request.
                    if (i == 0) {
                        lastMsgId = lpLiveMessage.getMsgId();
                    }
                }
                //欢迎语
                if (type == 0 || 1 == type) {
                    List<LiveMsgBean> welcomeMsg = LiveMsgUtils.createWelcomeMsg(detailBean.getWelcomes());
                    msgList.addAll(0, welcomeMsg);

                }
                freshMsgListView(msgList);
            }
        });
    }

    private class RoomIMListenerImpl extends LiveRoomListenerAdapter {

        /**
         * Copy-on-write, so the dispatch loops iterate a snapshot and adding or removing a
         * listener during dispatch does not disturb them.
         */
        private CopyOnWriteArrayList<LiveRoomLiveEventListener> liveEventListeners = new CopyOnWriteArrayList<>();

        @Override
        public void onStartLive(LPLiveInfo liveInfo, LPLiveMessage message) {
            super.onStartLive(liveInfo, message);
            if (iChatView != null) {
                iChatView.onStartLive(liveInfo, message);

            }
            dispatchOnStartLive(liveInfo, message);
        }

        private void dispatchOnStartLive(LPLiveInfo liveInfo, LPLiveMessage message) {
            for (LiveRoomLiveEventListener eventListener : liveEventListeners) {
                eventListener.onStartLive(liveInfo, message);
            }
        }

        @Override
        public void onReceiveNormalMsg(LPLiveMessage msg) {
            super.onReceiveNormalMsg(msg);
            // Messages are dropped silently until the group is entered or when they belong to
            // another group.
            if (!equalGroupChatId(msg)) {
                return;
            }
            // The list is trimmed before adding once it has reached the limit, so it settles at
            // the limit. With a limit of 100, a size of 100 drops to 99 and grows back to 100.
            if (!msgList.isEmpty() && msgList.size() >= detailBean.getMsgLimit()) {
                msgList.remove(0);
            }
            if (iChatView != null) {
                // The view sees the raw message before its bean is appended, then gets a
                // single-item refresh.
                iChatView.onReceiveNormalMsg(msg);
            }
            msgList.add(new LiveMsgBean(msg));
            //刷新单条消息
            freshMsgListViewAlone();
        }

        @Override
        public void onReceiveCmdMsg(LPLiveMessage cmdMessage) {
            super.onReceiveCmdMsg(cmdMessage);
            LPLog.d("CMD", "onReceiveCmdMsg:dispatchOnReceiveCmdMsg前:" + cmdMessage);
            // Any exception, such as a parse failure, is printed and also skips listener dispatch
            // and onCMD for that message.
            try {
                if (!isSameTask(cmdMessage)) {
                    return;
                }
                int bizType = LiveMsgUtils.getBizType(cmdMessage);
                // Type 105 reaches the view only while the status is 6. Every command of the same
                // task, 105 included, is still dispatched to listeners and to onCMD afterwards.
                if (detailBean.getStatus() == 6 && 105 == bizType) {
                    LiveCMDBizData105 cmdBizData = gson.fromJson(cmdMessage.getBizData().toString(), LiveCMDBizData105.class);
                    if (iChatView != null) {
                        iChatView.onBizType105(cmdMessage, cmdBizData.getType(), cmdBizData.getContent());
                    }
                }
                LPLog.d("CMD", "onReceiveCmdMsg:dispatchOnReceiveCmdMsg前:" + cmdMessage);
                dispatchOnReceiveCmdMsg(cmdMessage);
                if (iChatView != null) {
                    iChatView.onCMD(cmdMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void dispatchOnReceiveCmdMsg(LPLiveMessage cmdMessage) {
            LPLog.d("CMD", "dispatchOnReceiveCmdMsg:message:" + cmdMessage);
            for (LiveRoomLiveEventListener liveEventListener : liveEventListeners) {
                LPLog.d("CMD", "iterator中dispatchOnReceiveCmdMsg:message:" + cmdMessage);

                liveEventListener.onLiveCmdMsg(cmdMessage);
            }
        }

        @Override
        public void onUserEnterChatGroup(LPLiveChatGroupInfo mLiveChatGroupInfo, LPLiveMessage lpLiveMessage) {
            super.onUserEnterChatGroup(mLiveChatGroupInfo, lpLiveMessage);
            try {
                if (!isSameTask(lpLiveMessage)) {
                    return;
                }
                // A parse failure here throws before the nickname is recorded or shown.
                LiveCMDBizDataGroup cmdEnterData = gson.fromJson(lpLiveMessage.getBizData().toString(), LiveCMDBizDataGroup.class);
                // Remembered even with no view attached, so a later re-init can replay it.
                mLastEnterLiveRoomUser = lpLiveMessage.getUserInfo().getNickname();
                if (iChatView != null) {
                    iChatView.onUserEnterChatGroup(mLastEnterLiveRoomUser);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSendMessageSuccess(LPLiveMessage lpLiveMessage) {
            super.onSendMessageSuccess(lpLiveMessage);
            try {
                // Unlike a received message, the own sent message is appended without the group
                // check or the limit trim.
                msgList.add(new LiveMsgBean(lpLiveMessage));
                //刷新单条消息
                freshMsgListViewAloneForReceiveMsg();
                LPTenoToast.normal("发送成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSendMessageFailed(LPLiveMessage lpLiveMessage, String s, String s1) {
            super.onSendMessageFailed(lpLiveMessage, s, s1);
            // Only text bodies can be reported back, as the original text, for the view to restore
            // or mark.
            if (iChatView != null && lpLiveMessage != null && lpLiveMessage.getMsgBody() instanceof TextMsgBody) {
                iChatView.onSendFail(((TextMsgBody) lpLiveMessage.getMsgBody()).getMsg());
            }
        }

        @Override
        public void onGroupChatDeleteMessage(LPLiveChatGroupDeleteMsgInfo mLiveChatGroupDeleteMsgInfo, LPLiveMessage lpLiveMessage) {
            super.onGroupChatDeleteMessage(mLiveChatGroupDeleteMsgInfo, lpLiveMessage);
            LiveMsgBean beanNeedToDelete = null;
            // There is no break, so the last matching bean is chosen. A null delete info removes
            // nothing and causes no refresh.
            for (LiveMsgBean liveMsgBean : msgList) {

                if (liveMsgBean != null && liveMsgBean.getLiveMsg() != null && mLiveChatGroupDeleteMsgInfo != null && mLiveChatGroupDeleteMsgInfo.delMessageId == liveMsgBean.getLiveMsgId()) {
                    beanNeedToDelete = liveMsgBean;
                }
            }
            if (beanNeedToDelete != null) {
                msgList.remove(beanNeedToDelete);
                freshMsgListViewAlone();
            }
        }

        @Override
        public void onEndLive(LPLiveInfo liveInfo, LPLiveMessage lpLiveMessage) {
            // Same order as start: the view first, then every registered listener.
            super.onEndLive(liveInfo, lpLiveMessage);
            if (iChatView != null) {
                iChatView.onEndLive(liveInfo, lpLiveMessage);
            }
            dispatchOnEndLive(liveInfo, lpLiveMessage);
        }

        private void dispatchOnEndLive(LPLiveInfo liveInfo, LPLiveMessage lpLiveMessage) {
            for (LiveRoomLiveEventListener eventListener : liveEventListeners) {
                eventListener.onEndLive(liveInfo, lpLiveMessage);
            }
        }

        @Override
        public void onCancelLive(LPLiveInfo liveInfo, LPLiveMessage lpLiveMessage) {
            // The view hears of the cancellation before the registered listeners.
            super.onCancelLive(liveInfo, lpLiveMessage);
            if (iChatView != null) {
                iChatView.onCancelLive(liveInfo, lpLiveMessage);
            }
            dispatchOnCancelLive(liveInfo, lpLiveMessage);
        }

        private void dispatchOnCancelLive(LPLiveInfo liveInfo, LPLiveMessage lpLiveMessage) {
            for (LiveRoomLiveEventListener eventListener : liveEventListeners) {
                eventListener.onCancelLive(liveInfo, lpLiveMessage);
            }
        }

        @Override
        public void onStartPushFlow(LPLiveInfo liveInfo, LPLiveMessage lpLiveMessage) {
            // The push-flow event follows the same order as the other live events, view first.
            super.onStartPushFlow(liveInfo, lpLiveMessage);
            if (iChatView != null) {
                iChatView.onStartPushFlow(liveInfo, lpLiveMessage);
            }
            dispatchOnStartPushFlow(liveInfo, lpLiveMessage);
        }

        @Override
        public void onChangeMessageVisible(LPLiveChangeMsgVisibleInfo mLiveChangeMsgVisibleInfo, LPLiveMessage lpLiveMessage) {
            super.onChangeMessageVisible(mLiveChangeMsgVisibleInfo, lpLiveMessage);
            boolean needToFreshMsg = false;
            // Only the first bean with the message id changes. visibleType 0 or 1 is copied as the
            // show limit; any other value still triggers the full refresh.
            if (mLiveChangeMsgVisibleInfo != null) {
                for (LiveMsgBean liveMsgBean : msgList) {
                    if (liveMsgBean != null && liveMsgBean.getLiveMsg() != null && mLiveChangeMsgVisibleInfo.messageId == liveMsgBean.getLiveMsgId()) {

                        if (mLiveChangeMsgVisibleInfo.visibleType == 0) {
                            liveMsgBean.setMsgShowLimit(0);
                        } else if (mLiveChangeMsgVisibleInfo.visibleType == 1) {
                            liveMsgBean.setMsgShowLimit(1);
                        }
                        needToFreshMsg = true;
                        break;
                    }
                }
                //刷新整条消息
                if (needToFreshMsg) {
                    freshMsgListView();
                }
            }
        }

        private void dispatchOnStartPushFlow(LPLiveInfo liveInfo, LPLiveMessage lpLiveMessage) {
            for (LiveRoomLiveEventListener eventListener : liveEventListeners) {
                eventListener.onStartPushFlow(liveInfo, lpLiveMessage);
            }
        }
    }

    /**
     * Later status checks, task ids, message limits and welcomes use the new bean; the presenter
     * does not re-enter the group or reload history.
     */
    public void updateDetailBean(LiveRoomDetailBean detailBean) {
        this.detailBean = detailBean;
    }
}
