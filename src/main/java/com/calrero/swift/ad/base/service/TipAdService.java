/*
 * Tip ad service adding a close event that sends code 3 through Utils.sendLog with the loaded ad,
 * which is null before any load.
 */
package com.calrero.swift.ad.base.service;

import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.lp.util.Utils;

public abstract class TipAdService<T extends AdInfo> extends BaseAdService<T> {
    public TipAdService(IAdView iAdView) {
        super(iAdView);
    }

    public void onAdClose() {
        Utils.sendLog("3", getData());
    }
}
