/*
 * Shows one company location on an AMap MapView with a marker and offers navigation to it.
 * Coordinates and an address arrive as intent extras from startMapActivity. initData uses the
 * coordinates directly when both are non-negative; otherwise it geocodes the address
 * asynchronously, and onGeocodeSearched stores the first match in mLatitude and mLongitude. Both
 * paths end in updateData, which places the marker and the camera. The navigation button reads the
 * same fields and tries the AMap app's route URI before falling back to the web page. Lifecycle
 * callbacks are forwarded to the MapView, and the NBS calls record timing around them.
 */
package com.calrero.recruit.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 企业地图页
 */
public class CompanyMapActivity extends BaseActivityV2 implements GeocodeSearch.OnGeocodeSearchListener{
    public static final String LOCATION_LATITUDE = "LOCATION_LATITUDE";
    public static final String LOCATION_LONGITUDE = "LOCATION_LONGITUDE";
    public static final String LOCATION_ADDRESS = "LOCATION_ADDRESS";

    public NBSTraceUnit _nbs_trace;
    private MapView mMapView;
    /**
     * These hold the target coordinates. When no coordinates were passed they keep the intent's -1
     * default until geocoding replaces them.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Address text from the intent, used as the geocoding query and as the destination name in
     * both navigation URIs.
     */
    private String aimLocation;

    public static void startMapActivity(Activity context, double latitude, double longitude, String address) {
        Intent intent = new Intent(context, CompanyMapActivity.class);
        intent.putExtra(LOCATION_LATITUDE, latitude);
        intent.putExtra(LOCATION_LONGITUDE, longitude);
        intent.putExtra(LOCATION_ADDRESS, address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_company_hompage_map);
        // initView must run before initData, because updateData draws through mMapView, which is
        // null until initView looks it up.
        initView(savedInstanceState);
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mLatitude = getIntent().getDoubleExtra(LOCATION_LATITUDE, -1D);
        mLongitude = getIntent().getDoubleExtra(LOCATION_LONGITUDE, -1D);
        aimLocation = getIntent().getStringExtra(LOCATION_ADDRESS);
        // A pair counts as usable only when both values are zero or more. Any negative value, not
        // just the -1 default, sends the code to geocoding.
        if (mLatitude >= 0D && mLongitude >= 0D) {
            updateData(mLatitude, mLongitude);
            return;
        }

        // no usable coordinates: look them up from the address
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            // No city is passed with the query, only the address text.
            GeocodeQuery query = new GeocodeQuery(aimLocation, null);
            geocodeSearch.getFromLocationNameAsyn(query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // rCode is not checked. A null result or an empty address list leaves the map without a
        // marker and the coordinates at their previous values.
        if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                || geocodeResult.getGeocodeAddressList().size() == 0) {
            return;
        }

        // The first geocoded address is taken as the company location.
        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
        LatLonPoint latLonPoint = address.getLatLonPoint();
        mLatitude = latLonPoint.getLatitude();
        mLongitude = latLonPoint.getLongitude();
        updateData(mLatitude, mLongitude);
    }

    /**
     * Each call adds another marker. The camera jumps without animation to the point at zoom 16,
     * with tilt and bearing both 0.
     */
    private void updateData(double latitude, double longitude) {
        AMap aMap = mMapView.getMap();
        LatLng location = new LatLng(latitude, longitude);
        aMap.addMarker(new MarkerOptions().
                position(location).
                icon(BitmapDescriptorFactory.fromBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.recruit_map_marker))));
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 16, 0, 0)));
    }

    private void initView(Bundle savedInstanceState) {
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        mMapView = findViewById(R.id.map_view);
        // MapView needs the activity lifecycle forwarded to it, starting with onCreate and the
        // saved state here. onResume, onPause, onSaveInstanceState and onDestroy below do the
        // same.
        mMapView.onCreate(savedInstanceState);

        findViewById(R.id.start_navi).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The fields are read at tap time, so coordinates filled in later by geocoding are
                // used. Until then they are still -1, and navigation is not launched.
                if (mLatitude >= 0D && mLongitude >= 0D) {
                    openGaodeMapToGuide(mLatitude, mLongitude, aimLocation);
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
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

    public void openGaodeMapToGuide(double latitude, double longitude,String address) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse("androidamap://route?" +
                    "sourceApplication=amap" +
                    "&dlat=" + latitude +
                    "&dlon=" + longitude +
                    "&dname=" + (address == null ? "" : Uri.encode(address)) +
                    "&dev=0" +
                    "&t=1");
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            // map app not installed: fall back to web navigation
            openWebGuide();
        }
    }

    /**
     * Reads the fields rather than parameters, and the page takes the destination as longitude,
     * latitude, name in that order. For latitude 31.2, longitude 121.5 and address "A B", the part
     * reads to=121.5,31.2,A%20B.
     */
    private void openWebGuide() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://uri.amap.com/navigation?from=" + "" +
                "&to=" + mLongitude + "," + mLatitude + "," + (aimLocation == null ? "" : Uri.encode(aimLocation)) +
                "&mode=car&policy=1&coordinate=gaode&callnative=0"));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below report the event to the NBS agent and otherwise
        // just defer to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
