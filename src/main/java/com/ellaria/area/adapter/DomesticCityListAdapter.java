/*
 * Builds the rows of the domestic city picker's ListView: three fixed header rows (selected areas,
 * location/history, hot cities), then one row for each initial letter that has cities. init()
 * groups the full city list by the first letter of its pinyin or English name, depending on the
 * language setting. It records each row's key in sections and each key's row index in
 * letterIndexes, which getLetterPosition uses to turn a side-bar letter into a list position.
 * Every row's grid adapter receives the shared selectCodes and parentSelectCodes, so selection
 * state passed in through the setters shows in grids built by later getView calls. Clicks from
 * every grid go to the single OnCityClickListener and are dropped while it is null.
 */
package com.ellaria.area.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.LPArea;
import com.ellaria.area.R;
import com.ellaria.area.manager.AreaDataManager;
import com.ellaria.area.manager.SelectedViewManager;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.ui.activity.LPAreaActivity;
import com.ellaria.area.ui.activity.LPSelectByProvinceActivity;
import com.ellaria.area.ui.widget.SelectedItem;
import com.ellaria.area.ui.widget.SelectedItemContainer;
import com.ellaria.area.ui.widget.SideLetterBar;
import com.ellaria.area.ui.widget.WrapHeightGridView;
import com.ellaria.area.utils.ActivityUtils;
import com.ellaria.area.utils.AreaUtils;
import com.ellaria.area.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class DomesticCityListAdapter extends BaseAdapter {
    private AreaDataManager areaDataManager;
    private LayoutInflater mInflater;
    private List<AreaForm> hotAreaForms;//热门城市集合
    private LPAreaActivity mActivity;
    /**
     * Letter key to the cities whose name starts with it, in the order they appear in areaForms;
     * filled once in init.
     */
    private HashMap<String, List<AreaForm>> letterCities;//每个字母对应的城市集合
    /**
     * Row key to ListView position; getCount returns its size, so each key here is exactly one
     * row.
     */
    private HashMap<String, Integer> letterIndexes;//key值(索引)-vlaue值(对应层级)
    private OnCityClickListener onCityClickListener;//Grid点击事件
    /**
     * Row key by position: entries 0 to 2 are the fixed headers, then letters in side-bar order.
     * Its length of areaForms.size() + 3 is an upper bound, so trailing entries stay null when
     * several cities share a letter.
     */
    private String[] sections;//每个层级对应的索引字符串
    private List<AreaForm> areaForms;//城市全集
    /**
     * The same set instance is handed to every grid adapter built in getView, so all grids test
     * selection against it.
     */
    private LinkedHashSet<String> selectCodes = new LinkedHashSet<>();//已选地区code集合
    /**
     * Passed by reference to the hot and letter grid adapters, which look up each city's code in
     * it; cleared by setSelectedCodes when the selection becomes empty.
     */
    private HashMap<String, Integer> parentSelectCodes = new HashMap<>();//key：code(ParentCode)
    /**
     * List held from AreaDataManager and read by index in the selected-items container's convert,
     * so its size and contents decide what that container shows.
     */
    private List<AreaForm> selectedItems;
    /**
     * Recomputed each time row 1 is rendered and read later by that row's grid click listener.
     */
    private int locateState = 111;
    private LPArea lpArea;

    public void setParentSelectCodes(HashMap<String, Integer> parentSelectCodes) {
        // Removes the "410" key from the map that was passed in, then keeps that same map as the
        // shared instance.
        parentSelectCodes.remove("410");
        this.parentSelectCodes = parentSelectCodes;
    }

    /**
     * areaForms may be null; init replaces it with an empty list, giving only the three fixed
     * rows.
     */
    public DomesticCityListAdapter(LPAreaActivity mActivity, List<AreaForm> areaForms) {
        this.mActivity = mActivity;
        this.areaForms = areaForms;
        mInflater = LayoutInflater.from(mActivity);
        init();
    }

    private void init() {
        // Snapshot of the codes selected when the adapter is built; setSelectedCodes can replace
        // it later.
        selectCodes = getSelectCodes();
        //所选地区
        areaDataManager = AreaDataManager.getInstance();
        selectedItems = areaDataManager.getSelectedList();
        lpArea = LPArea.getInstance();

        if (areaForms == null) {
            areaForms = new ArrayList<>();
        }
        // Hot cities are fetched once here, not on each render of row 2.
        hotAreaForms = AreaUtils.getAreaList(areaDataManager.getHotCity());

        /*
        * 前3个位置固定为“已选”、“定位/历史”、“热门”，其后为各字母分组
        * */
        int sectionsLength = areaForms.size() + 3;
        letterIndexes = new HashMap<>();
        // These three keys must match sections[0..2] so that getLetterPosition returns 0, 1 and 2
        // for the fixed headers.
        letterIndexes.put("\u25b2", 0);//hashMap默认无序
        letterIndexes.put("\u5b9a\u4f4d/\u5386\u53f2", 1);
        letterIndexes.put("\u70ed\u95e8\u57ce\u5e02", 2);
        //letterName-List<AreaForm>
        letterCities = new HashMap<>();
        sections = new String[sectionsLength];
        //将“已选”、“定位/历史”、“热门”固定
        sections[0] = "\u25b2";
        sections[1] = "\u5b9a\u4f4d/\u5386\u53f2";
        sections[2] = "\u70ed\u95e8\u57ce\u5e02";
        //城市分组,便于计算索引List<AreaForm>
        for (int i = 0; i < areaForms.size(); i++) {
            AreaForm areaForm = areaForms.get(i);
            List<AreaForm> list;
            String firstWord = null;
            //出现中文英文联动
            if (LPArea.getInstance().getAreaConfig().isChinese()) {
                firstWord = PinyinUtils.getFirstLetter(areaForm.getPinyin());
            } else {
                firstWord = PinyinUtils.getFirstLetter(areaForm.getEnName());
            }
            // The first city with a given letter creates that letter's list; later ones are
            // appended. The put after this branch stores the same list again.
            if (letterCities.containsKey(firstWord)) {
                list = letterCities.get(firstWord);
                if (list != null) {
                    list.add(areaForm);
                }
            } else {
                list = new ArrayList<>();
                list.add(areaForm);
            }
            letterCities.put(firstWord, list);
        }
        //处理字母索引
        int count = 3;
        // Only indexList entries 1 to 26 are checked, so a group whose key is not among them gets
        // no row. Example: if only A, B and D have cities, then A=3, B=4 and D=5, and getCount
        // returns 6.
        for (int i = 1; i <= 26; i++) {
            String letter = SideLetterBar.indexList[i];
            if (letterCities.containsKey(letter)) {
                letterIndexes.put(letter, count);
                sections[count] = letter;
                count++;
            }
        }
    }

    /**
     * 设置已选城市
     */
    public void setSelectedCodes(LinkedHashSet selectCodes) {
        // Takes effect for grids built by later getView calls; grids that already exist keep the
        // set they were given.
        this.selectCodes = selectCodes;
        // An empty or null selection also clears the shared parent map, so the grids stop showing
        // the parent-based selected style.
        if (selectCodes == null || selectCodes.size() <= 0) {
            parentSelectCodes.clear();
        }
    }

    /*
     * 从AreaDataManager 拿出已选城市的code
     * */
    private LinkedHashSet<String> getSelectCodes() {
        // Reads AreaDataManager's selected list on each call and keeps insertion order; duplicate
        // codes collapse into one entry.
        List<AreaForm> selectedCityForms = AreaDataManager.getInstance().getSelectedList();
        LinkedHashSet<String> codes = new LinkedHashSet<>();
        for (AreaForm areaForm : selectedCityForms) {
            codes.add(areaForm.getCode());
        }
        return codes;
    }

    /*
     * 得到选中条目索引条ListView的位置
     * 每个section中ListView相应的位置
     * */
    public int getLetterPosition(String firstletter) {
        // Returns -1 for a letter that has no row, for example a side-bar letter with no cities.
        Integer index = letterIndexes.get(firstletter);
        return null == index ? -1 : index;//没有对应索引时返回-1
    }

    @Override
    public int getViewTypeCount() {
        // Types 0, 1 and 2 are the three header rows and type 3 is shared by every letter row, so
        // only letter rows are recycled into one another.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 1 gives type 1, and position 7 gives type 3.
        return Math.min(position, 3);
    }

    @Override
    public int getCount() {
        /*
        *固定布局
        * letterIndexes传递过来的
        * */
        return letterIndexes == null ? 0 : letterIndexes.size();
    }

    @Override
    public AreaForm getItem(int position) {
        // A row holds a whole grid, not a single AreaForm, so this always returns null; callers
        // use the grid adapters' getItem instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        View view = convertView;
        // Types 0 to 2 ignore convertView and inflate fresh each time, so their content is rebuilt
        // from current data. Only type 3 reuses views through the holder.
        switch (itemType) {
            case 0://已选模块
                view = mInflater.inflate(R.layout.view_selected_city_module, parent, false);

                /*
                * 已选城市数量
                * */
                TextView tv_selected_city_count_show = (TextView) view.findViewById(R.id.tv_selected_city_count_show);
                // The count text is filled from the selected-codes count in AreaDataManager and
                // the configured maximum, using the Chinese or English format string.
                tv_selected_city_count_show.setText(String.format(LPArea.getInstance().getAreaConfig().isChinese() ? mActivity.getString(R.string.selected_count) : mActivity.getString(R.string.selected_count_en),AreaDataManager.getInstance().getSelectedCodes().size(), LPArea.getInstance().getMaxCount()));
                /*
                * 已选城市容器
                * */
                SelectedItemContainer sic_domestic_selected_item_container = (SelectedItemContainer) view.findViewById(R.id.sic_domestic_selected_item_container);
                // The container is registered with SelectedViewManager every time this row is
                // rendered.
                SelectedViewManager.getInstance().addContainer(sic_domestic_selected_item_container);
                sic_domestic_selected_item_container.setConvert(new SelectedItemContainer.DefaultItemConvert<AreaForm>() {
                    @Override
                    public AreaForm getData(int index) {
                        return selectedItems.get(index);
                    }

                    @Override
                    public void bindData(AreaForm data, SelectedItem item) {
                        item.setContent(AreaUtils.getAreaShowName(data));
                    }

                    @Override
                    public void onDeleteClick(AreaForm data) {
                        SelectedViewManager.getInstance().removeSelected(data);
                        // Removal goes through SelectedViewManager, then the activity page is
                        // refreshed with argument 1 so the rows redraw.
                        mActivity.refreshPage(1);
                    }

                    @Override
                    public int getCount() {
                        // When the maximum is 1 (single selection), the container shows no items
                        // even if something is selected.
                        return lpArea.getMaxCount()>1?selectedItems.size():0;
                    }
                });
                sic_domestic_selected_item_container.refreshUI();

                //是否显示已选城市
                if (LPArea.getInstance().getAreaConfig().isShowSelectedCity() && selectCodes.size() != 0) {
                    tv_selected_city_count_show.setVisibility(View.VISIBLE);
                    sic_domestic_selected_item_container.setVisibility(View.VISIBLE);
                } else {
                    tv_selected_city_count_show.setVisibility(View.GONE);
                    sic_domestic_selected_item_container.setVisibility(View.GONE);
                }
                break;
            case 1://定位/历史
                view = mInflater.inflate(R.layout.view_location_and_history_city_module, parent, false);
                TextView tv_location_and_history_city = (TextView) view.findViewById(R.id.tv_location_and_history_city);
                WrapHeightGridView gv_location_and_history_city = (WrapHeightGridView) view.findViewById(R.id.gv_location_and_history_city);
                final boolean isShowLocation = LPArea.getInstance().getAreaConfig().isShowLocation();
                boolean isShowHistory = LPArea.getInstance().getAreaConfig().isShowHistory();

                //历史list,只显示最近浏览的maxLocalHistoryCount条
                int maxLocalHistoryCount = LPArea.getInstance().getMaxLocalHistoryCount();

                List<AreaForm> locationAndHistoryList = new ArrayList<>();

                if (isShowHistory) {
                    //历史存在
                    List<AreaForm> historyList = AreaUtils.getAreaList(AreaDataManager.getInstance().getHistoryArea());
                    // Keeps only the last maxLocalHistoryCount entries. Example: 8 entries with a
                    // maximum of 5 gives subList(3, 8), which is the final five.
                    if (historyList.size() > maxLocalHistoryCount) {
                        historyList = historyList.subList(historyList.size() - maxLocalHistoryCount, historyList.size());
                        locationAndHistoryList = historyList;
                    } else {
                        locationAndHistoryList = historyList;
                    }
                }


                //定位状态(失败666/成功888)
                locateState = TextUtils.isEmpty(AreaDataManager.getInstance().getLocateCity().getCode()) ? 666 : 888;

                if (isShowLocation) {
                    //定位存在
                    locationAndHistoryList.add(0, AreaDataManager.getInstance().getLocateCity());
                }

                final LocationAndHistoryGridViewAdapter gridViewCityAdapter = new LocationAndHistoryGridViewAdapter(mActivity, locationAndHistoryList,locateState);
                gridViewCityAdapter.setSelectCodes(selectCodes);
                gv_location_and_history_city.setAdapter(gridViewCityAdapter);

                gv_location_and_history_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        // Position 0 means the location cell only when location is shown. In the
                        // 666 state, a tap on it calls onLocateClick instead of passing a city.
                        if (isShowLocation && (position == 0 && locateState == 666)) {
                            //定位失败时点击”定位“回调onLocateClick
                            if (null != onCityClickListener) {
                                onCityClickListener.onLocateClick();
                            }
                        } else {
                            if (null != onCityClickListener) {
                                onCityClickListener.onCityClick(gridViewCityAdapter.getItem(position));
                            }
                        }
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });

                //title
                String title;
                if(LPArea.getInstance().getAreaConfig().isChinese()) {
                    title = mActivity.getResources().getString(R.string.location_and_history);
                } else {
                    title = mActivity.getResources().getString(R.string.location_and_history_en);
                }

                // The combined title stays when both location and history are shown; a
                // single-purpose title replaces it when only one is enabled.
                if (isShowLocation && !isShowHistory) {
                    //显示定位不显示历史
                    if(LPArea.getInstance().getAreaConfig().isChinese()) {
                        title = mActivity.getResources().getString(R.string.location);//定位
                    } else {
                        title = mActivity.getResources().getString(R.string.location_en);//Location
                    }
                }

                if (!isShowLocation && isShowHistory) {
                    //显示历史不显示定位
                    if(LPArea.getInstance().getAreaConfig().isChinese()) {
                        title = mActivity.getResources().getString(R.string.recently_viewed);//最近浏览
                    } else {
                        title = mActivity.getResources().getString(R.string.recently_viewed_en);//Recently
                    }
                }

                tv_location_and_history_city.setText(title);

                //默认显示
                if (!isShowLocation && !isShowHistory) {
                    gv_location_and_history_city.setVisibility(View.GONE);
                    tv_location_and_history_city.setVisibility(View.GONE);
                }
                break;
            case 2://热门
                view = mInflater.inflate(R.layout.view_hot_city_module, parent, false);
                /*
                * “热门”GridView
                * */
                WrapHeightGridView gv_hot_city = (WrapHeightGridView) view.findViewById(R.id.gv_hot_city);
                TextView tv_hot_city = (TextView) view.findViewById(R.id.tv_hot_city);

                final GridViewCityAdapter hotCityAdapter = new GridViewCityAdapter(mActivity, selectCodes);
                hotCityAdapter.setCities(hotAreaForms);
                gv_hot_city.setAdapter(hotCityAdapter);
                // Set after setAdapter; this still applies because the adapter reads the map when
                // it draws cells and holds the same instance.
                hotCityAdapter.setParentSelectCodes(parentSelectCodes);
                gv_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        if (null != onCityClickListener) {
                            onCityClickListener.onCityClick(hotCityAdapter.getItem(position));
                        }
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
                // In Chinese mode, the title text from the layout is kept as it is.
                if(!LPArea.getInstance().getAreaConfig().isChinese()) {
                    tv_hot_city.setText(mActivity.getResources().getString(R.string.hot_city_en));
                }
                //默认显示
                if (!LPArea.getInstance().getAreaConfig().isShowHotCity()) {
                    gv_hot_city.setVisibility(View.GONE);
                    tv_hot_city.setVisibility(View.GONE);
                }
                break;
            case 3:
                //设置holder
                CityViewHolder cityViewHolder;
                // A new view gets its holder stored as a tag; a recycled type-3 view reuses the
                // children already looked up.
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.view_domestic_all_city_item, parent, false);
                    cityViewHolder = new CityViewHolder();
                    cityViewHolder.letter = (TextView) view.findViewById(R.id.tv_item_city_listview_letter);
                    cityViewHolder.ll_select_by_province_btn = (LinearLayout) view.findViewById(R.id.ll_select_by_province_btn);
                    cityViewHolder.tv_select_by_province = (TextView) view.findViewById(R.id.tv_select_by_province);
                    cityViewHolder.gv_city_by_letter = (WrapHeightGridView) view.findViewById(R.id.gv_city_by_letter);
                    cityViewHolder.rl_item_city_listview_title = (RelativeLayout) view.findViewById(R.id.rl_item_city_listview_title);
                    view.setTag(cityViewHolder);
                } else {
                    cityViewHolder = (CityViewHolder) view.getTag();
                }

                //默认显示/隐藏
                if(position < 3){
                    cityViewHolder.rl_item_city_listview_title.setVisibility(View.GONE);
                    cityViewHolder.gv_city_by_letter.setVisibility(View.GONE);
                }

                //城市 - 直接选择
                final String lettter = sections[position];
                cityViewHolder.letter.setText(lettter);

                //按省份选择
                if("A".equals(lettter) && LPArea.getInstance().getAreaConfig().isShowSelectByProvince()){
                    cityViewHolder.ll_select_by_province_btn.setVisibility(View.VISIBLE);
                }else{
                    cityViewHolder.ll_select_by_province_btn.setVisibility(View.GONE);
                }

                //按省份选择 - 英文
                if(!LPArea.getInstance().getAreaConfig().isChinese()){
                    cityViewHolder.tv_select_by_province.setText(mActivity.getResources().getString(R.string.select_area_by_province_en));
                }

                final GridViewCityAdapter gridViewAdapter = new GridViewCityAdapter(mActivity, selectCodes);
                // Each render sorts that letter's cities by level and code before giving them to a
                // new grid adapter.
                List<AreaForm> areaFormsLevel = letterCities.get(lettter);
                //获取当前list并进行排序处理
                List<AreaForm> letterCitiesInfo = AreaUtils.sortByLevelAndCode(areaFormsLevel);
                gridViewAdapter.setCities(letterCitiesInfo);
                cityViewHolder.gv_city_by_letter.setAdapter(gridViewAdapter);
                gridViewAdapter.setParentSelectCodes(parentSelectCodes);

                //Grid点击方法回调
                cityViewHolder.gv_city_by_letter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        if (null != onCityClickListener) {
                            onCityClickListener.onCityClick(gridViewAdapter.getItem(position));
                        }
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });

                //按省份选择 列表
                cityViewHolder.ll_select_by_province_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        // Opens the province-based selection screen; nothing is passed to it from
                        // here.
                        ActivityUtils.openActivity(mActivity, LPSelectByProvinceActivity.class);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
        }

        return view;
    }


    //  优化ListView 使用ViewHolder
    private static class CityViewHolder {
        RelativeLayout rl_item_city_listview_title;
        TextView letter;
        WrapHeightGridView gv_city_by_letter;
        TextView tv_select_by_province;
        LinearLayout ll_select_by_province_btn;
    }



    /**
     * Grid点击事件回调接口
     */
    public static interface OnCityClickListener {
        /**
         * Called with the AreaForm from the tapped cell of any grid, including the location cell
         * when location succeeded.
         */
        public void onCityClick(AreaForm city);
        /**
         * Called only for a tap on the location cell while the state is 666.
         */
        public void onLocateClick();//定位失败时点击定位
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

}
