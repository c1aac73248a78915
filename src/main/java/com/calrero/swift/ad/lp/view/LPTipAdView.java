/*
 * Fills a tip banner from LPTipAdInfo through the base class's setContent, setLeftIcon and
 * setCloseIcon hooks. setContent decides whether the ad is shown. Non-empty content sets the text,
 * colours and background and then calls showAd. Empty content reports failure with code "-1"
 * instead. The service is created lazily, bound to this view, and reused.
 */
package com.calrero.swift.ad.lp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.swift.ad.base.service.TipAdService;
import com.calrero.swift.ad.base.view.tip.TipAdListener;
import com.calrero.swift.ad.base.view.tip.TipAdView;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPTipAdInfo;
import com.calrero.swift.ad.lp.service.LPTipAdService;
import com.calrero.swift.ad.lp.util.Utils;

public class LPTipAdView extends TipAdView<LPTipAdInfo> {
    private LPTipAdListener listener;
    private LPTipAdService service;

    public LPTipAdView(Context context) {
        super(context);
    }

    public LPTipAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPTipAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LPTipAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected TipAdListener<LPTipAdInfo> getListener() {
        return listener;
    }

    @Override
    protected TipAdService<LPTipAdInfo> getService() {
        if (service == null) {
            service = new LPTipAdService(this);
        }
        return service;
    }

    public void setLPTipAdListener(LPTipAdListener adListener) {
        listener = adListener;
    }

    @Override
    protected void setContent(LPTipAdInfo lpAdInfo, TextView tvShow) {
        // TextUtils.isEmpty is true for both null and "", so missing content also takes the
        // failure branch. lpAdInfo itself must be non-null.
        if (!TextUtils.isEmpty(lpAdInfo.content)) {
            tvShow.setText(lpAdInfo.content);

            // Each colour comes from the info's field, with a literal colour string passed as the
            // second argument to Utils.parseColor.
            tvShow.setTextColor(Utils.parseColor(lpAdInfo.fontColor, "#715a4a"));
            // The background applies to this whole view rather than to the TextView.
            setBackgroundColor(Utils.parseColor(lpAdInfo.backgroundColor, "#ffebd7"));
            showAd();
        } else {
            // Failure goes through the view's own notifyDataFailed, and showAd is not called, so
            // the banner is never shown here.
            notifyDataFailed("-1", "tip内容为空");
        }

    }

    @Override
    protected void setLeftIcon(LPTipAdInfo lpAdInfo, ImageView leftIcon) {
        // GONE removes the icon from layout rather than only hiding it, so the remaining views can
        // take its space.
        if (lpAdInfo.leftIcon) {
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setCloseIcon(LPTipAdInfo lpAdInfo, ImageView closeIcon) {
        if (lpAdInfo.closeBtn) {
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.GONE);
        }
    }

    public static abstract class LPTipAdListener implements TipAdListener<LPTipAdInfo> {


        @Override
        public boolean canShowAd(LPTipAdInfo data) {
            return true;
        }

        @Override
        public void adDidLoadSuccess(LPTipAdInfo data) {
        }

        @Override
        public void adDidLoadFailed(LPAdError error) {
        }
    }
}
