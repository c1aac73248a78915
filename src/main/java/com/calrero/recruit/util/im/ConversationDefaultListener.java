/*
 * Routes IM events for the logged-in account to app managers. Group membership changes refresh
 * cached group info, new messages go to a notification helper, and pass-through command messages
 * go to a command manager. loginSuccess must be called to register this object with LPChat under
 * an IM id; logout removes it from that same id.
 */
package com.calrero.recruit.util.im;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.util.NotifyHelper;
import com.calrero.recruit.util.manager.CMDMsgManager;
import com.calrero.recruit.util.manager.ChatGroupInfoManager;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMGroupListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.List;

public class ConversationDefaultListener implements LPEMGroupListener, LPReceiveEMMessageListener {
    private final NotifyHelper mNotifyHelper = new NotifyHelper();
    /**
     * Id used at registration, kept so logout removes the listeners from that same id; it is null
     * when nothing is registered.
     */
    private String mImId;

    @Override
    public void onMembersAdd(String currentGroupId, String s1, List<String> list) {
        ChatGroupInfoManager.updateChatGroupInfo(currentGroupId, s1, null);
    }

    @Override
    public void onMembersDelete(String currentGroupId, String s1, List<String> groups) {
        // A null member list changes nothing.
        if (groups == null) return;
        for (String group : groups) {
            // The refresh runs once per removed member other than the current user, so removing
            // only the current user triggers no refresh.
            if (group != null && !group.equals(IMInfoManager.getInstance().getImId())) {
                ChatGroupInfoManager.updateChatGroupInfo(currentGroupId, s1, null);
            }
        }
    }

    @Override
    public void onMessageReceive(String s, EMMessage emMessage) {
        mNotifyHelper.onNewMessage(emMessage);
    }

    @Override
    public void onCMDMessageReceive(String s, EMMessage emMessage) {
        //只处理同个账户的透传消息
        if (s != null && s.equals(IMInfoManager.getInstance().getImId())) {
            CMDMsgManager.getInstance().receiveCMDMsg(emMessage);
        }
    }

    @Override
    public void onReceiveOfflineMessage(String s, List<EMMessage> list) {

    }

    public void loginSuccess(String imId) {
        mImId = imId;
        LPChat.getInstance().addGroupListener(imId, this);
        LPChat.getInstance().addLPReceiveMessageListener(imId, this);
    }


    public void logout() {
        // Calling logout without a prior login, or a second time, does nothing.
        if (mImId != null) {
            LPChat.getInstance().removeGroupListener(mImId, this);
            LPChat.getInstance().removeLPReceiveMessageListener(mImId, this);
            mImId = null;
        }
    }
}
