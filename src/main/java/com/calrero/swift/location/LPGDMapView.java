/*
 * Extends the AMap map view so that callers work through wrapper types and listener interfaces
 * instead of the raw map API. Each constructor calls init, which enables the location layer and UI
 * controls, installs a location source and applies a location marker style. When the map activates
 * that source, a one-shot high-accuracy location client is created, and each successful fix goes
 * to the map's location listener, may move the camera, and is reported to LocationListener.
 * doSearchQuery starts asynchronous POI searches; replies that match the latest query reach
 * PoiSearchListener. Camera and marker-drag events are forwarded only after their setters register
 * the internal listeners.
 */
package com.calrero.swift.location;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calrero.swift.location.gd.GDMap;
import com.calrero.swift.location.gd.LPCameraUpdateFactory;
import com.calrero.swift.location.gd.LPMapGD;
import com.calrero.swift.location.inter.CameraChangeListener;
import com.calrero.swift.location.inter.LocationListener;
import com.calrero.swift.location.inter.MarkerDragListener;
import com.calrero.swift.location.inter.PoiSearchListener;
import com.calrero.swift.location.model.LPCameraPosition;
import com.calrero.swift.location.model.LPMarker;
import com.calrero.swift.location.model.LPMyLocationStyle;
import com.calrero.swift.location.model.LPPoiItem;

import java.util.ArrayList;
import java.util.List;

public class LPGDMapView extends MapView {

    protected Context mContext;
    private GDMap.LPLocationSource lpLocationSource;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    // 当前页面，从0开始计数
    private int currentPage = 0;

    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索

    /**
     * Used by the short doSearchQuery overload; untouched, it requests page 0 with at most 15
     * items.
     */
    private int pagesize = 15;
    private String keyWord = "";// 要输入的poi搜索关键字
    private String city = "";
    private int range = 500;

    /**
     * Null, not empty, when the latest accepted page had no items, because getPoiItems returns
     * null in that case.
     */
    private List<LPPoiItem> poiItems;// poi返回的结果
    private PoiResult poiResult; // poi返回的结果

    /**
     * These listeners are read each time an event arrives, so setting one to null stops forwarding
     * without unregistering anything from the map.
     */
    LocationListener locationListener;
    PoiSearchListener poiSearchListener;
    MarkerDragListener markerDragListener;
    CameraChangeListener cameraChangeListener;

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCameraZoom() {
        return cameraZoom;
    }

    public void setCameraZoom(int cameraZoom) {
        this.cameraZoom = cameraZoom;
    }

    public void setCameraMoveLocation(boolean cameraMoveLocation) {
        isCameraMoveLocation = cameraMoveLocation;
    }

    public AMapLocationClient getMlocationClient() {
        return mlocationClient;
    }

    public void setMlocationClient(AMapLocationClient mlocationClient) {
        this.mlocationClient = mlocationClient;
    }

    public LocationListener getLocationListener() {
        return locationListener;
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public PoiSearchListener getPoiSearchListener() {
        return poiSearchListener;
    }

    public void setPoiSearchListener(PoiSearchListener poiSearchListener) {
        this.poiSearchListener = poiSearchListener;
    }

    public MarkerDragListener getMarkerDragListener() {
        return markerDragListener;
    }

    public void setMarkerDragListener(MarkerDragListener markerDragListener) {
        this.markerDragListener = markerDragListener;
        // The map callback is registered on every call; dragListener itself checks
        // markerDragListener at each event.
        getMap().setOnMarkerDragListener(dragListener);
    }

    public CameraChangeListener getCameraChangeListener() {
        return cameraChangeListener;
    }

    public void setCameraChangeListener(CameraChangeListener cameraChangeListener) {
        this.cameraChangeListener = cameraChangeListener;

        // Same pattern as the drag listener: registration happens here, and the null check happens
        // per event.
        getMap().setOnCameraChangeListener(onCameraChangeListener);
    }

    private LPMyLocationStyle myLocationStyle;
    /**
     * These values are read only in setupLocationStyle, which runs during construction, so
     * changing them afterwards has no effect until the style is built again.
     */
    protected int locationDrawbleId = R.drawable.gps_point;

    /**
     * Color.argb takes alpha first, so the accuracy ring stroke is mostly opaque (180 of 255) and
     * its fill nearly transparent (10 of 255).
     */
    protected int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    protected int FILL_COLOR = Color.argb(10, 0, 0, 180);
    protected int STROKE_WIDTH = 5;
    private boolean isCameraMoveLocation = true;
    private int cameraZoom = 16;

    public LPGDMapView(Context context) {
        super(context);
        init(context);
    }

    public LPGDMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LPGDMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LPGDMapView(Context context, AMapOptions options) {
        super(context, options);
        init(context);
    }

    /**
     * Java runs the field initializers before this body, so locationSource and the other listener
     * fields already exist when setUpMap registers them.
     */
    public void init(Context context) {
        mContext = context;
        initMap();
    }

    GDMap map;

    /**
     * Lazily wraps the view's underlying AMap once and returns the same wrapper afterwards.
     */
    public GDMap getLPMap() {
        if (map == null) {
            map = new LPMapGD(super.getMap());
        }
        return map;
    }

    public void initMap() {
        map = getLPMap();
        if (map != null) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setScaleControlsEnabled(true);
            map.getUiSettings().setScrollGesturesEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setZoomGesturesEnabled(true);
            setUpMap();
        }
    }

    /**
     * Installing locationSource here is what later makes the map call activate and deactivate on
     * it.
     */
    protected void setUpMap() {
        map.setLocationSource(locationSource);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setMyLocationEnabled(true);
        setupLocationStyle();
    }

    protected void setupLocationStyle() {
        myLocationStyle = new LPMyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(locationDrawbleId));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.strokeWidth(STROKE_WIDTH);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        map.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Wraps each AMap item in an LPPoiItem in the same order; a null or empty page gives null
     * rather than an empty list.
     */
    private List<LPPoiItem> getPoiItems(ArrayList<PoiItem> pagePois) {
        if (pagePois == null || pagePois.size() == 0) {
            return null;
        }
        List<LPPoiItem> items = new ArrayList<>();
        for (int i = 0; i < pagePois.size(); i++) {
            LPPoiItem item = new LPPoiItem(pagePois.get(i));
            items.add(item);
        }
        return items;
    }

    GDMap.LPLocationSource locationSource = new GDMap.LPLocationSource() {
        @Override
        public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
            try {
                // The latest map listener is stored on every activation, even when the existing
                // client is reused.
                mListener = onLocationChangedListener;
                // The client is built only when none exists, so onLocating fires once per client,
                // not once per activation.
                if (mlocationClient == null) {
                    if (locationListener != null) {
                        locationListener.onLocating();
                    }
                    mlocationClient = new AMapLocationClient(mContext);
                    mLocationOption = new AMapLocationClientOption();
                    // With one-shot mode the client stops after a single fix; startLocation must
                    // be called to get another.
                    mLocationOption.setOnceLocation(true);
                    mLocationOption.setNeedAddress(true);
                    //设置定位监听
                    mlocationClient.setLocationListener(aMapLocationListener);
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    mlocationClient.setLocationOption(mLocationOption);
                    mlocationClient.startLocation();
                }
                if (lpLocationSource != null) {
                    lpLocationSource.activate(onLocationChangedListener);
                }
            } catch (Exception e) {
                // Any failure while building or starting the client is printed and swallowed, so
                // no callback reports it.
                e.printStackTrace();
            }
        }

        @Override
        public void deactivate() {
            // Clearing mListener makes aMapLocationListener ignore any fix that still arrives.
            mListener = null;
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            // Nulling the client lets the next activate build a fresh one, since the destroyed one
            // is not reused.
            mlocationClient = null;
            if (lpLocationSource != null) {
                lpLocationSource.deactivate();
            }
        }
    };
    PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            // Only result code 1000 counts as success; every other code is reported through
            // error().
            if (rCode == 1000) {
                if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                    // Replies whose query differs from the one made by the latest doSearchQuery
                    // are dropped silently, with no callback at all.
                    if (poiResult.getQuery().equals(query)) {// 是否是同一条
                        LPGDMapView.this.poiResult = poiResult;
                        poiItems = getPoiItems(LPGDMapView.this.poiResult.getPois());// 取得当前页的poiitem数据，页数从数字0开始
                        LPGDMapView.this.poiResult
                                .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                        // An empty page reaches here as null from getPoiItems, so it is reported
                        // as successNoResult.
                        if (poiItems != null && poiItems.size() > 0) {
                            if (poiSearchListener != null) {
                                poiSearchListener.successResult(poiItems);
                            }
                        } else {
                            if (poiSearchListener != null) {
                                poiSearchListener.successNoResult();
                            }
                        }
                    }
                } else {
                    if (poiSearchListener != null) {
                        poiSearchListener.successNoResult();
                    }

                }
            } else {
                if (poiSearchListener != null) {
                    poiSearchListener.error();
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            // Single-item lookups use the same success code, but unlike page results no listener
            // means the item is not wrapped.
            if (rCode == 1000) {
                if (poiSearchListener != null) {
                    if (poiItem != null) {
                        LPPoiItem item = new LPPoiItem(poiItem);
                        poiSearchListener.successResult(item);
                    } else {
                        poiSearchListener.successNoResult();
                    }
                }
            } else {
                if (poiSearchListener != null) {
                    poiSearchListener.error();
                }

            }
        }
    };
    AMap.OnCameraChangeListener onCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(new LPCameraPosition(cameraPosition));
            }
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(new LPCameraPosition(cameraPosition));
            }

        }
    };
    AMap.OnMarkerDragListener dragListener = new AMap.OnMarkerDragListener() {
        @Override
        public void onMarkerDragStart(Marker marker) {
            if (markerDragListener != null) {
                LPMarker lpMarker = new LPMarker(marker);
                markerDragListener.onMarkerDragStart(lpMarker);
            }
        }

        @Override
        public void onMarkerDrag(Marker marker) {
            if (markerDragListener != null) {
                LPMarker lpMarker = new LPMarker(marker);
                markerDragListener.onMarkerDragStart(lpMarker);
            }
        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
            if (markerDragListener != null) {
                LPMarker lpMarker = new LPMarker(marker);
                markerDragListener.onMarkerDragStart(lpMarker);
            }
        }
    };

    public void doSearchQuery(String keyWord, String keyWards, String city, int range, double latitude, double longitude) {
        // Uses the currentPage and pagesize fields; set them first to page through results, e.g.
        // currentPage 2 with pagesize 15 asks for items 31 to 45.
        doSearchQuery(keyWord, keyWards, city, range, latitude, longitude, currentPage, pagesize);
    }

    public void doSearchQuery(String keyWord, String keyWards, String city, int range, double latitude, double longitude, int currentPage, int pagesize) {
        try {
            // Without a PoiSearchListener no search is started, since there would be nobody to
            // receive the result.
            if (poiSearchListener != null) {
                // A null or empty category string is replaced by an empty one before it goes into
                // the query.
                if (TextUtils.isEmpty(keyWards)) {
                    keyWards = "";
                }
                // Replacing query here is what makes any older pending reply fail the equality
                // check in onPoiSearched.
                query = new PoiSearch.Query(keyWord, keyWards, city);
                query.setPageSize(pagesize);// 设置每页最多返回多少条poiitem
                query.setPageNum(currentPage);// 设置查询的页码
                LatLonPoint lp = new LatLonPoint(latitude, longitude);
                poiSearch = new PoiSearch(mContext, query);
                poiSearch.setOnPoiSearchListener(onPoiSearchListener);
                poiSearch.setBound(new PoiSearch.SearchBound(lp, range, true));// 设置搜索区域为以lp点为圆心，其周围range米范围
                poiSearch.searchPOIAsyn();// 异步搜索
            }
        } catch (Exception e) {
            // Exceptions while building or starting the search are turned into an error()
            // callback, the same as a failed result code.
            e.printStackTrace();
            if (poiSearchListener != null) {
                poiSearchListener.error();
            }
        }
    }

    /**
     * Issues a zoom to cameraZoom, then a move to the point, as two separate animations.
     */
    public void animateToLatLng(LatLng latLng) {
        map.animateCamera(LPCameraUpdateFactory.zoomTo(cameraZoom));
        map.animateCamera(LPCameraUpdateFactory.changeLatLng(latLng));
    }

    AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // After deactivate clears mListener, every fix is ignored, including failed ones.
            if (mListener != null && aMapLocation != null) {
                if (aMapLocation != null
                        && aMapLocation.getErrorCode() == 0) {
                    mListener.onLocationChanged(aMapLocation);// 显示系统箭头
                    if (locationListener != null) {
                        // The camera moves only when a LocationListener is set, because this check
                        // sits inside the listener null check.
                        if (isCameraMoveLocation) {
                            animateToLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                        }
                        locationListener.locationSuccess(aMapLocation);
                    }
                } else {
                    if (locationListener != null) {
                        locationListener.locationError(aMapLocation);
                    }
                }
            }
        }
    };


    /**
     * 设置我的地址按钮是否可见
     * @param enable
     */
    public void setMyLocationButtonEnable(boolean enable) {
        // Goes through getLPMap so it works on the same cached wrapper used during setup.
        getLPMap().getUiSettings().setMyLocationButtonEnabled(enable);
    }

    /**
     * 开始定位
     */
    public void startLocation(){
        // Does nothing until the map has activated the location source, or after deactivate has
        // cleared the client.
        if (mlocationClient!=null) {
            mlocationClient.startLocation();
        }
    }


    /**
     * 设置显示我的地址
     * @param isShow
     */
    public  void showMyLocation(boolean isShow){
        // The style is pushed to the map again only when visibility actually changes.
        if (myLocationStyle!=null && myLocationStyle.isShowMyLocation()!=isShow) {
            myLocationStyle.showMyLocation(isShow);
            getLPMap().setMyLocationStyle(myLocationStyle);
        }
    }
}
