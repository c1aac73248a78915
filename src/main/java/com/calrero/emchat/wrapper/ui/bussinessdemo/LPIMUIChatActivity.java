/*
 * Displays a one-to-one chat screen. It hosts a chat fragment, turns chat SDK messages into list
 * item models, and sends text, image, voice and location messages to the peer id read from the
 * "toImId" intent extra. Messages from local loads, incoming receipts and each send's prepare
 * callback all pass through filterMessageToItemModels. That method skips messages it has already
 * converted, inserts time separator items, and pushes the result to the head or tail of both
 * sortedList and the fragment. The sender, data center and fragment are created only in onCreate,
 * and only when toImId is non-empty, so sends and loads depend on that setup having run.
 */
package com.calrero.emchat.wrapper.ui.bussinessdemo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatBaseItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatImageItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatLocationItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatNoticeItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatTextItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatVoiceItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.other_model.LPIMUIChatTimeItemModel;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.core.SenderWrapper;
import com.calrero.emchat.wrapper.core.creator.MessageCreateExt;
import com.calrero.emchat.wrapper.core.data_manager.ChatMessageDataCenter;
import com.calrero.emchat.wrapper.fromtd.BaseActivity;
import com.calrero.emchat.wrapper.fromtd.IStatusView;
import com.calrero.emchat.wrapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.emchat.wrapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.emchat.wrapper.ui.bussinessdemo.binders.LPIMUIBusinessImgBinder;
import com.calrero.emchat.wrapper.ui.bussinessdemo.binders.LPIMUIBusinessLocationBinder;
import com.calrero.emchat.wrapper.ui.bussinessdemo.binders.LPIMUIBusinessNoticeBinder;
import com.calrero.emchat.wrapper.ui.bussinessdemo.binders.LPIMUIBusinessTextBinder;
import com.calrero.emchat.wrapper.ui.bussinessdemo.binders.LPIMUIBusinessTimeBinder;
import com.calrero.emchat.wrapper.ui.bussinessdemo.binders.LPIMUIBusinessVoiceBinder;
import com.calrero.emchat.wrapper.ui.bussinessdemo.data_test.UserInfoCenter;
import com.calrero.emchat.wrapper.ui.imwrap.LPIMUIBaseChatActivity;
import com.calrero.emchat.wrapper.ui.imwrap.LPIMUIChatFragment;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageClickListener;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageLongClickListener;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageResendListener;
import com.calrero.emchat.wrapper.util.LPIMAlert;
import com.calrero.emchat.wrapper.util.Logger;
import com.calrero.emchat.wrapper.util.MessageOperateUtil;
import com.calrero.emchat.wrapper.util.MsgUtil;
import com.calrero.emchat.wrapper.util.ViewUtils;
import com.calrero.emchat.wrapper.util.chatkit.ChatItemComparator;
import com.calrero.emchat.wrapper.util.chatkit.CommonWordManager;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LPIMUIChatActivity extends LPIMUIBaseChatActivity {
    protected LPIMUIBussinessChatFragment mChatFragment;
    /**
     * Remembers the item model built for each message, so a message that arrives twice (for
     * example from a load and a receipt) is not added to the list again; lookup relies on
     * EMMessage equality.
     */
    private HashMap<EMMessage, LPIMUIChatMessageItemModel> mCacheMap = new HashMap<>();
    private String mToImId;
    private ChatMessageDataCenter mDataCenter;
    private SenderWrapper mSender;
    /**
     * Timestamp of the last time separator inserted; filterMessageToItemModels compares each new
     * item against it, and whichever batch ran last leaves its value here.
     */
    private long mLastItemTime;
    private LPIMUIChatFragment.Callback mCallback;
    /**
     * Local copy of every row shown by the fragment, time separators included, kept in the same
     * order; deleteItemModel edits this list and then hands all of it back to the fragment.
     */
    private List<LPIMUIChatBaseItemModel> sortedList = new ArrayList<>();



    /**
     * Wired to the voice binder: tapping a voice bubble toggles playback through
     * chatItemPlayVoice.
     */
    private LPIMMessageClickListener<LPIMUIChatVoiceItemModel> mVoiceClickListener = new LPIMMessageClickListener<LPIMUIChatVoiceItemModel>() {
        @Override
        public void onClick(View v, LPIMUIChatVoiceItemModel itemModel) {
            chatItemPlayVoice(itemModel);
        }
    };

    private LPIMMessageLongClickListener mTextLongClickListener = new LPIMMessageLongClickListener() {
        @Override
        public void onLongClick(final View v, final LPIMUIChatMessageItemModel emMessage) {
            // isFastClick filters out repeated long presses, so only one option dialog opens per
            // burst.
            if (!ViewUtils.isFastClick(v)) {
                String[] items;
                // 自己的消息且发送失败的消息才能删除
                if (emMessage.isSender && emMessage.orignal.getMsgStatus() == EMMessage.Status.FAILED) {
                    items = new String[]{"复制", "删除"};

                } else {
                    items = new String[]{"复制"};
                }

                // Option index 0 is always copy; index 1 exists only in the two-item case, so any
                // other index means delete.
                LPIMAlert.showListAlert(v.getContext(), items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The analytics hook is wrapped so that a failure there cannot stop the
                        // copy or delete from running.
                        try {
                            AspectExecution.onDialogButtonClick(dialog, which);
                        } catch (Exception e) {
                        }
                        if (which == 0) {
                            MsgUtil.copyToClipboard(emMessage.text);
                        } else {
                            // The message is removed from storage first, then its row and any
                            // separator it leaves orphaned are removed from the display.
                            MessageOperateUtil.deleteMessage(emMessage.orignal);
                            deleteItemModel(emMessage);
                        }
                    }
                });
            }
        }
    };
    /**
     * Resend handler for text bubbles; the voice binder gets its own equivalent listener in
     * binderSetup.
     */
    private LPIMMessageResendListener<LPIMUIChatTextItemModel> mResendListener = new LPIMMessageResendListener<LPIMUIChatTextItemModel>() {
        @Override
        public void onResendMsg(View v, LPIMUIChatTextItemModel itemModel) {
            resendMessage(itemModel);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent may name a different peer; an empty extra still overwrites mToImId but
        // triggers no reload.
        mToImId = intent.getStringExtra("toImId");
        if (!TextUtils.isEmpty(mToImId)) {
            onChatCoreDataChanged(mToImId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.emchat_wrapper_chat_demo);
        settingActivity();

        super.onCreate(savedInstanceState);

        // With no toImId, none of the data center, sender or fragment is created, and only the
        // swipe-back and tracing calls below run.
        mToImId = getIntent().getStringExtra("toImId");
        if (!TextUtils.isEmpty(mToImId)) {
            mDataCenter = new ChatMessageDataCenter(mToImId);
            onChatCoreDataChanged(mToImId);

            // The sender is built once and reused; the listener from onRequireSenderListener lets
            // subclasses add extension data to outgoing messages.
            if (mSender == null) {
                mSender = SenderWrapper.newInstance(onRequireSenderListener());
                mSender.setToImId(mToImId);
            }

            // 处理聊天二级页面
            mChatFragment = createChatFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.flRootContainer, mChatFragment);
            // commitAllowingStateLoss commits even after state has been saved, accepting that the
            // fragment may not be restored in that case.
            transaction.commitAllowingStateLoss();

            // 设置回调
            mCallback = new LPIMUIChatFragment.Callback() {
                @Override
                public void topRefresh() {
                    loadMoreChatMessages();
                }

                @Override
                public void binderSetup(BaseTypedAdapter adapter) {
                    adapter.addBinder(LPIMUIChatTimeItemModel.class, new LPIMUIBusinessTimeBinder());
                    LPIMUIBusinessTextBinder textBinder = new LPIMUIBusinessTextBinder();
                    textBinder.setLongClickListener(mTextLongClickListener).setResendListener(mResendListener);
                    adapter.addBinder(LPIMUIChatTextItemModel.class, textBinder);
                    adapter.addBinder(LPIMUIChatImageItemModel.class, new LPIMUIBusinessImgBinder());
                    LPIMUIBusinessVoiceBinder voiceBinder = new LPIMUIBusinessVoiceBinder();
                    voiceBinder.setClickListener(mVoiceClickListener);
                    voiceBinder.setResendListener(new LPIMMessageResendListener<LPIMUIChatVoiceItemModel>() {
                        @Override
                        public void onResendMsg(View v, LPIMUIChatVoiceItemModel itemModel) {
                            resendMessage(itemModel);
                        }
                    });
                    adapter.addBinder(LPIMUIChatVoiceItemModel.class, voiceBinder);
                    adapter.addBinder(LPIMUIChatNoticeItemModel.class, new LPIMUIBusinessNoticeBinder());
                    adapter.addBinder(LPIMUIChatLocationItemModel.class, new LPIMUIBusinessLocationBinder());

                }

                @Override
                public void chatInputSendVoice(String voicePath, int seconds) {
                    sendVoice(voicePath, seconds);
                }

                @Override
                public void chatInputSendText(String content) {
                    sendText(content);
                }

                @Override
                public void chatInputSendImage(String imagePath) {
                    sendImage(imagePath);
                }
            };
            mChatFragment.setCallback(mCallback);

            // 设置聊天键盘的个性化信息
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mChatFragment.setKeyboardCustomInfo();
                }
            });
        }

        setSwipeBackEnable(false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 返回一个聊天Fragment
     * !!! 如果要自定义，请继承并重写LPIMUIBussinessChatFragment来实现
     */
    protected LPIMUIBussinessChatFragment createChatFragment(){
          // Subclasses return their own fragment subclass here; onCreate calls this before
          // attaching the fragment and setting its callback.
          return new LPIMUIBussinessChatFragment();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 19 carries a picked image Uri, which is resolved to a file path before
            // sending.
            if (requestCode == 19 && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = MsgUtil.parsePictureUriToPath(uri);
                    onSendImage(path);
                }
            } else if (requestCode == 4) {
                // Missing coordinate extras default to 0.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);

                double around_latitude = data.getDoubleExtra("around_latitude", 0);
                double around_longitude = data.getDoubleExtra("around_longitude", 0);
                String address = data.getStringExtra("address");
                String around_addressPoiName = data.getStringExtra("around_addressPoiName");
                String around_addressPoiAddress = data.getStringExtra("around_addressPoiAddress");

                // The location label is chosen by priority: nearby POI name, then nearby POI
                // address (both with the nearby coordinates), then the plain address with the main
                // coordinates; if all three are empty, a toast is shown and nothing is sent.
                if (!TextUtils.isEmpty(around_addressPoiName)) {
                    onSendLocation(around_latitude, around_longitude, around_addressPoiName);
                } else if (!TextUtils.isEmpty(around_addressPoiAddress)) {
                    onSendLocation(around_latitude, around_longitude, around_addressPoiAddress);
                }

                else if (!TextUtils.isEmpty(address)) {
                    onSendLocation(latitude, longitude, address);
                }
                else {
                    LPToast.normal("无法获取到位置");
                }
            }
        }
    }

    @Override
    protected void onConversationObtained(EMConversation conversation) {
        // 第一次加载本地数据
        firstLoadChatMessage();
    }

    private void firstLoadChatMessage() {
        // Local history is loaded through dispatchLoad, and the result is prepended (atHead true),
        // like the pages fetched by loadMoreChatMessages.
        mDataCenter.dispatchLoad(new ChatMessageDataCenter.Callback() {
            @Override
            public void data(List<EMMessage> result) {
                Logger.log("firstLoadChatMessage result size = " + result.size());
                filterMessageToItemModels(result, true);
            }
        });
    }

    /**
     * Default sender listener that adds nothing to the ext body; subclasses override it to fill
     * extension fields on each outgoing message.
     */
    public SenderWrapper.Listener onRequireSenderListener() {
        return new SenderWrapper.Listener() {
            @Override
            public void settingExtBody(int offerIdInt, JSONObject ext, EMMessage message) {

            }
        };
    }

    @Override
    protected void currentOnMessageReceive(String imID, EMMessage message) {
        // A single received message is appended at the tail.
        List<EMMessage> receivedMessages = new ArrayList<>();
        receivedMessages.add(message);
        filterMessageToItemModels(receivedMessages, false);
    }


    /**
     * 处理发送位置
     */
    protected void onSendLocation(double latitude, double longitude, String locationAddress) {
        sendLocation(latitude, longitude, locationAddress);
    }

    /**
     * 处理发送图片
     */
    protected void onSendImage(String path) {
        sendImage(path);
    }

    /**
     * Called before super.onCreate so the window flags are set while the activity is still being
     * created.
     */
    protected void settingActivity() {
        // 不显示标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 键盘默认为隐藏状态
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onConversationChanged(String oldToImId, String newToImId) {
        // The existing sender is retargeted rather than recreated.
        if (mSender != null) {
            mSender.setToImId(newToImId);
        }

        // The data center is rebuilt, so the next load starts fresh for the conversation held in
        // mToImId.
        mDataCenter = new ChatMessageDataCenter(mToImId);
        mChatFragment.setKeyboardCustomInfo();
    }

    /**
     * Does nothing when the sender was never created or the content is empty; otherwise the bubble
     * appears as soon as the SDK calls onPrepareSend, before delivery completes.
     */
    public final void sendText(String content) {
        if (mSender == null) {
            return;
        }

        if (TextUtils.isEmpty(content)){
            return ;
        }
        mSender.sendText(content, new LPEMMessageSendListener() {
            @Override
            public void onPrepareSend(EMMessage message) {
                List<EMMessage> messageList = new ArrayList<>();
                messageList.add(message);
                filterMessageToItemModels(messageList, false);
            }

            @Override
            public void onProgress(EMMessage message, int progress) {

            }

            @Override
            public void onSuccess(EMMessage message) {
                com.calrero.emchat.wrapper.util.Logger.log("message send success " + message.getMsgId());

                // The common-word tip is shown at most once per user. After a successful send of
                // text that is already in the recent-sent list, a tip message is appended, the
                // flag is stored, and the list is cleared.
                if (!CommonWordManager.getIMCommonWordTip(UserInfoCenter.userId)) {
                    if (CommonWordManager.getInstance().sentMsgList.contains(content)) {
                        EMMessage emMessage = mSender.getCommonWordModel("");

                        // 处理消息，分发到不同的视图上
                        List<EMMessage> messageList = new ArrayList<>();
                        messageList.add(emMessage);
                        filterMessageToItemModels(messageList, false);
                        CommonWordManager.setIMCommonWordTip(true, UserInfoCenter.userId);
                        CommonWordManager.getInstance().sentMsgList.clear();

                        CommonWordManager.getInstance().sentMsgContent=content;

                    } else{
                        // The recent-sent list is capped at 10: with 10 entries, one oldest entry
                        // is dropped and the new text is added, leaving 10.
                        while (CommonWordManager.getInstance().sentMsgList.size()>=10){
                            CommonWordManager.getInstance().sentMsgList.remove(0);
                        }
                        CommonWordManager.getInstance().sentMsgList.add(content);
                    }

                }

            }

            @Override
            public void onError(EMMessage message, LPEMException exception) {

            }
        });

    }

    /**
     * Returns silently for an empty path, a missing file or no sender; progress and results are
     * only logged.
     */
    public final void sendImage(final String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        File file = new File(imagePath);
        if (!file.exists()) {
            return;
        }
        if (mSender == null) {
            return;
        }

        mSender.sendImage(imagePath, new LPEMMessageSendListener() {
            @Override
            public void onPrepareSend(EMMessage message) {
                List<EMMessage> messageList = new ArrayList<>();
                messageList.add(message);
                filterMessageToItemModels(messageList, false);
            }

            @Override
            public void onProgress(EMMessage message, int progress) {
                Logger.log("发送图片onProgress！ filePath is " + imagePath + "  progress is " + progress);
            }

            @Override
            public void onSuccess(EMMessage message) {
                Logger.log("发送图片成功！ filePath is " + imagePath);
            }

            @Override
            public void onError(EMMessage message, LPEMException exception) {
                Logger.log("发送图片onError！ filePath is " + imagePath);
            }
        });

    }

    public final void sendVoice(String voiceFilePath, int timeLen) {
        // An empty path is checked first, so the File constructor never sees an empty string.
        if (TextUtils.isEmpty(voiceFilePath) || !new File(voiceFilePath).exists()) {
            return;
        }
        if (mSender == null) {
            return;
        }

        // Exceptions thrown while starting the voice send are caught and printed, so a failure
        // here does not crash the screen.
        try {
            mSender.sendVoice(voiceFilePath, timeLen, new LPEMMessageSendListener() {
                @Override
                public void onPrepareSend(EMMessage message) {
                    List<EMMessage> messageList = new ArrayList<>();
                    messageList.add(message);
                    filterMessageToItemModels(messageList, false);
                }

                @Override
                public void onProgress(EMMessage message, int progress) {

                }

                @Override
                public void onSuccess(EMMessage message) {

                }

                @Override
                public void onError(EMMessage message, LPEMException exception) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Appends the location bubble from onPrepareSend; the success and error callbacks do nothing.
     */
    public final void sendLocation(double latitude, double longitude, String locationAddress) {
        if (mSender == null) {
            return;
        }

        mSender.sendLocation(latitude, longitude, locationAddress, new LPEMMessageSendListener() {
            @Override
            public void onPrepareSend(EMMessage message) {
                List<EMMessage> messageList = new ArrayList<>();
                messageList.add(message);
                filterMessageToItemModels(messageList, false);
            }

            @Override
            public void onProgress(EMMessage message, int progress) {

            }

            @Override
            public void onSuccess(EMMessage message) {

            }

            @Override
            public void onError(EMMessage message, LPEMException exception) {

            }
        });
    }

    public final void resendMessage(final LPIMUIChatMessageItemModel itemModel) {
        if (mSender == null) {
            return;
        }
        // The original message object is reused for the resend; a logging listener is attached
        // only if the message has none, so an existing listener is kept.
        EMMessage message = itemModel.orignal;
        if (message.getSendListener() == null) {
            message.setSendListener(new LPEMMessageSendListener() {
                @Override
                public void onPrepareSend(EMMessage message) {

                }

                @Override
                public void onProgress(EMMessage message, int progress) {

                }

                @Override
                public void onSuccess(EMMessage message) {
                    Logger.log("resend success itemModel text is " + itemModel.text);
                }

                @Override
                public void onError(EMMessage message, LPEMException exception) {
                    Logger.log("resend failed itemModel text is " + itemModel.text);
                }
            });
        }

        // The stored copy is deleted by its ids before the same message is handed to resend.
        LPChat.getInstance().deleteMessage(message.getImId(), message.getToImId(), message.getMsgId());
        mSender.resend(message);
    }


    public final void chatItemPlayVoice(LPIMUIChatVoiceItemModel itemModel) {
        // A second tap on the bubble that is already playing stops playback. A tap on any other
        // bubble stops the current clip and starts this one, with the item's callback driving its
        // play state.
        if(LPIMUIVoicePlayCenter.isPlaying && IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId()!=0 && IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId()==itemModel.orignal.getMsgId()){
            stopCurrentVoicePlayed();
        }else {
            stopCurrentVoicePlayed();
            LPIMUIVoicePlayCenter voicePlayCenter = new LPIMUIVoicePlayCenter(itemModel.orignal, LPIMUIChatActivity.this);
            voicePlayCenter.setCallback(itemModel.callback);
            voicePlayCenter.playVoice();
        }
    }

    public final void stopCurrentVoicePlayed() {
        // The stop goes through the play center's static current listener, so it reaches whichever
        // bubble started playback.
        if (LPIMUIVoicePlayCenter.currentPlayListener != null && LPIMUIVoicePlayCenter.isPlaying) {
            LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
        }
    }

    public final void loadMoreChatMessages() {
        // Each dispatchLoad on the same data center returns the next older page; an empty page
        // means the history is exhausted.
        mDataCenter.dispatchLoad(new ChatMessageDataCenter.Callback() {
            @Override
            public void data(List<EMMessage> result) {
                Logger.log("loadMoreChatMessages result size = " + result.size());
                if (result.isEmpty()) {
                    // 没有数据了
                    mChatFragment.selectionFromTop(0);
                    mChatFragment.disablePtrRefresh();
                } else {
                    filterMessageToItemModels(result, true);
                }
            }
        });
    }

    /**
     * 数据转换
     */
    public final void filterMessageToItemModels(List<EMMessage> messageList, boolean atHead) {
        // Only newly converted models go into chatItemModels; messages found in mCacheMap are put
        // back in the cache but not shown again.
        List<LPIMUIChatMessageItemModel> chatItemModels = new ArrayList<>();
        for (EMMessage message : messageList) {
            // 防止多次转换
            LPIMUIChatMessageItemModel itemModel = null;
            itemModel = mCacheMap.remove(message);
            if (itemModel == null) {
                itemModel = transform(message, atHead);
                if (itemModel != null) {
                    chatItemModels.add(itemModel);
                }
            }
            if (itemModel != null) {
                mCacheMap.put(message, itemModel);
            }
        }

        // Single-message batches keep their order; larger batches are sorted with
        // ChatItemComparator.
        if (messageList.size() > 1) {
            Collections.sort(chatItemModels, new ChatItemComparator());
        }

        List<LPIMUIChatBaseItemModel> timeItemModelList = new ArrayList<>();
        if (!chatItemModels.isEmpty()) {
            // 比较每条消息的时间点，是否需要加入时间戳
            if (atHead) {
                mLastItemTime = chatItemModels.get(0).timeStamp;
                LPIMUIChatTimeItemModel timeItemModel = new LPIMUIChatTimeItemModel();
                timeItemModel.text = formatTimeForChat(mLastItemTime);
                timeItemModelList.add(timeItemModel);
            }
            for (int i = 0; i < chatItemModels.size(); i++) {
                LPIMUIChatMessageItemModel itemModel = chatItemModels.get(i);
                // A separator is inserted when a message is more than 5 minutes (300000 ms) after
                // the last stamped time. For example, with the last stamp at 0, a message at
                // 360000 gets a new separator, while one at 240000 does not.
                if ((itemModel.timeStamp - mLastItemTime) > 5 * 60 * 1000) {
                    mLastItemTime = itemModel.timeStamp;
                    LPIMUIChatTimeItemModel timeItemModel = new LPIMUIChatTimeItemModel();
                    timeItemModel.text = formatTimeForChat(mLastItemTime);
                    timeItemModelList.add(timeItemModel);
                }

                timeItemModelList.add(itemModel);
            }
        }

        if (!timeItemModelList.isEmpty()) {
            if (atHead) {
                // Prepended rows are inserted into sortedList and the fragment together.
                // selectionFromTop(size) keeps the previously first row in place instead of
                // jumping to the new top.
                sortedList.addAll(0, timeItemModelList);
                if (mChatFragment != null) {
                    mChatFragment.addItemsToHead(timeItemModelList);
                    mChatFragment.selectionFromTop(timeItemModelList.size());
                }
            } else {
                sortedList.addAll(timeItemModelList);
                if (mChatFragment != null) {
                    // Tail rows are appended to both lists; the true flag is passed to the
                    // fragment with them.
                    mChatFragment.addItemsToTail(timeItemModelList, true);
                }
            }
        }
    }


    private void deleteItemModel(LPIMUIChatBaseItemModel chatItemModel) {
        int index = this.sortedList.indexOf(chatItemModel);
        // Rows absent from sortedList, or at position 0, are left untouched.
        if (index > 0) {
            if (this.sortedList.remove(chatItemModel)) {
                // If the removed row was the last one, a separator now at the end has nothing
                // under it and is removed. For example, deleting B from [T1, A, T2, B] leaves [T1,
                // A].
                if (index == sortedList.size()) {
                    
                    LPIMUIChatBaseItemModel preModel = sortedList.get(index - 1);
                    if (preModel instanceof LPIMUIChatTimeItemModel) {
                        sortedList.remove(preModel);
                    }
                } else if (index <= sortedList.size() - 1) {
                    
                    // If the removed row sat between two separators, the earlier one is removed.
                    // For example, deleting A from [T1, A, T2, B] first gives [T1, T2, B], then
                    // [T2, B].
                    LPIMUIChatBaseItemModel curModel = sortedList.get(index);
                    LPIMUIChatBaseItemModel preModel = sortedList.get(index - 1);
                    if (curModel instanceof LPIMUIChatTimeItemModel && preModel instanceof LPIMUIChatTimeItemModel) {
                        sortedList.remove(preModel);
                    }
                }

                // The fragment receives the whole edited list instead of a single removal, so it
                // matches sortedList again.
                mChatFragment.setMessages(sortedList);
            }
        }
    }


    /**
     * Formats a separator label from epoch millis relative to the device clock; 0 returns an empty
     * string.
     */
    public static String formatTimeForChat(long beginTime) {
        if (beginTime == 0) {
            return "";
        }
        
        String strTime = "";

        Calendar calendar = Calendar.getInstance();

        Calendar calendarObj = Calendar.getInstance();
        calendarObj.setTimeInMillis(beginTime);

        // Same day gives "HH:mm"; the previous day of the same year adds the yesterday prefix;
        // other days of the same year give month and day. A message from the last day of the
        // previous year, viewed on the first day of the year, falls into the full-year branch, not
        // the yesterday one.
        if (calendarObj.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            if (calendarObj.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                strTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendarObj.getTime());
            } else if (calendarObj.get(Calendar.DAY_OF_YEAR) + 1 == calendar.get(Calendar.DAY_OF_YEAR)) {
                strTime = new SimpleDateFormat("昨天 HH:mm", Locale.getDefault()).format(calendarObj.getTime());
            } else {
                strTime = new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault()).format(calendarObj.getTime());
            }
        } else {
            strTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(calendarObj.getTime());
        }

        return strTime;
    }

    /**
     * Builds the model and then passes it through the conversion step; a null from
     * generateChatItemModel is skipped by filterMessageToItemModels.
     */
    public final LPIMUIChatMessageItemModel transform(EMMessage message, boolean atHead) {
        LPIMUIChatMessageItemModel itemModel;
        itemModel = generateChatItemModel(message, atHead);
        convertChatItemModel(itemModel, atHead);

        return itemModel;
    }


    public final LPIMUIChatMessageItemModel generateChatItemModel(EMMessage message, boolean atHead) {
        // MessageCreateExt picks the model subclass for the message type; atHead is not used here.
        return MessageCreateExt.transformEMMessage(message);
    }

    /**
     * Returns the model unchanged.
     */
    public final LPIMUIChatMessageItemModel convertChatItemModel(LPIMUIChatMessageItemModel itemModel, boolean atHead) {
        return itemModel;
    }

    @Override
    protected void analyiseInitPage(BaseActivity activity) {

    }

    @Override
    protected void analyiseMove(BaseActivity activity) {
    }

    @Override
    protected IStatusView getStatusViewControl(Context context, ViewGroup parentContainer) {
        // No status view is provided for this screen.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the tracing library before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets the super call with the tracing library's begin and end
        // markers.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        // Start and stop are also reported to the app state monitor, which tracks foreground and
        // background state.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
