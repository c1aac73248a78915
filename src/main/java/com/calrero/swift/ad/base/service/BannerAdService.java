/*
 * Banner ad service that reports by list position instead of by a single ad. The single-item show,
 * click and load hooks do nothing and getData returns null, while setDataLoadSuccess fills the
 * list that getItem indexes.
 */
package com.calrero.swift.ad.base.service;

import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.lp.util.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdService<T extends AdInfo> extends BaseAdService<T> {

    private List<T> data = new ArrayList<>();

    public BannerAdService(IAdView iAdView) {
        super(iAdView);
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClick() {

    }

    public T getData() {
        return null;
    }

    @Override
    protected void setLoadData(T loadData) {

    }

    /**
     * An index at or past the end gives a null item, while a negative one throws; this method
     * swallows that exception, but onAdClick(int) does not.
     */
    public void onAdShow(int pos) {
        try {
            Utils.sendLog("1", getItem(pos));
        } catch (Exception e) {
        }
    }

    public void onAdClick(int itemPos) {
        Utils.sendLog("2", getItem(itemPos));
    }


    protected void setDataLoadSuccess(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public List<T> getBannerData() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    public T getItem(int i) {
        if (data != null && data.size() > i) {
            return data.get(i);
        }
        return null;
    }

}
