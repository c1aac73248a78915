/*
 * Static helpers that attach a caller's listener to one of the job ad views together with the
 * hosting activity, and open an ad's target link when it is clicked. The views' default click
 * handlers call back into click here, so navigation for banner, float and tip ads goes through the
 * same path.
 */
package com.calrero.base.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.bean.LPTipAdInfo;

public class JobLPADManager {
    public static void setLPBannerAdView(Activity activity, final JobLPBannerAdView lpLuLiManager, final JobLPBannerAdView.JobLpBannerAdListener Listener) {
        lpLuLiManager.setJobLpBannerAdListener(Listener, activity);
    }

    public static void setJobLPFloatAdView(Activity activity, JobLPFloatAdView jobLPFloatAdView, final JobLPFloatAdView.LPFloatAdViewListener Listener) {
        if (jobLPFloatAdView != null) {
            jobLPFloatAdView.setJobFloatListener(Listener, activity);
        }
    }

    public static void setLPTipAdView(Activity activity, final JobLPTipAdView lpLuLiManager, final JobLPTipAdView.JobLPTipAdListener Listener) {
        lpLuLiManager.setJobTipAdListener(Listener, activity);
    }

    /**
     * Opens the ad's target link through the scheme router only when the ad, its link and the
     * activity are all present; otherwise it does nothing. The overload below applies the same
     * rule to tip ad info.
     */
    public static void click(LPAdInfo adInfo, Activity activity) {
        if (adInfo != null) {
            String link = adInfo.targetLink;
            if (!TextUtils.isEmpty(link) && activity != null) {
                SchemeUtils.routerManagerJumpTo(link, activity);
            }
        }
    }


    public static void click(LPTipAdInfo adInfo, Activity activity) {
        if (adInfo != null) {
            String link = adInfo.targetLink;
            if (!TextUtils.isEmpty(link) && activity != null) {
                SchemeUtils.routerManagerJumpTo(link, activity);
            }
        }
    }
}
