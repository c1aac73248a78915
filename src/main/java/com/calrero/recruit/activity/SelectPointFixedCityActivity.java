/*
 * Limits the map point picker to a single city. When the camera stops, the centre is
 * reverse-geocoded through AMap, the returned adCode is converted to an area code, and its city
 * number is compared with mAdCode. On a match, or when no city is fixed, the presenter is asked
 * for POI suggestions at that point. On a mismatch, or when there is no adCode, a one-button
 * dialog appears, and dismissing it moves the camera to the first listed POI or else the first AOI
 * centre of the reply. mLatestListener is the shared state: each camera stop replaces it, and both
 * async callbacks return early unless they belong to it.
 */
package com.calrero.recruit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calrero.recruit.R;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.util.OnMultiClickListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.area.AreaIndependentInter;
import com.ellaria.area.calback.AreaCommonCallBack;
import com.ellaria.area.model.form.DqCodeData;

import java.util.List;

/**
 * 地址选择，地址只能固定在CITY_NAME的城市内
 */
public class SelectPointFixedCityActivity extends SelectPointActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Identity token compared with == in both callbacks. It is overwritten on every camera stop,
     * so a slow reply for an older point is dropped even when it arrives last.
     */
    private MyGeoCodeSearchListener mLatestListener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The search field opens SearchPointActivity with this city's name and code and FIXED_NAME
        // set to true, and its result comes back under request code 2.
        findViewById(R.id.search_text).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getActivity(), SearchPointActivity.class);
                intent.putExtra("CITY_NAME", mCityName);
                intent.putExtra("CITY_CODE", mAdCode);
                intent.putExtra("FIXED_NAME", true);
                intent.putExtra("publish_job_activity_class", mPublishJobActivityClass);
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // When a city code was supplied, the city selector loses its drawable and its click
        // listener, so the city cannot be switched here. With an empty code it keeps whatever the
        // superclass set up.
        if (!TextUtils.isEmpty(mAdCode)) {
            mCitySelect.setCompoundDrawables(null, null, null, null);
            mCitySelect.setOnClickListener(null);
        }
    }

    /**
     * Each time the camera stops, the map centre is reverse-geocoded within 200 m. A new
     * GeocodeSearch and listener are built per move. The listener keeps the exact point it was
     * created for, so a late reply uses its own point rather than the current camera. Replies
     * from a listener other than the latest one are ignored.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        RegeocodeQuery r = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        try {
            GeocodeSearch mGps = new GeocodeSearch(this);
            MyGeoCodeSearchListener geoCodeSearchListener = new MyGeoCodeSearchListener(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            // The listener is recorded as the latest before the request is sent, so even a reply
            // that arrives at once passes the identity check.
            mLatestListener = geoCodeSearchListener;
            mGps.setOnGeocodeSearchListener(geoCodeSearchListener);
            mGps.getFromLocationAsyn(r);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses where the camera goes after a point is rejected. The first entry in the POI adapter
     * wins; otherwise the first AOI centre of the rejected reply is used; if neither exists,
     * updateCamera is not called. Example: empty list and a reply with two AOIs sends the camera
     * to the first AOI's centre.
     */
    private void moveToLast(RegeocodeResult result) {
        List<PoiItem> list = mPoiAdapter.getData();
        if (list.size() > 0) {
            PoiItem item = list.get(0);
            updateCamera(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
        }else {
            // The address can be null here, because a null address is one of the cases that opens
            // the dialog.
            RegeocodeAddress address = result.getRegeocodeAddress();
            if (address != null) {
                List<AoiItem> aoiItems = address.getAois();
                if (aoiItems != null && aoiItems.size() > 0) {
                    LatLonPoint latLonPoint = aoiItems.get(0).getAoiCenterPoint();
                    updateCamera(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the superclass set-up is
        // included in the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
     * Handles the reply for the single point it was built with. mLatLng is the point later passed
     * to updatePoiSuggest, not the camera position at reply time.
     */
    private class MyGeoCodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {
        private final LatLng mLatLng;

        public MyGeoCodeSearchListener(LatLng latLng) {
            mLatLng = latLng;
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            if (this != mLatestListener) {
                return;
            }
            // Non-success codes are only logged: no dialog opens and no suggestions are requested.
            if (i == AMapException.CODE_AMAP_SUCCESS) {
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                // Without an adCode the point cannot be matched to any city, so it is rejected the
                // same way as a point in another city.
                if (address == null || TextUtils.isEmpty(address.getAdCode())) {
                    // The message says the city cannot change while editing a job. Touching
                    // outside does not close it, so the button is the only way out, and the button
                    // also repositions the camera through moveToLast.
                    new BaseOneButtonDialog(SelectPointFixedCityActivity.this)
                            .setConnect("编辑职位，地址不能更换城市")
                            .setButton("确认")
                            .setCancelOnTouchOutside(false)
                            .setAction(new BaseOneButtonDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    moveToLast(regeocodeResult);
                                }
                            }).show();
                    return;
                }

                String adCode = address.getAdCode();
                // The map's adCode is converted asynchronously to an area code. Its city-level
                // number is then compared with mAdCode, which must use the same numbering. An
                // empty mAdCode means no city is fixed, so any point is accepted.
                AreaIndependentInter.getAreaCodeByAdCode(getActivity(), adCode, null, new AreaCommonCallBack<DqCodeData>() {
                    @Override
                    public void onSuccess(DqCodeData dqCodeData) {

                        // The area lookup is a second async step, and the camera may have stopped
                        // somewhere else while it ran, so the identity check is repeated.
                        if (MyGeoCodeSearchListener.this != mLatestListener) {
                            return;
                        }
                        // check adCode is same
                        String city = dqCodeData.city != null ? dqCodeData.city.getAreaNumber() : null;
                        if (TextUtils.isEmpty(mAdCode) || mAdCode.equals(city)) {
                            mPresenter.updatePoiSuggest(mLatLng);
                        } else {
                            new BaseOneButtonDialog(SelectPointFixedCityActivity.this)
                                    .setConnect("编辑职位，地址不能更换城市")
                                    .setButton("确认")
                                    .setCancelOnTouchOutside(false)
                                    .setAction(new BaseOneButtonDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                            moveToLast(regeocodeResult);
                                        }
                                    }).show();
                        }
                    }

                    // A failed lookup leaves the map unchanged: no suggestions and no dialog.
                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            } else {
                Log.d("AskSky", "SelectPointFixedCityActivity onRegeocodeSearched error");
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            // This class only sends reverse-geocode queries, so this callback only logs.
            Log.d("AskSky", "没有处理的onGeocodeSearched");
        }
    }

}
