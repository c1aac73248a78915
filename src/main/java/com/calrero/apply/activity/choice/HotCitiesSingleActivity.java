/*
 * A two-pane region picker: the left list shows top-level regions, and the right list shows the
 * cities under the region that is highlighted on the left. init reads the preselected city from
 * the intent and builds editList. getCityData then requests the hot-city data, turns it into
 * Property trees held by DictionaryParser, and calls initViews to build both adapters. ReSetSelect
 * marks preselected children and picks which left row opens first. Tapping a right row posts a
 * DQProvinceEvent with that city and closes the screen. provincesList and childrenList back the
 * adapters and are changed in place, followed by notifyDataSetChanged.
 */
package com.calrero.apply.activity.choice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.adapter.CommonLeftListAdapter;
import com.calrero.apply.adapter.CommonRightListAdapter;
import com.calrero.apply.event.DQProvinceEvent;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.Property;
import com.calrero.apply.net.param.HotCityParam;
import com.calrero.apply.net.result.HotCityResult;
import com.calrero.apply.util.DictionaryParser;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HotCitiesSingleActivity extends BaseActivity {
    private ListView mLeftList, mRightList;
    /**
     * Holds the right-pane entries that have been tapped; the activity finishes right after the
     * first add, so the posted event carries that one entry.
     */
    private ArrayList<Property> pro;
    /**
     * Parallel arrays split on commas; code[j] is paired with name[j] when editList is built.
     */
    private String[] code, name;
    private CommonLeftListAdapter leftAdapter;
    private CommonRightListAdapter rightAdapter;
    /**
     * Preselected entries, matched against child codes by code alone in ReSetSelect.
     */
    private List<Property> editList;
    /**
     * Backing list handed to leftAdapter; it is filled in initViews and never reassigned.
     */
    private List<Object> provincesList;
    /**
     * Backing list handed to rightAdapter; a left click refills it in place so the adapter keeps
     * the same reference.
     */
    private List<Object> childrenList;
    /**
     * Index into provincesList of the first region holding a preselected child; it stays 0 when
     * nothing matches.
     */
    private int startPosition;
    /**
     * Stays empty when flag_data is absent or cannot be read.
     */
    private String mCityCode = "";
    private String mCityName = "";
    //为true时隐藏code为000的默认项，并以传入的城市作为已选项
    private boolean isDefaultInvisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.city_single);
        super.onCreate(savedInstanceState);
        Utils.setSystemBar(findViewById(R.id.root_view), HotCitiesSingleActivity.this);
        // The flag is read only when the intent carries extras; otherwise it keeps false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isDefaultInvisible = getIntent().getBooleanExtra("isDefaultInvisible", false);
        }
        // init must come first because the response callback calls initViews, which needs the list
        // views, editList and the lists created in init.
        init();
        getCityData();
        //statusbar体验优化
        showNoStatus();
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    /**
     * 获取城市数据
     */
    private void getCityData() {
        showLoadingView();
        HotCityParam hotCityParam = new HotCityParam();
        hotCityParam.lang = "0";
        new ApplyModel(this).toHotCity(hotCityParam, new RequestCallbackAdapter<HotCityResult>() {
            @Override
            public void onResponse(HotCityResult hotCityResult) {
                super.onResponse(hotCityResult);
                // When handleStatus rejects the result, the views are still built from whatever
                // DictionaryParser already holds.
                if (!Utils.handleStatus(HotCitiesSingleActivity.this, hotCityResult)) {
                    initViews();
                    return;
                }
                if (hotCityResult.data != null) {
                    List<NameCodeBean> cityData = hotCityResult.data;
                    if (!ListUtils.isEmpty(cityData)) {
                        // regions maps each top-level code to the same childs list stored as that
                        // Property's childList, so lookups by code see the same objects.
                        HashMap<String, List<Property>> regions = new HashMap<>();
                        List<Property> provinces = new ArrayList<>();
                        for (NameCodeBean cityTop : cityData) {
                            List<Property> childs = new ArrayList<>();
                            // Null top-level entries are skipped and appear in neither provinces
                            // nor regions.
                            if (null != cityTop) {
                                Property property = new Property();
                                property.setName(cityTop.getName());
                                property.setCode(cityTop.getCode());
                                // An entry without children still gets an empty list, so a regions
                                // lookup by its code returns an empty list rather than null.
                                if (cityTop.getChildren() != null) {
                                    for (NameCodeBean subcity : cityTop.getChildren()) {
                                        Property childProperty = new Property();
                                        childProperty.name = subcity.getName();
                                        childProperty.code = subcity.getCode();
                                        childs.add(childProperty);
                                    }
                                }
                                property.childList = childs;
                                provinces.add(property);
                                regions.put(cityTop.getCode(), childs);
                            }
                        }
                        // DictionaryParser is replaced only when data is non-empty; null or empty
                        // data keeps the earlier provinces and regions.
                        DictionaryParser.setProvinces(provinces);
                        DictionaryParser.setRegions(regions);
                    }
                }
                // provincesList is appended to here, not cleared, so each call adds rows.
                initViews();
            }
            @Override
            public void onComplete() {
                // Runs after the response whether it succeeded or not, so the loading view is
                // always hidden.
                super.onComplete();
                //隐藏正在加载view
                hideLoadingView();
            }
        });
    }
    /**
     * 初始化数据
     */
    private void init() {
        NameCodeForm flagData;
        try {
            // A ClassCastException from a wrong extra type is caught below and leaves both fields
            // empty.
            flagData = (NameCodeForm)getIntent().getSerializableExtra("flag_data");
            if (null != flagData) {
                mCityCode = flagData.code;
                mCityName = flagData.name;
            }
        } catch (Exception e) {
            mCityName = "";
            mCityCode = "";
        }
        pro = new ArrayList<>();
        provincesList = new ArrayList<>();
        childrenList = new ArrayList<>();
        editList = new ArrayList<>();
        mLeftList = (ListView)findViewById(R.id.left_list);
        mRightList = (ListView)findViewById(R.id.right_list);
        // Without isDefaultInvisible, the preselected codes come from Global's stored lists;
        // otherwise they come from the incoming city's code and name.
        if (!isDefaultInvisible) {
            code = Global.getDQCode().split(",");
            name = Global.getDQText().split(",");
        } else {
            code = mCityCode.split(",");
            name = mCityName.split(",");
        }
        // Preselection is built only when flag_data gave a non-empty code, even in the Global
        // branch. name needs at least as many entries as code, since both are read at index j.
        if (code.length > 0 && !"".equals(mCityCode)) {
            for (int j = 0; j < code.length; j++) {
                Property p = new Property();
                p.setCode(code[j]);
                p.setName(name[j]);
                editList.add(p);
            }
        }
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initViews() {
        try {
            // With isDefaultInvisible, regions coded "000" are dropped, so left indices can differ
            // from the order in DictionaryParser.
            List<Property> provinces = DictionaryParser.getProvinces();
            if (!isDefaultInvisible)
                provincesList.addAll(provinces);
            else
                for (Property p : provinces)
                    if (!"000".equals(p.getCode())) provincesList.add(p);
            // Must run after provincesList is filled, because it walks that list and sets
            // startPosition, which is used just below.
            ReSetSelect(editList);
            leftAdapter = new CommonLeftListAdapter(HotCitiesSingleActivity.this.getApplicationContext(),
                    provincesList, true);
            mLeftList.setAdapter(leftAdapter);
            // The scroll position and the adapter's highlighted row both use startPosition.
            mLeftList.setSelection(startPosition);
            leftAdapter.setPosition(startPosition);
            mLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    // Replaces the right pane in place. rightAdapter is already set by the time a
                    // click can arrive, because initViews has returned by then.
                    childrenList.clear();
                    Property left = (Property) provincesList.get(position);
                    // Children are looked up by the region's code. These are the shared lists
                    // whose selected flags ReSetSelect set.
                    childrenList.addAll(DictionaryParser.getRegions().get(left.getCode()));
                    leftAdapter.setPosition(position);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
            // 准备初始选中省份下的城市数据
            Property left = (Property) provincesList.get(startPosition);
            childrenList.addAll(DictionaryParser.getRegions().get(left.getCode()));
            rightAdapter = new CommonRightListAdapter(HotCitiesSingleActivity.this.getApplicationContext(),
                    childrenList, true);
            mRightList.setAdapter(rightAdapter);
            mRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    // position indexes childrenList, the same list the right adapter shows.
                    Property right = (Property) childrenList.get(position);
                    pro.add(right);
                    EventBus.getDefault().post(new DQProvinceEvent(NameCodeForm.propertesToNameCodeForm(pro)));
                    finish();
                    // The exit animation is applied after finish.
                    IntentUtil.finishActivityAnim(HotCitiesSingleActivity.this);
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * 设置选中项目
     * @param editList
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void ReSetSelect(List<Property> editList) {
        // 先判断待判断列表是否有数据，有则进行选择展示，否则将选择的值设定为0
        if (editList.size() < 0) startPosition = 0;
        int i, j;
        boolean haveSet = false;
        boolean resultSet = false;
        i = 0;
        // Walks provincesList with index i. Each child of each region has its selected flag
        // cleared, then set again when an editList code equals its code, so flags from an earlier
        // call do not linger. haveSet allows one hit per region, and resultSet keeps only the
        // first region overall: matches in regions 2 and 4 give startPosition 2.
        for (Iterator<Object> iterator = provincesList.iterator(); iterator.hasNext(); ) {
            Property left = (Property)iterator.next();
            haveSet = false;
            // Expects regions to hold an entry for every code in provincesList.
            for (Iterator<Property> iterator2 = ((List<Property>) (List) DictionaryParser.getRegions().get(left.getCode())).iterator(); iterator2.hasNext(); ) {
                Property right = iterator2.next();
                right.setSelected(false);
                if (editList != null) {
                    for (j = 0; j < editList.size(); j++) {
                        Property edit = editList.get(j);
                        // Each edit entry's code must be non-null, since equals is called on it.
                        if (edit.getCode().equals(right.getCode())) {
                            right.setSelected(true);
                            if (!haveSet && editList.size() > 0) {
                                if (!resultSet) {
                                    resultSet = true;
                                    startPosition = i;
                                }
                                haveSet = true;
                            }
                            // Stops at the first matching edit entry for this child.
                            break;
                        }
                    }
                }
            }
            i++;
        }
    }
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // The action-bar title is set again on every resume.
        Global.setActionBarLayout(this, getSupportActionBar(), "选择地区", true, false, R.layout.activity_actionbar_none);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back closes the screen with the exit animation, and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            IntentUtil.finishActivityAnim(this);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Only type 4097 launches this screen; any other value does nothing.
     */
    public static void startSingleActivity(Context context, int type) {
        if (type == 4097) {
            Intent intent = new Intent(context, HotCitiesSingleActivity.class);
            // The first entry of CityChoiceActivity.mSelectForm becomes flag_data, so init treats
            // it as the current city, and isDefaultInvisible hides the "000" region.
            if (!ListUtils.isEmpty(CityChoiceActivity.mSelectForm) && null != CityChoiceActivity.mSelectForm.get(0)) {
                intent.putExtra("flag_data", (NameCodeForm)CityChoiceActivity.mSelectForm.get(0));
            }
            intent.putExtra("isDefaultInvisible", true);
            context.startActivity(intent);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * These lifecycle overrides only wrap the superclass calls with monitoring hooks.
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
