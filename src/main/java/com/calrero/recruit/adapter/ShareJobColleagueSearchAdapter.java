/*
 * Shows colleague search results with the search word highlighted in each name. Unlike
 * ShareJobColleagueAdapter, the selection icon is worked out from a separate list of selected
 * colleagues rather than from the item's own flag. setLightWord supplies the word and
 * setSelectedData supplies that list. The list is iterated on every bind of a not-yet-shared item,
 * so it has to be set before such rows are bound.
 */
package com.calrero.recruit.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.SharejobResult;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ShareJobColleagueSearchAdapter extends BaseQuickAdapter<SharejobResult.SharejobData, BaseViewHolder> {

    public void setLightWord(String name) {
        mLightWord = name;
    }

    /**
     * Word highlighted in names; the same value is passed to getHighLightText on every bind.
     */
    private String mLightWord;

    /**
     * Kept by reference, not copied, so changes the caller makes to the list show on the next
     * bind.
     */
    private List<SharejobResult.SharejobData> mSelectedList;

    public void setSelectedData(List<SharejobResult.SharejobData> selectedList) {
        mSelectedList = selectedList;
    }

    public ShareJobColleagueSearchAdapter() {
        super(R.layout.recruit_activity_share_job_colleague_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharejobResult.SharejobData item) {
        ImageView selectIcon = (ImageView) helper.getView(R.id.iv_select);
        CircleImageView avatar = (CircleImageView) helper.getView(R.id.user_icon);
        Glide.with(helper.itemView.getContext())
                .load(Utils.createImageUrl(item.photo)).placeholder(R.drawable.default_header_icon)
                .error(R.drawable.default_header_icon)
                .into(avatar);

        // A non-empty name is highlighted in #085DFF. An empty or null name sets empty text,
        // clearing whatever the recycled row showed.
        if (!TextUtils.isEmpty(item.realName)) {
            SpannableString highLightText = SpannableStringUtils.getHighLightText(mContext, item.realName, mLightWord, Color.parseColor("#085DFF"));
            helper.setText(R.id.user_name, highLightText);
        } else {
            helper.setText(R.id.user_name, "");
        }
        helper.setText(R.id.user_position, item.titleName);

        // Already shared colleagues get the not-click icon and skip the selected-list lookup
        // entirely.
        if (item.haveSharedFlag) {
            selectIcon.setImageResource(R.drawable.recruit_share_job_colleague_not_click);
        } else {
            boolean isSelected = false;
            // Membership is matched by userId, and selected entries with an empty userId never
            // match. Example: selected userIds a and b; item b gets the selected icon, item c the
            // unselect icon.
            for (SharejobResult.SharejobData selectedData: mSelectedList) {
                if (!TextUtils.isEmpty(selectedData.userId) && selectedData.userId.equals(item.userId)) {
                    isSelected = true;
                }
            }
            if (isSelected) {
                selectIcon.setImageResource(R.drawable.recruit_share_job_colleague_selected);
            } else {
                selectIcon.setImageResource(R.drawable.recruit_share_job_colleague_unselect);
            }
        }
    }
}
