/*
 * Builds a card that inflates a banner ad slot and registers it with JobLPADManager. The card's
 * content is hidden when an ad fails to load and shown when one loads. Registration happens once,
 * from the constructor chain through initView.
 */
package com.calrero.apply.widget.business;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.calrero.apply.R;
import com.calrero.base.ad.JobLPADManager;
import com.calrero.base.ad.JobLPBannerAdView;
import com.calrero.base.widget.CardFrameLayout;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;

import java.util.List;

public class PositionDetailBannerLayout extends CardFrameLayout {
    private View mView;
    JobLPBannerAdView bannerAdView;

    public PositionDetailBannerLayout(Context context) {
        this(context, null);
    }

    public PositionDetailBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionDetailBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Because this card is the inflation root, mView is the card itself, so later visibility
        // changes show or hide the whole card.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.include_position_detail_banner, this);
        bannerAdView = mView.findViewById(R.id.banner_ad);

        // The host Activity is passed only when the context is one; any other context passes null.
        JobLPADManager.setLPBannerAdView(getContext() instanceof Activity ? (Activity) getContext() : null, bannerAdView, new JobLPBannerAdView.JobLpBannerAdListener() {
            @Override
            public void adDidLoadFailed(JobLPBannerAdView bannerAdView, LPAdError error) {
                // Calls the listener's base handling first, then changes visibility.
                super.adDidLoadFailed(bannerAdView, error);
                // GONE is used instead of INVISIBLE so the failed card takes no space in its
                // parent.
                mView.setVisibility(GONE);
            }

            @Override
            public void adDidLoadSuccess(JobLPBannerAdView bannerAdView, List<LPAdInfo> lpAdInfoList) {
                super.adDidLoadSuccess(bannerAdView, lpAdInfoList);
                // Shows the card again after a successful load, including after an earlier
                // failure.
                mView.setVisibility(VISIBLE);
            }
        });

    }
}
