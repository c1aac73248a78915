package com.calrero.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.adapter.PageSetAdapter;
import com.sellanor.common.data.EmojiBean;
import com.sellanor.common.data.FuncViewBean;
import com.sellanor.data.EmoticonEntity;
import com.sellanor.interfaces.EmoticonClickListener;
import com.sellanor.request.entity.EmojiVo;
import com.sellanor.request.entity.EmoticonImageEntity;
import com.sellanor.utils.EmoticonsKeyboardUtils;
import com.sellanor.utils.FuncViewBuilder;
import com.sellanor.utils.SimpleCommonUtils;
import com.sellanor.widget.EmoticonsEditText;
import com.sellanor.widget.FuncLayout;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.ApplyRoleTypeBean;
import com.calrero.base.bean.IMExpiredConfigBean;
import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.bean.ResumeTypeBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.event.HunterEvaluationEvent;
import com.calrero.base.event.QuickNoticeEvent;
import com.calrero.base.event.SendResEvent;
import com.calrero.base.event.SendTelNumEvent;
import com.calrero.base.event.SendWeChatEvent;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.interfaces.PhotoPickListenerAdapter;
import com.calrero.base.log.BaseLog;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.provider.manager.LiveProviderManager;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.LPPullMoreAnimationHeader;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.im.R;
import com.calrero.im.adapter.ChatAdapter;
import com.calrero.im.adapter.QuickReplyAdapter;
import com.calrero.im.bean.CommonWord;
import com.calrero.im.bean.ConversationExt;
import com.calrero.im.bean.EvaluationInfoBean;
import com.calrero.im.bean.ExchangeInfoBean;
import com.calrero.im.bean.ExchangeTopBtnBean;
import com.calrero.im.bean.MsgLongClickExtraInfoBean;
import com.calrero.im.bean.bizData.MsgQuoteBizDataBean;
import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.dialog.CommonWordsQuickReplyDialogFragment;
import com.calrero.im.dialog.HunterEvaluationDialogFragment;
import com.calrero.im.dialog.SpecialFavorDialogFragment;
import com.calrero.im.dialog.SpecialFavorUseDialogFragment;
import com.calrero.im.event.ClearChatHistory;
import com.calrero.im.event.ConversationFavorEvent;
import com.calrero.im.event.ConversationTabEvent;
import com.calrero.im.event.DeleteEvent;
import com.calrero.im.event.DeleteFriendToChat;
import com.calrero.im.event.MsgDeleteEvent;
import com.calrero.im.event.QuickReplyClickEvent;
import com.calrero.im.event.QuoteMsgEvent;
import com.calrero.im.event.ReEditMsgEvent;
import com.calrero.im.event.RevokeMsgEvent;
import com.calrero.im.event.SendText;
import com.calrero.im.interfaces.CommonWordAddListenerAdapter;
import com.calrero.im.interfaces.CommonWordUpdateListenerAdapter;
import com.calrero.im.manager.CommonWordManager;
import com.calrero.im.manager.ConversationDraftManager;
import com.calrero.im.manager.IMListenerManager;
import com.calrero.im.manager.MessageHelper;
import com.calrero.im.manager.MsgSenderManager;
import com.calrero.im.manager.constructor.ExpandMsgConstructorManager;
import com.calrero.im.manager.constructor.MsgConstructorManager;
import com.calrero.im.mvp.presenter.ChatPresenter;
import com.calrero.im.mvp.view.IChatView;
import com.calrero.im.net.param.CommonWordAddParam;
import com.calrero.im.net.param.CommonWordUpdateParam;
import com.calrero.im.utils.ChatLinearLayoutLinManager;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMBuilder;
import com.calrero.im.utils.IMLog;
import com.calrero.im.utils.IMStoreUtils;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.utils.SendMsgErrorStatus;
import com.calrero.im.widget.ChatActivityKeyboardBar;
import com.calrero.im.widget.ChatActivityParent;
import com.calrero.im.widget.ChatTopBannerLayout;
import com.calrero.im.widget.IMChatTopBar;
import com.calrero.im.widget.MicTouchController;
import com.calrero.im.widget.adapter.IMBaseQuickAdapter;
import com.calrero.im.wrapper.MsgSenderListener;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.listener.LPEMRevokeMessageListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.AppUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.LPInputDialogFragment;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.dialog.interfaces.OnLPInputDialogClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.bradazo.PhotoPicker;
import com.bradazo.PickerConfig;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.uicomponent.widget.badge.LPTenoBadge;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseActivity implements CommonWordsQuickReplyDialogFragment.OnSendCommonWordsListener, IChatView,
        MicTouchController.ChatStateListener, IMBaseQuickAdapter.OnItemLongClickListener, LPEMRevokeMessageListener, LPReceiveEMMessageListener {
    /**
     * Created in initParam from the launch intent; the listeners, events and callbacks below all
     * call it without a null check, and onDestroy releases it.
     */
    private ChatPresenter mPresenter;
    //当前聊天对象
    private IMUserInfoBean oppositeInfo;
    //聊天对象ID（HRID/用户ID等）
    private String oppositeUserId;
    //聊天对象IM类型
    private String oppositeIMType;

    //聊天对话
    private EMConversation mConversation;
    //聊天对象扩展信息
    private ConversationExt mConversationExt;

    /**
     * Backs the quick-reply strip; its items are plain strings, and a tapped item is sent as
     * ordinary text.
     */
    private QuickReplyAdapter quickReplyAdapter;

    //聊天对象IMID
    private String mToImId;

    /**
     * Badge in the left title area; onAllUnreadCount hides it at zero and caps its text at "99+".
     */
    private LPTenoBadge tvUnreadCount;
    private TextView tvTitle;
    private TextView tvSubTitle;
    /**
     * Shares the middle title area with tvSubTitle; onOppositeInputting and onOppositeEndInput
     * swap which of the two is visible.
     */
    private TextView tvInputting;

    /**
     * 底部输入容器
     */
    private ChatActivityKeyboardBar mKeyboard;

    /**
     * 输入框
     */
    private EmoticonsEditText mEditTextContent;

    /**
     * 快捷回复
     */
    private LinearLayout llQuickReply;

    /**
     * 消息列表
     */
    private RecyclerView mRecyclerView;

    /**
     * 消息列表Adapter
     */
    private ChatAdapter mAdapter;

    //语音类控件
    private View recording_container;
    private TextView recording_hint;
    private ImageView mic_image;

    /**
     * Pulling down at the top of the list asks the presenter for another page of messages.
     */
    private LPTenoPullToRefresh mPull;
    /**
     * Header that initTipView switches to a tip text once the history is found empty.
     */
    private LPPullMoreAnimationHeader pullHeader;

    /**
     * Passed to MessageHelper as the host view for the long-press message menu.
     */
    private FrameLayout flMsgContainer;

    /**
     * False until the first pull-down; while false, renderUI scrolls to the newest message after
     * each load. resetPageInfo sets it back to false.
     */
    private boolean isRefresh;
    /**
     * Cleared by initTipView when no history exists; onRefreshBegin then ends the pull without
     * loading. resetPageInfo sets it back to true.
     */
    private boolean needLoadMore = true;

    /**
     * Set to reverse layout and stack from end, so adapter position 0 is drawn at the bottom of
     * the screen.
     */
    private CustomLinearLayoutManager layoutManager;

    private IMChatTopBar topBar;
    private ChatTopBannerLayout llTopBanner;
    /**
     * Built once, on the first non-empty action list; later lists only reset it with the new
     * items.
     */
    private FuncViewBuilder funcViewBuilder;

    /**
     * Set when a special-favor dialog is shown; specialFavorNPS reads it on destroy so the
     * follow-up events are posted once, then clears it.
     */
    private boolean haveSpecialFavor = false;

    /**
     * Picker configuration shared by chooseImage and takePhoto, created on the first granted
     * permission request and reused after that.
     */
    private PickerConfig mConfig;

    @Override
    protected int onContentLayoutId() {
        return R.layout.im_activity_chat;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Wires views only; the data that fills them arrives later through the IChatView
        // callbacks.
        initTitleBarView();
        initKeyboardBarView();
        initPullDownView();
        initRecyclerView();
        initAutoReplyView();
        flMsgContainer = (FrameLayout) findView(R.id.flMsgContainer);
        topBar = (IMChatTopBar) findViewById(R.id.top_bar);
        llTopBanner = (ChatTopBannerLayout) findViewById(R.id.llTopBanner);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBarView() {
        // Replaces the left and middle title areas with custom layouts, so the unread badge,
        // title, subtitle and typing hint can be looked up from them below.
        titleBar.setLeftRootView(R.layout.im_title_bar_left_chat_activity);
        titleBar.setMiddleRootView(R.layout.im_title_bar_middle_chat_activity);
        titleBar.setRightImageResource(R.drawable.icon_title_bar_three_point_black);

        tvUnreadCount = titleBar.getLeftRootView().findViewById(R.id.tvUnreadCount);

        tvTitle = titleBar.getMiddleRootView().findViewById(R.id.tv_title);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_07132b));
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        // Equal side margins keep the centred title clear of the left badge area and the right
        // menu icon.
        titleBar.setMiddleRootViewLeftMargin(100);
        titleBar.setMiddleRootViewRightMargin(100);
        titleBar.getLeftRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler opens and closes an NBS action trace around its work and lets
                // AspectExecution record the view click; an exception from that recorder is
                // ignored so the click still runs.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                onClickTitleBarLeftView();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleBar.getMiddleRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                //跳转用户或猎头详情
                if (BaseUtils.isHunterIm(oppositeIMType)) {
                    // Hunter accounts open the hunter home page; HR and SB accounts open the HR
                    // home page, with the id passed as a string. Any other type does nothing on
                    // click.
                    SchemeUtils.startSelvoLiaHomePageActivity(oppositeUserId);
                } else if (BaseUtils.isHRIm(oppositeIMType) || BaseUtils.isSBIm(oppositeIMType)) {
                    SchemeUtils.startHRHomePageActivity("" + oppositeUserId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        titleBar.getRightRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // toMenu opens chat settings only once the opposite info and the chat id are
                // known.
                toMenu();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The typing hint and the subtitle take the same spot in the middle area, and only one of
        // them is visible at a time.
        tvInputting = titleBar.getMiddleRootView().findViewById(R.id.tvInputting);
        tvSubTitle = titleBar.getMiddleRootView().findViewById(R.id.tv_subTitle);
        tvSubTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_8B98A9));
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
    }

    /**
     * 初始化底部栏
     */
    private void initKeyboardBarView() {
        // After init, the chat child layout is inserted at index 0 and fills the bar, so it comes
        // before the bar's own input controls in child order.
        mKeyboard = (ChatActivityKeyboardBar) findViewById(R.id.kv_bar);
        mKeyboard.init(this);
        final ChatActivityParent rootView = (ChatActivityParent) View.inflate(getContext(), R.layout.im_activity_chat_child, null);
        mKeyboard.addView(rootView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // These recording overlay views are handed to MicTouchController, which shows and updates
        // them while the record button is held.
        recording_container = findViewById(R.id.recording_container);
        recording_hint = (TextView) findViewById(R.id.recording_hint);
        mic_image = (ImageView) findViewById(R.id.mic_image);

        // Whenever the function panel pops up, the list scrolls back to the newest message;
        // closing the panel needs no action.
        mKeyboard.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int height) {
                scrollToBottom();
            }

            @Override
            public void OnFuncClose() {
            }
        });

        // Big-emoticon association clicks are always sent at once as image emoticons; the cast
        // expects an EmoticonImageEntity.
        mKeyboard.setOnBigEmoticonAssociationClickListener(new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDel) {
                sendEmotionMsg((EmoticonImageEntity) o);
            }
        });

        mKeyboard.addInputTextWatcherListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Every text change reports that this user is typing through the presenter.
                mPresenter.reportInputting();
            }
        });
        RelativeLayout mBarParent = (RelativeLayout) mKeyboard.findViewById(R.id.bar_parent);
        mEditTextContent = mKeyboard.getEtChat();
        //限制录入的最大长度
        mEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        // A delete key press removes text through delClick. An image emoticon is sent at once as
        // its own message. Emoji and emoticon beans give a text code that is inserted into the
        // input instead. A null object or an empty code does nothing.
        PageSetAdapter pageSetAdapter = SimpleCommonUtils.getCommonAdapter(this, new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDel) {
                EmoticonsEditText etContent = mEditTextContent;
                if (etContent == null)
                    return;
                if (isDel) {
                    SimpleCommonUtils.delClick(etContent);
                } else {
                    if (o == null)
                        return;
                    if (o instanceof EmoticonImageEntity) {
                        sendEmotionMsg((EmoticonImageEntity) o);
                    } else {
                        String content = null;
                        if (o instanceof EmojiBean) {
                            content = ((EmojiBean) o).emoji;
                        } else if (o instanceof EmoticonEntity) {
                            content = ((EmoticonEntity) o).getContent();
                        } else if (o instanceof EmojiVo) {
                            content = ((EmojiVo) o).emojiName;
                        }
                        if (TextUtils.isEmpty(content))
                            return;
                        // Inserts at the selection start without deleting the selection, so any
                        // selected text stays in place after the inserted code.
                        int index = etContent.getSelectionStart();
                        Editable editable = etContent.getText();
                        editable.insert(index, content);
                    }
                }
            }
        });
        mKeyboard.setAdapter(pageSetAdapter);

        // With the microphone already granted, the record button gets its controller now.
        // Otherwise the first touch asks for the permission, and a grant swaps in the controller.
        if (LPPermission.hasPermission(this, Permission.MICROPHONE)) {
            mKeyboard.getRecordView().setOnTouchListener(new MicTouchController(recording_container, recording_hint, mic_image, mKeyboard, this));
        } else {
            mKeyboard.getRecordView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    PermissionManager.requestPermission(ChatActivity.this,
                            "麦克风",
                            new OnRequestListenerAdapter<String[]>() {
                            @Override
                            public void onSuccess(String[] data) {
                                    mKeyboard.getRecordView().setOnTouchListener(new MicTouchController(recording_container, recording_hint, mic_image, mKeyboard, com.calrero.im.activity.ChatActivity.this));
                            }
                    }, Permission.MICROPHONE);
                    // Returns false so the touch is not consumed; recording only starts with the
                    // next touch after the permission is granted.
                    return false;
                }
            });
        }

        mKeyboard.setListener(new ChatActivityKeyboardBar.OnChatActivityKeyboardBarListener() {
            @Override
            public void onAddCommonWords() {
                // Opens a multi-line input dialog limited to 200 characters for a new common
                // phrase; saving is handled by CommonWordManager.
                final CommonWordAddParam param = new CommonWordAddParam();
                final LPInputDialogFragment.Builder builder = new LPInputDialogFragment.Builder()
                        .setHint("输入您的常用回复，请不要填写QQ、微信等联系方式或广告消息，否则系统将封闭您的帐号")
                        .setMultipleLine(true)
                        .setInputMinLength(0).setInputMaxlength(200)
                        .setRightBthText("保存").setRightBtnDisableColor("#BABCC5")
                        .setRightBtnEnableColor("#FF6400")
                        .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>() {
                        @Override
                        public void onCLickRightBtn(LPInputDialogFragment dialog, View view, String content) {
                                super.onCLickRightBtn(dialog, view, content);
                                // getInputValidContent cleans the dialog text, and a result with
                                // no content returns early, so a blank phrase is never saved.
                                param.commonLanguage = com.calrero.td.base.utils.BaseUtils.getInputValidContent(content);
                                if (!BaseUtils.editTextHasContent(param.commonLanguage))
                                    return;
                                // getCommonWord hands the cleaned text back to CommonWordManager
                                // along with the add request.
                                CommonWordManager.getInstance().addCommonWord(param, new CommonWordAddListenerAdapter() {
                                    @Override
                                    public String getCommonWord() {
                                        return param.commonLanguage;
                                    }
                                });
                            }
                    });
                LPInputDialogFragment inputDialogFragment = builder.create();
                inputDialogFragment.safeShow(ChatActivity.this);
            }

            @Override
            public void onEditCommonWords(CommonWord commonWord) {
                // Keeps the edited word's id so the update replaces that entry; the dialog starts
                // filled with the current text.
                final CommonWordUpdateParam param = new CommonWordUpdateParam();
                param.id = commonWord.getId();
                final LPInputDialogFragment.Builder builder = new LPInputDialogFragment.Builder()
                        .setContent(commonWord.getCommonLanguage())
                        .setRightBthText("保存").setRightBtnDisableColor("#BABCC5")
                        .setRightBtnEnableColor("#FF6400")
                        .setMultipleLine(true)
                        .setInputMinLength(0).setInputMaxlength(200)
                        .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>() {
                            @Override
                            public void onCLickRightBtn(LPInputDialogFragment dialog, View view, String content) {
                                super.onCLickRightBtn(dialog, view, content);
                                param.commonLanguage = com.calrero.td.base.utils.BaseUtils.getInputValidContent(content);
                                if (!BaseUtils.editTextHasContent(param.commonLanguage))
                                    return;
                                // getUpdatedCommonWord rebuilds a CommonWord from the kept id and
                                // the new text for the manager to apply.
                                CommonWordManager.getInstance().updateCommonWord(param, new CommonWordUpdateListenerAdapter() {
                                    @Override
                                    public CommonWord getUpdatedCommonWord() {
                                        CommonWord word = new CommonWord();
                                        word.setCommonLanguage(param.commonLanguage);
                                        word.setId(param.id);
                                        return word;
                                    }
                                });
                            }
                        });
                LPInputDialogFragment inputDialogFragment = builder.create();
                inputDialogFragment.safeShow(ChatActivity.this);
            }

            @Override
            public void onSendCommonWordsFromKeyboardBar(String commonWord) {
                // Fills the input with the chosen phrase and puts the cursor at its end without
                // sending; the user still has to press send.
                if (null == mKeyboard || null == mKeyboard.getEtChat()) {
                    return;
                }
                mKeyboard.getEtChat().setText(commonWord);
                mKeyboard.getEtChat().setSelection(TextUtils.isEmpty(commonWord) ? 0 : commonWord.length());
                mKeyboard.popKeyboard();
            }
        });

        mKeyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // AppUtils.canClick throttles repeated taps; a rejected tap still closes the trace
                // before it returns.
                if (!AppUtils.canClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The text is read here, before the input is cleared below.
                String content = mEditTextContent.getText().toString();
                // Over 1000 characters, a toast is shown and the early return leaves the text in
                // the input.
                if (!TextUtils.isEmpty(content) && content.length() > 1000) {
                    LPToast.normal("字数大于1000字");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                mKeyboard.getEtChat().setText("");


                EMMessage message = MsgConstructorManager.getInstance().createCommonTextMessage(content, mToImId);

                //包含引用语
                if (mKeyboard.isQuoteShown()) {
                    // wrapperQuoteMsg attaches the quote the presenter holds before the message is
                    // shown and sent; showQuoteView("") afterwards hides the quote line.
                    mPresenter.wrapperQuoteMsg(message);
                }
                sendText(message);
                //清空引用语
                showQuoteView("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Shows the quote line above the input, or hides it when the message is empty. The speaker
     * name comes from the presenter's quote bean: if its imId equals the logged-in client's IMID,
     * the user's own display name is used, otherwise the opposite user's name. A missing presenter
     * or bean counts as an empty imId, and missing opposite info gives an empty name.
     */
    private void showQuoteView(String message) {
        //获取引用消息的用户姓名
        String name = "";
        if (BaseUtils.equals(mPresenter == null || mPresenter.getQuoteBean() == null ? "" : mPresenter.getQuoteBean().getImId(), IM.getClient().IMID())) {
            name = UserInfoStore.getShowName();
        } else {
            name = oppositeInfo == null ? "" : oppositeInfo.userName;
        }
        //显示或隐藏引用语
        mKeyboard.showQuoteMode(!TextUtils.isEmpty(message) ? IMUtils.getQuoteMsg(name, message) : "");
    }

    private void sendEmotionMsg(EmoticonImageEntity entity) {
        // Builds the emoticon message, shows it at once as a binder, then sends it;
        // MsgSendDefaultListener refreshes that binder through the send stages.
        EMMessage emotionMsg = mPresenter.getEmotionMsg(entity);
        IMBinder binder = mPresenter.formatData(emotionMsg);
        addMessage(binder);
        MsgSenderManager.getInstance().sendMessage(emotionMsg, new MsgSendDefaultListener(binder));
    }

    public void sendText(String content) {
        // Entry point for text from events, quick replies and common words. Empty text is dropped
        // and text over 1000 characters only toasts; otherwise a plain text message with no quote
        // is sent to the current chat.
        if (TextUtils.isEmpty(content))
            return;
        if (!TextUtils.isEmpty(content) && content.length() > 1000) {
            LPToast.normal("字数大于1000字");
            return;
        }

        EMMessage message = MsgConstructorManager.getInstance().createCommonTextMessage(content, mToImId);
        sendText(message);
    }

    private void sendText(EMMessage message) {
        // The message is on screen before sending starts; the listener's onSuccess just defers to
        // MsgSendDefaultListener.
        IMBinder binder = mPresenter.formatData(message);
        addMessage(binder);
        MsgSenderManager.getInstance().sendMessage(message, new MsgSendDefaultListener(binder) {
            @Override
            public void onSuccess(EMMessage message) {
                super.onSuccess(message);
            }
        });
    }

    private void initPullDownView() {
        mPull = (LPTenoPullToRefresh) findViewById(R.id.chatting_pull_down_view);
        mPull.useTenoAnimationHeader();
        pullHeader = new LPPullMoreAnimationHeader(getContext());
        // The pull must reach 0.8 times the header height to trigger a load; initTipView raises
        // this to 10 and resetPageInfo restores 0.8.
        mPull.setRatioOfHeaderHeightToRefresh(0.8f);
        mPull.setDurationToCloseHeader(300);
        mPull.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list can't scroll further up, that is, when the
                // topmost loaded item is fully in view.
                return !mRecyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (null != mConversationExt) {
                    // Copies the presenter's from-server flag into the ext before asking for more,
                    // so the stored conversation state follows what has been loaded.
                    mConversationExt.setLoadedFromServer(mPresenter.isLoadFromServer());
                }
                if (needLoadMore) {
                    // With more history allowed, the next page is requested and
                    // onLoadMessageSuccess later completes the pull; otherwise the pull is
                    // completed at once.
                    mPresenter.prepareLoadMessage(mToImId, true);
                } else {
                    mPull.refreshComplete();
                }
                // From now on, loads no longer scroll the list to the newest message.
                isRefresh = true;
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.im_recycler_view);
        layoutManager = new ChatLinearLayoutLinManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Reverse layout plus stack-from-end puts position 0 at the bottom. addMessage inserts new
        // items at index 0, and scrollToBottom scrolls to position 0.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty; renderUI and addMessage fill it.
        mAdapter = new ChatAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // Any touch on the list closes the function panel and the soft keyboard, and returning
        // false still lets the list scroll.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mKeyboard.hideFunc();
                EmoticonsKeyboardUtils.closeSoftKeyboard(mKeyboard);
                return false;
            }
        });
        // In the reversed layout the footer is the last item, so it appears above the topmost
        // message.
        mAdapter.addFooterView(View.inflate(getContext(), R.layout.im_activity_chat_recycle_header, null));
        // Long presses open the message menu through onItemLongClick below.
        mAdapter.setOnItemLongClickListener(this);
    }

    private void initAutoReplyView() {
        llQuickReply = findViewById(R.id.llQuickReply);
        RecyclerView rvQuickReply = findViewById(R.id.rvQuickReply);
        // The quick-reply strip is not scrolled by nested scrolling and keeps a fixed size, so
        // adapter updates do not re-measure it.
        rvQuickReply.setLayoutManager(new CustomLinearLayoutManager(this,true));
        rvQuickReply.setNestedScrollingEnabled(false);
        rvQuickReply.setItemAnimator(new DefaultItemAnimator());
        rvQuickReply.setHasFixedSize(true);
        quickReplyAdapter = new QuickReplyAdapter();
        rvQuickReply.setAdapter(quickReplyAdapter);
        quickReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a reply sends its text and hides the strip.
                sendText((String) quickReplyAdapter.getItem(position));
                hideQuickReplyView();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity gets the new TO_IMID here. Nothing changes if no chat id is set yet or
        // the id is the same. Otherwise the old conversation is destroyed, the new id is stored
        // and the page is reloaded.
        String newToImId = intent.getStringExtra("TO_IMID");
        if (TextUtils.isEmpty(mToImId) || mToImId.equals(newToImId))
            return;
        //销毁之前的会话
        IM.getClient().destroyConversation(mToImId);
        //保存新的会话的ID
        mToImId = newToImId;
        resetPageInfo();
    }

    private void resetPageInfo() {
        // Restores the first-load state: pull loading on at the normal ratio, list emptied,
        // presenter's last-message state reset. initData then runs again for the new mToImId.
        isRefresh = false;
        needLoadMore = true;
        mPull.setRatioOfHeaderHeightToRefresh(0.8f);
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.resetLastMsg();
        initData(null);
    }

    /**
     * 初始化参数
     */
    @Override
    protected void initParam() {
        Intent intent = getIntent();
        // Reads the chat target before the presenter exists; every later call is keyed by mToImId.
        mToImId = intent.getStringExtra("TO_IMID");
        mPresenter = new ChatPresenter(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the chain that leads to onConversationWithOpposite, then registers for bus
        // events.
        mPresenter.initData(mToImId);
        initEventBus();
    }

    private void initEventBus() {
        // Registration errors are printed and ignored; initData also runs from resetPageInfo, so
        // this can be reached while already registered.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toMenu() {
        // Debounced; opening settings needs both the opposite info and the chat id, so taps before
        // onOppositeInfo do nothing.
        if (BaseUtils.isFastClick())
            return;
        if (null == oppositeInfo) {
            return;
        }
        if (TextUtils.isEmpty(mToImId))
            return;
        ChatSettingActivity.startActivity(this, oppositeInfo, mToImId);
    }

    /**
     * 恢复会话
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Enters the conversation asynchronously. The callback stops if the activity is no longer
        // usable, then stores the conversation and restores any saved draft as spannable text with
        // the cursor at its end.
        IM.getClient().enterConversation(mToImId, new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                if(!BaseUtils.isActivitySafe(com.calrero.im.activity.ChatActivity.this))
                    return;
                mConversation = conversation;
                String draft = ConversationDraftManager.getDraft(mConversation);
                if (!TextUtils.isEmpty(draft) && mKeyboard != null && mKeyboard.getEtChat() != null) {
                    Spannable spannableString = IMUtils.getSpannableString(draft);
                    mKeyboard.getEtChat().setText(spannableString);
                    if(spannableString != null){
                        mKeyboard.getEtChat().setSelection(spannableString.length());
                    }
                }
            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 暂停会话
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Leaves the conversation and writes the ext state back. The input is then saved as a
        // draft, with the quote bean only while the quote is visible, so a hidden quote is not
        // restored later.
        IM.getClient().exitConversation(mToImId);

        ConversationExt.updateConversationExt(mConversationExt, mConversation);
        TextView etChat = mKeyboard.getEtChat();
        if (etChat != null) {
            String draftContent = etChat.getText().toString();
            ConversationDraftManager.addDraft(mConversation, draftContent, mKeyboard.isQuoteShown() ? mPresenter.getQuoteBean() : null);
        }

        BaseUtils.hideKeyBoard(this);
    }

    /**
     * 视图销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter first, then removes the IM listeners and destroys the
        // conversation, so no more callbacks reach this page.
        mPresenter.release();

        IMListenerManager.getInstance().removeReceiveMsgListener(this);
        IMListenerManager.getInstance().removeRevokeListener(this);
        //销毁会话
        IM.getClient().destroyConversation(mToImId);

        EventBus.getDefault().unregister(this);
        // Posted after this activity has unregistered from the bus.
        EventBus.getDefault().post(new BaseEvent("message_on_destroy"));
        if (null != topBar) {
            topBar.removeCMDFloatBtnListener();
        }
        // Posts the special-favor follow-up events if a favor dialog was shown during this visit.
        specialFavorNPS();
        IMUtils.unRegister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 returns a picked location with current and nearby coordinates and
        // addresses.
        if (Activity.RESULT_OK == resultCode) {
            //from 发送地址
            if (11 == requestCode) {
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                double aroundLatitude = data.getDoubleExtra("around_latitude", 0);
                double aroundLongitude = data.getDoubleExtra("around_longitude", 0);
                String currentAddress = data.getStringExtra("address");
                String aroundAddress1 = data.getStringExtra("around_addressPoiName");
                String aroundAddress2 = data.getStringExtra("around_addressPoiAddress");
                EMMessage message = null;
                // Prefers the nearby POI name, then the nearby POI address, both with the nearby
                // coordinates. Only when both are empty does it fall back to the current address
                // with the current coordinates; with no text at all, a toast is shown and nothing
                // is sent.
                if (!TextUtils.isEmpty(aroundAddress1)) {
                    message = MsgConstructorManager.getInstance().createLocationMessage(aroundLatitude, aroundLongitude, aroundAddress1, mToImId);
                } else if (!TextUtils.isEmpty(aroundAddress2)) {
                    message = MsgConstructorManager.getInstance().createLocationMessage(aroundLatitude, aroundLongitude, aroundAddress2, mToImId);
                } else if (!TextUtils.isEmpty(currentAddress)) {
                    message = MsgConstructorManager.getInstance().createLocationMessage(latitude, longitude, currentAddress, mToImId);
                }

                //构造address位置的发送消息
                if (null == message) {
                    LPToast.normal("无法获取到位置");
                    return;
                }
                // Same show-then-send path as the other outgoing messages.
                IMBinder binder = mPresenter.formatData(message);
                addMessage(binder);
                //发送地址位置的信息
                MsgSenderManager.getInstance().sendMessage(message, new MsgSendDefaultListener(binder));
            }
        }
    }

    /**
     * 事件监听
     * 页面退出
     *
     * @param event
     */
    public void onEventMainThread(DeleteEvent event) {
        // A delete event closes the page at once.
        ChatActivity.this.finish();
    }

    public void onEventMainThread(ClearChatHistory event) {
        // Clears the list on screen and the stored messages, but keeps the page open.
        clearChatMsg();
    }

    /**
     * 发送文本消息
     *
     * @param event
     */
    public void onEventMainThread(SendText event) {
        // Goes through the public sendText, with its empty and length checks; event.connect holds
        // the text.
        sendText(event.connect);
    }

    public void onEventMainThread(EMMessage message) {
        // A message posted on the bus is only formatted and shown; nothing is sent from here.
        addMessage(mPresenter.formatData(message));
    }

    public void onEventMainThread(QuickReplyClickEvent event) {
        sendText(event.getContent());
    }

    public void onEventMainThread(QuickNoticeEvent event) {
        // Falls back to the current chat when the event carries no target id.
        String imId = TextUtils.isEmpty(event.oppositeImId) ? mToImId : event.oppositeImId;
        mPresenter.fastRemind(imId);
    }


    public void onEventMainThread(SendTelNumEvent event) {
        // Ignores events for other chats; the phone-number event passes 2 to the top bar's notice
        // check.
        if (!BaseUtils.equals(event.getOppositeImId(), mToImId))
            return;
        if (null != topBar) {
            topBar.checkShowExchangeStatusNotice(2);
        }
    }

    public void onEventMainThread(SendWeChatEvent event) {
        // Ignores events for other chats; the WeChat event passes 1 to the top bar's notice check.
        if (!BaseUtils.equals(event.getOppositeImId(), mToImId))
            return;
        if (null != topBar) {
            topBar.checkShowExchangeStatusNotice(1);
        }
    }

    public void onEventMainThread(SendResEvent event) {
        // Ignores events for other chats; the resume event passes 3 to the top bar's notice check.
        if (!BaseUtils.equals(event.getOppositeImId(), mToImId))
            return;
        if (null != topBar) {
            topBar.checkShowExchangeStatusNotice(3);
        }
    }

    //评价结果返回
    public void onEventMainThread(HunterEvaluationEvent event) {
        //保存评价结果至服务端
        mPresenter.evaluateHunter(event);
    }

    public void onEventMainThread(DeleteFriendToChat event) {
        // Sets the relation to 0, clears the list and stored messages, asks the presenter to clear
        // the conversation, then closes the page.
        oppositeInfo.relation = 0;
        clearChatMsg();
        mPresenter.clearConversation();
        finish();
    }

    public void onEventMainThread(RevokeMsgEvent event) {
        // The revoke was already applied to the data, so the list only needs a rebind.
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(ReEditMsgEvent event) {
        // Only text messages can be re-edited; other message types are ignored without popping the
        // keyboard.
        if (event.getMessage() == null) {
            return;
        }
        EMMessage message = event.getMessage();
        //重新编辑
        if (message.getMsgBody() instanceof TextMsgBody) {
            String msg = ((TextMsgBody) message.getMsgBody()).getMsg();
            // Appends the recalled text to what is already typed. If the total exceeds the
            // 500-character input limit, the input is left unchanged; for example, 480 typed plus
            // 30 recalled is skipped. The keyboard pops up either way.
            CharSequence content = mEditTextContent.getText() + msg;

            if (content.length() <= 500) {
                mEditTextContent.setText(content);
                mEditTextContent.setSelection(content.length());
            }

            mKeyboard.popKeyboard();
        }
    }

    /**
     * 长按消息，复制消息到输入框，进入引用模式
     *
     * @param event
     */
    public void onEventMainThread(QuoteMsgEvent event) {
        // The presenter keeps the quoted message; the send button later attaches it through
        // wrapperQuoteMsg.
        mPresenter.updateQuoteBean(event.getMessage());
        //显示引用文案
        showQuoteView(mPresenter.getMsgContentFromQuoteMsgEvent(event));
    }

    public void onEventMainThread(MsgDeleteEvent event) {
        // Removes only the first item whose message id matches the deleted message. Without a
        // match, the list is just rebound.
        List<IMBinder> data = mAdapter.getData();
        if (!ListUtils.isEmpty(data)) {
            int index = -1;
            for (int i = 0; i < data.size(); i++) {
                IMBinder binder = data.get(i);
                if (binder != null && binder.getBindData() != null && event.getMessage() != null &&
                        binder.getBindData().getMsgId() == event.getMessage().getMsgId()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                data.remove(index);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void clearChatMsg() {
        // Empties the list on screen first, then asks the presenter to clear the stored messages.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        //清空消息会话
        mPresenter.clearMessages();
    }

    /**
     * 会话初始化
     *
     * @param conversation
     */
    @Override
    public void onConversationWithOpposite(EMConversation conversation) {
        // Makes sure mConversationExt is non-null, using a blank one when formatting returns null;
        // onOppositeInfo reads it without a check. The opposite avatar and frame are set only when
        // ext data exists, while the user's own avatar is always set with the 120 image domain
        // prefix.
        mConversation = conversation;
        mConversationExt = ConversationExt.formatData(mConversation);
        if (null != mConversationExt) {
            mAdapter.setRUserHeadIco(BaseUrlConstants.IMG_DOMAIN_120 + mConversationExt.getOppositeUserAvatar());
            String photoFrame = mConversationExt.getPhotoFrame();
            mAdapter.setRUserPhotoFrame(photoFrame);
        } else {
            mConversationExt = new ConversationExt();
        }
        //设置自己的头像
        mAdapter.setSUserHeadIco(BaseUrlConstants.IMG_DOMAIN_120 + UserInfoStore.getUserPhoto());
        // The opposite user's info is requested here, and the history load starts from
        // onOppositeInfo.
        mPresenter.getOppositeUserIMInfo(mToImId);
    }

    public IMUserInfoBean getOppositeInfo() {
        return oppositeInfo;
    }

    /**
     * 拿到用户信息
     *
     * @param info
     */
    @Override
    public void onOppositeInfo(IMUserInfoBean info) {
        // Stores the fetched info and merges it into the ext. With no info, an empty bean is used
        // so later field reads don't fail.
        if (info != null) {
            oppositeInfo = info;
            ConversationExt.wrapperConversationExt(mConversationExt, info);
        } else {
            oppositeInfo = new IMUserInfoBean();
        }
        // Type and id each prefer the fetched info, then the ext, else an empty string; for
        // example, an empty info.userImType with an ext type set gives the ext type.
        oppositeIMType = TextUtils.isEmpty(oppositeInfo.userImType) ?
                (TextUtils.isEmpty(mConversationExt.getOppositeUserImType()) ? "" : mConversationExt.getOppositeUserImType()) :
                oppositeInfo.userImType;
        oppositeUserId = TextUtils.isEmpty(oppositeInfo.userId) ? (TextUtils.isEmpty(mConversationExt.getOppositeUserId()) ? "" : mConversationExt.getOppositeUserId()) : oppositeInfo.userId;

        //ui 初始化
        if (info != null) {
            // With fetched info, the title, banner and forbidden check use it; otherwise the ext
            // values are used. The subtitle joins the user's title and company with "·". initTitle
            // has to run after oppositeIMType is set, because it picks the arrow icon from that
            // type.
            initTitle(info.userName, BaseUtils.generateMarkGapString("·", info.userTitle, info.ecompName));
            initTopBanner(info.accountWarn);
            showForbiddenDialog(info.userName, info.isForbidden());
        } else {
            initTitle(mConversationExt.getOppositeUserName(), BaseUtils.generateMarkGapString("·", mConversationExt.getOppositeUserTitle(), mConversationExt.getOppositeUserCompName()));
            initTopBanner(mConversationExt.getAccountWarn());
            showForbiddenDialog(mConversationExt.getOppositeUserName(), mConversationExt.isForbidden());
        }

        mPresenter.setOppositeIMId(mToImId);
        mPresenter.batchRequestAfterGetOppositeInfo(mToImId);
        //每次进入页面，加载消息列表需要判断是否需要加载本地消息记录
        mPresenter.prepareLoadMessage(mToImId, !mConversationExt.isLoadedFromServer());

        // The settings icon is hidden when the opposite user has no more info to show.
        if (!oppositeInfo.moreInfo) {
            titleBar.getRightImageView().setVisibility(View.GONE);
        }

        // Runs last, after oppositeInfo is set, so showQuoteView can use the opposite user's name.
        initQuoteMsg();
    }

    @Override
    public void onAllUnreadCount(int allUnreadCount) {
        // Zero hides the badge, 42 shows "42" and 150 shows "99+".
        tvUnreadCount.setVisibility(allUnreadCount > 0 ? View.VISIBLE : View.GONE);
        tvUnreadCount.setBadgeText(allUnreadCount > 99 ? "99+" : (allUnreadCount + ""));
    }

    /**
     * 加载引用语
     */
    private void initQuoteMsg() {
        // Restores the quote saved with the draft; with no saved quote, the presenter's quote is
        // set to null and the quote line is hidden.
        MsgQuoteBizDataBean quoteBean = ConversationDraftManager.getQuoteBean(mConversation);
        mPresenter.updateQuoteBean(quoteBean);

        showQuoteView(quoteBean == null ? "" : quoteBean.getMsgContent());
    }

    private void initTitle(String title, String subTitle) {
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);

        // Manager and Hi accounts get no right arrow beside the title; all other types get one.
        if (!BaseUtils.isManagerIm(oppositeIMType) && !BaseUtils.isHiIm(oppositeIMType)) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_icon_right_arrow, 0);
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void initTopBanner(String content) {
        llTopBanner.renderUi(content);
    }

    /**
     * 更新ChatTopBar 数据，联系方式，转发简历等等
     *
     * @param topBtnBeans
     */
    private void updateTopBarInfo(final List<ExchangeTopBtnBean> topBtnBeans) {
        // Gives the top bar the presenter, host and chat id it needs before resetView renders the
        // buttons.
        topBar.setChatPresenter(mPresenter);
        topBar.setHostActivity(this);
        topBar.setOppositeImId(mToImId);
        topBar.setListener(new IMChatTopBar.OnSendResumeListener() {
            @Override
            public void onSendResumeToRecruit() {
                // Before sending a resume, checks with the default role and resume types whether
                // the resume needs completing. True opens the completion guide, and false sends
                // the resume to the recruiter in this chat.
                ResumeProviderManager.getInstance().isNeedCompleteResInfo(ApplyRoleTypeBean.getDefaultRoleTypeBean(), ResumeTypeBean.getDefaultResTypeBean(), new ICommonCallback<Boolean>() {
                    @Override
                    public void onCommonCallback(Boolean data) {
                        if (data) {
                            guideCompleteResume();
                        } else {
                            mPresenter.sendResumeToRecruit(mToImId);
                        }
                    }
                });
            }
        });

        topBar.resetView(topBtnBeans);
    }

    /**
     * 根据返回的底部按钮的结果初始化底部Btn
     *
     * @param list
     */
    private void initBottomActionBar(final List<ExchangeInfoBean> list) {
        // An empty or null list switches the bar to empty mode and sizes the panel as for zero
        // items.
        if (ListUtils.isEmpty(list)) {//后台没有数据返回，则去掉功能键区域
            mKeyboard.setShowEmpty(true);
            initKeyboardHeight(0);
        } else {
            mKeyboard.setShowEmpty(false);
            List<FuncViewBean> showResList = new ArrayList<>();
            for (ExchangeInfoBean item : list) {
                if (item != null) {
                    FuncViewBean funcBean = new FuncViewBean();
                    funcBean.setFuncName(item.getTitle());
                    funcBean.setIconUrl(item.getIconUrl());
                    // The local icon follows the first matching flag; an item with none of these
                    // flags keeps only its iconUrl.
                    if (item.isSendImage())
                        funcBean.setIcon(R.drawable.im_icon_picture);
                    else if (item.isTakePhoto())
                        funcBean.setIcon(R.drawable.im_icon_take_photo);
                    else if (item.isSendVoice())
                        funcBean.setIcon(R.drawable.im_icon_voice);
                    else if (item.isSendFastRemind())
                        funcBean.setIcon(R.drawable.im_icon_remind);
                    else if (item.isSendVideoInterview())
                        funcBean.setIcon(R.drawable.im_icon_video);
                    else if (item.isSendAudioInterview())
                        funcBean.setIcon(R.drawable.im_icon_audio);
                    showResList.add(funcBean);
                }
            }

            // Label size and color are set only when the builder is first created; later calls
            // reset it with the new items and four columns.
            if (funcViewBuilder == null) {
                funcViewBuilder = new FuncViewBuilder(ChatActivity.this, mKeyboard);
                funcViewBuilder.setClos(4)
                        .setLabelTextSize(13)
                        .setLabelTextColor(Color.parseColor("#617185"))
                        .setShowResList(showResList)
                        .builder();
            } else {
                funcViewBuilder.setClos(4)
                        .setShowResList(showResList)
                        .reset();
            }

            funcViewBuilder.setListener(new FuncViewBuilder.OnFuncViewItemClickListener() {
                @Override
                public void onItemClick(int pagePosition, int positionInPager) {
                    if (ListUtils.isEmpty(list))
                        return;
                    // positionInPager is used as the index into list, and out-of-range or null
                    // entries are ignored.
                    if (positionInPager > list.size() - 1)
                        return;
                    ExchangeInfoBean item = list.get(positionInPager);
                    if (item == null)
                        return;
                    if (item.isSendImage())
                        chooseImage();
                    else if (item.isTakePhoto())
                        takePhoto();
                    else if (item.isSendVoice()) {
                        mKeyboard.showVoiceView();
                    } else if (item.isSendFastRemind()) {
                        mPresenter.fastRemind(mToImId);
                    } else if (item.isSendVideoInterview()) {
                        mPresenter.clickVideoInterview();
                    } else if (item.isSendAudioInterview()) {
                        mPresenter.clickAudioInterview();
                    }
                }
            });

            // The panel height follows the number of built items.
            initKeyboardHeight(showResList.size());
        }
    }

    private void initKeyboardHeight(int size) {
        // Up to 4 items fit one row of 4 columns, so the panel gets the one-row height mOneColumn;
        // 5 or more pass 0 for the default height. For example, 3 actions give one row and 6 give
        // the default.
        if (size > 4) {
            //一排装不下
            //设置默认高度
            mKeyboard.customFuncViewHeight(0);
        } else {
            //动态设置键盘高度为单排的高度
            mKeyboard.customFuncViewHeight(mKeyboard.mOneColumn);
        }
    }

    private void chooseImage() {
        // After storage permission, opens the picker without a camera entry and with at most 9
        // photos; a non-empty pick is sent through sendImageList.
        PermissionManager.requestPermission(this,
                "手机存储",
                new OnRequestListenerAdapter<String[]>() {
                    @Override
                    public void onSuccess(String[] data) {
                        if (mConfig == null) {
                            mConfig = new PickerConfig();
                        }
                        PhotoPicker.init()
                                .setConfig(mConfig)
                                .setShowCamera(false)
                                .setMaxCount(9)
                                .startPick(ChatActivity.this, new PhotoPickListenerAdapter() {
                                    @Override
                                    public void onPhotoPick(boolean canceled, List<String> photos) {
                                        super.onPhotoPick(canceled, photos);
                                        if (!ListUtils.isEmpty(photos)) {
                                            sendImageList(photos);
                                        }
                                    }
                                }, BaseUtils.getCameraClickListenerAdapter());
                    }
                }, Permission.STORAGE);
    }

    /**
     * 拍照功能
     */
    private void takePhoto() {
        // After camera permission, takes one photo and sends it if a path comes back.
        PermissionManager.requestPermission(this,
                "相机",
                new OnRequestListenerAdapter<String[]>() {
                    @Override
                    public void onSuccess(String[] data) {
                        if (mConfig == null) {
                            mConfig = new PickerConfig();
                        }
                        PhotoPicker.init().setConfig(mConfig).startCamera(ChatActivity.this, new PhotoPickListenerAdapter() {
                            @Override
                            public void onPhotoCapture(String path) {
                                super.onPhotoCapture(path);
                                if (!TextUtils.isEmpty(path)) {
                                    sendImage(path);
                                }
                            }
                        });
                    }
                }, Permission.CAMERA);
    }

    private void sendImageList(List<String> photos) {
        // Posts the sends 500 ms apart on the main thread in pick order: photos a, b and c go out
        // at 0, 500 and 1000 ms.
        if (photos == null || photos.isEmpty())
            return;
        long delay = 0;
        Handler handler = new Handler(getMainLooper());
        for (String path : photos) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendImage(path);
                }
            }, delay);
            delay += 500;
        }
    }

    private void sendImage(String path) {
        // When no message can be built from the path, nothing is shown or sent.
        EMMessage emMessage = MsgConstructorManager.getInstance().createImageMessage(path, mToImId);
        if (emMessage == null) {
            return;
        }
        IMBinder binder = mPresenter.formatData(emMessage);
        addMessage(binder);
        MsgSenderManager.getInstance().sendMessage(emMessage, new MsgSendDefaultListener(binder));
    }

    private void guideCompleteResume() {
        // A single prompt whose right button opens resume completion with the default role and
        // resume types.
        new TDPopupDialogFragment.Builder()
                .setContent("您的简历不完整，请先完善简历后再发送")
                .setRightBtnContent("立即完善")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);
                        ResumeProviderManager.getInstance().guideCompleteResumeInfo(ChatActivity.this, ApplyRoleTypeBean.getDefaultRoleTypeBean(), ResumeTypeBean.getDefaultResTypeBean());
                    }
                })
                .create()
                .safeShow(this);
    }

    /**
     * 加载消息成功
     *
     * @param list
     */
    @Override
    public void onLoadMessageSuccess(List<IMBinder> list) {
        // Stores the from-server flag and completes the pull before rendering.
        if (null != mConversationExt) {
            mConversationExt.setLoadedFromServer(mPresenter.isLoadFromServer());
        }
        mPull.refreshComplete();
        renderUI(list);
        // Receive and revoke listeners are added here, after a load, not during setup.
        addIMListener();
        if (ListUtils.isEmpty(list)) {
            // An empty page switches the pull header to tip mode.
            initTipView();
        }
    }

    /**
     * 没有消息，初始化顶部tip
     */
    private void initTipView() {
        IMExpiredConfigBean imExpiredBean = IMStoreUtils.getIMExpiredConfig();
        // Without a configured end text, nothing changes and pull loading stays on.
        if (imExpiredBean == null || TextUtils.isEmpty(imExpiredBean.getSessionMsgListEndText()))
            return;
        pullHeader.showTipMode(imExpiredBean.getSessionMsgListEndText());
        // A ratio of 10 header heights makes a pull practically unable to trigger, and
        // needLoadMore false makes any trigger end at once.
        mPull.setRatioOfHeaderHeightToRefresh(10);
        needLoadMore = false;
    }

    /**
     * 收到推送信息（消息、系统消息）
     *
     * @param binder
     */
    @Override
    public void onReceiveMsgAfterParse(IMBinder binder) {
        // A message parsed by the presenter joins the list like a sent one.
        addMessage(binder);
    }


    /**
     * top bar 数据处理
     *
     * @param topBtnBeans
     */
    @Override
    public void onTopBarItem(List<ExchangeTopBtnBean> topBtnBeans) {
        updateTopBarInfo(topBtnBeans);
    }

    @Override
    public void onSendResumeSuccess() {
        // The resume card the server pushes into this chat shows the send; asking through the top
        // bar again here would put the same send question up a second time.
    }

    @Override
    public void onSpecialFavor(String content) {
        // Skipped before the opposite info has arrived, because the dialog shows that user's icon,
        // name and company.
        if (null == oppositeInfo)
            return;
        haveSpecialFavor = true;
        SpecialFavorDialogFragment favorDialogFragment = new SpecialFavorDialogFragment.Builder()
                .setTextInfo(content)
                .setIcon(oppositeInfo.userIcon)
                .setName(oppositeInfo.userName)
                .setCompany(BaseUtils.generateMarkGapString("·", oppositeInfo.userTitle, oppositeInfo.ecompName))
                .setCallBack(new SpecialFavorDialogFragment.CallBack() {
                    @Override
                    public void success() {
                        // When the dialog reports success, the input gets focus.
                        mKeyboard.getEditTextFocus();
                    }
                })
                .create();
        favorDialogFragment.safeShow(ChatActivity.this);
    }

    /**
     * bottom bar 实现
     *
     * @param list
     */
    @Override
    public void onBottomItem(List<ExchangeInfoBean> list) {
        initBottomActionBar(list);
    }

    @Override
    public void onUserSpecialFavor(String info) {
        // Shows the special-favor dialog; confirming passes its text to the presenter to start the
        // favor.
        SpecialFavorUseDialogFragment favorDialogFragment = new SpecialFavorUseDialogFragment.Builder().setContent(info)
                .setListener(new SpecialFavorUseDialogFragment.SpecialFavorDialogListenerAdapter() {
                @Override
                public void onConfirm(String content) {
                        super.onConfirm(content);
                        mPresenter.startSpecFavor(content);
                    }
            }).create();
        favorDialogFragment.safeShow(com.calrero.im.activity.ChatActivity.this);
    }

    /**
     * 第一次点击
     */
    @Override
    public void onFirstClickVideoInterview() {
        // Explains the video interview request once; confirming asks the presenter to send that
        // message.
        new TDPopupDialogFragment.Builder()
                .setContent("使用此功能，将会以对话形式发送一条消息，告知对方您希望进行视频面试的意愿。")
                .setRightBtnContent("确认发送")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);
                        mPresenter.sendVideoInterviewMsg();
                    }
                })
                .create()
                .safeShow(this);
    }

    /**
     * 第一次点击
     */
    @Override
    public void onFirstClickAudioInterview() {
        // Explains the voice call request once; confirming asks the presenter to send that
        // message.
        new TDPopupDialogFragment.Builder()
                .setContent("使用此功能，将会以对话形式发送一条消息，告知对方您希望进行语音通话的意愿。")
                .setRightBtnContent("确认发送")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);
                        mPresenter.sendAudioInterviewMsg();
                    }
                })
                .create()
                .safeShow(this);
    }

    /**
     * 猎头评价
     */
    @Override
    public void onEvaluateHunter(final EvaluationInfoBean bean) {
        // Shows the hunter evaluation dialog for the given info.
        HunterEvaluationDialogFragment dialogFragment = new HunterEvaluationDialogFragment.Builder()
                .setEvaluationInfo(bean)
                .create();
        dialogFragment.safeShow(com.calrero.im.activity.ChatActivity.this);
    }

    /**
     * 快捷回复语句
     */
    @Override
    public void onQuickReply(List<String> list) {
        // The strip is visible only when the list has items.
        llQuickReply.setVisibility(ListUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
        quickReplyAdapter.setNewData(list);
    }

    /**
     * 设置是否隐藏输入框
     */
    @Override
    public void onHideInput(boolean isHide) {
        mKeyboard.hideInput(isHide);
    }

    /**
     * 覆盖消息
     */
    @Override
    public void onCoverMsg(EMMessage emMessage) {
        // Refreshes the first item whose message id matches and rebinds the list; with no match,
        // nothing changes.
        List<IMBinder> list = mAdapter.getData();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        for (IMBinder binder : list) {
            if (binder != null && binder.getBindData() != null && binder.getBindData().getMsgId() == emMessage.getMsgId()) {
                binder.refresh(emMessage);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onOppositeInputting() {
        tvInputting.setVisibility(View.VISIBLE);
        tvSubTitle.setVisibility(View.GONE);
    }

    @Override
    public void onOppositeEndInput() {
        tvInputting.setVisibility(View.GONE);
        tvSubTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 添加一条消息至View
     *
     * @param binder
     */
    private void addMessage(IMBinder binder) {
        //每次发送文字或收到消息都要计算时间
        mPresenter.updateMessageTimeText(binder.getBindData());
        // Inserted at index 0, the bottom of the reversed list, after the presenter has updated
        // the time text; the list is rebound and scrolled there.
        mAdapter.addData(0, binder);
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private void renderUI(List<IMBinder> beans) {
        if (!ListUtils.isEmpty(beans)) {

            List<IMBinder> binders = new ArrayList<>();
            // Loaded items are appended after those already shown, which in the reversed layout
            // puts them above the current items. An empty result leaves the list unchanged.
            binders.addAll(ListUtils.isEmpty(mAdapter.getData()) ? new ArrayList<IMBinder>() : mAdapter.getData());
            binders.addAll(beans);
            mAdapter.setNewData(binders);

            // Only loads before the first pull-down scroll to the newest message, after a 200 ms
            // delay so the new data is laid out first.
            if (!isRefresh) {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                }, 200);
            }
        }
    }

    private void addIMListener() {
        // Registers both the receive and the revoke listener, which onDestroy removes again.
        IMListenerManager.getInstance().addReceiveMsgListener(this);
        IMListenerManager.getInstance().addRevokeListener(this);
    }

    @Override
    public void onMessageReceive(String imId, EMMessage message) {
        BaseLog.i("ChatActivity：onMessageReceive：EMMessage：" + message + ",  imid：" + imId);
        // Handled only when imId equals the logged-in client's IMID; the presenter then processes
        // the message.
        if (TextUtils.isEmpty(imId) || !imId.equals(IM.getClient().IMID())) {
            return;
        }
        mPresenter.receiveMsg(message);

        //自己发出的消息隐藏快捷回复
        if (IMUtils.isSendMsg(message)) {
            // A message this user sent, from any source, hides the quick-reply strip.
            hideQuickReplyView();
        }
    }

    @Override
    public void onCMDMessageReceive(String imId, EMMessage message) {

    }

    @Override
    public void onReceiveOfflineMessage(String imId, List<EMMessage> messages) {
        // Keeps only the messages addressed to this chat's id. The special favor is refreshed at
        // most once per batch, however many favor messages it holds. The quick-reply strip is
        // hidden when any message in the batch was sent by this user, even one for another chat.
        // Kept messages are formatted together, then added one by one in batch order.
        if (ListUtils.isEmpty(messages)) {
            return;
        }
        List<EMMessage> tempList = new ArrayList<>();
        boolean hasJustUpdateSpecialFavor = false;
        for (EMMessage message : messages) {
            IMLog.onLineLog("收到离线消息：" + message);
            if (null != message && TextUtils.equals(message.getToImId(), mToImId)) {
                tempList.add(message);
            }

            //离线消息包括插队消息，只更新一次
            if (IMUtils.isSpecialFavorReceiveMsg(message) && !hasJustUpdateSpecialFavor) {
                mPresenter.updateSpecialFavorAndLabel(message.getToImId());
                hasJustUpdateSpecialFavor = true;
            }

            //自己发出的消息隐藏快捷回复
            if (IMUtils.isSendMsg(message)) {
                hideQuickReplyView();
            }
        }

        if (ListUtils.isEmpty(tempList)) {
            return;
        }
        mPresenter.formatData(tempList, new ChatPresenter.FormatDataListener() {
            @Override
            public void formatDataComplete(List<IMBinder> binders) {
                if (!ListUtils.isEmpty(binders)) {
                    for (IMBinder binder : binders) {
                        addMessage(binder);
                        IMLog.onLineLog("收到离线消息：离线消息处理完毕" + binder.getBindData());
                    }
                }
            }
        });
    }

    @Override
    public void onSendCommonWordsFromQuickReplyDialog(CommonWord commonWord) {
        // Blank phrases are ignored; otherwise the phrase is sent and the keyboard bar's dialog
        // flag and panels are reset.
        if (null == commonWord || TextUtils.isEmpty(commonWord.getCommonLanguage())) {
            return;
        }
        sendText(commonWord.getCommonLanguage());
        mKeyboard.setDialogShow(false);
        mKeyboard.reset();
    }

    @Override
    public void onSaveCommonWordsListener(CommonWord commonWord) {

    }

    @Override
    public boolean isConnected() {
        // Any state other than ONLINE counts as disconnected.
        return IM.getClient().getConnectState() == LPEMConnectState.ONLINE;
    }

    @Override
    public void onStartRecording() {
        // Mutes the live-room video overlay while recording; onEndRecording unmutes it.
        LiveProviderManager.getInstance().setLiveRoomMuteWhenVideoOverlay(true);
    }

    @Override
    public void onStopRecording(String path, long duration) {
        // Builds a voice message from the recorded file and its duration and sends it like any
        // other; failures are only printed, so nothing is shown.
        try {
            File file = new File(path);
            EMMessage voiceMessage = MsgConstructorManager.getInstance().createVoiceMessage(file, duration, mToImId);
            IMBinder binder = mPresenter.formatData(voiceMessage);
            addMessage(binder);
            MsgSenderManager.getInstance().sendMessage(voiceMessage, new MsgSendDefaultListener(binder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEndRecording() {
        LiveProviderManager.getInstance().setLiveRoomMuteWhenVideoOverlay(false);
    }

    /**
     * Tied to one IMBinder that is already on screen; each send stage refreshes it with the
     * message, so its status updates in place.
     */
    private class MsgSendDefaultListener extends MsgSenderListener {
        private IMBinder mBinder;

        MsgSendDefaultListener(IMBinder binder) {
            super();
            mBinder = binder;
        }

        @Override
        public void onPrepareSend(EMMessage message) {
            super.onPrepareSend(message);
            mBinder.refresh(message);
        }

        @Override
        public void onSuccess(EMMessage message) {
            super.onSuccess(message);
            mBinder.refresh(message);
            // A successful send also hides the quick-reply strip.
            hideQuickReplyView();
        }

        @Override
        public void onError(EMMessage message, LPEMException error) {
            super.onError(message, error);
            mBinder.refresh(message);
            // When the error has details, a local system text with the error message is added at
            // the bottom of the list and handed to the sender as SendType.LOCAL.
            // SendMsgErrorStatus then handles the error for this activity. Failures while building
            // that text are only printed.
            if (null != error) {
                try {
                    EMMessage resultMsg = IMBuilder.createTextMsg()
                            .setToImId(mToImId)
                            .setText(error.getMsg())
                            .setSendType(EMMessage.SendType.LOCAL)
                            .build()
                            .createEMMessage();
                    ExpandMsgConstructorManager.getInstance().createSystemMsg(resultMsg);
                    IMBinder binder = mPresenter.formatData(resultMsg);
                    addMessage(binder);
                    MsgSenderManager.getInstance().sendMessage(resultMsg);
                    SendMsgErrorStatus status = new SendMsgErrorStatus(com.calrero.im.activity.ChatActivity.this);
                    status.onErrorSend(error);
                } catch (EMMessageException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onProgress(EMMessage message, int progress) {
            super.onProgress(message, progress);
        }
    }


    @Override
    public boolean onItemLongClick(IMBaseQuickAdapter adapter, View view, int position) {
        // Opens the message menu with the user config and the input's hidden state; returning true
        // consumes the press so no click follows.
        IMBinder imBinder = mAdapter.getItem(position);
        if (imBinder != null) {
            MsgLongClickExtraInfoBean extraInfoBean = new MsgLongClickExtraInfoBean();
            extraInfoBean.setConfigBean(ChatPresenter.getIMUserConfigBean());
            extraInfoBean.setHideInput(mKeyboard.isHideInput());
            MessageHelper.showDialog(ChatActivity.this, flMsgContainer, view, imBinder.getBindData(), extraInfoBean);
        }
        return true;
    }

    private void scrollToBottom() {
        // Does nothing while the list is computing its layout.
        if (!mRecyclerView.isComputingLayout()) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onMessageRevoke(EMMessage message) {
        // Only received messages are refreshed here; a revoke of this user's own message returns
        // early.
        if (message.getDirection() == EMMessage.Direct.SEND) {
            return;
        }

        List<IMBinder> list = mAdapter.getData();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        for (IMBinder binder : list) {
            // Refreshes the first matching item in place and stops.
            if (binder != null && binder.getBindData() != null && binder.getBindData().getMsgId() == message.getMsgId()) {
                binder.refresh(message);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    private void showForbiddenDialog(String oppositeName, boolean isForbidden) {
        // Shows nothing for an active account. A forbidden one gets a single-button dialog that
        // can't be cancelled.
        if (!isForbidden) {
            return;
        }
        new TDPopupDialogFragment.Builder()
                .setContent("用户的账号已经停用，该对话将被删除")
                .setOneBtn(true)
                .setRightBtnContent("知道了")
                .setCancelable(false)
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);
                        // Posts a delConversation event carrying this chat's id, then finishes the
                        // page.
                        EventBus.getDefault().post(new BaseEvent("delConversation", mToImId));
                        com.calrero.im.activity.ChatActivity.this.getActivity().finish();
                    }
                })
                .create()
                .safeShow(com.calrero.im.activity.ChatActivity.this);
    }

    public String getToImId() {
        return mToImId;
    }

    private void specialFavorNPS() {
        // Runs at most once per flag set: the two events go out and the flag is cleared.
        if (!haveSpecialFavor)
            return;
        EventBus.getDefault().post(new ConversationTabEvent("lp_c_20220609"));
        EventBus.getDefault().post(new ConversationFavorEvent(getToImId()));
        haveSpecialFavor = false;
    }

    private void hideQuickReplyView() {
        // Only changes visibility when the strip exists and is not already gone.
        if (null != llQuickReply && View.GONE != llQuickReply.getVisibility()) {
            llQuickReply.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canChat() {
        // Always allows chatting from this page.
        return true;
    }

    /**
     * 代码插入的trace
     * @description:加入NBS的代码
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts an NBS trace before the base onCreate and marks its end after.
        NBSTraceEngine.startTracing(this.getClass().getName());//裁剪时请注意：此行关闭开关
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    /**
     * 代码插入的trace
     * @description:加入NBS的代码
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for NBS, then handles the key as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());//裁剪时请注意：此行关闭开关
        return super.onKeyDown(keyCode, event);//裁剪时请注意：此行关闭开关
    }

    /**
     * 代码插入的trace
     * @description:加入NBS的代码
     */
    @Override
    protected CharSequence onPageTitle() {
        // No page title is supplied.
        return null;
    }

    /**
     * 代码插入的trace
     * @description:加入NBS的代码
     */
    @Override
    public void onRestart() {
        // Wraps the base onRestart with NBS begin and end marks.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());//裁剪时请注意：此行关闭开关
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * 代码插入的trace
     * @description:加入NBS的代码
     */
    @Override
    public void onStart() {
        // Reports the start to the NBS state monitor before the base onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());//裁剪时请注意：此行关闭开关
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * 代码插入的trace
     * @description:加入NBS的代码
     */
    @Override
    public void onStop() {
        // Reports the stop to the NBS state monitor before the base onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());//裁剪时请注意：此行关闭开关
        super.onStop();
    }
}
