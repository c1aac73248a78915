/*
 * Builds the long-press menu for an image message and sends the chosen label to the chat activity.
 * A sender sees 删除 after a failed send, or 撤回 while a sent message is revokable and inside the
 * revoke time. A receiver sees 举报 only in single chat. Labels must match exactly between
 * getShowList and onClick, because dispatch compares the text.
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

public class ChatGroupImageItemLongClickListener extends BaseChatGroupItemLongClickListener{
    public ChatGroupImageItemLongClickListener(IChatActivity activity, IChatByCardView parent) {
        super(activity, parent);
    }

    @Override
    protected List<ChatPopupItem> getShowList(IMBaseData orignal) {
        List<ChatPopupItem> mList = new ArrayList<>();

        //发送方，可撤回
        if (orignal.isSender()) {
            // This is the message's age against currentTimeMillis. With no original message it
            // falls back to 0, but the revoke branch also requires the message to be non-null.
            long deltaT = orignal.getOriginalMessageData() == null ? 0 : System.currentTimeMillis() - orignal.getOriginalMessageData().getMsgTime();

            if(orignal.getOriginalMessageData() != null
                    && orignal.getOriginalMessageData().getMsgStatus()== EMMessage.Status.FAILED)
            {
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_delete, "删除"));
            }
            else if (orignal.getOriginalMessageData() != null
                    && orignal.getOriginalMessageData().getMsgStatus() == EMMessage.Status.SUCCESS
                    && RevokableConfig.revokable(orignal)
                    && deltaT < RevokableConfig.revokeTime()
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
        // 撤回 and 举报 act on the wrapped EMMessage, while 删除 passes the whole IMBaseData.
        if ("撤回".equals(tag)) {
            mActivity.revokeMessage(model.getOriginalMessageData());
        } else if ("举报".equals(tag)) {
            mActivity.reportMessage(model.getOriginalMessageData());
        } else if ("删除".equals(tag)) {
            mActivity.deleteMessage(model);
        }
    }
}
