/*
 * Shows already chosen colleagues as an avatar and a name. Each avatar is loaded with Glide from a
 * URL built by Utils.createImageUrl.
 */
package com.calrero.recruit.adapter;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.SharejobResult;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class SelectedColleagueAdapter extends BaseQuickAdapter<SharejobResult.SharejobData, BaseViewHolder> {
    public SelectedColleagueAdapter() {
        super(R.layout.recruit_activity_share_job_selected_colleague_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharejobResult.SharejobData item) {

        CircleImageView avatar = (CircleImageView) helper.getView(R.id.user_icon);
        // The default header drawable is both the placeholder while loading and the fallback on a
        // failed load. A recycled row therefore never keeps showing the previous colleague's photo
        // while the new one loads.
        Glide.with(helper.itemView.getContext())
                .load(Utils.createImageUrl(item.photo)).placeholder(R.drawable.default_header_icon)
                .error(R.drawable.default_header_icon)
                .into(avatar);


        helper.setText(R.id.user_name, item.realName);


    }
}
