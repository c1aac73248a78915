/*
 * Collects a location (a map point plus a house number) and hands it back to the screen that
 * started it. A caller fills the launch intent through Builder, initData loads any point passed
 * in, a map picker supplies a new point, and saveData returns city, coordinates, address, POI id,
 * house number and business and subway codes as the result. Whenever a point with non-negative
 * coordinates is known, requestAroundList fetches nearby business areas, preselects one and keeps
 * mCurBusinessCode, mBusinessCodeList and mSubwayCodeList in step with it. The selection dialog
 * rewrites those same three fields, and the complete button follows whether the point text is
 * empty.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.PoiItem;
import com.calrero.recruit.R;
import com.calrero.recruit.dialog.SelectBusinessDialog;
import com.calrero.recruit.net.param.RequestBusinessParam;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.result.AroundResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IInputLocationView;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.AreaIndependentInter;
import com.ellaria.area.model.form.CityInfoForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Besides the picker round trip in onActivityResult, a point can also arrive through the
 * IInputLocationView callback selectComplete.
 */
public class InputLocationActivity extends BaseActivityV2 implements IInputLocationView
{
    /**
     * onActivityResult only acts on results that carry this code together with RESULT_OK.
     */
    public static final int SELECT_POINT_REQUEST_CODE = 1;
    protected View mComplete;
    protected TextView mSelectPoint;
    protected EditText mHouseNumberInput;
    /**
     * These keys are shared by the Builder extras, initData, the picker intent and the result
     * intent from saveData, so changing a value changes what callers must read.
     */
    public static final String SUBWAY_CODE = "SUBWAY_CODE";
    public static final String BUSINESS_CODE = "BUSINESS_CODE";
    public static final String CITY_NAME = "CITY_NAME";
    public static final String CITY_CODE = "CITY_CODE";
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String ADDRESS = "ADDRESS";
    public static final String POI_ID = "POI_ID";
    public static final String HOUSE_NUMBER = "HOUSE_NUMBER";
    public static final String FIXED_NAME = "FIXED_NAME";
    public NBSTraceUnit _nbs_trace;

    private String mCityName;
    /**
     * Taken from CITY_CODE, replaced by the code from the city lookup in selectPoint and by picker
     * results, and returned under CITY_CODE.
     */
    private String mLPCode;
    /**
     * Both default to -1 when the extra is absent, which requestAroundList treats as no point.
     */
    private double mLatitude;
    private double mLongitude;
    private String mAddress;
    private String mPOIId;
    /**
     * Read from FIXED_NAME; it picks which picker opens and whether bad city data shows a toast
     * instead of opening the picker.
     */
    private boolean mFixedName;
    /**
     * Static, so it is shared by every instance and is overwritten by each create call;
     * toSelectActivity forwards it to the picker.
     */
    private static Class<? extends BaseCreateJobActivity> mPublishJobActivityClass;
    /**
     * Each successful non-empty around-list response or dialog choice clears both lists and
     * refills them from one area, so from then on the business list holds exactly one code.
     */
    private List<String> mBusinessCodeList = new ArrayList<>();
    private List<String> mSubwayCodeList = new ArrayList<>();
    private LinearLayout mLayoutSelectBusiness;
    private TextView mTvSelectBusiness;
    /**
     * Starts as the first code passed in and is used to preselect an area in the fetched list and
     * in the dialog.
     */
    private String mCurBusinessCode;
    /**
     * Null until a response with a non-empty list arrives; it is passed to the selection dialog.
     */
    private ArrayList<AroundResult.AroundVo> mAroundVoList;

    /**
     * Stores the class in the static field before returning the Builder; constructing Builder
     * directly leaves the field as it was.
     */
    public static Builder create(Activity activity, Class<? extends BaseCreateJobActivity> publishJobActivityClass)
    {
        mPublishJobActivityClass = publishJobActivityClass;
        return new Builder(activity);
    }

    /**
     * Each setter writes one extra under the matching key constant and returns the same Builder,
     * so calls can be chained before start.
     */
    public static class Builder
    {
        private final Activity mActivity;
        private final Intent mIntent;

        public Builder(Activity activity)
        {
            mActivity = activity;
            mIntent = new Intent(activity, InputLocationActivity.class);
        }

        public Builder setCityName(String cityName)
        {
            mIntent.putExtra(CITY_NAME, cityName);
            return this;
        }

        public Builder setCityCode(String cityCode)
        {
            mIntent.putExtra(CITY_CODE, cityCode);
            return this;
        }

        public Builder setAddress(String address)
        {
            mIntent.putExtra(ADDRESS, address);
            return this;
        }

        public Builder setLatitude(double latitude)
        {
            mIntent.putExtra(LATITUDE, latitude);
            return this;
        }

        public Builder setLongitude(double longitude)
        {
            mIntent.putExtra(LONGITUDE, longitude);
            return this;
        }

        public Builder setHouseNum(String houseNum)
        {
            mIntent.putExtra(HOUSE_NUMBER, houseNum);
            return this;
        }

        public Builder setFixedCity(boolean fixedCity)
        {
            mIntent.putExtra(FIXED_NAME, fixedCity);
            return this;
        }

        public Builder setPoiId(String poiId)
        {
            mIntent.putExtra(POI_ID, poiId);
            return this;
        }

        /**
         * The list must be Serializable, such as an ArrayList, or this cast throws
         * ClassCastException.
         */
        public Builder setBusinessCode(List<String> businessCodeList){
            mIntent.putExtra(BUSINESS_CODE, (Serializable) businessCodeList);
            return this;
        }

        public Builder setSubwayCode(List<String> subwayCodeList){
            mIntent.putExtra(SUBWAY_CODE, (Serializable) subwayCodeList);
            return this;
        }

        /**
         * The result returns to the caller's onActivityResult with the extras written by saveData.
         */
        public void start(int requestCode)
        {
            mActivity.startActivityForResult(mIntent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Tracing starts before super.onCreate and ends after initData, so setup is inside the
        // trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_input_location);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Copies the launch extras into fields and decides from them whether a point is already
     * chosen.
     */
    private void initData()
    {
        mCityName = getIntent().getStringExtra(CITY_NAME);
        mLPCode = getIntent().getStringExtra(CITY_CODE);
        mLatitude = getIntent().getDoubleExtra(LATITUDE, -1);
        mLongitude = getIntent().getDoubleExtra(LONGITUDE, -1);
        String houseNumber = getIntent().getStringExtra(HOUSE_NUMBER);
        mFixedName = getIntent().getBooleanExtra(FIXED_NAME, false);
        mPOIId = getIntent().getStringExtra(POI_ID);
        // This is an unchecked cast to List<String>; when the list is non-empty, its first code
        // becomes the current business code.
        Object businessCodeListObj = getIntent().getSerializableExtra(BUSINESS_CODE);
        if (businessCodeListObj != null){
            mBusinessCodeList = (List<String>) businessCodeListObj;
            if (mBusinessCodeList.size() > 0){
                mCurBusinessCode = mBusinessCodeList.get(0);
            }
        }
        Object subwayCodeListObj = getIntent().getSerializableExtra(SUBWAY_CODE);
        if (subwayCodeListObj != null){
            mSubwayCodeList = (List<String>) subwayCodeListObj;
        }

        // A point counts as chosen when both coordinates are positive or a POI id exists. For
        // example, with coordinates at -1 and a POI id of "p1", the address is shown and complete
        // is enabled, but requestAroundList returns at once.
        if ((mLongitude > 0 && mLatitude > 0) || !TextUtils.isEmpty(mPOIId))
        {
            String address = getIntent().getStringExtra(ADDRESS);
            mAddress = address;
            mSelectPoint.setText(appendCityName(mCityName, address));
            requestAroundList(mLongitude, mLatitude);
            mComplete.setEnabled(true);
        }
        else
        {
            mComplete.setEnabled(false);
        }
        mHouseNumberInput.setText(houseNumber);
    }

    private void initView()
    {
        mComplete = findViewById(R.id.complete);
        mSelectPoint = (TextView) findViewById(R.id.select_point);
        mHouseNumberInput = (EditText) findViewById(R.id.house_number);
        mLayoutSelectBusiness = (LinearLayout) findViewById(R.id.ll_select_business);
        mTvSelectBusiness = (TextView) findViewById(R.id.select_business);
        // Stays hidden until requestAroundList receives a non-empty area list.
        mLayoutSelectBusiness.setVisibility(View.GONE);
        mTvSelectBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics hook is swallowed so the click still opens
                    // the dialog.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                SelectBusinessDialog.show(InputLocationActivity.this, mAroundVoList, mCurBusinessCode, new SelectBusinessDialog.OnSelectChangedListener() {
                    @Override
                    public void onSelectChanged(AroundResult.AroundVo aroundVo) {
                        // The chosen area replaces both code lists: one business code plus that
                        // area's subway codes, or none when its list is null.
                        mBusinessCodeList.clear();
                        mCurBusinessCode = aroundVo.businessCode;
                        mBusinessCodeList.add(mCurBusinessCode);

                        mSubwayCodeList.clear();
                        if (aroundVo.subwayCodeList != null){
                            mSubwayCodeList.addAll(aroundVo.subwayCodeList);
                        }
                        mTvSelectBusiness.setText(aroundVo.businessName);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mComplete.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View v)
            {
                saveData();
            }
        });

        mSelectPoint.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View v)
            {
                checkToLaunch();
            }
        });

        // Runs on every setText as well as on typing, so complete is enabled exactly when the
        // point text is non-empty.
        mSelectPoint.addTextChangedListener(new TextWatcherWrapper()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                super.onTextChanged(s, start, before, count);
                mComplete.setEnabled(s.length() > 0);
            }
        });
    }

    /**
     * A coordinate below zero, including the -1 default from initData, skips the request.
     */
    private void requestAroundList(double longitude, double latitude){
        if (latitude < 0 || longitude < 0){
            return;
        }

        RequestBusinessParam param = new RequestBusinessParam();
        // Longitude comes first: longitude 120.1 and latitude 30.2 give "120.1,30.2".
        param.coordinate = longitude + "," + latitude;
        new ENet<AroundResult>(this).url("/api/com.calrero.job.zzapp.get-business").param(param).setShowToast(false).setCheckStatus(true)
                .doRequest(new INet.RequestCallBack<AroundResult>() {
                    @Override
                    public void onSuccess(AroundResult response) {
                        // A null data object leaves the lists and the selection row as they were.
                        if (response.data != null){
                            mBusinessCodeList.clear();
                            mSubwayCodeList.clear();

                            // Both lists stay cleared here, so saveData then returns empty
                            // business and subway lists.
                            if (response.data.aroundVoList == null || response.data.aroundVoList.size() == 0){
                                mLayoutSelectBusiness.setVisibility(View.GONE);
                                return;
                            }

                            mAroundVoList = (ArrayList<AroundResult.AroundVo>) response.data.aroundVoList;
                            // Preselect the current business area, falling back to the first one
                            AroundResult.AroundVo aroundVo = null;
                            // Example: with the current code "B2" and areas [B1, B2], B2 is marked
                            // and shown; with "B9", nothing matches, flag stays true and B1 is
                            // chosen.
                            if (!TextUtils.isEmpty(mCurBusinessCode)){
                                boolean flag = true;
                                for (AroundResult.AroundVo vo : mAroundVoList){
                                    if (!Objects.equals(vo.businessCode, mCurBusinessCode)){
                                        continue;
                                    }
                                    flag = false;
                                    aroundVo = vo;
                                    vo.isSelected = true;
                                    mTvSelectBusiness.setText(vo.businessName);
                                    break;
                                }

                                if (flag){
                                    aroundVo = mAroundVoList.get(0);
                                    aroundVo.isSelected = true;
                                    mTvSelectBusiness.setText(aroundVo.businessName);
                                }
                            }
                            else{
                                aroundVo = mAroundVoList.get(0);
                                aroundVo.isSelected = true;
                                mTvSelectBusiness.setText(aroundVo.businessName);
                            }

                            // mCurBusinessCode follows the area shown, including after falling back
                            // to the first area.
                            mCurBusinessCode = aroundVo.businessCode;
                            mBusinessCodeList.add(aroundVo.businessCode);
                            if (aroundVo.subwayCodeList != null){
                                mSubwayCodeList.addAll(aroundVo.subwayCodeList);
                            }

                            mLayoutSelectBusiness.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(AroundResult response) {
                        super.onFail(response);
                        // Failures and missing network only show a toast; the fields keep their
                        // earlier values.
                        LPToast.normal(response.getMsg());
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        super.noNet(errorProxy);
                        LPToast.normal(getResources().getString(R.string.recruit_net_not_work));
                    }
                });
    }

    private void checkToLaunch()
    {
        // Whatever the outcome, the callback goes on to selectPoint.
        ThirdSDKManager.checkToLaunch(InputLocationActivity.this, 3,
                new ThirdSDKManager.Callback()
                {
                    @Override
                    public void next(boolean isAgreement)
                    {
                        // The disclaimer log is uploaded only when isAgreement is true; the picker
                        // opens either way.
                        if (isAgreement)
                        {
                            Map<String, String> disclaimer = new HashMap<>();
                            disclaimer.put("title", Utils.getResString(R.string.recruit_amapkit_agreement_title));
                            disclaimer.put("content", Utils.getResString(R.string.recruit_amapkit_agreement_content));
                            new UploadLogManager.Builder()
                                .uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-发职位》地址》地图SDK授权", disclaimer));
                        }
                        selectPoint();
                    }
                });
    }

    /**
     * Without a city code the picker opens with no city; otherwise it first looks up the city so
     * the picker gets its name and area number.
     */
    private void selectPoint()
    {
        if (TextUtils.isEmpty(mLPCode))
        {
            toSelectActivity(null, null);
        }
        else
        {
            AreaIndependentInter.lookupCityByCode(this, mLPCode, new AreaIndependentInter.OnAreaDataCallBack<CityInfoForm>()
            {
                @Override
                public void onCallback(CityInfoForm cityInfoForm)
                {
                    // The city counts as invalid if any of name, area number or code is empty.
                    if (cityInfoForm == null || cityInfoForm.city == null || TextUtils.isEmpty(cityInfoForm.city.getName()) || TextUtils.isEmpty(cityInfoForm.city.getAreaNumber()) || TextUtils.isEmpty(cityInfoForm.city.getCode()))
                    {
                        // With a fixed city the picker is not opened and only the toast is shown;
                        // otherwise the picker opens without a city.
                        if (mFixedName)
                        {
                            LPToast.normal("地区数据错误，请登录示例PC端修改");
                        }
                        else
                        {
                            toSelectActivity(null, null);
                        }
                    }
                    else
                    {
                        // The code from the lookup replaces mLPCode before toSelectActivity copies
                        // it into the intent.
                        mLPCode = cityInfoForm.city.getCode();
                        toSelectActivity(cityInfoForm.city.getName(), cityInfoForm.city.getAreaNumber());
                    }
                }
            });
        }
    }

    /**
     * Public so it can be called with a city name and area number, which go into the intent as
     * CITY_NAME and AD_CODE.
     */
    public void toSelectActivity(String cityName, String adCode)
    {
        // Marks the map SDK privacy notice as shown and agreed before any map screen opens.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        Intent intent;
        if (!mFixedName)
        {
            intent = new Intent(getActivity(), SelectPointActivity.class);
        }
        else
        {
            intent = new Intent(getActivity(), SelectPointFixedCityActivity.class);
        }

        // The cityName argument is sent here, not mCityName, so a null argument gives the picker
        // no city name.
        intent.putExtra(CITY_NAME, cityName);
        intent.putExtra(CITY_CODE, mLPCode);
        intent.putExtra("AD_CODE", adCode);
        intent.putExtra(LATITUDE, mLatitude);
        intent.putExtra(LONGITUDE, mLongitude);
        intent.putExtra("publish_job_activity_class", mPublishJobActivityClass);

        startActivityForResult(intent, SELECT_POINT_REQUEST_CODE);
    }

    /**
     * Packs the current fields under the shared keys as the RESULT_OK result and closes the
     * screen.
     */
    private void saveData()
    {
        Intent intent = new Intent();
        intent.putExtra(CITY_NAME, mCityName);
        intent.putExtra(CITY_CODE, mLPCode);
        intent.putExtra(LATITUDE, mLatitude);
        intent.putExtra(LONGITUDE, mLongitude);

        intent.putExtra(HOUSE_NUMBER, mHouseNumberInput.getText().toString());
        // mAddress is set by initData when a saved point was passed in, or by selectComplete or
        // onActivityResult when a new point is picked.
        intent.putExtra(ADDRESS, mAddress);
        intent.putExtra(POI_ID, mPOIId);
        // Both lists are either the ArrayList defaults or lists read from Serializable extras, so
        // these casts hold.
        intent.putExtra(BUSINESS_CODE, (Serializable)mBusinessCodeList);
        intent.putExtra(SUBWAY_CODE, (Serializable)mSubwayCodeList);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void selectComplete(PoiItem poiItem, String cityCode)
    {
        // Updates the point and the text shown; mPOIId and the around list are left unchanged
        // here.
        mLPCode = cityCode;
        mCityName = poiItem.getCityName();
        mLatitude = poiItem.getLatLonPoint().getLatitude();
        mLongitude = poiItem.getLatLonPoint().getLongitude();
        mAddress = poiItem.getTitle();
        // The text change fires the watcher, which enables complete.
        mSelectPoint.setText(appendCityName(mCityName, mAddress));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SELECT_POINT_REQUEST_CODE)
        {
            mCityName = data.getStringExtra(CITY_NAME);
            mLPCode = data.getStringExtra(CITY_CODE);
            // Missing coordinates are read as 0.0 here, not the -1 used by initData.
            mLatitude = data.getDoubleExtra(LATITUDE, 0.0);
            mLongitude = data.getDoubleExtra(LONGITUDE, 0.0);
            mAddress = data.getStringExtra(ADDRESS);
            mPOIId = data.getStringExtra(POI_ID);
            mSelectPoint.setText(appendCityName(mCityName, mAddress));

            // Reloads business areas for the new point, keeping mCurBusinessCode as the preferred
            // area when it is still listed.
            requestAroundList(mLongitude, mLatitude);
        }
    }

    /**
     * If either part is empty, both go to Utils.appendText unchanged. Example: city "Hangzhou"
     * with address "Hangzhou West Lake" returns the address alone, while address "West Lake" is
     * joined with the city by Utils.appendText.
     */
    public String appendCityName(String cityName, String address)
    {
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(address))
        {
            return Utils.appendText(cityName, address);
        }

        if (address.contains(cityName))
        {
            return address;
        }
        else
        {
            return Utils.appendText(cityName, address);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // This override and the lifecycle overrides below only wrap the super calls with the
        // performance agent's begin and end hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
