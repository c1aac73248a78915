/*
 * Shows one destination on an AMap map view and can hand it to the AMap app for route guidance.
 * The position comes from intent extras: if either coordinate is negative, the address extra is
 * geocoded asynchronously instead, and onGeocodeSearched fills in mLatitude and mLongitude before
 * drawing. updateData places a marker and centres the camera once coordinates exist. MapView needs
 * the activity's lifecycle calls forwarded to it, which the onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy overrides do.
 */
package com.calrero.apply.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calrero.apply.BaseActivity;
import com.calrero.apply.R;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 地图展示公司位置
 *
 */
public class AMapToCompanyActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    private MapView mMapView;
    /**
     * Holds -1 when the intent has no latitude extra. A negative value in either coordinate means
     * the position is not known yet, which initData and onClick both test.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * The destination name from the intent. It is the geocoding query text and the dname passed to
     * the AMap app, and it may be null.
     */
    private String aimLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.app_activity_amap_to_company);
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData can call updateData at once, and
        // updateData reads mMapView.
        initView(savedInstanceState);
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 地址换算成经纬度
     */
    private void initData() {
        mLatitude = getIntent().getDoubleExtra("LOCATION_LATITUDE", -1);
        mLongitude = getIntent().getDoubleExtra("LOCATION_LONGITUDE", -1);
        aimLocation = getIntent().getStringExtra("LOCATION_ADDRESS");
        // Example: extras (31.2, 121.5) draw straight away, while a missing latitude (-1) sends
        // aimLocation to the geocoder instead.
        if (mLatitude < 0 || mLongitude < 0) {
            try {
                // The search privacy flags are set before the GeocodeSearch is constructed.
                ServiceSettings.updatePrivacyShow(this, true, true);
                ServiceSettings.updatePrivacyAgree(this, true);
                GeocodeSearch geocoderSearch = new GeocodeSearch(this);
                geocoderSearch.setOnGeocodeSearchListener(this);
                // No city is passed in the query, and the result arrives later in
                // onGeocodeSearched.
                geocoderSearch.getFromLocationNameAsyn(new GeocodeQuery(aimLocation,null));
            } catch (Exception e) {
                // On failure the coordinates stay negative, so no marker is drawn and the navigate
                // button does nothing.
                e.printStackTrace();
            }
        } else {
            updateData();
        }
    }

    /**
     * Called either directly from initData or from the geocoding callback, and in both cases only
     * after both coordinates have been set. Each call adds another marker.
     */
    private void updateData() {
        AMap aMap = mMapView.getMap();
        //设置一些默认的焦点
        LatLng trackLocation = new LatLng(mLatitude, mLongitude);
        MarkerOptions markerOption = new MarkerOptions()
                .position(trackLocation)
                .icon(BitmapDescriptorFactory.fromBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icon_map_marker)));
        aMap.addMarker(markerOption);

        // The camera is centred on the marker at zoom 16 with zero tilt and zero bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(trackLocation, 16, 0, 0)));
    }

    private void initView(Bundle savedInstanceState) {
        showNoStatus();
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        // The map privacy flags are set before the MapView is looked up and created.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        mMapView = findViewById(R.id.map_view);
        // The saved state is passed on so that the map view can restore itself.
        mMapView.onCreate(savedInstanceState);
        findViewById(R.id.start_navi).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The map view is resumed, paused, saved and destroyed together with the activity in these
        // overrides.
        mMapView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Any exception from the analytics hook is swallowed, so the button handling below
            // still runs.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.start_navi) {
            // Until a geocoding result arrives, the coordinates are still the negative defaults,
            // so navigation is not launched.
            if (mLatitude >= 0 && mLongitude >= 0) {
                openGaodeMapToGuide(mLatitude, mLongitude, aimLocation);
            }
        } else if (id == R.id.back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 启动高德App进行导航
     *
     * @param lat           目的地纬度
     * @param lon           目的地经度
     * @param targetAddress 目的地名称
     */
    public void openGaodeMapToGuide(double lat, double lon, String targetAddress) {
        try {
            String url = "androidamap://route?sourceApplication=amap&dlat=" + lat + "&dlon=" + lon + "&dname="
                    + (targetAddress == null ? "" : Uri.encode(targetAddress)) + "&dev=" + 0 + "&t=" + 1;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            LPToast.normal("没有安装高徳地图！");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // A null result or a null or empty result list leaves the map without a marker. Only the
        // first match is used.
        if (geocodeResult == null || geocodeResult.getGeocodeAddressList()==null || geocodeResult.getGeocodeAddressList().size() == 0) {
            return;
        }
        List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
        // The first match replaces the coordinates, and these are then used by both the map and
        // the navigate button.
        LatLonPoint latLonPoint = geocodeAddressList.get(0).getLatLonPoint();
        mLatitude = latLonPoint.getLatitude();
        mLongitude = latLonPoint.getLongitude();
        updateData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Required by the listener interface. Nothing in this class asks for reverse geocoding, so the
     * body is empty.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
