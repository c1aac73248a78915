/*
 * Renders paged live-square cards. Each row gets rounded corners, a poster loaded from the image
 * domain plus the card's image path, an animated live-status GIF, a formatted heat figure and the
 * title. The constructor passes only a layout, so items reach this adapter through the base
 * adapter's data methods.
 */
package com.calrero.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.live.R;
import com.calrero.live.bean.LiveSquareLiveCardBean;
import com.calrero.live.mvvm.viewmodel.LiveSquareViewModel;
import com.calrero.live.utils.LiveBaseUtils;
import com.calrero.live.utils.LiveImageLoader;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * 直播广场-直播列表分页 列表item适配器
 */

public class LiveListPagingAdapter extends BaseQuickAdapter<LiveSquareLiveCardBean, BaseViewHolder> {

    public LiveListPagingAdapter() {
        super(R.layout.live_layout_live_list_paging_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveSquareLiveCardBean item) {
        // Rounds the root view's corners on every bind, passing 12 as the size argument the helper
        // takes.
        LiveBaseUtils.setViewRect(
                holder.getView(R.id.cl_root_view),
                12
        );

        ImageView ivLivePoster = holder.getView(R.id.iv_live_poster);

        LiveImageLoader.loadImage(TDBaseUrlConstants.IMG_DOMAIN_NORMAL + item.getImage(), ivLivePoster);

        View layoutLiveBrief = holder.getView(R.id.layout_live_brief);
        ImageView ivLiveStatus = layoutLiveBrief.findViewById(R.id.iv_live_icon);
        // The status icon is the same live GIF for every card, whatever the card's data.
        Glide.with(ivLiveStatus)
                .asGif()
                .load(R.mipmap.ic_live_square_banner_status_live)
                .into(ivLiveStatus);

        TextView tvLiveHot = layoutLiveBrief.findViewById(R.id.tv_live_hot);
        // The view model's static formatter turns the raw hot value into display text.
        tvLiveHot.setText(LiveSquareViewModel.getFormattedLiveHot(item.getHot()));

        TextView tvLiveTitle = layoutLiveBrief.findViewById(R.id.tv_live_title);
        tvLiveTitle.setText(item.getTitle());

    }
}
