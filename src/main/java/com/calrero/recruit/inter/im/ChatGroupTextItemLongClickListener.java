/*
 * Builds the long-press menu for a text message and routes the chosen label. A sender's items
 * depend on send status and the revoke window, with 回复 placed first once the message has been
 * sent. A receiver always gets 回复, 加常用语 and 复制, plus 举报 in single chat. onClick relies on the
 * model stored by onLongClick.
 */
package com.calrero.recruit.inter.im;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.data.RevokableConfig;
import com.calrero.recruit.bean.im.ChatPopupItem;
import com.calrero.recruit.bean.imdata.IMBaseData;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupTextItemLongClickListener extends BaseChatGroupItemLongClickListener{

    public ChatGroupTextItemLongClickListener(IChatActivity activity, IChatByCardView parent) {
        super(activity, parent);
    }

    @Override
    protected List<ChatPopupItem> getShowList(IMBaseData orignal) {
        List<ChatPopupItem> mList = new ArrayList<>();

        //发送方，可撤回和删除
        if (orignal.isSender()) {

            // The message's age against currentTimeMillis, compared with
            // RevokableConfig.revokeTime() in both SUCCESS branches.
            long deltaT = System.currentTimeMillis() - orignal.getOriginalMessageData().getMsgTime();

            // A failed send offers only 复制 and 删除. A status that is neither FAILED nor SUCCESS
            // adds nothing, which leaves the sender's menu empty.
            if(orignal.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED)
            {
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_copy,"复制"));
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_delete, "删除"));
            }else if(orignal.getOriginalMessageData().getMsgStatus() == EMMessage.Status.SUCCESS
                    && deltaT< RevokableConfig.revokeTime()
                    &&RevokableConfig.revokable(orignal)
                    ){
                // Revokable and inside the window: common phrase, copy and revoke. For example, an
                // age of 10000 with revokeTime() at 60000 takes this branch.
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_add_common,"加常用语"));
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_copy, "复制"));
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_revoke, "撤回"));
            }
            else if(orignal.getOriginalMessageData().getMsgStatus() == EMMessage.Status.SUCCESS
                    && (deltaT > RevokableConfig.revokeTime()||!RevokableConfig.revokable(orignal))
                    ){
                // Past the window, or not revokable, gives the same items without 撤回.
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_add_common,"加常用语"));
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_copy, "复制"));
            }
            //发送成功才能回复
            if(orignal.getOriginalMessageData().getMsgStatus() == EMMessage.Status.SUCCESS) {
                // Inserting at index 0 puts 回复 ahead of the items above, giving [回复, 加常用语, 复制, 撤回]
                // for a fresh revokable message.
                mList.add(0, new ChatPopupItem(R.drawable.recruit_chat_popup_item_reply, "回复"));
            }
        } else {
            // A received message always gets reply, common phrase and copy in this order; 举报
            // follows only in single chat.
            mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_reply, "回复"));
            mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_add_common, "加常用语"));
            mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_copy, "复制"));
            if (orignal.isSingleChatType())
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_report, "举报"));
        }

        return mList;
    }

    @Override
    public void onClick(String tag) {
        if ("回复".equals(tag)) {
            // 回复 hands the stored model to the parent view, which shows it as a quote.
            mParentView.showCite(model);
        } else if ("加常用语".equals(tag)) {
            // Both 加常用语 and 复制 cast content to String, so they require a text payload.
            mActivity.addCommonWords((String) model.getContent());
        } else if ("复制".equals(tag)) {
            MsgUtil.copyToClipboard((String) model.getContent());
        } else if ("删除".equals(tag)) {
            mActivity.deleteMessage(model);
        }else if ("撤回".equals(tag)) {
            mActivity.revokeMessage(model.getOriginalMessageData());
        } else if ("举报".equals(tag)) {
            mActivity.reportMessage(model.getOriginalMessageData());
        }
    }
}
