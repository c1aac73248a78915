/*
 * Binds each hot-spot ad entry in the horizontal strip to a rounded image, and logs an ad
 * impression each time a row is bound. The hosting view must call setBannerAdView before the first
 * bind, because convert calls the banner view with no null check. HotHorizontalRecycleView.setList
 * makes that call just before notifyDataSetChanged. Replacing the theme config redraws every row.
 */
package com.calrero.live.widget.square.hotviews;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.SizeUtils;
import com.calrero.live.R;
import com.calrero.swift.ad.lp.view.LPCusBannerAdView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 直播广场-直播热点区域 adapter
 */
public class HotHorizontalRecycleAdapter<LPAdInfo> extends BaseQuickAdapter<com.calrero.swift.ad.lp.bean.LPAdInfo, BaseViewHolder> {
    /**
     * Stored on each setLiveThemeConfig call; convert below does not read it.
     */
    private DiscoverLiveThemeConfig mLiveThemeConfig;//样式设置实体类
    /**
     * Wraps the caller's list without copying it, so changes to that list show after a notify.
     */
    public HotHorizontalRecycleAdapter(List<com.calrero.swift.ad.lp.bean.LPAdInfo> hotCols) {
        super(R.layout.item_live_hot__horizontal_view, hotCols);
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also sends a fresh impression log for
     * each one.
     */
    public void setLiveThemeConfig(DiscoverLiveThemeConfig themeConfig) {
        mLiveThemeConfig = themeConfig;
        notifyDataSetChanged();
    }

    public void setBannerAdView(LPCusBannerAdView lpCusBannerAdView) {
        bannerAdView = lpCusBannerAdView;
    }

    private LPCusBannerAdView bannerAdView;

    @Override
    protected void convert(BaseViewHolder helper, com.calrero.swift.ad.lp.bean.LPAdInfo item) {
        // The adapter position is read once here for the margin choice; the impression log reads
        // it again below.
        int pos = helper.getAdapterPosition();
        ImageView imageView = helper.getView(R.id.item_live_hot_iv);
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // If the item's params have no margins, this wraps them in new MarginLayoutParams that
        // keep the width and height, so a margin can be set.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        // Only the first card gets the 16dp start gap. Every other card is reset to 0, because a
        // recycled view that once held position 0 would otherwise keep the 16dp margin.
        if (pos == 0) {
            marginLayoutParams.leftMargin = SizeUtils.dp2px(16f);
        } else {
            marginLayoutParams.leftMargin = 0;
        }
        helper.itemView.setLayoutParams(marginLayoutParams);
        // A single 6dp RoundedCorners step, applied through bitmapTransform, so the loaded bitmap
        // is clipped to rounded corners.
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(new RoundedCorners(SizeUtils.dp2px(6f)));
        // The live_holder image shows while the image loads and again if the load fails.
        Glide.with(mContext).load(item.resUrl).placeholder(R.mipmap.live_holder).error(R.mipmap.live_holder).apply(RequestOptions.bitmapTransform(multiTransformation)).into(imageView);
        // Sent on every bind, not once per item, so scrolling an item out and back in logs it
        // again.
        bannerAdView.sendAdShowLog(helper.getAdapterPosition());
    }
}
