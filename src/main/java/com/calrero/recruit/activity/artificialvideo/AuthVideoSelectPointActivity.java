/*
 * Centres a fixed map on the coordinates passed in the launching intent and lists the nearby
 * points of interest that the presenter finds around that spot. The user either taps one of those
 * points or opens the search screen and picks one there; either way, finishAndResult returns its
 * title and snippet to the caller and closes. onCreate must run initView before initData, because
 * initData shows the loading layout and moves the camera through mAMap, which initView creates.
 * The presenter answers through onPoiSearched, which stops the spinner and fills the list. Each
 * lifecycle callback also forwards to the MapView.
 */
package com.calrero.recruit.activity.artificialvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.adapter.SelectNearPoiAdapter;
import com.calrero.recruit.presenter.AuthVideoSelectPointPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.search.ISelectPointView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 描述：验证视频选择工作地址页面
 * <p/>
 */
public class AuthVideoSelectPointActivity extends BaseActivityV2 implements ISelectPointView,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Request code for the search screen; onActivityResult only accepts results that carry it.
     */
    public static final int SEARCH_POINT = 0x02;

    /**
     * Extra keys used both to read the incoming coordinates and to forward them to the search
     * screen.
     */
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";

    public NBSTraceUnit _nbs_trace;

    protected AuthVideoSelectPointPresenter mPresenter;

    /**
     * The point the map and the nearby search are centred on; it is set once, in initData.
     */
    protected double mLatitude, mLongitude;

    protected AMap mAMap;

    protected MapView mMapView;
    protected SelectNearPoiAdapter mPoiAdapter;
    protected StatusView mStatusView;

    protected View mClearIco;
    /**
     * The spinning view inside the loading layout; it is cleared after the animation is cancelled,
     * so a later result skips the cancel.
     */
    protected View mLoadingView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_auth_video_select_point);
        initView(savedInstanceState);
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected void initData() {
        showLoading();
        mPresenter = new AuthVideoSelectPointPresenter(getActivity(), this);
        // A missing extra falls back to -1, so the map and the search would then centre on (-1,
        // -1).
        mLatitude = getIntent().getDoubleExtra(LATITUDE, -1);
        mLongitude = getIntent().getDoubleExtra(LONGITUDE, -1);
        updateCamera(mLatitude, mLongitude);
    }

    /**
     * Switches the status view to the loading layout, then finds the spinner view inside that
     * layout and starts it turning.
     */
    protected void showLoading() {
        mStatusView.setLoadingLayout(R.layout.recruit_include_get_near_loading);
        mStatusView.showLoading();
        View loadingView = mStatusView.getCurrentView();
        if (loadingView != null) {
            mLoadingView = loadingView.findViewById(R.id.loading);
            if (mLoadingView != null) {
                // Pivots at the view's centre (0.5, 0.5) and turns once every 500 ms; a repeat
                // count of -1 makes it spin until it is cancelled.
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(500);
                rotate.setFillAfter(true);
                rotate.setRepeatMode(Animation.RESTART);
                rotate.setInterpolator(new LinearInterpolator());
                rotate.setRepeatCount(-1);
                mLoadingView.startAnimation(rotate);
            }
        }
    }

    protected void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        mClearIco = findViewById(R.id.clear_ico);
        mMapView = (MapView) findViewById(R.id.map_view);
        // The MapView has to receive onCreate with the saved state before initMapView calls
        // getMap.
        mMapView.onCreate(savedInstanceState);

        mStatusView = (StatusView) findViewById(R.id.status_view);
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPoiAdapter = new SelectNearPoiAdapter();
        recycleView.setAdapter(mPoiAdapter);
        findViewById(R.id.search_text).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getActivity(), AuthVideoSearchPointActivity.class);
                // Passes the current coordinates so the search screen can search around the same
                // spot.
                intent.putExtra(LATITUDE, mLatitude);
                intent.putExtra(LONGITUDE, mLongitude);
                startActivityForResult(intent, SEARCH_POINT);
            }
        });
        mPoiAdapter.setOnItemClickListener(this);
        initMapView();
    }

    protected void initMapView() {
        mAMap = mMapView.getMap();
        // Zoom and scroll gestures are turned off so the map stays on the point that the list was
        // built for.
        mAMap.getUiSettings().setZoomGesturesEnabled(false);
        mAMap.getUiSettings().setScrollGesturesEnabled(false);
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * Animates to the point at zoom 18, tilt 30 and bearing 0, then asks the presenter for nearby
     * points; the answer arrives in onPoiSearched.
     */
    protected void updateCamera(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        //初始化地图
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
        mAMap.animateCamera(cameraUpdate);

        //更新附近地址
        mPresenter.updatePoiSuggest(latitude, longitude);
    }

    /**
     * When the list of points is null or empty, the spinner still stops, but the status view stays
     * on the loading layout and the list is left unchanged.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult) {
        //清除动画
        if (mLoadingView != null && mLoadingView.getAnimation() != null) {
            mLoadingView.getAnimation().cancel();
            mLoadingView = null;
        }
        // 设置Adapter数据
        if (poiResult.getPois() != null && poiResult.getPois().size() != 0) {
            mStatusView.showContent();
            mPoiAdapter.setNewData(poiResult.getPois());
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PoiItem poiItem = mPoiAdapter.getItem(position);
        if (poiItem != null) {
            finishAndResult(poiItem);
        }
    }

    /**
     * Returns the point's title as ADDRESS and its snippet as DETAIL, then closes this screen.
     */
    protected void finishAndResult(PoiItem poiItem) {
        Intent data = new Intent();
        String address = poiItem.getTitle();
        String detail = poiItem.getSnippet();
        data.putExtra("ADDRESS", address);
        data.putExtra("DETAIL", detail);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean showFullScreen() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A point picked on the search screen is returned to this screen's caller without being
        // shown here first.
        if (resultCode == RESULT_OK && requestCode == SEARCH_POINT) {
            if (data.getParcelableExtra("RESULT_DATA") instanceof PoiItem) {
                finishAndResult((PoiItem) data.getParcelableExtra("RESULT_DATA"));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports the start to the monitoring agent before the base class runs its own onStart.
     */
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
