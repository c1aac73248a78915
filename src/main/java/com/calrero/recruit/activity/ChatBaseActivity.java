/*
 * An abstract chat screen that joins a pull-to-refresh message list, a custom keyboard bar and a
 * subclass-supplied presenter and adapter to LPChat's message, revoke, conversation and
 * unread-count listeners. onCreate builds the views in initView and then binds one conversation in
 * initData. onNewIntent undoes that binding with unregisterListener and runs initData again for
 * the partner named in the new intent, so those two methods must stay mirror images of each other.
 * The presenter loads and sends messages and calls back into view methods such as addList,
 * replaceData and loadMoreEnd. Input drafts are saved on unbind and restored on bind, keyed by the
 * partner's IM id. Toolbar buttons supplied by the presenter are dispatched by bizType in
 * executeFunctionClick.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.KeyBoardConfig;
import com.sellanor.widget.EmoticonsEditText;
import com.sellanor.widget.FuncLayout;
import com.calrero.commtool.KeyboardUtils;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.imdata.core.ConversationManager;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ChatBaseAdapter;
import com.calrero.recruit.bean.imdata.IMBaseData;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.model.CiteModel;
import com.calrero.recruit.event.ClearChatEvent;
import com.calrero.recruit.inter.im.ChatGroupImageItemLongClickListener;
import com.calrero.recruit.inter.im.ChatGroupResumeCardItemLongClickListener;
import com.calrero.recruit.inter.im.ChatGroupTextItemLongClickListener;
import com.calrero.recruit.inter.im.ChatGroupVoiceItemLongClickListener;
import com.calrero.recruit.inter.im.IChatActivity;
import com.calrero.recruit.net.result.CLResult;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;
import com.calrero.recruit.presenter.ChatPresenter;
import com.calrero.recruit.util.NotifyHelper;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.ui.listener.IChatMessageResendListener;
import com.calrero.recruit.util.imwapper.ui.listener.ILPChatRollbackListener;
import com.calrero.recruit.util.imwapper.ui.listener.ILPChatSendCommonWordsListener;
import com.calrero.recruit.util.imwapper.ui.listener.ILPIMMessageCheckEncodeNum;
import com.calrero.recruit.util.manager.IMDraftManager;
import com.calrero.recruit.util.media.IMedia;
import com.calrero.recruit.util.media.MediaOperator;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.view.IChatBodyParentView;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.view.IChatKeyBoardView;
import com.calrero.recruit.view.IChatView;
import com.calrero.recruit.widget.ChatDefaultPullHeader;
import com.calrero.recruit.widget.ChatGroupTouchFrameLayout;
import com.calrero.recruit.widget.ChatLinearLayoutLinManager;
import com.calrero.recruit.widget.KeyboardCustomInfoHolder;
import com.calrero.recruit.widget.PopupViewLayout;
import com.calrero.recruit.widget.RecruitChatBaseKeyBoard;
import com.calrero.recruit.widget.RecruitFuncViewBuilder;
import com.calrero.recruit.widget.album.AlbumFactory;
import com.calrero.recruit.widget.album.ICompleteListener;
import com.calrero.recruit.widget.album.Picture;
import com.calrero.recruit.widget.im.RecordView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class ChatBaseActivity extends BaseActivityV2 implements
    IChatActivity,
    NotifyHelper.INotify,
    IChatMessageResendListener<IMBaseData>,
    ILPChatRollbackListener,
    ILPChatSendCommonWordsListener,
    ILPIMMessageCheckEncodeNum,
    IChatBodyParentView, IChatByCardView, IChatKeyBoardView, IChatView,
    LPEMMessageUnReadCountChangeListener {

  /**
   * Intent extra key for the partner's IM id; initData reads it on every bind.
   */
  public static final String OPPOSITE_IM_ID = "OPPOSITE_IM_ID";

  protected SmartRefreshLayout mPullRefresh;
  protected RecyclerView mRecyclerView;

  protected ChatDefaultPullHeader mPullHeader;

  /**
   * Built by the subclass in createAdapter; because the layout is reversed, index 0 holds the
   * newest message, shown at the bottom.
   */
  protected ChatBaseAdapter<IMCard> mAdapter;

  /**
   * Copied from the intent in initData; some methods use this field and others ask the presenter
   * for the same id.
   */
  protected String mOppositeImId;

  protected TextView mTitle;

  protected TextView mSubTitle;
  protected TextView mUnReadCount;

  /**
   * Created per conversation in initData and set to null in unregisterListener; that null check is
   * what lets unregisterListener run only once per bind.
   */
  protected ChatPresenter mPresenter;

  protected RecruitChatBaseKeyBoard mKeyBoard;

  /**
   * Set by openCamera and cleared by resetMedia; onActivityResult returns early while it is null.
   */
  protected IMedia mMedia;

  protected PopupViewLayout mPopupViewLayout;

  /**
   * Created on the first addMoreFunction and reused on later calls.
   */
  protected KeyboardCustomInfoHolder mKeyboardCustomInfoHolder;

  protected FrameLayout mCustomParent;

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The new intent is stored before initData runs, because initData reads its extras through
    // getIntent().
    setIntent(intent);

    // Unbinding runs while mPresenter still points at the old conversation, so the old listeners
    // are removed and the old draft is saved under the previous partner's id.
    unregisterListener();

    // The keyboard is reset only after unregisterListener has saved its text and quote as the
    // draft.
    mKeyBoard.reset();
    mAdapter.clearData();
    // Paging is turned back on because loadMoreEnd may have turned it off for the previous
    // conversation.
    mPullHeader.canLoadMore(true);
    initData();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.recruit_activity_chat_group);
    // initView must come first, since initData uses mKeyBoard, the adapter and the unread badge.
    initView();
    initData();
  }

  protected abstract ChatPresenter createPresenter(String toImId);

  protected abstract ChatBaseAdapter<IMCard> createAdapter();

  /**
   * Binds one conversation in this order: subscribe to EventBus, read the partner id, create the
   * presenter, register it with LPChat under the user's own IM id, enter the conversation, load
   * the first page and the toolbar, then fill the input box.
   */
  protected void initData() {
    EventBus.getDefault().register(this);

    //初始化目标用户
    Intent intent = getIntent();
    mOppositeImId = intent.getStringExtra(OPPOSITE_IM_ID);
    mPresenter = createPresenter(mOppositeImId);

    // The presenter has to exist before it can be handed to the keyboard as the emoji callback.
    mKeyBoard.setEmotionCallback(mPresenter);

    // Records the partner currently on screen; unregisterListener clears it again.
    IMInfoManager.getInstance().setLastOppositeImId(mOppositeImId);

    //注册监听
    LPChat.getInstance().addLPReceiveMessageListener(IMInfoManager.getInstance().getImId(), mPresenter);
    LPChat.getInstance().addRevokeMessageListener(IMInfoManager.getInstance().getImId(), mPresenter);
    LPChat.getInstance().addLPEMConversationListener(IMInfoManager.getInstance().getImId(), mPresenter);
    LPChat.getInstance().addCoverPayloadMessageListener(IMInfoManager.getInstance().getImId(), mPresenter);
    // The activity itself, not the presenter, receives unread-count changes, which arrive in
    // onAllUnReadCountChange.
    LPChat.getInstance().addUnReadCountChangeListener(IMInfoManager.getInstance().getImId(), this);

    LPChat.getInstance().enterConversation(IMInfoManager.getInstance().getImId(), mOppositeImId, mPresenter);

    mPresenter.beforeCheck();
    // false marks the first load; the pull-to-refresh listener passes true.
    mPresenter.loadMoreData(false);
    mPresenter.loadMoreFunction();
    setUnReadCount(ConversationManager.get().getUnReadCount());
    // A one-shot prefilled message takes priority over the saved draft and is removed from the
    // intent once used, so a later read of the same intent falls back to the draft.
    String toChatMessage = getIntent().getStringExtra("toChatMessage");
    if (!TextUtils.isEmpty(toChatMessage)) {
      mKeyBoard.getEtChat().setText(toChatMessage);
      getIntent().removeExtra("toChatMessage");
    } else {
      setDraft();
    }
  }

  /**
   * Reverses everything initData registered and saves the current input text and quote as the
   * draft. With no presenter bound it does nothing, so calling it again after onNewIntent or
   * onDestroy has already unbound is harmless.
   */
  protected void unregisterListener(){
    if (mPresenter != null) {

      EventBus.getDefault().unregister(this);
      //注销监听
      LPChat.getInstance().removeLPReceiveMessageListener(IMInfoManager.getInstance().getImId(), mPresenter);
      LPChat.getInstance().removeRevokeMessageListener(IMInfoManager.getInstance().getImId(), mPresenter);
      LPChat.getInstance().removeCoverPayloadMessageListener(IMInfoManager.getInstance().getImId(), mPresenter);
      LPChat.getInstance().removeLPEMConversationListener(IMInfoManager.getInstance().getImId(), mPresenter);
      LPChat.getInstance().removeUnReadCountChangeListener(IMInfoManager.getInstance().getImId(), this);
      // Leaves the conversation using the presenter's partner id, not the mOppositeImId field.
      LPChat.getInstance().exitConversation(IMInfoManager.getInstance().getImId(), mPresenter.getOppositeImId());
      IMInfoManager.getInstance().setLastOppositeImId(null);

      CiteModel.Quote cite = mKeyBoard.getCite();
      // The draft text falls back to an empty string when the keyboard has no edit text.
      IMDraftManager.saveDraft(mPresenter.getOppositeImId(),
          mKeyBoard.getEtChat() != null?mKeyBoard.getEtChat().getText().toString():"", cite);

      mPresenter = null;
    }
  }

  /**
   * Restores the saved draft for the presenter's partner. A draft whose quote has no content
   * removes any cite; with no draft at all, the text and the cite are both cleared. For example, a
   * draft with msg "hi" and a null quote sets the text to "hi" and removes the cite.
   */
  public void setDraft() {

    IMDraftManager.Draft draft = IMDraftManager.getDraft(mPresenter.getOppositeImId());
    if (draft != null) {
      if (!TextUtils.isEmpty(draft.msg)) {
        mKeyBoard.getEtChat().setText(draft.msg);
      }
      if (draft.quote != null && !TextUtils.isEmpty(draft.quote.msgContent)) {
        if (mKeyBoard != null) {
          mKeyBoard.showCiteText(draft.quote);
        }
      } else {
        if (mKeyBoard != null) {
          mKeyBoard.removeCite();
        }
      }
    } else {
      mKeyBoard.getEtChat().setText(null);
      if (mKeyBoard != null) {
        mKeyBoard.removeCite();
      }
    }
  }

  protected void initView() {
    StatusBarCompat.setStatusBarColor(this, Color.WHITE);
    StatusBarCompat.setLightStatusBar(getWindow(), true);

    mKeyBoard = findViewById(R.id.kv_bar);
    initKeyboardView();

    ImageView back = findViewById(R.id.back);
    mTitle = findViewById(R.id.title);
    mSubTitle = findViewById(R.id.sub_title);
    mUnReadCount = findViewById(R.id.tv_unread_count);

    mPullRefresh = findViewById(R.id.pull_refresh);
    mPullHeader = new ChatDefaultPullHeader(this);
    ChatGroupTouchFrameLayout touchFrameLayout = findViewById(R.id.touch_parent);
    mRecyclerView = findViewById(R.id.recycler_view);
    mPopupViewLayout = findViewById(R.id.popup_view);
    mCustomParent = findViewById(R.id.custom_parent);

    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    // Like the back arrow, tapping the unread badge closes this screen.
    mUnReadCount.setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View view) {
        finish();
      }
    });

    mPullRefresh.setRefreshHeader(mPullHeader);
    // Pulling down asks the presenter for another page while paging is allowed; otherwise the
    // refresh animation is ended at once so the header does not spin forever.
    mPullRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        if (mPullHeader.canLoadMore()) {
          mPresenter.loadMoreData(true);
        } else {
          refreshLayout.finishRefresh();
        }
      }
    });

    //创建线性布局管理器
    LinearLayoutManager layoutManager = new ChatLinearLayoutLinManager(this);
    //设置垂直方向/水平方向显示，默认为 RecyclerView.VERTICAL
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    // With stack-from-end and reverse layout, adapter position 0 is drawn at the bottom, which is
    // why new messages are inserted at index 0 and scrollToBottom targets position 0.
    layoutManager.setStackFromEnd(true);
    layoutManager.setReverseLayout(true);

    //以上设置为RecyclerView设置布局管理器
    mRecyclerView.setLayoutManager(layoutManager);

    mAdapter = createAdapter();
    mAdapter.setChatGroupTextItemLongClickListener(new ChatGroupTextItemLongClickListener(this, this));
    mAdapter.setChatGroupMessageResendListener(this);
    mAdapter.setChatGroupImageItemLongClickListener(new ChatGroupImageItemLongClickListener(this, this));
    mAdapter.setChatGroupVoiceItemLongClickListener(new ChatGroupVoiceItemLongClickListener(this, this));
    mAdapter.setChatGroupResumeCardItemLongClickListener(new ChatGroupResumeCardItemLongClickListener(this, this));
    mAdapter.setLPChatGroupRollbackListener(this);
    mAdapter.setLPChatSendCommonWordsListener(this);
    mRecyclerView.setAdapter(mAdapter);

    mKeyBoard.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
      @Override
      public void OnFuncPop(int height) {
        // Opening the function panel shrinks the list, so it scrolls back to the newest message.
        scrollToBottom();
      }

      @Override
      public void OnFuncClose() {

      }
    });

    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

      // Computed once when the decoration is created, not on every layout pass.
      private final int bottomDecoration = SizeUtils.dp2px(18);

      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only position 0, the bottom-most message, gets the extra 18dp bottom gap.
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.bottom = bottomDecoration;
        }
      }
    });

    // Any touch on the message area closes the function panel and the soft keyboard.
    touchFrameLayout.bindRecyclerView(mRecyclerView, new ChatGroupTouchFrameLayout.OnTouchListener() {
      @Override
      public void onTouch(MotionEvent motionEvent) {
        mKeyBoard.hideFunc();
        KeyboardUtils.hideSoftInput(getActivity());
      }
    });

    // The send button is wired only after initKeyboardView has configured the keyboard.
    initKeyBoardSend();
    mKeyBoard.initCommonWordsView(this);
  }

  private void initKeyboardView() {
    mKeyBoard.setView(this);

    final KeyBoardConfig config = new KeyBoardConfig();
    config.setVoiceOrTextBtnImageRes(R.drawable.recruit_im_common_language);
    config.setBtnSendBg(R.drawable.recruit_im_send_btn_bg);
    config.setBtnSendTextColor(getResources().getColor(R.color.white));
    config.setTextInputBg(0);
    config.setKeyBoardBarColor(0);

    mKeyBoard.setConfig(config);
    mKeyBoard.setRecordView(new RecordView(getContext(), this));
  }

  /**
   * Whitespace-only input is ignored and left in the box. removeCite runs after sendText, so the
   * quote is still on the keyboard while the send call runs, and the input is cleared only after a
   * send.
   */
  private void initKeyBoardSend() {
    mKeyBoard.getBtnSend().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        EmoticonsEditText etChat = mKeyBoard.getEtChat();
        String msg = etChat.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
          return;
        }

        mPresenter.sendText(msg);

        mKeyBoard.removeCite();
        etChat.setText("");
      }
    });
  }

  /**
   * 拉更多数据失败
   */
  @Override
  public void loadMoreFail() {
    // Only the spinner stops; canLoadMore is left unchanged, so the user can pull again to retry.
    mPullRefresh.finishRefresh();
  }

  /**
   * 刷新列表数据
   */
  @Override
  public void addList(List<IMCard> data) {
    // New messages go in at index 0, the bottom. Before that, the presenter is given the current
    // newest item together with the incoming batch. Any exception is printed and swallowed so a
    // bad batch cannot crash the screen.
    try {
      List<IMCard> adapterData = mAdapter.getData();
      if (!ListUtils.isEmpty(adapterData)) {
        mPresenter.setOneMoreFromReceiveMessage(adapterData.get(0), data);
      }
      mAdapter.addListIndex(0, data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void replaceData(List<IMCard> data) {
    // Replaces the whole list and ends the pull-refresh spinner.
    mPullRefresh.finishRefresh();
    mAdapter.replaceData(data);
  }

  @Override
  public void resetMedia() {
    mMedia = null;
  }

  /**
   * 没有更多了
   */
  @Override
  public void loadMoreEnd() {
    mPullRefresh.finishRefresh();
    // After this, a pull only ends the refresh at once (see the refresh listener) until
    // onNewIntent turns paging back on.
    mPullHeader.canLoadMore(false);
    mPullRefresh.setHeaderHeight(ScreenUtils.getScreenHeight());
  }

  @Override
  public FrameLayout getBodyLayout() {
    return mCustomParent;
  }

  @Override
  public void sendVideo(String videoPath, int videoDuration) {
    mPresenter.sendVoice(videoPath, videoDuration);
  }

  @Override
  public void updateItem(int position, IMCard model) {
    mAdapter.updateItem(position, model);
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public List<IMCard> getAdapterData() {
    return mAdapter.getData();
  }

  /**
   * Drops rapid repeat taps, as judged by Utils.isFastClick, before dispatching a toolbar button.
   */
  private class FuncViewItemClick implements RecruitFuncViewBuilder.OnFuncViewItemClickListener {
    @Override
    public void onItemClick(RecruitIMToolBarResult.ImButtonDto event) {
      if (Utils.isFastClick()) {
        return;
      }

      executeFunctionClick(event);
    }
  }

  /**
   * Re-renders the toolbar into the keyboard on every call. The fixed count of 2 always selects
   * the 240dp panel height in initKeyboardHeight.
   */
  @Override
  public void addMoreFunction(List<RecruitIMToolBarResult.ImButtonDto> customToolBar) {
    if (mKeyboardCustomInfoHolder == null) {
      mKeyboardCustomInfoHolder = new KeyboardCustomInfoHolder();
    }

    mKeyboardCustomInfoHolder.setCustomContent(customToolBar);
    mKeyboardCustomInfoHolder.render(mKeyBoard, new FuncViewItemClick());

    initKeyboardHeight(2);
  }

  /**
   * Skipped entirely while the RecyclerView is computing layout. Otherwise it scrolls to position
   * 0, the bottom, and again 100ms later, so a layout change that lands in between does not leave
   * the list off the newest message.
   */
  @Override
  public void scrollToBottom() {
    if (!mRecyclerView.isComputingLayout()) {
      mRecyclerView.scrollToPosition(0);
      mRecyclerView.postDelayed(new Runnable() {
        @Override
        public void run() {
          mRecyclerView.scrollToPosition(0);
        }
      }, 100);
    }
  }

  @Override
  public boolean showFullScreen() {
    return false;
  }

  @Override
  public CiteModel.Quote getQuote() {
    return mKeyBoard.getCite();
  }

  @Override
  public void finish() {
    // The keyboard is reset before the activity finishes.
    mKeyBoard.reset();
    super.finish();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Every touch is shown to the popup layout first; the event still goes on to normal dispatch
    // either way.
    if (mPopupViewLayout != null) {
      mPopupViewLayout.checkTouch(ev);
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public PopupViewLayout getPopupLayout() {
    return mPopupViewLayout;
  }

  /**
   * Builds a quote from the card's id, type, content and sender. The name falls back to "未知" when
   * user info or its display name is missing; the soft keyboard is then opened so the user can
   * reply.
   */
  @Override
  public void showCite(IMCard card) {
    CiteModel.Quote q = new CiteModel.Quote();
    q.msgId = card.getMessageId();
    q.msgType = card.getChatType().toString();
    q.msgContent = card.getContent().toString();
    q.imId = card.getSenderImId();
    if (card.getUserInfo() != null && card.getUserInfo().getUserNameShow() != null) {
      q.name = card.getUserInfo().getUserNameShow().toString();
    } else {
      q.name = "未知";
    }
    mKeyBoard.showCiteText(q);

    KeyboardUtils.showSoftInput(mKeyBoard.getEtChat());
  }

  @Override
  public void onResendMsg(View view, IMBaseData baseData) {
    resendMessage(baseData);
  }

  @Override
  public void onRollback(String message) {
    //收到回滚后，将文本添加到输入框
    mKeyBoard.addText(message);
  }

  @Override
  public void checkNum(String phone, int count) {
    // Passes the user's own IM id and the partner id along with the phone and count.
    mPresenter.clickSensitiveCard(IMInfoManager.getInstance().getImId(), mOppositeImId, phone, count);
  }

  @Override
  public String getOppositeImId() {
    return mPresenter.getOppositeImId();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Voice playback stops whenever the screen leaves the foreground.
    mPresenter.stopPlayingVoice();
  }

  @Override
  public void onSaveCommonWordsListener(CLResult.CLRData clrData) {
    // Both branches pass clrData through unchanged and always ask for the common-words list to
    // refresh.
    if (clrData == null) {
      modifyCommonPhrase(null, true);
    } else {
      modifyCommonPhrase(clrData, true);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unbinding runs after super.onDestroy, which also saves the draft on the way out.
    unregisterListener();
  }

  @Override
  public void revokeMessage(EMMessage message) {
    mPresenter.revokeMessage(message);
  }

  @Override
  public void reportMessage(EMMessage message) {
    mPresenter.getUserIdBeforeReportMessage(this, null, message);
  }

  private void resendMessage(IMBaseData baseData) {
    mPresenter.resendMessage(baseData);
  }

  @Override
  public void addCommonWords(String message) {
    mPresenter.addCommonWords(this, mKeyBoard.getCommonPhraseView(), message);
  }

  @Override
  public void deleteMessage(IMBaseData baseData) {
    mPresenter.deleteMessage(baseData, mAdapter);
  }

  /**
   * 常用语变更
   */
  public final void modifyCommonPhrase(CLResult.CLRData newPhrase, boolean updateData) {
    if (mKeyBoard == null) {
      return;
    }
    // The list is refreshed first; the new phrase is appended only when its commonWord is
    // non-empty.
    mKeyBoard.updateCommonWords(updateData);
    if (newPhrase != null && !TextUtils.isEmpty(newPhrase.commonWord)) {
      mKeyBoard.getCommonPhraseView().addData(newPhrase);
    }
  }

  @Override
  public void onAllUnReadCountChange(int count){
    setUnReadCount(count);
  }

  /**
   * Zero or negative counts hide the badge, and counts above 99 are capped: 150 shows "99+", 7
   * shows "7".
   */
  private void setUnReadCount(int unReadCount){
    if(unReadCount > 0){
      mUnReadCount.setVisibility(View.VISIBLE);
      String unReadCountStr = unReadCount > 99?"99+":String.valueOf(unReadCount);
      mUnReadCount.setText(unReadCountStr);
    } else {
      mUnReadCount.setVisibility(View.GONE);
    }
  }

  public void executeFunctionClick(RecruitIMToolBarResult.ImButtonDto dto) {
    // Null or disabled buttons are ignored.
    if (dto == null || !dto.enable) {
      return;
    }

    // This check stands alone, so a 101 button shows the voice view and then also goes through the
    // chain below.
    if ("101".equals(dto.bizType)) {
      mKeyBoard.showVoiceView();
    }

    if ("104".equals(dto.bizType)) {
      openCamera();

    } else if ("102".equals(dto.bizType)) {
      openPhoto();

    } else if (!TextUtils.isEmpty(dto.linkUrl)
        && !(TextUtils.equals(dto.linkUrl.trim().toLowerCase(), "lpre://".trim()))) {
      Uri uri = Uri.parse(dto.linkUrl);
      SchemeManager.getInstance().execute(getActivity(), uri);

    } else if ("108".equals(dto.bizType)) {
      toAudioBeforeCheck(mOppositeImId);
    } else if ("107".equals(dto.bizType)) {
      toVideoBeforeCheck(true);   //跳入视频页面
    } else if ("109".equals(dto.bizType)) {
      toVideoBeforeCheck(false); //接入聊聊
    } else if ("105".equals(dto.bizType)) {
      showPositionList();

    } else if ("110".equals(dto.bizType) && !TextUtils.isEmpty(dto.btnUrl)) {
      Uri uri = Uri.parse(dto.btnUrl);
      SchemeManager.getInstance().execute(getActivity(), uri);

    } else if (!TextUtils.isEmpty(dto.linkUrl)
        && !(TextUtils.equals(dto.linkUrl.trim().toLowerCase(), "lpre://".trim()))) {
      Uri uri = Uri.parse(dto.linkUrl);
      SchemeManager.getInstance().execute(getActivity(), uri);
    }
  }

  /**
   * Allows up to 9 pictures. Each picked picture is sent on the main looper 500ms after the one
   * before it (0, 500, 1000ms for three pictures). Each send checks at run time that a presenter
   * is still bound.
   */
  private void openPhoto() {
    AlbumFactory.newInstance().setMaxCount(9).setButtonName("发送").setICompleteListener(new ICompleteListener() {
      @Override
      public void onComplete(List<Picture> result) {
        if (result != null && !result.isEmpty()) {
          int off = 0;
          Handler handler = new Handler(Looper.getMainLooper());
          for (final Picture pic : result) {
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                if (mPresenter != null)
                  mPresenter.sendImage(pic.path);
              }
            }, off);
            off += 500;
          }
        }
      }
    }).create(getActivity());
  }

  private void openCamera() {
    // The request code 273 is the one onActivityResult matches to handle the captured photo.
    mMedia = MediaOperator.prepare(1).with(getActivity());
    mMedia.start(273);
  }

  protected void toAudioBeforeCheck(String opImId) {
    mPresenter.toAudioBeforeCheck(opImId);
  }

  public void toVideoBeforeCheck(boolean isVideo) {
    mPresenter.toVideoBeforeCheck(mOppositeImId, isVideo);
  }

  public void showPositionList() {
    mPresenter.showPositionList();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful 273 result is handled. The photo is added to the gallery, an empty media
    // list is dropped without a message, a missing path shows a toast, and otherwise only the
    // first path is sent.
    if (requestCode == 273 && resultCode == RESULT_OK) {
      if (mMedia ==  null){
        return;
      }
      mMedia.galleryAddPic();

      List<Uri> imgs = mMedia.getMediaList();
      if (imgs == null || imgs.size() <= 0) {
        return;
      }

      List<String> imgPath = mMedia.getFilePath();
      if (imgPath == null || imgPath.size() <= 0) {
        LPToast.normal("图片读取失败");
        return;
      }

      String path = imgPath.get(0);
      if (path == null) {
        LPToast.normal("图片读取失败");
        return;
      }

      mPresenter.sendImage(path);
    }
  }

  /**
   * EventBus handler subscribed in initData; a non-null ClearChatEvent has the presenter clear
   * this chat's history through the adapter.
   */
  public void onEventMainThread(ClearChatEvent event) {
    if (event != null) {
      mPresenter.clearChatHistory(mAdapter);
    }
  }

  private void initKeyboardHeight(int buttonCount) {
    //计算功能区高度
    if (buttonCount > 4) {
      mKeyBoard.customFuncViewHeight(0);
    } else {
      mKeyBoard.customFuncViewHeight(SizeUtils.dp2px(240));
    }
  }

}
