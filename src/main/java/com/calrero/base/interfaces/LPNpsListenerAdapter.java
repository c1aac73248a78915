/*
 * Adapter for the Nps dialog listener that lets every ad show, passes load success and failure on
 * to the parent class, and ignores detail, click and dismiss events.
 */
package com.calrero.base.interfaces;

import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPNpsInfo;
import com.calrero.swift.ad.lp.view.LPNpsFragmentDialog;

public abstract class LPNpsListenerAdapter extends LPNpsFragmentDialog.LPNpsListener {

    @Override
    public boolean canShowAd(LPNpsInfo lpNpsInfo) {
        // Returning true lets each Nps info through without any check; subclasses can override
        // this to filter.
        return true;
    }

    @Override
    public void adDidLoadSuccess(LPNpsInfo lpNpsInfo) {
        super.adDidLoadSuccess(lpNpsInfo);
    }

    @Override
    public void adShowDetail(LPNpsInfo lpNpsInfo) {
    }

    @Override
    public void adDidClick(LPNpsInfo lpNpsInfo) {
    }

    @Override
    public void adDismiss(LPNpsInfo lpNpsInfo) {
    }

    @Override
    public void adDidLoadFailed(LPAdError error) {
        super.adDidLoadFailed(error);
    }

}
