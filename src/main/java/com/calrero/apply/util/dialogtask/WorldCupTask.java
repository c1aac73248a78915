/*
 * Loads an alert ad for op code "lp_c_112101" and shows it as a dialog. Before showing, the ad
 * library calls canShowAd, which defers to the task's canShow(). A click routes to the ad's target
 * link and then closes the ad. Within this listener only a load failure passes control to the next
 * task. The dismiss and detail callbacks are left empty.
 */
package com.calrero.apply.util.dialogtask;

import android.text.TextUtils;

import com.calrero.apply.manager.RouterManager;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog;

public class WorldCupTask extends BaseTask {

    /**
     * Stored so the click callback can close the dialog instance that show returned.
     */
    private LPAlertAdFragmentDialog dialog;

    @Override
    protected void onStart() {
        dialog = new LPAlertAdFragmentDialog.Builder()
                .setOPCode("lp_c_112101")
                .setListener(new LPAlertAdFragmentDialog.LPAlertAdListener() {
                    @Override
                    public void adDidClick(LPAdInfo lpAdInfo) {
                        // A null ad or an empty target link skips routing, but closeAd still runs.
                        if (lpAdInfo != null && !TextUtils.isEmpty(lpAdInfo.targetLink)) {
                            RouterManager.jumpTo(lpAdInfo.targetLink, mContext);
                        }
                        dialog.closeAd();
                    }

                    @Override
                    public void adDidLoadSuccess(LPAdInfo lpAdInfo) {
                        super.adDidLoadSuccess(lpAdInfo);
                    }

                    @Override
                    public boolean canShowAd(LPAdInfo lpAdInfo) {
                        // The loaded ad appears only if the task's own canShow() agrees.
                        return canShow();
                    }

                    @Override
                    public void adDidLoadFailed(LPAdError error) {
                        super.adDidLoadFailed(error);
                        // The chain advances after the default failure handling, so a failed load
                        // does not block later tasks.
                        mNext.onNext(WorldCupTask.class);
                    }

                    @Override
                    public void adDismiss(LPAdInfo lpAdInfo) {

                    }

                    @Override
                    public void adShowDetail(LPAdInfo lpAdInfo) {

                    }

                })
                .show(mContext);
    }

}
