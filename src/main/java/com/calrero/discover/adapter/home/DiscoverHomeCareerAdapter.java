/*
 * Binds career-station cards that show only an image, sizing that image from the number of items
 * in the adapter. One item fills the screen width minus 32dp, and more items get fixed 272dp
 * cards. The image URL is passed as given, with no domain prefix.
 */
package com.calrero.discover.adapter.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.calrero.base.bean.CareerStationBean;
import com.calrero.base.utils.ImageLoader;
import com.calrero.commtool.ScreenUtils;
import com.calrero.discover.R;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class DiscoverHomeCareerAdapter extends BaseQuickAdapter<CareerStationBean, BaseViewHolder> {

    private Context context;

    public DiscoverHomeCareerAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CareerStationBean item) {
        List<CareerStationBean> data = getData();
        if (!ListUtils.isEmpty(data)) {
            ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
            // The cast needs iv_logo to sit inside a LinearLayout. The 134dp height is only used
            // when the params are created here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_logo.getLayoutParams();
            if (data.size() == 1) {
                if (params == null) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(134));
                }
                // If the screen is 1080px wide at density 3, the width becomes 1080 - 96 = 984px.
                params.width = ScreenUtils.getScreenWidth() - dp2px(32);
            } else {
                if (params == null) {
                    params = new LinearLayout.LayoutParams(dp2px(272), dp2px(134));
                }
                params.width = dp2px(272);
                // The right margin is reset to 0 only in the multi-card case; the single-card
                // branch leaves it as it found it.
                params.rightMargin = 0;
            }
            iv_logo.setLayoutParams(params);
            ImageLoader.loadImage(context, item.img, iv_logo, R.drawable.icon_logo_default_big, R.drawable.icon_logo_default_big);

        }
    }

    /**
     * Truncating dp conversion, so 272dp at density 2.5 gives 680px.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
