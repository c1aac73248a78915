/*
 * Wraps the AMap services SDK for keyword POI search and for drive and bus route queries, and maps
 * system area codes through a table loaded from an asset JSON. The constructor reads the table
 * once, and transferCode reads it afterwards. Each search method sets the SDK privacy flags,
 * builds its query, and starts an asynchronous search whose results arrive only through the
 * listener passed in. Exceptions raised while creating or starting a search are caught and
 * printed, so in that case the listener is not called from here. The short overloads only fill in
 * default arguments and delegate.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.logger.Logger;
import com.calrero.swift.util.FileUtils;
import com.calrero.swift.util.MapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GaoDeMapModel {
    /**
     * Asset file holding the code table as a flat JSON object, read as UTF-8.
     */
    private static final String GAODE_SYS_DQ_MAP_JSON = "gaode_sys_dq_map.json";
    private static final String UTF_8 = "UTF-8";

    /**
     * Stays null when the asset cannot be read or parsed, and transferCode checks for that case.
     */
    private Map<String,String> mCodeMap;
    /**
     * Used both to read assets and as the context for every SDK search object.
     */
    private final FragmentActivity mContext;

    public GaoDeMapModel(FragmentActivity context){
        this.mContext = context;
        initCodeMap();
    }

    private void initCodeMap (){
        // Any read or parse failure is logged and swallowed, so construction never fails and
        // mCodeMap simply stays unset.
        try {
            String codeStr = FileUtils.readAssetFile(mContext, GAODE_SYS_DQ_MAP_JSON, UTF_8).toString();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type at
            // runtime, so Gson can build a typed map despite erasure.
            mCodeMap = gson.fromJson(codeStr,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());

        }catch (Exception ex){
            Logger.e(ex.toString());
        }
    }

    /**
     * 关键字搜索 - 地图搜索
     * @param searchKey
     * @param pseType
     * @param city
     * @param size
     * @param page
     * @param listener
     */
    public void keywordSearch(String searchKey, String pseType, String city, int size,
                              int page, PoiSearch.OnPoiSearchListener listener){
        // Sets the SDK privacy-show and privacy-agree flags before the search object is created,
        // as every search method here does.
        ServiceSettings.updatePrivacyShow(mContext,true,true);
        ServiceSettings.updatePrivacyAgree(mContext,true);

        // pseType and city may be empty strings, as the one-argument overload passes.
        PoiSearch.Query poiQuery = new PoiSearch.Query(searchKey, pseType, city);/*searchkey*/
        poiQuery.setPageSize(size);/*每页多少条*/
        // The page number is passed on as given, and the short overload starts at page 0.
        poiQuery.setPageNum(page);/*第几页*/
        try {
            PoiSearch poiSearch = new PoiSearch(mContext, poiQuery);/*上下文*/
            poiSearch.setOnPoiSearchListener(listener);
            poiSearch.searchPOIAsyn();/*异步搜索*/
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关键字搜索 - 地图搜索
     * @param searchKey
     */
    public void keywordSearch(String searchKey, PoiSearch.OnPoiSearchListener listener){
        // Defaults: no POI type, no city restriction, 20 results per page, page 0.
        keywordSearch(searchKey,"","",20,0,listener);

    }

    /**
     * 按车行方式计算通勤时间
     * @param fromAndTo
     * @param strategy
     * @param wayPoints
     * @param avoidpolygons
     * @param avoidRoad
     * @param listener
     */
    public void commuteByCar( RouteSearch.FromAndTo fromAndTo, int strategy, List<LatLonPoint> wayPoints,
                            List<List<LatLonPoint>> avoidpolygons, String avoidRoad,
                              RouteSearch.OnRouteSearchListener listener){
        ServiceSettings.updatePrivacyShow(mContext,true,true);
        ServiceSettings.updatePrivacyAgree(mContext,true);
        try {
            RouteSearch routeSearch = new RouteSearch(mContext);
            routeSearch.setRouteSearchListener(listener);
            // Strategy, waypoints, avoid polygons and avoid road all go straight into the SDK
            // drive query. Nulls are accepted here, as the short overload passes them.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,strategy,wayPoints,avoidpolygons,avoidRoad);
            routeSearch.calculateDriveRouteAsyn(query);/*异步开车路线查询*/
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按车行方式计算通勤时间
     * @param fromAndTo
     * @param listener
     */
    public void commuteByCar( RouteSearch.FromAndTo fromAndTo,  RouteSearch.OnRouteSearchListener listener){
        // Strategy 0, no waypoints, no avoid polygons and an empty avoid road.
        commuteByCar(fromAndTo,0,null,null,"",listener);
    }

    /**
     * 按公交方式计算通勤时间
     * @param fromAndTo
     * @param mode
     * @param city
     * @param nightflag
     * @param listener
     */
    public void commuteByBus(final RouteSearch.FromAndTo fromAndTo, int mode,
                             String city, int nightflag, RouteSearch.OnRouteSearchListener listener){
        ServiceSettings.updatePrivacyShow(mContext,true,true);
        ServiceSettings.updatePrivacyAgree(mContext,true);
        try {
            RouteSearch routeSearch = new RouteSearch(mContext);
            routeSearch.setRouteSearchListener(listener);
            // Mode, city and nightflag are passed unchanged to the SDK bus query.
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo,mode,city,nightflag);
            routeSearch.calculateBusRouteAsyn(query);/*异步公交路线查询*/
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按公交方式计算通勤时间
     * @param fromAndTo
     * @param city
     * @param listener
     */
    public void commuteByBus(final RouteSearch.FromAndTo fromAndTo, String city, RouteSearch.OnRouteSearchListener listener){
        // Mode 0 and nightflag 1, with only the city supplied by the caller.
        commuteByBus(fromAndTo,0,city,1,listener);
    }


    /**
     * Returns an empty string for an empty code or when MapUtils.isEmpty reports the table empty.
     * Otherwise it returns the mapped value, and because Gson built a HashMap, a code that is not
     * in the table yields null.
     */
    public String transferCode(String sysCode){
        if(TextUtils.isEmpty(sysCode)){
            return "";
        }
        if(MapUtils.isEmpty(mCodeMap)){
            return "";
        }
        return mCodeMap.get(sysCode);
    }
}
