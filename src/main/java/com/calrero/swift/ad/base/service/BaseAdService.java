/*
 * Base for ad services that holds one loaded ad and its view; onAdShow and onAdClick send codes 1
 * and 2 with that ad through Utils.sendLog, so before setLoadData runs they report null.
 */
package com.calrero.swift.ad.base.service;

import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.lp.util.Utils;

public abstract class BaseAdService<T extends AdInfo> implements AdService<T> {
    private T data;
    private IAdView iAdView;

    public BaseAdService(IAdView iAdView) {
        this.iAdView = iAdView;
    }

    protected void setLoadData(T loadData) {
        this.data = loadData;
    }

    public T getData() {
        return data;
    }

    public IAdView getIAdView() {
        return iAdView;
    }

    public void onAdShow() {
        Utils.sendLog("1", this.data);
    }

    public void onAdClick() {
        Utils.sendLog("2", this.data);
    }


}
