/*
 * Builds the long-press menu for a resume chat message and handles its one action. getShowList
 * always returns a single forward entry, whatever the model holds, and onClick forwards the
 * underlying message through the chat activity.
 */
package com.calrero.recruit.inter.im;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.ChatActivity;
import com.calrero.recruit.bean.im.ChatPopupItem;
import com.calrero.recruit.inter.IPopupView;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

import java.util.ArrayList;
import java.util.List;

public class ResumeItemLongClickListener extends BaseItemLongClickListener {
    public ResumeItemLongClickListener(ChatActivity activity, IPopupView iPopupView) {
        super(activity, iPopupView);
    }

    @Override
    protected List<ChatPopupItem> getShowList(LPIMUIChatMessageItemModel model) {
        List<ChatPopupItem> list = new ArrayList<>();
        //分享简历给同事
        list.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_share, "转发简历给同事"));
        return list;
    }

    /**
     * The label is ignored because only one entry is ever offered, so any tap forwards the
     * inherited model's original message.
     */
    @Override
    public void onClick(String msgType) {
        /**
         * 转发简历
         */
        mChatActivity.forward(model.orignal);
    }
}
