/*
 * Lists colleagues who can receive a job share, with avatar, name, title and a selection icon. The
 * icon comes from two flags on the item, haveSharedFlag and isSelected, and the first takes
 * precedence. Avatars load through Glide, with the default header drawable as both placeholder and
 * error image.
 */
package com.calrero.recruit.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.SharejobResult;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class ShareJobColleagueAdapter extends BaseQuickAdapter<SharejobResult.SharejobData, BaseViewHolder> {

    public ShareJobColleagueAdapter() {
        super(R.layout.recruit_activity_share_job_colleague_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharejobResult.SharejobData item) {

        CircleImageView avatar = (CircleImageView) helper.getView(R.id.user_icon);
        Glide.with(helper.itemView.getContext())
                .load(Utils.createImageUrl(item.photo)).placeholder(R.drawable.default_header_icon)
                .error(R.drawable.default_header_icon)
                .into(avatar);

        helper.setText(R.id.user_name, item.realName);
        helper.setText(R.id.user_position, item.titleName);


        ImageView selectIcon = (ImageView) helper.getView(R.id.iv_select);
        // Example: haveSharedFlag true with isSelected true gives the not-click icon. False and
        // true gives the selected icon. False and false gives the unselect icon.
        if(item.haveSharedFlag){
            selectIcon.setImageResource(R.drawable.recruit_share_job_colleague_not_click);
        }else if(item.isSelected){
            selectIcon.setImageResource(R.drawable.recruit_share_job_colleague_selected);
        }else {
            selectIcon.setImageResource(R.drawable.recruit_share_job_colleague_unselect);
        }
    }
}
