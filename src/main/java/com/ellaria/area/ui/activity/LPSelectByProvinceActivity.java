/*
 * Lets the user pick areas province by province: a left column lists the provinces, and the right
 * side shows the current province's children in a grid, or a plain list when the special
 * "gangaotai" row is current. Tapping a child does one of three things. In single-select mode it
 * commits the area and closes. In multi-select mode it toggles the code in the working selection.
 * When the child has its own children and the config allows drilling down, it opens a bottom popup
 * instead. Two pieces of state drive every view: the ordered code set selectcodes and the
 * per-ancestor counts in parentSelectCodes. Each edit changes both and then refreshes every view,
 * while Save reconciles against AreaDataManager and posts the counts in a SelectEvent. onCreate
 * runs initView, then initData, which ends in setPageData, and that order must hold because later
 * steps use the views and state set up by earlier ones.
 */
package com.ellaria.area.ui.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrero.swift.event.EventBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.LPArea;
import com.ellaria.area.R;
import com.ellaria.area.adapter.CustomProvinceChildrenListAdapter;
import com.ellaria.area.adapter.GridViewCityAdapter;
import com.ellaria.area.event.SelectEvent;
import com.ellaria.area.manager.AreaDataManager;
import com.ellaria.area.manager.SelectedViewManager;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.ui.widget.CityLevelItem;
import com.ellaria.area.ui.widget.CityLevelRecyclerView;
import com.ellaria.area.ui.widget.CustomToast;
import com.ellaria.area.ui.widget.SelectedItem;
import com.ellaria.area.ui.widget.SelectedItemContainer;
import com.ellaria.area.ui.widget.WrapHeightGridView;
import com.ellaria.area.utils.ActivityUtils;
import com.ellaria.area.utils.AreaUtils;
import com.ellaria.area.utils.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Handles clicks for the back and save buttons itself; every other listener is an anonymous class
 * built in setPageData or showPop.
 */
public class LPSelectByProvinceActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used only by showPop to inflate the popup layout.
     */
    private LayoutInflater inflater;

    private SelectedItemContainer sic_selected_by_province_selected_view;
    private TextView tv_title_select_by_province, tv_selected_by_province_selected_view;
    private CityLevelRecyclerView rv_province_list;
    private ScrollView sv_province_children;
    private WrapHeightGridView gv_province_children;
    private ListView lv_province_children;
    /**
     * provinces is the sorted left column; customProvinceChildren holds the entries shown in the
     * list view when the "gangaotai" row is current.
     */
    private List<AreaForm> provinces, customProvinceChildren;
    /**
     * The highlighted province; isCurrent matches it by code, not by reference.
     */
    private AreaForm currentProvince;
    private ColorStateList stateList;
    /**
     * Non-null from showPop until the dismiss listener clears it, so cityFunction can refuse to
     * open a second popup while one is showing.
     */
    private PopupWindow popupWindow;
    private GridViewCityAdapter provinceChildrenAdapter;

    /**
     * The working selection. Its insertion order gives the chip positions used by getData,
     * getPosition and addItem(size - 1). It starts from AreaDataManager's selected list and is
     * written back only by the Save button.
     */
    LinkedHashSet<String> selectcodes;
    /**
     * Maps an ancestor code to how many selected descendants it has; a selected first-level city
     * is stored under its own code with 1. Feeds the province badges and the SelectEvent posted on
     * save.
     */
    private HashMap<String, Integer> parentSelectCodes = new HashMap<>();
    private CustomProvinceChildrenListAdapter customProvinceChildrenListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after data setup, so the traced span
        // covers layout inflation and loading.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lp_select_by_province);
        WindowUtils.fullScreen(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initView must come first: initData and setPageData dereference the views it looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onClick(View v) {
        // Every click handler in this class follows the same pattern: enter the instrumentation,
        // report the view to analytics and discard any exception so it cannot stop the handling,
        // then exit the instrumentation at the end.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (v.getId() == R.id.iv_back_select_by_province) {
            ActivityUtils.closeActivity(LPSelectByProvinceActivity.this);
        } else if (v.getId() == R.id.tv_save_select_by_province) {
            // tempcodes is re-read from AreaDataManager, so it still holds the selection from
            // before this screen, while selectcodes holds the edits. Each code found in only one
            // of the two sets is passed to selectFormForIt; codes found in both are not touched.
            // Example: stored {A, B} and edited {B, C} pass A and C.
            LinkedHashSet<String> tempcodes = getSelectCodes();
            for (String code : tempcodes) {
                if (!selectcodes.contains(code)) {
                    AreaForm areaForm = AreaDataManager.getInstance().getMap().get(code);
                    if (areaForm != null) {
                        SelectedViewManager.getInstance().selectFormForIt(this, areaForm);
                    }
                }
            }
            for (String code : selectcodes) {
                if (!tempcodes.contains(code)) {
                    AreaForm areaForm = AreaDataManager.getInstance().getMap().get(code);
                    // A code missing from the area map is skipped rather than passed on.
                    if (areaForm != null) {
                        SelectedViewManager.getInstance().selectFormForIt(this, areaForm);
                    }
                }
            }
            // Posted before closing so receivers get the final per-ancestor counts.
            EventBus.getDefault().post(new SelectEvent(parentSelectCodes));
            ActivityUtils.closeActivity(LPSelectByProvinceActivity.this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key closes through ActivityUtils, yet the event is still forwarded to super and
        // its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.closeActivity(LPSelectByProvinceActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化页面view
     */
    private void initView() {
        ImageView iv_back_select_by_province = (ImageView) findViewById(R.id.iv_back_select_by_province);
        iv_back_select_by_province.setOnClickListener(this);
        TextView tv_save_select_by_province = (TextView) findViewById(R.id.tv_save_select_by_province);
        // The save label is switched to the English string when the config is not Chinese.
        if (!LPArea.getInstance().getAreaConfig().isChinese()) {
            tv_save_select_by_province.setText(getResources().getString(R.string.save_en));
        }
        // The save button is made visible only in multi-select mode (max count above 1); otherwise
        // it keeps the visibility the layout gives it.
        if (LPArea.getInstance().getMaxCount() > 1) {
            tv_save_select_by_province.setVisibility(View.VISIBLE);
        }
        tv_save_select_by_province.setOnClickListener(this);
        rv_province_list = (CityLevelRecyclerView) findViewById(R.id.rv_province_list);
        sv_province_children = (ScrollView) findViewById(R.id.sv_province_children);
        gv_province_children = (WrapHeightGridView) findViewById(R.id.gv_province_children);
        lv_province_children = (ListView) findViewById(R.id.lv_province_children);
        tv_title_select_by_province = (TextView) findViewById(R.id.tv_title_select_by_province);
        tv_selected_by_province_selected_view = (TextView) findViewById(R.id.tv_selected_by_province_selected_view);
        sic_selected_by_province_selected_view = (SelectedItemContainer) findViewById(R.id.sic_selected_by_province_selected_view);
    }

    private void initData() {
        // 设置状态改变的颜色
        int color = getResources().getColor(R.color.color_neutrals_333333);
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        int[] colors = new int[]{color, color};
        stateList = new ColorStateList(states, colors);

        // The list is sorted by code and then by level; the level sort runs last, so it decides
        // the final order.
        provinces = AreaUtils.getAreaList(AreaDataManager.getInstance().getProvince());
        AreaUtils.sortByCityCode(provinces);
        AreaUtils.sortByLevel(provinces);
        // 处理港澳台
        customProvinceChildren = AreaUtils.getSortByLevelAndCodeAreaList(AreaDataManager.getInstance().getGangaotai());

        // The first province starts out current, and setPageData fills the grid with its children.
        if (provinces.size() > 0) {
            currentProvince = provinces.get(0);
        }


        // The snapshot taken here is the one every adapter and counter in this screen works on.
        selectcodes = getSelectCodes();
        List<AreaForm> selectedList = AreaDataManager.getInstance().getSelectedList();
        // Each selected area adds 1 to its parent's count and 1 to its grandparent's. Example: two
        // districts under city C in province P give C = 2 and P = 2. A missing parent skips both
        // levels.
        for (AreaForm areaForm : selectedList) {
            if (areaForm != null) {
                AreaForm pArea = AreaDataManager.getInstance().getMap().get(areaForm.getParentCode());
                if (pArea != null) {
                    if (parentSelectCodes.containsKey(pArea.getCode())) {
                        parentSelectCodes.put(pArea.getCode(), parentSelectCodes.get(pArea.getCode()) + 1);
                    } else {
                        parentSelectCodes.put(pArea.getCode(), 1);
                    }
                    // 处理是四级城市时的情况
                    AreaForm ppArea = AreaDataManager.getInstance().getMap().get(pArea.getParentCode());
                    if (ppArea != null) {
                        if (parentSelectCodes.containsKey(ppArea.getCode())) {
                            parentSelectCodes.put(ppArea.getCode(), parentSelectCodes.get(ppArea.getCode()) + 1);
                        } else {
                            parentSelectCodes.put(ppArea.getCode(), 1);
                        }
                    }
                }
            }
        }

        // setSelectText needs selectcodes, and setPageData needs the counts and currentProvince,
        // so both run last.
        setSelectText();
        setPageData();
    }

    private void setPageData() {
        // Binds the chip container to selectcodes; its item count is getCount below.
        sic_selected_by_province_selected_view.setConvert(new SelectedItemContainer.DefaultItemConvert<AreaForm>() {
            @Override
            public AreaForm getData(int position) {
                // Walks the set to the requested index, so each lookup is linear in the selection
                // size; null is returned for an index past the end.
                int i = 0;
                for (String code : selectcodes) {
                    if (i == position) {
                        return AreaDataManager.getInstance().getMap().get(code);
                    }
                    i++;
                }
                return null;
            }

            @Override
            public void bindData(AreaForm bean, SelectedItem selectedItem) {
                // currentArea is the parent of the chip's area.
                AreaForm currentArea = AreaDataManager.getInstance().getMap().get(bean.getParentCode());
                String areaName = LPArea.getInstance().getAreaConfig().isChinese() ? bean.getName() : bean.getEnName();
                // For abroad flag "2", a level "2" area shows only its own name. A deeper one
                // shows its grandparent's name, a dash, then its own name, falling back to its own
                // name when either ancestor is missing.
                if (bean.getAbroadFlag().equals("2")) {
                    if (bean.getLevel().equals("2")) {
                        selectedItem.setContent(areaName);
                    } else {
                        if (currentArea != null) {
                            AreaForm pCityForm = AreaDataManager.getInstance().getMap().get(currentArea.getParentCode());
                            if (pCityForm != null) {
                                String cityName = LPArea.getInstance().getAreaConfig().isChinese() ? pCityForm.getName() : pCityForm.getEnName();
                                selectedItem.setContent(cityName + "-" + areaName);
                            } else {
                                selectedItem.setContent(areaName);
                            }
                        } else {
                            selectedItem.setContent(areaName);
                        }
                    }
                } else {
                    // A category 4 area shows "parent-own", or the parent's name alone when its
                    // code equals its parent code. For other areas, a code equal to the parent
                    // code shows the parent's name; everything else shows its own name.
                    if (bean.getCategory() == 4) {
                        if (currentArea != null) {
                            String cityName = LPArea.getInstance().getAreaConfig().isChinese() ? currentArea.getName() : currentArea.getEnName();
                            if (bean.getCode().equals(bean.getParentCode())) {
                                selectedItem.setContent(cityName);
                            } else {
                                selectedItem.setContent(cityName + "-" + areaName);
                            }
                        } else {
                            selectedItem.setContent(areaName);
                        }
                    } else {
                        if (bean.getCode().equals(bean.getParentCode())) {
                            if (currentArea != null) {
                                String cityName = LPArea.getInstance().getAreaConfig().isChinese() ? currentArea.getName() : currentArea.getEnName();
                                selectedItem.setContent(cityName);
                            } else {
                                selectedItem.setContent(areaName);
                            }
                        } else {
                            selectedItem.setContent(areaName);
                        }
                    }
                }
            }

            @Override
            public void onDeleteClick(AreaForm bean) {
                // The position must be read before the code is removed, because getPosition falls
                // back to the last index when the code is not found.
                int position = getPosition(bean.getCode());
                selectcodes.remove(bean.getCode());
                // Drops the entry keyed by the area itself, which exists when it was a first-level
                // city counted under its own code.
                parentSelectCodes.remove(bean.getCode());
                AreaForm pCityForm = AreaDataManager.getInstance().getMap().get(bean.getParentCode());
                if (pCityForm != null) {
                    // Decrement-or-remove: a count of 3 becomes 2, while a count of 1 or a missing
                    // key removes the entry, so no count ever reaches 0.
                    if (parentSelectCodes.containsKey(pCityForm.getCode()) && parentSelectCodes.get(pCityForm.getCode()) > 1) {
                        parentSelectCodes.put(pCityForm.getCode(), parentSelectCodes.get(pCityForm.getCode()) - 1);
                    } else {
                        parentSelectCodes.remove(pCityForm.getCode());
                    }

                    // 处理四级地址的情况
                    if (bean.getCategory() == 4) {
                        AreaForm pCCityForm = AreaDataManager.getInstance().getMap().get(pCityForm.getParentCode());
                        if (pCCityForm != null) {
                            if (parentSelectCodes.containsKey(pCCityForm.getCode()) && parentSelectCodes.get(pCCityForm.getCode()) > 1) {
                                parentSelectCodes.put(pCCityForm.getCode(), parentSelectCodes.get(pCCityForm.getCode()) - 1);
                            } else {
                                parentSelectCodes.remove(pCCityForm.getCode());
                            }
                        }
                    }
                }
                // When the parent is in the gangaotai collection, the grandparent's count is
                // lowered as well.
                if (AreaDataManager.getInstance().getGangaotai().contains(bean.getParentCode())) {
                    AreaForm pCCityForm = AreaDataManager.getInstance().getMap().get(pCityForm.getParentCode());
                    if (pCCityForm != null) {
                        if (parentSelectCodes.containsKey(pCCityForm.getCode()) && parentSelectCodes.get(pCCityForm.getCode()) > 1) {
                            parentSelectCodes.put(pCCityForm.getCode(), parentSelectCodes.get(pCCityForm.getCode()) - 1);
                        } else {
                            parentSelectCodes.remove(pCCityForm.getCode());
                        }
                    }
                }
                // Every view that reads the shared state is refreshed after the removal.
                sic_selected_by_province_selected_view.removeItem(position);
                sic_selected_by_province_selected_view.refreshUI();
                customProvinceChildrenListAdapter.notifyDataSetChanged();
                provinceChildrenAdapter.notifyDataSetChanged();
                rv_province_list.refreshUI();
                setSelectText();
            }

            @Override
            public int getCount() {
                // Single-select mode shows no chips.
                if (LPArea.getInstance().getMaxCount() <= 1) {
                    return 0;
                }
                return selectcodes.size();
            }
        });
        sic_selected_by_province_selected_view.refreshUI();

        // The list adapter for the gangaotai children receives the same selection set and counts
        // as the grid.
        customProvinceChildrenListAdapter = new CustomProvinceChildrenListAdapter(this);
        customProvinceChildrenListAdapter.setAreaForms(customProvinceChildren);
        customProvinceChildrenListAdapter.setSelectcodes(selectcodes);
        customProvinceChildrenListAdapter.setParentSelectCodes(parentSelectCodes);
        lv_province_children.setAdapter(customProvinceChildrenListAdapter);
        customProvinceChildrenListAdapter.setOnCityClickListener(new CustomProvinceChildrenListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(AreaForm areaForm) {
                cityFunction(areaForm);
            }
        });

        // The grid adapter receives selectcodes at construction and starts with the initial
        // province's children.
        provinceChildrenAdapter = new GridViewCityAdapter(this, selectcodes);
        provinceChildrenAdapter.setParentSelectCodes(parentSelectCodes);
        provinceChildrenAdapter.setCities(currentProvince.getChildren());
        gv_province_children.setAdapter(provinceChildrenAdapter);
        gv_province_children.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // Grid taps and list taps both go through cityFunction, so the selection rules
                // live in one place.
                cityFunction(provinceChildrenAdapter.getItem(position));
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // Drives the province column from the provinces list.
        rv_province_list.setConvert(new CityLevelRecyclerView.DefaultItemCovert<AreaForm>() {
            @Override
            public AreaForm getData(int position) {
                return provinces.get(position);
            }

            @Override
            public void bindData(AreaForm bean, CityLevelItem cityLevelItem) {
                String provinceName = LPArea.getInstance().getAreaConfig().isChinese() ? bean.getName() : bean.getEnName();
                cityLevelItem.setTextColor(stateList);
                cityLevelItem.setItemText(provinceName, false);
                // The current row gets a white background, emphasised text and a left line; every
                // other row gets a grey background.
                if (isCurrent(bean)) {
                    cityLevelItem.setBackgroundColor(getResources().getColor(R.color.white));
                    cityLevelItem.setItemText(provinceName, true);
                    cityLevelItem.showLeftLine(true);
                } else {
                    cityLevelItem.setBackgroundColor(getResources().getColor(R.color.color_fff5f5f5));
                    cityLevelItem.setItemText(provinceName, false);
                    cityLevelItem.showLeftLine(false);
                }

                // The badge shows how many selected descendants this province has; a province with
                // no entry shows no badge.
                if (parentSelectCodes.containsKey(bean.getCode())) {
                    cityLevelItem.showSelectedNum(String.valueOf(parentSelectCodes.get(bean.getCode())));
                } else {
                    cityLevelItem.hideSelelctedNum();
                }
            }

            @Override
            public void onItemClick(AreaForm bean) {
                // refreshUI runs right after the change so the highlight moves to the tapped row.
                currentProvince = bean;
                rv_province_list.refreshUI();
                // 港澳台没有子级单独处理
                if(bean.getCode().equals("gangaotai")) {
                    sv_province_children.setVisibility(View.GONE);
                    lv_province_children.setVisibility(View.VISIBLE);
                    lv_province_children.setSelection(0);
                } else {
                    sv_province_children.setVisibility(View.VISIBLE);
                    // Both views scroll back to the top when the province changes.
                    gv_province_children.setSelection(0);
                    lv_province_children.setVisibility(View.GONE);
                    provinceChildrenAdapter.setCities(bean.getChildren());
                    provinceChildrenAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public int getCount() {
                return provinces == null ? 0 : provinces.size();
            }
        });
    }

    /**
     * Rebuilds the title and the selected-count label from the current selection size and the
     * configured maximum.
     */
    private void setSelectText() {
        String choose_city;
        String choose_city_selected_count;
        if (LPArea.getInstance().getAreaConfig().isChinese()) {
            // In multi-select mode the title uses the count variant; in single-select mode it uses
            // the plain one.
            choose_city = LPArea.getInstance().getMaxCount() > 1 ? getString(R.string.choose_city_count) : getString(R.string.choose_city);
            choose_city_selected_count = getString(R.string.selected_count);
        } else {
            choose_city = LPArea.getInstance().getMaxCount() > 1 ? getString(R.string.choose_city_count_en) : getString(R.string.choose_city_en);
            choose_city_selected_count = getString(R.string.selected_count_en);
        }
        // The format receives the selection size and the maximum, for example 2 and 5.
        tv_title_select_by_province.setText(String.format(choose_city, selectcodes.size(), LPArea.getInstance().getMaxCount()));
        // With no selection, both the label and the chips are hidden. With a selection, the chips
        // appear only when the config asks to show selected cities.
        if (selectcodes.size() > 0) {
            tv_selected_by_province_selected_view.setVisibility(View.VISIBLE);
            if (LPArea.getInstance().getAreaConfig().isShowSelectedCity()) {
                sic_selected_by_province_selected_view.setVisibility(View.VISIBLE);
            }
            tv_selected_by_province_selected_view.setText(String.format(choose_city_selected_count, selectcodes.size(), LPArea.getInstance().getMaxCount()));
        } else {
            tv_selected_by_province_selected_view.setVisibility(View.GONE);
            sic_selected_by_province_selected_view.setVisibility(View.GONE);
        }
    }

    private boolean isCurrent(AreaForm areaForm) {
        return currentProvince != null && currentProvince.getCode().equals(areaForm.getCode());
    }

    /**
     * Applies one tap on an area: it opens the drill-down popup, toggles the area in multi-select
     * mode, or commits it and closes in single-select mode.
     */
    private void cityFunction(AreaForm areaForm) {
        // An area with children opens the popup only when the config allows selecting down to the
        // area level; otherwise it is handled like a leaf.
        if (areaForm.getChildren().size() > 0 && LPArea.getInstance().getAreaConfig().isSelectToArea()) {
            // A popup that is already showing blocks the tap.
            if (popupWindow != null && popupWindow.isShowing()) {
                return;
            }
            // When the selection is full, the popup still opens if one of this area's children is
            // already selected, so it can be deselected there. Example: max 3, selection {a, b,
            // c}, where b is a child: the popup opens. With none of them a child, the toast is
            // shown instead.
            boolean isexist = false;
            for (AreaForm f : areaForm.getChildren()) {
                if (selectcodes.contains(f.getCode())) {
                    isexist = true;
                    break;
                }
            }
            if (LPArea.getInstance().getMaxCount() > 1 && selectcodes.size() == LPArea.getInstance().getMaxCount() && !isexist) {
                CustomToast.showToast(this, getToastMax());
                return;
            }
            showPop(areaForm);
        } else {
            if (LPArea.getInstance().getMaxCount() > 1) {
                // Tapping an already selected code deselects it and lowers its parent's count by
                // the decrement-or-remove rule.
                if (selectcodes.contains(areaForm.getCode())) {
                    selectcodes.remove(areaForm.getCode());
                    AreaForm pCityForm = AreaDataManager.getInstance().getMap().get(areaForm.getParentCode());
                    if (pCityForm != null) {
                        if (parentSelectCodes.containsKey(pCityForm.getCode()) && parentSelectCodes.get(pCityForm.getCode()) > 1) {
                            parentSelectCodes.put(pCityForm.getCode(), parentSelectCodes.get(pCityForm.getCode()) - 1);
                        } else {
                            parentSelectCodes.remove(pCityForm.getCode());
                        }
                    }
                    // For a gangaotai parent, the grandparent's count is lowered as well.
                    if (AreaDataManager.getInstance().getGangaotai().contains(areaForm.getParentCode())) {
                        // 处理港澳台区域
                        AreaForm pCCityForm = AreaDataManager.getInstance().getMap().get(pCityForm.getParentCode());
                        if (pCCityForm != null) {
                            if (parentSelectCodes.containsKey(pCCityForm.getCode()) && parentSelectCodes.get(pCCityForm.getCode()) > 1) {
                                parentSelectCodes.put(pCCityForm.getCode(), parentSelectCodes.get(pCCityForm.getCode()) - 1);
                            } else {
                                parentSelectCodes.remove(pCCityForm.getCode());
                            }
                        }
                    }
                } else {
                    // 选择的是一级城市

                    if (areaForm.getCode().equals(areaForm.getParentCode())) {
                        // The codes to drop are collected first and removed after the loop,
                        // because removing from a LinkedHashSet while iterating over it would
                        // throw.
                        List<String> removeCode = new ArrayList<>();
                        for (String code : selectcodes) {
                            AreaForm areaFormChild = AreaDataManager.getInstance().getMap().get(code);
                            if (areaFormChild != null) {
                                AreaForm pAreaFormChild = AreaDataManager.getInstance().getMap().get(areaFormChild.getParentCode());
                                // Any selected child or grandchild of the tapped first-level city
                                // is dropped, together with the counts kept under the city and
                                // under the grandchild's parent.
                                if (areaFormChild.getParentCode().equals(areaForm.getCode()) || (pAreaFormChild != null && pAreaFormChild.getParentCode().equals(areaForm.getCode()))) {
                                    removeCode.add(code);
                                    parentSelectCodes.remove(areaForm.getCode());
                                    if (pAreaFormChild != null && pAreaFormChild.getParentCode().equals(areaForm.getCode())) {
                                        parentSelectCodes.remove(pAreaFormChild.getCode());
                                    }
                                    if (AreaDataManager.getInstance().getGangaotai().contains(areaForm.getCode())) {
                                        // 处理港澳台区域
                                        AreaForm pAreaForm = AreaDataManager.getInstance().getMap().get(areaForm.getCode());
                                        if (pAreaForm != null) {
                                            if (parentSelectCodes.containsKey(pAreaForm.getParentCode()) && parentSelectCodes.get(pAreaForm.getParentCode()) > 1) {
                                                parentSelectCodes.put(pAreaForm.getParentCode(), parentSelectCodes.get(pAreaForm.getParentCode()) - 1);
                                            } else {
                                                parentSelectCodes.remove(pAreaForm.getParentCode());
                                            }
                                        }

                                    }
                                }
                            }
                        }
                        for (String code : removeCode) {
                            selectcodes.remove(code);
                        }
                    } else {
                        // 选择的是二级城市，同时将二级城市的上级城市删除
                        String parentCode = areaForm.getParentCode();
                        // A selected parent is dropped before its child is added, and pcount keeps
                        // the parent's current count.
                        if (selectcodes.contains(parentCode)) {
                            selectcodes.remove(parentCode);
                            int pcount = 0;

                            if (parentSelectCodes.containsKey(parentCode) && parentSelectCodes.get(parentCode) > 0) {
                                pcount = parentSelectCodes.get(parentCode);
                            }
                            if (AreaDataManager.getInstance().getGangaotai().contains(areaForm.getParentCode())) {
                                // 处理港澳台区域
                                AreaForm cityForm = AreaDataManager.getInstance().getMap().get(areaForm.getParentCode());
                                if (cityForm != null) {
                                    if (parentSelectCodes.containsKey(cityForm.getParentCode()) && parentSelectCodes.get(cityForm.getParentCode()) > 1) {
                                        parentSelectCodes.put(cityForm.getParentCode(), parentSelectCodes.get(cityForm.getParentCode()) - pcount);
                                    } else {
                                        parentSelectCodes.remove(cityForm.getParentCode());
                                    }
                                }
                            }
                            // The parent's own count entry is removed in every case.
                            parentSelectCodes.remove(parentCode);
                        }
                    }

                    // The limit is checked only after the replacements above, so replacing a
                    // parent frees its slot. Example: max 3 with {P, x, y}, where P is the parent
                    // of the tapped code: P is dropped, leaving 2, and the tapped code becomes the
                    // third.
                    if (selectcodes.size() >= LPArea.getInstance().getMaxCount()) {
                        CustomToast.showToast(this, getToastMax());
                        return;
                    }
                    // New codes go to the end of the insertion order.
                    selectcodes.add(areaForm.getCode());
                    // 如果是一级城市时处理
                    if (areaForm.getCode().equals(areaForm.getParentCode())) {
                        // A first-level city counts itself once; for a gangaotai parent, the
                        // parent's own parent is also incremented.
                        parentSelectCodes.put(areaForm.getCode(), 1);
                        // 增加港澳台
                        if (AreaDataManager.getInstance().getGangaotai().contains(areaForm.getParentCode())) {
                            // 处理港澳台区域
                            AreaForm pAreaForm = AreaDataManager.getInstance().getMap().get(areaForm.getParentCode());
                            if (pAreaForm != null) {
                                if (parentSelectCodes.containsKey(pAreaForm.getParentCode())) {
                                    parentSelectCodes.put(pAreaForm.getParentCode(), parentSelectCodes.get(pAreaForm.getParentCode()) + 1);
                                } else {
                                    parentSelectCodes.put(pAreaForm.getParentCode(), 1);
                                }
                            }

                        }
                    } else {
                        // 增加二级城市
                        AreaForm pCityForm = AreaDataManager.getInstance().getMap().get(areaForm.getParentCode());
                        if (pCityForm != null) {
                            if (parentSelectCodes.containsKey(pCityForm.getCode())) {
                                parentSelectCodes.put(pCityForm.getCode(), parentSelectCodes.get(pCityForm.getCode()) + 1);
                            } else {
                                parentSelectCodes.put(pCityForm.getCode(), 1);
                            }
                            if (AreaDataManager.getInstance().getGangaotai().contains(areaForm.getParentCode())) {
                                // 处理港澳台区域
                                AreaForm pCCityForm = AreaDataManager.getInstance().getMap().get(pCityForm.getParentCode());
                                if (pCCityForm != null) {
                                    if (parentSelectCodes.containsKey(pCCityForm.getCode())) {
                                        parentSelectCodes.put(pCCityForm.getCode(), parentSelectCodes.get(pCCityForm.getCode()) + 1);
                                    } else {
                                        parentSelectCodes.put(pCCityForm.getCode(), 1);
                                    }
                                }
                            }
                        }
                    }

                    // The new chip is always the last one, because the code was just appended to
                    // the set.
                    sic_selected_by_province_selected_view.addItem(selectcodes.size() - 1);
                }
                // All views are refreshed after a deselect as well as after a select.
                customProvinceChildrenListAdapter.notifyDataSetChanged();
                provinceChildrenAdapter.notifyDataSetChanged();
                rv_province_list.refreshUI();
                sic_selected_by_province_selected_view.refreshUI();
                setSelectText();
            } else {
                // In single-select mode the tapped area is committed at once and the screen
                // closes.
                SelectedViewManager.getInstance().selectFormForIt(this, areaForm);
                ActivityUtils.closeActivity(LPSelectByProvinceActivity.this);
            }
        }
    }

    /**
     * The message is formatted with the configured maximum.
     */
    private String getToastMax() {
        if (LPArea.getInstance().getAreaConfig().isChinese()) {
            return getResources().getString(R.string.area_most_toast, LPArea.getInstance().getMaxCount());
        } else {
            return getResources().getString(R.string.area_most_toast_en, LPArea.getInstance().getMaxCount());
        }
    }

    /**
     * Builds a new set on each call; its order follows the stored list and duplicate codes
     * collapse into one.
     */
    private LinkedHashSet<String> getSelectCodes() {
        List<AreaForm> list = AreaDataManager.getInstance().getSelectedList();
        LinkedHashSet<String> codeList = new LinkedHashSet<>();
        for (AreaForm areaForm : list) {
            codeList.add(areaForm.getCode());
        }
        return codeList;
    }

    /**
     * Returns the code's index in insertion order. When the code is absent it falls back to the
     * last index, which is -1 for an empty set.
     */
    private int getPosition(String code) {
        int i = 0;
        for (String cd : selectcodes) {
            if (code.equals(cd)) {
                return i;
            }
            i++;
        }
        return selectcodes.size() - 1;
    }

    /**
     * 展示地址选择
     */
    private void showPop(AreaForm bean) {
        // The children list is kept so the Save handler can reconcile counts for exactly these
        // areas.
        List<AreaForm> currCities = (List<AreaForm>) bean.getChildren();
        View view = inflater.inflate(R.layout.pop_gridview_city, null);
        popupWindow = new PopupWindow();

        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup takes two fifths of the display height, with the division done first. Example:
        // 1920 / 5 = 384, times 2 = 768; a height of 1921 gives the same 768.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        popupWindow.setHeight((screenHeight / 5) * 2);

        // 设置pop关闭监听
        ImageView iv_gridview_pop_close = (ImageView) view.findViewById(R.id.iv_gridview_pop_close);
        iv_gridview_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // The close button only dismisses; edits made in the popup are discarded unless
                // Save is pressed.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 设置保存按钮监听
        TextView tv_gridview_pop_save = (TextView) view.findViewById(R.id.tv_gridview_pop_save);
        // The popup's save button is made visible only in multi-select mode.
        if (LPArea.getInstance().getMaxCount() > 1) {
            tv_gridview_pop_save.setVisibility(View.VISIBLE);
        }
        // 设置标题
        TextView tv_gridview_pop_title = (TextView) view.findViewById(R.id.tv_gridview_pop_title);
        if (LPArea.getInstance().getAreaConfig().isChinese()) {
            tv_gridview_pop_title.setText(bean.getName());
        } else {
            tv_gridview_pop_title.setText(bean.getEnName());
        }

        // 设置城市
        WrapHeightGridView gv_pop_city = (WrapHeightGridView) view.findViewById(R.id.gv_pop_city);
        // The popup edits a copy, so the screen's selection changes only on Save. totalcount is
        // the copy's starting size and is tracked separately from the copy's size while the popup
        // is open.
        LinkedHashSet<String> selectCodes = new LinkedHashSet<>(selectcodes);
        int totalcount = selectCodes.size();
        final GridViewCityAdapter gridViewCityAdapter = new GridViewCityAdapter(this, selectCodes);
        gridViewCityAdapter.setType(1);
        gridViewCityAdapter.setParentSelectCodes(parentSelectCodes);
        gridViewCityAdapter.setTotlecount(totalcount);
        gridViewCityAdapter.setCities(bean.getChildren());
        gv_pop_city.setAdapter(gridViewCityAdapter);
        gv_pop_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // In multi-select mode a tap toggles the code in the copy; in single-select mode
                // it commits the area, dismisses the popup and closes the screen.
                if (LPArea.getInstance().getMaxCount() > 1) {
                    AreaForm areaForm = gridViewCityAdapter.getItem(position);
                    if (areaForm != null) {
                        // Deselecting lowers the running count by one.
                        if (selectCodes.contains(areaForm.getCode())) {
                            selectCodes.remove(areaForm.getCode());
                            gridViewCityAdapter.setTotlecount(gridViewCityAdapter.getTotlecount() - 1);
                        } else {
                            // Choosing a first-level city drops only its direct children from the
                            // copy, unlike cityFunction, which also drops grandchildren.
                            if (areaForm.getCode().equals(areaForm.getParentCode())) {
                                List<String> removeCode = new ArrayList<>();
                                for (String code : selectCodes) {
                                    AreaForm areaForm1 = AreaDataManager.getInstance().getMap().get(code);
                                    if (areaForm1 != null) {
                                        if (areaForm1.getParentCode().equals(areaForm.getCode())) {
                                            removeCode.add(code);
                                        }
                                    }
                                }
                                for (String code : removeCode) {
                                    selectCodes.remove(code);
                                }
                                // The running count is set to the remaining selection after a
                                // first-level city replaces its children.
                                gridViewCityAdapter.setTotlecount(selectCodes.size());
                            } else {
                                // Choosing a child drops its selected parent and frees that slot
                                // in the running count.
                                if (selectCodes.contains(areaForm.getParentCode())) {
                                    selectCodes.remove(areaForm.getParentCode());
                                    gridViewCityAdapter.setTotlecount(gridViewCityAdapter.getTotlecount() - 1);
                                }
                            }
                            // When the running count has reached the maximum, the toast is shown
                            // and the code stays unselected.
                            if (gridViewCityAdapter.getTotlecount() >= LPArea.getInstance().getMaxCount()) {
                                CustomToast.showToast(LPSelectByProvinceActivity.this, getToastMax());
                            } else {
                                selectCodes.add(areaForm.getCode());
                                gridViewCityAdapter.setTotlecount(gridViewCityAdapter.getTotlecount() + 1);
                            }
                        }
                    }
                    // The badges do not change yet, because parentSelectCodes is adjusted only by
                    // Save.
                    gridViewCityAdapter.notifyDataSetChanged();
                    rv_province_list.refreshUI();
                } else {
                    SelectedViewManager.getInstance().selectFormForIt(LPSelectByProvinceActivity.this, gridViewCityAdapter.getItem(position));
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    ActivityUtils.closeActivity(LPSelectByProvinceActivity.this);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        tv_gridview_pop_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Counts are reconciled only for the children of the popup's area. A child that
                // was selected before and is gone from the copy lowers its parent's and
                // grandparent's counts by the decrement-or-remove rule.
                for (int i = 0; i < currCities.size(); i++) {
                    AreaForm areaForm = currCities.get(i);
                    if (selectcodes.contains(areaForm.getCode())) {
                        if (!selectCodes.contains(areaForm.getCode())) {
                            AreaForm pAreaForm = AreaDataManager.getInstance().getMap().get(areaForm.getParentCode());
                            if (pAreaForm != null) {
                                if (parentSelectCodes.containsKey(pAreaForm.getCode())) {
                                    if (parentSelectCodes.get(pAreaForm.getCode()) > 1) {
                                        parentSelectCodes.put(pAreaForm.getCode(), parentSelectCodes.get(pAreaForm.getCode()) - 1);
                                    } else {
                                        parentSelectCodes.remove(pAreaForm.getCode());
                                    }
                                }

                                AreaForm ppAreaForm = AreaDataManager.getInstance().getMap().get(pAreaForm.getParentCode());
                                if (ppAreaForm != null) {
                                    if (parentSelectCodes.containsKey(ppAreaForm.getCode())) {
                                        if (parentSelectCodes.get(ppAreaForm.getCode()) > 1) {
                                            parentSelectCodes.put(ppAreaForm.getCode(), parentSelectCodes.get(ppAreaForm.getCode()) - 1);
                                        } else {
                                            parentSelectCodes.remove(ppAreaForm.getCode());
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A child newly added in the copy raises its parent's and grandparent's
                        // counts.
                        if (selectCodes.contains(areaForm.getCode())) {
                            AreaForm pAreaForm = AreaDataManager.getInstance().getMap().get(areaForm.getParentCode());
                            if (pAreaForm != null) {
                                // 处理四级城市的情况
                                if (selectcodes.contains(pAreaForm.getParentCode())) {
                                    selectCodes.remove(pAreaForm.getParentCode());
                                    AreaForm ppAreaForm = AreaDataManager.getInstance().getMap().get(pAreaForm.getParentCode());
                                    if (ppAreaForm != null) {
                                        if (parentSelectCodes.containsKey(ppAreaForm.getCode())) {
                                            if (parentSelectCodes.get(ppAreaForm.getCode()) > 1) {
                                                parentSelectCodes.put(ppAreaForm.getCode(), parentSelectCodes.get(ppAreaForm.getCode()) - 1);
                                            } else {
                                                parentSelectCodes.remove(ppAreaForm.getCode());
                                            }
                                        }
                                        AreaForm pppAreaForm = AreaDataManager.getInstance().getMap().get(ppAreaForm.getParentCode());
                                        if (pppAreaForm != null) {
                                            if (parentSelectCodes.containsKey(pppAreaForm.getCode())) {
                                                if (parentSelectCodes.get(pppAreaForm.getCode()) > 1) {
                                                    parentSelectCodes.put(pppAreaForm.getCode(), parentSelectCodes.get(pppAreaForm.getCode()) - 1);
                                                } else {
                                                    parentSelectCodes.remove(pppAreaForm.getCode());
                                                }
                                            }

                                        }
                                    }
                                }
                                // 处理正常三级情况
                                if (parentSelectCodes.containsKey(pAreaForm.getCode())) {
                                    parentSelectCodes.put(pAreaForm.getCode(), parentSelectCodes.get(pAreaForm.getCode()) + 1);
                                } else {
                                    parentSelectCodes.put(pAreaForm.getCode(), 1);
                                }
                                AreaForm ppAreaForm = AreaDataManager.getInstance().getMap().get(pAreaForm.getParentCode());
                                if (ppAreaForm != null) {
                                    if (parentSelectCodes.containsKey(ppAreaForm.getCode())) {
                                        parentSelectCodes.put(ppAreaForm.getCode(), parentSelectCodes.get(ppAreaForm.getCode()) + 1);
                                    } else {
                                        parentSelectCodes.put(ppAreaForm.getCode(), 1);
                                    }
                                }
                            }
                        }
                    }
                }
                // Codes new in the copy are appended to the end of the screen's selection.
                for (String str : selectCodes) {
                    if (!selectcodes.contains(str)) {
                        selectcodes.add(str);
                    }
                }
                // Codes the copy no longer has are collected first, then removed, to avoid
                // modifying the set while iterating over it.
                List<String> removeCodes = new ArrayList<>();
                for (String str : selectcodes) {
                    if (!selectCodes.contains(str)) {
                        removeCodes.add(str);
                    }
                }
                for(String str : removeCodes) {
                    selectcodes.remove(str);
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The views are refreshed after the merge so the grid, list, chips, badges and
                // title all match the saved selection.
                customProvinceChildrenListAdapter.notifyDataSetChanged();
                provinceChildrenAdapter.notifyDataSetChanged();
                sic_selected_by_province_selected_view.refreshUI();
                rv_province_list.refreshUI();
                setSelectText();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 弹窗显示时背景变暗，关闭时恢复
        backgroundAlpha(0.5f);
        // Dismissing the popup, by close, save or an outside touch, clears the field and restores
        // the window's full alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                backgroundAlpha(1f);
            }
        });

        popupWindow.setOutsideTouchable(true);//点击弹窗外部区域可关闭弹窗
        popupWindow.setFocusable(true);//弹窗获取焦点
        //设置PopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored at the bottom centre of the window that holds the province list.
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.showAtLocation(rv_province_list, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置屏幕背景透明效果
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window. Exactly 1f clears the dim flag; any other
        // value adds it. The float is compared with == 1, so only an exact 1 restores the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * These lifecycle overrides only wrap the super call in the monitoring library's begin and end
     * hooks.
     */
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
        // The monitor is told the activity stopped before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
