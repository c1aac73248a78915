/*
 * Home card with the shared title hidden and an ad banner in its place. adBannerView stays null
 * until initChildView runs, so setRadio can only be called after that, when it forwards its value
 * to the banner's resetHeight.
 */
package com.calrero.discover.widget.home;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.discover.R;
import com.calrero.widget.cycleviewpager.impl.ADBannerView;

public class DiscoverHomeADView extends DiscoverHomeBaseView<Object> {
    private ADBannerView adBannerView;

    public DiscoverHomeADView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverHomeADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int onChildViewLayoutId() {
        return R.layout.discover_view_home_ad;
    }

    @Override
    protected void initChildView() {
        hideTitleView();
        adBannerView = findViewById(R.id.ad_banner);
    }

    public void setRadio(int radio) {
        adBannerView.resetHeight(radio);
    }
}
