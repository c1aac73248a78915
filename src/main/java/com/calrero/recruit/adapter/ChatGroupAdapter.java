/*
 * Resolves the sender profile for each group chat message from a map of IM id to user info that is
 * supplied after construction. It also removes single messages with an item-removal notification.
 * Until the map is set, every lookup yields null.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.HashMap;

/**
 * 对话群聊聊天列表适配器
 */
public class ChatGroupAdapter<T extends IMCard> extends ChatBaseAdapter<T> {

   private HashMap<String, IMUserInfo> mUserInfoHashMap;

    public ChatGroupAdapter(IChatByCardView iChatByCardView) {
        super(iChatByCardView);
    }

    @Override
    protected IMUserInfo getUserInfo(T t) {
        String senderImId = t.getSenderImId();
        // Sent messages may carry no sender id, so the current user's IM id is used in its place
        // and one's own messages can still find a profile in the map.
        if (t.getDirect() == EMMessage.Direct.SEND) {//说明是发出去的消息
            if (TextUtils.isEmpty(senderImId)) {
                senderImId = IMInfoManager.getInstance().getImId();
            }
        }
        if (mUserInfoHashMap != null) {
            return mUserInfoHashMap.get(senderImId);
        }
        return null;
    }

    public void setUserInfoHashMap(HashMap<String, IMUserInfo> userInfoHashMap) {
        this.mUserInfoHashMap = userInfoHashMap;
        if (mUserInfoHashMap != null) {
            // Rebinds all rows so avatars and names appear once profiles arrive; passing null only
            // clears the map, with no refresh.
            notifyDataSetChanged();
        }
    }

    @Override
    public void removeMessage(T message) {
        // indexOf matches by equals and returns the first match; a message not in the list leaves
        // the data and the view untouched.
        int position = mDatas.indexOf(message);
        if (position >= 0) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }
}
