/*
 * Adds a nearby-office suggestion to SearchPointPresenter. It runs an AMap POI query for several
 * office-building keywords joined by | under a fixed type code, at 50 items per page, sorted by
 * distance, within 1000 metres of the given point. The asynchronous result goes to
 * ISelectPointView.onPoiSearched.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calrero.recruit.view.search.ISelectPointView;

public class AuthVideoSelectPointPresenter extends SearchPointPresenter{
    /**
     * These are this class's own copies of the context and view, also handed to the superclass,
     * and updatePoiSuggest uses them.
     */
    private final Context mContext;
    private final ISelectPointView mView;

    public AuthVideoSelectPointPresenter(Context context, ISelectPointView view) {
        super(context, view);
        this.mContext = context;
        this.mView = view;
    }

    public void updatePoiSuggest(double latitude, double longitude) {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        PoiSearch.Query query = new PoiSearch.Query("写字楼|办公楼|大厦|商务楼","120000");
        // 设置每页最多返回多少条poiitem
        query.setPageNum(0);
        query.setPageSize(50);
        // With distance sorting on, the nearest buildings come first in the 50-item page.
        query.setDistanceSort(true);
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000, true));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // Only the PoiResult is passed on; the result code is dropped.
                    mView.onPoiSearched(poiResult);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();// 异步搜索
        } catch (AMapException e) {
            // A failure to create the search is only printed, so the view gets no suggestions and
            // no callback.
            e.printStackTrace();
        }
    }
}
