/*
 * Shows colleagues a job is being shared with, as avatar, name and title. The row's delete icon is
 * registered with addOnClickListener, so its clicks are reported through the adapter instead of
 * being handled here.
 */
package com.calrero.recruit.adapter;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.SharejobResult;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class ShareJobAdapter extends BaseQuickAdapter<SharejobResult.SharejobData, BaseViewHolder> {
    public ShareJobAdapter() {
        super(R.layout.recruit_activity_share_job_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharejobResult.SharejobData item) {

        CircleImageView avatar = (CircleImageView) helper.getView(R.id.user_icon);
        // The default header drawable covers both the loading and the failed states, replacing a
        // recycled row's old photo right away.
        Glide.with(helper.itemView.getContext())
                .load(Utils.createImageUrl(item.photo)).placeholder(R.drawable.default_header_icon)
                .error(R.drawable.default_header_icon)
                .into(avatar);

        helper.setText(R.id.user_name, item.realName);
        helper.setText(R.id.user_position, item.titleName);

        // Registration happens on every bind, so each recycled row keeps its delete icon wired.
        helper.addOnClickListener(R.id.iv_delete);


    }
}
