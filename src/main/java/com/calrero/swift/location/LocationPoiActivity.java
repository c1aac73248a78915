/*
 * Shows an AMap-based map screen that either lets the user pick a place or displays a fixed place,
 * depending on the "locinfo" extra. When that extra is absent, the device location centres the
 * map. Every finished camera move runs a nearby POI search that fills the around-list, the centre
 * label and the around* fields. Text in the search box runs a keyword search shown in a second
 * list. The title-bar action then returns the chosen place. When the extra is present, scrolling
 * is disabled and the camera goes to the given coordinates, or to the first hit of a name search;
 * type 0 adds a navigation action instead of the send action. The callbacks coordinate through
 * shared fields (mLocationBean, searchKey, isclickItemSearch, isCanUpdateMap), and initData relies
 * on info having been read by initUI.
 */
package com.calrero.swift.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.calrero.swift.location.gd.GDMap;
import com.calrero.swift.location.gd.LPCameraUpdateFactory;
import com.calrero.swift.location.inter.CameraChangeListener;
import com.calrero.swift.location.inter.LocationListener;
import com.calrero.swift.location.inter.PoiSearchListener;
import com.calrero.swift.location.model.LPCameraPosition;
import com.calrero.swift.location.model.LPMarker;
import com.calrero.swift.location.model.LPPoiItem;
import com.calrero.swift.location.model.LocInfo;
import com.calrero.widget.titlebar.LPTitleBar;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * mapView and gdMap are inherited fields; initUI assigns them, and onDestroy tears them down and
 * nulls them.
 */
public class LocationPoiActivity extends BaseMapActivity {

    private Context mContext;
    private ImageButton ibMLLocate;          // 定位位置
    private EditText etMLCityPoi;            // 地名选择
    private ListView lvAroundPoi;            // 地址列表
    private ListView lvSearchPoi;            // 搜索地址列表
    private ImageView ivMLPLoading;          // 地址加载进度
    private Animation hyperspaceJumpAnimation;
    /**
     * Parsed from the "locinfo" extra. When it is null, initData installs the interactive picking
     * listeners; when it is non-null, initData centres on a fixed target instead.
     */
    LocInfo info;
    /**
     * Title of the keyword result the user tapped. While set, it replaces the first nearby POI
     * title in the centre label and aroundPoiName. A camera-driven search that completes without a
     * preceding tap clears it.
     */
    private String searchKey;
    /**
     * Device position from a location fix. The navigation action refuses to start unless this is
     * non-null, because it is the route's start point.
     */
    LatLng current;
    /**
     * Display target for type 0. The camera-change listener snaps the camera back to this point,
     * and the navigation action falls back to it when info has no coordinates.
     */
    double movelat, movelon;

    private View view;

    private LPMarker mMarker = null;

    /**
     * amap地图中间标记对应的位置对象
     */
    private LPPoiItem mLocationBean;
    /**
     * mAroundPoiAdapter is rebuilt on every nearby-result update, while mSearchPoiAdapter is
     * created once and then only notified.
     */
    private AroundPoiAdapter mAroundPoiAdapter;
    private SearchPoiAdapter mSearchPoiAdapter;
    /**
     * Set when a keyword result is tapped, so the nearby search triggered by the resulting camera
     * move labels the centre with searchKey. The flag is reset after each nearby result.
     */
    private boolean isclickItemSearch = false;// 列表搜索item标识
    private boolean isShowTextView = true;

    /**
     * 地图移动的周边地址
     */
    private List<Object> aroundPoiList; // 存储移动位置后周边地址
    /**
     * Because this is static, every instance of this activity shares it; onDestroy clears it and
     * sets it to null. getPoiByPoiSearch refills it in place, so the search adapter keeps seeing
     * the same list object.
     */
    private static List<LPPoiItem> searchPoiList; // 存放按关键字查到的位置
    /**
     * aroundLat, aroundLng, aroundPoiName and aroundPoiAddress form the "around_*" part of the
     * result the send action returns.
     */
    private double aroundLat;
    private double aroundLng;
    private String aroundPoiName; // 存放移动位置的名称
    private String aroundPoiAddress; // 存放移动位置的地址

    private LinearLayout llMLMain; // 包括lvAroundPoi
    private LinearLayout llLocationTipMain;
    private FrameLayout l_bottom;
    private TextView tvShowLocation; // 当前位置地址

    /**
     * Default camera zoom for every animateCamera call here; initUI replaces it with
     * info.getZoom() when info is present.
     */
    private int zoom = 16;

    /**
     * Passed as the range argument of every POI search in this class; initUI replaces it with
     * info.getRange() when info is present.
     */
    private int range = 2000;

    // 点击地图事件
    GDMap.LPOnMapClickListener mapOnClickListener = new GDMap.LPOnMapClickListener() {

        @Override
        public void onMapClick(LatLng latlng) {
            hideSoftinput(mContext);
        }

    };

    /**
     * Gate read by moveLocation. Tapping a nearby item sets it to false so the camera move that
     * the tap causes does not re-run the nearby search and replace the list being browsed.
     * moveLocation then re-arms it on that skipped call, and any text edit also sets it back to
     * true.
     */
    private boolean isCanUpdateMap = true;

    /**
     * 更新地址列表
     *
     * @param aroundPoi 周边地址list
     */
    private void updatePoiListAdapter(List<Object> aroundPoi, int padding) {
        // Stops the loading animation that loadingHandler message 1 started, so the list and the
        // spinner are never shown together.
        if (ivMLPLoading != null) {
            ivMLPLoading.clearAnimation();
            ivMLPLoading.setVisibility(View.GONE);
        }
        if (lvAroundPoi != null) {
            lvAroundPoi.setVisibility(View.VISIBLE);
            // A fresh adapter is built over the given list each time, rather than notifying the
            // old one.
            mAroundPoiAdapter = new AroundPoiAdapter(mContext, aroundPoi);
            lvAroundPoi.setAdapter(mAroundPoiAdapter);
        }
    }

    /**
     * 更新关键字搜索结果列表
     */
    private void updateCityPoiListAdapter() {
        // The adapter is created once over searchPoiList. Later updates only notify, which works
        // because callers clear and refill that same list object rather than replacing it.
        if (mSearchPoiAdapter == null) {
            mSearchPoiAdapter = new SearchPoiAdapter(mContext, searchPoiList);
            lvSearchPoi.setAdapter(mSearchPoiAdapter);
        } else {
            mSearchPoiAdapter.notifyDataSetChanged();
        }

        // Any keyword result switches the screen from the map panel to the keyword list.
        showMapOrSearch(1);
    }

    /**
     * 选择地名列表和地图搜索切换
     *
     * @param type 0:显示地图
     *             1:显示地名列表
     */
    private void showMapOrSearch(int type) {
        // Any value other than 1 is treated as "show map".
        if (type == 1) { // 显示关键字列表
            llMLMain.setVisibility(View.GONE);
            lvSearchPoi.setVisibility(View.VISIBLE);
        } else { // 显示地图
            lvSearchPoi.setVisibility(View.GONE);
            llMLMain.setVisibility(View.VISIBLE);
            // Leaving the keyword list empties its data, so stale results are not shown the next
            // time it opens.
            if (searchPoiList != null) {
                searchPoiList.clear();
            }
        }
    }

    /**
     * 输入地名后使用POISearch获取相关地名列表LIST
     */
    public void getPoiByPoiSearch() {
        // The keyword search needs the current selection's city and point. Until a nearby result
        // or name lookup has set mLocationBean, typing does nothing.
        if (mLocationBean == null) {
            return;
        }
        // Searches the trimmed box text within the selection's city, centred on the selection's
        // latitude and longitude, using the current range.
        LPMapUtil.doSearchQuery(this, etMLCityPoi.getText().toString().trim(), mLocationBean.getCityName(), range, mLocationBean.getLatLonPoint().getLatitude(), mLocationBean
                .getLatLonPoint().getLongitude(), 20, 0, new PoiSearchListener() {

                    @Override
                    public void successResult(List<LPPoiItem> poiList) {
                        // An empty hit list only shows a toast; the previously shown keyword list
                        // is left untouched.
                        if (poiList == null || poiList.size() == 0) {
                            LPToast.normal("該周邊沒有熱點");
                            return;
                        }
                        // The box is re-checked when the asynchronous result arrives, so a result
                        // landing after the user cleared the text does not reopen the list.
                        if (etMLCityPoi != null && etMLCityPoi.getText().toString().trim().length() > 0) {
                            if (searchPoiList == null) {
                                searchPoiList = new ArrayList<>();
                            }
                            searchPoiList.clear();
                            searchPoiList.addAll(poiList);
                            updateCityPoiListAdapter();
                        }
                    }

                    @Override
                    public void successResult(LPPoiItem data) {
                    }

                    @Override
                    public void successNoResult() {
                        LPToast.normal("抱歉，未能找到结果");
                    }

                    @Override
                    public void error() {
                    }
                });
    }

    /**
     * Wires all view listeners. initUI calls it only after every view has been looked up, because
     * each listener dereferences those fields.
     */
    private void iniEvent() {
        etMLCityPoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Tapping a non-empty box re-runs the keyword search with its current text.
                if (etMLCityPoi.getText().toString().trim().length() > 0) {
                    getPoiByPoiSearch();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 地名输入框值改变后开启高德地图关键字检索获取地名列表
        etMLCityPoi.addTextChangedListener(new TextWatcher() {
            // Each edit re-arms isCanUpdateMap. Non-blank text starts a new keyword search for
            // every change, while blank text returns to the map view and hides the keyboard.
            public void onTextChanged(CharSequence s, int after, int start, int count) {
                isCanUpdateMap = true;
                if (s.toString().trim().length() > 0) {
                    getPoiByPoiSearch();
                } else {
                    if (searchPoiList != null)
                        searchPoiList.clear();
                    showMapOrSearch(0);
                    hideSoftinput(mContext);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // 点击定位地址按钮以定位中心直接查找地址
        ibMLLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // locationListener stays null until setLocationListener runs, which initData does
                // only when info is null. Without it the button only records the click.
                if (locationListener != null) {
                    LPMapUtil.startOnceLocation(LocationPoiActivity.this, locationListener);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 选择周边地址列表项，移动地图并更新选中位置
        lvAroundPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Suppresses the nearby search that the camera animation below would otherwise
                // trigger through moveLocation.
                isCanUpdateMap = false;
                double d_lat = 0;
                double d_lng = 0;
                String str_name = "", str_address = "";
                if (aroundPoiList != null && aroundPoiList.get(position) != null) {
                    if (aroundPoiList.get(position) instanceof LPPoiItem) {
                        LPPoiItem bean = (LPPoiItem) (aroundPoiList.get(position));
                        d_lat = bean.getLatLonPoint().getLatitude();
                        d_lng = bean.getLatLonPoint().getLongitude();
                        str_name = bean.getTitle();
                        str_address = bean.getSnippet();
                    }
                    gdMap.animateCamera(LPCameraUpdateFactory.newLatLngZoom(new LatLng(d_lat, d_lng), zoom));
                    // Row 0 stands for the place reached through a tapped keyword result, so it
                    // keeps that result's title. For example, after tapping a search result titled
                    // "Station", choosing row 0 shows "Station", not the first POI title.
                    if (position == 0 && searchKey != null && !"".equals(searchKey)) {
                        tvShowLocation.setText(searchKey);
                        aroundPoiName = searchKey;
                    } else {
                        tvShowLocation.setText(str_name);
                        aroundPoiName = str_name;
                    }

                    // The tapped row becomes the around* payload for the send action;
                    // mLocationBean is left as it was.
                    aroundLat = d_lat;
                    aroundLng = d_lng;
                    aroundPoiAddress = str_address;
                }
                mAroundPoiAdapter.setNewList(aroundPoiList, position);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // 选择搜索结果中的地址，移动地图并切换回地图显示
        lvSearchPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Hides the keyboard before leaving the list, while etMLCityPoi still has a window
                // token.
                hideSoftinput(mContext);

                // All reads of searchPoiList happen before showMapOrSearch(0) below, which clears
                // the list. The camera animation then ends in a camera-change callback whose
                // nearby search sees isclickItemSearch and labels the centre with searchKey.
                if (searchPoiList != null && searchPoiList.get(position) != null && searchPoiList.get(position).getLatLonPoint() != null) {
                    LatLng latlng = new LatLng(searchPoiList.get(position).getLatLonPoint().getLatitude(), searchPoiList.get(position).getLatLonPoint().getLongitude());
                    searchKey = searchPoiList.get(position).getTitle();
                    isclickItemSearch = true;
                    gdMap.animateCamera(LPCameraUpdateFactory.newLatLngZoom(latlng, zoom));
                }
                showMapOrSearch(0);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    protected void onPause() {
        // Forwards lifecycle events to the map view, which the AMap MapView requires.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        mapView.onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the keyword list, if it is showing, and only finishes the activity
        // from the map view.
        if (llMLMain.getVisibility() == View.GONE) {
            showMapOrSearch(0);
        } else {
            finish();
        }
    }

    /**
     * 隐藏输入法
     *
     * @param context
     */
    private void hideSoftinput(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // The hide request is only issued when the input method is active.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(etMLCityPoi.getWindowToken(), 0);
        }
    }

    /**
     * 释放内存
     */
    @Override
    protected void onDestroy() {
        // Drops pending loading messages, including the 30-second hide, so none runs against views
        // this method is about to null.
        loadingHandler.removeCallbacksAndMessages(null);
        mLocationBean = null;

        lvAroundPoi = null;
        lvSearchPoi = null;

        ibMLLocate.setImageBitmap(null);
        ibMLLocate.setImageResource(0);
        ibMLLocate = null;

        if (aroundPoiList != null) {
            aroundPoiList.clear();
            aroundPoiList = null;
        }
        mAroundPoiAdapter = null;

        if (searchPoiList != null) {
            searchPoiList.clear();
            searchPoiList = null;
        }
        mSearchPoiAdapter = null;

        // Turns off the my-location layer before the map view is destroyed.
        if (gdMap != null) {
            gdMap.setMyLocationEnabled(false);
            gdMap= null;
        }

        if (mapView != null) {
            mapView.destroyDrawingCache();
            // mapView.onDestroy releases the AMap view's resources; the field is nulled
            // afterwards, which the name-lookup callbacks in initData check for.
            mapView.onDestroy();
            mapView = null;
        }

        if (etMLCityPoi != null) {
            etMLCityPoi.setBackgroundResource(0);
            etMLCityPoi = null;
        }
        mMarker = null;

        // super.onDestroy runs last so the teardown above still sees live fields.
        super.onDestroy();
    }

    /**
     * Resets the around* payload before each nearby search. If that search yields nothing, the
     * send action returns zeros and empty strings rather than the previous place.
     */
    private void clearLocationAround() {
        aroundLat = 0;
        aroundLng = 0;
        aroundPoiName = "";
        aroundPoiAddress = "";
    }


    @Override
    public View initUI(LayoutInflater inflater, ViewGroup container) {
        // mContext is set here; loadingHandler and hideSoftinput rely on it.
        view = inflater.inflate(R.layout.location_map, container, false);
        mContext = this;

        ibMLLocate = (ImageButton) view.findViewById(R.id.ibMLLocate);
        etMLCityPoi = (EditText) view.findViewById(R.id.etMLCityPoi);
        tvShowLocation = (TextView) view.findViewById(R.id.tvShowLocation);
        lvAroundPoi = (ListView) view.findViewById(R.id.lvPoiList);
        lvSearchPoi = (ListView) view.findViewById(R.id.lvMLCityPoi);
        ivMLPLoading = (ImageView) view.findViewById(R.id.ivMLPLoading);
        llMLMain = (LinearLayout) view.findViewById(R.id.llMLMain);
        llLocationTipMain = (LinearLayout) view.findViewById(R.id.llLocationTipMain);
        l_bottom = (FrameLayout) view.findViewById(R.id.l_bottom);

        mapView = (LPGDMapView) view.findViewById(R.id.mMapView);
        gdMap = mapView.getLPMap();
        // The map's own locate button is disabled; ibMLLocate takes its place.
        gdMap.getUiSettings().setMyLocationButtonEnabled(false);

        String btnName = "";
        if (getIntent() != null) {
            info = (LocInfo) getIntent().getParcelableExtra("locinfo");
            if (info != null) {
                // isSearch 1 hides the keyword box.
                if (info.getIsSearch() == 1) {
                    etMLCityPoi.setVisibility(View.GONE);
                } else {
                    etMLCityPoi.setVisibility(View.VISIBLE);
                }

                // isShowCenter 1 hides the centre tip; with 0, later code writes info's name into
                // tvShowLocation.
                if (info.getIsShowCenter() == 1) {
                    llLocationTipMain.setVisibility(View.GONE);
                } else {
                    llLocationTipMain.setVisibility(View.VISIBLE);
                }

                // Type 0 is display-only: the keyword list, box and bottom panel are hidden. In
                // both branches, positive latitude and longitude are the test for "coordinates
                // given", so zero or negative values count as absent.
                if (info.getType() == 0) {
                    if (info.getLat() > 0 && info.getLon() > 0) {
                        mapView.setCameraMoveLocation(false);
                    }
                    lvSearchPoi.setVisibility(View.GONE);
                    etMLCityPoi.setVisibility(View.GONE);
                    l_bottom.setVisibility(View.GONE);
                } else {
                    if (info.getLat() > 0 && info.getLon() > 0) {
                        mapView.setCameraMoveLocation(false);
                    }
                }
                // When info is present, its zoom and range replace the defaults unconditionally,
                // even if they are zero.
                zoom = info.getZoom();
                range = info.getRange();
            }
            btnName = getIntent().getStringExtra("btnname");
        }
        // iniEvent needs the views found above, and initActionBar needs info, so both run last.
        iniEvent();
        initActionBar(btnName);
        return view;
    }

    public LocationListener locationListener;

    /**
     * Builds the listener that positions the map from a location fix and registers it with
     * mapView. The listener is also kept in a field so the locate button can request another
     * one-shot fix.
     */
    private void setLocationListener() {
        // When info names a target, the map is hidden until the camera has been placed there,
        // which hides the jump from the device position.
        if (info != null && ((info.getLat() > 0 && info.getLon() > 0) || (info.getName() != null && !"".equals(info.getName())))) {
            mapView.setCameraMoveLocation(false);
            mapView.setVisibility(View.INVISIBLE);
        }
        locationListener = new LocationListener() {
            @Override
            public void onLocating() {

            }

            @Override
            public void locationSuccess(AMapLocation location) {
                if (location != null) {
                    // Records the fix as current before choosing where to move the camera.
                    current = new LatLng(location.getLatitude(), location.getLongitude());
                    if (info != null) {
                        // Three cases are possible. Coordinates in info win; otherwise a non-empty
                        // name is looked up; otherwise the device position is used.
                        if (info.getLon() > 0 && info.getLat() > 0) {
                            mapView.setVisibility(View.VISIBLE);
                            LatLng latlng = new LatLng(info.getLat(), info.getLon());
                            gdMap.animateCamera(LPCameraUpdateFactory.newLatLngZoom(latlng, zoom));
                            if (info.getIsShowCenter() == 0) {
                                tvShowLocation.setText(info.getName() != null ? info.getName() : "");
                                aroundPoiAddress = info.getName();
                            }
                            aroundLat = latlng.latitude;
                            aroundLng = latlng.longitude;
                            movelat = latlng.latitude;
                            movelon = latlng.longitude;
                        } else if (info.getName() != null && !"".equals(info.getName())) {
                            if (info.getIsShowCenter() == 0) {
                                tvShowLocation.setText(info.getName() != null ? info.getName() : "");
                            }
                            // Name lookup with an empty city and zero centre coordinates. Only the
                            // first hit is used.
                            LPMapUtil.doSearchQuery(LocationPoiActivity.this, info.getName(), "", range, 0, 0, 1, 0, new PoiSearchListener() {

                                @Override
                                public void successResult(List<LPPoiItem> poiList) {
                                    if (poiList == null || poiList.size() == 0) {
                                        mapView.setVisibility(View.VISIBLE);
                                        LPToast.normal("該周邊沒有熱點");
                                        return;
                                    }
                                    // The first hit becomes both the camera target and
                                    // mLocationBean, and movelat/movelon record it for the
                                    // snap-back.
                                    LatLng latlng = new LatLng(poiList.get(0).getLatLonPoint().getLatitude(), poiList.get(0).getLatLonPoint().getLongitude());
                                    mapView.setVisibility(View.VISIBLE);
                                    gdMap.animateCamera(LPCameraUpdateFactory.newLatLngZoom(latlng, zoom));
                                    mLocationBean = poiList.get(0);
                                    aroundLat = latlng.latitude;
                                    aroundLng = latlng.longitude;
                                    movelat = latlng.latitude;
                                    movelon = latlng.longitude;
                                    aroundPoiAddress = poiList.get(0).getSnippet();
                                    showMapOrSearch(0);
                                }

                                @Override
                                public void successResult(LPPoiItem data) {
                                    mapView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void successNoResult() {
                                    mapView.setVisibility(View.VISIBLE);
                                    LPToast.normal("抱歉，未能找到结果");
                                }

                                @Override
                                public void error() {
                                    mapView.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            // No target in info, so the camera centres on the device position.
                            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
                            gdMap.animateCamera(LPCameraUpdateFactory.newLatLngZoom(latlng, zoom));
                        }
                    } else {
                        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
                        gdMap.animateCamera(LPCameraUpdateFactory.newLatLngZoom(latlng, zoom));
                    }
                }
            }

            @Override
            public void locationError(AMapLocation location) {
                LPToast.normal("无法获取你的位置信息");
            }
        };
        mapView.setLocationListener(locationListener);
    }

    /**
     * On each finished camera move, type 0 with a target snaps back to movelat/movelon. Any other
     * case runs moveLocation at the new centre.
     */
    private void setCameraChangeListener() {
        mapView.setCameraChangeListener(new CameraChangeListener() {
            @Override
            public void onCameraChangeFinish(LPCameraPosition lpCameraPosition) {
                LatLng location = lpCameraPosition.getTarget();
                if (info != null && info.getType() == 0) {
                    if ((info.getLat() > 0 && info.getLon() > 0) || (info.getName() != null && !"".equals(info.getName()))) {
                        LatLng latlng = new LatLng(movelat, movelon);
                        // The snap-back animation ends in another finish callback. Once the camera
                        // sits within 1e-11 degrees of the target, this returns instead of
                        // animating again.
                        if (Math.abs(location.longitude - movelon) < 0.00000000001 && Math.abs(location.latitude - movelat) < 0.00000000001) {
                            return;
                        }
                        // Keeps the user's current zoom while restoring the position.
                        gdMap.animateCamera(LPCameraUpdateFactory.newLatLngZoom(latlng, lpCameraPosition.getCameraPosition().zoom));
                    }
                } else {
                    // The keyword and type from info are only used when both are non-empty;
                    // otherwise the search finds any nearby POI.
                    if (info != null && !TextUtils.isEmpty(info.getSearchKeyWord()) && !TextUtils.isEmpty(info.getSearchType())) {
                        moveLocation(location, info.getSearchKeyWord(), info.getSearchType());
                    } else {
                        moveLocation(location, "", "");
                    }
                }
            }

            @Override
            public void onCameraChange(LPCameraPosition lpCameraPosition) {

            }
        });
    }

    private void setPoiSearchListener() {
        // Receives results of the mapView.doSearchQuery call issued by moveLocation.
        mapView.setPoiSearchListener(new PoiSearchListener() {

            @Override
            public void successResult(List<LPPoiItem> poiList) {
                if (aroundPoiList == null) {
                    aroundPoiList = new ArrayList<Object>();
                }
                // The list is cleared even when the new result is empty, so old POIs disappear.
                aroundPoiList.clear();

                if (poiList != null && poiList.size() > 0) {
                    if (isclickItemSearch) {
                        tvShowLocation.setText(searchKey);
                        aroundPoiName = searchKey;
                    } else {
                        tvShowLocation.setText(poiList.get(0).getTitle());
                        aroundPoiName = poiList.get(0).getTitle();
                        searchKey = null;
                    }

                    // The first POI becomes the selection (mLocationBean) and the around* payload.
                    // It is what the send action returns unless the user taps another row.
                    mLocationBean = poiList.get(0);
                    aroundLat = poiList.get(0).getLatLonPoint().getLatitude();
                    aroundLng = poiList.get(0).getLatLonPoint().getLongitude();
                    aroundPoiAddress = poiList.get(0).getSnippet();
                    aroundPoiList.addAll(poiList);
                } else {
                    tvShowLocation.setText("");
                    LPToast.normal("該周邊沒有熱點");
                }
                // Runs for empty results too, which hides the loading image and shows the
                // now-empty list.
                updatePoiListAdapter(aroundPoiList, 0);
                // The flag is consumed by this one result.
                isclickItemSearch = false;
            }

            @Override
            public void successResult(LPPoiItem data) {

            }

            @Override
            public void successNoResult() {
                // In the no-result and error cases only the label is cleared; the loading image
                // stays until loadingHandler's 30-second hide message.
                tvShowLocation.setText("");
                LPToast.normal("抱歉，未能找到结果");
            }

            @Override
            public void error() {
                tvShowLocation.setText("");
                LPToast.normal("搜索失败");
            }
        });
    }

    @Override
    public void initData() {
        if (info != null) {
            // Display mode hides the locate button, the my-location layer and scrolling, so the
            // user cannot move away from the target.
            ibMLLocate.setVisibility(View.GONE);
            gdMap.setMyLocationEnabled(false);
            gdMap.getUiSettings().setScrollGesturesEnabled(false);
            mapView.showMyLocation(false);
            // Type 0 with isNav 0 shows the navigation action, which needs the device position as
            // its start point.
            if (info.getType() == 0 && info.getIsNav() == 0) {
                LPMapUtil.startOnceLocation(this, new LocationListener() {
                    @Override
                    public void onLocating() {
                    }

                    @Override
                    public void locationSuccess(AMapLocation location) {
                        if (location != null) {
                            current = new LatLng(location.getLatitude(), location.getLongitude());
                        }
                    }

                    @Override
                    public void locationError(AMapLocation location) {
                    }
                });
            }

            // Same target selection as in setLocationListener, but applied immediately without
            // waiting for a location fix.
            if (info.getLon() > 0 && info.getLat() > 0) {
                mapView.setCameraMoveLocation(false);
                mapView.setVisibility(View.VISIBLE);
                LatLng latlng = new LatLng(info.getLat(), info.getLon());
                gdMap.animateCamera(LPCameraUpdateFactory.newLatLngZoom(latlng, zoom));
                if (info.getIsShowCenter() == 0) {
                    tvShowLocation.setText(info.getName() != null ? info.getName() : "");
                    aroundPoiAddress = info.getName();
                }


                aroundLat = latlng.latitude;
                aroundLng = latlng.longitude;
                movelat = latlng.latitude;
                movelon = latlng.longitude;
            } else if (info.getName() != null && !"".equals(info.getName())) {
                if (info.getIsShowCenter() == 0) {
                    tvShowLocation.setText(info.getName() != null ? info.getName() : "");
                }
                // Name lookup with an empty city and zero centre coordinates. The first hit is
                // used as target and selection.
                LPMapUtil.doSearchQuery(this, info.getName(), "", range, 0, 0, 1, 0, new PoiSearchListener() {

                    @Override
                    public void successResult(List<LPPoiItem> poiList) {
                        // The callback may arrive after onDestroy has nulled mapView.
                        if (mapView == null) {
                            return;
                        }
                        if (poiList == null || poiList.size() == 0) {
                            mapView.setVisibility(View.VISIBLE);
                            LPToast.normal("該周邊沒有熱點");
                            return;
                        }
                        LatLng latlng = new LatLng(poiList.get(0).getLatLonPoint().getLatitude(), poiList.get(0).getLatLonPoint().getLongitude());
                        mapView.setVisibility(View.VISIBLE);
                        gdMap.animateCamera(LPCameraUpdateFactory.newLatLngZoom(latlng, zoom));
                        mLocationBean = poiList.get(0);
                        aroundLat = latlng.latitude;
                        aroundLng = latlng.longitude;
                        movelat = latlng.latitude;
                        movelon = latlng.longitude;
                        aroundPoiAddress = poiList.get(0).getSnippet();
                        showMapOrSearch(0);
                    }

                    @Override
                    public void successResult(LPPoiItem data) {
                        if (mapView == null) {
                            return;
                        }
                        mapView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void successNoResult() {
                        if (mapView == null) {
                            return;
                        }
                        mapView.setVisibility(View.VISIBLE);
                        LPToast.normal("抱歉，未能找到结果");
                    }

                    @Override
                    public void error() {
                        if (mapView == null) {
                            return;
                        }
                        mapView.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            setLocationListener();
            setCameraChangeListener();
            setPoiSearchListener();
        }
        // In both modes a map tap hides the keyboard.
        gdMap.setOnMapClickListener(mapOnClickListener);
    }

    private void initActionBar(String btnName) {

        // Title-bar colour and sizes from info are only applied when positive.
        LPTitleBar tbActionbar = (LPTitleBar) view.findViewById(R.id.feed_back_title_bar);
        if (info != null) {
            if (info.getBarback() > 0) {
                tbActionbar.setBackgroundColor(info.getBarback());
            }
            if (info.getCentertitlesize() > 0) {
                tbActionbar.setTitleSize(info.getCentertitlesize());
            }
            if (info.getRightsize() > 0) {
                tbActionbar.setSubTitleSize(info.getRightsize());
            }
        }
        // Type 0 gets a navigation action unless isNav is nonzero, in which case the right side of
        // the bar is hidden. Every other case gets the send action.
        if (info != null && info.getType() == 0) {
            if (info.getIsNav() == 0) {
                tbActionbar.addAction(new LPTitleBar.Action() {

                    @Override
                    public int getDrawable() {
                        return 0;
                    }

                    @Override
                    public String getText() {
                        return "导航";
                    }

                    @Override
                    public void performAction(View view) {
                        // The destination is info's coordinates when they are positive; otherwise
                        // movelat/movelon as set by a name lookup. Both paths need current as the
                        // start point and the com.autonavi.minimap package to be installed.
                        if (info.getLat() > 0 && info.getLon() > 0 && current != null) {
                            if (LPMapUtil.isInstallByRead("com.autonavi.minimap")) {
                                LPMapUtil.goToNaviActivity(LocationPoiActivity.this, "", current.latitude + "", current.longitude + "", "从这里开始", info.getLat() + "", info.getLon() + "", "到这里结束",
                                        info.getNavSel() + "");
                            } else {
                                LPToast.normal("没有安装高德地图");
                            }
                        } else if (movelat > 0 && movelon > 0 && current != null) {
                            if (LPMapUtil.isInstallByRead("com.autonavi.minimap")) {
                                LPMapUtil.goToNaviActivity(LocationPoiActivity.this, "", current.latitude + "", current.longitude + "", "从这里开始", movelat + "", movelon + "", "到这里结束",
                                        info.getNavSel() + "");
                            } else {
                                LPToast.normal("没有安装高德地图");
                            }
                        } else {
                            LPToast.normal("位置有误");
                        }
                    }
                });
            } else {
                tbActionbar.hideRightLayout();
            }
        } else {
            tbActionbar.addAction(new LPTitleBar.Action() {
                @Override
                public int getDrawable() {
                    return 0;
                }

                @Override
                public String getText() {
                    // A null or empty btnName falls back to the default label.
                    if (btnName != null && !btnName.equals("")) {
                        return btnName;
                    }
                    return "发送";
                }

                @Override
                public void performAction(View view) {
                    // Nothing is returned until a nearby result, a name lookup or a keyword search
                    // has produced a selection.
                    if (mLocationBean == null) {
                        return;
                    }
                    // returnbit 1 hands the map, the selection point, city plus district name and
                    // the around* payload to LPMapUtil.ScreenShot. Otherwise the result goes back
                    // as intent extras.
                    if (info != null && info.getReturnbit() == 1) {
                        LPMapUtil.ScreenShot(LocationPoiActivity.this, gdMap, mLocationBean.getLatLonPoint().getLatitude(), mLocationBean.getLatLonPoint().getLongitude(), mLocationBean
                                .getCityName()
                                + mLocationBean.getAdName(), aroundLat, aroundLng, aroundPoiName, aroundPoiAddress);
                    } else {
                        // The launching intent is reused as the result, so the caller's own extras
                        // come back alongside the location. The address extra is city name and
                        // district name concatenated.
                        Intent mIntent = LocationPoiActivity.this.getIntent();
                        mIntent.putExtra("latitude", mLocationBean != null ? mLocationBean.getLatLonPoint().getLatitude() : 0);
                        mIntent.putExtra("longitude", mLocationBean != null ? mLocationBean.getLatLonPoint().getLongitude() : 0);
                        mIntent.putExtra("address", mLocationBean.getCityName() + mLocationBean.getAdName());
                        mIntent.putExtra("around_latitude", aroundLat);
                        mIntent.putExtra("around_longitude", aroundLng);
                        mIntent.putExtra("around_addressPoiName", aroundPoiName);
                        mIntent.putExtra("around_addressPoiAddress", aroundPoiAddress);
                        LocationPoiActivity.this.setResult(RESULT_OK, mIntent);
                        LocationPoiActivity.this.finish();
                    }
                }
            });
        }
    }

    // 移动位置后，将位置取当前位置在进行计算
    private void moveLocation(final LatLng latlng, String keyword, String type) {
        // While the gate is armed, the around* payload is cleared and a nearby search starts at
        // the camera centre. A disarmed gate only re-arms itself, skipping exactly one camera
        // move.
        if (isCanUpdateMap) {
            clearLocationAround();

            if (latlng != null) {
                mapView.doSearchQuery(keyword, type, "", range, latlng.latitude, latlng.longitude);
            }
            // The loading animation only starts when none is showing, so repeated moves do not
            // restart it.
            if (ivMLPLoading != null && ivMLPLoading.getVisibility() == View.GONE) {
                loadingHandler.sendEmptyMessageDelayed(1, 0);
            }
        } else {
            isCanUpdateMap = true;
        }

    }

    /**
     * Message 1 hides the around-list, starts the loading animation and queues message 0 for 30
     * seconds later. Message 0 hides the image again, so the spinner is bounded even if no result
     * arrives.
     */
    Handler loadingHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (ivMLPLoading != null) {
                        ivMLPLoading.clearAnimation();
                        ivMLPLoading.setVisibility(View.GONE);
                    }
                    break;

                case 1:
                    hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading_animation);
                    lvAroundPoi.setVisibility(View.GONE);
                    ivMLPLoading.setVisibility(View.VISIBLE);
                    ivMLPLoading.startAnimation(hyperspaceJumpAnimation);
                    if (ivMLPLoading != null && ivMLPLoading.getVisibility() == View.VISIBLE) {
                        loadingHandler.sendEmptyMessageDelayed(0, 30000);
                    }
                    break;
            }
        }

    };


    /**
     * This and the following lifecycle overrides only add NBS instrumentation calls around the
     * superclass behaviour.
     */
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is still handled by the superclass; its return value is passed through
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
