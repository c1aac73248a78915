/*
 * Runs a map screen where the user picks a nearby place. The map first centers on coordinates
 * passed in the intent, or on the city center geocoded from the ad code. Each time the camera
 * comes to rest, its target goes to the presenter, and nearby POIs come back through onPoiSearched
 * to fill the list. A tapped list item, or a POI returned by the search screen, goes through
 * finishAndResult, which converts the map ad code into the area library's code and then returns
 * the place to the caller. mCityName, mAdCode and mLPCode hold the current city and are shared by
 * the area picker, the search launch and the result path.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.lib.logger.Logger;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.SelectNearPoiAdapter;
import com.calrero.recruit.presenter.SelectPointPresenter;
import com.calrero.recruit.util.AreaUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.search.ISelectPointView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.area.AreaConfig;
import com.ellaria.area.AreaIndependentInter;
import com.ellaria.area.LPArea;
import com.ellaria.area.calback.AreaCommonCallBack;
import com.ellaria.area.model.AreaSelectedResult;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.model.form.CityInfoForm;
import com.ellaria.area.model.form.DqCodeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for map camera moves, serves as the presenter's view and handles taps on POI list rows.
 */
public class SelectPointActivity extends BaseActivityV2 implements AMap.OnCameraChangeListener, ISelectPointView , BaseQuickAdapter.OnItemClickListener {
    /**
     * Intent keys used for the incoming extras, the extras sent to the search screen and the
     * returned result. CITY_CODE carries different codes on each path: incoming it fills mLPCode,
     * toward search it carries mAdCode, and in the result it holds the area form code.
     */
    public static final String CITY_NAME = "CITY_NAME";
    public static final String AD_CODE = "AD_CODE";
    public static final String CITY_CODE = "CITY_CODE";
    /**
     * Request code that marks results coming back from SearchPointActivity in onActivityResult.
     */
    public static final int SEARCH_POINT = 2;

    /**
     * Coordinate extras. When they are absent, incoming values default to -1, which
     * initFirstLocation treats as "no position".
     */
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";

    /**
     * Static, so every instance shares it. It is read from the intent in initData and forwarded
     * unchanged to the search screen.
     */
    protected static Class<? extends BaseCreateJobActivity> mPublishJobActivityClass;
    public NBSTraceUnit _nbs_trace;
    protected TextView mCitySelect;
    protected View mClearIco;
    protected StatusView mStatusView;
    protected View mLoadingView;
    protected MapView mMapView;
    protected View mPermissionErrorView;
    protected SelectNearPoiAdapter mPoiAdapter;

    protected SelectPointPresenter mPresenter;
    protected AMap mAMap;
    protected String mCityName;
    protected String mAdCode;
    /**
     * Code in the area library's scheme, kept apart from mAdCode, which is the map's ad code used
     * for geocoding.
     */
    protected String mLPCode;//for lpArea
    /**
     * Holds -1 when no coordinate extra was given.
     */
    protected double mLatitude;
    protected double mLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_select_point);
        // initView must run first. initData uses mStatusView and mCitySelect, and the camera
        // update needs mAMap, which initView sets.
        initView(savedInstanceState);
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected void initData() {
        showLoading();
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Unchecked cast. The value is null when the extra is absent, and it is passed through as
        // is.
        mPublishJobActivityClass = (Class<? extends BaseCreateJobActivity>) getIntent().getSerializableExtra("publish_job_activity_class");
        mPresenter = new SelectPointPresenter(getActivity(), this);
        mCityName = getIntent().getStringExtra(CITY_NAME);
        mLPCode = getIntent().getStringExtra(CITY_CODE);
        mAdCode = getIntent().getStringExtra(AD_CODE);
        if (!TextUtils.isEmpty(mCityName)) {
            mCitySelect.setText(mCityName);
        }
        mLatitude = getIntent().getDoubleExtra(LATITUDE, -1);
        mLongitude = getIntent().getDoubleExtra(LONGITUDE, -1);
        initFirstLocation();
    }

    protected void initFirstLocation() {
        // Only a pair of non-negative values counts as a position. For example (31.2, 121.5) moves
        // the camera, while the default (-1, -1) falls through to the city-center lookup. If there
        // is also no ad code, the map stays at its default position.
        if (mLatitude >= 0 && mLongitude >= 0) {
            updateCamera(mLatitude, mLongitude);
        } else if (!TextUtils.isEmpty(mAdCode)) {
            updateToCityCenter();
        }
    }

    /**
     * Geocodes mCityName, restricted to the city given by mAdCode, and animates the camera to the
     * first address found. The lookup is asynchronous, so the camera moves later, inside the
     * listener.
     */
    private void updateToCityCenter() {
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    // Any result code other than 1000 is ignored, and the camera is left where it
                    // is.
                    if (i == 1000) {
                        List<GeocodeAddress> addressList = geocodeResult.getGeocodeAddressList();
                        // A null or empty address list also leaves the camera unchanged.
                        if (addressList != null && addressList.size() > 0) {
                            LatLonPoint latLonPoint = addressList.get(0).getLatLonPoint();
                            updateCamera(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        }
                    }
                }
            });
            //根据城市adcode解析到地址
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(mCityName, mAdCode));
        } catch (AMapException e) {
            // The exception comes from creating the search. It is only printed, so the map simply
            // does not move.
            e.printStackTrace();
        }

    }

    /**
     * Shows the status view's loading layout and spins its "loading" view until showContent
     * cancels it. mLoadingView stays null if the layout has no such view.
     */
    protected void showLoading() {
        mStatusView.setLoadingLayout(R.layout.recruit_include_get_near_loading);
        mStatusView.showLoading();
        View view = mStatusView.getCurrentView();
        if (view != null) {
            mLoadingView = view.findViewById(R.id.loading);
            if (mLoadingView != null) {
                // Rotates a full turn about the view's own center every 500 ms, at constant speed,
                // repeating without end.
                RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnim.setDuration(500);
                rotateAnim.setFillAfter(true);
                rotateAnim.setRepeatMode(Animation.RESTART);//重新执行
                rotateAnim.setInterpolator(new LinearInterpolator());//匀速转动
                rotateAnim.setRepeatCount(Animation.INFINITE);//循环次数
                mLoadingView.startAnimation(rotateAnim);

            }
        }
    }


    protected void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        mCitySelect = findViewById(R.id.city_select);
        mClearIco = findViewById(R.id.clear_ico);
        mMapView = findViewById(R.id.map_view);
        // MapView needs the saved state passed to onCreate before it is used. The other lifecycle
        // methods below forward to it in the same way.
        mMapView.onCreate(savedInstanceState);
        mStatusView = findViewById(R.id.status_view);
        RecyclerView recycleView = findViewById(R.id.recycle_view);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPoiAdapter = new SelectNearPoiAdapter();
        recycleView.setAdapter(mPoiAdapter);
        mPermissionErrorView = findViewById(R.id.permission_error);
        // OnMultiClickListener wraps the click; the search screen receives the map ad code under
        // the CITY_CODE key.
        findViewById(R.id.search_text).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(getActivity(), SearchPointActivity.class);
                intent.putExtra(CITY_NAME, mCityName);
                intent.putExtra(CITY_CODE, mAdCode);
                intent.putExtra("publish_job_activity_class", mPublishJobActivityClass);
                // The chosen POI comes back through onActivityResult with SEARCH_POINT.
                startActivityForResult(intent, SEARCH_POINT);
            }
        });
        mCitySelect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                selectCity();
            }
        });
        mPoiAdapter.setOnItemClickListener(this);
        // Runs last so that mAMap exists before initData can call updateCamera.
        initMapView();
    }

    /**
     * Any exception from opening the area picker is logged to the server rather than crashing the
     * screen.
     */
    protected void selectCity() {
        try {
            startAreaMode();
        } catch (Exception e) {
            Logger.LogToServer(e);
        }
    }

    protected void initMapView() {
        mAMap = mMapView.getMap();
        mAMap.setOnCameraChangeListener(this);
    }


    /**
     * Left empty. Only onCameraChangeFinish triggers a POI query, so no query is sent while the
     * map is still moving.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    protected void updateCamera(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Zoom 18, tilt 30 degrees, bearing 0. The animated move ends in onCameraChangeFinish,
        // which queries POIs.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18f, 30F, 0));
        mAMap.animateCamera(update);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult) {
        // A null or empty POI list leaves the old rows in place and the loading view showing.
        if (poiResult.getPois() != null && poiResult.getPois().size() != 0) {
            mPoiAdapter.setNewData(poiResult.getPois());
            showContent();
        }
    }

    protected void showContent() {
        // Cancels the spin and drops the reference, so a second call only switches the status
        // view.
        if (mLoadingView != null && mLoadingView.getAnimation() != null) {
            mLoadingView.getAnimation().cancel();
            mLoadingView = null;
        }
        mStatusView.showContent();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The target is the map center at rest, which becomes the point for the nearby-POI query.
        mPresenter.updatePoiSuggest(cameraPosition.target);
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
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows that return null for getItem are ignored.
        PoiItem item = mPoiAdapter.getItem(position);
        if (item != null) {
            finishAndResult(item);
        }
    }

    protected void finishAndResult(PoiItem item) {
        // The label wins when it has text, because the area picker may have changed it. An empty
        // label keeps the current mCityName.
        if (mCitySelect.getText().length() > 0) {
            mCityName = mCitySelect.getText().toString();
        }
        // The POI's own ad code replaces the city's, so the conversion uses the district the place
        // lies in.
        if (!TextUtils.isEmpty(item.getAdCode())) {
            mAdCode = item.getAdCode();
        }
        String coordinate = null;
        if (item.getLatLonPoint() != null) {
            // Longitude comes first, for example "121.5,31.2". The coordinate stays null when the
            // POI has no point.
            coordinate = item.getLatLonPoint().getLongitude() + "," + item.getLatLonPoint().getLatitude();
        }
        //高德地图转换成新的adCode 重新转换地址， 异步请求
        AreaIndependentInter.getAreaCodeByAdCode(this, mAdCode, coordinate, new AreaCommonCallBack<DqCodeData>() {
            @Override
            public void onSuccess(DqCodeData data) {
                Intent intent = new Intent();
                // With both city and county, the name becomes their two names joined with "-" by
                // Utils.generateMarkGapString. With a city only, the city name is used.
                if(data.city != null && data.county != null){
                    mCityName = Utils.generateMarkGapString("-", data.city.getName(), data.county.getName());
                }else if (data.city != null){
                    mCityName = data.city.getName();
                }else{
                    // Without a city, a toast is shown and no result is set.
                    LPToast.normal("系统错误！");
                    return;
                }
                // The county is preferred, so the returned code is the most specific one
                // available.
                AreaForm form = data.county != null ? data.county : data.city;
                String lpCode = form.getCode();
                intent.putExtra(CITY_NAME, mCityName);
                intent.putExtra(CITY_CODE, lpCode);
                // The coordinate extras are only present when the POI has a point, so callers must
                // handle their absence.
                if (item.getLatLonPoint() != null) {
                    intent.putExtra(LATITUDE, item.getLatLonPoint().getLatitude());
                    intent.putExtra(LONGITUDE, item.getLatLonPoint().getLongitude());
                }
                intent.putExtra("POI_ID", item.getPoiId());
                intent.putExtra("ADDRESS", item.getTitle());
                setResult(RESULT_OK, intent);
                finish();
            }

            // On failure a toast is shown, no result is set and the activity stays open.
            @Override
            public void onFailed(String code, String msg) {
                LPToast.normal(TextUtils.isEmpty(msg) ? "系统错误！" : msg);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SEARCH_POINT) {
            // The instanceof check skips a missing or foreign extra, so nothing is returned in
            // that case.
            if (data.getParcelableExtra("RESULT_DATA") instanceof PoiItem) {
                finishAndResult(data.getParcelableExtra("RESULT_DATA"));
            }
        }
    }

    /**
     * Opens the area picker with mLPCode preselected, when set, and most options turned off. On
     * selection it updates the city fields and the label, then recenters the map on the new city.
     */
    public void startAreaMode() {
        List<String> listCode = null;
        if (!TextUtils.isEmpty(mLPCode)) {
            listCode = new ArrayList<>(1);
            listCode.add(mLPCode);
        }
        AreaConfig config = new AreaConfig();
        config.setShowAbroad(false);
        config.setShowLocation(false);
        config.setShowHistory(false);
        config.setShowSelectByProvince(false);
        config.setShowSelectedCity(false);
        config.setShowAll(false);
        config.setSelectToArea(false);
        config.setAbroadSelectToCity(false);
        AreaUtil.getLPArea()
                .setFrom(String.valueOf(4104))
                .setSelectedAreaCode(listCode)
                .setAreaConfig(config)
                .setNavtiveCnTitle("国内").setResultListener(new LPArea.OnAreaSelectedListener() {
            @Override
            public void onSelected(List<AreaSelectedResult> areaResultList) {
                // An empty selection changes nothing.
                if (!ListUtils.isEmpty(areaResultList)) {
                    AreaForm form = areaResultList.get(0).getAreaForm();
                    mCityName = areaResultList.get(0).getAreaName();
                    if (!TextUtils.isEmpty(mCityName)) {
                        // Every "-" is removed from the picked name, so "A-B" is shown as "AB".
                        mCityName = mCityName.replace("-", "");
                    }
                    mLPCode = areaResultList.get(0).getAreaCode();
                    mCitySelect.setText(mCityName);
                    // The area number serves as the map ad code. If it is empty, it is looked up
                    // from mLPCode before the map recenters.
                    mAdCode = form.getAreaNumber();
                    if (TextUtils.isEmpty(mAdCode)) {
                        AreaIndependentInter.lookupCityByCode(getActivity(), mLPCode, new AreaIndependentInter.OnAreaDataCallBack<CityInfoForm>() {


                            @Override
                            public void onCallback(CityInfoForm data) {
                                // The map only recenters when the lookup yields an area number.
                                // Otherwise mAdCode stays empty and the camera does not move.
                                if (data != null && data.city != null && !TextUtils.isEmpty(data.city.getAreaNumber())) {
                                    mAdCode = data.city.getAreaNumber();
                                    updateToCityCenter();
                                }
                            }
                        });
                    } else {
                        updateToCityCenter();
                    }
                }
            }
        }).startLPArea(getActivity());


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to instrumentation, then keeps the default handling.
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

    @Override
    public boolean showFullScreen() {
        // The screen does not use full-screen mode.
        return false;
    }

}
