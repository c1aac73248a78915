/*
 * Lets the user pick a target point on a map, limited to the city named in the incoming
 * HomeAndLocationInfoBean, and returns the pick. Each time the camera stops moving, a POI search
 * runs around its centre. The first result, or a tapped list item, becomes mPoiItem. "完成" copies
 * mPoiItem into bean.param and saves it through the presenter, whose success callback returns the
 * bean. The first view comes from a saved location, a device fix, or a geocode of the city name.
 * mLocationState records whether centring worked, and a failure is retried on resume or when a
 * connectivity broadcast reports the network is back.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calrero.apply.R;
import com.calrero.apply.adapter.NearbyLocationAdapter;
import com.calrero.apply.inter.presenter.NearbyLocationPresenter;
import com.calrero.apply.inter.view.INearbyLocationView;
import com.calrero.apply.model.HomeAndLocationInfoBean;
import com.calrero.apply.net.param.HomeAndLocationInfoParam;
import com.calrero.apply.util.NetUtil;
import com.calrero.apply.util.Utils;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.swift.location.LPGDMapView;
import com.calrero.swift.location.inter.CameraChangeListener;
import com.calrero.swift.location.inter.LocationListener;
import com.calrero.swift.location.model.LPCameraPosition;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.AreaIndependentInter;
import com.ellaria.area.model.form.CityInfoForm;

import java.util.List;

/**
 * 选择目标位置 activity
 */

public class NearbyLocationActivity extends BaseActivity implements INearbyLocationView, LocationListener, BaseQuickAdapter.OnItemClickListener {

    private LPGDMapView mMapView;
    private NearbyLocationAdapter mAdapter;

    private ImageView  mIvManualLocation;
    private TextView mTvSearch;
    private TextView mTvCity;
    /**
     * The city part of bean.dpName. It is compared with the city of search results and of device
     * fixes so that picks stay inside the chosen city.
     */
    private String mDqName;
    /**
     * The city of the current mPoiItem, set in fillSearchData. It stays null until a search result
     * arrives, and while it is null the city check blocks saving and list taps.
     */
    private String mSearchCityName;
    private TextView mTvLocationText;

    /**
     * Saved coordinates parsed in initData. Unparseable values become 0. locationSuccess and
     * locationError reuse them to re-centre on the saved point.
     */
    private double mPositionLat;
    private double mPositionLng;
    private HomeAndLocationInfoBean bean;
    /**
     * A list tap clears this flag so that the camera move it causes does not start a new POI
     * search. The camera listener sets it back to true after every finished move.
     */
    private boolean isUpdatePoiList = true;
    /**
     * The latest POI search results. A null or empty list makes "完成" show a prompt instead of
     * saving.
     */
    private List<PoiItem> mPoiItemList;
    private PoiItem mPoiItem;

    private NearbyLocationPresenter mPresenter;
    private PoiSearch poiSearchForMap;
    /**
     * Set by the manual-location button. It makes the next locationSuccess use the device position
     * even when a saved point exists. Every location outcome resets it to false.
     */
    private boolean isManual;
    //定位失败时监听网络变化，网络恢复后自动重新定位
    private LocationState mLocationState = LocationState.UNSET;
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private NetBroadcastReceiver mNetReceiver;

    public enum LocationState {
        UNSET,  //未定位
        SET_SUCCESS,    //定位成功
        SET_FAIL,   //定位失败
    }

    @Override
    protected int onContentLayoutId() {
        //地图和搜索服务分别设置隐私合规
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        return R.layout.activity_nearby_location;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initMapView(savedInstanceState);

        titleBar.setRightText("完成");

        mTvCity = (TextView) findViewById(R.id.city);
        mIvManualLocation = (ImageView) findViewById(R.id.manual_location);
        mTvSearch = (TextView) findViewById(R.id.search);
        mTvLocationText = (TextView) findViewById(R.id.location_text);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NearbyLocationAdapter();
        recyclerView.setAdapter(mAdapter);
        registerListener();

    }

    private void initMapView(Bundle savedInstanceState) {
        mMapView = (LPGDMapView) findViewById(R.id.mapView);
        // The map view needs the activity lifecycle forwarded to it: onCreate here, then onResume,
        // onPause, onSaveInstanceState and onDestroy below.
        mMapView.onCreate(savedInstanceState);
        mMapView.showMyLocation(false);
        mMapView.setMyLocationButtonEnable(false);//设置默认定位按钮是否显示
        mMapView.setCameraMoveLocation(false);//地图移动是否触发定位
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mMapView.setLocationListener(this);
        mMapView.setCameraChangeListener(new CameraChangeListener() {

            @Override
            public void onCameraChange(LPCameraPosition lpCameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(LPCameraPosition lpCameraPosition) {
                //点击列表项移动地图时不刷新周边位置列表
                boolean isSearch=isUpdatePoiList;
                // Because the flag is read here and then reset, one list tap suppresses the search
                // for exactly one finished camera move.
                if(isSearch)
                    toSearch(lpCameraPosition.getCameraPosition().target.latitude,lpCameraPosition.getCameraPosition().target.longitude);
                isUpdatePoiList=true;
            }
        });
    }

    @Override
    protected void initParam() {
        mPresenter = new NearbyLocationPresenter(this,this);
        bean = (HomeAndLocationInfoBean) getIntent().getSerializableExtra("MAIN_SELECT_LOCATION");
        // A missing extra or a missing param is replaced with an empty object, so later code can
        // read bean.param fields without null checks.
        if (bean == null) {
            bean = new HomeAndLocationInfoBean();
        }
        if (bean.param == null) {
            bean.param = new HomeAndLocationInfoParam();
        }

    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        if (!TextUtils.isEmpty(bean.dpName)) {
            // For example, "A-B" gives mDqName "A" and a name without "-" gives the whole name. A
            // string made only of "-" splits to length 0 and takes the else branch.
            String[] strs = bean.dpName.split("-");
            if (strs.length > 0) {
                //城市
                mDqName = strs[0];
            } else {
                //城市
                mDqName = bean.dpName;
            }
        }
        mTvCity.setText(bean.dpName);
        poiSearchForMap = mPresenter.initPoiSearchForMap();
        // A saved location name means a previous pick exists. In that case the camera starts there
        // at zoom 16.3 without asking for location. Otherwise the permission request leads either
        // to a device fix or to a geocode of the city.
        if (!TextUtils.isEmpty(bean.param.locationName)) {
            try {
                // A null or malformed string throws from Double.valueOf, and the catch stores 0
                // instead.
                mPositionLat = Double.valueOf(bean.param.locationLat);
            } catch (Exception e) {
                mPositionLat = Double.valueOf(0);
            }
            try {
                mPositionLng = Double.valueOf(bean.param.locationLng);
            } catch (Exception e) {
                mPositionLng = Double.valueOf(0);
            }
            mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mPositionLat, mPositionLng), 16.3f));
            mLocationState = LocationState.SET_SUCCESS;
        } else {
            //打开定位权限
            openLocationPermission();
        }

        //注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        // NetBroadcastReceiver listens for this action and retries location only while the state
        // is SET_FAIL.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mNetReceiver = new NetBroadcastReceiver();
        registerReceiver(mNetReceiver, intentFilter);
    }

    /**
     * 网络没问题之后的定位
     */
    private void restartLocation(){
        // With location permission it asks the map for a device fix, which answers through
        // locationSuccess or locationError. Without permission it geocodes the city name instead.
        if(LPPermission.hasPermission(this, Permission.LOCATION)) {
            mMapView.startLocation();
        } else {
            locationName(mDqName);
            isManual = false;//自动定位要排除是不是手动定位
        }
    }

    private void registerListener() {
        mAdapter.setOnItemClickListener(this);
        titleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      NBSActionInstrumentation.onClickEventEnter(v, this);
                                      try {
                                          AspectExecution.onViewClick(v);
                                      } catch (Exception e) {
                                      }
                                      // Saving requires the current pick's city to match the
                                      // chosen city. For example, dragging the map into a
                                      // neighbouring city changes mSearchCityName, and the
                                      // out-of-range dialog appears instead.
                                      if (Utils.isLocationCityEqual(mDqName, mSearchCityName)) {
                                          if (ListUtils.isEmpty(mPoiItemList)) {
                                              LPToast.normal("请选择一个地点");
                                          } else {
                                              // bean.param must be filled before the presenter
                                              // sends it. On success the presenter calls
                                              // saveHomeAddressSuccess.
                                              saveLocationParam();
                                              mPresenter.saveHomeAddress(bean);
                                          }
                                      } else {
                                          new TDPopupDialogFragment.Builder()
                                                  .setContent("该位置已超出所选城市区域范围，请重新在[" + mDqName + "]区域内选点。")
                                                  .setOneBtn(true)
                                                  .setTitle("温馨提示")
                                                  .setRightBtnContent("知道了")
                                                  .create()
                                                  .safeShow(NearbyLocationActivity.this);

                                      }
                                      NBSActionInstrumentation.onClickEventExit();
                                  }
                              });



        mIvManualLocation.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        try {
                                            AspectExecution.onViewClick(v);
                                        } catch (Exception e) {
                                        }
                                        // Setting the flag before the request lets the resulting
                                        // fix override any saved point in locationSuccess.
                                        isManual = true;
                                        openLocationPermission();
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                try {
                                    AspectExecution.onViewClick(v);
                                } catch (Exception e) {
                                }
                                inputNearbySearch();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
    }

    private void saveLocationParam() {
        // Copies the current pick into both the location fields and the home fields. A missing
        // LatLonPoint is stored as "0.0", "0.0".
        LatLonPoint point = mPoiItem.getLatLonPoint();
        double latitude = point == null ? 0.d : point.getLatitude();
        double longitude = point == null ? 0.d : point.getLongitude();
        try {
            bean.param.locationLat = String.valueOf(latitude);
            bean.param.locationLng = String.valueOf(longitude);
            bean.param.homeLat = String.valueOf(latitude);
            bean.param.homeLng = String.valueOf(longitude);
        } catch (Exception e) {
            bean.param.locationLat = "";
            bean.param.locationLng = "";
            bean.param.homeLat = "";
            bean.param.homeLng = "";
        }
        bean.param.locationName = mPoiItem.getTitle();
        bean.param.homeName = mPoiItem.getTitle();
    }

    @Override
    public void locationSuccess(AMapLocation location) {
        String city;
        double latitude;
        double longitude;
        city = location.getCity();
        // Without a manual request and with saved coordinates, the device fix is ignored and the
        // saved point wins. Otherwise the fix is used only when its city matches mDqName; a fix in
        // another city falls back to geocoding mDqName.
        if (!isManual && !TextUtils.isEmpty(bean.param.locationLat) && !TextUtils.isEmpty(bean.param.locationLng)) {
            //已有保存的位置，移动到该位置
            mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mPositionLat, mPositionLng), 16.3f));
            mLocationState = LocationState.SET_SUCCESS;
        } else {
            if (Utils.isLocationCityEqual(mDqName, city)) {
                latitude = location == null ? 0.d : location.getLatitude();
                longitude = location == null ? 0.d : location.getLongitude();
                mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16.3f));
                mLocationState = LocationState.SET_SUCCESS;
            } else {
                locationName(mDqName);
            }

        }
        isManual = false;

    }

    @Override
    public void locationError(AMapLocation location) {
        // When no saved point exists, geocoding the city name decides the state instead of this
        // failed fix.
        if (!TextUtils.isEmpty(bean.param.locationLat) && !TextUtils.isEmpty(bean.param.locationLng)) {
            //已有保存的位置，移动到该位置
            mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mPositionLat, mPositionLng), 16.3f));
            mLocationState = LocationState.SET_SUCCESS;
        } else {
            //按城市名称定位
            locationName(mDqName);
        }
        isManual = false;
    }

    @Override
    public void onLocating() {

    }

    private void locationName(String cityName) {
        try {
            // Geocodes the city name with "市政府" appended and centres the map at zoom 16.3 on the
            // first match. No match sets SET_FAIL, so a later resume or network change retries. A
            // thrown AMapException leaves the state unchanged.
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() != 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        LatLonPoint point = address.getLatLonPoint();
                        double latitude = point == null ? 0.d : point.getLatitude();
                        double longitude = point == null ? 0.d : point.getLongitude();

                        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16.3f));
                        mLocationState = LocationState.SET_SUCCESS;
                    } else {
                        mLocationState = LocationState.SET_FAIL;
                    }
                }
            });
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(cityName + "市政府", null));

        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PoiItem poiItem = (PoiItem) adapter.getData().get(position);
        // Taps are accepted only while the current search city matches the chosen city.
        // fillSearchData re-sets the same mPoiItemList, so the list stays and only the highlighted
        // title changes.
        if (Utils.isLocationCityEqual(mDqName, mSearchCityName) && poiItem != null) {
            isUpdatePoiList = false;
            fillSearchData(poiItem);
            LatLonPoint point = poiItem.getLatLonPoint();
            double latitude = point == null ? 0.d : point.getLatitude();
            double longitude = point == null ? 0.d : point.getLongitude();
            mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16.3f));
            mLocationState = LocationState.SET_SUCCESS;
        } else {
            LPToast.normal("此地点超过所选城市范围，请切换城市或搜索地点");
        }
    }

    private void toSearch(double lat,double lon) {
        if(poiSearchForMap!=null) {
            // The search is bounded by a 3000 m radius around the camera centre. No search runs if
            // the presenter returned no PoiSearch.
            poiSearchForMap.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 3000, true));
            poiSearchForMap.searchPOIAsyn();
        }
    }

    @Override
    public void saveHomeAddressSuccess() {
        Intent intent = new Intent();
        intent.putExtra("MAIN_POI_ITEM", bean);
        // Returns the updated bean under "MAIN_POI_ITEM" with result code 2007 to the caller that
        // started this screen with request 1007.
        setResult(2007, intent);
        finishActivity();
    }

    @Override
    public void updateSearchResult(List<PoiItem> poiItemList) {
        mPoiItemList = poiItemList;
        // On empty results, or when the first entry is null, only the label and the list are
        // reset. mPoiItem and mSearchCityName keep their previous values.
        if (ListUtils.isEmpty(poiItemList) || poiItemList.size() <= 0 || poiItemList.get(0) == null) {
            mTvLocationText.setText("未知定位");
            mAdapter.setNewData(poiItemList);
        } else {
            fillSearchData(poiItemList.get(0));
        }

    }

    private void fillSearchData(PoiItem item) {
        mPoiItem = item;
        mTvLocationText.setText(item.getTitle());
        mSearchCityName = item.getCityName();
        mAdapter.setLightWord(item.getTitle());
        mAdapter.setNewData(mPoiItemList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2008 carries the item picked on the search screen. Moving the camera leaves
        // isUpdatePoiList true, so the camera listener runs a fresh search around the new point.
        if (resultCode == 2008 && data != null) {
            //返回bean之后地图的跳转
            PoiItem poiItem = data.getParcelableExtra("MAIN_SELECT_ITEM");
            if (poiItem != null) {
                LatLonPoint point = poiItem.getLatLonPoint();
                double latitude = point == null ? 0.d : point.getLatitude();
                double longitude = point == null ? 0.d : point.getLongitude();
                mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16.3f));
                mLocationState = LocationState.SET_SUCCESS;
            }
        }

    }

    private void inputNearbySearch() {
        // Converts bean.param.dqCode to an area number for the search screen. If the lookup yields
        // nothing, null is passed as the area code.
        AreaIndependentInter.lookupCityByCode(getActivity(), bean.param.dqCode, new AreaIndependentInter.OnAreaDataCallBack<CityInfoForm>() {
            @Override
            public void onCallback(CityInfoForm cityInfoForm) {
                String areaCode = null;
                if (cityInfoForm != null  && cityInfoForm.city != null && !TextUtils.isEmpty(cityInfoForm.city.getAreaNumber())) {
                    areaCode = cityInfoForm.city.getAreaNumber();
                }
                NearbySearchActivity.startNearbySearchActivity(NearbyLocationActivity.this, areaCode, bean.dpName);
            }
        });
    }

    /**
     * 申请定位权限后打开选择位置页面
     *
     * @param activity
     * @param bean
     */
    public static void startNearbyLocationActivity(final Activity activity, final HomeAndLocationInfoBean bean) {


        // The activity opens only after location permission is granted. The bean travels as a
        // Serializable extra and is read back in initParam.
        PermissionManager.requestLocationPermission((FragmentActivity) activity, "NAME_SDK_VIDEO_TALK", "",
                "c-app-首页-附近", new OnRequestListenerAdapter<String[]>() {
                    @Override
                    public void onSuccess(String[] headers) {
                        super.onSuccess(headers);
                        Intent intent = new Intent(activity, NearbyLocationActivity.class);
                        intent.putExtra("MAIN_SELECT_LOCATION", bean);
                        activity.startActivityForResult(intent, 1007);
                        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                    }
                });

    }

    private void openLocationPermission() {
        PermissionManager.requestPermission(this, "手机定位", new OnRequestListenerAdapter<String[]>() {
                    @Override
                    public void onSuccess(String[] permission) {
                        super.onSuccess(permission);
                        mMapView.startLocation();
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        // When permission is refused, the map is centred on the city by geocoding
                        // instead.
                        locationName(mDqName);
                        isManual = false;//自动定位要排除是不是手动定位
                    }
                },
                Permission.LOCATION);
    }

    @Override
    protected void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        mMapView.onResume();
        // Retries a failed centring when the user comes back, for example after turning the
        // network on elsewhere.
        if(mLocationState== LocationState.SET_FAIL){
            restartLocation();
        }
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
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
    protected CharSequence onPageTitle() {
        return "目标位置";
    }


    /**
     * 网络变化广播接收者，如果网络是好的 那么就重新定位
     */
    private class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                // Acts only when the network is connected again; disconnect broadcasts are
                // ignored.
                if (NetUtil.checkNet(NearbyLocationActivity.this)) {
                    //当前网络是连接的
                    boolean isSetFail = mLocationState == LocationState.SET_FAIL;
                    if (isSetFail) {
                        restartLocation();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData; both run exactly once per instance.
        mMapView.onDestroy();
        //注销广播
        unregisterReceiver(mNetReceiver);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only wraps the superclass call with tracing hooks; the screen setup runs through
        // onContentLayoutId, initView, initParam and initData.
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onStart() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
