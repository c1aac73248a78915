/*
 * Builds the long-press menu for a text chat message and runs the action the user picks.
 * getShowList chooses entries from whether the current user sent the message, its delivery status
 * and whether it is still inside the revoke window. onClick then matches the tapped label against
 * the same literal strings and acts on the inherited model: quoting, saving as a common phrase,
 * copying, reporting, deleting, or revoking through LPChat while a loading dialog is shown.
 */
package com.calrero.recruit.inter.im;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.ChatActivity;
import com.calrero.recruit.bean.data.RevokableConfig;
import com.calrero.recruit.bean.im.ChatPopupItem;
import com.calrero.recruit.inter.IPopupView;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class TextItemLongClickListener extends BaseItemLongClickListener {
    public TextItemLongClickListener(ChatActivity activity, IPopupView iPopupView) {
        super(activity, iPopupView);
    }

    @Override
    protected List<ChatPopupItem> getShowList(LPIMUIChatMessageItemModel model) {
        List<ChatPopupItem> list = new ArrayList<>();
        // Own messages get status-dependent entries. Messages from the other side always get
        // quote, add-phrase, copy and report, in that order.
        if (model.isSender) {
            // A failed send offers delete instead of revoke and never gets a quote entry, because
            // quote is added further down only for SUCCESS.
            if (model.orignal.getMsgStatus() == EMMessage.Status.FAILED) {
                //添加常用语
                list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_add_common, "添加常用语"));
                //复制
                list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_copy, "复制"));
                //删除
                list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_copy, "删除"));
            } else
                //消息发送成功并能撤回
                if (model.orignal.getMsgStatus() == EMMessage.Status.SUCCESS
                        && (System.currentTimeMillis() - model.orignal.getMsgTime()) < RevokableConfig.revokeTime()
                        && RevokableConfig.revokable(model)) {
                    //添加常用语
                    list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_add_common, "添加常用语"));
                    //复制
                    list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_copy, "复制"));
                    //撤回
                    list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_copy, "撤回"));
                } else {
                    //添加常用语
                    list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_add_common, "添加常用语"));
                    //复制
                    list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_copy, "复制"));
                }
            //引用
            if (model.orignal.getMsgStatus() == EMMessage.Status.SUCCESS) {
                list.add(0, new ChatPopupItem(R.drawable.recruit_chat_popup_item_reply, "引用"));
            }
        } else {
            //引用
            list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_reply, "引用"));
            //添加常用语
            list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_add_common, "添加常用语"));
            //复制
            list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_copy, "复制"));
            //举报
            list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_report, "举报"));
        }

        return list;
    }

    @Override
    public void onClick(String msgType) {
        // Dispatch compares the label text, so each string here must stay identical to the one
        // used in getShowList, or the tap does nothing.
        if ("引用".equals(msgType)) {
            mChatActivity.useThis(model);
        } else if ("添加常用语".equals(msgType)) {
            mChatActivity.addCommonWords(model.text);
        } else if ("复制".equals(msgType)) {
            MsgUtil.copyToClipboard(model.text);
        } else if ("举报".equals(msgType)) {
            mChatActivity.onAccusedProcess(model.orignal);
        } else if ("删除".equals(msgType)) {
            mChatActivity.deleteItemModel(model);
        } else if ("撤回".equals(msgType)) {
            revoke(model.orignal);
        }
    }

    /**
     * Revokes via LPChat using the sender's IM id, the recipient's IM id and the message id. The
     * loading dialog is removed in both callbacks, so it cannot be left on screen whichever way
     * the call ends.
     */
    private void revoke(EMMessage message) {
        Loading.getInstance().loading(mChatActivity, "撤回中...");
        LPChat.getInstance().revokeMessage(message.getImId(), message.getToImId(), message.getMsgId(), new LPEMCommonCallback() {
            @Override
            public void onSuccess() {
                // Success only dismisses the dialog; nothing in this method changes the list
                // entry.
                Loading.getInstance().remove();
            }

            @Override
            public void onFailed(LPEMException error) {
                Loading.getInstance().remove();
                // On failure the user sees a short toast after the dialog closes; the error
                // details are not shown.
                LPToast.normal("撤回失败");
            }
        });
    }
}
