/*
 * Searches for office-building points of interest near a map position, using the AMap POI search
 * service, and hands the raw result to an ISelectPointView. The search runs asynchronously, and
 * its result comes back through a listener rather than a return value.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calrero.recruit.view.search.ISelectPointView;

/**
 * description: 选择地点
 */

public class SelectPointPresenter extends SearchPointPresenter {
    /**
     * Kept here as well as being passed to the superclass, so this class can call the
     * ISelectPointView-specific onPoiSearched.
     */
    private final Context mContext;
    private final ISelectPointView mView;

    public SelectPointPresenter(Context context, ISelectPointView view) {
        super(context, view);
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Builds the first page of up to 50 results, sorted by distance and bounded to a 3000 m radius
     * around the point. The listener then forwards the PoiResult to the view unchanged, and
     * ignores the result code.
     */
    public void updatePoiSuggest(LatLng point) {
        PoiSearch.Query query = new PoiSearch.Query("办公楼|商务楼", "120000");
        query.setPageNum(0);
        query.setPageSize(50);
        query.setDistanceSort(true);
        try {
            PoiSearch poiSearch = new PoiSearch(mContext, query);
            query.setExtensions("all");
            PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(point.latitude, point.longitude), 3000, true);
            poiSearch.setBound(bound);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    mView.onPoiSearched(poiResult);
                }

                // Single-item lookups are never started here, so this callback has nothing to do.
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
}
