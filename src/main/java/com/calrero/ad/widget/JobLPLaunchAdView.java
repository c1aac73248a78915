/*
 * Wraps LPLaunchAdView so that its ad callbacks reach a JobLPLaunchAdListener together with this
 * view and, for clicks, the activity given at registration. setJobLPLaunchAdListener installs an
 * adapter on the base view that forwards all five callbacks and skips them when the listener is
 * null. The listener's default load callbacks change the view's visibility, so overrides that call
 * super keep that behaviour.
 */
package com.calrero.ad.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPLaunchAdView;

import java.lang.ref.WeakReference;

public class JobLPLaunchAdView extends LPLaunchAdView {

    public JobLPLaunchAdView(Context context) {
        super(context);
    }

    public JobLPLaunchAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJobLPLaunchAdListener(final JobLPLaunchAdListener listener, Activity activity) {
        // Held weakly so the adapter does not keep the activity alive; adDidClick then passes null
        // once the activity has been collected.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        super.setListener(new LPLaunchAdListener() {

            @Override
            public void adDidClick(LPAdInfo adInfo) {
                if (listener != null) {
                    listener.adDidClick(JobLPLaunchAdView.this.getRoot(), adInfo, activityRef.get());
                }
            }

            @Override
            public void adShowDetail(LPAdInfo lPAdInfo) {
                if (listener != null) {
                    listener.adShowDetail(JobLPLaunchAdView.this.getRoot(), lPAdInfo);
                }
            }

            @Override
            public void adDismiss(LPAdInfo adInfo) {
                if (listener != null) {
                    listener.adDismiss(JobLPLaunchAdView.this.getRoot(), adInfo);
                }
            }

            @Override
            public void adDidLoadSuccess(LPAdInfo adInfo) {
                // The base adapter's handling runs before the listener is notified, and load
                // failure below follows the same order.
                super.adDidLoadSuccess(adInfo);
                if (listener != null) {
                    listener.adDidLoadSuccess(JobLPLaunchAdView.this.getRoot(), adInfo);
                }
            }

            @Override
            public void adDidLoadFailed(LPAdError error) {
                super.adDidLoadFailed(error);
                if (listener != null) {
                    listener.adDidLoadFailed(JobLPLaunchAdView.this.getRoot(), error);
                }
            }
        });
    }

    /**
     * Returns this view; the anonymous adapter uses it because this inside the adapter refers to
     * the adapter itself.
     */
    public JobLPLaunchAdView getRoot() {
        return this;
    }

    /**
     * A concrete class whose methods are empty or defaults, so callers override only the callbacks
     * they need.
     */
    public static class JobLPLaunchAdListener {

        /**
         * 广告加载失败回调
         */
        public void adDidLoadFailed(JobLPLaunchAdView view, LPAdError error) {
            // By default a failed load hides the view, and a successful load shows it again.
            if (view != null) {
                view.setVisibility(GONE);
            }

        }

        /**
         * 广告加载成功回调
         */
        public void adDidLoadSuccess(JobLPLaunchAdView view, LPAdInfo adInfo) {
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }

        /**
         * 广告关闭回调
         */
        public void adDismiss(JobLPLaunchAdView view, LPAdInfo adInfo) {
        }

        /**
         * 广告点击回调
         */
        public void adDidClick(JobLPLaunchAdView view, LPAdInfo adInfo, Activity mActivity) {
        }

        /**
         * 开屏详情页
         */
        public void adShowDetail(JobLPLaunchAdView view, LPAdInfo lpAdInfo) {
        }
    }
}
