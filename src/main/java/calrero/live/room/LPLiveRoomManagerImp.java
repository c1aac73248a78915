/*
 * Runs a live chat room on top of a server API and an IM SDK. Entering a group is a server request
 * first; only on success does it save the group and task, start a periodic online heartbeat,
 * register the receive listener and join the IM group, fetching IM login info first when none is
 * stored. User messages are queued on SendMsgThread, and sendMsgListener relays each
 * server-returned send instruction over IM and reports the outcome. Incoming IM payloads are
 * parsed and dispatched to Callbacks by action and event code, filtered by the current group id or
 * task id. groupInfo, taskId, stateCallback and userInfo are shared state that is set on entry and
 * cleared on leave.
 */
package calrero.live.room;

import android.text.TextUtils;

import com.calrero.speedlib.LPNetSpeedUploader;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import calrero.extralib.ScheduledTask;
import calrero.extralib.ScheduledTaskExecutor;
import calrero.live.LPLiveRoomManager;
import calrero.live.log.LPLiveLogConfig;
import calrero.live.log.LPLiveLogManager;
import calrero.live.room.bean.LPLiveAllowJoinInfo;
import calrero.live.room.bean.LPLiveChangeMsgVisibleInfo;
import calrero.live.room.bean.LPLiveChatApplyCountInfo;
import calrero.live.room.bean.LPLiveChatGroupBannedInfo;
import calrero.live.room.bean.LPLiveChatGroupDeleteMsgInfo;
import calrero.live.room.bean.LPLiveChatGroupInfo;
import calrero.live.room.bean.LPLiveChatRoomInfo;
import calrero.live.room.bean.LPLiveInfo;
import calrero.live.room.param.LPLiveEnterChatGroupParam;
import calrero.live.room.param.LPLiveHistoryMsgV1Param;
import calrero.live.room.param.LPLiveLeaveChatGroupParam;
import calrero.live.room.param.LPLiveMemberOnlineParam;
import calrero.live.room.result.LPLiveGroupInfo;
import calrero.live.room.result.LPLiveLoginTXIMInfo;
import calrero.live.room.result.LPLiveMsgInfo;
import calrero.live.room.result.LPLiveMsgListInfo;
import calrero.live.room.result.LPLiveSendMsgInfo;
import calrero.live.room.result.LPLiveSendMsgResult;
import calrero.live.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LPLiveRoomManagerImp extends LPLiveRoomManager {

    /**
     * Set once by registerConfig in the constructor; the heartbeat and the IM listener read its
     * debug flag on every call.
     */
    private LPLiveRoomConfig config;

    /**
     * Issues every server request made here, and the same instance is handed to sendMsgThread.
     */
    private RequestModel requestModel;

    /**
     * Shared executor obtained in registerConfig; it runs the online heartbeat task between entry
     * and leave.
     */
    private ScheduledTaskExecutor executor;

    private LPLiveRoomListener roomListener;

    /**
     * Group returned by the last successful enterChatGroup; null before entry and after a
     * successful leave. It tags outgoing messages and filters incoming group events.
     */
    private LPLiveGroupInfo groupInfo;
    private LPTXIMManager txIMManager;
    /**
     * One receive listener reused for every entry and registered under each entered group id.
     */
    private LPTXIMListener txImListener = new LPTXIMListener();
    /**
     * Background sender started in the constructor; it takes user messages from sendMsg and
     * returns results through sendMsgListener.
     */
    private SendMsgThread sendMsgThread;

    /**
     * Supplies live state and scenes for heartbeats. It is set on entry and cleared at the start
     * of leave, after which the heartbeat uses fixed defaults.
     */
    private LPLiveStateCallback stateCallback;
    /**
     * Task id from the last successful entry; room, audio and broadcast events are dispatched only
     * when their task id equals it.
     */
    private long taskId;

    /**
     * Created on the first entry with a positive interval and reused for later entries, with only
     * its group id replaced.
     */
    private OnLineScheduledTask scheduledTask;
    /**
     * One join callback instance shared by every join; its list is cleared before each join.
     */
    private JoinGroupCallback joinGroupCallback = new JoinGroupCallback();

    /**
     * requestModel is created first because both the send thread and registerConfig use it. The
     * thread is started before registerConfig sets host, debug flag and token on that same object.
     */
    public LPLiveRoomManagerImp(LPLiveRoomConfig config, LPLiveRoomListener roomListener) {
        requestModel = new RequestModel();
        sendMsgThread = new SendMsgThread(requestModel);
        sendMsgThread.start();
        registerConfig(config);
        setRoomListener(roomListener);
        //用于初始化IM SDK
        LPTXIMManager.setIsDebug(config.isDebug());
        txIMManager = LPTXIMManager.getInstance(config.getContext());

        // The log manager gets its own config built from the room config. The token is copied only
        // when non-empty, so an empty token leaves whatever the log config already holds.
        LPLiveLogConfig logConfig = new LPLiveLogConfig();
        logConfig.setContext(config.getContext().getApplicationContext());
        logConfig.setDebug(config.isDebug());
        logConfig.setHostUrl(config.getHost());
        if (!TextUtils.isEmpty(config.getLiveAuthToken())) {
            logConfig.setLiveAuthToken(config.getLiveAuthToken());
        }
        LPLiveLogManager.getInstance().setConfig(logConfig);
    }

    /**
     * Stores the config and copies host, URL config, debug flag and a non-empty auth token into
     * requestModel, then fetches the shared executor used later by the heartbeat.
     */
    private void registerConfig(LPLiveRoomConfig config) {
        this.config = config;
        requestModel.setHost(config.getContext(), config.getHost(), config.getUrlConfig());
        requestModel.setIsDebug(config.isDebug());
        if (!TextUtils.isEmpty(config.getLiveAuthToken())) {
            requestModel.setLiveAuthToken(config.getLiveAuthToken());
        }
        executor = ScheduledTaskExecutor.getExecutor();
    }


    /**
     * 添加监听
     *
     * @param roomListener {@link LPLiveRoomListener}
     */
    @Override
    public void setRoomListener(LPLiveRoomListener roomListener) {
        this.roomListener = roomListener;
    }

    /*
    1. 加入聊天群组
    2. 拿取 imToken 进行登录
    3. 加入群组聊天
    */
    @Override
    public void enterChatGroup(
            final LPLiveEnterChatGroupParam param,
            final LPLiveStateCallback stateCallback,
            final LPRoomRequestCallback<LPLiveGroupInfo> callback) {

        // All local state changes happen inside the success callback, so a failed entry leaves the
        // previous group, task id and heartbeat untouched and only forwards the error.
        requestModel.enterChatGroup(param, new LPRoomRequestCallback<LPLiveGroupInfo>() {
            @Override
            public void onSuccess(LPLiveGroupInfo data) {
                // The state callback is stored only once the server has accepted the entry.
                LPLiveRoomManagerImp.this.stateCallback = stateCallback;

                taskId = param.taskId;
                groupInfo = data;

                //保持存储
                initUserInfo(param);

                //开启直播间在线人数上报定时任务
                if (groupInfo.intervalTime > 0) {
                    if (null == scheduledTask) {
                        scheduledTask = new OnLineScheduledTask(groupInfo.intervalTime * 1000, data.groupChatId);
                    } else {
                        // The existing task is removed before its group id changes and re-added
                        // below, so it is not added to the executor twice.
                        executor.removeTask(scheduledTask);
                        scheduledTask.setChatGroupId(data.groupChatId);
                    }

                    // The executor is started, if not already running, before the task is added to
                    // it.
                    executor.startIfNoRunning();
                    executor.addTask(scheduledTask);
                }

                //注册IM SDK监听
                txIMManager.addTXIMListener(String.valueOf(groupInfo.groupChatId), txImListener);

                // Both paths end in joinTXGroup, which reports success or failure to callback. The
                // second path adds one server round trip for the IM credentials.
                if (txIMManager.hasLoginInfo()) {
                    //直接用groupId，进行joinGroup
                    joinTXGroup(groupInfo, callback);
                } else {
                    //先获取IM登录信息，再进行joinGroup
                    getTXIMLoginInfo(groupInfo, callback);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (null != callback) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });

    }

    /**
     * Fetches IM credentials and stores them in txIMManager, so later entries see hasLoginInfo as
     * true and skip this step. A failure skips the IM join and is only forwarded to callback.
     */
    private void getTXIMLoginInfo(final LPLiveGroupInfo groupInfo, final LPRoomRequestCallback<LPLiveGroupInfo> callback) {
        requestModel.getTXIMInfo(new LPRoomRequestCallback<LPLiveLoginTXIMInfo>() {
            @Override
            public void onSuccess(LPLiveLoginTXIMInfo loginTXIMInfo) {
                txIMManager.configLoginInfo(loginTXIMInfo);
                joinTXGroup(groupInfo, callback);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (null != callback) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Joins the IM group under the numeric group id as a string. On success it replays the
     * server's entry instructions and hands the group info to callback.
     */
    private void joinTXGroup(final LPLiveGroupInfo groupInfo, final LPRoomRequestCallback<LPLiveGroupInfo> callback) {


        LPTXIMManager.TXCallback temp = new LPTXIMManager.TXCallback() {
            @Override
            public void onSuccess() {
                // The first entry instruction's body is parsed locally. When its action is
                // inOutGroupChat, the room listener receives onUserEnterChatGroup before any
                // instruction is sent. A JSON error is printed and stops neither the sends nor the
                // success callback.
                List<LPLiveSendMsgInfo> messageInfoList = groupInfo.sendMessageInfoList;
                if (null != messageInfoList && messageInfoList.size() > 0
                        && null != messageInfoList.get(0).receiveBody) {
                    try {
                        LPLiveCustomMessage pushMsg = getMsg(messageInfoList.get(0).receiveBody);
                        if (pushMsg.getAction().equals("inOutGroupChat")) {
                            LPLiveMessage message = MessageUtils.getMessage(pushMsg, false);
                            LPLiveChatGroupInfo chatGroupInfo = MessageUtils.getChatGroupInfo(message.getBizData());
                            Callbacks.onUserEnterChatGroup(roomListener, chatGroupInfo, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Every entry instruction, including the one parsed above, is then sent over IM
                // without a result callback.
                sendMsg(groupInfo.sendMessageInfoList);
                if (null != callback) {
                    callback.onSuccess(groupInfo);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (null != callback) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }

            // IM connection status changes are passed to the room listener for as long as this
            // callback stays registered.
            @Override
            public void onConnectStatus(int status) {
                if (null != roomListener) {
                    roomListener.onIMConnectStatusChange(status);
                }
            }
        };

        // Clearing before adding keeps only this call's callback, so the result of any join
        // reaches the most recent caller only.
        joinGroupCallback.callbacks.clear();
        joinGroupCallback.addCallbacks(temp);
        txIMManager.joinGroup(String.valueOf(groupInfo.groupChatId), joinGroupCallback);
    }

    /**
     * Builds the sender profile that sendMsg attaches to each outgoing message. extraInfo is set
     * only when non-empty, and any exception from setExtraInfo is swallowed, leaving it unset.
     */
    private void initUserInfo(LPLiveEnterChatGroupParam param) {
        userInfo = new UserInfo();
        userInfo.setNickname(param.nickname);
        userInfo.setAvatarUrl(param.avatarUrl);

        if (!TextUtils.isEmpty(param.extraInfo)) {
            try {
                userInfo.setExtraInfo(param.extraInfo);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Null until entry and cleared again after a successful leave.
     */
    private UserInfo userInfo;

    /**
     * 离开房间
     */
    @Override
    public void leaveChatGroup(final LPRoomRequestCallback<BaseResult> callback) {
        // Without a joined group the method returns at once and callback is never invoked.
        if (null == groupInfo) {
            return;
        }

        // The heartbeat is removed before the server call, so it stays stopped even if leaving
        // fails. stopIfNoTask is called only after that removal.
        if (null != scheduledTask) {
            executor.removeTask(scheduledTask);
        }

        executor.stopIfNoTask();
        stateCallback = null;

        LPLiveLeaveChatGroupParam param = new LPLiveLeaveChatGroupParam(groupInfo.groupChatId);
        // On success the server's leave instructions are sent over IM before the IM group is quit.
        // groupInfo is read for its id before it is cleared.
        requestModel.leaveChatGroup(param, new LPRoomRequestCallback<LPLiveSendMsgResult>() {
            @Override
            public void onSuccess(LPLiveSendMsgResult data) {
                userInfo = null;
                sendMsg(data.data.sendMessageInfoList);
                String groupId = String.valueOf(groupInfo.groupChatId);
                txIMManager.quitGroup(groupId);
                groupInfo = null;
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (null != callback) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void sendMsg(LPLiveMessage message) {
        if (null == config) {
            message.setMsgStatus(LPLiveMessage.Status.FAILED);
            Callbacks.onSendFailed(roomListener, message, "-1", "未注册配置信息，不能发送消息");
        }

        if (!txIMManager.isLogined()) {
            message.setMsgStatus(LPLiveMessage.Status.FAILED);
            Callbacks.onSendFailed(roomListener, message, "-2", "未登录，不能发送消息");
            return;
        }

        if (null == groupInfo) {
            message.setMsgStatus(LPLiveMessage.Status.FAILED);
            Callbacks.onSendFailed(roomListener, message, "-3", "未加入群组，不能发送消息");
            return;
        }

        message.setGroupChatId(groupInfo.groupChatId);
        message.setSendUserId(txIMManager.getUserId());
        message.setUserInfo(userInfo);

        sendMsgThread.sendMsg(message, sendMsgListener);
    }

    @Override
    public void getHistoryMsgV1(LPLiveHistoryMsgV1Param param, final LPRoomRequestCallback<LPLiveMessageInfo> callback) {
        requestModel.getHistoryMsgV1(param, new LPRoomRequestCallback<LPLiveMsgListInfo>() {
            @Override
            public void onSuccess(LPLiveMsgListInfo lpLiveMsgListInfo) {
                if (null == lpLiveMsgListInfo) {
                    callback.onSuccess(new LPLiveMessageInfo());
                    return;
                }

                onGetHistoryMsgV1(lpLiveMsgListInfo, callback);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Converts server records on a background thread and delivers the result on the main thread.
     * Records that convert to null are dropped, and each kept message id is passed to
     * sendMsgThread.updateMsgId in list order.
     */
    private void onGetHistoryMsgV1(final LPLiveMsgListInfo lpLiveMsgListInfo,
                                   final LPRoomRequestCallback<LPLiveMessageInfo> callback) {
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final LPLiveMessageInfo result = new LPLiveMessageInfo();
                List<LPLiveMessage> messages = new ArrayList<>();
                LPLiveMessage liveMessage;
                for (LPLiveMsgInfo dataListBean : lpLiveMsgListInfo.dataList) {
                    liveMessage = MessageUtils.getMessage(dataListBean);
                    if (liveMessage == null) {
                        continue;
                    }

                    sendMsgThread.updateMsgId(liveMessage.getMsgId());
                    messages.add(liveMessage);
                }

                // lastId and totalRows are copied unchanged, so paging values come from the server
                // even when some records were dropped.
                result.lastId = lpLiveMsgListInfo.lastId;
                result.totalRows = lpLiveMsgListInfo.totalRows;
                result.messages = messages;

                ThreadHelper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Periodic heartbeat that reports online presence for one group. The task is its own request
     * callback, and results are only logged in debug mode.
     */
    private class OnLineScheduledTask extends ScheduledTask implements LPRoomRequestCallback<BaseResult> {

        private LPLiveMemberOnlineParam param;

        public OnLineScheduledTask(long timeInterval, long groupChatId) {
            super(timeInterval);
            this.param = new LPLiveMemberOnlineParam(groupChatId);
        }

        /**
         * Builds a fresh param instead of mutating the old one; liveStatus and scenes are filled
         * in again on every run.
         */
        public void setChatGroupId(long groupChatId) {
            this.param = new LPLiveMemberOnlineParam(groupChatId);
        }

        @Override
        public void run() {
            // With no state callback, liveStatus is 1 and scenes is 0. Otherwise a live state of 0
            // maps to liveStatus 1 and any other state maps to 0, e.g. state 2 sends 0, and scenes
            // is copied as is.
            if (null == stateCallback) {
                param.liveStatus = 1;
                param.scenes = 0;
            } else {
                param.liveStatus = stateCallback.getLiveState() == 0 ? 1 : 0;
                param.scenes = stateCallback.getScenesType();
            }

            requestModel.onlineHeart(param, this);
        }

        @Override
        public void onSuccess(BaseResult result) {
            if (config.isDebug()) {
                Utils.log("OnLineScheduledTask#onSuccess:" + result.toString());
            }
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            if (config.isDebug()) {
                Utils.log("OnLineScheduledTask#onFailed:" + errorCode + "====" + errorMsg);
            }
        }
    }


    /**
     * Parses a raw IM payload into a custom message. Missing keys become empty strings or null
     * objects through the opt getters, so only malformed JSON throws.
     */
    private LPLiveCustomMessage getMsg(String data) throws JSONException {
        LPLiveCustomMessage message = new LPLiveCustomMessage();
        JSONObject jsonObject = new JSONObject(data);
        message.setAction(jsonObject.optString(MessageUtils.ACTION));
        message.setChannel(jsonObject.optString(MessageUtils.CHANNEL));
        message.setData(jsonObject.optJSONObject(MessageUtils.DATA));
        message.setBaseInfo(jsonObject.optJSONObject(MessageUtils.BASE_INFO));
        return message;
    }

    /**
     * Receives raw one-to-one and group IM payloads. Only payloads on the live channel with a
     * non-blank action are dispatched. Any exception, from parsing or from a listener, is logged
     * and swallowed inside the listener.
     */
    class LPTXIMListener implements LPTXIMManager.OnReceiveMsgListener {

        @Override
        public void onC2CReceiveMsg(String data) {
            try {
                if (config.isDebug()) {
                    Utils.log("onReceiveMsg ## " + data);
                }
                LPLiveCustomMessage pushMsg = getMsg(data);
                if ("live".equals(pushMsg.getChannel())) {
                    if (StringUtils.isBlank(pushMsg.getAction())) {
                        return;
                    }

                    parseMsg(pushMsg, true);
                }
            } catch (Exception e) {
                Utils.log("onReceiveMessage# cause:" + e.getCause()
                        + "\n message:" + e.getMessage());
            }
        }

        @Override
        public void onReceiveGroupMsg(String groupId, String data) {
            try {
                if (config.isDebug()) {
                    Utils.log("onReceiveGroupMsg ## " + data);
                }
                LPLiveCustomMessage pushMsg = getMsg(data);
                if ("live".equals(pushMsg.getChannel())) {
                    if (StringUtils.isBlank(pushMsg.getAction())) {
                        return;
                    }

                    parseMsg(pushMsg, false);
                }
            } catch (Exception e) {
                Utils.log("onReceiveMessage# cause:" + e.getCause()
                        + "\n message:" + e.getMessage());
            }
        }

        /**
         * Dispatches by action. receive becomes a normal chat message for the current group, cmd
         * is passed straight to onCMDMsg, and every other action is matched on its event code.
         * Actions not listed reach onReceiveCustomMsg with the raw pushed message.
         */
        private void parseMsg(LPLiveCustomMessage pushMsg, boolean isC2C) {
            String action = pushMsg.getAction();
            if ("receive".equals(action)) {
                LPLiveMessage liveMessage = MessageUtils.getMessage(pushMsg, false);
                if (null == liveMessage) {
                    return;
                }
                //如果 SendUserId是自己的id，表明消息是自己发送的
                if (liveMessage.getSendUserId().equals(txIMManager.getUserId())) {
                    liveMessage.setDirection(LPLiveMessage.Direct.SEND);
                } else {
                    //消息推送
                    liveMessage.setDirection(LPLiveMessage.Direct.RECEIVE);
                }
                // Only messages for the currently joined group reach onNormalMsg; messages for
                // other groups are dropped silently.
                if (liveMessage.getGroupChatId() == groupInfo.groupChatId) {
                    Callbacks.onNormalMsg(roomListener, liveMessage);
                }
            } else if ("cmd".equals(action)) {
                LPLiveMessage liveMessage = MessageUtils.getMessage(pushMsg, false);
                Callbacks.onCMDMsg(roomListener, liveMessage);
            } else  {
                // For the remaining actions the event code is the message's ext type. A code that
                // does not match its action is ignored, e.g. inOutGroupChat with 103 calls
                // nothing.
                LPLiveMessage liveMessage = MessageUtils.getMessage(pushMsg, false);
                String eventCode = liveMessage.getExtType();
                // Enter and leave events are not filtered by group or task id.
                if ("inOutGroupChat".equals(action)) {
                    if ("101".equals(eventCode)) {
                        LPLiveChatGroupInfo chatGroupInfo = MessageUtils.getChatGroupInfo(liveMessage.getBizData());
                        Callbacks.onUserEnterChatGroup(roomListener, chatGroupInfo, liveMessage);
                    } else if ("102".equals(eventCode)) {
                        LPLiveChatGroupInfo chatGroupInfo = MessageUtils.getChatGroupInfo(liveMessage.getBizData());
                        Callbacks.onUserLeaveChatGroup(roomListener, chatGroupInfo, liveMessage);
                    }
                } else if ("forbidAllMessage".equals(action)) {
                    if ("103".equals(eventCode)) {
                        LPLiveChatGroupBannedInfo groupBannedInfo = MessageUtils.getGroupBannedInfo(liveMessage.getBizData());
                        Callbacks.onMuteAllGroupChat(roomListener, true, groupBannedInfo, liveMessage);
                    } else if ("104".equals(eventCode)) {
                        LPLiveChatGroupBannedInfo groupBannedInfo = MessageUtils.getGroupBannedInfo(liveMessage.getBizData());
                        Callbacks.onMuteAllGroupChat(roomListener, false, groupBannedInfo, liveMessage);
                    }
                } else if ("forbidOneMessage".equals(action)) {
                    // Group-scoped events are matched on the groupChatId in their biz data, and
                    // room-scoped events further down on taskId.
                    LPLiveChatGroupBannedInfo groupBannedInfo = MessageUtils.getGroupBannedInfo(liveMessage.getBizData());
                    if (groupBannedInfo.groupChatId == groupInfo.groupChatId) {
                        //是本群组Id之内
                        if ("105".equals(eventCode)) {
                            Callbacks.onMuteGroupChat(roomListener, true, groupBannedInfo, liveMessage);
                        } else if ("106".equals(eventCode)) {
                            Callbacks.onMuteGroupChat(roomListener, false, groupBannedInfo, liveMessage);
                        }
                    }
                } else if ("deleteMessage".equals(action)) {
                    LPLiveChatGroupDeleteMsgInfo deleteMsgInfo = MessageUtils.getDeleteMsgInfo(liveMessage.getBizData());
                    if (deleteMsgInfo.groupChatId == groupInfo.groupChatId) {
                        if ("107".equals(eventCode)) {
                            Callbacks.onGroupChatDeleteMessage(roomListener, deleteMsgInfo, liveMessage);
                        }
                    }
                } else if ("moveOutGroupChat".equals(action)) {
                    LPLiveChatGroupInfo chatGroupInfo = MessageUtils.getChatGroupInfo(liveMessage.getBizData());
                    if (null != groupInfo && chatGroupInfo.groupChatId == groupInfo.groupChatId) {
                        //被移除本群组
                        if ("108".equals(eventCode)) {
                            Callbacks.onSelfBeRemoveFromChatGroup(roomListener, chatGroupInfo, liveMessage);
                        }
                    }
                } else if ("changeMessageVisible".equals(action)) {
                    LPLiveChangeMsgVisibleInfo changeMsgVisibleInfo = MessageUtils.getChangeMsgVisibleInfo(liveMessage.getBizData());
                    if (null != changeMsgVisibleInfo && changeMsgVisibleInfo.groupChatId == groupInfo.groupChatId) {
                        if ("109".equals(eventCode)) {
                            Callbacks.onChangeMessageVisible(roomListener, changeMsgVisibleInfo, liveMessage);
                        }
                    }
                } else if ("muteConnectedMemberVoice".equals(action)) {
                    LPLiveChatRoomInfo chatRoomInfo = MessageUtils.getChatRoomInfo(liveMessage.getBizData());
                    // 211 and 212 call onMuteAudio with true and false, and 201 and 202 call
                    // onMuteAllAudio with true and false.
                    if (chatRoomInfo.taskId == taskId) {
                        if ("211".equals(eventCode)) {
                            Callbacks.onMuteAudio(roomListener, true, chatRoomInfo, liveMessage);
                        } else if ("212".equals(eventCode)) {
                            Callbacks.onMuteAudio(roomListener, false, chatRoomInfo, liveMessage);
                        } else if ("201".equals(eventCode)) {
                            Callbacks.onMuteAllAudio(roomListener, true, chatRoomInfo, liveMessage);
                        } else if ("202".equals(eventCode)) {
                            Callbacks.onMuteAllAudio(roomListener, false, chatRoomInfo, liveMessage);
                        }
                    }
                } else if ("applyJoinRoom".equals(action)) {
                    // Each code parses biz data into its own type, with 205 using the allow-join
                    // info and the others room info; all of them are filtered by taskId.
                    if ("203".equals(eventCode)) {
                        LPLiveChatRoomInfo chatRoomInfo = MessageUtils.getChatRoomInfo(liveMessage.getBizData());
                        if (chatRoomInfo.taskId == taskId) {
                            Callbacks.onReceiveApplyJoinRoom(roomListener, chatRoomInfo, liveMessage);
                        }
                    } else if ("204".equals(eventCode)) {
                        LPLiveChatRoomInfo chatRoomInfo = MessageUtils.getChatRoomInfo(liveMessage.getBizData());
                        if (chatRoomInfo.taskId == taskId) {
                            Callbacks.onReceiveCancelApplyJoinRoom(roomListener, chatRoomInfo, liveMessage);
                        }
                    } else if ("205".equals(eventCode)) {
                        LPLiveAllowJoinInfo allowJoinRoomInfo = MessageUtils.getAllowJoinRoomInfo(liveMessage.getBizData());
                        if (allowJoinRoomInfo.taskId == taskId) {
                            Callbacks.onReceiveAllowJoinRoom(roomListener, allowJoinRoomInfo, liveMessage);
                        }
                    } else if ("213".equals(eventCode)) {
                        LPLiveChatRoomInfo chatRoomInfo = MessageUtils.getChatRoomInfo(liveMessage.getBizData());
                        if (chatRoomInfo.taskId == taskId) {
                            Callbacks.onRejectApplyJoinRoom(roomListener, MessageUtils.getChatRoomInfo(liveMessage.getBizData()), liveMessage);
                        }
                    }
                } else if ("removeRoomMember".equals(action)) {
                    LPLiveChatRoomInfo chatRoomInfo = MessageUtils.getChatRoomInfo(liveMessage.getBizData());
                    if (chatRoomInfo.taskId == taskId) {
                        if ("206".equals(eventCode)) {
                            Callbacks.onSelfBeRemovedFromRoom(roomListener, chatRoomInfo, liveMessage);
                        }
                    }
                } else if ("dimissRoom".equals(action)) {

                    // The task id is read directly from biz data with optLong, so a missing key
                    // gives 0. This local shadows the field, hence the qualified field access
                    // below.
                    long taskId = liveMessage.getBizData().optLong("taskId");
                    if (LPLiveRoomManagerImp.this.taskId == taskId) {
                        if ("207".equals(eventCode)) {
                            Callbacks.onChatGroupDismiss(roomListener, liveMessage);
                        }
                    }
                } else if ("empowerAdmin".equals(action)) {
                    LPLiveChatRoomInfo chatRoomInfo = MessageUtils.getChatRoomInfo(liveMessage.getBizData());
                    if (chatRoomInfo.taskId == taskId) {
                        if ("208".equals(eventCode)) {
                            Callbacks.onChatUpgradeManager(roomListener, chatRoomInfo, liveMessage);
                        }
                    }
                } else if ("applyingRoomMemberCount".equals(action)) {
                    LPLiveChatApplyCountInfo applyCountInfo = MessageUtils.getApplyCountInfo(liveMessage.getBizData());
                    if (applyCountInfo.taskId == taskId) {
                        if ("209".equals(eventCode)) {
                            Callbacks.onChatApplyNumberChange(roomListener, applyCountInfo, liveMessage);
                        }
                    }
                } else if ("liveBroadcast".equals(action)) {
                    // 301, 302 and 303 map to start, end and cancel callbacks, and 401 to
                    // onStartPushFlow, all for the current task only.
                    LPLiveInfo liveInfo = MessageUtils.getLiveInfo(liveMessage.getBizData());
                    if (liveInfo.taskId == taskId) {
                        if ("301".equals(eventCode)) {
                            Callbacks.onStartLive(roomListener, liveInfo, liveMessage);
                        } else if ("302".equals(eventCode)) {
                            Callbacks.onEndLive(roomListener, liveInfo, liveMessage);
                        } else if ("303".equals(eventCode)) {
                            Callbacks.onCancelLive(roomListener, liveInfo, liveMessage);
                        } else if ("401".equals(eventCode)) {
                            Callbacks.onStartPushFlow(roomListener, liveInfo, liveMessage);
                        }
                    }
                } else if ("adminOperate".equals(action)) {
                    // Admin operations have no group or task filter.
                    doAdminOperate(eventCode, liveMessage);
                } else {
                    Callbacks.onReceiveCustomMsg(roomListener, pushMsg);
                }
            }
        }

        /**
         * 1001 starts a network speed test only when receiveUserId equals this IM user, taking the
         * download file URL and result upload URL from biz data. 1002 passes intervalTime to the
         * log manager, and optInt gives 0 when the key is missing.
         */
        private void doAdminOperate(String eventCode, LPLiveMessage liveMessage) {
            if ("1001".equals(eventCode)) {
                if (liveMessage.getBizData().optString("receiveUserId").equals(txIMManager.getUserId())) {
                    LPNetSpeedUploader.LPNetSpeedConfig netSpeedConfig = new LPNetSpeedUploader.LPNetSpeedConfig();
                    netSpeedConfig.downLoadFileUrl = liveMessage.getBizData().optString("downloadUrl");
                    netSpeedConfig.uploadResultUrl = liveMessage.getBizData().optString("url");
                    LPNetSpeedUploader.getSpeedUpload().startNetSpeed(netSpeedConfig);
                }
            } else if ("1002".equals(eventCode)) {
                int intervalTime = liveMessage.getBizData().optInt("intervalTime");
                LPLiveLogManager.getInstance().setTimeInterval(intervalTime);
            }
        }
    }

    /**
     * Passes each IM join event to every registered callback in insertion order. joinTXGroup keeps
     * the list at one entry.
     */
    private class JoinGroupCallback implements LPTXIMManager.TXCallback {

        private List<LPTXIMManager.TXCallback> callbacks = new ArrayList<>();

        public void addCallbacks(LPTXIMManager.TXCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void onSuccess() {
            for (LPTXIMManager.TXCallback callback : callbacks) {
                callback.onSuccess();
            }
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            for (LPTXIMManager.TXCallback callback : callbacks) {
                callback.onFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onConnectStatus(int status) {
            for (LPTXIMManager.TXCallback callback : callbacks) {
                callback.onConnectStatus(status);
            }
        }
    }


    /**
     * Sends server-supplied instructions over IM with no result callback; null or empty lists are
     * ignored. It is package-private, and RoomInfoCallback calls it.
     */
    void sendMsg(List<LPLiveSendMsgInfo> messageInfoList) {
        if (null != messageInfoList && !messageInfoList.isEmpty()) {
            for (LPLiveSendMsgInfo msgInfo : messageInfoList) {
                sendMsg(msgInfo, null);
            }
        }
    }

    /**
     * Routes by target: 2 sends to the group with its priority and 1 sends to a single user. Any
     * other target sends nothing but, when a callback exists, reports success with a null message,
     * so a pending send still calls sendFinish.
     */
    private void sendMsg(LPLiveSendMsgInfo msgInfo,
                         V2TIMValueCallback<V2TIMMessage> callback) {
        // "2": 群组消息，"1": 单聊消息
        if ("2".equals(msgInfo.target)) {
            txIMManager.sendMsg(msgInfo.receiveBody, msgInfo.groupChatId, msgInfo.priority, callback);
        } else if ("1".equals(msgInfo.target)) {
            txIMManager.sendMsg(msgInfo.receiveBody, msgInfo.receiveUserId, callback);
        } else {
            if (null != callback) {
                callback.onSuccess(null);
            }
        }
    }


    /**
     * Bridges SendMsgThread results to IM and the room listener. Every success and failure path
     * calls sendFinish on the finish listener before the listener is notified.
     */
    private SendMsgThread.SendMsgListener sendMsgListener = new SendMsgThread.SendMsgListener() {

        @Override
        public void onPrepare(LPLiveMessage message) {
            Callbacks.onPrepareSend(roomListener, message);
        }

        @Override
        public void onSuccess(final LPLiveMessage message, List<LPLiveSendMsgInfo> msgInfoList,
                              final SendMsgThread.SendMsgFinishListener sendFinishListener) {

            // Each returned instruction is sent separately, so a message with two instructions
            // produces two sendFinish calls and two success or failure reports.
            for (LPLiveSendMsgInfo msgInfo : msgInfoList) {
                sendLocalMsg(message, msgInfo, sendFinishListener);
            }
        }

        private void sendLocalMsg(final LPLiveMessage msgInfo, LPLiveSendMsgInfo msg,
                                  final SendMsgThread.SendMsgFinishListener listener) {
            sendMsg(msg, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onError(int val, String errMsg) {
                    // IM errors are reported with code -7; the IM error code and text are not
                    // passed on.
                    listener.sendFinish();
                    Callbacks.onSendFailed(roomListener, msgInfo, "-7", "消息发送失败");
                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    listener.sendFinish();
                    Callbacks.onSendSuccess(roomListener, msgInfo);
                }
            });
        }

        @Override
        public void onSendFailed(LPLiveMessage message, String code, String msg,
                                 SendMsgThread.SendMsgFinishListener sendFinishListener) {
            // Server-side send failures finish the send at once, with no IM call.
            sendFinishListener.sendFinish();

            Callbacks.onSendFailed(roomListener, message, code, msg);
        }
    };

}
