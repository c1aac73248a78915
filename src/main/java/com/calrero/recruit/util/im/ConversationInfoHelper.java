/*
 * Fetches display info for IM conversations from the server and writes it onto the matching
 * EMConversation objects. loadInfo splits conversations into single chats and groups, builds a map
 * keyed by opposite IM id, and sends one request per kind. updateSingles and updateGroups use that
 * map to match the reply back to conversations, push the changed ones to LPChat in one batch, and
 * then fill empty names with a placeholder. Each request calls the optional LoadListener once,
 * whether it succeeds, fails or finds no network. A caller whose list needs both kinds therefore
 * gets loadComplete twice.
 */
package com.calrero.recruit.util.im;

import android.text.TextUtils;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.ConversationExt;
import com.calrero.recruit.bean.im.ChatGroupInfo;
import com.calrero.recruit.net.param.ChatGroupInfoParam;
import com.calrero.recruit.net.param.ImGetUserInfoParam;
import com.calrero.recruit.net.result.ChatGroupResult;
import com.calrero.recruit.net.result.IMBindResult;
import com.calrero.recruit.util.manager.ChatGroupInfoManager;
import com.calrero.recruit.util.manager.ConversationManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConversationInfoHelper {
    /**
     * Same as the two-argument form, without a listener.
     */
    public static void loadInfo(List<IBaseConversationInfo> originalConversations){
        loadInfo(originalConversations, null);
    }

    public static void loadInfo(List<IBaseConversationInfo> originalConversations, LoadListener loadListener) {
        // A null or empty list returns at once and the listener is not called.
        if(originalConversations == null || originalConversations.size() == 0) return;
        List<String> singles = new ArrayList<>();
        List<String> groups = new ArrayList<>();
        HashMap<String, EMConversation> conversationMap = new HashMap<>();
        for(IBaseConversationInfo iBaseConversationInfo: originalConversations){
            // Only conversations whose isValid() is false are requested; any chat type other than
            // SINGLE goes to the group list.
            if(iBaseConversationInfo.getChatType() == ChatType.SINGLE && !iBaseConversationInfo.isValid()){
                singles.add(iBaseConversationInfo.oppositeImId());
            }else if(!iBaseConversationInfo.isValid()){
                groups.add(iBaseConversationInfo.oppositeImId());
            }
            // Every conversation, valid or not, goes into the map; if two share an opposite id,
            // the later one wins.
            conversationMap.put(iBaseConversationInfo.oppositeImId(), iBaseConversationInfo.original());
        }
        if(singles.size() > 0){
            updateSingles(singles, conversationMap, loadListener);
        }
        if(groups.size() > 0){
            updateGroups(groups, conversationMap, loadListener);
        }
        // When nothing needs loading, the listener is called synchronously. For example, a list of
        // three valid conversations gives one immediate loadComplete and sends no request.
        if(groups.size() == 0 && singles.size() == 0 && loadListener != null){
            loadListener.loadComplete();
        }
    }

    /**
     * Loads one conversation whatever its isValid() result: GROUP uses the group request, and any
     * other type uses the single-user request.
     */
    public static void loadInfo(IBaseConversationInfo iBaseConversationInfo, LoadListener loadListener){
        List<String> list = new ArrayList<>();
        list.add(iBaseConversationInfo.oppositeImId());
        HashMap<String, EMConversation> conversationMap = new HashMap<>();
        conversationMap.put(iBaseConversationInfo.oppositeImId(), iBaseConversationInfo.original());
        if(iBaseConversationInfo.getChatType() == ChatType.GROUP){
            updateGroups(list, conversationMap, loadListener);
        }else{
            updateSingles(list, conversationMap, loadListener);
        }
    }

    private static void updateGroups(List<String> groups, HashMap<String, EMConversation> conversationHashMap, LoadListener loadListener){
        // All group ids go out in one request, and the reply carries member info per group.
        new ENet<ChatGroupResult>(RecruitApplication.getContext()).url("/api/com.calrero.im.group.get-members-info").param(new ChatGroupInfoParam(groups))
                .doRequest(new INet.RequestCallBack<ChatGroupResult>() {
                    @Override
                    public void onSuccess(ChatGroupResult data) {
                        List<EMConversation> waitToUpdate = new ArrayList<>();
                        List<ChatGroupInfo> groupMemberInfos = data.data.groupMemberInfos;
                        if(groupMemberInfos != null && groupMemberInfos.size() > 0){
                            for(ChatGroupInfo info : groupMemberInfos){
                                // Reply entries are matched by groupId, and groups with no
                                // conversation in the map are skipped.
                                EMConversation originalConversation = conversationHashMap.get(info.groupId);
                                if(originalConversation != null){
                                    ChatGroupInfoManager.setConversationInfo(originalConversation, info);
                                    waitToUpdate.add(originalConversation);
                                }
                            }
                            // When no returned group matched, nothing is batch-updated, but the
                            // listener is still called.
                            if(waitToUpdate.size() > 0){
                                // 批量处理对话列表
                                LPChat.getInstance().updateConversations(IMInfoManager.getInstance().getImId(), waitToUpdate);
                                // 名称为空的会话设为“未知”
                                for(EMConversation emConversation : waitToUpdate){
                                    // Info is read back from each conversation after the batch
                                    // call; only a non-null info with an empty groupName gets the
                                    // placeholder and is written again.
                                    ChatGroupInfo fromConversation = ChatGroupInfoManager.getInfoByConversation(emConversation);
                                    if(fromConversation != null && TextUtils.isEmpty(fromConversation.groupName)){
                                        fromConversation.groupName = "未知";
                                        ChatGroupInfoManager.setConversationInfo(emConversation, fromConversation);
                                    }
                                }
                            }
                        }
                        if(loadListener != null){
                            loadListener.loadComplete();
                        }
                    }

                    @Override
                    public void onFail(ChatGroupResult t) {
                        // The superclass failure handling runs before the listener is told the
                        // load is over.
                        super.onFail(t);
                        if(loadListener != null){
                            loadListener.loadComplete();
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        super.noNet(errorProxy);
                        // Losing the network still ends the load for the caller.
                        if(loadListener != null){
                            loadListener.loadComplete();
                        }
                    }
                });
    }


    private static void updateSingles(List<String> singles, HashMap<String, EMConversation> conversationHashMap, LoadListener loadListener){
        // All single-chat ids go out in one request.
        new ENet<IMBindResult>(RecruitApplication.getContext()).url("/api/com.calrero.im.crecruit.chat.get-userinfos").setOpenRepeat(false)
               .param(new ImGetUserInfoParam(singles)).doRequest(new INet.RequestCallBack<IMBindResult>() {
                   @Override
                   public void onSuccess(IMBindResult data) {
                       List<IMBindResult.ImcharBindForm> users = data.data.users;
                       // A null user list is taken as empty, so the listener is still called.
                       if(users == null) users = new ArrayList<>();
                       List<EMConversation> waitToUpdate = new ArrayList<>();
                       for (IMBindResult.ImcharBindForm user : users) {
                           // Local user info is updated for every returned user, even one with no
                           // matching conversation.
                           ConversationManager.updateLocalUserInfo(user);

                           ConversationExt ext = new ConversationExt(user);
                           // The user's imId is looked up among the opposite-id keys built by
                           // loadInfo.
                           EMConversation originalConversation = conversationHashMap.get(user.imId);
                           if(originalConversation != null){
                               ConversationExt.updateConversationExt(ext, originalConversation);
                               waitToUpdate.add(originalConversation);
                           }
                       }
                       if(waitToUpdate.size() > 0){
                           // 批量处理对话列表
                           LPChat.getInstance().updateConversations(IMInfoManager.getInstance().getImId(), waitToUpdate);
                           // 名称为空的会话设为“未知”
                           for(EMConversation emConversation : waitToUpdate){
                               ConversationExt fromConversation = ConversationExt.fromConversation(emConversation);
                               // Only a readable extension with an empty opposite user name is
                               // given the placeholder and written back.
                               if(fromConversation != null && TextUtils.isEmpty(fromConversation.getOppositeUserName())){
                                   fromConversation.setOppositeUserName("未知");
                                   ConversationExt.updateConversationExt(fromConversation, emConversation);
                               }
                           }
                       }
                       if(loadListener != null){
                           loadListener.loadComplete();
                       }
                   }

                   @Override
                   public void onFail(IMBindResult t) {
                       // Failure still completes the load, after the superclass handling.
                       super.onFail(t);
                       if(loadListener != null){
                           loadListener.loadComplete();
                       }
                   }

                   @Override
                   public void noNet(HttpErrorProxy errorProxy) {
                       super.noNet(errorProxy);
                       if(loadListener != null){
                           loadListener.loadComplete();
                       }
                   }
               });
    }


    /**
     * Completion callback with no result data; it runs once per request sent, or once at once when
     * loadInfo finds nothing to fetch.
     */
    public interface LoadListener{
        void loadComplete();
    }
}
