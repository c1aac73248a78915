/*
 * Lets the user pick a point on a map and returns it, with its city, area code and formatted
 * address, to the calling screen. Launch extras may supply a starting coordinate, city and area
 * codes. Without a starting coordinate the device is located, or the map falls back to the
 * selected city's centre. Every time the camera stops moving, the centre is reverse-geocoded, and
 * only a successful lookup commits the coordinate, adcode and address into shared fields. The
 * complete button resolves area data for that coordinate and, in fixed-city mode, refuses points
 * outside the supplied city before finishing with RESULT_OK.
 */
package com.calrero.recruit.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.presenter.SelectPointPresenter;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.location.LPGDMapView;
import com.calrero.swift.location.inter.CameraChangeListener;
import com.calrero.swift.location.inter.LocationListener;
import com.calrero.swift.location.model.LPCameraPosition;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.AreaIndependentInter;
import com.ellaria.area.calback.AreaCommonCallBack;
import com.ellaria.area.model.form.DqCodeData;

import java.util.List;

/**
 * The activity is its own LocationListener, so the map view's device-location results arrive in
 * locationSuccess and locationError.
 */
public class SelectPointCreateLocationActivity extends BaseActivityV2 implements View.OnClickListener, LocationListener {
    public static final String AD_AREA_CODE = "AD_AREA_CODE";

    public static final String AD_CODE = "AD_CODE";
    public static final String CITY_NAME = "CITY_NAME";
    public static final String CITY_NAME_SELECTED = "CITY_NAME_SELECTED";
    public static final String FIXED_NAME = "FIXED_NAME";
    public static final String LOCATION_ADDRESS = "LOCATION_ADDRESS";
    public static final String LOCATION_LATITUDE = "LOCATION_LATITUDE";
    public static final String LOCATION_LONGITUDE = "LOCATION_LONGITUDE";
    /**
     * Zoom used when the camera jumps to a located or stored coordinate; updateCamera uses its own
     * zoom of 18 instead.
     */
    public static final float ZOOM_LEVEL = 16.3f;
    public NBSTraceUnit _nbs_trace;
    protected String mAdaAreaNumberCode;
    protected String mAdCode;
    private RecruitCustomButtonV5 complete;
    protected String mCityName;
    protected String mCityNameSelected;
    private DqCodeData mDqCodeData;
    private boolean mFixedName;
    /**
     * Stays true until a location fix arrives or a starting coordinate is supplied;
     * refreshViewState reads it to treat the first geocode result differently.
     */
    private boolean mLocationCenter = true;
    /**
     * Negative values, including the -1.0 default from the launch extras, mean "no coordinate
     * yet"; every check in the class tests for >= 0.
     */
    private double mLatitude;
    private double mLongitude;
    private String aimLocation;
    /**
     * Set by the locate button so that the next location fix overwrites an already valid
     * coordinate; both location callbacks clear it again.
     */
    private boolean isManual;
    private LPGDMapView mMapView;
    private String mFormatAddress;
    private TextView mTvLocationText;
    private ImageView ivCenter;
    private ImageView ivArrow;

    protected SelectPointPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The AMap map and search SDKs expect these privacy flags to be set before any map view or
        // GeocodeSearch is created, so this runs before setContentView inflates the map.
        MapsInitializer.updatePrivacyShow(getActivity(), true, true);
        MapsInitializer.updatePrivacyAgree(getActivity(), true);

        ServiceSettings.updatePrivacyShow(getActivity(), true, true);
        ServiceSettings.updatePrivacyAgree(getActivity(), true);
        setContentView(R.layout.recruit_activity_search_point_create_loaction);
        super.onCreate(savedInstanceState);
        // Views must exist before initData, because initFirstLocation may move the camera or start
        // locating right away.
        initView(savedInstanceState);
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // A missing extra gives -1.0, which initFirstLocation treats as "locate the device".
        mLatitude = getIntent().getDoubleExtra(LOCATION_LATITUDE, -1.0);
        mLongitude = getIntent().getDoubleExtra(LOCATION_LONGITUDE, -1.0);
        aimLocation = getIntent().getStringExtra(LOCATION_ADDRESS);
        mCityName = getIntent().getStringExtra(CITY_NAME);
        mCityNameSelected = getIntent().getStringExtra(CITY_NAME_SELECTED);
        mAdCode = getIntent().getStringExtra(AD_CODE);
        mAdaAreaNumberCode = getIntent().getStringExtra(AD_AREA_CODE);
        mFixedName = getIntent().getBooleanExtra(FIXED_NAME, false);
        initFirstLocation();
    }

    private void initView(Bundle savedInstanceState) {
        initMapView(savedInstanceState);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        ImageView locationButton = findViewById(R.id.manual_location);
        mTvLocationText = findViewById(R.id.location_text);
        ivCenter = findViewById(R.id.iv_center_icon);
        ivArrow = findViewById(R.id.iv_arrow);
        complete = findViewById(R.id.complete);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onClickSave();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Forces locationSuccess to replace the stored coordinate with the fresh fix, even
                // when a valid one is already held.
                isManual = true;

                // Without location permission the map goes to the selected city's centre instead,
                // and isManual is left set until a location callback clears it.
                if (LPPermission.hasPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    mMapView.startLocation();
                } else {
                    updateToCityCenter();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The pin starts hidden; refreshViewState shows it once a reverse-geocode lookup succeeds.
        setCenterPinVisibility(false);
    }

    private void initMapView(final Bundle savedInstanceState) {
        mMapView = findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        mMapView.showMyLocation(false);
        mMapView.setMyLocationButtonEnable(false);
        // Camera movement is left to this class, so each camera stop drives a reverse geocode
        // through the listener below.
        mMapView.setCameraMoveLocation(false);
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mMapView.setLocationListener(this);
        mMapView.setCameraChangeListener(new CameraChangeListener() {
            @Override
            public void onCameraChangeFinish(LPCameraPosition cameraPosition) {
                // Each camera stop, including moves made by updateCamera and locationSuccess,
                // starts a new reverse-geocode lookup.
                toGeocodeSearch(cameraPosition);
            }

            @Override
            public void onCameraChange(LPCameraPosition cameraPosition) {
            }
        });
    }

    private void toGeocodeSearch(LPCameraPosition cameraPosition) {//地理位置转换
        // The target is captured in the listener, so the lookup's result commits the coordinate it
        // was made for and not the camera's current one.
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.getTarget().latitude, cameraPosition.getTarget().longitude);
        // Reverse geocode within a 200 metre radius using AMap's own coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new MyGeoCodeSearchListener(new LatLng
                    (latLonPoint.getLatitude(), latLonPoint.getLongitude())));
            geocodeSearch.getFromLocationAsyn(query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when a fixed-city check fails; confirming sends the camera back to the allowed city's
     * centre.
     */
    private void showFixedCityTip() {
        new BaseOneButtonDialog(getActivity())
                .setConnect("请在选定城市内选择详细地址")
                .setButton("确认")
                .setCancelOnTouchOutside(false)
                .setAction(new BaseOneButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        updateToCityCenter();
                    }
                }).show();
    }

    protected void updateCamera(double latitude, double longitude) {// 显示定位
        LatLng latLng = new LatLng(latitude, longitude);
        CameraUpdate update = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
        mMapView.getMap().animateCamera(update);
    }
    private void checkToLaunch() {
        RPermission.Builder rPermission = RPermission.with(getActivity()).setActivity(getActivity());
        rPermission.permission(Permission.LOCATION).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                // Permission is checked again because a success callback does not by itself
                // confirm that both fine and coarse location were granted.
                if (LPPermission.hasPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)){
                    mMapView.startLocation();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions, boolean isForever) {
                // When the request is denied the camera is not moved here, so the map stays at its
                // initial view until the user acts.
                isManual = false;
                if (isForever){
                    Utils.showAlwaysDeniedPermissionDialog(getActivity(),deniedPermissions);
                }
            }
        }).start();
    }

    protected void initFirstLocation() {
        // The negated form is also true for NaN. For example, latitude -1.0 from the default fails
        // >= 0, so the device is located; latitude 30.5 with longitude 120.1 moves the camera
        // there.
        if (!(mLatitude >= 0) || !(mLongitude >= 0)) {//定当前位置
            checkToLaunch();
        } else {//定指定位置
            // A supplied coordinate counts as already chosen, so the first reverse-geocode result
            // shows the pin and enables complete.
            mLocationCenter = false;
            updateCamera(mLatitude, mLongitude);
        }

    }

    private void updateToCityCenter() {// 根据地址名称确定城市中心位置
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    // 1000 is the success code the search callbacks check for; any other code is
                    // ignored and the camera does not move.
                    if (i == 1000) {
                        List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                        if (geocodeAddressList != null && geocodeAddressList.size() > 0) {
                            // Only the first match is used. The camera move it triggers then
                            // starts a reverse geocode that commits the city-centre coordinate.
                            LatLonPoint latLonPoint = geocodeAddressList.get(0).getLatLonPoint();
                            updateCamera(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        }
                    }
                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {

                }
            });
            // Searches by the selected city name, limited by the supplied area code; either may be
            // null if the launch extras left them out.
            GeocodeQuery query = new GeocodeQuery(mCityNameSelected, mAdaAreaNumberCode);
            geocodeSearch.getFromLocationNameAsyn(query);
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    private void setCenterPinVisibility(boolean visible) {
        if (visible) {
            // The address text and arrow appear only when the caller passed a non-empty address;
            // the centre pin itself appears either way.
            if (!TextUtils.isEmpty(aimLocation)) {
                mTvLocationText.setText(aimLocation);
                mTvLocationText.setVisibility(View.VISIBLE);
                ivArrow.setVisibility(View.VISIBLE);
            }
            ivCenter.setVisibility(View.VISIBLE);
        } else {
            mTvLocationText.setVisibility(View.GONE);
            ivCenter.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
        }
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

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        switch (v.getId()) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void refreshViewState() {
        // While mLocationCenter is still true, this result hides the pin and disables complete.
        // The flag is then cleared, so every later result shows the pin and enables complete.
        setCenterPinVisibility(!mLocationCenter);
        complete.setEnabled(!mLocationCenter);
        mLocationCenter = false;
    }

    public void onClickSave() {
        // Nothing is saved until a coordinate has been committed, either from the launch extras or
        // by a successful reverse geocode.
        if (mLongitude < 0 || mLatitude < 0) {
            return;
        }

        // Longitude comes first, for example "120.1,30.5".
        String location = mLongitude + "," + mLatitude;
        AreaIndependentInter.getAreaCodeByAdCode(this, mAdCode, location, new AreaCommonCallBack<DqCodeData>() {
            @Override
            public void onSuccess(DqCodeData dqCodeData) {
                // Stored before any branch, because setMapResult reads the field and not the
                // callback argument.
                mDqCodeData = dqCodeData;
                if (dqCodeData == null || dqCodeData.city == null) {
                    // setMapResult will show its error toast here, since the city is missing.
                    setMapResult();
                    return;
                }
                String searchSourceAreaNumberCode = dqCodeData.city.getAreaNumber();
                // Applies only in fixed-city mode with a supplied area code. For example, a
                // supplied code "A" and a resolved city code "B" show the tip and do not finish.
                if (mFixedName && !TextUtils.isEmpty(mAdaAreaNumberCode) && !mAdaAreaNumberCode.equals(searchSourceAreaNumberCode)) {
                    showFixedCityTip();
                    return;
                }
                setMapResult();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // A failed area lookup leaves the button disabled until the next successful
                // reverse geocode enables it again.
                complete.setEnabled(false);
            }
        });

    }

    public void setMapResult() {
        Intent intent = new Intent();
        // A county, when present, is added to the city name with a "-" separator. Without a city
        // the screen stays open and shows a toast.
        if (mDqCodeData != null && mDqCodeData.city != null && mDqCodeData.county != null) {
            mCityName = Utils.generateMarkGapString("-", mDqCodeData.city.getName(), mDqCodeData.county.getName());
        } else if (mDqCodeData != null && mDqCodeData.city != null) {
            mCityName = mDqCodeData.city.getName();
        } else {
            LPToast.normal( "系统错误！");
            return;
        }
        intent.putExtra(CITY_NAME, mCityName);
        // The result uses the keys "LATITUDE" and "LONGITUDE", not the LOCATION_* keys read from
        // the launch intent, so callers must read these names.
        intent.putExtra("CITY_CODE", mDqCodeData.city.getCode());
        intent.putExtra(AD_CODE, mAdCode);
        intent.putExtra("LATITUDE", mLatitude);
        intent.putExtra("LONGITUDE", mLongitude);
        intent.putExtra("FormatAddress", mFormatAddress);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void locationSuccess(AMapLocation lpAMapLocation) {
        // A fix counts as a chosen location, so the next reverse-geocode result shows the pin and
        // enables complete.
        mLocationCenter = false;
        // A supplied coordinate is kept unless the user pressed the locate button. A null location
        // gives 0,0, which then passes every >= 0 check.
        if (isManual || !(mLatitude >=0) || !(mLongitude >=0)) {
            mLatitude = lpAMapLocation == null ? 0 : lpAMapLocation.getLatitude();
            mLongitude = lpAMapLocation == null ? 0 : lpAMapLocation.getLongitude();
        }
        // moveCamera jumps without animation. The resulting camera stop still triggers a reverse
        // geocode, which confirms the coordinate.
        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), ZOOM_LEVEL));
        isManual = false;
    }

    @Override
    public void locationError(AMapLocation lpAMapLocation) {
        // On failure the map falls back to the stored coordinate, which may be one supplied at
        // launch, or otherwise to the selected city's centre.
        if (mLatitude >=0 && mLongitude >= 0) {
            mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), ZOOM_LEVEL));
        } else {
            updateToCityCenter();
        }
        isManual = false;
    }

    @Override
    public void onLocating() {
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

    /**
     * Reverse-geocode listener bound to one camera target; it writes that target into the
     * activity's shared fields only when the lookup succeeds.
     */
    private class MyGeoCodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {

        private final LatLng mLatLng;

        public MyGeoCodeSearchListener(LatLng latLng) {
            mLatLng = latLng;
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            if (rCode == 1000) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                // Coordinate, adcode and address are committed together only when an adcode comes
                // back, so onClickSave never pairs a new coordinate with an old adcode.
                if (regeocodeAddress != null && !TextUtils.isEmpty(regeocodeAddress.getAdCode())) {
                    mAdCode = regeocodeAddress.getAdCode();
                    mLatitude = mLatLng.latitude;
                    mLongitude = mLatLng.longitude;
                    mFormatAddress = regeocodeAddress.getFormatAddress();
                    refreshViewState();
                } else {
                    // With no adcode the point cannot be saved, so complete is disabled until a
                    // later lookup succeeds.
                    complete.setEnabled(false);
                }
            } else {
                // A failed request only logs. The button state and the committed coordinate stay
                // as they were from the previous lookup.
                Log.d("GeoDebug", "SelectPointCreateLocationActivity onRegeocodeSearched error");
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            // Forward geocoding is never requested through this listener; updateToCityCenter uses
            // its own anonymous listener.
            Log.d("GeoDebug", "没有处理的onGeocodeSearched");
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is only recorded by instrumentation; the default handling, such as back closing
        // the screen without a result, is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
