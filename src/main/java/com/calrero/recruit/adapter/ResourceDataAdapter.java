/*
 * Fills the resource data board: each cell shows an item title and an icon. The icon is loaded
 * straight from item.itemIcon, without the URL building the other adapters use.
 */
package com.calrero.recruit.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.GetHomeResourceDataBoardResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * 资源看板数据的适配器
 */
public class ResourceDataAdapter extends BaseQuickAdapter<GetHomeResourceDataBoardResult.ReportViewItemVo, BaseViewHolder> {


    public ResourceDataAdapter() {
        super(R.layout.recruit_data_board_item_view);
    }


    @Override
    protected void convert(BaseViewHolder holder, GetHomeResourceDataBoardResult.ReportViewItemVo item) {
        holder.setText(R.id.tv_data_sub_board_text, item.itemTitle);
        ImageView imageView = holder.getView(R.id.iv_data_sub_board_icon);
        // Glide is tied to the row view's context rather than an adapter-held one.
        Glide.with(holder.itemView.getContext()).load(item.itemIcon).into(imageView);
    }
}
