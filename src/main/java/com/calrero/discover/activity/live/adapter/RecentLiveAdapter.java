/*
 * Binds live cards into two-column cells whose width is computed from the screen. Cards flagged
 * fake keep their cell but hide their tip, image and title, which keeps the grid aligned. The live
 * title color follows the theme config only when it is present and active.
 */
package com.calrero.discover.activity.live.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.discover.R;
import com.calrero.discover.activity.live.widget.DiscoverLiveTipView;
import com.calrero.live.widget.square.hotviews.DiscoverLiveThemeConfig;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class RecentLiveAdapter<LiveCardDtoBean> extends BaseQuickAdapter<com.calrero.discover.bean.LiveCardDtoBean, BaseViewHolder> {

    private DiscoverLiveThemeConfig mLiveThemeConfig;

    public RecentLiveAdapter(List<com.calrero.discover.bean.LiveCardDtoBean> data) {
        super(R.layout.item_discover_recent_live_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, com.calrero.discover.bean.LiveCardDtoBean item) {
        ImageView itemImage = helper.getView(R.id.item_recent_live_iv);
        RelativeLayout mContainerRl = helper.getView(R.id.rl_root);
        ViewGroup.LayoutParams lp = mContainerRl.getLayoutParams();
        int margin = SizeUtils.dp2px(16);
        // Screen width minus two 16dp side margins and a 10dp gap, halved; for example a 1080px
        // screen at density 3 gives (1080 - 96 - 30) / 2 = 477px.
        lp.width = (ScreenUtils.getScreenWidth() - margin * 2 - SizeUtils.dp2px(10)) / 2;
        mContainerRl.setLayoutParams(lp);
        DiscoverLiveTipView mTipView = helper.getView(R.id.discover_live_tip_view);
        TextView tvTitle = helper.getView(R.id.discover_recent_live_title);
        // INVISIBLE keeps the cell's space, unlike GONE, so a fake card still fills its slot.
        if(item.fake){
            mTipView.setVisibility(View.INVISIBLE);
            itemImage.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);
        }else{
            // Views are set back to VISIBLE because a recycled holder may have last shown a fake
            // card.
            mTipView.setVisibility(View.VISIBLE);
            itemImage.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            mTipView.setStatus(item);
            ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL+item.image, itemImage);
            tvTitle.setText(item.title);
        }

        //根据配置，显示直播标题颜色
        if(null != mLiveThemeConfig&&mLiveThemeConfig.isActivityFlag()){
            // Without an active config the title keeps its current color, which on a recycled
            // holder may be one set by an earlier bind.
            BaseUtils.setTextColor(tvTitle,mLiveThemeConfig.getLiveTitleColor());
        }
    }
}
