/*
 * Runs a one-to-one chat screen with the user whose im id arrives in the "toImId" extra. onCreate
 * builds a RecruitChatFragment and registers one cell binder per item model class.
 * LPIMUIChatLifeCycler then reports the conversation, and onConversationObtained loads the
 * opposite user's info before the first page of history. Every message, whether loaded, received,
 * sent or resent, passes through filterMessageToItemModels. That method turns messages into item
 * models, drops ones already seen via mCacheMap, inserts time separators and keeps sortedList
 * matching the fragment's list. Sending goes through SenderWrapper, and send failures are routed
 * to handleBusinessError.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.sellanor.request.entity.EmoticonImageEntity;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.imdata.inter.IIMInfoBindListener;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.adapter.binder.ChatAlertCardBinder;
import com.calrero.recruit.adapter.binder.ChatSendUserCardBinder;
import com.calrero.recruit.adapter.binder.CommonPositionViewBinder;
import com.calrero.recruit.adapter.binder.CommonWordHintBinder;
import com.calrero.recruit.adapter.binder.LPIMUIBusinessImgBinder;
import com.calrero.recruit.adapter.binder.LPIMUIBusinessLocationBinder;
import com.calrero.recruit.adapter.binder.LPIMUIBusinessNoticeBinder;
import com.calrero.recruit.adapter.binder.LPIMUIBusinessTextBinder;
import com.calrero.recruit.adapter.binder.LPIMUIBusinessVoiceBinder;
import com.calrero.recruit.adapter.binder.RecruitPositionViewBinder;
import com.calrero.recruit.adapter.binder.RevokableBinder;
import com.calrero.recruit.adapter.binder.TelViewBinder;
import com.calrero.recruit.adapter.binder.UnsupportViewBinder;
import com.calrero.recruit.adapter.binder.UserResumeCardHolder;
import com.calrero.recruit.adapter.binder.WeChatViewHolder;
import com.calrero.recruit.base.store.Observer;
import com.calrero.recruit.base.store.Store;
import com.calrero.recruit.bean.Card203ParamBean;
import com.calrero.recruit.bean.ConversationExt;
import com.calrero.apply.model.ReleaseImageItem;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.bean.UserSimpleInfo;
import com.calrero.recruit.bean.data.ChatMessageDataCenter;
import com.calrero.recruit.bean.data.RevokableConfig;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.model.CiteModel;
import com.calrero.recruit.bean.model.UserModel;
import com.calrero.recruit.bean.model.item_model.ButtonImageItemModel;
import com.calrero.recruit.bean.model.item_model.ChatAlertItemModel;
import com.calrero.recruit.bean.model.item_model.ChatPositionItemModel;
import com.calrero.recruit.bean.model.item_model.ChatTelItemModel;
import com.calrero.recruit.bean.model.item_model.CommonWordHintItemModel;
import com.calrero.recruit.bean.model.item_model.IMItem203CardModel;
import com.calrero.recruit.bean.model.item_model.IMItem209CardModel;
import com.calrero.recruit.bean.model.item_model.IMItem210CardModel;
import com.calrero.recruit.bean.model.item_model.IMItem211CardModel;
import com.calrero.recruit.bean.model.item_model.LPIMUIChatUserCardItemModel;
import com.calrero.recruit.bean.model.item_model.RecruitResumeItemModel;
import com.calrero.recruit.bean.model.item_model.RevokableItemModel;
import com.calrero.recruit.bean.model.item_model.UserResumeCardItemModel;
import com.calrero.recruit.bean.model.item_model.WeChatItemModel;
import com.calrero.recruit.bean.model.user.BlackListModel;
import com.calrero.recruit.bean.model.user.RecruitIMModel;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.event.ClearChatEvent;
import com.calrero.recruit.event.IMMessageEvent;
import com.calrero.recruit.event.RefreshData;
import com.calrero.recruit.event.RefreshUserInfoEvent;
import com.calrero.recruit.event.SetChatTopEvent;
import com.calrero.recruit.event.ShowVideoInterviewEvent;
import com.calrero.recruit.fragment.RecruitChatFragment;
import com.calrero.recruit.inter.IPopupView;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.inter.OnDialogListener;
import com.calrero.recruit.inter.im.ImageItemLongClickListener;
import com.calrero.recruit.inter.im.MessageSendAdapter;
import com.calrero.recruit.inter.im.ResumeItemLongClickListener;
import com.calrero.recruit.inter.im.TextItemLongClickListener;
import com.calrero.recruit.inter.im.VoiceItemLongClickListener;
import com.calrero.recruit.net.param.AgreeRefuseParam;
import com.calrero.recruit.net.param.BlackListParam;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.param.SaveWeChatNumberParam;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.result.CLResult;
import com.calrero.recruit.net.result.IMBindResult;
import com.calrero.recruit.presenter.ChatActivityPresenter;
import com.calrero.recruit.util.ChatItemComparator;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.CommonWordsQuickReplyDialogUtil;
import com.calrero.recruit.util.Constant;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.DefaultDialogHelper;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.IMLog;
import com.calrero.recruit.util.ImUtils;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.LPAlert;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.Logger;
import com.calrero.recruit.util.MessageCreateExt;
import com.calrero.recruit.util.NotifyHelper;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.TimeUtils;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.EmotionSender;
import com.calrero.recruit.util.imwapper.SenderWrapper;
import com.calrero.recruit.util.imwapper.bean.bizdata.BaseIMBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.SystemMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatBaseItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatImageItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatLocationItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatNoticeItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatTextItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatVoiceItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.other_model.LPIMUIChatTimeItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.core.LPIMUIChatLifeCycler;
import com.calrero.recruit.util.imwapper.core.MsgSenderManager;
import com.calrero.recruit.util.imwapper.exception.IMWrapperException;
import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.bussinessdemo.binders.LPIMUIBusinessTimeBinder;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageReceiveAlertListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageResendListener;
import com.calrero.recruit.util.imwapper.ui.model.lpemchatlist.ImageModel;
import com.calrero.recruit.util.imwapper.util.ImAppContextHolder;
import com.calrero.recruit.util.imwapper.util.MessageOperateUtil;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.util.imwapper.util.chatkit.CommonWordManager;
import com.calrero.recruit.util.manager.ConversationManager;
import com.calrero.recruit.util.manager.IMDraftManager;
import com.calrero.recruit.util.manager.RIMCommonWordsManager;
import com.calrero.recruit.util.media.IMedia;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.view.ChatView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.PopupViewLayout;
import com.calrero.recruit.widget.RecruitChatKeyboard;
import com.calrero.recruit.widget.type47.ext_bean.UserCardBizExt;
import com.calrero.recruit.widget.viewbinder.ButtonImageCard;
import com.calrero.recruit.widget.viewbinder.IDisplayInnerPush;
import com.calrero.recruit.widget.viewbinder.IMItem203CardView;
import com.calrero.recruit.widget.viewbinder.IMItem209CardView;
import com.calrero.recruit.widget.viewbinder.IMItem210CardView;
import com.calrero.recruit.widget.viewbinder.IMItem211CardView;
import com.calrero.recruit.widget.viewbinder.RecruitResumeViewBinder;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMRevokeMessageListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import com.calrero.swift.emchat.message.param.ImageMsgParam;
import com.calrero.swift.emchat.message.param.TextMsgParam;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.location.LocationPoiActivity;
import com.calrero.swift.location.model.LocInfo;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.td.base.dialog.LPInputDialogFragment;
import com.calrero.td.base.dialog.interfaces.OnLPInputDialogClickListenerAdapter;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.request.LPTLogManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being a screen, the activity acts as IM receive listener, bind listener, resume
 * view-model holder and lifecycle callback. onCreate registers it with EventBus, LPChat and
 * IMInfoManager. onDestroy removes the EventBus, revoke and receive-message registrations.
 */
public class ChatActivity extends BaseActivity implements IIMInfoBindListener,
        IPopupView, IResumeViewModelHolder, NotifyHelper.INotify, LPIMUIChatLifeCycler.Callback, ChatView, IDisplayInnerPush, LPReceiveEMMessageListener {


    //新的参数
    public static final String PARAM_TOIMID = "toImId";
    /**
     * Extra carrying text to prefill the input. onCreate and onNewIntent remove it from the intent
     * right after reading it, so the same intent does not apply the text a second time.
     */
    public static final String PARAM_TO_CHAT_MESSAGE = "toChatMessage";
    /**
     * When this boolean extra is true, initIntentParams forwards it to the fragment, and
     * onBackPressed jumps to the chat list instead of finishing.
     */
    public static final String PARAM_ISGOTOCHATLIST = "isGotoChatList";
    /**
     * Same key string as PARAM_TOIMID, so both constants address the same extra.
     */
    public static final String IM_OPPOSITE_IMID = "toImId";

    // 对方用户的imid（聊天的主键）
    public String mToImId;
    /**
     * Tag from RecruitResumeManager that keys this screen's resume view-model. It is given to the
     * fragment and to every ResumeManager.Builder here. onNewIntent clears its action, and
     * onDestroy removes it.
     */
    private int mResumeViewModelTag;
    /**
     * Job id from the "jobId" extra, 0 when absent. handleMessage overwrites it from incoming
     * position messages, while loadMessage fills it from history only while it is still 0.
     */
    private long mJobId;
    /**
     * Resume kind from CHAT_FROM_RESUME_KIND; onCreate falls back to "1" when the extra is missing
     * or empty.
     */
    private String mResumeKind;
    /**
     * Stays null until the ext-info lookup in getInfo succeeds, so the send error handlers and
     * avatar click check it before use.
     */
    private UserSimpleInfo mToUserInfo;

    private boolean isGotoChatList;
    /**
     * Created in onCreate only when a target im id is present; every fragment-dependent step in
     * onCreate sits inside that same branch.
     */
    protected RecruitChatFragment mChatFragment;
    /**
     * Own name, photo and gender, copied from Global's basic user info in getInfo.
     * coverItemModelWithUserInfo stamps them on sent messages that have no avatar model yet.
     */
    private String mMyName;
    private String mMyPhoto;
    private String mGender;
    /**
     * Built once in onCreate with the listener from onRequireSenderListener and retargeted in
     * onNewIntent. Each send method returns quietly while it is null.
     */
    private SenderWrapper mSender;
    /**
     * Pages the conversation's history. onConversationChanged recreates it for the new target, and
     * updateInformation resets its load status before reloading.
     */
    private ChatMessageDataCenter mDataCenter;
    /**
     * Timestamp of the newest time separator placed on the tail side. filterMessageToItemModels
     * compares each message against it to decide where a new separator goes.
     */
    private long mLastItemTime;
    /**
     * Opposite user's name, photo and gender, copied from mToUserInfo by initToUserInfos and
     * applied to received-message avatars.
     */
    private String mToUserName, mToGender, mToPhoto;

    //chat状态变化切换角色需要用到的params
    @Deprecated
    public static final String IM_USER_ID = "managerUserId";
    @Deprecated
    public static final String IM_USER_TYPE = "im_user_type";
    /**
     * Opposite user's im type from the ext-info lookup, "0" until it arrives; chatSendSpeedChat
     * passes it to the presenter.
     */
    private String mImUserType = "0";
    /**
     * Opposite user's id. It is taken from ConversationExt first and replaced by the ext-info
     * result. It feeds the report page, speed chat and the guard in updateInformation.
     */
    public String managerUserId;

    public static final String SYSTEM_IMID = "67713dc9376fe01eb93eabd135be997f";

    /**
     * Boolean extra, false by default, forwarded to the fragment to open the keyboard on entry.
     */
    public static final String SHOW_KEY_BOARD = "SHOW_KEY_BOARD";

    /**
     * 定义消息时间截断值，5分钟
     */
    public final static int TIME_ITEM_INTERVAL = 1000 * 60 * 5;

    /**
     * On return, onActivityResult reads the "jobPosition" and "position" extras as indexes into
     * sortedList. It then applies RESULT_CODE_COPY or RESULT_CODE_DELETE to the message found
     * there.
     */
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;
    /**
     * With RESULT_OK the result carries coordinates and address extras, which become a location
     * message.
     */
    public static final int REQUEST_CODE_MAP = 4;
    /**
     * Request codes 5 through 8, 14 and 10 share one branch on RESULT_OK. That branch refreshes
     * the fragment and restores the selection to resendPos.
     */
    public static final int REQUEST_CODE_TEXT = 5;
    public static final int REQUEST_CODE_VOICE = 6;
    public static final int REQUEST_CODE_PICTURE = 7;
    public static final int REQUEST_CODE_LOCATION = 8;
    public static final int REQUEST_CODE_VIDEO = 14;
    public static final int REQUEST_CODE_FILE = 10;
    public static final int REQUEST_CODE_IMAGE = 19;
    /**
     * With RESULT_OK only refreshes the fragment's data.
     */
    private static final int REQUEST_CODE_GROUP_DETAIL = 21;
    /**
     * handleBusinessError also uses this code to open the credit page, so a RESULT_OK return
     * reloads the conversation through updateInformation.
     */
    public static final int REQUEST_CODE_IMPROVE_CREDIT = 28;
    /**
     * With RESULT_OK reloads the conversation through updateInformation.
     */
    public static final int REQUEST_CODE_PRIVACY = 29;


    /**
     * With RESULT_OK reloads user info and history through updateInformation, like the credit
     * code.
     */
    public static final int REQUEST_MANAGER_SETTING = 27;
    /**
     * Extra read once in onCreate into mResumeKind.
     */
    public static final String CHAT_FROM_RESUME_KIND = "chat_from_resume_kind";


    /**
     * With RESULT_OK deletes every message of the current conversation both locally and on the
     * server.
     */
    protected static final int REQUEST_CODE_EMPTY_HISTORY = 2;

    /**
     * When the launched screen returns RESULT_OK, this screen finishes as well.
     */
    public static final int REQUEST_CODE_BACK_TO_BEFORE = 26;

    /**
     * Context-menu result codes handled by operateItemModelWithResultCode: 1 copies the message
     * and 2 deletes it.
     */
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;

    /**
     * Checked against resultCode for every request: it makes this screen return RESULT_OK and
     * finish.
     */
    public static final int RESULT_CODE_EXIT_GROUP = 7;

    /**
     * Prefix placed before an image's local thumbnail path when an image message is copied to the
     * clipboard.
     */
    public static final String COPY_IMAGE = "EASEMOBIMG";
    /**
     * Holds the last prompt so showPrompt can skip opening a second one while it is still visible.
     */
    private BaseOneButtonDialog mPrompDialog = null;
    /**
     * Extra conversation data created in onConversationObtained. Its onceLoaded flag limits the
     * server fetch in loadMessage, and onPause writes it back into the conversation.
     */
    private ConversationExt conversationExt;

    /**
     * Given this activity as host; getInfo later supplies the opposite user's name, avatar and im
     * id.
     */
    private final RecruitPositionViewBinder recruitPositionViewBinder = new RecruitPositionViewBinder(this);
    /**
     * Not final: binderSetup recreates it when null, and getInfo sets own avatar and im id on it.
     */
    private CommonPositionViewBinder commonPositionViewBinder = new CommonPositionViewBinder();

    /**
     * Sends a sticker picked on the keyboard. Entries without size are dropped because the
     * message's width and height come from entity.size.
     */
    private final RecruitChatKeyboard.EmotionCallback mEmotionCallback = new RecruitChatKeyboard.EmotionCallback() {
        @Override
        public void onEmotion(EmoticonImageEntity entity) {
            if (entity == null || entity.size == null) {
                return;
            }
            // The message is built from own and target im ids plus the sticker's size, type, url
            // and title. onPrepareSend puts it on screen before the network result arrives.
            new EmotionSender.Builder()
                    .imId(IMInfoManager.getInstance().getImId())
                    .toImId(mToImId)
                    .width(entity.size.getWidth())
                    .height(entity.size.getHeight())
                    .resType(entity.resType)
                    .url(entity.imgUrl)
                    .content(entity.imgTitle)
                    .adapter(new MessageSendAdapter() {
                        @Override
                        public void onPrepareSend(EMMessage message) {
                            // Wrapped in a one-item list with up=false so the new message is
                            // appended at the tail with the usual time separator rule.
                            List<EMMessage> data = new ArrayList<>();
                            data.add(message);
                            filterMessageToItemModels(data, false);
                        }

                        @Override
                        public void onSuccess(EMMessage message) {
                            IMLog.i("发送图片表情成功！");
                        }

                        @Override
                        public void onError(EMMessage message, LPEMException error) {
                            IMLog.e("发送图片表情onError！ filePath is " + error);
                            // Errors carry a reason code, and handleBusinessError picks the dialog
                            // or local error message from it.
                            handleBusinessError(mToUserInfo, getActivity(), error.getMsg(), error.getReasonCode());
                        }

                        @Override
                        public void onProgress(EMMessage message, int progress) {
                            IMLog.i("发送图片表情onProgress！ progress is " + progress);
                        }
                    })
                    .build()
                    .send();
        }
    };

    /**
     * Maps message id to its item model. A message that reaches filterMessageToItemModels a second
     * time, such as a sent message echoed back, is found here and is not added to the list again.
     */
    private final HashMap<Long, LPIMUIChatMessageItemModel> mCacheMap = new HashMap<>();

    /**
     * Everything shown in the chat list, oldest first, time separators included. Positions from
     * context-menu results index into it, and setMessages pushes it to the fragment after in-place
     * edits.
     */
    private final List<LPIMUIChatBaseItemModel> sortedList = new ArrayList<>();

    /**
     * Receives the activity's lifecycle calls and the target im id. It calls back
     * onConversationChanged and onConversationObtained.
     */
    private final LPIMUIChatLifeCycler mChatLifeCycler = new LPIMUIChatLifeCycler(this);

    /**
     * Tapping a voice cell toggles playback through chatItemPlayVoice.
     */
    private final LPIMMessageClickListener<LPIMUIChatVoiceItemModel> mVoiceClickListener
            = new LPIMMessageClickListener<LPIMUIChatVoiceItemModel>() {
        @Override
        public void onClick(View view, LPIMUIChatVoiceItemModel voiceItem) {
            chatItemPlayVoice(voiceItem);
        }
    };

    /**
     * Called by LPChat when a message is revoked. The cell with the same message id is replaced by
     * a freshly transformed model, which reflects the revoked state, and the whole list is pushed
     * again. Revokes for messages not on screen change nothing.
     */
    LPEMRevokeMessageListener mRevokeListener = new LPEMRevokeMessageListener() {
        @Override
        public void onMessageRevoke(EMMessage message) {
            if (sortedList == null || sortedList.size() == 0) {
                return;
            }

            int len = sortedList.size();
            // Linear scan; the first match ends the method, so at most one cell is replaced per
            // revoke.
            for (int i = 0; i < len; i++) {
                LPIMUIChatBaseItemModel item = sortedList.get(i);
                if (!(item instanceof LPIMUIChatMessageItemModel)) {
                    continue;
                }
                if (((LPIMUIChatMessageItemModel) item).messageId == message.getMsgId()) {
                    LPIMUIChatMessageItemModel lpimuiChatMessageItemModel = MessageCreateExt.transformEMMessage(message);
                    coverItemModelWithUserInfo(lpimuiChatMessageItemModel);
                    sortedList.set(i, lpimuiChatMessageItemModel);
                    mChatFragment.setMessages(sortedList);
                    return;
                }
            }
        }
    };

    /**
     * Opens a tapped image in the full-screen preview.
     */
    private final LPIMMessageClickListener<LPIMUIChatImageItemModel> mImageClickListener = new com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener<LPIMUIChatImageItemModel>() {
        /**
         * 图片跳转到预览界面
         *
         * @param view      点击控件
         * @param imageItem 图片消息的model
         */
        @Override
        public void onClick(View view, LPIMUIChatImageItemModel imageItem) {

            // Repeated taps within ViewUtils' fast-click window are ignored; invalid images and
            // empty display urls open nothing.
            if (ViewUtils.isFastClick(view)) {
                return;
            }

            boolean isInvalid = imageItem.isInvalid();
            if (isInvalid) {
                return;
            }

            String content = imageItem.displayUrl();
            if (!TextUtils.isEmpty(content)) {
                previewImage(content);
            }

        }
    };

    /**
     * Opens a tapped location card in LocationPoiActivity.
     */
    private final LPIMMessageClickListener<LPIMUIChatLocationItemModel> mLocationClickListener
            = new LPIMMessageClickListener<LPIMUIChatLocationItemModel>() {
        @Override
        public void onClick(View view, LPIMUIChatLocationItemModel lpimuiChatLocationItemModel) {

            // ThirdSDKManager decides first; when it reports the SDK present, a security-SDK
            // consent log with the agreement title and content is uploaded before navigation.
            ThirdSDKManager.checkToLaunch(view.getContext(), 3, new ThirdSDKManager.Callback() {
                @Override
                public void next(boolean hasSDK) {
                    if (hasSDK) {
                        Map<String, String> params = new HashMap<>();
                        params.put("title", Utils.getResString(R.string.recruit_amapkit_agreement_title));
                        params.put("content", Utils.getResString(R.string.recruit_amapkit_agreement_content));
                        new UploadLogManager.Builder().uploadSecuritySdkLog(
                                new UploadSecuritySdkParam("B-APP-IM消息的地图卡片", params)
                        );
                    }
                    // The fast-click and fragment checks run inside the SDK callback, after the
                    // consent log, so a repeated tap still logs but does not open a second screen.
                    if (ViewUtils.isFastClick(view)) {
                        return;
                    }

                    if (mChatFragment == null) {
                        return;
                    }
                    // The LocInfo carries the cell's lat, lng and address description and is
                    // passed as the "locinfo" parcelable.
                    Intent intent = new Intent(ChatActivity.this, LocationPoiActivity.class);
                    LocInfo locInfo = new LocInfo();
                    locInfo.setType(0);
                    locInfo.setIsNav(1);
                    locInfo.setLat(lpimuiChatLocationItemModel.lat);
                    locInfo.setLon(lpimuiChatLocationItemModel.lng);
                    locInfo.setName(lpimuiChatLocationItemModel.addressDesc);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("locinfo", locInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    };

    /**
     * Static selection position restored by onActivityResult for the grouped text, voice, picture,
     * location, video and file request codes.
     */
    static int resendPos;
    /**
     * The resend button on a failed cell calls resendMessage, which removes the old cell and sends
     * the same EMMessage again.
     */
    private final LPIMMessageResendListener<LPIMUIChatMessageItemModel> mResendListener = new LPIMMessageResendListener<LPIMUIChatMessageItemModel>() {
        @Override
        public void onResendMsg(View view, LPIMUIChatMessageItemModel modelOfMsg) {
            resendMessage(modelOfMsg);
        }
    };

    /**
     * Avatar taps are throttled, then handed to onAvatarClick with the original EMMessage so the
     * direction can be checked.
     */
    private final LPIMMessageAvatarClickListener mAvatarClickListener = new LPIMMessageAvatarClickListener() {
        @Override
        public void onClick(View view, LPIMUIChatMessageItemModel messageItem) {
            if (ViewUtils.isFastClick(view)) {
                return;
            }
            onAvatarClick(messageItem.orignal);
        }
    };

    /**
     * The undo action on a revoked cell appends the revoked text back into the input box.
     */
    RevokableBinder.OnUndoListener mUndoListener = new RevokableBinder.OnUndoListener() {
        @Override
        public void onUndo(String text) {
            if (mChatFragment != null) {
                mChatFragment.appendOutgoingText(text);
            }
        }
    };


    /**
     * 提示框
     *
     * @param message 提示内容
     */
    private void showPrompt(String message) {
        // Empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Only one prompt at a time; a new message is dropped while the previous dialog is still
        // showing.
        if (mPrompDialog != null && mPrompDialog.isShowing()) {
            return;
        }

        // The single button only dismisses the dialog.
        mPrompDialog = new BaseOneButtonDialog(this)
                .setConnect(message)
                .setButton("确定")
                .setAction(new BaseOneButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
        mPrompDialog.show();
    }

    /**
     * Adds a phrase to the common-words list. A loading overlay stays up until the manager
     * answers. On success the fragment gets a CLRData holding the phrase and the returned flag as
     * its code.
     */
    public void addCommonWords(final String commonWord) {
        LPTLogManager.getInstance().sendTlogC("", "", "C000220770", null);
        Loading.getInstance().loading(ChatActivity.this, "");
        RIMCommonWordsManager.manager().add(commonWord, new RIMCommonWordsManager.OnAddListener() {
            @Override
            public void onResult(boolean success, String s, int flag) {
                if (success) {
                    LPToast.normal("添加成功");
                    if (mChatFragment != null) {
                        CLResult.CLRData data = new CLResult.CLRData();
                        data.code = flag;
                        data.commonWord = commonWord;
                        mChatFragment.addCommonPhrase(data);
                    }
                } else {
                    // A failure with flag 0 stays silent; any other flag shows the returned text
                    // in a prompt.
                    if (flag != 0) {
                        showPrompt(s);
                    }
                }
                // Runs on both success and failure, so the overlay is always removed once the
                // callback fires.
                Loading.getInstance().remove();
            }
        });
    }

    /**
     * Asks LPChat to revoke the message by sender, target and id. Success only hides the loading
     * overlay, because the cell itself is updated when mRevokeListener receives the revoke.
     */
    public void revokeMessage(EMMessage message) {
        Loading.getInstance().loading(ChatActivity.this, "撤回中...");
        LPChat.getInstance().revokeMessage(message.getImId(), message.getToImId(), message.getMsgId(), new LPEMCommonCallback() {
            @Override
            public void onSuccess() {
                Loading.getInstance().remove();
            }

            @Override
            public void onFailed(LPEMException error) {
                Loading.getInstance().remove();
                LPToast.normal("撤回失败");
            }
        });
    }

    /**
     * Handles a new intent delivered to this existing screen. A different target retargets the
     * sender, the lifecycle helper and the fragment. The same target only scrolls to the bottom.
     * Either way the prefill text is saved as a draft and shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any pending resume view-model action belongs to the previous intent, so it is cleared
        // first.
        RecruitResumeManager.getInstance().clearResumeModelAction(mResumeViewModelTag);
        String toImId = intent.getStringExtra(PARAM_TOIMID);
        // Also true when no target was set before. Example: "a" then "b" switches to "b"; "a" then
        // "a" takes the else branch.
        if (TextUtils.isEmpty(mToImId) || !mToImId.equals(toImId)) {
            mToImId = toImId;
            if (mSender != null) {
                mSender.setToImId(toImId);
            }
            // An empty new id still replaces mToImId, but the lifecycle helper is not told. The
            // old conversation's messages therefore stay until another change.
            if (!TextUtils.isEmpty(mToImId)) {
                mChatLifeCycler.onChatCoreDataChanged(mToImId);
                initIntentParams(intent);
            }
            if (mChatFragment != null) {
                // setDraft runs after mToImId is updated, so it uses the new target's draft.
                mChatFragment.setDraft();
                mChatFragment.setOppositeImId(mToImId);
            }
        } else {
            if (mChatFragment != null) {
                mChatFragment.toBottom();
            }
            initIntentParams(intent);
        }
        // Read and removed before use, so a later redelivery of this intent does not prefill
        // again.
        String toChatMessage = intent.getStringExtra(PARAM_TO_CHAT_MESSAGE);
        intent.removeExtra(PARAM_TO_CHAT_MESSAGE);

        setToChatDefaultMessage(toChatMessage);
        if (mChatFragment != null && !TextUtils.isEmpty(toChatMessage)) {
            mChatFragment.setOutgoingText(toChatMessage);
        }
    }

    /**
     * Builds the screen. The chat fragment, data center and sender exist only when "toImId" is
     * non-empty. Listeners, presenter, intent params, revoke config and the user-model observer
     * are set up either way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.recruit_activity_chat_new);
        // The soft keyboard starts hidden; the fragment can still open it when SHOW_KEY_BOARD is
        // true.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        ChatOpenHelper.create().clearGroupChat();
        // Each of these registrations uses the current own im id. onDestroy removes the EventBus,
        // receive-message and revoke registrations with the same id.
        EventBus.getDefault().register(this);
        LPChat.getInstance().addLPReceiveMessageListener(IMInfoManager.getInstance().getImId(), this);
        IMInfoManager.getInstance().addBindListener(this);
        // A fresh tag is taken, its view-model initialised, this activity set as holder and status
        // 3 applied, all chained on the manager.
        mResumeViewModelTag = RecruitResumeManager.getInstance().getResumeTag();
        RecruitResumeManager.getInstance()
                .initViewModelByTag(mResumeViewModelTag)
                .setModelHolderByTag(mResumeViewModelTag, this)
                .updateStatusForResumeViewModelAction(mResumeViewModelTag, 3);
        Intent intent = getIntent();
        mToImId = intent.getStringExtra(PARAM_TOIMID);
        String resumeKind = intent.getStringExtra(CHAT_FROM_RESUME_KIND);
        if (!TextUtils.isEmpty(resumeKind)) {
            mResumeKind = resumeKind;
        } else {
            mResumeKind = "1";
        }
        boolean showKeyBoard = intent.getBooleanExtra(SHOW_KEY_BOARD, false);
        // Without a target, no fragment, data center or sender is created, and the screen stays
        // empty.
        if (!TextUtils.isEmpty(mToImId)) {
            mDataCenter = new ChatMessageDataCenter(mToImId);
            mChatLifeCycler.onChatCoreDataChanged(mToImId);
            if (mSender == null) {
                mSender = SenderWrapper.newInstance(onRequireSenderListener());
                mSender.setToImId(mToImId);
            }
            // A fragment restored by FragmentManager under the same tag is removed in the same
            // transaction. Only the new instance, set up with this activity's tag and callbacks,
            // remains.
            FragmentManager fm = getSupportFragmentManager();
            Fragment container = fm.findFragmentByTag(RecruitChatFragment.class.getSimpleName());
            FragmentTransaction transaction = fm.beginTransaction();
            if (null != container) {
                transaction.remove(container);
            }
            mChatFragment = createChatFragment();
            mChatFragment.setOppositeImId(mToImId);
            mChatFragment.setResumeViewTag(mResumeViewModelTag);
            mChatFragment.setShowKeyBoard(showKeyBoard);
            transaction.add(R.id.flRootContainer, mChatFragment, RecruitChatFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the transaction go through even if state was already
            // saved.
            transaction.commitAllowingStateLoss();

            // Fragment callbacks: pull-to-refresh loads older history, binderSetup registers cell
            // renderers, and the input sends text, voice or images.
            RecruitChatFragment.Callback callback = new RecruitChatFragment.Callback() {
                @Override
                public void topRefresh() {
                    loadMoreChatMessages();
                }

                @Override
                public void binderSetup(BaseTypedAdapter adapter) {
                    // The revoke binder gets the opposite name known when binderSetup runs; a name
                    // that arrives later from getInfo does not reach it.
                    String userName = mToUserName;
                    RevokableBinder binder = new RevokableBinder(userName);
                    binder.setUndoListener(mUndoListener);
                    adapter.addBinder(RevokableItemModel.class, binder);
                    adapter.addBinder(LPIMUIChatTimeItemModel.class, new LPIMUIBusinessTimeBinder());
                    LPIMUIBusinessTextBinder binder1 = new LPIMUIBusinessTextBinder();
                    binder1.setLongClickListener(new TextItemLongClickListener(ChatActivity.this, ChatActivity.this))
                            .setResendListener(mResendListener)
                            .setAvatarClickListener(mAvatarClickListener);
                    adapter.addBinder(LPIMUIChatTextItemModel.class, binder1);

                    LPIMUIBusinessImgBinder businessImgBinder = new LPIMUIBusinessImgBinder();
                    businessImgBinder.setAvatarClickListener(mAvatarClickListener);
                    businessImgBinder.setClickListener(mImageClickListener);
                    businessImgBinder.setAvatarClickListener(mAvatarClickListener);
                    businessImgBinder.setLongClickListener(new ImageItemLongClickListener(ChatActivity.this, ChatActivity.this));
                    businessImgBinder.setResendListener(mResendListener);
                    adapter.addBinder(LPIMUIChatImageItemModel.class, businessImgBinder);


                    LPIMUIBusinessVoiceBinder lpimuiBusinessVoiceBinder = new LPIMUIBusinessVoiceBinder();
                    lpimuiBusinessVoiceBinder.setClickListener(mVoiceClickListener);
                    lpimuiBusinessVoiceBinder.setResendListener(mResendListener);
                    lpimuiBusinessVoiceBinder.setAvatarClickListener(mAvatarClickListener);
                    lpimuiBusinessVoiceBinder.setLongClickListener(new VoiceItemLongClickListener(ChatActivity.this, ChatActivity.this));

                    adapter.addBinder(LPIMUIChatVoiceItemModel.class, lpimuiBusinessVoiceBinder);

                    LPIMUIBusinessNoticeBinder lpimuiBusinessNoticeBinder = new LPIMUIBusinessNoticeBinder();
                    // Tapping a notice cell logs the full text, highlighted text and message id. A
                    // scheme is executed only when extBody's bizType is "1" and bizData has a
                    // non-empty clickScheme.
                    lpimuiBusinessNoticeBinder.setNoticeClickListener(new LPIMMessageClickListener<LPIMUIChatNoticeItemModel>() {
                        @Override
                        public void onClick(View view, LPIMUIChatNoticeItemModel lpimuiChatNoticeItemModel) {
                            try {
                                // Notices without an original message or payload ext are ignored,
                                // so no log is sent for them.
                                if (lpimuiChatNoticeItemModel == null || lpimuiChatNoticeItemModel.orignal == null || lpimuiChatNoticeItemModel.orignal.getPayLoadExt() == null) {
                                    return;
                                }
                                Map<String, String> params = new HashMap<String, String>();
                                if (lpimuiChatNoticeItemModel.contentAttributedText != null) {
                                    // 提示语全文
                                    params.put("all_text", lpimuiChatNoticeItemModel.contentAttributedText.toString());
                                }
                                // 需要高亮的文案部分
                                params.put("blue_text", lpimuiChatNoticeItemModel.highLightText);
                                // 提示语的messageId
                                params.put("message_id", String.valueOf(lpimuiChatNoticeItemModel.messageId));
                                LPTLogManager.getInstance().sendTlogC("", "", "C000212276", params);

                                // getJSONObject and getString throw JSONException when a key is
                                // missing; the catch below swallows it and the tap does nothing
                                // more.
                                JSONObject extJson = lpimuiChatNoticeItemModel.orignal.getPayLoadExt().getJSONObject("extBody");
                                String bizType = extJson.getString("bizType");
                                JSONObject bizData = extJson.getJSONObject("bizData");
                                String clickScheme = bizData.getString("clickScheme");

                                if (TextUtils.equals("1", bizType)
                                        && !TextUtils.isEmpty(clickScheme)) {
                                    SchemeManager.getInstance().execute(getActivity(), Uri.parse(clickScheme));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    adapter.addBinder(LPIMUIChatNoticeItemModel.class, lpimuiBusinessNoticeBinder);
                    // The hint cell opens the quick-reply dialog for the phrase in
                    // CommonWordManager.sentMsgContent. It opens only when the fragment exposes a
                    // send listener.
                    adapter.addBinder(
                            CommonWordHintItemModel.class,
                            new CommonWordHintBinder(new LPIMMessageClickListener<CommonWordHintItemModel>() {
                                @Override
                                public void onClick(View view, CommonWordHintItemModel commonWordHintItemModel) {
                                    if (ViewUtils.isFastClick(view)) {
                                        return;
                                    }
                                    String commonWord = CommonWordManager.getInstance().sentMsgContent;
                                    CLResult.CLRData item = new CLResult.CLRData();
                                    item.commonWord = commonWord;
                                    if (mChatFragment != null) {
                                        CommonWordsQuickReplyDialogUtil.OnSendCommonWordsListener listener = mChatFragment.getSendWordsListener();
                                        if (listener != null) {
                                            String hint = getResources().getString(R.string.recruit_im_common_word_dialog_hint);
                                            new CommonWordsQuickReplyDialogUtil()
                                                    .showDialog(ChatActivity.this, item, listener, true, hint);
                                        }
                                    }
                                }
                            })
                    );
                    LPIMUIBusinessLocationBinder lpimuiBusinessLocationBinder = new LPIMUIBusinessLocationBinder();
                    lpimuiBusinessLocationBinder.setAvatarClickListener(mAvatarClickListener);
                    lpimuiBusinessLocationBinder.setLocationClickListener(mLocationClickListener);
                    adapter.addBinder(LPIMUIChatLocationItemModel.class, lpimuiBusinessLocationBinder);
                    // ChatPositionItemModel is bound here to recruitPositionViewBinder and again
                    // below to commonPositionViewBinder.
                    adapter.addBinder(RecruitResumeItemModel.class, new RecruitResumeViewBinder());

                    TelViewBinder telViewBinder = new TelViewBinder();
                    // The tel binder needs this activity as host and shares the resend listener
                    // used by the other message cells.
                    telViewBinder.setHostActivity(ChatActivity.this);
                    telViewBinder.setResendListener(mResendListener);

                    adapter.addBinder(WeChatItemModel.class, new WeChatViewHolder());
                    adapter.addBinder(ChatTelItemModel.class, telViewBinder);
                    adapter.addBinder(ChatPositionItemModel.class, recruitPositionViewBinder);
                    adapter.addBinder(ButtonImageItemModel.class, new ButtonImageCard());

                    IMItem203CardView imItem203CardView = new IMItem203CardView();
                    imItem203CardView.setLongClickListener(new ResumeItemLongClickListener(ChatActivity.this, ChatActivity.this));
                    imItem203CardView.setAvatarClickListener(mAvatarClickListener);
                    // Tapping a 203 card parses bizData.param into Card203ParamBean and opens that
                    // resume. Closing screens, fast taps, incomplete ext data and unparsable
                    // params do nothing.
                    imItem203CardView.setClickListener(new LPIMMessageClickListener<IMItem203CardModel>() {
                        @Override
                        public void onClick(View view, IMItem203CardModel cardModel) {
                            if (isFinishing()) {
                                return;
                            }
                            if (ViewUtils.isFastClick(view)) {
                                return;
                            }
                            if (cardModel != null
                                    && cardModel.ext != null
                                    && cardModel.ext.extBody != null
                                    && cardModel.ext.extBody.bizData != null) {
                                Card203ParamBean bean = GsonUtils.jsonToBean(((IMItem203CardModel.BizData) cardModel.ext.extBody.bizData).param, Card203ParamBean.class);
                                if (bean == null) {
                                    return;
                                }
                                toResumeDetailFragment(bean);
                            }
                        }
                    });
                    adapter.addBinder(IMItem203CardModel.class, imItem203CardView);

                    IMItem209CardView imItem209CardView = new IMItem209CardView();
                    imItem209CardView.setAvatarClickListener(mAvatarClickListener);
                    adapter.addBinder(IMItem209CardModel.class, imItem209CardView);

                    IMItem210CardView imItem210CardView = new IMItem210CardView();
                    imItem210CardView.setAvatarClickListener(mAvatarClickListener);
                    adapter.addBinder(IMItem210CardModel.class, imItem210CardView);

                    IMItem211CardView imItem211CardView = new IMItem211CardView();
                    adapter.addBinder(IMItem211CardModel.class, imItem211CardView);

                    if (commonPositionViewBinder == null) {
                        commonPositionViewBinder = new CommonPositionViewBinder();
                    }
                    // Tapping a position card opens job detail. Cards without bizData do nothing,
                    // and the sender's im id plus the isSender flag are passed on for logging.
                    commonPositionViewBinder.setPositionClickListener(new LPIMMessageClickListener<ChatPositionItemModel>() {
                        @Override
                        public void onClick(View view, ChatPositionItemModel positionItem) {
                            if (isFinishing()) {
                                return;
                            }
                            if (ViewUtils.isFastClick(view)) {
                                return;
                            }
                            PositionMsgBizDataBean bean = positionItem.bizData;
                            if (null == bean) {
                                return;
                            }

                            String imId = positionItem.orignal.getImId();
                            boolean isChatSender = positionItem.isSender;
                            toJobDetailFragment(positionItem.bizData, imId, isChatSender);

                        }
                    });


                    adapter.addBinder(ChatPositionItemModel.class, commonPositionViewBinder);

                    UserResumeCardHolder userResumeCardHolder = new UserResumeCardHolder();
                    userResumeCardHolder.setHostActivity(ChatActivity.this);
                    adapter.addBinder(UserResumeCardItemModel.class, userResumeCardHolder);

                    ChatSendUserCardBinder userCardBinder
                            = new ChatSendUserCardBinder();
                    userCardBinder.setAvatarClickListener(mAvatarClickListener);
                    // The user-card listener is created once by userCardClickListener and reused
                    // when binderSetup runs again.
                    userCardBinder.setUserCardNewClickListener(userCardClickListener());

                    adapter.addBinder(LPIMUIChatUserCardItemModel.class, userCardBinder);

                    final ChatAlertCardBinder alertCardBinder = new ChatAlertCardBinder();
                    alertCardBinder.setAvatarClickListener(mAvatarClickListener);
                    alertCardBinder.setResendListener(mResendListener);


                    // Only alertType 4 reacts. The left button sends a refusal and the right
                    // button an acceptance through commonExchange; other types ignore both taps.
                    alertCardBinder.setMessageAlertListener(new LPIMMessageReceiveAlertListener<ChatAlertItemModel>() {
                        @Override
                        public void onLeftClick(ChatAlertItemModel itemModel, View view) {
                            switch (itemModel.alertType) {
                                case 4: {
                                    commonExchange(alertCardBinder, itemModel, false);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onRightClick(ChatAlertItemModel itemModel, View view) {
                            switch (itemModel.alertType) {
                                case 4: {
                                    commonExchange(alertCardBinder, itemModel, true);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    });

                    adapter.addBinder(ChatAlertItemModel.class,
                            alertCardBinder);


                    // Models with no registered binder fall back to UnsupportViewBinder, which
                    // still handles avatar taps.
                    adapter.setErrorBinder(new UnsupportViewBinder(mAvatarClickListener));
                }

                // The input's voice, text and image sends go straight to the public send methods
                // below.
                @Override
                public void chatInputSendVoice(String voicePath, int voiceTime) {
                    sendVoice(voicePath, voiceTime);
                }

                @Override
                public void chatInputSendText(String text) {
                    sendText(text);
                }

                @Override
                public void chatInputSendImage(String imagePath) {
                    sendImage(imagePath);
                }
            };
            mChatFragment.setCallback(callback);
            mChatFragment.setEmotionCallback(mEmotionCallback);
        }
        // The lifecycle helper was given the target earlier. Its onActivityCreated call comes
        // before the presenter exists and before intent params are read.
        mChatLifeCycler.onActivityCreated();
        presenter = new ChatActivityPresenter(this, this);
        setSwipeBackEnable(isGotoChatList);
        // Runs after the fragment exists so the isGotoChatList flag and toolbar request can reach
        // it.
        initIntentParams(intent);
        // Registered under own im id; onDestroy removes it with the same id.
        LPChat.getInstance().addRevokeMessageListener(IMInfoManager.getInstance().getImId(), mRevokeListener);
        RevokableConfig.loadConfig();

        // The screen observes the shared UserModel and applies the current snapshot at once, so
        // the avatar widget is set without waiting for a change.
        UserModel userModel = Store.get().get(UserModel.class);
        userModel.addObserver(this);
        onSnapshot(userModel.getData());

        // The prefill text and target are passed as fragment arguments; the extra is removed so a
        // later read of this intent gets nothing.
        String toChatMessage = intent.getStringExtra(PARAM_TO_CHAT_MESSAGE);
        intent.removeExtra(PARAM_TO_CHAT_MESSAGE);
        if (mChatFragment != null) {
            Bundle args = new Bundle();
            args.putString(PARAM_TO_CHAT_MESSAGE, toChatMessage);
            if (!TextUtils.isEmpty(mToImId)) {
                args.putString(PARAM_TOIMID, mToImId);
            }
            mChatFragment.setArguments(args);
        }
    }

    /**
     * Each resume re-requests the toolbar and runs the presenter's before-chat check. Returning
     * from another screen therefore refreshes both whenever a target is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mChatLifeCycler.onActivityResumed();
        if (!TextUtils.isEmpty(mToImId)) {
            mChatFragment.requestToolBar(mToImId);
            IMLog.E("toImId", mToImId, "comment", "before-chat.json >> start requesting....");
            presenter.beforeChat(mToImId);
        }
    }

    /**
     * When leaving the screen, conversationExt is written into the current conversation, and
     * LPChat saves that single conversation under its own im id.
     */
    @Override
    protected void onPause() {
        mChatLifeCycler.onActivityPaused();
        super.onPause();


        EMConversation conversation = mChatLifeCycler.getConversation();
        if (conversationExt != null && conversation != null) {
            ConversationExt.updateConversationExt(conversationExt, conversation);
            List<EMConversation> list = new ArrayList<>();
            list.add(conversation);
            LPChat.getInstance().updateConversations(conversation.getImId(), list);
        }
    }

    /**
     * The revoke listener is removed before the lifecycle helper and EventBus are torn down. The
     * receive listener is removed last, after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        LPChat.getInstance().removeRevokeMessageListener(IMInfoManager.getInstance().getImId(), mRevokeListener);
        mChatLifeCycler.onActivityDestroyed();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        RecruitResumeManager.getInstance().removeResumeModelAction(mResumeViewModelTag);
        LPChat.getInstance().removeLPReceiveMessageListener(IMInfoManager.getInstance().getImId(), this);
    }


    /**
     * 共同交换方法公用
     *
     * @param isAgree 是否同意 否则拒绝
     */
    private void commonExchange(final ChatAlertCardBinder alertCardBinder, final ChatAlertItemModel itemModel, final boolean isAgree) {
        // Sends the accept or refuse answer for an alert card. On success the card is marked and
        // the choice is stored in the message's payload.
        if (null == itemModel) {
            return;
        }
        // The request carries the choice, the target im id and the card's bizKey and data
        // unchanged.
        AgreeRefuseParam agreeRefuseParam = new AgreeRefuseParam();
        agreeRefuseParam.accept = isAgree;
        agreeRefuseParam.oppositeImId = mToImId;
        agreeRefuseParam.bizKey = itemModel.bizKey;
        agreeRefuseParam.data = itemModel.data;
        new RecruitIMModel(ChatActivity.this).agreeOrRefuse(agreeRefuseParam, new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                clickAlertMsg(alertCardBinder, itemModel.orignal, isAgree);
            }

            @Override
            public void onFail(BaseResult baseResult) {
                super.onFail(baseResult);
                // For result code "7001" an input dialog asks for the number. A non-empty entry is
                // saved with saveWeChatNumber and then commonExchange runs again with the same
                // card and choice. An empty entry only shows a toast.
                if (baseResult != null && "7001".equals(baseResult.code)) {
                    DefaultDialogHelper.getDialogOptimize()
                            .setTitle("请先填写你的微信号")
                            .setLeftBtnText("取消")
                            .setRightBthText("确定")
                            .setMultipleLine(false)
                            .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>() {
                                @Override
                                public void onCLickLeftBtn(LPInputDialogFragment lpTdDialogInput, View view, String s) {
                                    super.onCLickLeftBtn(lpTdDialogInput, view, s);
                                }

                                @Override
                                public void onCLickRightBtn(LPInputDialogFragment lpTdDialogInput, View view, String s) {
                                    super.onCLickRightBtn(lpTdDialogInput, view, s);

                                    if (!TextUtils.isEmpty(s)) {
                                        SaveWeChatNumberParam param = new SaveWeChatNumberParam();
                                        param.weixin = s;
                                        new RecruitIMModel(RecruitApplication.getContext()).saveWeChatNumber(param, new INet.RequestCallBack<BaseResult>() {
                                            @Override
                                            public void onSuccess(BaseResult baseResult) {
                                                // The retry repeats the whole exchange, so the card
                                                // is marked only when the second request succeeds.
                                                commonExchange(alertCardBinder, itemModel, isAgree);
                                            }
                                        });
                                    } else {
                                        LPToast.normal("请输入正确的微信号码");
                                    }
                                }
                            })
                            .create().safeShow(ChatActivity.this);

                }
            }
        });
    }

    /**
     * Factory for the chat fragment, protected so a subclass can supply its own
     * RecruitChatFragment.
     */
    protected RecruitChatFragment createChatFragment() {
        return new RecruitChatFragment();
    }

    /**
     * Stores a non-empty prefill text as the target's draft, together with the keyboard's current
     * quote when one exists; empty text leaves the draft alone.
     */
    private void setToChatDefaultMessage(String toChatMessage) {
        if (!TextUtils.isEmpty(toChatMessage)) {
            CiteModel.Quote cite = null;
            if (mChatFragment != null && mChatFragment.getKeyboard() != null && mChatFragment.getKeyboard().getCite() != null) {
                cite = mChatFragment.getKeyboard().getCite();
            }
            IMDraftManager.saveDraft(mToImId, toChatMessage, cite);
        }
    }


    /**
     * Reads isGotoChatList and jobId from the intent, then asks the fragment to request the
     * toolbar for the current target.
     */
    private void initIntentParams(Intent intent) {
        isGotoChatList = intent.getBooleanExtra(PARAM_ISGOTOCHATLIST, false);
        mJobId = intent.getLongExtra("jobId", 0);

        if (isGotoChatList && mChatFragment != null) {
            mChatFragment.setisGotoChatList(isGotoChatList);
        }
        if (mChatFragment != null) {
            mChatFragment.requestToolBar(mToImId);
        }

    }

    /**
     * Hides the message list and shows a dialog that cannot be closed by tapping outside. Its
     * button deletes the conversation and leaves the screen.
     */
    @Override
    public void showRiskDialog(String desc) {
        if (mChatFragment != null) {
            mChatFragment.hindList();
        }

        new BaseOneButtonDialog(mContext)
                .setCancelOnTouchOutside(false)
                .setConnect(desc)
                .setButton("知道了")
                .setAction(new BaseOneButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        deleteConversion();
                    }
                })
                .show();
    }

    /**
     * Deletes the conversation locally, with the flag set to true, then on the server without a
     * callback, and finishes without waiting for the server.
     */
    private void deleteConversion() {
        LPChat.getInstance().deleteConversationFromLocal(IMInfoManager.getInstance().getImId(), mToImId, true);
        LPChat.getInstance().deleteConversationFromServer(IMInfoManager.getInstance().getImId(), mToImId, null);
        finish();
    }

    /**
     * In-app push is suppressed only for messages from the user already open here. Example: open
     * "a", push for "a" returns false, push for "b" returns true.
     */
    @Override
    public boolean shouldDisplayInnerPush(String imId) {
        boolean equted = TextUtils.equals(imId, mToImId);
        return !equted;
    }

    @Override
    public int modelTag() {
        return mResumeViewModelTag;
    }

    /**
     * Delegates to the fragment, so it requires the fragment created in onCreate.
     */
    @Override
    public PopupViewLayout getPopupLayout() {
        return mChatFragment.getPopupViewLayout();
    }

    /**
     * Shows the chosen message as a quote in the input, labelled with the opposite user's info.
     */
    public void useThis(LPIMUIChatMessageItemModel msg) {
        mChatFragment.showCiteText(msg, mToUserInfo);
    }

    @Override
    public String getOppositeImId() {
        return mToImId;
    }

    @Override
    public LifecycleOwner modelHolder() {
        return null;
    }

    /**
     * Handles a live message only when it is for the current account and its getToImId equals the
     * open target. Everything else is left to other screens.
     */
    @Override
    public void onMessageReceive(String s, EMMessage emMessage) {
        if (s == null || !s.equals(IMInfoManager.getInstance().getImId()) || emMessage == null) {
            return;
        }
        //收到的消息对应的chat跟当前的chat不一致
        if (mToImId == null || !mToImId.equals(emMessage.getToImId())) {
            return;
        }

        handleMessage(emMessage);
    }

    /**
     * Command messages need no handling on this screen.
     */
    @Override
    public void onCMDMessageReceive(String s, EMMessage emMessage) {

    }

    /**
     * Keeps only offline messages for the open target, in received order, and feeds each through
     * handleMessage. It requires the list to belong to the current account.
     */
    @Override
    public void onReceiveOfflineMessage(String s, List<EMMessage> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        if (s == null || !s.equals(IMInfoManager.getInstance().getImId())) {
            return;
        }
        List<EMMessage> newList = new ArrayList<>();
        for (EMMessage message : list) {
            if (message != null && TextUtils.equals(message.getToImId(), mToImId)) {
                newList.add(message);
            }
        }
        if (!ListUtils.isEmpty(newList)) {
            for (EMMessage message : newList) {
                handleMessage(message);
            }
        }
    }

    /**
     * 绑定回调，会话无效或属于当前用户自己时关闭页面
     *
     * @param hasAccountPopup
     */
    @Override
    public void onBind(boolean hasAccountPopup) {
        // With an account popup, the screen closes when no conversation is known or its im id is
        // empty. Otherwise it closes only when the conversation's im id equals the current own im
        // id; any other id keeps the screen open.
        if (hasAccountPopup) {
            EMConversation conversation = mChatLifeCycler.getConversation();
            if (conversation == null || TextUtils.isEmpty(conversation.getImId())) {
                finish();
                return;
            }
            if (!conversation.getImId().equals(IMInfoManager.getInstance().getImId())) {
                return;
            }
            finish();
        }
    }

    /**
     * Loads own avatar data, then asks ConversationManager for the opposite user's ext info.
     * Success and failure both end by calling listener.loadComplete when a listener is given.
     */
    public void getInfo(LoadUserInfoListener listener) {
        //获取我的信息，设置加载更多时的头像
        UserBasicInfoBean userBasicInfoBean = Global.getUserBasicInfoBean();
        if (userBasicInfoBean != null) {
            mMyName = userBasicInfoBean.userName;
            mMyPhoto = userBasicInfoBean.userPhoto;
            mGender = userBasicInfoBean.sexName;
        }
        // The position binder gets own avatar and im id here, before the opposite-user lookup
        // starts.
        if (commonPositionViewBinder != null) {
            commonPositionViewBinder.setOutsideUserAvatar(mMyPhoto);
            commonPositionViewBinder.setOutsideUserImid(IMInfoManager.getInstance().getImId());
        }

        // 获取对方信息，设置header头
        List<String> mImIds = new ArrayList<>();
        mImIds.add(mToImId);
        ConversationManager.grapExtInfo(mImIds, new ConversationManager.ExtInfoCallback() {
            @Override
            public void onExtInfoBack(List<IMBindResult.ImcharBindForm> userInfos) {
                // An empty answer still goes through getUserInfoFailed, so history loading
                // continues without the opposite user's info.
                if (ListUtils.isEmpty(userInfos)) {
                    Logger.log("getInfo 拉取用户数据失败");
                    getUserInfoFailed(listener);
                    IMLog.E("toImId", mToImId, "comment", "get the other user info >> 拉取用户数据失败 >> return");
                    return;
                }
                // Only the first entry is used, matching the single im id requested.
                IMBindResult.ImcharBindForm userInfo = userInfos.get(0);
                mToUserInfo = new UserSimpleInfo();
                mToUserInfo.patch(userInfo);
                //managerId用以投诉时使用
                managerUserId = userInfo.userId;
                mImUserType = userInfo.userImType;
                // The recruit position binder shows the opposite name and an avatar url built with
                // the default head image when the icon is empty.
                recruitPositionViewBinder.setOutsideUserInfo
                        (
                                userInfo.userName,
                                Utils.createImageUrl(Global.DEFAULT_USER_HEAD, userInfo.userIcon)
                        );
                recruitPositionViewBinder.setOutsideUserImid(mToImId);
                // Name and photo must be copied and existing cells patched before ConversationExt
                // is updated and the fragment refreshes.
                afterToUserInfoObtained();
                updateExtInfoByUserInfo();
                mChatFragment.setOppositeUserId(userInfo.userId);
                mChatFragment.refreshData(false);
                if (listener != null) {
                    listener.loadComplete();
                }
                IMLog.E("toImId", mToImId, "comment", "get the other user info >> 拉取到用户数据 >> success");
            }
        });
    }

    /**
     * 监听聊天的变化 -- 聊天切换
     *
     * @param imid
     * @param oppositeImid
     */
    @Override
    public void onConversationChanged(String imid, String oppositeImid) {
        // Called when the lifecycle helper switches target. The fragment is emptied and the data
        // center rebuilt for the new mToImId. Pull-to-refresh is re-enabled, and the list and
        // cache are cleared so no message from the old chat remains.
        if (mChatFragment != null) {
            mChatFragment.clearMessages();
            mDataCenter = new ChatMessageDataCenter(mToImId);
            mChatFragment.allowPtrRefresh();
            sortedList.clear();
            mCacheMap.clear();
        }
    }

    /**
     * Starts loading once the conversation exists. Opposite user info is fetched first and history
     * is loaded in its callback, so converted cells can receive names and avatars.
     */
    @Override
    public void onConversationObtained(EMConversation conversation) {
        if (conversation == null) {
            return;
        }
        // An existing ext supplies managerUserId right away; otherwise an empty ext is used so
        // onPause and loadMessage still have one.
        conversationExt = ConversationExt.fromConversation(conversation);
        if (conversationExt == null) {
            conversationExt = new ConversationExt();
        } else {
            managerUserId = conversationExt.getOppositeUserId();
        }
        IMLog.E("toImId", mToImId, "comment", "start to get the other user info.");
        getInfo(new LoadUserInfoListener() {
            @Override
            public void loadComplete() {
                loadMessage();
            }
        });

    }

    public interface LoadUserInfoListener {
        void loadComplete();
    }

    /**
     * A position message updates mJobId, and Long.valueOf throws for a non-numeric id, which the
     * catch absorbs. A sent message whose payload extType is 11 is deleted instead of shown; every
     * other message is appended at the tail.
     */
    private void handleMessage(EMMessage emMessage) {
        try {
            BaseIMBizDataBean msgBizBean = MsgUtil.getBizDataBeanFromMsg(emMessage);
            if (msgBizBean instanceof PositionMsgBizDataBean) {
                mJobId = Long.valueOf(((PositionMsgBizDataBean) msgBizBean).getJobId());
            }

            JSONObject payloadExt = emMessage.getPayLoadExt();
            if (payloadExt != null) {
                int extType = payloadExt.optInt("extType", 0);
                if (extType == 11 && emMessage.getDirection() == EMMessage.Direct.SEND) {
                    LPChat.getInstance().deleteMessage(emMessage.getImId(), emMessage.getToImId(), emMessage.getMsgId());
                    return;
                }
            }

            List<EMMessage> list = new ArrayList<>();
            list.add(emMessage);
            filterMessageToItemModels(list, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same follow-up as a successful lookup, keeping the user info unchanged, so the
     * title is set and history still loads.
     */
    private void getUserInfoFailed(LoadUserInfoListener listener) {
        try {
            afterToUserInfoObtained();
            if (listener != null) {
                listener.loadComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mToUserInfo may still be null after a failed lookup; initToUserInfos catches the resulting
     * exception, and the title is then set with null.
     */
    private void afterToUserInfoObtained() {
        initToUserInfos();
        if (mChatFragment != null) {
            Logger.log("afterToUserInfoObtained 使用用户数据设置title ");
            mChatFragment.setTitleWith(mToUserInfo);
        }
    }

    /**
     * Copies the opposite user's info into ConversationExt only when both exist; onPause later
     * saves it into the conversation.
     */
    private void updateExtInfoByUserInfo() {
        if (mToUserInfo != null && conversationExt != null) {
            conversationExt.patch(mToUserInfo);
        }
    }

    private ChatActivityPresenter presenter;


    /**
     * 聊天item语音播放
     *
     * @param chatItemView
     */
    public final void chatItemPlayVoice(LPIMUIChatVoiceItemModel chatItemView) {
        // Tapping the voice message that is playing stops it. Tapping any other voice message
        // stops the current one and plays the new one. A play id of 0 counts as nothing playing.
        if (LPIMUIVoicePlayCenter.isPlaying
                && IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId() != 0
                && IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId() == chatItemView.orignal.getMsgId()) {
            // same message
            stopCurrentVoicePlayed();
        } else {
            // different message
            stopCurrentVoicePlayed();
            LPIMUIVoicePlayCenter lpimuiVoicePlayCenter = new LPIMUIVoicePlayCenter(chatItemView.orignal, ChatActivity.this);
            lpimuiVoicePlayCenter.setCallback(chatItemView.callback);
            lpimuiVoicePlayCenter.playVoice();
        }
    }

    /**
     * 停掉当前正在播放的语音
     */
    public final void stopCurrentVoicePlayed() {
        // Stops only when a play listener exists and playback is active; otherwise nothing
        // happens.
        if (LPIMUIVoicePlayCenter.currentPlayListener != null && LPIMUIVoicePlayCenter.isPlaying) {
            LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
        }
    }

    /**
     * 拉取历史数据
     */
    public final void loadMoreChatMessages() {
        // Loads the next older page. An empty page ends paging; any other page is prepended above
        // the current list.
        mDataCenter.dispatchLoad(new ChatMessageDataCenter.Callback() {
            @Override
            public void data(final List<EMMessage> result) {
                Logger.log("loadMoreChatMessages result size = " + result.size());
                if (result.isEmpty()) {
                    loadMoreEnd();
                    return;
                }

                filterMessageToItemModels(result, true);

            }
        });
    }

    /**
     * Scrolls to the first row and disables pull-to-refresh so no more older pages are requested.
     */
    private void loadMoreEnd() {
        mChatFragment.selectionFromTop(0);
        mChatFragment.disablePtrRefresh();
    }

    /**
     * 将消息转换成message的item类型
     *
     * @param result
     * @param up
     */
    public final void filterMessageToItemModels(List<EMMessage> result, boolean up) {
        // Converts messages and inserts them as a block. A message id already in mCacheMap is not
        // inserted again. A revoked message is transformed anew, but only its cache entry changes.
        // up=true prepends above the list; up=false appends at the tail.
        int size = result.size();
        List<LPIMUIChatMessageItemModel> messageModels = new ArrayList<>();
        for (EMMessage message : result) {
            // remove then put keeps at most one cache entry per id; a message whose transform
            // returns null is neither cached nor shown.
            LPIMUIChatMessageItemModel model = mCacheMap.remove(message.getMsgId());
            if (model == null) {
                model = transform(message, up);
                if (model != null) {
                    messageModels.add(model);
                }
            }
            if (model != null) {
                if (message.isRevoke()) {
                    model = transform(message, up);
                }
                mCacheMap.put(message.getMsgId(), model);
            }
        }

        // size counts incoming messages, so a single message skips sorting.
        if (size > 1) {
            Collections.sort(messageModels, new ChatItemComparator());
        }

        List<LPIMUIChatBaseItemModel> insertList = new ArrayList<>();

        if (!messageModels.isEmpty()) {
            // A prepended page must not move the tail time, because later appends compare against
            // the newest separator. It is saved here and restored below when the list already had
            // items.
            long tailItemTime = mLastItemTime;
            boolean keepTailTime = up && !sortedList.isEmpty();
            if (up) {
                //第一个消息前插入时间
                mLastItemTime = messageModels.get(0).timeStamp;
                LPIMUIChatTimeItemModel timeItem = new LPIMUIChatTimeItemModel();
                timeItem.text = TimeUtils.newFormatTime(mLastItemTime, true);
                insertList.add(timeItem);
            }
            for (int i = 0; i < messageModels.size(); i++) {
                LPIMUIChatMessageItemModel message = messageModels.get(i);
                // Example: separator at 10:00; messages at 10:03 and 10:07 get none, since 3 and 7
                // minutes are not more than 5 after 10:00, but 10:06:01 would. Exactly 300000 ms
                // later adds none.
                if (message.timeStamp - mLastItemTime > TIME_ITEM_INTERVAL) {
                    //当前消息在上个消息时间的5分钟之后
                    mLastItemTime = message.timeStamp;
                    //插入time item
                    LPIMUIChatTimeItemModel timeItem = new LPIMUIChatTimeItemModel();
                    timeItem.text = TimeUtils.newFormatTime(mLastItemTime, true);
                    insertList.add(timeItem);
                }
                insertList.add(message);
            }
            // On the very first load the list is empty, so mLastItemTime keeps the page's last
            // separator and live messages continue from it.
            if (keepTailTime) {
                mLastItemTime = tailItemTime;
            }

        }

        if (!insertList.isEmpty()) {
            if (up) {
                sortedList.addAll(0, insertList);
                if (mChatFragment != null) {
                    mChatFragment.addItemsToHead(insertList);
                    // Selecting the row after the inserted block keeps the previously top message
                    // in view. Example: 6 items prepended gives selection 6.
                    mChatFragment.selectionFromTop(insertList.size());
                }
            } else {
                sortedList.addAll(insertList);
                if (mChatFragment != null) {
                    if (sortedList != null) {
                        sortedList.size();
                    }
                    mChatFragment.addItemsToTail(insertList, true);
                }
            }
        } else {
            // Nothing new to insert, for example when every message was already cached, so the
            // list only scrolls to the top row.
            if (mChatFragment != null) {
                mChatFragment.selectionFromTop(0);
            }
        }

    }

    /**
     * 删除消息条目，并移除多余的时间条目
     *
     * @param modelOfMsg
     */
    public void deleteItemModel(LPIMUIChatBaseItemModel modelOfMsg) {
        // Removes one cell, cleans up the separator it leaves orphaned, pushes the list and
        // deletes the message from LPChat. A missing item (-1) and position 0 both return without
        // changes.
        int index = sortedList.indexOf(modelOfMsg);

        if (index <= 0) {
            return;
        }

        boolean success = sortedList.remove(modelOfMsg);

        if (!success) {
            return;
        }

        // The removed cell was last; a separator now at the tail has nothing under it and is
        // dropped. Example: [time, msgA, time, msgB] minus msgB leaves [time, msgA].
        if (index == sortedList.size()) {
            LPIMUIChatBaseItemModel lastItem = sortedList.get(index - 1);
            if (lastItem instanceof LPIMUIChatTimeItemModel) {
                sortedList.remove(lastItem);
            }
        } else if (index <= sortedList.size() - 1) {
            LPIMUIChatBaseItemModel nextItem = sortedList.get(index);
            LPIMUIChatBaseItemModel lastItem = sortedList.get(index - 1);
            if (nextItem instanceof LPIMUIChatTimeItemModel && lastItem instanceof LPIMUIChatTimeItemModel) {
                sortedList.remove(lastItem);
            }
        }
        mChatFragment.setMessages(sortedList);

        // Deletion uses the target im id and the cell's messageId.
        LPChat.getInstance().deleteMessage(IMInfoManager.getInstance().getImId(), mToImId, modelOfMsg.messageId);
    }

    /**
     * 将EMMessage类型的数据转化为聊天item数据类型
     *
     * @param message
     * @param up
     * @return
     */
    public final LPIMUIChatMessageItemModel transform(EMMessage message, boolean up) {
        // Conversion followed by avatar stamping; a null conversion returns null so the caller
        // skips the message.
        LPIMUIChatMessageItemModel model = generateChatItemModel(message, up);
        if (model == null) {
            return null;
        }
        convertChatItemModel(model, up);
        return model;
    }

    public final LPIMUIChatMessageItemModel generateChatItemModel(EMMessage message, boolean up) {
        // MessageCreateExt picks the model class from the message.
        LPIMUIChatMessageItemModel model = MessageCreateExt.transformEMMessage(message);
        return model;
    }

    public final void convertChatItemModel(LPIMUIChatMessageItemModel model, boolean up) {
        // Only the avatar data is applied.
        coverItemModelWithUserInfo(model);
    }

    private LPIMMessageClickListener<LPIMUIChatUserCardItemModel> mUserCardClickListener;

    /**
     * Built lazily on first use and reused afterwards.
     */
    private LPIMMessageClickListener<LPIMUIChatUserCardItemModel> userCardClickListener() {
        if (null == mUserCardClickListener) {
            mUserCardClickListener = new LPIMMessageClickListener<LPIMUIChatUserCardItemModel>() {
                @Override
                public void onClick(View view, LPIMUIChatUserCardItemModel itemModel) {
                    if (ViewUtils.isFastClick(view)) {
                        return;
                    }
                    UserCardBizExt mBizExt = itemModel.mBizExt;
                    String mBizType = itemModel.mBizType;
                    if (TextUtils.isEmpty(mBizType) || null == mBizExt) {
                        return;
                    }
                    // Card type "2" opens the resume from the card's ext data; "1" and unknown
                    // types do nothing. Missing type or ext is ignored earlier.
                    switch (mBizType) {
                        case "1": {
                            break;
                        }
                        case "2": {
                            // 打开详情页
                            try {
                                // A one-item resume list, opened at index 0 under this screen's
                                // tag; exceptions while building it are swallowed.
                                ArrayList<ResumeCardBean> resumes = new ArrayList<>();
                                ResumeCardBean resume = new ResumeCardBean();
                                resume.refer = "6";
                                resume.userName = mBizExt.getName();
                                resume.param.resId = mBizExt.getResumeId();
                                resume.param.usercId = mBizExt.getUserId();
                                resume.param.viewScene = "3";
                                resume.param.bsData = new ResumeDetailParam.BsDataForm();
                                resume.param.bsData.jobKind = "";
                                resume.param.bsData.jobId = 0L;
                                resumes.add(resume);
                                new ResumeManager.Builder()
                                        .tag(mResumeViewModelTag)
                                        .index(0)
                                        .addAll(resumes)
                                        .build()
                                        .toResume(ChatActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }

                }
            };
        }
        return mUserCardClickListener;
    }


    /**
     * Opens the resume described by a 203 card. The card supplies the encoded resume id, user id,
     * colleague share id and bs info and source, while job kind and job id are blank.
     */
    private void toResumeDetailFragment(Card203ParamBean item) {
        ArrayList<ResumeCardBean> resumes = new ArrayList<>();
        ResumeCardBean resume = new ResumeCardBean();
        resume.param.resId = item.encodeResId;
        resume.param.usercId = item.userId;
        resume.param.viewScene = "3";
        resume.param.sceneId = item.colleagueShareId;

        resume.param.bsData = new ResumeDetailParam.BsDataForm();
        resume.param.bsData.jobKind = "";
        resume.param.bsData.jobId = 0L;
        resume.param.bsData.bsInfo = item.bsInfo;
        resume.param.bsData.bsSource = item.bsSource;
        resumes.add(resume);
        new ResumeManager.Builder()
                .tag(mResumeViewModelTag)
                .index(0)
                .addAll(resumes)
                .build()
                .toResume(this);
    }

    /**
     * Logs the job tap and opens job detail. The logged imid is the other party's either way:
     * mToImId when this user sent the card, or the card's sender otherwise. A non-numeric job id
     * makes parseLong throw, which is swallowed.
     */
    private void toJobDetailFragment
            (PositionMsgBizDataBean itemModel,
             String imId,
             boolean isChatSender) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("jobId", itemModel.getJobId());
            paramsMap.put("jobKind", itemModel.getJobKind());
            if (isChatSender) {
                paramsMap.put("imid", mToImId);
            } else {
                paramsMap.put("imid", imId);
            }
            LPTLogManager.getInstance().sendTlogC("", "", "C000331997", paramsMap);
            JobDetailActivity
                    .Build()
                    .setJobId(Long.parseLong(itemModel.getJobId()))
                    .setJobKind(itemModel.getJobKind())
                    .setPreview(!itemModel.isRemotePreviewJob)
                    .start(getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the opposite user's name, photo and gender, then re-applies them to every message
     * cell already listed. Only cells whose avatar data changed are notified through mCallback.
     * The whole step is wrapped so a null mToUserInfo only logs.
     */
    private void initToUserInfos() {
        try {
            mToUserName = mToUserInfo.name;
            mToPhoto = mToUserInfo.icon;
            mToGender = mToUserInfo.gender;
            if (!sortedList.isEmpty()) {
                for (LPIMUIChatBaseItemModel item : sortedList) {
                    if (item instanceof LPIMUIChatMessageItemModel) {
                        LPIMUIChatMessageItemModel messageItem = (LPIMUIChatMessageItemModel) item;
                        boolean invalid = false;
                        invalid = coverItemModelWithUserInfo(messageItem);
                        if (invalid) {
                            if (messageItem.mCallback != null) {
                                messageItem.mCallback.messageChanged(messageItem);
                            }
                        }
                    }
                }
            }
            // Runs after the cells are patched; LPUtilities decides from the user info whether
            // chatting is allowed.
            LPUtilities.checkCanChat(this, mToUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(e.getMessage());
        }
    }

    /**
     * Fills a cell's avatar data and returns true when it changed. Received cells take missing
     * gender and name from the opposite user, and their url follows mToPhoto. Sent cells are
     * filled with own data only when they have no avatar model yet.
     */
    public boolean coverItemModelWithUserInfo(LPIMUIChatMessageItemModel messageItem) {
        boolean invalid = false;
        if (!messageItem.isSender) {
            if (messageItem.imageModel == null) {
                messageItem.imageModel = new ImageModel();
            }
            if (TextUtils.isEmpty(messageItem.imageModel.gender) && !TextUtils.isEmpty(mToGender)) {
                messageItem.imageModel.gender = mToGender;
            }

            messageItem.imageModel.defaultLocImg = R.drawable.recruit_icon_default_avatar;
            // Names are filled only when empty; gender is filled without marking the cell changed.
            if (TextUtils.isEmpty(messageItem.imageModel.name) && !TextUtils.isEmpty(mToUserName)) {
                messageItem.imageModel.name = mToUserName;
                invalid = true;
            }
            // Example: url "x" and mToPhoto "y" becomes "y" and returns true; url "x" and mToPhoto
            // "x" leaves it unchanged.
            if (TextUtils.isEmpty(messageItem.imageModel.url) && !TextUtils.isEmpty(mToPhoto)
                    || !TextUtils.isEmpty(mToPhoto) && !mToPhoto.equals(messageItem.imageModel.url)) {
                invalid = true;
                messageItem.imageModel.url = mToPhoto;
            }

            // A non-empty url that still differs, which happens when mToPhoto is empty, is
            // reported as changed without being replaced.
            if (!TextUtils.isEmpty(messageItem.imageModel.url) && !messageItem.imageModel.url.equals(mToPhoto)) {
                invalid = true;
            }
        } else if (messageItem.imageModel == null) {
            messageItem.imageModel = new ImageModel();
            messageItem.imageModel.gender = mGender;
            messageItem.imageModel.name = mMyName;
            messageItem.imageModel.url = mMyPhoto;
            messageItem.imageModel.defaultLocImg = R.drawable.recruit_icon_default_avatar;
            invalid = true;
        }
        // Runs for both directions, so the name under the avatar is always hidden.
        messageItem.imageModel.isShowImageName = false;
        return invalid;
    }

    /**
     * 拼上对方的imid以读取消息
     */
    private void loadMessage() {
        // Loads the first page of history, prepends it and takes a job id from it while mJobId is
        // 0. A page of fewer than 20 triggers one 20-item server fetch, guarded by
        // ConversationExt's onceLoaded flag. A null result does nothing.
        mDataCenter.dispatchLoad(new ChatMessageDataCenter.Callback() {
            @Override
            public void data(List<EMMessage> result) {
                if (result != null && !result.isEmpty()) {
                    filterMessageToItemModels(result, true);
                    //聊天记录中是否存在职位信息字段
                    String position = Utils.hasPositionInMessageList(result);
                    if (mJobId == 0 && !TextUtils.isEmpty(position)) {
                        mJobId = com.calrero.swift.emchat.message.Utils.strToLong(position);
                    }
                }

                // Example: 7 local messages on the first visit fetch from the server; 20 or more
                // leave further pages to pull-to-refresh.
                if (result != null && result.size() < 20) {
                    if (conversationExt != null && !conversationExt.onceLoaded) {
                        Log.i("imTest", "loadMessage---- 从服务端拉过 20 数据");
                        mDataCenter.grap20ItemsFromServer(new ChatMessageDataCenter.Callback() {
                            @Override
                            public void data(List<EMMessage> result) {
                                if (conversationExt != null) {
                                    // The flag is set whatever the server returns, so a later
                                    // reload of this conversation goes straight to loadMoreEnd.
                                    conversationExt.onceLoaded = true;
                                }
                                if (result == null || result.isEmpty()) {
                                    loadMoreEnd();
                                } else {
                                    filterMessageToItemModels(result, true);
                                    //聊天记录中是否存在职位信息字段
                                    String position = Utils.hasPositionInMessageList(result);
                                    if (mJobId == 0 && !TextUtils.isEmpty(position)) {
                                        mJobId = com.calrero.swift.emchat.message.Utils.strToLong(position);
                                    }
                                    // A server page of fewer than 20 also ends paging.
                                    if (result.size() < 20) {
                                        loadMoreEnd();
                                    }
                                }
                            }
                        });
                    } else {
                        loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * Handles returns in three passes. A switch covers finishing, refresh and picked or captured
     * images. Then the exit code and context-menu results are checked. Last comes the RESULT_OK
     * switch for locations, history clearing and reloads. A RESULT_OK return for a code in the
     * first switch, such as 100, also reaches the final default branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_BACK_TO_BEFORE: {
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            }
            // Refreshes with true whatever the result code.
            case 100: {
                if (mChatFragment != null) {
                    mChatFragment.refreshData(true);
                }
                break;
            }
            // On RESULT_OK the media helper adds the picture to the gallery and its first uri is
            // sent. onSendImage then reads the file path from the same helper.
            case 273: {
                if (resultCode == RESULT_OK) {
                    Uri uri = null;
                    IMedia media = mChatFragment.getMedia();
                    if (media != null) {
                        media.galleryAddPic();
                        List<Uri> mediaList = media.getMediaList();
                        if (mediaList != null && mediaList.size() > 0) {
                            uri = mediaList.get(0);
                        }
                    }
                    if (uri != null) {
                        onSendImage(uri);
                    }
                }
                break;
            }
            // RESULT_OK carries the picked images as a serializable "list" and sends them one by
            // one. A null data intent returns before the remaining passes run.
            case 2002:
            case 2003:
                if (resultCode == RESULT_OK) {
                    if (null == data) {
                        return;
                    }
                    List<ReleaseImageItem> picList = (List<ReleaseImageItem>) data.getSerializableExtra("list");
                    sendMyImages(picList);
                } else if (resultCode == 2001) {
                    String dir = RecruitApplication.getInstance().getImgPath();
                    String imgPath = Constant.CAMERA_PATH + dir;
                    File file = new File(imgPath);
                    if (!file.isFile()) {
                        return;
                    }

                    file = new File(imgPath);
                    try {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath()));
                        this.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The item is created only to hand its path to onSendImage.
                    ReleaseImageItem item = new ReleaseImageItem(-1, -1, "", imgPath, false, true);
                    onSendImage(item.getPath());
                }
                break;
            default:
                break;
        }

        // Takes priority over the remaining handling: this screen reports RESULT_OK and finishes.
        if (resultCode == RESULT_CODE_EXIT_GROUP) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Both extras are checked. "jobPosition" must be above 0 and "position" any value other
        // than -1, each below the list size and pointing at a message cell.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU && data != null) {
            int longClickPos = data.getIntExtra("jobPosition", -1);
            if (longClickPos > 0 && longClickPos < sortedList.size()) {
                LPIMUIChatBaseItemModel longClickItemModel = sortedList.get(longClickPos);
                if (longClickItemModel instanceof LPIMUIChatMessageItemModel) {
                    operateItemModelWithResultCode((LPIMUIChatMessageItemModel) longClickItemModel, resultCode);
                }
            }

            int pos = data.getIntExtra("position", -1);
            if (pos != -1 && pos < sortedList.size()) {
                LPIMUIChatBaseItemModel modelOfMsg = sortedList.get(pos);
                if (modelOfMsg instanceof LPIMUIChatMessageItemModel) {
                    LPIMUIChatMessageItemModel modelOfMessage = (LPIMUIChatMessageItemModel) modelOfMsg;
                    operateItemModelWithResultCode(modelOfMessage, resultCode);
                }
            }
        }

        if (resultCode == RESULT_OK) {
            // A picked image uri is turned into a file path with MsgUtil before sending.
            if (requestCode == REQUEST_CODE_IMAGE && data != null) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    onSendImage(MsgUtil.parsePictureUriToPath(imageUri));
                }
            } else {
                switch (requestCode) {
                    case REQUEST_CODE_MAP: {
                        // Prefers the around POI name, then the around POI address, both with the
                        // around coordinates; otherwise the plain address with the plain
                        // coordinates. With none, a toast appears and nothing is sent.
                        double latitude = data.getDoubleExtra("latitude", 0f);
                        double longitude = data.getDoubleExtra("longitude", 0f);
                        double around_latitude = data.getDoubleExtra("around_latitude", 0f);
                        double around_longitude = data.getDoubleExtra("around_longitude", 0f);
                        String address = data.getStringExtra("address");
                        String aroundPoiName = data.getStringExtra("around_addressPoiName");
                        String aroundPoiAddress = data.getStringExtra("around_addressPoiAddress");
                        if (!TextUtils.isEmpty(aroundPoiName)) {
                            onSendLocation(around_latitude, around_longitude, aroundPoiName);
                        } else if (!TextUtils.isEmpty(aroundPoiAddress)) {
                            onSendLocation(around_latitude, around_longitude, aroundPoiAddress);
                        } else if (!TextUtils.isEmpty(address)) {
                            onSendLocation(latitude, longitude, address);
                        } else {
                            LPToast.normal("无法获取到位置");
                        }
                        break;
                    }
                    case REQUEST_CODE_EMPTY_HISTORY: {
                        // Only the stored messages are deleted here; the screen itself is cleared
                        // by ClearChatEvent and clearScreen.
                        EMConversation conversation = mChatLifeCycler.getConversation();
                        if (conversation != null) {
                            LPChat.getInstance().deleteAllLocalMsgFromConversation(conversation.getImId(), conversation.getToImId());
                            LPChat.getInstance().deleteAllServerMsgFromConversation(conversation.getImId(), conversation.getToImId(), null);
                        }
                        break;
                    }
                    case REQUEST_CODE_TEXT:
                    case REQUEST_CODE_VOICE:
                    case REQUEST_CODE_PICTURE:
                    case REQUEST_CODE_LOCATION:
                    case REQUEST_CODE_VIDEO:
                    case REQUEST_CODE_FILE:
                        try {
                            if (mChatFragment != null) {
                                mChatFragment.refreshData(false);
                                mChatFragment.setSelection(resendPos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case REQUEST_CODE_PRIVACY: {
                        updateInformation();
                        break;
                    }
                    case REQUEST_CODE_IMPROVE_CREDIT:
                    case REQUEST_MANAGER_SETTING: {
                        updateInformation();
                        break;
                    }
                    case REQUEST_CODE_GROUP_DETAIL:
                        if (mChatFragment != null) {
                            mChatFragment.refreshData(false);
                        }
                        break;
                    default:
                        // With no conversation or an empty list nothing happens. Otherwise the
                        // fragment refreshes and RESULT_OK is passed back to the caller.
                        if (mChatLifeCycler.getConversation() == null || sortedList.isEmpty()) {
                            break;
                        }
                        if (mChatFragment != null) {
                            mChatFragment.refreshData(false);
                        }

                        setResult(RESULT_OK);
                        break;
                }
            }
        }
    }


    /**
     * Copy puts an image's prefixed thumbnail path or a text's trimmed content on the clipboard.
     * Delete removes the cell and then the message through MessageOperateUtil.
     */
    private void operateItemModelWithResultCode(LPIMUIChatMessageItemModel modelOfMessage, int resultCode) {
        EMMessage emMessage = modelOfMessage.orignal;

        if (resultCode == RESULT_CODE_COPY) {
            if (emMessage.getMsgType() == EMMessage.Type.IMAGE) {
                ImUtils.copyToClipboard(COPY_IMAGE + ((ImageMsgBody) emMessage.getMsgBody()).getThumbLocPath());
            } else {
                ImUtils.copyToClipboard(((TextMsgBody) emMessage.getMsgBody()).getMsg().trim());
            }

        } else if (resultCode == RESULT_CODE_DELETE) {
            deleteItemModel(modelOfMessage);
            MessageOperateUtil.deleteMessage(emMessage);
        }
    }


    /**
     * Speed chat uses the opposite user's id and im type, both filled by getInfo.
     */
    public void chatSendSpeedChat() {
        presenter.chatSendSpeedChat(managerUserId, mImUserType);
    }

    public void toVideoBeforeCheck(boolean showDialog) {
        presenter.toVideoBeforeCheck(mToImId, showDialog);
    }

    public void toAudioBeforeCheck() {
        presenter.toAudioBeforeCheck(mToImId);
    }


    //多张图片的发送
    private void sendMyImages(List<ReleaseImageItem> mSelectedImageList) {
        // Posts each image to the main looper 500 ms after the previous one, so three images start
        // at 0, 500 and 1000 ms. An empty or null list sends nothing.
        if (mSelectedImageList == null || mSelectedImageList.isEmpty()) {
            return;
        }

        int delay = 0;
        Handler handler = new Handler(getMainLooper());
        for (final ReleaseImageItem pic : mSelectedImageList) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSendImage(pic.getPath());
                }
            }, delay);
            delay = delay + 500;
        }
    }

    /**
     * Fills extBody before sending. For body type 1 the keyboard's current quote becomes
     * bizData.quote; without a quote createCite returns null and extBody is left unchanged.
     */
    private SenderWrapper.Listener onRequireSenderListener() {
        return new SenderWrapper.Listener() {
            @Override
            public void settingExtBody(int msgBodyType, JSONObject extBody, EMMessage message) {

                switch (msgBodyType) {
                    //引用消息
                    case 1: {
                        JSONObject quoteJson = createCite(mChatFragment.getKeyboard().getCite());
                        if (null != quoteJson) {
                            try {
                                JSONObject bizData = new JSONObject();
                                bizData.put("quote", quoteJson);
                                extBody.put("bizData", bizData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                }
            }
        };

    }

    /**
     * Opens the preview with a one-url list, view mode 3 and the first entry selected.
     */
    protected void previewImage(String uri) {
        Intent intent = new Intent(this, ShowImagActivity.class);
        List<String> urlList = new ArrayList<>();
        urlList.add(uri);
        intent.putExtra("list", (Serializable) urlList);
        intent.putExtra("view_mode", 3);
        intent.putExtra("selected", 0);
        startActivity(intent);
    }


    public void onAccusedProcess(EMMessage item) {
        // The report page gets type "2" and the opposite user's id; the message itself is not
        // used.
        IntentUtil.startReportWebPage(this, "2", managerUserId, null);
    }

    /**
     * Forwards a 203 resume card by opening RecommendWorkmateActivity with the encoded resume id.
     * Cards without ext data or with an unparsable param are ignored.
     */
    public void forward(EMMessage item) {
        IMItem203CardModel itemModel = new IMItem203CardModel(item);

        if (itemModel.ext == null
                || itemModel.ext.extBody == null
                || itemModel.ext.extBody.bizData == null) {
            return;
        }

        Card203ParamBean item203ParamBean = GsonUtils.jsonToBean(((IMItem203CardModel.BizData) itemModel.ext.extBody.bizData).param, Card203ParamBean.class);
        if (item203ParamBean != null) {
            RecommendWorkmateActivity.startRecommendWorkmateActivity(this, item203ParamBean.encodeResId);
        }
    }

    public void back(View v) {
        onBackPressed();
    }

    private void jumpToChatList() {
        if (mChatFragment != null) {
            mChatFragment.jumpRecruitmentTabHomeActivity();
        }
    }

    @Override
    public void onBackPressed() {

        // A screen opened with isGotoChatList returns to the recruitment home tab instead of the
        // previous screen.
        if (isGotoChatList) {
            jumpToChatList();
            return;
        }

        // Exceptions thrown by the default back handling are logged instead of crashing.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            LogUtils.e("onBackPressed失败 e: " + e.toString());
        }
    }

    /**
     * Opens the chat menu for the current target.
     */
    public final void intentManagerDetail() {
        ChatMenuActivity.startActivity(this, mToImId);
    }


    /**
     * Reloads the whole chat once the opposite user is known. The list, cache and paging state are
     * cleared first. getInfo and loadMessage are then started together, so history may render
     * before new user info arrives; initToUserInfos patches those cells when it does.
     */
    private void updateInformation() {
        if (!TextUtils.isEmpty(managerUserId) && mToUserInfo != null) {
            if (mChatFragment != null) {
                mChatFragment.clearMessages();
                mDataCenter.resetLoadStatus();
                sortedList.clear();
                mCacheMap.clear();
                getInfo(null);
                loadMessage();
            }
        }
    }

    /**
     * Empties the screen and the local state but leaves the data center's paging untouched.
     */
    private void clearScreen() {
        if (mChatFragment != null) {
            mChatFragment.clearMessages();
            sortedList.clear();
            mCacheMap.clear();
        }
    }

    /**
     * Saves the typed text with the keyboard's current quote as the target's draft; it requires
     * the fragment.
     */
    public void saveTempMessageDraft(CharSequence s) {
        CiteModel.Quote quote = mChatFragment.getKeyboard().getCite();
        IMDraftManager.saveDraft(mToImId, s.toString(), quote);
    }

    public final IMDraftManager.Draft getTempDraft() {
        return IMDraftManager.getDraft(mToImId);
    }


    /**
     * Called from onCreate with the current snapshot and again by Store on each UserModel.Data
     * change; a null snapshot is ignored.
     */
    @Observer(data = UserModel.Data.class)
    public void onSnapshot(UserModel.Data user) {
        if (user == null) {
            return;
        }
        String avatarWidget = user.avatarWidget;
        if (mChatFragment != null) {
            mChatFragment.updateUserAvatarWidget(avatarWidget);
        }
    }

    /**
     * For image or text messages with event 1, re-transforms the message and replaces its cell,
     * searching from the newest. Image models drop their local imagePath first. Only image, 209
     * and 210 card models replace cells; other models are ignored.
     */
    public void onEventMainThread(IMMessageEvent event) {
        if (event == null) {
            return;
        }
        EMMessage emMessage = event.getMessage();
        if (emMessage == null) {
            return;
        }

        if (emMessage.getMsgType() == EMMessage.Type.IMAGE || emMessage.getMsgType() == EMMessage.Type.TXT) {
            if (event.getEvent() != 1) {
                return;
            }
            LPIMUIChatMessageItemModel messageItemModel = MessageCreateExt.transformEMMessage(emMessage);
            if (messageItemModel instanceof LPIMUIChatImageItemModel) {
                ((LPIMUIChatImageItemModel) messageItemModel).imagePath = null;
            } else if (!(messageItemModel instanceof IMItem209CardModel) && !(messageItemModel instanceof IMItem210CardModel)) {
                return;
            }

            int size = sortedList.size();
            for (int i = size - 1; i >= 0; i--) {
                LPIMUIChatBaseItemModel itemModel = sortedList.get(i);
                if (itemModel instanceof LPIMUIChatMessageItemModel && ((LPIMUIChatMessageItemModel) itemModel).messageId == messageItemModel.messageId) {
                    coverItemModelWithUserInfo(messageItemModel);
                    sortedList.set(i, messageItemModel);
                    mChatFragment.setMessages(sortedList);
                    break;
                }
            }
        }
    }

    /**
     * Sets the conversation's top time to now; onPause later saves the conversation when
     * conversationExt exists.
     */
    public void onEventMainThread(SetChatTopEvent event) {
        if (event != null) {
            if (mChatLifeCycler.getConversation() != null) {
                mChatLifeCycler.getConversation().setTopTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Also posted after removing the user from the blacklist in handleBusinessError, so the chat
     * reloads through updateInformation.
     */
    public void onEventMainThread(RefreshUserInfoEvent event) {
        updateInformation();
    }

    /**
     * Starts the video check with the fragment's current show-dialog flag.
     */
    public void onEventMainThread(ShowVideoInterviewEvent event) {

        if (mChatFragment == null) {
            return;
        }
        presenter.toVideoBeforeCheck(mToImId, mChatFragment.mToVideoChatShowDialog);
    }

    /**
     * Deletes all local and server messages of the conversation and empties the screen; without a
     * conversation it does nothing.
     */
    public void onEventMainThread(ClearChatEvent event) {
        if (event != null) {
            EMConversation conversation = mChatLifeCycler.getConversation();
            if (conversation != null) {
                LPChat.getInstance().deleteAllLocalMsgFromConversation(conversation.getImId(), conversation.getToImId());
                LPChat.getInstance().deleteAllServerMsgFromConversation(conversation.getImId(), conversation.getToImId(), null);
                clearScreen();
            }
        }
    }

    public void onEventMainThread(RefreshData event) {
        if (mChatFragment != null) {
            mChatFragment.refreshData(false);
        }
    }

    /**
     * Marks the alert card with its result text and stores HAS_CLICK_RIGHT or HAS_CLICK_LEFT in
     * the payload. The message is then saved through LPChat. A missing payload throws inside the
     * try and leaves the message unchanged.
     */
    private void clickAlertMsg(ChatAlertCardBinder alertCardBinder, EMMessage emMessage, boolean isAgree) {
        try {
            JSONObject payloadExt = emMessage.getPayLoadExt();
            if (isAgree) {
                alertCardBinder.getAlertCardView().getLPIMAlertView().setRightClicked("已同意");
                payloadExt.put("HAS_CLICK_RIGHT", true);
            } else {
                alertCardBinder.getAlertCardView().getLPIMAlertView().setRightClicked("已拒绝");
                payloadExt.put("HAS_CLICK_LEFT", true);
            }
            emMessage.setPayLoadExt(payloadExt);
            LPChat.getInstance().updateMessage(emMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The popup layout sees every touch before normal dispatch, and the event still goes to the
     * window afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mChatFragment != null && mChatFragment.getPopupViewLayout() != null) {
            mChatFragment.getPopupViewLayout().checkTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void showCite(IMCard card) {
    }

    /**
     * 处理头像点击动作
     */
    private void onAvatarClick(EMMessage message) {
        // Own avatar opens the personal H5 page. The opposite avatar opens that user's resume only
        // when their imUserType is "0"; otherwise nothing happens.
        if (message.getDirection() == EMMessage.Direct.SEND) {
            //点击自己的头像
            String url = ConstantValueH5.PERSONAL_PAGE;
            CommonWebViewActivity.startActivity(getActivity(), url);
            return;
        } else {
            //点击对方单聊头像
            if (mToUserInfo != null && "0".equals(mToUserInfo.imUserType)) {

                ArrayList<ResumeCardBean> resumes = new ArrayList<>();
                ResumeCardBean resume = new ResumeCardBean();
                resume.refer = "6";
                resume.userName = mToUserInfo.name;
                resume.param.usercId = mToUserInfo.userId;
                resume.param.viewScene = "3";
                resume.param.bsData = new ResumeDetailParam.BsDataForm();
                resume.param.bsData.jobKind = "";
                resume.param.bsData.jobId = 0L;
                resumes.add(resume);
                new ResumeManager.Builder()
                        .tag(mResumeViewModelTag)
                        .index(0)
                        .addAll(resumes)
                        .build()
                        .toResume(this);
            }
        }
    }

    /**
     * Hook kept separate from sendLocation so a subclass can change how a picked location is sent.
     */
    protected void onSendLocation(double latitude, double longitude, String addressDetail) {
        sendLocation(latitude, longitude, addressDetail);
    }


    /**
     * The uri is only checked for null; the file sent is the media helper's first path. Any
     * missing helper, path list or path stops the send, some of them with a toast.
     */
    protected void onSendImage(Uri uri) {
        if (uri == null) {
            LPToast.normal("null image uri");
            return;
        }

        final IMedia media = mChatFragment.getMedia();
        if (media == null) {
            return;
        }

        List<String> filePaths = media.getFilePath();
        if (filePaths == null || filePaths.size() == 0) {
            return;
        }

        final String filePath = filePaths.get(0);

        if (filePath == null) {
            LPToast.normal("图片读取失败");
            return;
        }
        onSendImage(filePath);
    }

    protected void onSendImage(final String filePath) {
        sendImage(filePath);
    }


    /**
     * Empty text sends nothing. The message appears at the tail on prepare. On failure the error
     * is handled and the chat permission is checked again with the opposite user's info.
     */
    public final void sendText(final String text) {
        if (mSender == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            mSender.sendText(text, new MessageSendAdapter() {
                @Override
                public void onPrepareSend(EMMessage message) {
                    List<EMMessage> data = new ArrayList<>();
                    data.add(message);
                    filterMessageToItemModels(data, false);
                }

                @Override
                public void onError(EMMessage message, LPEMException error) {
                    handleBusinessError(mToUserInfo, getActivity(), error.getMsg(), error.getReasonCode());
                    LPUtilities.checkCanChat(ChatActivity.this, mToUserInfo);
                }
            });
        }
    }

    /**
     * Builds the quote JSON, or returns null with no quote. Content longer than 200 characters
     * keeps the first 199 plus "…": 250 characters become 200, and exactly 200 stay unchanged.
     */
    private JSONObject createCite(CiteModel.Quote quote) {
        JSONObject quoteJson = null;
        String quoteMsgContent;
        if (null != quote) {
            quoteMsgContent = quote.msgContent;
            quoteJson = new JSONObject();
            //最多取199个字
            if (null != quoteMsgContent && quoteMsgContent.length() > 200) {
                quoteMsgContent = quoteMsgContent.substring(0, 199) + "…";
            }
            try {
                quoteJson.put("msgId", quote.msgId);
                quoteJson.put("msgType", quote.msgType);
                quoteJson.put("msgContent", quoteMsgContent);
                quoteJson.put("imId", quote.imId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return quoteJson;
    }

    /**
     * Shows a local-only system text in the chat, using a default text when the given one is
     * empty. It is sent through MsgSenderManager with SendType LOCAL, and onPrepareSend appends it
     * like any other message.
     */
    public void sendErrorMessage(String message) {
        String msgContent = message;

        if (TextUtils.isEmpty(msgContent)) {
            msgContent = "消息发送失败，请稍后再试";
        }
        TextMsgParam param = new TextMsgParam();
        param.setSendType(EMMessage.SendType.LOCAL);
        param.setText(msgContent);
        param.setImId(IMInfoManager.getInstance().getImId());
        param.setToImId(mToImId);

        MessageOperateUtil.fillVisibleMode(param, 1);

        try {
            EMMessage emMessage = EMMessage.createTextMessage(param);
            // Message creation and wrapping can throw IMWrapperException or EMMessageException;
            // both are only printed and nothing is shown.
            MessageCreateExt.wrapMessage(emMessage, 200, "1", new SystemMsgBizDataBean(), null);
            emMessage.setSendListener(new MessageSendAdapter() {
                @Override
                public void onPrepareSend(EMMessage message) {
                    List<EMMessage> list = new ArrayList<>();
                    list.add(message);
                    filterMessageToItemModels(list, false);
                }
            });
            MsgSenderManager.getInstance().sendMsg(emMessage);
        } catch (IMWrapperException e) {
            e.printStackTrace();
        } catch (EMMessageException e) {
            e.printStackTrace();
        }
    }

    public final void sendImage(String filePath) {
        sendImage(null, filePath);
    }

    /**
     * Sends an image from a file path; the uri argument is not read. An empty path or missing
     * sender sends nothing. The media picker is reset after success or failure.
     */
    public final void sendImage(final Uri fileUri, final String mFilePath) {
        if (!TextUtils.isEmpty(mFilePath) && mSender != null) {
            try {
                ImageMsgParam param = new ImageMsgParam();
                param.setImagePath(mFilePath);
                param.setImId(IMInfoManager.getInstance().getImId());
                param.setToImId(mToImId);

                EMMessage emMessage = EMMessage.createImageMessage(param);
                emMessage.setSendListener(new MessageSendAdapter() {
                    @Override
                    public void onPrepareSend(EMMessage message) {
                        List<EMMessage> list = new ArrayList<>();
                        list.add(message);
                        filterMessageToItemModels(list, false);
                    }

                    @Override
                    public void onSuccess(EMMessage message) {
                        Logger.log("发送图片成功！ filePath is " + mFilePath);
                        mChatFragment.resetMedia();
                    }

                    @Override
                    public void onError(EMMessage message, LPEMException error) {
                        Logger.log("发送图片onError！ filePath is " + mFilePath);
                        handleBusinessError(mToUserInfo, getActivity(), error.getMsg(), error.getReasonCode());
                        mChatFragment.resetMedia();
                    }

                    @Override
                    public void onProgress(EMMessage message, int progress) {
                        Logger.log("发送图片onProgress！ filePath is " + mFilePath + "  progress is " + progress);
                    }
                });
                mSender.sendMessage(emMessage, 1, false);
            } catch (EMMessageException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The voice file must exist on disk before sending; any exception from the sender is printed.
     */
    public final void sendVoice(final String mFilePath, final int voiceTime) {
        if (TextUtils.isEmpty(mFilePath) || !new File(mFilePath).exists()) {
            return;
        }
        if (mSender == null) {
            return;
        }
        try {
            mSender.sendVoice(mFilePath, voiceTime, new MessageSendAdapter() {
                @Override
                public void onPrepareSend(EMMessage message) {
                    List<EMMessage> list = new ArrayList<>();
                    list.add(message);
                    filterMessageToItemModels(list, false);
                }

                @Override
                public void onSuccess(EMMessage message) {

                }

                @Override
                public void onError(EMMessage message, LPEMException error) {
                    Logger.log("发送Voice onError！ filePath is " + mFilePath);
                    handleBusinessError(mToUserInfo, getActivity(), error.getMsg(), error.getReasonCode());
                }

                @Override
                public void onProgress(EMMessage message, int progress) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a location through the sender; the message appears on prepare, and failures go to
     * handleBusinessError.
     */
    public final void sendLocation(double latitude, double longitude, String address) {
        if (null == mSender) {
            return;
        }
        mSender.sendLocation(latitude, longitude, address, new MessageSendAdapter() {
            @Override
            public void onPrepareSend(EMMessage message) {
                List<EMMessage> list = new ArrayList<>();
                list.add(message);
                filterMessageToItemModels(list, false);
            }

            @Override
            public void onError(EMMessage message, LPEMException error) {
                Logger.log("sendLocation onError！");
                handleBusinessError(mToUserInfo, getActivity(), error.getMsg(), error.getReasonCode());
            }
        });
    }

    /**
     * Removes the failed message from LPChat and from the list, then sends the same EMMessage
     * again. A send listener is attached only when none exists, so one added on the first send is
     * reused.
     */
    public final void resendMessage(LPIMUIChatMessageItemModel modelOfMessage) {
        EMMessage msg = modelOfMessage.orignal;
        LPChat.getInstance().deleteMessage(msg.getImId(), msg.getToImId(), msg.getMsgId());
        deleteItemModel(modelOfMessage);
        if (msg.getSendListener() == null) {
            msg.setSendListener(new MessageSendAdapter() {
                @Override
                public void onPrepareSend(EMMessage message) {
                    List<EMMessage> list = new ArrayList<>();
                    list.add(message);
                    filterMessageToItemModels(list, false);
                }

                @Override
                public void onError(EMMessage message, LPEMException error) {
                    Logger.log("resendMessage onError！");
                    handleBusinessError(mToUserInfo, getActivity(), error.getMsg(), error.getReasonCode());
                }
            });
        }
        LPChat.getInstance().sendMessage(msg);
    }

    /**
     * Chooses the reaction to a send error by errorCode. Code 8 offers removal from the blacklist,
     * code 13 offers the credit page and code 12 asks to leave the screen. Any other code adds a
     * local error message in a ChatActivity. Codes 13 and 12 need user info and otherwise only
     * show a toast.
     */
    public void handleBusinessError(final UserSimpleInfo info, final Activity activity, String msg, int errorCode) {
        if (activity == null) {
            return;
        }

        if (errorCode == 8) {
            LPAlert.showBaseAlert(activity
                    , msg
                    , ImAppContextHolder.getAppContext().getString(R.string.recruit_cancel)
                    , ImAppContextHolder.getAppContext().getString(R.string.recruit_remove_black)
                    , new OnDialogListener() {
                        @Override
                        public void execute() {
                        }
                    }
                    , new OnDialogListener() {
                        @Override
                        public void execute() {
                            if (info == null) {
                                return;
                            }
                            // After a successful removal, RefreshUserInfoEvent is posted so this
                            // screen reloads its data.
                            new BlackListModel(activity)
                                    .removeFromBlackList(new BlackListParam(info.userId),
                                            new BlackListModel.ListenerAdapter() {
                                                @Override
                                                public void success(String msg) {
                                                    EventBus.getDefault().post(new RefreshUserInfoEvent());
                                                }
                                            });
                        }
                    }
                    , true);
        } else if (errorCode == 13) {
            if (info == null) {
                LPToast.normal(msg);
                return;
            }
            LPAlert.showBaseAlert(activity, info.ccMsg
                    , ImAppContextHolder.getAppContext().getString(R.string.recruit_cancel)
                    , ImAppContextHolder.getAppContext().getString(R.string.recruit_immediately_upgrade)
                    , new OnDialogListener() {
                        @Override
                        public void execute() {
                        }
                    }
                    , new OnDialogListener() {
                        @Override
                        public void execute() {

                            String url = Global.BASE_EVEVT_URL + "/credit/my-page";
                            // Opened for REQUEST_CODE_IMPROVE_CREDIT so a RESULT_OK return reloads
                            // the chat through updateInformation.
                            CommonWebViewActivity.startActivityForResult(activity, url, REQUEST_CODE_IMPROVE_CREDIT);

                        }
                    }, true);
        } else if (errorCode == 12) {
            if (info == null) {
                LPToast.normal(msg);
                return;
            }
            LPAlert.showBaseAlert(activity, info.ccMsg
                    , ImAppContextHolder.getAppContext().getString(R.string.recruit_cancel)
                    , ImAppContextHolder.getAppContext().getString(R.string.recruit_sure)
                    , new OnDialogListener() {
                        @Override
                        public void execute() {
                        }
                    }
                    , new OnDialogListener() {
                        @Override
                        public void execute() {
                            activity.finish();
                        }
                    }, true);
        } else if (activity instanceof ChatActivity) {
            ((ChatActivity) activity).sendErrorMessage(msg);
        }
    }

}
