/*
 * Single chat image long-press menu built on BaseItemLongClickListener. A receiver always gets 举报,
 * with no chat-type check. A sender gets 撤回 only for a successfully sent, revokable message
 * younger than the revoke time, and otherwise an empty list. Clicks call ChatActivity methods on
 * the stored message.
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

public class ImageItemLongClickListener extends BaseItemLongClickListener{
    public ImageItemLongClickListener(ChatActivity chatActivity, IPopupView parent) {
        super(chatActivity, parent);
    }

    @Override
    protected List<ChatPopupItem> getShowList(LPIMUIChatMessageItemModel orignal) {

        List<ChatPopupItem> mList = new ArrayList<>();

        //发送方，可撤回
        if (!orignal.isSender) {
            mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_report, "举报"));
        } else {
            // A null original yields 0, but the next condition also requires a non-null original,
            // so such a message never shows 撤回.
            long deltaT = orignal.orignal == null ? 0 : System.currentTimeMillis() - orignal.orignal.getMsgTime();
            if (orignal.orignal != null
                    && orignal.orignal.getMsgStatus() == EMMessage.Status.SUCCESS
                    && RevokableConfig.revokable(orignal)
                    && deltaT < RevokableConfig.revokeTime()
                    ) {
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_revoke, "撤回"));
            }
        }
        return mList;
    }

    @Override
    public void onClick(String tag) {
        if ("举报".equals(tag)) {
            // 举报 goes to ChatActivity's onAccusedProcess with the wrapped message.
            mChatActivity.onAccusedProcess(model.orignal);
        } else if ("撤回".equals(tag)) {
            mChatActivity.revokeMessage(model.orignal);
        }
    }
}
