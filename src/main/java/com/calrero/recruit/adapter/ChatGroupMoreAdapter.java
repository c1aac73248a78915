/*
 * Shows a grid of group participants with avatar and short name. An entry whose userName is "ADD"
 * is drawn as an add-member button with its name hidden.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * @desc : 群聊的adapter
 */
public class ChatGroupMoreAdapter extends BaseQuickAdapter<IMUserInfo, BaseViewHolder> {

    public ChatGroupMoreAdapter(List<IMUserInfo> data) {
        super(R.layout.item_chat_group_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMUserInfo item) {
        // userName must be non-null for every item, since equals is called on it.
        if (item.userName.equals("ADD")) {
            helper.setImageResource(R.id.iv_avatar, R.drawable.recruit_ic_add_group_user);
            helper.setVisible(R.id.tv_name, false);
        } else {
            CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ViewUtils.handleAvatar(item.userIcon, iv_avatar);
            String userName = item.userName;
            // Names longer than four characters keep only three plus "...", so "ABCDE" becomes
            // "ABC..."; a four-character name is shown whole.
            if (userName.length() > 4) {
                userName = userName.substring(0, 3) + "...";
            }
            helper.setText(R.id.tv_name, userName);
            // Visibility is restored because a recycled holder may come from the add button, which
            // hid the name.
            helper.setVisible(R.id.tv_name, true);

        }
    }


}
