/*
 * Lists group chat members with avatar, a possibly shortened name, title and a selection icon. The
 * icon depends on two id sets and a member cap passed in. The sets must be given through
 * setGroupIdsAndSelectIdsSet before any row is bound, since convert reads them directly. A search
 * keyword, when set, highlights matching text in names.
 */
package com.calrero.recruit.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.ChatGroupMemberInfo;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.HashSet;
import java.util.List;

/**
 * 展示所有群聊成员
 *
 */

public class ChatGroupAllMembersAdapter extends BaseQuickAdapter<ChatGroupMemberInfo, BaseViewHolder> {
    /**
     * Ids already in the group and ids the user has picked, keyed by IM id; the caller keeps these
     * sets and can change them and call the setter again to refresh.
     */
    private HashSet<String> mGroupIdsSet, mSelectIdsSet;
    private int mMaxSelectNum;
    private String mSearchKeyWord;

    public ChatGroupAllMembersAdapter(List<ChatGroupMemberInfo> data, int maxSelectNum) {
        super(R.layout.item_chat_group_all_member, data);
        mMaxSelectNum = maxSelectNum;

    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupMemberInfo item) {
        CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
        ViewUtils.handleAvatar(item.userPhoto, iv_avatar);
        String userName = item.userName;
        // Names over ten characters keep their first ten plus "...", so a 12-character name shows
        // 10 characters and the ellipsis; highlighting then runs on the shortened text.
        if (userName.length() > 10) {
            userName = userName.substring(0, 10) + "...";
        }
        if (TextUtils.isEmpty(mSearchKeyWord)) {
            helper.setText(R.id.tv_name, userName);
        } else {
            helper.setText(R.id.tv_name, SpannableStringUtils.getHighLightText(mContext, userName, mSearchKeyWord, Color.parseColor("#085DFF")));
        }
        helper.setText(R.id.tv_title, item.userTitle);

        ImageView iv_select = helper.getView(R.id.iv_select);
        // Order matters: an existing member always shows the default icon, even if its id is also
        // in the selection set.
        if (mGroupIdsSet.contains(item.imId)) {
            iv_select.setImageResource(R.drawable.recruit_ic_member_default);
        } else if (mSelectIdsSet.contains(item.imId)) {
            iv_select.setImageResource(R.drawable.recruit_ic_member_seleted);
        } else {
            // A member can still be picked only while existing plus selected counts stay below the
            // cap; with a cap of 9, 5 members and 4 picks, 9 is not below 9, so the unclickable
            // icon shows.
            if (mSelectIdsSet.size() + mGroupIdsSet.size() < mMaxSelectNum) {
                iv_select.setImageResource(R.drawable.recruit_ic_member_unselected);
            } else {
                iv_select.setImageResource(R.drawable.recruit_ic_member_unclick);
            }
        }
    }


    public void setGroupIdsAndSelectIdsSet(HashSet<String> groupIdsSet, HashSet<String> selectIdsSet) {
        this.mGroupIdsSet = groupIdsSet;
        this.mSelectIdsSet = selectIdsSet;
        notifyDataSetChanged();
    }


    public void setSearchKeyWord(String searchKeyWord) {
        // No refresh is triggered here; the caller must notify or reset the data for the highlight
        // to change.
        this.mSearchKeyWord = searchKeyWord;
    }
}
