/*
 * Singleton that pages the current user's conversation list in three stages: pinned conversations
 * (those with a top time), then unpinned ones from the local store, then the server while fewer
 * than 30 have been gathered. Each stage asks for 30 items and uses the last item of the previous
 * page as its cursor, held in lastTopConversation and lastConversation. tempConversations gathers
 * the results of every stage within one load, so the listener gets a single merged list. Because
 * it is a HashSet, order is lost and callers can sort with getComparator. A failing stage moves on
 * to the next, and every path ends in listener.onSuccess.
 */
package com.calrero.emchat.wrapper.core.data_manager;

import com.calrero.emchat.wrapper.core.LPIMUIManager;
import com.calrero.emchat.wrapper.ui.model.lpemchatlist.ItemModel;
import com.calrero.emchat.wrapper.util.emchatlist.SortUtilForList;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息列表会话获取
 */
public class ConversationDataCenter{

    private HashSet<EMConversation> tempConversations = new HashSet<>();
    private EMConversation lastConversation;//最后一条消息
    private EMConversation lastTopConversation;//最后一条置顶消息
    private Set<ItemModel> mConversationSet = new HashSet<>();
    private static volatile ConversationDataCenter sInstance;
    /**
     * Built on the first getComparator call and reused afterwards.
     */
    private Comparator<Object> mComparator;

    private ConversationDataCenter(){

    }

    /**
     * 获取EMConversation 的排序comparator
     */
    public Comparator<Object> getComparator(){
        if (mComparator == null) {
            SortUtilForList comparator = new SortUtilForList();
            comparator.setRule(true);
            mComparator = comparator;
        }
        return mComparator;
    }

    /**
     * Uses double-checked locking: the volatile field lets later calls skip the lock, and the
     * second null check inside the lock stops two racing threads from each creating an instance.
     */
    public static ConversationDataCenter getInstance() {
        if (null == sInstance) {
            synchronized (ConversationDataCenter.class) {
                if (null == sInstance) {
                    sInstance = new ConversationDataCenter();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取会话列表（包含头部会话，包含网络和数据库）
     * @param lastConversation 如果传入则从该消息之后分页，否则从头分页
     */
    public void loadConversationsDemo(EMConversation lastConversation, LPEMLoadConversationListener listener){
        // A null cursor restarts paging from the first pinned conversation. lastConversation is
        // not reset here; it is set to null only once the pinned stage comes back short.
        if (lastConversation == null) {
            this.lastTopConversation = null;
            loadConversationsDemo(listener);
            return;
        }
        // A cursor with a positive top time was pinned, so paging resumes in the pinned stage.
        // Otherwise the pinned stage is over and only unpinned local pages, then server pages, are
        // read.
        if (lastConversation.getTopTime() > 0) {
            this.lastTopConversation = lastConversation;
            loadConversationsDemo(listener);
        } else {
            this.lastConversation = lastConversation;
            loadConversationsNoTopDemo(listener);
        }
    }

    /**
     * 获取会话列表（包含头部会话，数据库，分页）
     */
    public void loadConversationsDemo(final LPEMLoadConversationListener  listener) {
        LPChat.getInstance().loadConversationsHasTopTime(LPIMUIManager.getInstance().getImId(), lastTopConversation, 30,
                new LPEMLoadConversationListener() {
                    @Override
                    public void onSuccess(List<EMConversation> conversations) {
                        if (conversations != null && !conversations.isEmpty()) {
                            lastTopConversation = conversations.get(conversations.size() - 1);
                            tempConversations.addAll(conversations);
                        }

                        // Fewer than 30 pinned results ends the pinned stage. The unpinned cursor
                        // is reset so the local unpinned query starts from the top, and the pinned
                        // page stays buffered for the merged result.
                        if (conversations == null
                                || conversations.isEmpty()
                                || conversations.size() < 30) {
                            lastConversation = null;
                            loadConversationsNoTopDemo(listener);
                        } else {
                            // A full pinned page is delivered on its own, and its last item
                            // becomes the cursor for the next load.
                            ArrayList<EMConversation> result = new ArrayList<>(tempConversations);
                            listener.onSuccess(result);
                            tempConversations.clear();
                        }
                    }

                    @Override
                    public void onFail(LPEMException exception) {
                        // A pinned-stage failure falls through to the unpinned stage without
                        // resetting lastConversation.
                        loadConversationsNoTopDemo(listener);
                    }
                });
    }

    private void loadConversationsNoTopDemo(final LPEMLoadConversationListener listener) {
        LPChat.getInstance().loadConversationsNoTopTime(LPIMUIManager.getInstance().getImId(), lastConversation, 30,
                new LPEMLoadConversationListener() {
                    @Override
                    public void onSuccess(List<EMConversation> conversations) {
                        if (conversations != null && !conversations.isEmpty()) {
                            lastConversation = conversations.get(conversations.size() - 1);
                            tempConversations.addAll(conversations);
                        }

                        if (conversations == null
                                || conversations.isEmpty()
                                || conversations.size() < 30){
                            // needLoadConversationFromNet counts the whole buffer, pinned items
                            // included, so 10 pinned plus 15 unpinned make 25, which is below 30
                            // and triggers a server request.
                            if (needLoadConversationFromNet()) {
                                loadConversationsFromNetDemo(listener);
                            } else {
                                ArrayList<EMConversation> result = new ArrayList<>(tempConversations);
                                listener.onSuccess(result);
                                tempConversations.clear();
                            }
                        } else {
                            ArrayList<EMConversation> result = new ArrayList<>(tempConversations);
                            listener.onSuccess(result);
                            tempConversations.clear();
                        }
                    }

                    @Override
                    public void onFail(LPEMException exception) {
                        if (needLoadConversationFromNet()) {
                            loadConversationsFromNetDemo(listener);
                        } else {
                            ArrayList<EMConversation> result = new ArrayList<>(tempConversations);
                            listener.onSuccess(result);
                            tempConversations.clear();
                        }
                    }
                });
    }

    public void loadConversationsFromNetDemo(final LPEMLoadConversationListener listener){
        // The server cursor comes from getLastConversation, which chooses between the pinned and
        // unpinned cursors.
        LPChat.getInstance().loadConversationsFromServer(LPIMUIManager.getInstance().getImId(), getLastConversation(),  30, new LPEMLoadConversationListener() {
            @Override
            public void onSuccess(List<EMConversation> conversations) {
                if (conversations != null && !conversations.isEmpty()) {
                    // Server results advance the unpinned cursor, so the next unpinned or server
                    // request continues after them.
                    lastConversation = conversations.get(conversations.size() - 1);
                    tempConversations.addAll(conversations);
                }

                ArrayList<EMConversation> result = new ArrayList<>(tempConversations);
                listener.onSuccess(result);
                tempConversations.clear();
            }

            @Override
            public void onFail(LPEMException exception) {
                ArrayList<EMConversation> result = new ArrayList<>(tempConversations);
                listener.onSuccess(result);
                tempConversations.clear();
            }
        });
    }

    private boolean needLoadConversationFromNet(){
        // Counts every conversation buffered in this load across all stages, not only the last
        // page.
        return tempConversations == null || tempConversations.size() < 30;
    }

    /**
     * With both cursors set, returns the one with the smaller getTime: times 500 and 800 give the
     * one at 500, and equal times give lastConversation. If only one is set it is returned, and if
     * both are null the result is null.
     */
    public final EMConversation getLastConversation() {
        if (lastTopConversation == null) {
            return lastConversation;
        } else if (lastConversation == null) {
            return lastTopConversation;
        } else {
            if(lastTopConversation.getTime() < lastConversation.getTime()) {
                return lastTopConversation;
            } else {
                return lastConversation;
            }
        }
    }


}
