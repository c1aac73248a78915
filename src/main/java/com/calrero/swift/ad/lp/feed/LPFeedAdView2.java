/*
 * Shows one LPFeedAdInfo as a vertical feed card built from a fixed layout. init finds the child
 * views and sets up two click handlers, and setupView fills in the title, customer name,
 * description, labels, image and ad mark from the info. A tap anywhere on the card goes to the
 * manager's onAdDidClick. The close button first tells the optional close listener, then calls the
 * manager's onAdDismiss. Both handlers use the adInfo and manager fields inherited from
 * FeedAdView, so they assume an ad has been bound first.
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

public class LPFeedAdView2 extends FeedAdView<LPFeedAdInfo> {

    private TextView titleTv;//广告标题
    private ImageView iconIv;//广告图
    private TextView nameTv;//广告描述
    private TextView companyTv;//客户名称
    private LabelLayout labelLayout;//广告标签
    private View adMarkView;//”广告“标签
    private View dividerView;
    private View contentView;
    private OnCloseClickListener closeClickListener;

    public LPFeedAdView2(Context context) {
        super(context);
        init(context);
    }

    public LPFeedAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LPFeedAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. The layout must be inflated into this view before the
     * findViewById lookups, or they return null. The later overrides for background, padding and
     * divider use the fields set here.
     */
    private void init(Context context) {
        inflate(context, R.layout._ad_feed_style2_layout, this);

        contentView = findViewById(R.id._ad_content);
        dividerView = findViewById(R.id._ad_divider_line);
        titleTv = findViewById(R.id._ad_feed_title_tv);
        iconIv = findViewById(R.id._ad_feed_image);
        companyTv = findViewById(R.id._ad_feed_company_tv);
        labelLayout = findViewById(R.id._ad_feed_label_layout);
        nameTv = findViewById(R.id._ad_feed_name_tv);
        adMarkView = findViewById(R.id._ad_mark);
        findViewById(R.id._ad_feed_close_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception from the analytics hook is swallowed, so the close handling below
                // still runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The listener is optional. When none is set, the dismissal still reaches the
                // manager on the next line.
                if (closeClickListener != null) {
                    closeClickListener.onCloseClick(adInfo);
                }
                ((LPFeedAdManager) manager).onAdDismiss(adInfo);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //拦截点击
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // An exception here is also swallowed, so the click is still reported to the
                    // manager.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                ((LPFeedAdManager) manager).onAdDidClick(adInfo);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Blocking focus on descendants keeps focus and clicks on the card itself.
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The super call is needed because this class overrides setOrientation.
        super.setOrientation(VERTICAL);
    }

    @Override
    protected void setupView(LPFeedAdInfo adInfo) {
        titleTv.setText(adInfo.title);
        companyTv.setText(adInfo.customerName);
        nameTv.setText(adInfo.desc);
        labelLayout.adItem(adInfo.labels);//广告标签
        Utils.loadImage(adInfo.imgUrl, iconIv, 0, null);//广告图
        // GONE hides the mark and also frees its space in the layout.
        if (adInfo.showMark) {
            adMarkView.setVisibility(VISIBLE);
        } else {
            adMarkView.setVisibility(GONE);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The requested orientation is ignored, so the card is always vertical.
        super.setOrientation(VERTICAL);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // This goes to the inner content view rather than the root, so the divider does not get
        // the background.
        contentView.setBackgroundResource(resId);
    }

    @Override
    public void setPadding(int l, int t, int r, int b) {
        // Padding is applied to the content view only, which leaves the divider at full width.
        contentView.setPadding(l, t, r, b);
    }

    @Override
    public void showDivider(boolean show) {
        dividerView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setDividerHeight(int height) {
        // The cast assumes the divider's parent is a LinearLayout. Any other parent throws a
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
        params.height = height;
        dividerView.setLayoutParams(params);
    }

    @Override
    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }

    @Override
    public void setCloseClickListener(OnCloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }
}
