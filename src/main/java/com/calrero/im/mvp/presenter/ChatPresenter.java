/*
 * Drives a chat page with one opposite IM user. It registers IM listeners, sends startup and
 * follow-up network requests, pages message history from local storage and then from the server,
 * and turns each EMMessage into an IMBinder for the view. Results mostly reach the page through
 * IChatView callbacks, while the interactive label goes out as an EventBus event. The code relies
 * on setOppositeIMId running before the methods that read that field, on getOppositeUserIMInfo
 * running before prepareLoadMessage so the forbidden check can apply, and on release to undo
 * initData. State shared across calls includes the paging cursor mLastMsg, the time-label marker
 * lastItemTime, the talking job and the pending quote; two static fields expose the user config
 * and the last loaded opposite user info.
 */
package com.calrero.im.mvp.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.sellanor.request.entity.EmoticonImageEntity;
import com.calrero.base.bean.IMExpiredConfigBean;
import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.event.HunterEvaluationEvent;
import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.interfaces.InputtingCMDBean;
import com.calrero.base.interfaces.OnSwitchToMainThreadListenerAdapter;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.manager.batchrequest.BatchRequestHelper;
import com.calrero.base.net.param.IMUserInfoParam;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TimeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.IMUserConfigBean;
import com.calrero.im.bean.bizData.EmotionMsgBizDataBean;
import com.calrero.im.bean.bizData.MsgQuoteBizDataBean;
import com.calrero.im.bean.bizData.PositionMsgBizDataBean;
import com.calrero.im.bean.marcher.AlertMarcher;
import com.calrero.im.bean.marcher.Card208Marcher;
import com.calrero.im.bean.marcher.Card209Marcher;
import com.calrero.im.bean.marcher.Card210Marcher;
import com.calrero.im.bean.marcher.Card211Marcher;
import com.calrero.im.bean.marcher.Card212Marcher;
import com.calrero.im.bean.marcher.Card213Marcher;
import com.calrero.im.bean.marcher.CommonMarcher;
import com.calrero.im.bean.marcher.Marcher;
import com.calrero.im.bean.marcher.PositionMarcher;
import com.calrero.im.bean.marcher.QuickReplyMarcher;
import com.calrero.im.bean.marcher.RCard203Biz5Marcher;
import com.calrero.im.bean.marcher.RImageMarcher;
import com.calrero.im.bean.marcher.RNoSupportMarcher;
import com.calrero.im.bean.marcher.RTelMarcher;
import com.calrero.im.bean.marcher.RTextMarcher;
import com.calrero.im.bean.marcher.RTitleButtonMarcher;
import com.calrero.im.bean.marcher.RVoiceMarcher;
import com.calrero.im.bean.marcher.ReceiveCopyCardMarcher;
import com.calrero.im.bean.marcher.SCard203Biz5Marcher;
import com.calrero.im.bean.marcher.SImageMarcher;
import com.calrero.im.bean.marcher.SNoSupportMarcher;
import com.calrero.im.bean.marcher.STextMarcher;
import com.calrero.im.bean.marcher.SVoiceMarcher;
import com.calrero.im.bean.marcher.SystemMarcher;
import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.event.QuoteMsgEvent;
import com.calrero.im.event.UpdateInteractiveLabelEvent;
import com.calrero.im.interfaces.LPEMCoverPayloadListenerAdapter;
import com.calrero.im.manager.CMDMsgManager;
import com.calrero.im.manager.IMListenerManager;
import com.calrero.im.manager.constructor.ExpandMsgConstructorManager;
import com.calrero.im.msgtype.ext207.biz5.RExt207Biz5Marcher;
import com.calrero.im.msgtype.ext207.biz5.SExt207Biz5Marcher;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.mvp.view.IChatView;
import com.calrero.im.net.param.BeforeChatCheckParam;
import com.calrero.im.net.param.ClearMessageParam;
import com.calrero.im.net.param.ExchangeInfoParam;
import com.calrero.im.net.param.IMSendResumeToRecruitParam;
import com.calrero.im.net.param.InputtingReportParam;
import com.calrero.im.net.param.LoadEvaluationInfoParam;
import com.calrero.im.net.param.NotificationStatusUploadParam;
import com.calrero.im.net.param.SpecFavorStartParam;
import com.calrero.im.net.param.SpecialFavorCheckParam;
import com.calrero.im.net.result.ExchangeInfoResult;
import com.calrero.im.net.result.ExchangeTopBtnResult;
import com.calrero.im.net.result.IMUserConfigResult;
import com.calrero.im.net.result.IMUserInfoResult;
import com.calrero.im.net.result.LoadEvaluationInfoResult;
import com.calrero.im.net.result.SpecialFavorCheckResult;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMLog;
import com.calrero.im.utils.IMStoreUtils;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.utils.batchrequest.IMBatchRequestBuilderUtils;
import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.listener.LPEMLoadMessageListener;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.Size;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import com.calrero.swift.emchat.message.param.ImageMsgFromUrlParam;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also receives changes to the total unread count; initData registers it and release removes it.
 */
public class ChatPresenter implements LPEMMessageUnReadCountChangeListener {

    private final IChatView mView;
    /**
     * Paging cursor holding the msgId of the last element of the most recently loaded or received
     * list. Both local and server history loads receive it so each page continues from there.
     */
    private long mLastMsg;
    private final IMModel imModel;
    private String oppositeIMId;
    /**
     * Set to true whenever a server history load starts; nothing shown resets it, so it stays true
     * for the rest of this presenter's life.
     */
    private boolean isLoadFromServer;
    /**
     * Ordered Marcher classes tried on each message. The first whose marcher() returns true picks
     * the binder, so order matters; the no-support classes sit last and are reached only when
     * nothing earlier matched.
     */
    private final List<Class<? extends Marcher>> mMarchers;
    /**
     * Static, set from the startup batch response and read through getIMUserConfigBean; null until
     * that response arrives.
     */
    private static IMUserConfigBean imConfigBean;
    /**
     * Static and shared across pages. Only getOppositeUserIMInfo sets it, and it is never cleared
     * on failure, so it may hold a value from an earlier chat.
     */
    private static IMUserInfoBean infoBean;
    // Opposite user info loaded by this presenter, used by prepareLoadMessage.
    private IMUserInfoBean oppositeInfoBean;
    private InputtingCMDListenerImpl inputtingCMDListener;
    /**
     * Times how long the opposite user's inputting state is shown; each new inputting command
     * replaces it.
     */
    private CountDownTimer inputtingTimer;
    private boolean isReportingInputEvent; // true-上报输入中事件中, false-没有上报
    /**
     * Ten-second window started by reportInputting; its onFinish clears isReportingInputEvent so
     * the next call may report again.
     */
    private CountDownTimer reportInputtingTimer;
    /**
     * Message time in ms of the last message that got a time label; reset to 0 at the start of
     * each afterLoadMessage pass.
     */
    private long lastItemTime;
    /**
     * Job id of the position in this chat, taken from a type 201 message or from a loaded list.
     * While it is 0 or below, afterLoadMessage keeps scanning for one.
     */
    private long talkingJobId;
    private String talkingJobKind;
    private LPEMCoverPayloadListenerImpl coverPayloadListener;
    /**
     * Quote target set by either updateQuoteBean overload and read by wrapperQuoteMsg.
     */
    private MsgQuoteBizDataBean quoteBean;
    /**
     * Guard allowing one evaluation info request in flight at a time; the request's onComplete
     * clears it.
     */
    private boolean isLoadEvaluationInfo;

    /**
     * The field set here is read by the event, hide-input cache, quote, clearing, emotion and
     * inputting code, so it must be set before those run. initData and getOppositeUserIMInfo take
     * the id as an argument instead.
     */
    public void setOppositeIMId(String oppositeIMId) {
        this.oppositeIMId = oppositeIMId;
    }

    /**
     * Each presenter builds its own Marcher list in this fixed order; the model is created here
     * too and lives as long as the presenter.
     */
    public ChatPresenter(IChatView mView) {
        this.mView = mView;
        mMarchers = new ArrayList<>();
        mMarchers.add(RTextMarcher.class);
        mMarchers.add(STextMarcher.class);
        mMarchers.add(RImageMarcher.class);
        mMarchers.add(SImageMarcher.class);
        mMarchers.add(SystemMarcher.class);
        mMarchers.add(RVoiceMarcher.class);
        mMarchers.add(SVoiceMarcher.class);
        mMarchers.add(PositionMarcher.class);
        mMarchers.add(AlertMarcher.class);
        mMarchers.add(RTitleButtonMarcher.class);
        mMarchers.add(RTelMarcher.class);
        mMarchers.add(ReceiveCopyCardMarcher.class);
        mMarchers.add(CommonMarcher.class);
        mMarchers.add(QuickReplyMarcher.class); // 快捷回复消息
        mMarchers.add(Card208Marcher.class);
        mMarchers.add(Card209Marcher.class);
        mMarchers.add(Card210Marcher.class);
        mMarchers.add(Card211Marcher.class);
        mMarchers.add(Card212Marcher.class);
        mMarchers.add(Card213Marcher.class);

        mMarchers.add(RCard203Biz5Marcher.class);
        mMarchers.add(SCard203Biz5Marcher.class);
        // 表情样式
        mMarchers.add(RExt207Biz5Marcher.class);
        mMarchers.add(SExt207Biz5Marcher.class);

        // 不支持的消息类型
        mMarchers.add(RNoSupportMarcher.class);
        mMarchers.add(SNoSupportMarcher.class);

        imModel = new IMModel();
    }


    /**
     * 初始化
     */
    public void initData(String oppositeImId) {
        // Listeners are registered before any request, so inputting commands, payload covers and
        // unread changes that arrive during loading already reach this presenter.
        registerIMListener(oppositeImId);
        batchRequestOnCreate();
        initConversationWithOpposite(oppositeImId);
        initUnreadCount();
        notifyInterChatPage(oppositeImId);
    }

    private void registerIMListener(String oppositeImId) {
        // Each call creates new listener instances, and release removes only the ones stored in
        // these fields, so one initData is meant to pair with one release.
        inputtingCMDListener = new InputtingCMDListenerImpl();
        CMDMsgManager.getInstance().addCMDListener(inputtingCMDListener);
        // 注册payload覆盖消息监听
        coverPayloadListener = new LPEMCoverPayloadListenerImpl();
        IMListenerManager.getInstance().addPayloadCoverListener(coverPayloadListener);
        IMListenerManager.getInstance().addUnReadCountChangeListener(this); // 未读数变化
    }

    private void batchRequestOnCreate() {
        // 上报通知状态接口
        NotificationStatusUploadParam param = new NotificationStatusUploadParam();
        // Sends 1 when notifications are permitted and 0 otherwise.
        param.status = BaseUtils.hasNotificationPermission() ? 1 : 0;
        BatchRequestBuilder<BaseResult> notificationStatusUploadBuilder = IMBatchRequestBuilderUtils.getNotificationStatusUploadBuilder(param);
        notificationStatusUploadBuilder.setRequestListener(new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
            }
        });

        // 查询im用户个人配置
        BatchRequestBuilder<IMUserConfigResult> imUserConfigBuilder = IMBatchRequestBuilderUtils.getIMUserConfigBuilder();
        imUserConfigBuilder.setRequestListener(new RequestCallbackAdapter<IMUserConfigResult>() {
            @Override
            public void onResponse(IMUserConfigResult result) {
                super.onResponse(result);
                // Stored without a status check, so a response whose data is null sets the static
                // config to null.
                imConfigBean = result.data;
            }
        });

        // Both requests go out together in one batch, and each listener handles its own result
        // independently.
        BatchRequestHelper.getInstance()
                .addRequest(notificationStatusUploadBuilder)
                .addRequest(imUserConfigBuilder)
                .request();
    }

    /**
     * 跟对端的conversation
     */
    private void initConversationWithOpposite(String oppositeImId) {
        IM.getClient().getConversation(oppositeImId, new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                // The conversation goes straight to the view; nothing is kept here.
                mView.onConversationWithOpposite(conversation);
            }
        });
    }

    /**
     * 初始化未读数
     */
    private void initUnreadCount() {
        // The shown count adds non-IM unread items from ApplyProviderManager, as getAllUnReadCount
        // does for later changes.
        mView.onAllUnreadCount(getAllUnReadCount(IM.getClient().getAllUnReadCount()));
    }

    /**
     * 通知服务端进入聊天页
     */
    private void notifyInterChatPage(String oppositeIMId) {
        BeforeChatCheckParam param = new BeforeChatCheckParam(oppositeIMId);
        // The response only reaches the adapter; the view is not told anything.
        imModel.checkBeforeChat(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
            }
        });
    }

    public void getOppositeUserIMInfo(String oppositeIMId) {
        // An empty id shows a toast and still calls onOppositeInfo(null), so the view gets a
        // callback on every path.
        if (TextUtils.isEmpty(oppositeIMId)) {
            LPToast.normal("参数非法");
            mView.onOppositeInfo(null);
            return;
        }
        IMUserInfoParam param = new IMUserInfoParam(oppositeIMId);
        imModel.getUserIMInfo(param, new NetOperate.SimpleRequestCallBack<IMUserInfoResult>() {
            @Override
            public void onResponse(IMUserInfoResult result) {
                // A failed status, missing data or an empty users list all count as no info; only
                // the first entry of users is used.
                if (!com.calrero.td.base.utils.BaseUtils.handleStatus(imModel.getContext(), result)
                        || result.data == null
                        || ListUtils.isEmpty(result.data.users)) {
                    mView.onOppositeInfo(null); // 对方的信息
                    return;
                }
                infoBean = result.data.users.get(0);
                // The instance copy drives the forbidden check in prepareLoadMessage, and the
                // static copy is what getOppositeInfo returns.
                oppositeInfoBean = infoBean;
                mView.onOppositeInfo(infoBean);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                mView.onOppositeInfo(null); // 对方的信息
            }
        });
    }

    /**
     * 请求后续接口
     */
    public void batchRequestAfterGetOppositeInfo(String oppositeImId) {
        if (TextUtils.isEmpty(oppositeImId)) {
            return;
        }
        // 查询底部快捷请求按钮
        ExchangeInfoParam param = new ExchangeInfoParam(oppositeImId);
        BatchRequestBuilder<ExchangeInfoResult> exchangeBottomBtnInfoBuilder = IMBatchRequestBuilderUtils.getExchangeBottomBtnInfoBuilder(param);
        exchangeBottomBtnInfoBuilder.setRequestListener(new RequestCallbackAdapter<ExchangeInfoResult>() {
            @Override
            public void onResponse(ExchangeInfoResult result) {
                super.onResponse(result);
                // On failure the view gets no bottom buttons and the hide-input flag last stored
                // for this chat, so the input bar keeps its known state after a bad response.
                if (!com.calrero.td.base.utils.BaseUtils.handleStatus(imModel.getContext(), result)
                        || result.data == null) {
                    mView.onBottomItem(null);
                    // The cache key is the field set through setOppositeIMId, not the oppositeImId
                    // argument, so the field must already name this chat for the cached flag to
                    // match.
                    mView.onHideInput(IMStoreUtils.isHideInput(oppositeIMId));
                    return;
                }
                mView.onBottomItem(result.data.bottomButtonList);
                mView.onQuickReply(result.data.quickReplay);
                mView.onHideInput(result.data.hideInput);
                // Saving the flag lets both failure paths reuse it on a later visit.
                IMStoreUtils.setHideInput(oppositeIMId, result.data.hideInput);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                super.onErrorResponse(proxy);
                mView.onBottomItem(null);
                mView.onHideInput(IMStoreUtils.isHideInput(oppositeIMId));
            }
        });

        // 查询顶部button
        BatchRequestBuilder<ExchangeTopBtnResult> exchangeTopBtnInfoBuilder = IMBatchRequestBuilderUtils.getExchangeTopBtnInfoBuilder(new ExchangeInfoParam(oppositeImId));
        exchangeTopBtnInfoBuilder.setRequestListener(new RequestCallbackAdapter<ExchangeTopBtnResult>() {
            @Override
            public void onResponse(ExchangeTopBtnResult result) {
                super.onResponse(result);
                if (!com.calrero.td.base.utils.BaseUtils.handleStatus(imModel.getContext(), result)
                        || result.data == null) {
                    mView.onTopBarItem(null);
                } else {
                    mView.onTopBarItem(result.data.topBtnList);
                    // The special favor text and interactive label are handled only when the top
                    // button request succeeds.
                    afterTopBtnInfoRequestSuccess(result);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                super.onErrorResponse(proxy);
                mView.onTopBarItem(null);
            }
        });

        BatchRequestHelper.getInstance()
                .addRequest(exchangeBottomBtnInfoBuilder)
                .addRequest(exchangeTopBtnInfoBuilder)
                .request();
    }

    /**
     * 单独查询是否开通特别关注和获取互动信息
     */
    public void updateSpecialFavorAndLabel(String oppositeIMId) {
        ExchangeInfoParam param = new ExchangeInfoParam(oppositeIMId);
        // The param does the validation; an invalid id sends nothing.
        if (!param.isParamValid()) {
            return;
        }

        // Unlike the batch path, this one does not push top buttons to the view, only the special
        // favor text and the label event.
        imModel.getExchangeTopBtnInfo(param, new RequestCallbackAdapter<ExchangeTopBtnResult>() {
            @Override
            public void onResponse(ExchangeTopBtnResult result) {
                super.onResponse(result);
                if (!com.calrero.td.base.utils.BaseUtils.handleStatus(imModel.getContext(), result)
                        || result.data == null) {
                    return;
                }
                afterTopBtnInfoRequestSuccess(result);
            }
        });
    }

    /**
     * 顶部按钮接口发送成功后
     */
    private void afterTopBtnInfoRequestSuccess(ExchangeTopBtnResult result) {
        if (result.data.especiallyFavorInfo != null) {
            // The special favor text is pushed only when its info object exists, but the label
            // event is sent even when the label is null.
            mView.onSpecialFavor(result.data.especiallyFavorInfo.text);
        }
        sendEvent(result.data.interactiveLabel);
    }

    /**
     * 发送互动标签更新的EventBus事件
     */
    private void sendEvent(String interactiveLabel) {
        UpdateInteractiveLabelEvent event = new UpdateInteractiveLabelEvent();
        event.setContent(interactiveLabel);
        // The event carries the field oppositeIMId, not the id the request used.
        event.setImId(oppositeIMId);
        EventBus.getDefault().post(event);
    }

    /**
     * 加载消息
     */
    public void prepareLoadMessage(String oppositeIMId, boolean needLoadServerMsg) {
        // A forbidden opposite user gets an empty list and no load at all. Until
        // getOppositeUserIMInfo succeeds, oppositeInfoBean is null and this check is skipped.
        if (oppositeInfoBean != null && oppositeInfoBean.isForbidden()) {
            mView.onLoadMessageSuccess(new ArrayList<IMBinder>()); // 限制IM消息流，只展示空列表
            return;
        }
        IMExpiredConfigBean config = IMStoreUtils.getIMExpiredConfig();
        // Without a stored expiry config, the timeline passed is 0.
        long agreementTime = config == null ? 0 : config.getHoldMsgTimeLine();
        loadMessage(oppositeIMId, agreementTime, needLoadServerMsg);
    }

    /**
     * 加载消息，获取本地消息
     */
    private void loadMessage(final String oppositeIMId, final long holdMsgTimeline, final boolean needLoadServerMsg) {
        // Asks for up to 20 local messages after the cursor mLastMsg, bounded by the hold
        // timeline.
        IM.getClient().loadLocalHistoryMessages(oppositeIMId, mLastMsg, 20,
                holdMsgTimeline, new LPEMLoadMessageListener() {
                    @Override
                    public void onSuccess(List<EMMessage> messages) {
                        // An empty page or a short page (fewer than 20) asks the server for more
                        // when needLoadServerMsg is set; a full page of 20 is shown alone. For
                        // example, 12 local messages with needLoadServerMsg true first move the
                        // cursor to the 12th message's id, then up to 20 server messages after it
                        // are fetched, and the view gets the 12 plus those.
                        if (ListUtils.isEmpty(messages)) {
                            if (needLoadServerMsg) {
                                loadMessageFromServerGoOn(oppositeIMId, messages);
                            } else {
                                afterLoadMessage(new ArrayList<EMMessage>());
                            }
                        } else {
                            // The cursor must move before the server load, because
                            // loadMessageByServer reads mLastMsg.
                            updateLastMsgId(messages);
                            if (messages.size() < 20) {
                                if (needLoadServerMsg) {
                                    loadMessageFromServerGoOn(oppositeIMId, messages);
                                } else {
                                    afterLoadMessage(messages);
                                }
                            } else {
                                afterLoadMessage(messages);
                            }
                        }
                    }

                    @Override
                    public void onFail(LPEMException e) {
                        // If the local load fails, the server page replaces it entirely; without
                        // server loading, an empty list is shown.
                        if (needLoadServerMsg) {
                            loadMessageByServer(oppositeIMId, new OnLoadMessageCompleteListener() {
                                @Override
                                public void onLoadMessageComplete(List<EMMessage> messages) {
                                    afterLoadMessage(messages);
                                }
                            });
                        } else {
                            afterLoadMessage(new ArrayList<EMMessage>());
                        }
                    }
                });
    }

    /**
     * 通过服务器拉取消息并进行本地消息合并
     */
    private void loadMessageFromServerGoOn(final String oppositeIMId, final List<EMMessage> localMessages) {
        loadMessageByServer(oppositeIMId, new OnLoadMessageCompleteListener() {
            @Override
            public void onLoadMessageComplete(List<EMMessage> serverMessages) {
                // Local messages come first and server messages follow, each in the order its
                // source returned them; either source may be empty or null.
                List<EMMessage> messages = new ArrayList<>();
                if (!ListUtils.isEmpty(localMessages)) {
                    messages.addAll(localMessages);
                }
                if (!ListUtils.isEmpty(serverMessages)) {
                    messages.addAll(serverMessages);
                }
                afterLoadMessage(messages);
            }
        });
    }

    private void afterLoadMessage(List<EMMessage> messages) {
        // Resetting to 0 means the first message processed gets a label whenever its time is more
        // than 300000 ms from 0.
        lastItemTime = 0;
        // Walks from the last index to the first; updateMessageTimeText decides which messages get
        // labels.
        for (int i = messages.size() - 1; i >= 0; i--) {
            updateMessageTimeText(messages.get(i));
        }

        // Formatting runs off the main thread, so the view gets the binders later, while the
        // cursor update and job scan below run right away.
        formatData(messages, new FormatDataListener() {
            @Override
            public void formatDataComplete(List<IMBinder> imBinders) {
                mView.onLoadMessageSuccess(imBinders);
            }
        });
        updateLastMsgId(messages);

        // The job is looked up from history only while none is known; a later type 201 message in
        // receiveMsg can still replace it.
        if (talkingJobId <= 0) {
            getTalkingPositionInfo(messages);
        }
    }

    private void updateLastMsgId(List<EMMessage> messages) {
        if (!ListUtils.isEmpty(messages)) {
            // The last element becomes the cursor, so the list should end with the message the
            // next page continues from; a null last entry leaves the cursor unchanged.
            EMMessage message = messages.get(messages.size() - 1);
            if (message != null) {
                mLastMsg = message.getMsgId();
            }
        }
    }

    private interface OnLoadMessageCompleteListener {
        void onLoadMessageComplete(List<EMMessage> messages);
    }

    /**
     * 加载历史消息
     */
    private void loadMessageByServer(final String oppositeIMId, final OnLoadMessageCompleteListener listener) {
        // The flag is set before the request, so it is true even if this load fails.
        isLoadFromServer = true;
        IM.getClient().loadServerHistoryMessages(oppositeIMId, mLastMsg,
                20, true, new LPEMLoadMessageListener() {
                    @Override
                    public void onSuccess(List<EMMessage> messages) {
                        if (listener != null) {
                            listener.onLoadMessageComplete(messages);
                        }
                    }

                    @Override
                    public void onFail(LPEMException e) {
                        // A failure is reported as an empty list, so callers always go on to
                        // afterLoadMessage.
                        if (listener != null) {
                            listener.onLoadMessageComplete(new ArrayList<EMMessage>());
                        }
                    }
                });
    }


    @Override
    public void onAllUnReadCountChange(int allUnReadCount) {
        mView.onAllUnreadCount(getAllUnReadCount(allUnReadCount));
    }

    private int getAllUnReadCount(int allUnReadCount) {
        // Example: 3 unread IM messages plus 2 non-IM unread items gives 5.
        return allUnReadCount + ApplyProviderManager.getInstance().getNonIMUnreadCount();
    }

    public interface FormatDataListener {
        void formatDataComplete(List<IMBinder> data);
    }

    public void formatData(final List<EMMessage> messages, final FormatDataListener listener) {
        // The work runs on the executor from getSingleThreadExecutor, and the result is handed
        // back on the main thread.
        IMApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<IMBinder> binders = new ArrayList<>(); // 数据过滤
                    if (!ListUtils.isEmpty(messages)) {
                        for (EMMessage message : messages) {
                            for (Class<? extends Marcher> forValue : mMarchers) {
                                // A fresh Marcher is created by reflection for every class tried
                                // on every message, so each class needs an accessible no-argument
                                // constructor.
                                Marcher impl = forValue.newInstance();
                                // The binder class comes from the matched Marcher; a message that
                                // no Marcher matches is dropped from the list.
                                if (impl.marcher(message)) {
                                    // 一条message只有某一项被找到
                                    binders.add(((IMBinder) impl.getMarchClass().newInstance()).formatData(mView.getActivity(), message));
                                    break;
                                }
                            }
                        }
                    }
                    // 切换到主线程
                    IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                        @Override
                        public void onSwitchToMainThread() {
                            // Delivered on the main thread because the listener updates the view.
                            listener.formatDataComplete(binders);
                        }
                    });

                } catch (IllegalAccessException | InstantiationException e) {
                    // A reflection failure is only printed; the listener is then never called, and
                    // the view gets no list for this load.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 同步格式化数据
     *
     * @param message
     */
    public IMBinder formatData(final EMMessage message) {
        // Same first-match rule as the async version, but it runs on the caller's thread and
        // returns null when nothing matches or any exception is thrown.
        try {
            for (Class<? extends Marcher> forValue : mMarchers) {
                Marcher impl = forValue.newInstance();
                if (impl.marcher(message)) {
                    // 一条message只有某一项被找到
                    return ((IMBinder) impl.getMarchClass().newInstance()).formatData(mView.getActivity(), message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void getTalkingPositionInfo(List<EMMessage> messages) {
        // Only the jobId parse can throw. A non-numeric jobId is printed and leaves both
        // talkingJobId and talkingJobKind as they were, since the kind is assigned after the id.
        PositionMsgBizDataBean positionBean = IMUtils.hasPositionInMessageList(messages);
        if (positionBean != null) {
            try {
                talkingJobId = Long.valueOf(positionBean.getJobId());
                talkingJobKind = positionBean.getJobKind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送简历
     */
    public void sendResumeToRecruit(String oppositeImId) {
        IMSendResumeToRecruitParam param = new IMSendResumeToRecruitParam();
        param.oppositeImId = oppositeImId;
        // Validation runs before any request; an invalid id only shows a toast.
        if (!param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        imModel.sendResumeAndApplyToRecruit(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                // handleStatus decides success; if it fails, nothing more happens here.
                if (!com.calrero.td.base.utils.BaseUtils.handleStatus(imModel.getContext(), result)) {
                    return;
                }
                mView.onSendResumeSuccess();
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                // Shows the error's message, or a fixed fallback text when that message is empty.
                LPToast.normal(TextUtils.isEmpty(proxy.getMessage()) ? "请连接网络" : proxy.getMessage());
            }
        });
    }

    /**
     * 接收消息
     */
    public void receiveMsg(EMMessage message) {
        // Type 201 messages carry position biz data and follow the same parse rule as
        // getTalkingPositionInfo. Here, though, a newer position always overrides the one already
        // known.
        if (201 == IMUtils.getExtType(message)) {
            // 岗位信息，保存jobId和jobKind
            PositionMsgBizDataBean positionMsgBizDataBean = IMUtils.getBizData(message, PositionMsgBizDataBean.class);
            if (positionMsgBizDataBean != null) {
                try {
                    talkingJobId = Long.valueOf(positionMsgBizDataBean.getJobId());
                    talkingJobKind = positionMsgBizDataBean.getJobKind();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // When no page has loaded yet, the first received message becomes the cursor so later
        // paging starts from it.
        if (mLastMsg <= 0) {
            List<EMMessage> messages = new ArrayList<>();
            messages.add(message);
            updateLastMsgId(messages);
        }
        // Only messages whose toImId equals the current oppositeIMId are formatted and shown; all
        // others still update the job and cursor above.
        if (isFromOppositeMsg(message)) {
            mView.onReceiveMsgAfterParse(formatData(message));
        }
        // 处理特别关注回调变更
        if (IMUtils.isSpecialFavorReceiveMsg(message)) {
            // The refresh uses the message's toImId, the same id that isFromOppositeMsg compares.
            updateSpecialFavorAndLabel(message.getToImId());
        }
    }

    /**
     * 是否来自接收对端消息
     *
     * @param message
     * @return
     */
    private boolean isFromOppositeMsg(EMMessage message) {
        // False when the id is not set yet or the message is null.
        return !TextUtils.isEmpty(oppositeIMId)
                && message != null
                && oppositeIMId.equals(message.getToImId());
    }

    /**
     * 清空消息
     */
    public void clearMessages() {
        // 清空页面消息
        resetLastMsg();
        // 清空本地消息
        clearLocalMsg();
        // 服务端清空消息
        clearServerMsg();
    }

    /**
     * 清空本地消息
     */
    private void clearLocalMsg() {
        IM.getClient().deleteMsgOfConversation(oppositeIMId, null);
    }

    /**
     * 服务端清空消息
     */
    private void clearServerMsg() {
        // The param object serves only for its validity check; the delete call takes the two ids
        // directly.
        ClearMessageParam param = new ClearMessageParam(IM.getClient().IMID(), oppositeIMId);
        if (!param.isParamValid()) {
            return;
        }
        IM.getClient().deleteAllServerMsgFromConversation(IM.getClient().IMID(), oppositeIMId, new LPEMCommonCallback() {
            @Override
            public void onSuccess() {
                // Both outcomes are only logged; the view is not told either way.
                IMLog.i("清空接口成功");
            }

            @Override
            public void onFailed(LPEMException e) {
                IMLog.i("清空接口失败：" + e.toString());
            }
        });
    }

    /**
     * 清空会话
     */
    public void clearConversation() {
        // 清空本地会话
        clearLocalConversation();
        // 清空服务端会话
        clearServerConversation();
    }

    /**
     * 清空本地会话
     */
    private void clearLocalConversation() {
        IM.getClient().deleteConversationFromLocal(IM.getClient().IMID(), oppositeIMId, true);
    }

    /**
     * 服务端清除会话
     */
    private void clearServerConversation() {
        // Server deletion is requested right after the local one, and its outcome is only logged.
        IM.getClient().deleteConversationFromServer(IM.getClient().IMID(), oppositeIMId, new LPEMCommonCallback() {
            @Override
            public void onSuccess() {
                IMLog.i("服务端会话删除成功");
            }

            @Override
            public void onFailed(LPEMException e) {
                IMLog.i("服务端会话删除失败");
            }
        });
    }

    /**
     * 催促回复
     */
    public void fastRemind(String oppositeImId) {
        SpecialFavorCheckParam param = new SpecialFavorCheckParam(oppositeImId);
        if (!param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        imModel.checkSpecialFavor(param, new RequestCallbackAdapter<SpecialFavorCheckResult>() {
            @Override
            public void onResponse(SpecialFavorCheckResult result) {
                super.onResponse(result);
                if (!com.calrero.td.base.utils.BaseUtils.handleStatus(imModel.getContext(), result)
                        || result.data == null) {
                    return;
                }
                // The view receives the default text from the check result; a failed status or
                // missing data stops here silently.
                mView.onUserSpecialFavor(result.data.defaultContext);
            }
        });
    }

    /**
     * 视频面试按钮点击
     */
    public void clickVideoInterview() {
        // The flag is stored per user id, so each account sees the first-click prompt once and
        // later clicks send the text directly. For example, user 42's first click stores true
        // under "42_CLICK_VIDEO_INTERVIEW" and calls onFirstClickVideoInterview; the next click
        // sends the message.
        String key = UserInfoStore.getUserId() + "_CLICK_VIDEO_INTERVIEW";
        if (!SPUtils.getBoolean(key, false)) {
            SPUtils.put(key, true);
            mView.onFirstClickVideoInterview();
        } else {
            sendVideoInterviewMsg();
        }
    }

    /**
     * 语音面试按钮点击
     */
    public void clickAudioInterview() {
        // Same per-user first-click rule as clickVideoInterview, with its own key.
        String key = UserInfoStore.getUserId() + "_CLICK_AUDIO_INTERVIEW";
        if (!SPUtils.getBoolean(key, false)) {
            SPUtils.put(key, true);
            mView.onFirstClickAudioInterview();
        } else {
            sendAudioInterviewMsg();
        }
    }

    /**
     * 发送视频面试消息
     */
    public void sendVideoInterviewMsg() {
        // Sending goes through ChatActivity; with any other host activity, nothing is sent.
        if (mView.getActivity() instanceof ChatActivity) {
            ((ChatActivity) mView.getActivity()).sendText("您好，希望跟您进行视频面试。");
        }
    }

    /**
     * 发送语音面试消息
     */
    public void sendAudioInterviewMsg() {
        if (mView.getActivity() instanceof ChatActivity) {
            ((ChatActivity) mView.getActivity()).sendText("您好，希望跟您进行语音通话。");
        }
    }

    /**
     * 评价猎头
     */
    public void evaluateHunter(HunterEvaluationEvent event) {
        if (event == null) {
            LPToast.normal("参数非法");
            return;
        }
        LoadEvaluationInfoParam infoParam = new LoadEvaluationInfoParam();
        infoParam.assessInfoId = event.getEvaluationId();
        infoParam.userhIdEncode = event.hunterId;
        // The event must pass validation before the in-flight guard is touched, so an invalid
        // event never blocks later calls.
        if (!infoParam.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        // A second call while a request is in flight is ignored without a toast.
        if (isLoadEvaluationInfo) {
            return;
        }
        isLoadEvaluationInfo = true;
        imModel.loadEvaluationInfo(infoParam, new RequestCallbackAdapter<LoadEvaluationInfoResult>() {
            @Override
            public void onResponse(LoadEvaluationInfoResult result) {
                super.onResponse(result);
                // Filtered through ApplyProviderManager with the global context rather than
                // through handleStatus.
                if (!ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), result)
                        || result.data == null) {
                    return;
                }
                mView.onEvaluateHunter(result.data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Reset here rather than in onResponse, so a rejected or missing result also frees
                // the guard.
                isLoadEvaluationInfo = false;
            }
        });
    }

    // ------------------------------------- 其他 -------------------------------------

    public void resetLastMsg() {
        // Also used by clearMessages; afterwards receiveMsg takes the next message as the new
        // cursor.
        mLastMsg = 0;
    }

    public boolean isLoadFromServer() {
        return isLoadFromServer;
    }

    public static IMUserConfigBean getIMUserConfigBean() {
        return imConfigBean;
    }

    public static IMUserInfoBean getOppositeInfo() {
        return infoBean;
    }

    public long getTalkingJobId() {
        return talkingJobId;
    }

    public String getTalkingJobKind() {
        return talkingJobKind;
    }

    /**
     * 解绑监听
     */
    public void release() {
        // Undoes initData. The three listeners come off their managers, and both timers are
        // cancelled so neither fires afterwards.
        IMListenerManager.getInstance().removePayloadCoverListener(coverPayloadListener);
        IMListenerManager.getInstance().removeUnReadCountChangeListener(this);
        CMDMsgManager.getInstance().removeCMDListener(inputtingCMDListener);
        if (inputtingTimer != null) {
            inputtingTimer.cancel();
        }
        if (reportInputtingTimer != null) {
            reportInputtingTimer.cancel();
        }
    }

    /**
     * 获取表情类型的消息
     *
     * @param entity
     * @return
     */
    public EMMessage getEmotionMsg(EmoticonImageEntity entity) {
        // Returns null without an entity or size, and also when message creation throws below.
        if (entity == null || entity.size == null) {
            return null;
        }
        Size size = new Size(entity.size.getWidth(), entity.size.getHeight());
        // The message goes from the own IM id to oppositeIMId, so setOppositeIMId must already
        // have run.
        ImageMsgFromUrlParam param = new ImageMsgFromUrlParam.Builder()
                .setImId(IM.getClient().IMID())
                .setToImId(oppositeIMId)
                .setUrl(entity.imgUrl)
                .setResType(entity.resType)
                .setSize(size)
                .build();
        try {
            EMMessage emMessage = EMMessage.createImageFromUrlMessage(param);
            EmotionMsgBizDataBean dataBean = new EmotionMsgBizDataBean();
            dataBean.setContent(entity.imgTitle);
            // The image title becomes the emotion biz content, and the constructor manager builds
            // the final message.
            return ExpandMsgConstructorManager.getInstance().createEmotionMsg(emMessage, dataBean);
        } catch (EMMessageException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 上报正在输入中
     */
    public void reportInputting() {
        // Allows at most one report per 10-second window. For example, calls at 0 s, 3 s and 11 s
        // send reports at 0 s and 11 s; the 3 s call returns here.
        if (isReportingInputEvent) {
            return;
        }
        isReportingInputEvent = true;
        sendInputtingToServer();
        // Runs 10000 ms with ticks every 1000 ms; the ticks do nothing, and only the finish
        // matters.
        reportInputtingTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                isReportingInputEvent = false;
            }
        };
        reportInputtingTimer.start();
    }

    // 上报消息
    private void sendInputtingToServer() {
        // Both ids come from the field and the client, with no validity check before sending; the
        // response is only logged.
        InputtingReportParam param = new InputtingReportParam();
        param.oppositeImId = oppositeIMId;
        param.imId = IM.getClient().IMID();
        imModel.reportInputting(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                IMLog.i("上报成功");
            }
        });
    }

    /**
     * 拿到引用消息的字符串
     *
     * @param event 跳转到引用消息的消息体
     * @return
     */
    public String getMsgContentFromQuoteMsgEvent(QuoteMsgEvent event) {
        // Returns an empty string for a null event or a non-text message; text messages give their
        // body text.
        if (event == null || !IMUtils.isTxtMsg(event.getMessage())) {
            return "";
        }

        TextMsgBody body = (TextMsgBody) event.getMessage().getMsgBody();
        return body.getMsg();
    }

    /**
     * 生成引用的bean
     *
     * @param message
     */
    public void updateQuoteBean(EMMessage message) {
        if (message == null) {
            return;
        }
        quoteBean = new MsgQuoteBizDataBean();
        quoteBean.setMsgId(message.getMsgId());
        quoteBean.setMsgType(message.getMsgType().getValue());
        // Only text messages keep their content; any other type is quoted with an empty string.
        quoteBean.setMsgContent(IMUtils.isTxtMsg(message) ? ((TextMsgBody) message.getMsgBody()).getMsg() : "");
        // For a sent message the sender's own imId is stored; otherwise the message's toImId is.
        quoteBean.setImId(EMMessage.Direct.SEND == message.getDirection() ? message.getImId() : message.getToImId());
    }

    /**
     * 更新bean
     *
     * @param quoteBean quoteBean
     */
    public void updateQuoteBean(MsgQuoteBizDataBean quoteBean) {
        this.quoteBean = quoteBean;
    }

    /**
     * 返回 {@link MsgQuoteBizDataBean}
     *
     * @return
     */
    public MsgQuoteBizDataBean getQuoteBean() {
        return quoteBean;
    }

    /**
     * 包装消息
     *
     * @param message
     */
    public void wrapperQuoteMsg(EMMessage message) {
        // Expects updateQuoteBean to have run first. With no quote bean, the first getter call
        // throws inside the try, the exception is printed, and the quote object stays empty.
        if (message == null) {
            return;
        }
        // 拿到 quote json
        JSONObject quoteObj = new JSONObject();
        try {
            quoteObj.put("msgId", quoteBean.getMsgId());
            quoteObj.put("msgType", quoteBean.getMsgType());
            quoteObj.put("msgContent", quoteBean.getMsgContent());
            quoteObj.put("imId", quoteBean.getImId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // bizData
        JSONObject bizDataObj = new JSONObject();
        try {
            bizDataObj.put("quote", quoteObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // extBody
        JSONObject extBodyObj = new JSONObject();
        try {
            extBodyObj.put("bizData", bizDataObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 内嵌到原本的payloadExt
        JSONObject payLoadExt = message.getPayLoadExt();
        try {
            // put replaces any existing extBody key, so earlier extBody content is overwritten
            // rather than merged; other payload keys are kept.
            payLoadExt.put("extBody", extBodyObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 替换原本的payloadExt
        message.setPayLoadExt(payLoadExt);

        // 更新消息
        IM.getClient().updateMessage(message);
    }

    /**
     * 更新消息上右方时间展示(每隔5分钟再展示)
     *
     * @param message
     */
    public void updateMessageTimeText(EMMessage message) {
        // abs makes the rule direction-free: a label is added only when a message is more than
        // 300000 ms (five minutes) from the last labelled one. For example, with lastItemTime 0,
        // times 1,000,000, 1,200,000 and 1,400,000 ms in processing order label the first (delta
        // 1,000,000), skip the second (delta 200,000) and label the third (delta 400,000 from the
        // first).
        long delta = Math.abs(message.getMsgTime() - lastItemTime);
        if (delta > 300000L) {
            lastItemTime = message.getMsgTime();
            // The label text is formatted from the message time and stored on the message through
            // IMUtils.
            IMUtils.putMsgDigestTime(message,
                    TimeUtils.formatChatListTime(message.getMsgTime()));
        }
    }

    /**
     * 特别关注开始
     *
     * @param context “事项”文字
     */
    public void startSpecFavor(String context) {

        // An empty context sends nothing; the param then checks the id.
        if (BaseUtils.isEmpty(context)) {
            return;
        }

        SpecFavorStartParam param = new SpecFavorStartParam();
        param.context = context;
        param.oppositeImId = oppositeIMId;

        if (!param.isParamValid()) {
            return;
        }

        // The response is not forwarded to the view.
        imModel.startSpecFavor(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
            }
        });
    }

    //--------------------------------------------------------------------------

    private class InputtingCMDListenerImpl implements ICMDMsgResultListener<InputtingCMDBean> {

        @Override
        public void onCMDMsgResult(InputtingCMDBean inputtingCMDBean) {
            // Commands for other chats, or ones arriving when the activity is not usable, are
            // ignored.
            if (inputtingCMDBean == null
                    || !BaseUtils.equals(inputtingCMDBean.getOppositeImId(), oppositeIMId)
                    || !BaseUtils.isActivitySafe(mView.getActivity())) {
                return;
            }
            // Cancelling first means only the latest command decides when the inputting state
            // ends.
            if (inputtingTimer != null) {
                inputtingTimer.cancel();
            }
            // getShowTime is in seconds and converted to ms; the ticks do nothing. For example,
            // showTime 5 starts a 5000 ms timer, and a new command at 3 s restarts it, so
            // onOppositeEndInput fires 5 s after the last command.
            inputtingTimer = new CountDownTimer(inputtingCMDBean.getShowTime() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mView.onOppositeEndInput();
                }
            };
            inputtingTimer.start();
            // The view is told right after the timer starts, so every accepted command refreshes
            // the inputting state.
            mView.onOppositeInputting();
        }

        @Override
        public int onCMDType() {
            return 10;
        }

        @Override
        public String onBizType() {
            return "4004";
        }
    }

    /**
     * Passes each successfully covered message to the view after the adapter's own handling.
     */
    private class LPEMCoverPayloadListenerImpl extends LPEMCoverPayloadListenerAdapter {

        @Override
        public void onCoverSuccess(EMMessage message) {
            super.onCoverSuccess(message);
            mView.onCoverMsg(message);
        }
    }
}
