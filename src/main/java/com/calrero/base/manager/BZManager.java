/*
 * Shows a pop-up advertisement for an operation code and forwards ad clicks to the caller. The
 * single eagerly created instance keeps the latest dialog in a field so that its click handler can
 * close it; each new request replaces that field. Load events are left to the listener's defaults,
 * and dismiss and detail events are ignored.
 */
package com.calrero.base.manager;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog;

public class BZManager {

    private static BZManager manager = new BZManager();
    LPAlertAdFragmentDialog dialog;

    public static BZManager getInstance() {
        return manager;
    }

    private BZManager() {

    }


    /**
     * 弹屏广告
     */
    public void requestAlertAdDialog(FragmentActivity act, String opCode, final AdCallBackListener alertAdInterface) {
        dialog = new LPAlertAdFragmentDialog.Builder().setOPCode(opCode).setListener(new LPAlertAdFragmentDialog.LPAlertAdListener() {

            @Override
            public void adDidClick(LPAdInfo data) {
                // Forwards a click only when the ad has a non-empty target link and a callback was
                // given; the ad closes on every click either way.
                if (data != null && !TextUtils.isEmpty(data.targetLink) && alertAdInterface != null) {
                    alertAdInterface.adDidClick(data);
                }
                dialog.closeAd();
            }

            @Override
            public void adDidLoadSuccess(LPAdInfo lpAdInfo) {
                super.adDidLoadSuccess(lpAdInfo);
            }

            @Override
            public void adDidLoadFailed(LPAdError lpAdError) {
                super.adDidLoadFailed(lpAdError);
            }

            @Override
            public void adDismiss(LPAdInfo data) {
                //广告消失
            }

            @Override
            public void adShowDetail(LPAdInfo lpAdInfo) {
            }
        }).show(act);
    }

    public interface AdCallBackListener {
        /**
         * 点击
         */
        void adDidClick(LPAdInfo lpAdInfo);
    }
}
