/*
 * Conversation list screen that turns EMConversation objects into ItemModel rows and keeps one
 * model per conversation in mCacheMap. Conversations arrive from the first load in initViews, from
 * paged loads, and from the add, change and delete callbacks. Each path patches or creates models
 * and then either resets the list from the cache's values or inserts a single model. Long-pressing
 * a row offers pinning and deletion, which update the conversation, the row and LPChat.
 * refreshUserInfo, convertConversationItemModel and convertTimeStampToString are hooks a subclass
 * can override to fill in user data and formatting.
 */
package com.calrero.emchat.wrapper.ui.bussinessdemo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.core.data_manager.ConversationDataCenter;
import com.calrero.emchat.wrapper.fromtd.IStatusView;
import com.calrero.emchat.wrapper.ui.imwrap.LPIMUIConversationFragment;
import com.calrero.recruit.util.imwapper.ui.model.lpemchatlist.ImageModel;
import com.calrero.emchat.wrapper.ui.model.lpemchatlist.ItemModel;
import com.calrero.emchat.wrapper.util.LPIMAlert;
import com.calrero.emchat.wrapper.util.Logger;
import com.calrero.emchat.wrapper.util.emchatlist.BaseTitleBarFunc;
import com.calrero.emchat.wrapper.widget.TitleBarView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//聊天列表
public class LPIMUIBussinessConversationFragment extends LPIMUIConversationFragment {

  /**
   * Keyed by EMConversation through equals and hashCode; the list is rebuilt from these values, so
   * a conversation missing from this map drops out of the list.
   */
  private Map<EMConversation, ItemModel> mCacheMap = new HashMap<>();

  public BaseTitleBarFunc mBaseTitleBarFunc;
  /**
   * Prevents overlapping page loads; it is set in loadMoreItemModels and cleared when the load
   * succeeds or fails.
   */
  private boolean loadingMore = false;
  private TitleBarView titleBarView;

  @Override protected void createTitleBar() {
    titleBarView = new TitleBarView(getContext());
    titleBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setCustomHeaderView(titleBarView);
    mBaseTitleBarFunc = new BaseTitleBarFunc(titleBarView);
  }

  @Override public void initViews() {
    super.initViews();
    firstLoadConversations();
  }

  /**
   * Loads the first page by passing null as the starting conversation; a failure or an empty
   * result leaves the list unchanged.
   */
  public void firstLoadConversations() {
    ConversationDataCenter.getInstance().loadConversationsDemo(null, new LPEMLoadConversationListener() {

      @Override public void onSuccess(List<EMConversation> emConversation) {
        if (emConversation != null && !emConversation.isEmpty()) {
          filterConversationToConversationItemModels(emConversation);
        }
      }

      @Override public void onFail(LPEMException exp) {

      }
    });
  }

  /**
   * Cached conversations have their models patched in place, while new ones get models created and
   * cached by transform, and only those go to refreshUserInfo. Example: with A cached and B new,
   * A's model is patched and B gets a fresh one; the list is then reset from the whole cache, not
   * just these two.
   */
  public void filterConversationToConversationItemModels(List<EMConversation> conversations) {
    List<ItemModel> needRefresh = new ArrayList<>();
    List<EMConversation> needRefreshUser = new ArrayList<>();
    for (EMConversation conversation : conversations) {
      ItemModel model = mCacheMap.get(conversation);
      if (model == null) {
        needRefreshUser.add(conversation);
      } else {
        patchConversationInfoToModel(conversation, model);
        needRefresh.add(model);
      }
    }
    if (!needRefresh.isEmpty()) {
      convertConversationItemModel(needRefresh);
    }
    if (!needRefreshUser.isEmpty()) {
      refreshUserInfo(convertConversationItemModel(transform(needRefreshUser)));
    }

    setUnsortedItemModels(mCacheMap.values());
  }

  /**
   * Removing and re-putting the entry keeps an existing model object but re-patches it, while a
   * new conversation gets a fresh model. The model is then passed to the single-model
   * insertEMConversation overload.
   */
  protected void insertEMConversation(EMConversation conversation) {
    ItemModel model = mCacheMap.remove(conversation);
    if (model == null) {
      model = new ItemModel();
    }
    patchConversationInfoToModel(conversation, model);
    List<ItemModel> list = new ArrayList<>();
    list.add(model);
    convertConversationItemModel(list);
    mCacheMap.put(conversation, model);
    refreshUserInfo(model);
    insertEMConversation(model);
  }

  public void refreshUserInfo(Collection<ItemModel> needUpdateModels) {
    for (ItemModel model : needUpdateModels) {
      refreshUserInfo(model);
    }
  }

  /**
   * Returns the list it was given; the batch path passes this return value on to refreshUserInfo.
   */
  public List<ItemModel> convertConversationItemModel(List<ItemModel> itemModels) {
    return itemModels;
  }

  //由子类实现：根据toImId获取用户资料，并设置用户姓名以及头像信息
  public void refreshUserInfo(ItemModel model) {
  }

  /**
   * Each new model is also cached, so later batches find it in mCacheMap and patch it instead of
   * creating another.
   */
  public List<ItemModel> transform(List<EMConversation> needRefreshUser) {
    List<ItemModel> needRefresh = new ArrayList<>();
    for (EMConversation conversation : needRefreshUser) {
      ItemModel model = new ItemModel();
      patchConversationInfoToModel(conversation, model);
      needRefresh.add(model);
      mCacheMap.put(conversation, model);
    }
    return needRefresh;
  }

  /**
   * Each call overwrites identifier, name, time and pin time and replaces mImageModel. The name is
   * reset to a fixed prefix plus toImId, so a name set by refreshUserInfo is overwritten on the
   * next patch.
   */
  protected void patchConversationInfoToModel(EMConversation conversation, ItemModel model) {
    model.identifier = conversation.getToImId();
    model.setAvatarDefaultImg(R.drawable.recruit_ic_im_avatar_def);
    model.mImageModel = new ImageModel();
    model.setName("对方会话ImId "+ conversation.getToImId());
    model.setTimeStamp(conversation.getTime());
    model.timeStr = convertTimeStampToString(model.getTimeStamp(), model);
    model.stickieMsgTimeStamp = conversation.getTopTime();
    model.original = conversation;
  }

  protected String convertTimeStampToString(long timeStamp, ItemModel model) {
    // Formats with the default locale's short date style.
    return SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(new Date(timeStamp));
  }

  @Override public void onItemClickList(ItemModel data, int position) {
    // Only item type 0 opens the chat screen, passing the identifier under the "toImId" extra.
    if (data.getItemType() == 0) {
      Intent intent = new Intent(getContext(), LPIMUIChatActivity.class);
      intent.putExtra("toImId", data.identifier);
      startActivity(intent);
    }
  }

  @Override public void onItemLongClickList(ItemModel data, int position) {
    if (data.getItemType() == 0) {
      final EMConversation conversation = data.original;
      if (conversation == null) {
        return;
      }
      boolean isTop = false;
      // A positive top time marks the conversation as pinned.
      if (conversation.getTopTime() > 0) {
        isTop = true;
      }
      final boolean top = isTop;
      List<String> strings = new ArrayList<>();
      strings.add(isTop ? "取消置顶" : "置顶");
      // Option 0 toggles pinning; the delete entry is added only when shouldHaveDeleteOption
      // allows it, so which equals 1 arrives only when delete was offered.
      if (shouldHaveDeleteOption(conversation, data)) {
        strings.add("删除此对话");
      }

      LPIMAlert.showListAlert(getContext(), strings.toArray(new String[strings.size()]), new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          try {
            // The AspectExecution call is wrapped so that an exception from it cannot stop the
            // chosen action.
            AspectExecution.onDialogButtonClick(dialog, which);
          } catch (Exception e) {
          }
          switch (which) {
            case 0:
              if (top) {
                // Unpinning stores 0, and pinning stores the current time, so later pins carry
                // larger values.
                conversation.setTopTime(0);
              } else {
                conversation.setTopTime(System.currentTimeMillis());
              }
              List<EMConversation> needUpdateConversations = new ArrayList<>();
              needUpdateConversations.add(conversation);
              // The model is re-patched so its stickieMsgTimeStamp matches, and the row is redrawn
              // if it is bound to a view, before the change is saved through LPChat.
              patchConversationInfoToModel(conversation, data);
              if (data.mView != null) {
                data.mView.renderOnModelChanged();
              }

              LPChat.getInstance().updateConversations(conversation.getImId(), needUpdateConversations);
              break;
            case 1:
              // The conversation leaves the cache and the list first, then it is deleted locally
              // and on the server.
              mCacheMap.remove(conversation);
              List<ItemModel> needDelete = new ArrayList<>();
              needDelete.add(data);
              deleteItemModels(needDelete);
              LPChat.getInstance().deleteConversationFromLocal(conversation.getImId(), conversation.getToImId(), true);
              LPChat.getInstance().deleteConversationFromServer(conversation.getImId(), conversation.getToImId(), null);
              break;
          }
        }
      });
    }
  }

  /**
   * Returns true here, so every long press offers delete unless a subclass overrides this.
   */
  protected boolean shouldHaveDeleteOption(EMConversation conversation, ItemModel data) {
    return true;
  }

  @Override protected IStatusView getStatusViewControl(Context context, ViewGroup content) {
    return null;
  }

  //----------------------------------------- 会话 -----------------------------------------//

  @Override protected void loadMoreItemModels() {
    Logger.log("上拉加载更多 触发 loadingMore flag is " + loadingMore);
    // Drops the trigger while a page is still loading.
    if (loadingMore) {
      return;
    }
    loadingMore = true;
    loadMoreConversations();
  }

  public void loadMoreConversations() {
    // Pages on from the last loaded conversation; both callbacks clear the flag, so a failure does
    // not block further paging.
    ConversationDataCenter.getInstance().loadConversationsDemo( ConversationDataCenter.getInstance().getLastConversation(), new LPEMLoadConversationListener() {
      @Override public void onSuccess(List<EMConversation> conversations) {
        Logger.log("上拉加载更多 结果返回 " + (conversations == null ? 0 : conversations.size()));
        if (conversations != null && !conversations.isEmpty()) {
          filterConversationToConversationItemModels(conversations);
        }
        loadingMore = false;
      }

      @Override public void onFail(LPEMException exp) {
        loadingMore = false;
      }
    });
  }

  @Override protected void currentConversationAdd(String conversationKey, List<EMConversation> conversations) {
    // A single conversation goes through insertEMConversation; more than one goes through the
    // batch path, which resets the list from the cache.
    if (conversations.size() == 1) {
      insertEMConversation(conversations.get(0));
    } else {
      filterConversationToConversationItemModels(conversations);
    }
  }

  @Override protected void currentConversationChange(String conversationKey, List<EMConversation> conversations) {
    if (conversations.size() == 1) {
      insertEMConversation(conversations.get(0));
    } else {
      filterConversationToConversationItemModels(conversations);
    }
  }

  @Override protected void currentConversationDelete(String conversationKey, List<EMConversation> conversations) {
    // Deleted conversations leave the cache, and the list is rebuilt from the ones that remain.
    for (EMConversation conversation : conversations) {
      mCacheMap.remove(conversation);
    }
    setUnsortedItemModels(mCacheMap.values());
  }
}
