/*
 * Binds live-room chat messages in two row types, welcome messages and user messages, and each
 * type hands the whole bean to its own custom layout to render. After rendering, the message's
 * show-limit value decides whether the row stays visible. Hidden rows are also shrunk to zero
 * size.
 */
package com.calrero.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrero.live.R;
import com.calrero.live.bean.LiveMsgBean;
import com.calrero.live.constants.LiveConstant;
import com.calrero.live.widget.im.LiveRoomUserMsgLayout;
import com.calrero.live.widget.im.LiveRoomWelcomeMsgLayout;
import com.calrero.widget.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

import calrero.live.room.LPLiveMessage;

/**
 * 直播房间消息列表适配器
 */
public class LiveRoomMsgAdapter extends BaseMultiItemQuickAdapter<LiveMsgBean, BaseViewHolder> {

    public LiveRoomMsgAdapter(List<LiveMsgBean> data) {
        super(data);
        addItemType(LiveConstant.LIVE_MSG_LIST_TYPE_ONE, R.layout.live_item_live_room_welcome_msg);
        addItemType(LiveConstant.LIVE_MSG_LIST_TYPE_TWO, R.layout.live_item_live_room_text_msg);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveMsgBean item) {
        // The item type registered in the constructor picks both the inflated layout and which
        // rendering view is looked up here. Any other type value gets no rendering.
        if (item.getItemType() == LiveConstant.LIVE_MSG_LIST_TYPE_ONE) {//欢迎消息item
            LiveRoomWelcomeMsgLayout flWelMsg = holder.getView(R.id.flWelMsg);
            flWelMsg.renderUI(item);
        } else if (item.getItemType() == LiveConstant.LIVE_MSG_LIST_TYPE_TWO) {//用户消息item
            LiveRoomUserMsgLayout flTextMsg = holder.getView(R.id.flTextMsg);
            flTextMsg.renderUI(item);
        }

        if (item != null && item.getLiveMsg() != null) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Limit 0 shows the row to everyone. Limit 1 shows it only when the message direction
            // is SEND, so only on the sender's side. Limit 2 hides it.
            if (item.getMsgShowLimit() == 0) {//消息全员可见
                holder.itemView.setVisibility(View.VISIBLE);
            } else if (item.getMsgShowLimit() == 1) {//消息仅发送者可见
                holder.itemView.setVisibility(item.getLiveMsg().getDirection() == LPLiveMessage.Direct.SEND ? View.VISIBLE : View.GONE);
            } else if (item.getMsgShowLimit() == 2) {//消息都不可见
                holder.itemView.setVisibility(View.GONE);
            }

            // Size follows visibility. Hidden rows get 0 by 0 layout params, and visible rows get
            // wrap-content height and full width. This restores a recycled holder that was
            // collapsed for an earlier hidden message.
            if (holder.itemView.getVisibility() == View.VISIBLE) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (holder.itemView.getVisibility() == View.GONE) {
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            holder.itemView.setLayoutParams(layoutParams);
        }
    }
}
