/*
 * Banner ad view that adapts the base view's callbacks into a richer listener, which also receives
 * the view itself and, for clicks, the hosting activity. setJobLpBannerAdListener installs an
 * anonymous base listener that forwards each event. On load success or failure it first runs the
 * base listener's own handling, then the wrapper's. The nested listener's defaults open the
 * clicked ad's link and show or hide the view according to the load result, so callers override
 * only what they need.
 */
package com.calrero.base.ad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPBannerAdView;

import java.lang.ref.WeakReference;
import java.util.List;

public class JobLPBannerAdView extends LPBannerAdView {
    public JobLPBannerAdView(Context context) {
        super(context);
    }

    public JobLPBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJobLpBannerAdListener(JobLpBannerAdListener Listener, Activity activity) {
        // The activity is held weakly so the installed listener, which lives as long as the view,
        // does not keep it alive; if get() returns null, the default click handler skips
        // navigation.
        WeakReference<Activity> activityWeakReference=new WeakReference<>(activity);
        this.setLpBannerAdListener(new LPBannerAdView.LPBannerAdListener() {

            @Override
            public void adDidClick(LPAdInfo adInfo) {
                if (Listener != null) {
                    Listener.adDidClick(getRoot(), adInfo, activityWeakReference.get());
                }
            }

            @Override
            public void adShowDetail(LPAdInfo adInfo) {
                if (Listener != null) {
                    Listener.adShowDetail(getRoot(), adInfo);
                }
            }

            @Override
            public void adDidLoadSuccess(List<LPAdInfo> advInfos) {
                // super here is the base LPBannerAdListener's own method, so its default handling
                // runs before the wrapper's callback.
                super.adDidLoadSuccess(advInfos);
                if (Listener != null) {
                    Listener.adDidLoadSuccess(getRoot(), advInfos);
                }
            }

            @Override
            public void adDidLoadFailed(LPAdError lpAdError) {
                super.adDidLoadFailed(lpAdError);
                if (Listener != null) {
                    Listener.adDidLoadFailed(getRoot(), lpAdError);
                }
            }
        });
    }

    public JobLPBannerAdView getRoot() {
        return this;
    }

    public static class JobLpBannerAdListener {
        public void adDidClick(JobLPBannerAdView bannerAdView, LPAdInfo adInfo, Activity activity) {
            JobLPADManager.click(adInfo, activity);
        }

        public void adShowDetail(JobLPBannerAdView bannerAdView, LPAdInfo adInfo){

        }

        public void adDidLoadSuccess(JobLPBannerAdView bannerAdView, List<LPAdInfo> advInfos) {
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.VISIBLE);
            }
        }

        public void adDidLoadFailed(JobLPBannerAdView bannerAdView, LPAdError lpAdError) {
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
        }
    }
}
