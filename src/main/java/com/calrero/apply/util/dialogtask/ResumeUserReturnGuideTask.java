/*
 * Loads banner-ad data for op code "lp_c_50030". If the first entry carries a scheme, it routes to
 * that scheme as the user-return guide instead of showing a dialog. The outcome arrives
 * asynchronously through the ad view's callback. A successful jump logs an ad show and returns. An
 * empty list, missing scheme, failed jump, false canShow() or a load failure passes control to the
 * next task.
 */
package com.calrero.apply.util.dialogtask;

import android.text.TextUtils;

import com.calrero.apply.Global;
import com.calrero.apply.manager.RouterManager;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.service.LPCusBannerAdService;
import com.calrero.swift.ad.lp.view.LPCusBannerAdView;
import com.calrero.swift.util.ListUtils;

import java.util.List;

/**
 * 用户回流引导
 */
public class ResumeUserReturnGuideTask extends BaseTask {

    @Override
    protected void onStart() {
        // The view is not added to any layout here. It serves only to load data and to send the
        // show log.
        final LPCusBannerAdView bannerAdView = new LPCusBannerAdView(Global.getContext());
        bannerAdView.setOpCode("lp_c_50030");
        bannerAdView.setCallBackAdListener(new LPCusBannerAdService.CallBackAdMessage() {
            @Override
            public void notifyDataSuccess(final List<LPAdInfo> list) {
                // Only the first ad in the list is used. The null and empty checks guard the
                // get(0) below.
                if (canShow() && list != null && !ListUtils.isEmpty(list)) {
                    LPAdInfo lpAdInfo = list.get(0);
                    if (!TextUtils.isEmpty(lpAdInfo.scheme)) {
                        boolean isGoToUserReturnGuideActivitySuccess = gotoUserReturnGuideActivity(lpAdInfo.scheme);
                        // The show log is sent only when RouterManager reports the jump succeeded,
                        // and returning here keeps the chain from advancing.
                        if (isGoToUserReturnGuideActivitySuccess) {
                            bannerAdView.sendAdShowLog(0);
                            return;
                        }
                    }
                }
                // Reached by every success-callback path that did not jump, so the chain advances
                // once per such callback.
                mNext.onNext(ResumeUserReturnGuideTask.class);
            }

            @Override
            public void notifyDataFailed(String errorCode, String errorMessage) {
                mNext.onNext(ResumeUserReturnGuideTask.class);
            }
        });
        // Starts the load. The chain waits until one of the two callbacks above fires.
        bannerAdView.refreshData();
    }

    private boolean gotoUserReturnGuideActivity(String scheme) {
        return RouterManager.jumpTo(scheme, mContext);
    }

}
