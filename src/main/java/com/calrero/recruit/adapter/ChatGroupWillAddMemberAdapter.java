/*
 * Shows members picked to join a group chat as avatar and short name, and registers the delete
 * icon for child-click callbacks so the host can remove a pick.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.ChatGroupMemberInfo;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 群聊，即将加入群聊的成员
 */
public class ChatGroupWillAddMemberAdapter extends BaseQuickAdapter<ChatGroupMemberInfo, BaseViewHolder> {

    public ChatGroupWillAddMemberAdapter(List<ChatGroupMemberInfo> data) {
        super(R.layout.item_chatgroup_will_add_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupMemberInfo item) {
        CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
        ViewUtils.handleAvatar(item.userPhoto,iv_avatar);
        String userName = item.userName;
        // Above four characters only three remain plus "...", so a five-character name shows three
        // characters and the ellipsis.
        if (userName.length() > 4) {
            userName = userName.substring(0, 3) + "...";
        }
        helper.setText(R.id.tv_name,userName);
        // Clicks on the delete icon go to the adapter's child-click listener rather than the item
        // click.
        helper.addOnClickListener(R.id.iv_del);

    }
}
