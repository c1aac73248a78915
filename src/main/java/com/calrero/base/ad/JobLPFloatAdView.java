/*
 * Floating ad view that wraps the base float listener so each event reaches a richer listener
 * along with this view and, for clicks, the hosting activity. Close clicks are handled inside by
 * closing the ad and are not forwarded. Load success and failure run the base listener's own
 * handling before the wrapper's. The wrapper's defaults open the ad link on click and show or hide
 * the view according to the load result.
 */
package com.calrero.base.ad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPFloatAdView;

import java.lang.ref.WeakReference;

public class JobLPFloatAdView extends LPFloatAdView {
    public JobLPFloatAdView(Context context) {
        super(context);
    }

    public JobLPFloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJobFloatListener(LPFloatAdViewListener Listener, Activity activity) {
        // Weak reference: the listener outlives this call and must not pin the activity; a cleared
        // reference makes the default click a no-op.
        WeakReference<Activity> activityWeakReference=new WeakReference<>(activity);
        this.setFloatListener(new LPFloatAdListener() {
            @Override
            public void adDidClick(LPAdInfo adInfo) {
                if (Listener != null) {
                    Listener.adDidClick(getRoot(), adInfo, activityWeakReference.get());
                }
            }

            @Override
            public void onCloseClick() {
                // Closing happens here whether or not a wrapper listener was given, and the
                // wrapper receives no close event.
                closeAd();
            }

            @Override
            public void adShowDetail(LPAdInfo adInfo) {
                if (Listener != null) {
                    Listener.adShowDetail(getRoot(), adInfo);
                }
            }

            @Override
            public void adDismiss(LPAdInfo adInfo) {
                if (Listener != null) {
                    Listener.adDismiss(getRoot(), adInfo);
                }
            }

            @Override
            public void adDidLoadSuccess(LPAdInfo adInfo) {
                // super refers to the base LPFloatAdListener method, so its default runs first.
                super.adDidLoadSuccess(adInfo);
                if (Listener != null) {
                    Listener.adDidLoadSuccess(getRoot(), adInfo);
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

    public JobLPFloatAdView getRoot() {
        return this;
    }

    /**
     * Every method has a default, so subclasses override only the events they care about;
     * adDismiss and adShowDetail do nothing by default.
     */
    public static class LPFloatAdViewListener {
        public void adDismiss(JobLPFloatAdView jobLPFloatAdView, LPAdInfo adInfo) {

        }

        public void adDidClick(JobLPFloatAdView jobLPFloatAdView, LPAdInfo adInfo, Activity activity) {
            JobLPADManager.click(adInfo, activity);
        }

        public void adShowDetail(JobLPFloatAdView jobLPFloatAdView, LPAdInfo adInfo) {

        }

        public void adDidLoadSuccess(JobLPFloatAdView jobLPFloatAdView, LPAdInfo adInfo) {
            if (jobLPFloatAdView != null) {
                jobLPFloatAdView.setVisibility(View.VISIBLE);
            }
        }

        public void adDidLoadFailed(JobLPFloatAdView jobLPFloatAdView, LPAdError lpAdError) {
            if (jobLPFloatAdView != null) {
                jobLPFloatAdView.setVisibility(View.GONE);
            }
        }
    }
}
