/*
 * Binds live modules into tiles three to a row, showing each module's icon, its name and its live
 * count. Tile width is the screen width minus two 16dp side margins and two 8dp gaps, divided by
 * 3, and the height is 0.46 of that width.
 */
package com.calrero.discover.activity.live.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.discover.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class WonderfulAdapter<LiveModeDtoBean> extends BaseQuickAdapter<com.calrero.discover.bean.LiveModeDtoBean, BaseViewHolder> {

    public WonderfulAdapter(List<com.calrero.discover.bean.LiveModeDtoBean> data) {
        super(R.layout.item_discover_wonderful_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, com.calrero.discover.bean.LiveModeDtoBean item) {
        RelativeLayout mContainerRl = helper.getView(R.id.discover_wonderful_item_rl);
        // This cast holds only while the item's parent RecyclerView uses a GridLayoutManager; with
        // any other layout manager it throws ClassCastException.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) mContainerRl.getLayoutParams();
        // For a 1080px screen at density 3 this is 1080 - 96 - 48 = 936, so each tile is 312px
        // wide and (int)(312 × 0.46) = 143px tall.
        int padding = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16) * 2 - SizeUtils.dp2px(8) * 2;
        lp.width = padding / 3; //总屏宽减去边距值之和/3
        lp.height = (int) (lp.width * 0.46); //通过宽高比例计算
        mContainerRl.setLayoutParams(lp);

        ImageView item_wonderful_iv = helper.getView(R.id.item_wonderful_iv);
        TextView item_wonderful_title = helper.getView(R.id.item_wonderful_title);
        TextView item_wonderful_content = helper.getView(R.id.item_wonderful_content);

        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL+item.icon, item_wonderful_iv);
        item_wonderful_title.setText(item.name);
        // The total is appended with a "场直播" suffix (number of lives), so a total of 5 shows as
        // "5场直播".
        item_wonderful_content.setText(item.total+"场直播");
    }
}
