/*
 * Lets the user pick domestic areas from a lettered city list, a text search or a popup grid of
 * one city's sub-areas, and writes each choice through SelectedViewManager into the selection held
 * by AreaDataManager. initData builds the list and search adapters, and initView then wires them
 * to the views, the side letter bar and the search box, so the two must run in that order. A city
 * tap goes through cityFunction, which either selects the city at once or opens showPop. The popup
 * edits a local copy of the selected codes and only commits changes to the store and to the shared
 * parentSelectCodes counts when Save is pressed. NBS and AspectExecution calls bracket lifecycle
 * and click callbacks for tracing.
 */
package com.ellaria.area.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.LPArea;
import com.ellaria.area.R;
import com.ellaria.area.adapter.DomesticCityListAdapter;
import com.ellaria.area.adapter.GridViewCityAdapter;
import com.ellaria.area.adapter.SearchResultListAdapter;
import com.ellaria.area.manager.AreaDataManager;
import com.ellaria.area.manager.SelectedViewManager;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.ui.activity.LPAreaActivity;
import com.ellaria.area.ui.widget.CustomToast;
import com.ellaria.area.ui.widget.SideLetterBar;
import com.ellaria.area.ui.widget.WrapHeightGridView;
import com.ellaria.area.utils.AreaUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 国内地区选择：城市列表、字母索引、搜索及定位入口
 */
public class DomesticFragment extends Fragment implements View.OnClickListener {

    private ImageView iv_search_clear;
    private LPAreaActivity mActivity;
    private DomesticCityListAdapter mCityAdapter;
    private SearchResultListAdapter searchResultListAdapter;
    private ViewGroup emptyView;
    private View mView;
    private ListView lv_domestic_all_city;
    private ListView lv_domestic_search_result;
    private EditText et_search;
    private PopupWindow popupWindow;
    private LayoutInflater mInflater;
    /**
     * Per-parent count of selected children, starting empty; setParentSelectCodes swaps in the
     * caller's map, and showPop's Save handler edits that same object, so the caller sees those
     * count changes.
     */
    private HashMap<String, Integer> parentSelectCodes = new HashMap<>();
    private LinearLayout mSearchBoxContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ellaria.area.ui.fragment.DomesticFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ellaria.area.ui.fragment.DomesticFragment");
    }

    /**
     * 设置选中的城市code所带有的区域code数量，例：A区域中有a,b两个城市选中，B区域中有c,d两个城市选中
     * 则选中城市为a,b,c,d，父级选中城市为A,B，父级选中城市code的map如下：
     * A，2
     * B，2
     *
     * @param parentSelectCodes 父级选中城市code的map
     */
    public void setParentSelectCodes(HashMap<String, Integer> parentSelectCodes) {
        // The reference is stored as is, and refresh() later hands this same map to the list
        // adapter.
        this.parentSelectCodes = parentSelectCodes;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an LPAreaActivity, because the
        // fragment relies on its refreshPage, getToastMax and window.
        mActivity = (LPAreaActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ellaria.area.ui.fragment.DomesticFragment",  container);
        mInflater = inflater;
        // initData must run before initView, because initView attaches the adapters that initData
        // creates.
        mView = inflater.inflate(R.layout.fragment_area_domestic, null);
        initData();
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ellaria.area.ui.fragment.DomesticFragment");
        return mView;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Any exception from the analytics hook is swallowed, so the click is still handled.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (v.getId() == R.id.iv_search_clear) {
            // Emptying the box fires the search watcher, which hides the clear icon, the empty
            // view and the result list.
            et_search.setText("");
        } else if (v.getId() == R.id.iv_gridview_pop_close){
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void refresh() {
        // Selected codes are rebuilt from the store on each call, so the list shows the current
        // selection together with the parent counts.
        mCityAdapter.setSelectedCodes(getSelectCodes());
        mCityAdapter.setParentSelectCodes(parentSelectCodes);
        mCityAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // The city list comes from AreaDataManager and is sorted by level and code before it goes
        // to the adapter.
        List<String> unSelectList = AreaDataManager.getInstance().getCity();
        List<AreaForm> cityTrees = AreaUtils.getSortByLevelAndCodeAreaList(unSelectList);
        mCityAdapter = new DomesticCityListAdapter(mActivity, cityTrees);
        mCityAdapter.setParentSelectCodes(parentSelectCodes);
        mCityAdapter.setOnCityClickListener(new DomesticCityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(AreaForm city) {
                cityFunction(city);
            }

            @Override
            public void onLocateClick() {
                // If no location listener has been registered, tapping locate does nothing.
                LPArea.OnLocationSetListener locationSetListener = LPArea.getInstance().getLocationSetListener();
                if (locationSetListener != null) {
                    locationSetListener.onCallback();

                }

            }
        });
        // The search adapter starts with no data; afterTextChanged fills it with changeData once a
        // search returns matches.
        searchResultListAdapter = new SearchResultListAdapter(mActivity, null);
    }

    private void initView() {
        mSearchBoxContainer = mView.findViewById(R.id.ll_search_box_layout);
        // The search box container stays set in the field even when hidden, because
        // isShouldHideInput measures it.
        if(!LPArea.getInstance().getAreaConfig().isShowSearch()) {
            mSearchBoxContainer.setVisibility(View.GONE);
        } 
        lv_domestic_all_city = mView.findViewById(R.id.lv_domestic_all_city);
        lv_domestic_all_city.setAdapter(mCityAdapter);
        final TextView tv_domestic_letter_overlay = mView.findViewById(R.id.tv_domestic_letter_overlay);
        final SideLetterBar slb_domestic_letter_bar = mView.findViewById(R.id.slb_domestic_letter_bar);
        slb_domestic_letter_bar.setOverlay(tv_domestic_letter_overlay);
        slb_domestic_letter_bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the touched letter to a list position, and setSelection scrolls
                // the full list there.
                int position = mCityAdapter.getLetterPosition(letter);
                lv_domestic_all_city.setSelection(position);
            }
        });
        et_search = mView.findViewById(R.id.et_search);
        if (!LPArea.getInstance().getAreaConfig().isChinese()) {
            et_search.setHint(mActivity.getResources().getString(R.string.search_box_input_hint_en));
        }
        // The watcher uses iv_search_clear, emptyView and lv_domestic_search_result, which are
        // assigned further down in initView, so no text change may occur before initView finishes.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // An empty key hides every search view and leaves the full list showing beneath.
                if (TextUtils.isEmpty(key)) {
                    iv_search_clear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    lv_domestic_search_result.setVisibility(View.GONE);
                } else {
                    iv_search_clear.setVisibility(View.VISIBLE);
                    lv_domestic_search_result.setVisibility(View.VISIBLE);
                    // 搜索结果
                    List<AreaForm> result = AreaUtils.searchAreaForms(key, LPArea.getInstance().getAreaConfig().isChinese());
                    // With no matches, the empty view replaces the result list, and the adapter
                    // keeps its previous data.
                    if (result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        lv_domestic_search_result.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        searchResultListAdapter.changeData(result);
                    }
                }
            }
        });
        emptyView = mView.findViewById(R.id.ll_search_result_empty_view);
        TextView tv_search_result_empty = mView.findViewById(R.id.tv_search_result_empty);
        if (!LPArea.getInstance().getAreaConfig().isChinese()) {
            tv_search_result_empty.setText(mActivity.getResources().getString(R.string.no_search_result_en));
        }
        lv_domestic_search_result = mView.findViewById(R.id.lv_domestic_search_result);
        lv_domestic_search_result.setAdapter(searchResultListAdapter);
        lv_domestic_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Clearing the box hides the result list but leaves the adapter's data alone, so
                // getItem(position) below still returns the tapped result.
                et_search.setText("");
                List<String> selectedCodes = AreaDataManager.getInstance().getSelectedCodes();
                // A result whose code is already in the store returns early with no change, so a
                // search tap never toggles an existing selection off.
                for (String s : selectedCodes) {
                    if (searchResultListAdapter.getItem(position).getCode().equals(s)) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                }
                SelectedViewManager.getInstance().selectFormForIt(mActivity, searchResultListAdapter.getItem(position));
                mActivity.refreshPage(1);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        iv_search_clear = mView.findViewById(R.id.iv_search_clear);
        iv_search_clear.setOnClickListener(this);
    }

    private void cityFunction(AreaForm city) {
        // Only a city with more than one child can reach the popup; with zero or one child it
        // takes the direct-select branch at the end.
        if (city.getChildren().size() > 1) {//有child
            // When the abroad flag is "2" and the config does not ask for selection down to city
            // level, the whole city is selected at once.
            if (city.getAbroadFlag().equals("2") && !LPArea.getInstance().getAreaConfig().isAbroadSelectToCity()) {
                SelectedViewManager.getInstance().selectFormForIt(mActivity, city);
                mActivity.refreshPage(1);
            } else {

                // For any other flag value, the whole city is likewise selected at once unless the
                // config asks for selection down to area level.
                if (!city.getAbroadFlag().equals("2") && !LPArea.getInstance().getAreaConfig().isSelectToArea()) {
                    SelectedViewManager.getInstance().selectFormForIt(mActivity, city);
                    mActivity.refreshPage(1);
                } else {
                    // popupWindow is set to null by the dismiss listener, so a non-null window
                    // that is showing means a popup is already open, and a second one is not
                    // stacked on it.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        return;
                    }
                    List<AreaForm> cities = city.getChildren();
                    LinkedHashSet<String> selectCodes = getSelectCodes();
                    boolean hasChildrenSelect = false;
                    for (AreaForm cit : cities
                    ) {
                        // Checks whether any child of this city is already selected, which decides
                        // whether the popup may open at the limit.
                        if (selectCodes.contains(cit.getCode())) {
                            hasChildrenSelect = true;
                            break;
                        }
                    }
                    if (LPArea.getInstance().getMaxCount() > 1) {
                        int countSelected = AreaDataManager.getInstance().getSelectedList().size();
                        // The popup is blocked only when the selection is already full and none of
                        // this city's children are in it. For example, with max 5, five codes
                        // selected elsewhere and no child of this city, a toast appears; if one
                        // child were selected, the popup opens so it can be swapped.
                        if (countSelected == LPArea.getInstance().getMaxCount() && !hasChildrenSelect) {
                            CustomToast.showToast(mActivity, mActivity.getToastMax());
                            return;
                        }
                    }
                    showPop(city);
                }
            }
        } else {//没有child
            // In the direct-select branch refreshPage is called only when more than one item may
            // be chosen.
            SelectedViewManager.getInstance().selectFormForIt(mActivity, city);
            if (LPArea.getInstance().getMaxCount() > 1) {
                mActivity.refreshPage(1);
            }
        }
    }

    /**
     * 一次选中多个
     */
    private void showPop(final AreaForm area) {
        // currCities is captured so the Save handler can reconcile each child of this area against
        // the store.
        final List<AreaForm> currCities = area.getChildren();
        View contentView = mInflater.inflate(R.layout.pop_gridview_city, null);
        popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int heigh = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        // Integer division runs first, so a 1920-pixel display gives 1920 / 5 * 2 = 768, and 1921
        // also gives 768.
        popupWindow.setHeight(heigh / 5 * 2);
        ImageView iv_gridview_pop_close = contentView.findViewById(R.id.iv_gridview_pop_close);
        // The close icon shares the fragment's onClick, which dismisses the popup.
        iv_gridview_pop_close.setOnClickListener(this);
        TextView tv_gridview_pop_save = contentView.findViewById(R.id.tv_gridview_pop_save);
        if (!LPArea.getInstance().getAreaConfig().isChinese()) {
            tv_gridview_pop_save.setText(getResources().getString(R.string.save_en));
        }
        // Save is made visible only when more than one item may be chosen; in single mode a grid
        // tap commits at once.
        if (LPArea.getInstance().getMaxCount() > 1) {
            tv_gridview_pop_save.setVisibility(View.VISIBLE);
        }
        TextView tv_gridview_pop_title = contentView.findViewById(R.id.tv_gridview_pop_title);
        tv_gridview_pop_title.setText(LPArea.getInstance().getAreaConfig().isChinese() ? area.getName() : area.getEnName());
        WrapHeightGridView gv_pop_city = contentView.findViewById(R.id.gv_pop_city);
        // A fresh copy of the stored codes that the grid edits; the store itself changes only when
        // Save is pressed.
        final LinkedHashSet<String> selectCodes = getSelectCodes();
        final GridViewCityAdapter gridViewCityAdapter = new GridViewCityAdapter(mActivity, selectCodes);
        gridViewCityAdapter.setType(1);
        gridViewCityAdapter.setCities(area.getChildren());
        gv_pop_city.setAdapter(gridViewCityAdapter);
        // The running count starts at all selected codes, not just this area's, so codes chosen
        // elsewhere count toward the max.
        gridViewCityAdapter.setTotlecount(selectCodes.size());
        gv_pop_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // In multi mode a tap toggles the code in the local set. For example, with max 3
                // and the set {a, b} giving a count of 2, tapping c adds it and the count becomes
                // 3; tapping d then shows the max toast and adds nothing.
                if (LPArea.getInstance().getMaxCount() > 1) {
                    AreaForm parea = gridViewCityAdapter.getItem(position);
                    if (parea != null) {
                        if (selectCodes.contains(parea.getCode())) {
                            // Deselecting never checks the limit, so the count always goes down by
                            // exactly one.
                            selectCodes.remove(parea.getCode());
                            gridViewCityAdapter.setTotlecount(gridViewCityAdapter.getTotlecount() - 1);
                        } else {
                            // An item whose code equals its parent code stands for the whole city.
                            // Choosing it drops this city's children from the working set and sets
                            // the count to the codes that remain. Codes for other areas stay in the
                            // working set and in the store.
                            if (parea.getCode().equals(parea.getParentCode())) {
                                for (AreaForm cit : currCities) {
                                    selectCodes.remove(cit.getCode());
                                }
                                gridViewCityAdapter.setTotlecount(selectCodes.size());
                            } else {
                                // Picking a single sub-area drops the whole-city code from the set
                                // if it was there, freeing one slot before the limit check.
                                if (selectCodes.contains(parea.getParentCode())) {
                                    selectCodes.remove(parea.getParentCode());
                                    gridViewCityAdapter.setTotlecount(gridViewCityAdapter.getTotlecount() - 1);
                                }
                            }
                            // The limit check runs after any removals above, so replacing the
                            // whole city with one sub-area stays allowed at the limit.
                            if (gridViewCityAdapter.getTotlecount() >= LPArea.getInstance().getMaxCount()) {
                                CustomToast.showToast(mActivity, mActivity.getToastMax());
                            } else {
                                selectCodes.add(parea.getCode());
                                gridViewCityAdapter.setTotlecount(gridViewCityAdapter.getTotlecount() + 1);
                            }
                        }
                    }
                    // Redraws the grid so the toggled items and the count show the new state.
                    gridViewCityAdapter.notifyDataSetChanged();
                } else {
                    // In single mode the tapped item is committed straight to the store and the
                    // popup closes without Save.
                    SelectedViewManager.getInstance().selectFormForIt(mActivity, gridViewCityAdapter.getItem(position));
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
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
                } catch (Exception e) {
                }
                // Save walks each child of this area and compares the store with the local set;
                // codes in the local set that are not among these children are ignored.
                List<String> selectedCodes = AreaDataManager.getInstance().getSelectedCodes();
                for (int i = 0; i < currCities.size(); i++) {
                    AreaForm cit = currCities.get(i);
                    if (selectedCodes.contains(cit.getCode())) {
                        // A child that is in the store but was removed in the popup is passed to
                        // selectFormForIt, and its parent's count drops by one. The key is removed
                        // when the count would reach zero, so a count of 2 becomes 1 and then the
                        // key is removed.
                        if (!selectCodes.contains(cit.getCode())) {
                            SelectedViewManager.getInstance().selectFormForIt(mActivity, cit);
                            AreaForm parentArea = AreaDataManager.getInstance().getMap().get(cit.getParentCode());
                            if (parentArea != null) {
                                if (parentSelectCodes.containsKey(parentArea.getCode())) {
                                    if (parentSelectCodes.get(parentArea.getCode()) > 1) {
                                        parentSelectCodes.put(parentArea.getCode(), parentSelectCodes.get(parentArea.getCode()) - 1);
                                    } else {
                                        parentSelectCodes.remove(parentArea.getCode());
                                    }
                                }
                            }
                        }
                    } else if (selectCodes.contains(cit.getCode())) {
                        AreaForm parentArea = AreaDataManager.getInstance().getMap().get(cit.getParentCode());
                        if (parentArea != null) {
                            if (parentSelectCodes.containsKey(parentArea.getCode())) {
                                parentSelectCodes.put(parentArea.getCode(), parentSelectCodes.get(parentArea.getCode()) + 1);
                            } else {
                                parentSelectCodes.put(parentArea.getCode(), 1);
                            }
                        }
                        SelectedViewManager.getInstance().selectFormForIt(mActivity, cit);
                    }
                }
                // Dismissing here also triggers the dismiss listener, which nulls popupWindow and
                // restores the window alpha.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Refresh runs after every child is reconciled, so the page shows the final
                // selection at once.
                mActivity.refreshPage(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Dims the host window while the popup is open; the dismiss listener undoes this.
        backgroundAlpha(0.5f);//透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Nulling the field lets cityFunction's showing-check open a new popup next time.
                popupWindow = null;
                //popWindow消失屏幕变为不透明
                backgroundAlpha(1f);
            }
        });
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // The popup is anchored through the search box only to reach its window, and sits at the
        // bottom of the screen.
        popupWindow.showAtLocation(et_search, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private LinkedHashSet<String> getSelectCodes() {
        // Builds a new set on every call, so callers may change it without touching the store;
        // store order is kept, duplicate codes collapse, and an empty store gives an empty set.
        List<AreaForm> selectedForms = AreaDataManager.getInstance().getSelectedList();
        LinkedHashSet<String> selectCodes = new LinkedHashSet<>();
        for (
                AreaForm city : selectedForms) {
            selectCodes.add(city.getCode());
        }
        return selectCodes;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Only exactly 1 clears the dim flag; any other value, including 0.99, keeps it on.
        if (bgAlpha == 1) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Attribute changes take effect only once they are written back to the window.
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 输入法隐藏判断
     * @param ev 触摸事件
     * @return 触摸点不在搜索框区域内时返回true
     */
    public boolean isShouldHideInput(MotionEvent ev) {
        // Returns false when the view has not been created yet, so the keyboard is left alone.
        if (mSearchBoxContainer != null) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            mSearchBoxContainer.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + mSearchBoxContainer.getHeight();
            int right = left + mSearchBoxContainer.getWidth();
            // The bounds are strict, so a touch on the edge counts as outside. For example, with
            // the box at top 200 and height 120, y = 250 returns false and y = 320 returns true.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    /**
     * 输入法隐藏
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists; in that case nothing is
        // hidden.
        View v = mActivity.getWindow().peekDecorView();
        if (null != v) {
           imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ellaria.area.ui.fragment.DomesticFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ellaria.area.ui.fragment.DomesticFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The tracing hook is told of the visibility change before the framework handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
