/*
 * Binds ad entries into a horizontal strip: each cell loads the ad image from resUrl, and only the
 * first cell gets a 16dp left inset. When a theme config is present and active, a shadow image is
 * loaded over the cell. Each bind also reports an ad show to the banner view when one is set.
 * Items are typed with the fully qualified LPAdInfo bean, since the class's own type parameter of
 * the same simple name hides it.
 */
package com.calrero.discover.activity.live.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrero.base.utils.ImageLoader;
import com.calrero.commtool.SizeUtils;
import com.calrero.discover.R;
import com.calrero.live.widget.square.hotviews.DiscoverLiveThemeConfig;
import com.calrero.swift.ad.lp.view.LPCusBannerAdView;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class HotHorizontalRecycleAdapter<LPAdInfo> extends BaseQuickAdapter<com.calrero.swift.ad.lp.bean.LPAdInfo, BaseViewHolder> {

    /**
     * Theme settings; when null or inactive, no shadow is drawn.
     */
    private DiscoverLiveThemeConfig mLiveThemeConfig;
    /**
     * Receives show reports; when null, binding logs nothing.
     */
    private LPCusBannerAdView bannerAdView;

    public HotHorizontalRecycleAdapter(List<com.calrero.swift.ad.lp.bean.LPAdInfo> data) {
        super(R.layout.item_discover_live_hot__horizontal_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, com.calrero.swift.ad.lp.bean.LPAdInfo item) {

        int position = helper.getAdapterPosition();
        ImageView item_discover_hot_iv =(ImageView)helper.getView(R.id.item_discover_hot_iv);
        ImageView iv_shadow = (ImageView) helper.getView(R.id.iv_shadow);
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        // Plain layout params are wrapped in margin params so the left margin can be set either
        // way.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) lp;
        } else {
            params = new ViewGroup.MarginLayoutParams(lp);
        }
        // The else branch resets the margin to 0, since a recycled view that once held position 0
        // would otherwise keep its 16dp inset.
        if (position == 0) {
            params.leftMargin = SizeUtils.dp2px(16);
        } else {
            params.leftMargin = 0;
        }
        helper.itemView.setLayoutParams(params);
        ImageLoader.loadImage(item.resUrl,item_discover_hot_iv);

        //根据配置，显示顶部阴影
        if(null != mLiveThemeConfig&&mLiveThemeConfig.isActivityFlag()){
            ImageLoader.loadImage(mContext, TDBaseUrlConstants.IMG_DOMAIN_NORMAL+mLiveThemeConfig.getHotColumnShadowBgd(),iv_shadow,0);
        }

        //广告道显示日志上报
        if (null != bannerAdView) {
            // Reports on every bind, so a cell that scrolls out and back in is logged again.
            bannerAdView.sendAdShowLog(helper.getAdapterPosition());
        }
    }
}
