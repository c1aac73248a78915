/*
 * Binds one activity card per ActivityBean. The card root is sized from how many items the adapter
 * holds, then the title, a formatted time, the address and a logo image are filled in. Sizing
 * reads getData(), so the width a card gets depends on the whole list and not only on the item
 * being bound. The stored Context is used both for the dp-to-pixel conversion and for image
 * loading.
 */
package com.calrero.discover.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.calrero.base.bean.ActivityBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.discover.R;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DiscoverHomeActivityAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    /**
     * Used by dp2px and ImageLoader, so it must be non-null by the time convert runs.
     */
    private Context context;

    public DiscoverHomeActivityAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        List<ActivityBean> data = getData();
        if (!ListUtils.isEmpty(data)) {
            LinearLayout ll_root = (LinearLayout) helper.getView(R.id.ll_root);
            ViewGroup.LayoutParams params = ll_root.getLayoutParams();
            // A lone card stretches to MATCH_PARENT, and with two or more cards each one wraps its
            // content. The 134dp height is applied only when the root has no layout params yet;
            // existing params keep their own height.
            if (data.size() == 1) {
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(134));
                }
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                ll_root.setLayoutParams(params);
            } else {
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(134));
                }
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_root.setLayoutParams(params);
            }
            helper.setText(R.id.tv_title, TextUtils.isEmpty(item.title) ? "" : item.title);
            // item.time is read as epoch milliseconds in the device's default locale and time
            // zone; for example "0" formats as 01-01 00:00 when the zone is UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            try {
                // If item.time cannot become a Long, tv_time is cleared so a recycled holder does not
                // keep the time of the card it showed before.
                String date = sdf.format(Long.valueOf(item.time));
                helper.setText(R.id.tv_time, date);
            } catch (Exception e) {
                e.printStackTrace();
                helper.setText(R.id.tv_time, "");
            }
            helper.setText(R.id.tv_location, TextUtils.isEmpty(item.address) ? "" : item.address);
            ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
            // The image path is appended to the medium-size image domain, and the same default
            // square drawable is passed for both drawable arguments.
            ImageLoader.loadImage(context, BaseUrlConstants.IMG_DOMAIN_MIDDLE + item.img, iv_logo, R.drawable.icon_logo_default_square, R.drawable.icon_logo_default_square);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates, so 134dp at density 2.75 is
     * 368.5 and is returned as 368.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
