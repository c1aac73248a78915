/*
 * Builds the long-press menu for a voice message and routes the chosen label to the chat activity.
 * A sender gets 删除 after a failed send, or 撤回 for a successful, revokable message inside the
 * revoke time. A receiver gets 举报 only in single chat, so a received group voice message has an
 * empty menu.
 */
package com.calrero.recruit.inter.im;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.data.RevokableConfig;
import com.calrero.recruit.bean.im.ChatPopupItem;
import com.calrero.recruit.bean.imdata.IMBaseData;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupVoiceItemLongClickListener extends BaseChatGroupItemLongClickListener{
    public ChatGroupVoiceItemLongClickListener(IChatActivity activity, IChatByCardView parent) {
        super(activity, parent);
    }

    @Override
    protected List<ChatPopupItem> getShowList(IMBaseData orignal) {
        List<ChatPopupItem> mList = new ArrayList<>();
        if (orignal.isSender()) {
            // Each branch checks the original message for null before reading its status, so a
            // sender item without one gets an empty menu.
            if(orignal.getOriginalMessageData() != null
                    && orignal.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED)
            {
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_delete,"删除"));

            }else if (orignal.getOriginalMessageData() != null
                    && orignal.getOriginalMessageData().getMsgStatus() == EMMessage.Status.SUCCESS
                    && RevokableConfig.revokable(orignal)
                    && System.currentTimeMillis()-orignal.getOriginalMessageData().getMsgTime()<RevokableConfig.revokeTime()
                    ) {
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_revoke, "撤回"));
            }

        } else {
            if (orignal.isSingleChatType())
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_report, "举报"));

        }
        return mList;
    }

    @Override
    public void onClick(String tag) {
        // Uses the model stored by the last onLongClick. 删除 passes the IMBaseData, and the other
        // actions pass its EMMessage.
        if ("撤回".equals(tag)) {
            mActivity.revokeMessage(model.getOriginalMessageData());
        } else if ("举报".equals(tag)) {
            mActivity.reportMessage(model.getOriginalMessageData());
        }else if("删除".equals(tag)){
            mActivity.deleteMessage(model);
        }
    }
}
