/*
 * Builds the long-press menu for a voice chat message. It offers only a revoke entry, and only for
 * the user's own message that was sent successfully, is revokable and is still inside the revoke
 * window. In every other case the list is empty. onClick hands revocation to the chat activity.
 */
package com.calrero.recruit.inter.im;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.ChatActivity;
import com.calrero.recruit.bean.data.RevokableConfig;
import com.calrero.recruit.bean.im.ChatPopupItem;
import com.calrero.recruit.inter.IPopupView;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class VoiceItemLongClickListener extends BaseItemLongClickListener {
    public VoiceItemLongClickListener(ChatActivity activity, IPopupView iPopupView) {
        super(activity, iPopupView);
    }

    @Override
    protected List<ChatPopupItem> getShowList(LPIMUIChatMessageItemModel model) {
        List<ChatPopupItem> list = new ArrayList<>();
        if (model.isSender) {
            // Guards against a model without an original message before its status and time are
            // read.
            if (model.orignal != null) {
                if (model.orignal.getMsgStatus() == EMMessage.Status.SUCCESS
                        && RevokableConfig.revokable(model)
                        && (System.currentTimeMillis() - model.orignal.getMsgTime()) < RevokableConfig.revokeTime()) {
                    //撤回
                    list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_revoke, "撤回"));
                }
            }
        }
        // An empty list is returned for received messages, failed or pending sends, and messages
        // past the window.
        return list;
    }

    @Override
    public void onClick(String msgType) {
        // Revocation here goes through ChatActivity.revokeMessage rather than a local LPChat call.
        if ("撤回".equals(msgType)) {
            mChatActivity.revokeMessage(model.orignal);
        }
    }
}
