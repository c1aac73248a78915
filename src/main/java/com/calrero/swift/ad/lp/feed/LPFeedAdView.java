/*
 * Renders one LP feed ad in the first feed layout. It inflates that layout, and setupView fills
 * title, company, description, labels, image and ad mark from the LPFeedAdInfo. Taps are reported
 * to the manager. Padding and background calls are redirected to the inner content view and the
 * divider calls to the divider view. The view stays vertical whatever orientation is requested.
 */
package com.calrero.swift.ad.lp.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.swift.ad.R;
import com.calrero.swift.ad.base.feed.FeedAdView;
import com.calrero.swift.ad.base.view.LabelLayout;
import com.calrero.swift.ad.lp.bean.LPFeedAdInfo;
import com.calrero.swift.ad.lp.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPFeedAdView extends FeedAdView<LPFeedAdInfo> {

    private TextView titleTv;
    private ImageView iconIv;
    private TextView companyTv;
    private LabelLayout labelLayout;
    private TextView nameTv;
    private View contentView;
    private View dividerView;
    private View adMarkView;

    public LPFeedAdView(Context context) {
        super(context);
        init(context);
    }

    public LPFeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LPFeedAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Each constructor calls this after super, binding the child views that the overrides below
     * depend on.
     */
    private void init(Context context) {
        inflate(context, R.layout._ad_feed_style1_layout, this);
        contentView = findViewById(R.id._ad_content);
        dividerView = findViewById(R.id._ad_divider_line);
        titleTv = findViewById(R.id._ad_feed_title_tv);
        iconIv = findViewById(R.id._ad_feed_image);
        companyTv = findViewById(R.id._ad_feed_company_tv);
        labelLayout = findViewById(R.id._ad_feed_label_layout);
        nameTv = findViewById(R.id._ad_feed_name_tv);
        adMarkView = findViewById(R.id._ad_mark);
        // On close, the listener (set by the adapter to remove the ad) runs first, then the
        // manager is told of the dismissal. manager must already be set and be an LPFeedAdManager,
        // or the cast or the call throws.
        findViewById(R.id._ad_feed_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Exceptions from the analytics hook are swallowed so the click handling still
                    // runs.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (closeClickListener != null) closeClickListener.onCloseClick(adInfo);
                ((LPFeedAdManager) manager).onAdDismiss(adInfo);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A tap anywhere else on the item counts as an ad click for the manager.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                ((LPFeedAdManager) manager).onAdDidClick(adInfo);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Children get the first chance at focus; the item itself takes focus only when none of
        // them wants it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        super.setOrientation(VERTICAL);
    }

    @Override
    protected void setupView(LPFeedAdInfo adInfo) {
        titleTv.setText(adInfo.title);
        companyTv.setText(adInfo.customerName);
        nameTv.setText(adInfo.desc);
        labelLayout.adItem(adInfo.labels);
        Utils.loadImage(adInfo.imgUrl, iconIv, 0, null);
        // When showMark is false, the ad mark is removed from layout, not just hidden.
        if (adInfo.showMark){
            adMarkView.setVisibility(VISIBLE);
        }else {
            adMarkView.setVisibility(GONE);
        }
    }

    /**
     * The argument is ignored, so content and divider always stay stacked vertically.
     */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(VERTICAL);
    }

    @Override
    public void setBackgroundResource(int resid) {
        contentView.setBackgroundResource(resid);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        contentView.setPadding(left, top, right, bottom);
    }

    @Override
    public void showDivider(boolean show) {
        dividerView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setDividerHeight(int height) {
        // The divider's parent in the layout must be a LinearLayout, since its params are cast to
        // that type.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
        layoutParams.height = height;
        dividerView.setLayoutParams(layoutParams);
    }

    @Override
    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }
}
