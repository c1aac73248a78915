/*
 * Runs the overseas area picker: a left list of regions from the continent data, a right
 * letter-indexed list of the current region's children, and a strip of items already picked. Picks
 * go through the shared SelectedViewManager and AreaDataManager singletons, and after most changes
 * the host activity is told to redraw with refreshPage(1). When a picked child has children of its
 * own and the config allows it, a popup stages toggles that are applied on save and undone on any
 * other dismissal. onAttach must run before onCreateView, since setPageData calls into mActivity,
 * and onCreate and onResume run their real bodies through FragmentCreateTimeAop with tracing
 * markers.
 */
package com.ellaria.area.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.LPArea;
import com.ellaria.area.R;
import com.ellaria.area.adapter.AbroadCityListAdapter;
import com.ellaria.area.manager.AreaDataManager;
import com.ellaria.area.manager.SelectedViewManager;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.ui.activity.LPAreaActivity;
import com.ellaria.area.ui.widget.CityLevelItem;
import com.ellaria.area.ui.widget.CityLevelRecyclerView;
import com.ellaria.area.ui.widget.CustomToast;
import com.ellaria.area.ui.widget.SelectedItem;
import com.ellaria.area.ui.widget.SelectedItemContainer;
import com.ellaria.area.ui.widget.SideLetterBar;
import com.ellaria.area.utils.AreaUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 海外
 */
public class AbroadFragment extends Fragment
        implements View.OnClickListener {
    /**
     * Static join-point descriptors for onCreate and onResume. initStaticParts fills them in the
     * static initializer, so they exist before any instance does.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    private TextView tv_abroad_selected_city_count;//选中的城市总数
    private SelectedItemContainer sic_abroad_selected_item_container;
    private CityLevelRecyclerView rv_abroad_province_list;
    private RelativeLayout rl_abroad_province_children;
    private ListView lv_abroad_province_children;
    private ListView lv_gangaotai_children;
    private SideLetterBar slb_abroad_letter_bar;

    /**
     * At most one popup exists at a time; the dismiss listener sets this back to null, and
     * cityFunction opens no new popup while this one is showing.
     */
    private PopupWindow popupWindow;

    /**
     * The region highlighted in the left list and whose children fill the right list; the first
     * region on load, and null when the continent list is empty.
     */
    private AreaForm currentProvince;
    private HashMap<String, Integer> parentSelectCodes = new HashMap<>();

    /**
     * Set in onAttach and used for page refreshes, toasts, the title count and dimming the window.
     */
    private LPAreaActivity mActivity;
    /**
     * One adapter serves both right-hand lists, so one setAreaForms call updates whichever list is
     * visible.
     */
    private AbroadCityListAdapter mCityAdapter;
    private List<AreaForm> provinces;
    /**
     * Both states map to the same color, so selected and unselected rows differ only through
     * setItemText and the background, not through text color.
     */
    private ColorStateList stateList;

    private View mView;
    /**
     * Kept from onCreateView so showPop can inflate the popup layout later.
     */
    private LayoutInflater inflater;

    static {
        // Runs once when the class loads, before any onCreate or onResume call reads the parts.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AbroadFragment.java", AbroadFragment.class);
        // Each part describes a public method execution by declaring type, parameter types,
        // parameter names, exceptions and return type.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.ellaria.area.ui.fragment.AbroadFragment", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.ellaria.area.ui.fragment.AbroadFragment", "", "", "", "void"),
                0);
    }

    /**
     * The real body is onCreateAroundBody, run by FragmentCreateTimeAop through
     * AbroadFragmentOnCreateClosure. Calling super.onCreate directly here would skip both the aspect
     * and the trace markers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment is both the executing object and the target, and the bundle is the only
        // argument.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The array order must match the casts in AbroadFragmentOnCreateClosure.run: fragment,
        // bundle, join point.
        Object[] os = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new AbroadFragmentOnCreateClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // Same pattern as onCreate, but with no arguments in the join point.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The array order must match the casts in AbroadFragmentOnResumeClosure.run: fragment, then
        // join point.
        Object[] os = {this, point};
        aop.onPageCollectionResumeV4(new AbroadFragmentOnResumeClosure(os).linkClosureAndJoinPoint(69648));
    }

    /**
     * Stores the caller's map reference itself, so later changes the caller makes to that map are
     * seen here.
     */
    public void setParentSelectCodes(HashMap<String, Integer> parentSelectCodes) {
        this.parentSelectCodes = parentSelectCodes;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an LPAreaActivity.
        mActivity = (LPAreaActivity) context;
    }

    /**
     * Static so the closure can pass in the fragment; super$onCreate is used because super cannot
     * be named from a static method.
     */
    static final void onCreateAroundBody(AbroadFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end markers bracket inflation, view lookup and data binding, so all of it
        // counts as view creation time.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ellaria.area.ui.fragment.AbroadFragment",
                container);
        this.inflater = inflater;
        // Inflated with a null parent, so the layout parameters on the root element of the layout
        // are not applied.
        mView = inflater.inflate(R.layout.fragment_area_abroad, null);
        // initView must come first, because initData and setPageData use the views it looks up.
        initView();
        initData();
        View view = mView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ellaria.area.ui.fragment.AbroadFragment");
        return view;
    }

    /**
     * This is the resume body that the aspect runs through AbroadFragmentOnResumeClosure, wrapped in
     * session begin and end markers.
     */
    static final void onResumeAroundBody(AbroadFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.ellaria.area.ui.fragment.AbroadFragment");
        // Calls Fragment.onResume through the private bridge, between the resume markers.
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.ellaria.area.ui.fragment.AbroadFragment");
    }

    @Override
    public void onPause() {
        // The pause is reported with the current visibility before the super call.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Exceptions from the analytics hook are caught so the exit marker below still runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        tv_abroad_selected_city_count = mView.findViewById(R.id.tv_abroad_selected_city_count);
        sic_abroad_selected_item_container = mView.findViewById(R.id.sic_abroad_selected_item_container);
        rv_abroad_province_list = mView.findViewById(R.id.rv_abroad_province_list);
        rl_abroad_province_children = mView.findViewById(R.id.rl_abroad_province_children);
        lv_abroad_province_children = mView.findViewById(R.id.lv_abroad_province_children);
        lv_gangaotai_children = mView.findViewById(R.id.lv_gangaotai_children);
        TextView tvLetterOverlay = mView.findViewById(R.id.tv_abroad_letter_overlay);
        slb_abroad_letter_bar = mView.findViewById(R.id.slb_abroad_letter_bar);
        slb_abroad_letter_bar.setOverlay(tvLetterOverlay);
        // Touching a letter scrolls the main child list to that letter's first row.
        slb_abroad_letter_bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // mCityAdapter is created later in setPageData, before any touch can fire this
                // callback.
                int position = mCityAdapter.getLetterPosition(letter);
                lv_abroad_province_children.setSelection(position);
            }
        });
    }

    private void initData() {
        int textColor = getResources().getColor(R.color.color_neutrals_333333);
        // Color states match in order; the empty array matches any state, so it is the fallback.
        int[][] state = new int[][]{{android.R.attr.state_selected}, new int[]{}};
        int[] color = new int[]{textColor, textColor};
        stateList = new ColorStateList(state, color);

        // If the list is empty, currentProvince stays null and the right list starts with no rows.
        provinces = AreaUtils.getAreaList(AreaDataManager.getInstance().getContinent());
        if (provinces.size() > 0) {
            currentProvince = provinces.get(0);
        }
        setPageData();
    }

    /**
     * 设置已选择的项数
     */
    public void setSelectedCount(String content) {
        // Checked for null because the activity may call this before onCreateView has found the
        // view.
        if (tv_abroad_selected_city_count != null) {
            tv_abroad_selected_city_count.setText(content);
        }
    }

    /**
     * 控制选中视图的显示与隐藏
     */
    public void showSelectedView(boolean isShow) {
        // Both views show only when asked to and the config enables the selected-city strip; every
        // other case hides them with GONE.
        if (isShow && LPArea.getInstance().getAreaConfig().isShowSelectedCity()) {
            if (tv_abroad_selected_city_count != null) {
                tv_abroad_selected_city_count.setVisibility(View.VISIBLE);
            }
            if (sic_abroad_selected_item_container != null) {
                sic_abroad_selected_item_container.setVisibility(View.VISIBLE);
            }
        } else {
            if (tv_abroad_selected_city_count != null) {
                tv_abroad_selected_city_count.setVisibility(View.GONE);
            }
            if (sic_abroad_selected_item_container != null) {
                sic_abroad_selected_item_container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 手动刷新界面
     */
    public void refresh() {
        // Both fields are set in onCreateView, so this must only be called after it.
        rv_abroad_province_list.refreshUI();
        mCityAdapter.notifyDataSetChanged();
    }

    private void setPageData() {
        //绑定已选中的缩略视图
        SelectedViewManager.getInstance().addContainer(sic_abroad_selected_item_container);
        sic_abroad_selected_item_container.setConvert(new SelectedItemContainer.DefaultItemConvert<AreaForm>() {
            @Override
            public AreaForm getData(int position) {
                // Positions index straight into the shared selected list, matching the size that
                // getCount returns.
                return AreaDataManager.getInstance().getSelectedList().get(position);
            }

            @Override
            public void bindData(AreaForm areaForm, SelectedItem view) {
                view.setContent(AreaUtils.getAreaShowName(areaForm));
            }

            @Override
            public void onDeleteClick(AreaForm areaForm) {
                // Removes the item through the manager, and the page refresh then updates counts
                // and highlights.
                SelectedViewManager.getInstance().removeSelected(areaForm);
                //点击Item删除之后刷新界面
                mActivity.refreshPage(1);
            }

            @Override
            public int getCount() {
                // In single-select mode (max count 1 or less) the strip reports zero items, so
                // nothing is drawn.
                if (LPArea.getInstance().getMaxCount() <= 1) {
                    return 0;
                }
                return AreaDataManager.getInstance().getSelectedList().size();
            }
        });
        sic_abroad_selected_item_container.refreshUI();
        // The title counts the selected codes, not the selected list.
        mActivity.setTitleSelectedCount(AreaDataManager.getInstance().getSelectedCodes().size());

        //绑定省份列表
        rv_abroad_province_list.setConvert(new CityLevelRecyclerView.DefaultItemCovert<AreaForm>() {
            @Override
            public AreaForm getData(int position) {
                return provinces.get(position);
            }

            @Override
            public void bindData(AreaForm areaForm, CityLevelItem view) {
                String name;
                // The label follows the language setting: Chinese name or English name.
                if (LPArea.getInstance().getAreaConfig().isChinese()) {
                    name = areaForm.getName();
                } else {
                    name = areaForm.getEnName();
                }
                // 设置文本颜色和样式
                view.setTextColor(stateList);
                // 默认都不选中，设置正常颜色
                view.setItemText(name, false);

                // Only the row whose code matches currentProvince gets the white background, bold
                // text and left line.
                if (isCurrent(areaForm)) {
                    view.setBackgroundColor(getResources().getColor(R.color.white));// 设置当前页面选中条目背景颜色
                    // 设置选中颜色并改变样式
                    view.setItemText(name, true);
                    view.showLeftLine(true);
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.color_fff5f5f5));//当前页面未一选中城市背景颜色
                    // 其他未选中的情况
                    view.setItemText(name, false);
                    view.showLeftLine(false);
                }

                // Shows how many children of this region are selected, such as "3"; zero or less
                // hides the badge.
                if (areaForm.childSelectedCount > 0) {
                    view.showSelectedNum(String.valueOf(areaForm.childSelectedCount));
                } else {
                    view.hideSelelctedNum();
                }
            }

            @Override
            public void onItemClick(AreaForm areaForm) {
                //点击省份之后刷新字母表索引与当前省份id
                currentProvince = areaForm;
                // Redraws the left list so the highlight moves to the clicked row.
                rv_abroad_province_list.refreshUI();

                // Scrolls the main child list back to the top for the new region.
                lv_abroad_province_children.setSelection(0);
                // Rows with the code "gangaotai" use a separate list, which shares mCityAdapter.
                // getCode must not be null here.
                if (areaForm.getCode().equals("gangaotai")) {
                    rl_abroad_province_children.setVisibility(View.GONE);
                    lv_gangaotai_children.setVisibility(View.VISIBLE);
                    // Both branches load the same sorted children into the shared adapter; they
                    // differ only in which list is visible.
                    mCityAdapter.setAreaForms(AreaUtils.sortByFirstLetter(areaForm.getChildren(), LPArea.getInstance().getAreaConfig().isChinese()));
                    mCityAdapter.notifyDataSetChanged();
                } else {
                    rl_abroad_province_children.setVisibility(View.VISIBLE);
                    lv_gangaotai_children.setVisibility(View.GONE);

                    mCityAdapter.setAreaForms(AreaUtils.sortByFirstLetter(areaForm.getChildren(), LPArea.getInstance().getAreaConfig().isChinese()));
                    mCityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public int getCount() {
                // Guards the time before initData has loaded the regions.
                return provinces == null ? 0 : provinces.size();
            }
        });

        // Filled from currentProvince when there is one; with no regions the adapter starts empty.
        mCityAdapter = new AbroadCityListAdapter(mActivity);
        if (currentProvince != null) {
            mCityAdapter.setAreaForms(AreaUtils.sortByFirstLetter(currentProvince.getChildren(), LPArea.getInstance().getAreaConfig().isChinese()));
        }
        mCityAdapter.setOnCityClickListener(new AbroadCityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(AreaForm area) {
                cityFunction(area);
            }
        });
        lv_abroad_province_children.setAdapter(mCityAdapter);
        // The same adapter is set on both lists so region clicks never have to swap adapters.
        lv_gangaotai_children.setAdapter(mCityAdapter);
    }

    /**
     * 判断某个Item是否为当前页面选中的Item
     */
    private boolean isCurrent(AreaForm areaForm) {
        // Matches by code, so a different object with the same code still counts as current;
        // returns false when no region is current.
        return currentProvince != null && currentProvince.getCode().equals(areaForm.getCode());
    }

    /*
     * 海外选择到市之后的功能
     */
    private void cityFunction(AreaForm city) {
        //选择到城市级别
        if (city.getChildren().size() > 0 && LPArea.getInstance().getAreaConfig().isAbroadSelectToCity()) {
            //表示已经弹出弹窗了，不让再次弹出弹窗
            if (popupWindow != null && popupWindow.isShowing()) {
                //不再弹。。。。
            } else {
                // Reached when the city has children and the config selects abroad down to city
                // level; otherwise the city itself is toggled in the else branch below.
                boolean isSelectCounty = false;
                // True if any child of this city is already in the selected list.
                LinkedHashSet<String> selectCodes = getSelectCodes();
                for (AreaForm data : city.getChildren()) {
                    if (selectCodes.contains(data.getCode())) {
                        isSelectCounty = true;
                        break;
                    }
                }
                //需要比较Count数量
                if (LPArea.getInstance().getMaxCount() > 1) {
                    // Example: max 5 with 5 selected and no child of this city among them shows
                    // the max toast; if a child is among them, the popup opens so the user can
                    // still deselect it.
                    if (AreaDataManager.getInstance().getSelectedList().size() == LPArea.getInstance().getMaxCount() && isSelectCounty == false) {
                        CustomToast.showToast(mActivity, mActivity.getToastMax());
                    } else {
                        showPop(city);
                    }
                } else {
                    showPop(city);
                }
            }
        } else {
            // A city with no children, or with the config off, is toggled right away; only
            // multi-select mode refreshes the page afterwards.
            SelectedViewManager.getInstance().selectFormForIt(mActivity, city);
            if (LPArea.getInstance().getMaxCount() > 1) {
                mActivity.refreshPage(1);
            }
        }
    }

    /**
     * 获取选中的Code
     */
    private LinkedHashSet<String> getSelectCodes() {
        // Only used for contains checks; the set drops duplicate codes and keeps insertion order.
        List<AreaForm> selected = AreaDataManager.getInstance().getSelectedList();
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (AreaForm data : selected) {
            set.add(data.getCode());
        }
        return set;
    }

    private void showPop(final AreaForm areaForm) {
        // Slots left for new picks, held in a one-element array so the listeners can change it;
        // for example max 10 with 7 selected gives 3.
        final int[] haveCount = {LPArea.getInstance().getMaxCount() - AreaDataManager.getInstance().getSelectedList().size()};
        final boolean[] isClickSave = {false};
        final List<AreaForm> currCities = areaForm.getChildren();
        // flag[i] is true when child i, in getChildren order, has been toggled an odd number of
        // times since the popup opened.
        final boolean[] flag = new boolean[currCities.size()];
        View popupView = inflater.inflate(R.layout.pop_listview_city, null);
        popupWindow = new PopupWindow();
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is as tall as the region list.
        popupWindow.setHeight(rv_abroad_province_list.getHeight());
        popupWindow.setOutsideTouchable(true);//设置允许在外点击消失
        // Focusable plus outside-touchable lets a tap outside close the popup.
        popupWindow.setFocusable(true);

        //关闭按钮
        ImageView iv_pop_listview_close = popupView.findViewById(R.id.iv_pop_listview_close);
        iv_pop_listview_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Dismissing runs the dismiss listener, which undoes unsaved toggles because
                // isClickSave is still false.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //保存按钮
        TextView tv_pop_listview_save = popupView.findViewById(R.id.tv_pop_listview_save);
        if (!LPArea.getInstance().getAreaConfig().isChinese()) {
            tv_pop_listview_save.setText(getResources().getString(R.string.save_en));
        }
        // The save button is made visible only in multi-select mode; single-select commits on tap.
        if (LPArea.getInstance().getMaxCount() > 1) {
            tv_pop_listview_save.setVisibility(View.VISIBLE);
        }
        tv_pop_listview_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Set before dismiss so the dismiss listener keeps the toggles instead of undoing
                // them.
                isClickSave[0] = true;
                for (int i = 0; i < currCities.size(); i++) {
                    if (flag[i]) {
                        // Each toggled child has its mark flipped back to its value from when the
                        // popup opened, then is passed to selectFormForIt.
                        currCities.get(i).setSelelcted(!currCities.get(i).isSelelcted());
                        SelectedViewManager.getInstance().selectFormForIt(mActivity, currCities.get(i));
                    }
                }
                mActivity.refreshPage(1);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView tvTitle = popupView.findViewById(R.id.tv_pop_listview_title);
        tvTitle.setText(LPArea.getInstance().getAreaConfig().isChinese() ? areaForm.getName() : areaForm.getEnName());

        final ListView lv_pop_abroad_cities = popupView.findViewById(R.id.lv_pop_abroad_cities);
        final AbroadCityListAdapter abroadCityListAdapter = new AbroadCityListAdapter(mActivity);
        // The adapter shows a sorted list, while flag indexes come from indexOf on the unsorted
        // currCities.
        abroadCityListAdapter.setAreaForms(AreaUtils.sortByFirstLetter(areaForm.getChildren(), LPArea.getInstance().getAreaConfig().isChinese()));
        abroadCityListAdapter.setAbroad(true);
        abroadCityListAdapter.setOnCityClickListener(new AbroadCityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(AreaForm area) {
                // In multi-select, taps only stage changes and move the remaining-slot count; for
                // example with 1 slot left, a pick makes it 0, a second pick shows the toast, and
                // a deselect makes it 1 again.
                if (LPArea.getInstance().getMaxCount() > 1) {
                    if (area.isSelelcted()) {
                        flag[currCities.indexOf(area)] = !flag[currCities.indexOf(area)];
                        area.setSelelcted(false);
                        haveCount[0] = haveCount[0] + 1;
                    } else {
                        if (haveCount[0] == 0) {
                            //选择的个数已经达到最大值，直接弹出提示
                            CustomToast.showToast(mActivity, mActivity.getToastMax());
                        } else {
                            flag[currCities.indexOf(area)] = !flag[currCities.indexOf(area)];
                            area.setSelelcted(true);
                            haveCount[0] = haveCount[0] - 1;//当前页面剩余未选择的个数减一
                        }
                    }
                } else {
                    // In single-select the tap commits at once and closes the popup.
                    SelectedViewManager.getInstance().selectFormForIt(mActivity, area);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        lv_pop_abroad_cities.setAdapter(abroadCityListAdapter);

        //设置字母滚动索引
        TextView tv_pop_abroad_letter_overlay = popupView.findViewById(R.id.tv_pop_abroad_letter_overlay);
        SideLetterBar slb_pop_abroad_letter_bar = popupView.findViewById(R.id.slb_pop_abroad_letter_bar);
        slb_pop_abroad_letter_bar.setOverlay(tv_pop_abroad_letter_overlay);
        slb_pop_abroad_letter_bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = abroadCityListAdapter.getLetterPosition(letter);
                lv_pop_abroad_cities.setSelection(position);
            }
        });

        // Dims the window behind while the popup is open; onDismiss restores it.
        backgroundAlpha(0.5f);//设置屏幕透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                // Without a save, every staged toggle is flipped back so the marks match the state
                // before the popup opened.
                if (!isClickSave[0]) {
                    for (int i = 0; i < currCities.size(); i++) {
                        if (flag[i]) {
                            //取消之前选择
                            currCities.get(i).setSelelcted(!currCities.get(i).isSelelcted());
                        }
                    }
                }
                // Cleared so the next cityFunction call can open a new popup.
                popupWindow = null;
                backgroundAlpha(1f);
            }
        });
        // A background drawable is set, which PopupWindow on older Android releases needs before
        // outside touches can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置动画
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        //设置位置
        popupWindow.showAtLocation(slb_abroad_letter_bar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置屏幕透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets window alpha and adds or clears the dim flag to match; 1 means fully opaque with no
        // dim.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exact float compare is enough here, since the calls in this code pass only 0.5f and 1f.
        if (bgAlpha == 1) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onStart() {
        // The start markers bracket Fragment.onStart.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.ellaria.area.ui.fragment.AbroadFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ellaria.area.ui.fragment.AbroadFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported before the super call records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Private bridges let the static around-body methods reach the Fragment super implementations.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
