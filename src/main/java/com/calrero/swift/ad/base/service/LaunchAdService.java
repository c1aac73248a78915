/*
 * Launch ad service that stores the loaded ad and then tells its view of success, or of failure
 * with code -10013 when the ad is null; the view it is given must be non-null.
 */
package com.calrero.swift.ad.base.service;

import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.view.IAdView;

public abstract class LaunchAdService<T extends AdInfo> extends BaseAdService<T> {

    public LaunchAdService(IAdView iAdView) {
        super(iAdView);
    }

    @Override
    protected void setLoadData(T loadData) {
        super.setLoadData(loadData);
        if (loadData != null) {
            getIAdView().notifyDataSuccess();
        } else {
            getIAdView().notifyDataFailed("-10013", "广告列表为空");
        }
    }

    public abstract void getSaveData();

}
