// Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiSearch). No network: a search answers
// on the main thread with code 1000 and one page of places made from the query (named after its keyword or
// type, set around the bound's centre, or the "amap.location" point).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.AMapException;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    /** places the stand-in knows for any query */
    private static final int TOTAL = 30;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyWord;
        final String ctgr;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyWord, String ctgr) { this(keyWord, ctgr, ""); }

        public Query(String keyWord, String ctgr, String city) {
            this.keyWord = keyWord;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setCityLimit(boolean limit) { }
        public void setDistanceSort(boolean sort) { }
        /** "base" or "all": how much of each place comes back; the places made here have no more. */
        public void setExtensions(String extensions) { }
        public void setPageSize(int size) { pageSize = size; }
        public int getPageSize() { return pageSize; }
        public void setPageNum(int num) { pageNum = num; }
        public int getPageNum() { return pageNum; }
        public String getQueryString() { return keyWord; }
        public String getCity() { return city; }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException { this.query = query; }

    public void setQuery(Query query) { this.query = query; }
    public void setBound(SearchBound bound) { this.bound = bound; }
    public void setOnPoiSearchListener(OnPoiSearchListener l) { listener = l; }

    public void searchPOIAsyn() {
        final Query q = query;
        final PoiResult result = new PoiResult(q, search(q));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private ArrayList<PoiItem> search(Query q) {
        ArrayList<PoiItem> list = new ArrayList<PoiItem>();
        String name = !TextUtils.isEmpty(q.keyWord) ? q.keyWord.split("\\|")[0] : !TextUtils.isEmpty(q.ctgr) ? q.ctgr.split("\\|")[0] : "地点";
        double lat;
        double lng;
        if (bound != null && bound.center != null && (bound.center.getLatitude() != 0 || bound.center.getLongitude() != 0)) {
            lat = bound.center.getLatitude();
            lng = bound.center.getLongitude();
        } else {
            String[] p = System.getProperty("amap.location", "39.9042,116.4074").split(",");
            lat = Double.parseDouble(p[0].trim());
            lng = Double.parseDouble(p[1].trim());
        }
        int radius = bound != null && bound.radius > 0 ? bound.radius : 1000;
        // pages count from 1; 0 is taken as the first page too
        int page = Math.max(q.pageNum - 1, 0);
        int size = q.pageSize > 0 ? q.pageSize : 20;
        for (int i = page * size; i < Math.min(TOTAL, (page + 1) * size); i++) {
            // place i sits i/TOTAL of the radius away, to the north-east
            int distance = radius * i / TOTAL;
            double d = distance / 111000.0 / Math.sqrt(2);
            PoiItem item = new PoiItem("poi" + Math.abs(name.hashCode()) + "_" + i,
                    new LatLonPoint(lat + d, lng + d), name + (i + 1), name + (i + 1) + "号");
            item.setDistance(distance);
            // a search not limited to a city finds places in the city of "amap.city"
            item.setCityName(!TextUtils.isEmpty(q.city) ? q.city
                    : System.getProperty("amap.city", "北京市,北京市").split(",", -1)[1]);
            list.add(item);
        }
        return list;
    }
}
