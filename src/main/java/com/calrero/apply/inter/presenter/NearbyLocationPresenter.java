/*
 * Builds a map POI search for nearby office buildings, and saves the chosen home and location to
 * the server. initPoiSearchForMap only creates the search and attaches its listener; the caller
 * must start it through the returned object. Results without a snippet are dropped before the list
 * reaches the view. A missing or empty result gives the view an empty list.
 */
package com.calrero.apply.inter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calrero.apply.inter.view.INearbyLocationView;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.HomeAndLocationInfoBean;
import com.calrero.apply.net.param.SaveHomeAddressParam;
import com.calrero.apply.util.Utils;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;

public class NearbyLocationPresenter {
    private Context mContext;
    private INearbyLocationView mView;

    public NearbyLocationPresenter(Context mContext, INearbyLocationView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    public PoiSearch initPoiSearchForMap() {
        // Stays null if any setup step throws, since the catch below ignores the exception;
        // callers must check the return value for null.
        PoiSearch poiSearch = null;
        try {
            String queryString = "办公楼|商务楼";
            String ct = "120000";
            // The two keywords are joined by "|" in one query, with a fixed city code and a null
            // type.
            PoiSearch.Query query = new PoiSearch.Query(queryString, ct, null);
            int pageSize = 50;
            query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查第一页
            // Results are restricted to that city and ordered by distance.
            query.setCityLimit(true);
            query.setDistanceSort(true);
            poiSearch = new PoiSearch(mContext, query);

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int errorCode) {

                    if (poiResult != null && !ListUtils.isEmpty(poiResult.getPois())) {
                        ArrayList<PoiItem> items = new ArrayList<>();
                        for (PoiItem item : poiResult.getPois()) {
                            // Items whose snippet is null or empty are left out. For example, 50
                            // results with 3 blank snippets give the view 47 items.
                            if (!TextUtils.isEmpty(item.getSnippet())) {
                                items.add(item);
                            }
                        }
                        mView.updateSearchResult(items);
                    } else {
                        // errorCode is not read, so a failed search looks to the view the same as
                        // a search with no results.
                        mView.updateSearchResult(new ArrayList<PoiItem>());
                    }

                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
        } catch (Exception e) {

        }
        return poiSearch;
    }

    public void saveHomeAddress(HomeAndLocationInfoBean saveHomeAndLocationInfoBean) {
        // All eight fields come from saveHomeAndLocationInfoBean.param, so param must be set. Only
        // success reaches the view; there is no failure callback.
        new ApplyModel(mContext).toHomeAddress(new SaveHomeAddressParam(saveHomeAndLocationInfoBean.param.dqCode, saveHomeAndLocationInfoBean.param.homeName, saveHomeAndLocationInfoBean.param.homeAdress, saveHomeAndLocationInfoBean.param.homeLng, saveHomeAndLocationInfoBean.param.homeLat,saveHomeAndLocationInfoBean.param.locationName,saveHomeAndLocationInfoBean.param.locationLng,saveHomeAndLocationInfoBean.param.locationLat), new RequestCallbackAdapter<BaseResult>() {

            @Override
            public void onResponse(BaseResult moreResult) {
                super.onResponse(moreResult);
                if (Utils.handleStatus(mContext, moreResult)) {
                    mView.saveHomeAddressSuccess();
                }
            }
        });
    }
}
