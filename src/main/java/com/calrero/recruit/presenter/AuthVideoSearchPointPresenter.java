/*
 * Runs an AMap keyword POI search around a given point and hands the result, with the keyword
 * used, to ISearchPointVedioView. The query has no category, is limited to the city, and is
 * bounded to a 1000 metre circle around lat and longt. The search runs asynchronously, and its
 * callback reports the result.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calrero.recruit.view.search.ISearchPointVedioView;

public class AuthVideoSearchPointPresenter {
    protected Context mContext;
    protected ISearchPointVedioView mView;

    public AuthVideoSearchPointPresenter(Context context, ISearchPointVedioView view) {
        this.mContext = context;
        this.mView = view;
    }

    public void searchByKey(double lat, double longt, final CharSequence newText) {
        PoiSearch.Query query = new PoiSearch.Query(newText.toString(), "");
        query.setCityLimit(true);
        try {
            PoiSearch poiSearch = new PoiSearch(mContext, query);
            // The third SearchBound argument turns on sorting by distance from the centre.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, longt), 1000, true));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // newText is passed back with the result, while the result code i is not
                    // passed on.
                    mView.onPoiSearched(poiResult, newText.toString());
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            // An AMapException from building the search is only printed, so in that case the view
            // gets no callback.
            e.printStackTrace();
        }

    }
}
