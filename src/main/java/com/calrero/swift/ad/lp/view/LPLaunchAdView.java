/*
 * Specialises the generic launch-ad view for LPAdInfo data. The view creates one LPLaunchAdService
 * bound to itself on first use, and it lets a listener attached after loading has finished still
 * receive that result. Two static helpers each build a fresh service bound to a listener object
 * instead of a view. One checks saved data, and AdExistListener turns the success or failure
 * callback into a boolean. The other downloads an ad, and LoadAdListener supplies the screen's
 * width-to-height ratio. The launch listener's canShowAd is final and returns true, so a listener
 * cannot veto display.
 */
package com.calrero.swift.ad.lp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.swift.ad.base.service.LaunchAdService;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.base.view.launch.LaunchAdListener;
import com.calrero.swift.ad.base.view.launch.LaunchAdView;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.service.LPLaunchAdService;

public class LPLaunchAdView extends LaunchAdView<LPAdInfo> {
    private LPLaunchAdService service;
    private LPLaunchAdListener listener;

    public LPLaunchAdView(Context context) {
        super(context);
    }

    public LPLaunchAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPLaunchAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LaunchAdService getService() {
        // The service is created once and reused, so base-class calls and setListener all read the
        // same service and its data.
        if (service == null) {
            service = new LPLaunchAdService(this);
        }
        return service;
    }

    @Override
    protected LaunchAdListener getListener() {
        return listener;
    }

    public void setListener(LPLaunchAdListener listener) {
        this.listener = listener;
        if (listener != null) {
            // These flags and mCode/mErrMessage belong to the base class. A set flag means the
            // result arrived before any listener, so it is delivered now. Failure is checked first
            // and wins if both flags are set.
            if (isFialureFirst) {
                listener.adDidLoadFailed(new LPAdError(mCode, mErrMessage));
            } else if (isSuccessFirst) {
                // If getService has never run, service is still null and the listener receives
                // null data.
                listener.adDidLoadSuccess(service != null ? service.getData() : null);
            }
        }
    }

    public void setAdvanceTime(int time) {
        setAdvanceTimes(time);
    }

    public static abstract class LPLaunchAdListener implements LaunchAdListener<LPAdInfo> {
        @Override
        final public boolean canShowAd(LPAdInfo data) {
            return true;
        }

        @Override
        public void adDidLoadSuccess(LPAdInfo data) {
        }

        @Override
        public void adDidLoadFailed(LPAdError error) {
        }
    }

    /**
     * @param existListener 广告是否存在
     */
    public static void checkAdExist(AdExistListener existListener) {
        // The listener is passed where the view is otherwise passed. Nothing keeps a reference to
        // this service beyond the call.
        new LPLaunchAdService(existListener).getSaveData();
    }

    public static void downLoadAd(LoadAdListener loadAdListener) {
        new LPLaunchAdService(loadAdListener).loadData();
    }

    public static abstract class LoadAdListener implements IAdView {
        @Override
        public double getAspectRation() {
            // For example, 1080 by 2340 pixels gives 1080 / 2340 ≈ 0.4615. The fixed fallback is
            // returned when there is no app context, when the height is zero, or when reading the
            // metrics throws.
            if (CommToolAppDelegate.getAppContext() != null) {
                try {
                    DisplayMetrics displayMetrics = CommToolAppDelegate.getAppContext().getResources().getDisplayMetrics();
                    if (displayMetrics.heightPixels == 0) {
                        return 0.46182266;
                    }
                    return displayMetrics.widthPixels * 1.0 / displayMetrics.heightPixels;
                } catch (Exception e) {
                    // fall back to the default ratio
                }
            }
            return 0.46182266;
        }

        /**
         * These are final and empty, so subclasses of LoadAdListener never observe the download
         * result.
         */
        @Override
        final public void notifyDataFailed(String code, String msg) {
        }

        @Override
        final public void notifyDataSuccess() {
        }
    }

    public static abstract class AdExistListener implements IAdView {
        @Override
        final public double getAspectRation() {
            // Existence checks report a ratio of 0. Subclasses cannot change it because the method
            // is final.
            return 0;
        }

        @Override
        final public void notifyDataSuccess() {
            onAdExist(true);
        }

        @Override
        final public void notifyDataFailed(String code, String msg) {
            onAdExist(false);
        }

        public abstract void onAdExist(boolean isExist);
    }

}
