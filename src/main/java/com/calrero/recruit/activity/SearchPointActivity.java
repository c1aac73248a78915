/*
 * Lets the user search places by keyword within a city and returns the chosen PoiItem to the
 * caller. The launching intent supplies the city name and code, an optional flag that locks the
 * city, and a job activity class. Typing in the input field sends the keyword and city code to
 * SearchPointPresenter, which reports back through onPoiSearched to fill SelectNearPoiAdapter. The
 * city label opens an area picker; a selection replaces the city name and code and clears the
 * input. Tapping a row finishes with RESULT_OK, while the tip text can link to
 * CreateLocationActivity with the current city state.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.lib.logger.Logger;
import com.calrero.commtool.KeyboardUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.SelectNearPoiAdapter;
import com.calrero.recruit.presenter.SearchPointPresenter;
import com.calrero.recruit.util.AreaUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.SpannableTextHelper;
import com.calrero.recruit.util.TestingManager;
import com.calrero.recruit.view.search.ISearchPointView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.UnderLineClickSpan;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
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
 * 描述：搜索地点
 */
public class SearchPointActivity extends BaseActivityV2 implements ISearchPointView, BaseQuickAdapter.OnItemClickListener {
    public static final String FIXED_NAME = "FIXED_NAME";//设置固定城市名称
    /**
     * Intent key under which the tapped PoiItem is returned to the caller.
     */
    public static final String RESULT_DATA = "RESULT_DATA";
    //默认搜索城市，若不指定城市，模糊搜索范围只能为设备当前所在城市
    public static final String CITY_NAME = "CITY_NAME";
    /**
     * Intent key for the city code; it seeds mAdCode, which scopes each keyword search and
     * preselects the city in the area picker.
     */
    public static final String CITY_CODE = "CITY_CODE";
    public NBSTraceUnit _nbs_trace;
    private StatusView mStatusView;
    private SearchPointPresenter mPresenter;
    private TextView mCitySelect;
    private EditText mInputView;
    private View mClearIco;
    private SelectNearPoiAdapter mPoiAdapter;
    private String mCityName;
    /**
     * City code used for searches; it changes after a city is picked, and may be filled in later
     * by an asynchronous lookup.
     */
    private String mAdCode;
    /**
     * Static, so it is shared by every instance and overwritten each time initData reads the
     * launching intent; it is only passed on to CreateLocationActivity from the tip link.
     */
    private static Class<? extends BaseCreateJobActivity> mPublishJobActivityClass;
    private TextView tvCreatePointTips;
    /**
     * True when the launcher locked the city; it disables the picker and is passed on to
     * CreateLocationActivity.
     */
    private boolean mFixedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_search_point);
        // initView must run first, because initData writes to the views it looks up and replaces
        // the city click listener it installs.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mPresenter = new SearchPointPresenter(this,this);
        mCityName = getIntent().getStringExtra(CITY_NAME);
        mAdCode = getIntent().getStringExtra(CITY_CODE);
        if (!TextUtils.isEmpty(mCityName)){
            mCitySelect.setText(mCityName);
        }

        // Posted so the keyboard request runs after the field is attached and laid out, rather
        // than during onCreate.
        mInputView.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mInputView);
            }
        });
        mFixedName = getIntent().getBooleanExtra(FIXED_NAME,false);
        // Clearing the drawable and the listener set in initView leaves the city label as plain
        // text, so the city cannot be changed.
        if(mFixedName){
            mCitySelect.setCompoundDrawables(null,null,null,null);
            mCitySelect.setOnClickListener(null);
        }

        // Unchecked cast of a serializable extra; the field is null when the launcher passes none.
        mPublishJobActivityClass = (Class<? extends BaseCreateJobActivity>) getIntent().getSerializableExtra("publish_job_activity_class");
    }

    private void initView() {
        mStatusView = findViewById(R.id.status_view);
        mStatusView.setEmptyLayout(R.layout.recruit_include_search_point_empty);
        mCitySelect = findViewById(R.id.city_select);
        mInputView = findViewById(R.id.input_view);
        mClearIco = findViewById(R.id.clear_ico);
        tvCreatePointTips = findViewById(R.id.tv_create_point_tips);
        // The same tip text is reused by the footer built in getFooterView.
        setTipTextView(tvCreatePointTips);

        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPoiAdapter = new SelectNearPoiAdapter();
        mRecyclerView.setAdapter(mPoiAdapter);
        mPoiAdapter.setOnItemClickListener(this);

        mInputView.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Empty input resets the screen to its initial state instead of searching: no
                // results, the tip visible and the footer hidden.
                if (s.length() == 0) {
                    mStatusView.showContent();
                    mClearIco.setVisibility(View.GONE);
                    mPoiAdapter.setNewData(new ArrayList<>());
                    tvCreatePointTips.setVisibility(View.VISIBLE);
                    if(mPoiAdapter.getFooterLayout() != null){
                        mPoiAdapter.getFooterLayout().setVisibility(View.GONE);
                    }
                } else {
                    mClearIco.setVisibility(View.VISIBLE);
                    // Each non-empty edit starts a new search scoped by the current mAdCode, and
                    // the adapter highlights the same text in the rows.
                    mPresenter.searchByKey(mAdCode,s);
                    mPoiAdapter.setLightText(s.toString());
                }
            }
        });
        mClearIco.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Setting empty text runs the watcher above, which performs the reset.
                mInputView.setText("");
            }
        });
        mCitySelect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectCity();
            }
        });
        mInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is also what an enter key press reports, so this closes the keyboard
                // and consumes the event; other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_NULL){
                    KeyboardUtils.hideSoftInput(getActivity());
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    protected void selectCity() {
        // Failures while opening the picker are sent to the server log instead of crashing the
        // screen.
        try {
            startAreaMode();
        } catch (Exception e) {
            Logger.LogToServer(e);
        }
    }

    @Override
    public boolean showFullScreen() {
        // Sets a white status bar with light-status-bar styling before returning false to the base
        // class.
        StatusBarCompat.setLightStatusBar(getWindow(),true);
        StatusBarCompat.setStatusBarColor(this,Color.WHITE);
        return false;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult) {
        List<PoiItem> poiItems = poiResult.getPois();
        // An empty or null result clears the list shown for an earlier keyword, shows the tip and
        // hides the footer.
        if (poiItems == null || poiItems.size() == 0) {
            mPoiAdapter.setNewData(new ArrayList<>());
            tvCreatePointTips.setVisibility(View.VISIBLE);
            if (mPoiAdapter.getFooterLayout() != null) {
                mPoiAdapter.getFooterLayout().setVisibility(View.GONE);
            }
        }else{
            // Results can arrive after the field was cleared; dropping them keeps the reset list
            // empty.
            if (mInputView.getText().length() == 0){
                return;
            }
            tvCreatePointTips.setVisibility(View.GONE);
            mStatusView.showContent();
            // The footer is inflated once and afterwards only shown or hidden, so repeated
            // searches do not stack footer views.
            mPoiAdapter.setNewData(poiResult.getPois());
            if (mPoiAdapter.getFooterLayout() != null) {
                mPoiAdapter.getFooterLayout().setVisibility(View.VISIBLE);
            }else {
                mPoiAdapter.addFooterView(getFooterView());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any new touch on the screen hides the keyboard; the event is still dispatched normally,
        // so taps on rows and buttons keep working.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            KeyboardUtils.hideSoftInput(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PoiItem poiItem = mPoiAdapter.getItem(position);
        // A null item at the position leaves the screen open with no result set.
        if (poiItem != null){
            Intent intent = new Intent();
            intent.putExtra(RESULT_DATA,poiItem);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private View getFooterView(){
        View itemView = View.inflate(getActivity(), R.layout.recruit_search_point_footer, null);
        TextView tvFootMessage = itemView.findViewById(R.id.tv_message);
        setTipTextView(tvFootMessage);
        return itemView;
    }

    private void setTipTextView(TextView textView) {
        // When this testing flag is on, the tip carries only the hint text and no link for adding
        // a location.
        if (TestingManager.isTesting("kREDisableCreateAddress")){
            SpannableTextHelper.integratedText(textView,
                    new SpannableTextHelper.TextSpanBean()
                            .setCharSequence("未找到地址，\n 请尝试输入附近标志性建筑")
            );
        }else{
            // Otherwise the tip ends with a colored clickable span that opens
            // CreateLocationActivity with the current city code, city name, lock flag and job
            // activity class.
            SpannableTextHelper.integratedText(textView,
                    new SpannableTextHelper.TextSpanBean()
                            .setCharSequence("未找到地址，\n 请尝试输入附近标志性建筑或"),
                    new SpannableTextHelper.TextSpanBean()
                            .setCharSequence("新增地点")
                            .setColorId(R.color.recruit_color_0058FF)
                            .setClickableSpan(new UnderLineClickSpan(false) {
                                @Override
                                public void onClick(View widget) {
                                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                                    // Analytics failures are swallowed so they cannot stop the
                                    // click from opening the next screen.
                                    try {
                                        AspectExecution.onViewClick(widget);
                                    } catch (Exception e) {
                                    }
                                    CreateLocationActivity.create(getActivity(),mPublishJobActivityClass)
                                            .setADCode(mAdCode)
                                            .setCityName(mCityName)
                                            .setFixedCity(mFixedName)
                                            .start();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            })
            );
        }
    }

    private void startAreaMode() {
        // The area picker works with its own area codes, so a known city code is first converted.
        // A failed conversion, or a result without a city, opens the picker with nothing
        // preselected.
        if (!TextUtils.isEmpty(mAdCode)) {
            AreaIndependentInter.getAreaCodeByAdCode(this, mAdCode, null, new AreaCommonCallBack<DqCodeData>() {
                @Override
                public void onSuccess(DqCodeData dqCodeData) {
                    startAreaMode(dqCodeData.city != null ? dqCodeData.city.getCode() : null);
                }

                @Override
                public void onFailed(String s, String s1) {
                    startAreaMode(null);
                }
            });
        }else{
            startAreaMode(null);
        }
    }

    private void startAreaMode(String cityCode ) {
        // Stays null when there is no city code, which leaves the picker without a preselected
        // city.
        List<String> selectedAreaCode = null;
        if (!TextUtils.isEmpty(cityCode)) {
            selectedAreaCode = new ArrayList<>(1);
            selectedAreaCode.add(cityCode);
        }
        // Every switch below is turned off, so the picker opens with none of these optional
        // features.
        AreaConfig areaConfig = new AreaConfig();
        areaConfig.setShowAbroad(false);
        areaConfig.setShowLocation(false);
        areaConfig.setShowHistory(false);
        areaConfig.setShowSelectByProvince(false);
        areaConfig.setShowSelectedCity(false);
        areaConfig.setShowAll(false);
        areaConfig.setSelectToArea(false);
        areaConfig.setAbroadSelectToCity(false);
        AreaUtil.getLPArea()
                .setFrom(String.valueOf(4099))
                .setSelectedAreaCode(selectedAreaCode)
                .setAreaConfig(areaConfig)
                .setNavtiveCnTitle("国内")
                .setResultListener(new LPArea.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> data) {
                        // Only the first selected entry is used; an empty or null list leaves the
                        // city unchanged.
                        if (!ListUtils.isEmpty(data)) {
                            AreaForm areaForm = data.get(0).getAreaForm();
                            mCityName = data.get(0).getAreaName();
                            if (!TextUtils.isEmpty(mCityName)) {
                                // Dashes are stripped from the display name, so "A-B" becomes
                                // "AB".
                                mCityName = mCityName.replace("-", "");
                            }
                            mCitySelect.setText(mCityName);
                            // Clearing the input runs the watcher's reset, dropping results that
                            // belonged to the old city.
                            mInputView.setText("");
                            mAdCode = areaForm.getAreaNumber();
                            // When the form has no area number, the code is looked up from the
                            // area code. Until that callback fills it, mAdCode holds the empty
                            // value, and a failed lookup leaves it that way.
                            if (TextUtils.isEmpty(mAdCode)){
                                String areaCode = data.get(0).getAreaCode();
                                AreaIndependentInter.lookupCityByCode(getActivity(), areaCode, new AreaIndependentInter.OnAreaDataCallBack<CityInfoForm>() {
                                            @Override
                                            public void onCallback(CityInfoForm cityInfoForm) {
                                                if (cityInfoForm != null
                                                        && cityInfoForm.city != null
                                                        &&  !TextUtils.isEmpty(cityInfoForm.city.getAreaNumber())){
                                                    mAdCode = cityInfoForm.city.getAreaNumber();
                                                }
                                            }
                                        });
                            }
                        }
                    }
                })
                .startLPArea(getActivity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle and key overrides below report to the NBS trace calls around the base
        // behavior and change nothing else.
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
}
