/*
 * Tip ad view that turns the base tip callbacks into calls on a richer listener, passing this view
 * and, for clicks, the hosting activity held weakly. All five events are forwarded when a listener
 * is set, and load success and failure first run the base listener's default handling. The
 * listener's defaults route clicks through the shared link opener, show the view on load success
 * and hide it on failure.
 */
package com.calrero.base.ad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPTipAdInfo;
import com.calrero.swift.ad.lp.view.LPTipAdView;

import java.lang.ref.WeakReference;

public class JobLPTipAdView extends LPTipAdView {
    public JobLPTipAdView(Context context) {
        super(context);
    }

    public JobLPTipAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJobTipAdListener(JobLPTipAdListener Listener, Activity activity) {
        // Held weakly so the long-lived listener does not keep the activity alive; if the activity
        // has been collected, the default click handler receives null and skips navigation.
        WeakReference<Activity> activityWeakReference=new WeakReference<>(activity);
        this.setLPTipAdListener(new LPTipAdListener() {
            @Override
            public void adDidClick(LPTipAdInfo adInfo) {
                if (Listener != null) {
                    Listener.adDidClick(getRoot(), adInfo, activityWeakReference.get());
                }
            }

            @Override
            public void adShowDetail(LPTipAdInfo adInfo) {
                if (Listener != null) {
                    Listener.adShowDetail(getRoot(), adInfo);
                }
            }

            @Override
            public void adDismiss(LPTipAdInfo adInfo) {
                if (Listener != null) {
                    Listener.adDismiss(getRoot(), adInfo);
                }
            }

            @Override
            public void adDidLoadSuccess(LPTipAdInfo adInfo) {
                // super is the base LPTipAdListener's method, so its own handling runs before the
                // wrapper sees the result.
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

    public JobLPTipAdView getRoot() {
        return this;
    }

    /**
     * Overrides are optional: adShowDetail and adDismiss are empty, while the click and load
     * defaults navigate or toggle visibility.
     */
    public static class JobLPTipAdListener {
        public void adDidClick(JobLPTipAdView JobLPTipAdView, LPTipAdInfo adInfo, Activity activity) {
            JobLPADManager.click(adInfo, activity);
        }

        public void adShowDetail(JobLPTipAdView JobLPTipAdView, LPTipAdInfo adInfo) {

        }

        public void adDismiss(JobLPTipAdView JobLPTipAdView, LPTipAdInfo adInfo) {

        }

        public void adDidLoadSuccess(JobLPTipAdView JobLPTipAdView, LPTipAdInfo adInfo) {
            if (JobLPTipAdView != null) {
                JobLPTipAdView.setVisibility(View.VISIBLE);
            }
        }

        public void adDidLoadFailed(JobLPTipAdView JobLPTipAdView, LPAdError lpAdError) {
            if (JobLPTipAdView != null) {
                JobLPTipAdView.setVisibility(View.GONE);
            }
        }
    }
}
