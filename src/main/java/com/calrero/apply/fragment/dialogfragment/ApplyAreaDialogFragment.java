/*
 * Shows a bottom-sheet picker where the user chooses business districts or subway lines inside one
 * city, using three linked columns. The caller configures a Builder with an area and an optional
 * BusinessBeen. initParam fills in defaults and asks SelectBusinessPresenter for the city's data,
 * which comes back through onListSuccess or onListFail to fill column one. Binding the active
 * column-one row pushes districts or subways into column two, and binding the focused column-two
 * row pushes its sub-list into column three. All adapters and click listeners read and change the
 * one builder.businessBeen, and confirm hands that same object to the OnSubmitListener.
 */
package com.calrero.apply.fragment.dialogfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.R;
import com.calrero.apply.inter.presenter.SelectBusinessPresenter;
import com.calrero.apply.inter.view.recruitment.ISearchBusinessView;
import com.calrero.apply.model.CityForm;
import com.calrero.apply.model.DistrictForm;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.bean.BusinessBeen;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.utils.AreaUtils;
import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.base.widget.dialog.type.TDBaseBottomDialogFragment;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.model.AreaSelectedResult;
import com.ellaria.uicomponent.widget.badge.LPTenoBadge;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The adapters read builder.businessBeen while binding, and the three item listeners change its
 * v2/v3 maps and positions, so every view refresh is computed from that shared state.
 */
public class ApplyAreaDialogFragment extends TDBaseBottomDialogFragment<ApplyAreaDialogFragment.Builder> implements View.OnClickListener
        , ISearchBusinessView {


    private SelectBusinessPresenter mBusinessPresenter;
    /**
     * Rebuilt on every setV1ListData call; the same list instance is handed to adapterV1 each
     * time.
     */
    private final List<NameCodeForm> listV1 = new ArrayList<>();
    private QuickAdapterV1 adapterV1;
    private QuickAdapterV2 adapterV2;
    private QuickAdapterV3 adapterV3;
    private RecyclerView rvListV2;
    private RecyclerView rvListV3;
    private LinearLayoutManager linearLayoutManager2;
    private LinearLayoutManager linearLayoutManager3;
    private TextView mTitle;
    private TextView mRightBtn;
    /**
     * Adapters V1 insert header entries at index 0 of this form's district and subway lists, so it
     * is changed in place as rows are bound.
     */
    private CityForm form;//打开区域选择框数据源

    @Override
    protected int onLayoutId() {
        return R.layout.apply_area_dialog;
    }

    @Override
    protected void initView() {
        CustomButton btEnter = (CustomButton) findView(R.id.enter);
        btEnter.setOnClickListener(this);
        btEnter.setNormalBackgroundColor(ContextCompat.getColor(BaseApplication.getApplication(), R.color.apply_color_ff6400));

        CustomButton btReset = (CustomButton) findView(R.id.reset);
        btReset.setOnClickListener(this);
        btReset.setNormalBackgroundColor(ContextCompat.getColor(BaseApplication.getApplication(), R.color.f2f2f2));
        btReset.setTextColor(ContextCompat.getColor(BaseApplication.getApplication(), R.color.color_07132B));

        mTitle = (TextView) findView(R.id.tv_title);//顶部Title
        mTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mRightBtn = (TextView) findView(R.id.right_btn);//切换城市
        mRightBtn.setOnClickListener(this);
        View back = findView(R.id.back);//返回按钮
        back.setOnClickListener(this);
        // Creates the three adapters; setV1ListData returns early while adapterV1 is null, so this
        // must run before any city data arrives.
        showListView();
    }

    @Override
    protected void initParam() {
        // Depends on mRightBtn being found in initView, so initParam must run after it.
        mRightBtn.setText("切换城市");
        // Missing area values fall back to code "410" and name "全国" (nationwide), and all later
        // init and presenter calls use these values.
        builder.areaCode = TextUtils.isEmpty(builder.areaCode) ? "410" : builder.areaCode;
        builder.areaName = TextUtils.isEmpty(builder.areaName) ? "全国" : builder.areaName;
        // A null BusinessBeen, or one that reports itself empty, is replaced with a fresh one, so
        // later code never needs a null check on builder.businessBeen.
        builder.businessBeen = builder.businessBeen != null && !builder.businessBeen.isEmpty() ? builder.businessBeen : new BusinessBeen();
        builder.businessBeen.cityName = builder.areaName;
        // v2 and v3 are seeded only when empty, so a selection passed in by the caller is kept
        // rather than reset to defaults.
        if (builder.businessBeen.v2.isEmpty()) {
            builder.businessBeen.initV2(builder.areaCode, builder.areaName);
        }
        if (builder.businessBeen.v3.isEmpty()) {
            builder.businessBeen.initV3(builder.areaCode, builder.areaName);
        }
        mBusinessPresenter = new SelectBusinessPresenter(getContext(), this);
        // This fragment was given to the presenter as its view; onListSuccess and onListFail below
        // are the callbacks that handle the response.
        mBusinessPresenter.getData(builder.areaCode, builder.areaName);

        setTitle();

    }

    @Override
    public void onClick(View v) {
        // The inner try/catch blocks make sure that an exception in a handler cannot skip the
        // matching onClickEventExit call at the end.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // 统计失败不影响点击处理
        }
        try {
            // Dispatches by view id: reset restores the default selection, enter submits,
            // right_btn opens the city picker, and back closes the dialog.
            int id = v.getId();
            if (id == R.id.reset) {
                toReset();
            } else if (id == R.id.enter) {
                toSubmit();
            } else if (id == R.id.right_btn) {
                rightBtnClick();
            } else if (id == R.id.back) {
                safeDismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onListSuccess(CityForm form) {
        // A city with neither districts nor subways is replaced by a CityForm built from just its
        // name and code.
        if (ListUtils.isEmpty(form.districts) && ListUtils.isEmpty(form.subways)) {
            form = new CityForm(form.name, form.code);
        }
        setV1ListData(form);
    }

    @Override
    public void onListFail() {
        // When loading fails, a form built from the current area still lets column one show its
        // "商圈" row.
        CityForm form = new CityForm(builder.areaName, builder.areaCode);
        setV1ListData(form);
    }

    private void setV1ListData(CityForm form) {
        // A null form empties the cached list but leaves the area fields and the adapter
        // untouched, because the method returns early.
        listV1.clear();
        if (form != null) {
            this.form = form;
            // The builder adopts the server's code and name, and the header rows inserted later
            // are compared against this code.
            builder.areaCode = form.code;
            builder.areaName = form.name;
        }
        if (form == null || adapterV1 == null) {
            return;
        }
        // Row codes "0" (business district) and "1" (subway) are the same values that getV1() is
        // compared with in QuickAdapterV1.convert. The subway row appears only when the city has
        // subways and isShowSubway is set.
        listV1.add(new NameCodeForm("商圈", "0"));
        if (!ListUtils.isEmpty(this.form.subways) && builder.businessBeen.isShowSubway) {
            listV1.add(new NameCodeForm("地铁", "1"));
        }
        // Binding these rows is what fills column two: the row whose code equals getV1() loads its
        // list in QuickAdapterV1.convert.
        adapterV1.setNewData(listV1);
    }

    /**
     * Refreshes the title before replacing column two; it is called from column-one binding.
     */
    private void setV2Districts(List<DistrictForm> list) {
        setTitle();
        setV2ListData(list);
    }

    private void setV2Subways(List<NameCodeForm> list) {
        setTitle();
        setV2ListData(list);
    }

    /**
     * Uses a raw List because column two holds DistrictForm items in district mode and
     * NameCodeForm items in subway mode.
     */
    private void setV2ListData(List list) {
        adapterV2.setNewData(list);
    }

    private void setV3ListData(List list) {
        adapterV3.setNewData(list);
    }

    /**
     * v1:商圈或者地铁
     * v2:地铁或者区县
     * v3:地铁线路或者商圈
     */
    private void showListView() {
        // Each column gets its own LinearLayoutManager; the managers for columns two and three are
        // kept in fields so toReset can scroll them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView recyclerView1 = (RecyclerView) findView(R.id.list_v1);
        recyclerView1.setLayoutManager(layoutManager);
        adapterV1 = new QuickAdapterV1();
        recyclerView1.setAdapter(adapterV1);
        adapterV1.setOnItemClickListener(listenerV1);

        rvListV2 = (RecyclerView) findView(R.id.list_v2);
        linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvListV2.setLayoutManager(linearLayoutManager2);
        adapterV2 = new QuickAdapterV2();
        rvListV2.setAdapter(adapterV2);
        adapterV2.setOnItemClickListener(listenerV2);

        rvListV3 = (RecyclerView) findView(R.id.list_v3);
        linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        rvListV3.setLayoutManager(linearLayoutManager3);
        adapterV3 = new QuickAdapterV3();
        rvListV3.setAdapter(adapterV3);
        adapterV3.setOnItemClickListener(listenerV3);
    }


    /**
     * Switches between district mode and subway mode, clearing the selection and reseeding
     * defaults for the new mode.
     */
    BaseQuickAdapter.OnItemClickListener listenerV1 = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            /* 可以切换商圈和地铁的时候才会有效果
             * 重置v1,v2,v3的position 和 数据
             * 切换数据没有清除第一项, 这里就是刷新
             */
            if (position == 0 && position != Integer.parseInt(builder.businessBeen.getV1())) {//切换到商圈
                builder.businessBeen.resetV2();
                builder.businessBeen.resetV3();
                clickV1();
                // v1 is set before notifyDataSetChanged, so the rebind activates the new row and
                // loads that row's list into column two.
                builder.businessBeen.setV1("0");
                builder.businessBeen.initV2(builder.areaCode, builder.areaName);
                builder.businessBeen.initV3(builder.areaCode, builder.areaName);
                setTitle();
                adapterV1.notifyDataSetChanged();
            } else if (position == 1 && position != Integer.parseInt(builder.businessBeen.getV1())) {//切换到地铁
                builder.businessBeen.resetV2();
                builder.businessBeen.resetV3();
                clickV1();
                builder.businessBeen.setV1("1");
                // Default v2/v3 entries are seeded only when the city actually has subways.
                if (!ListUtils.isEmpty(form.subways)) {
                    builder.businessBeen.initV2(builder.areaCode, builder.areaName);
                    builder.businessBeen.initV3(builder.areaCode, builder.areaName);
                }
                setTitle();
                adapterV1.notifyDataSetChanged();
            } else if (position == 2) {
                adapterV1.notifyDataSetChanged();
            }
        }
    };


    /**
     * 显示v2、v3列表
     */
    private void clickV1() {
        rvListV2.setVisibility(View.VISIBLE);
        rvListV3.setVisibility(View.VISIBLE);
    }

    /**
     * Selects or toggles a row in column two and keeps the "全" (all) entry at key 0 exclusive with
     * specific rows.
     */
    BaseQuickAdapter.OnItemClickListener listenerV2 = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Object data = adapter.getItem(position);
            if (data == null) return;
            NameCodeForm item = (NameCodeForm) data;
            boolean canPutAll = true; /*判断 v2 or v3 的 全 是否能put*/
            /**
             * v2 onItemClick
             * 直接改变左边的选中的效果
             * 右侧取消上一个选项效果, 选中当前点击的, 刷新右侧视图
             *      1. 没有存储数据, 设置"不限"数据, 默认右侧第一个
             *      2. 存储了数据, loadV3
             *
             * 效果: 第一项(全部)的际遇, 左右两例默认勾选第一项
             *                   地铁, 需要设置右侧数据为"不限"
             *
             */
            if (builder.businessBeen.v2Position == position) {//相同的不需要重新设置
                canPutAll = false;
                if (position == 0) return;//如果第一项是"全"
                String selectNum = builder.businessBeen.getV2SelectedNum(position);
                if (!TextUtils.isEmpty(selectNum)) {
                    builder.businessBeen.removeV2(position);
                    builder.businessBeen.removeV3(position);
                    if (builder.businessBeen.v3.size() == 0 && builder.businessBeen.v2.size() == 0) {
                        builder.businessBeen.initV2(builder.areaCode, builder.areaName);
                        builder.businessBeen.initV3(builder.areaCode, builder.areaName);
                        builder.businessBeen.v2Position = 0;
                    }
                } else canPutAll = true;
            }

            if (canPutAll) {
                // A specific row drops the "all" entry at key 0, while row 0 clears everything so
                // that "all" becomes the only choice.
                if (position != 0) {//取消"全"
                    builder.businessBeen.removeV2(0);
                    builder.businessBeen.removeV3(0);
                } else {
                    builder.businessBeen.v2.clear();
                    builder.businessBeen.v3.clear();
                }
                if (!builder.businessBeen.v2.containsKey(position)) {
                    // When checkSelectedNum reports that maxSelectedNum (20 by default) is
                    // reached, a toast shows the limit and nothing is stored for the row.
                    if (builder.businessBeen.checkSelectedNum(builder.maxSelectedNum)) {
                        LPToast.normal("选项不超过" + builder.maxSelectedNum + "个");
                        return;
                    }
                    builder.businessBeen.putV2(item.code, item.name, position);
                    // Column-three position 0 is the header entry that setV3FirstData inserts, so
                    // a newly picked region starts on its "不限" (any) item.
                    builder.businessBeen.putV3(item.code, item.name, position, 0);
                }
                // Focus moves even when the row was already stored, so that binding this row in
                // QuickAdapterV2 loads its children into column three.
                builder.businessBeen.v2Position = position;
            }

            // Both columns are rebound; binding column two also replaces column three's data for
            // the focused row.
            adapterV2.notifyDataSetChanged();
            adapterV3.notifyDataSetChanged();
            setTitle();
        }
    };

    /**
     * Toggles an item in column three for the focused column-two row and keeps the column-two
     * entry in step.
     */
    BaseQuickAdapter.OnItemClickListener listenerV3 = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            boolean canNotPutV3 = false;

            NameCodeForm item = (NameCodeForm) adapter.getItem(position);
            if (item == null) return;
            // Holds the column-three choices of the focused column-two row, keyed by column-three
            // position; it is null when nothing is stored for that row.
            TreeMap<Integer, NameCodeForm> data = builder.businessBeen.v3.get(builder.businessBeen.v2Position);
            /*
             *右侧不勾不行, 所以默认选中第一项
             * 取消第一项时, 判断当前区域下是否还勾有别的东西
             *           勾:不改变左侧选择效果，但v3删除当前区域
             *           不勾: 删除无效, 经过v3选择按钮
             */

            if (position == 0) {//手动取消"不限"或者"全部"
                if (builder.businessBeen.v2.size() == 1 && builder.businessBeen.v2.get(0) != null) {
                    return;//当前左侧只勾选了"全部"
                } else {
                    if (data != null) {
                        if (data.get(0) == null) {//当前是"不限"
                            data.clear();//清除当前区域的item
                        } else {//不是"不限"
                            canNotPutV3 = true;
                        }
                    }
                }
            } else {
                if (data != null) {
                    // Picking a specific item removes this region's "不限" entry at key 0.
                    data.remove(0);//删除"不限"
                }
                // Tapping an item that is already checked marks it for removal below instead of
                // adding it.
                if (data != null && data.get(position) != null) {//点击已经勾选过的item
                    if (builder.businessBeen.checkV3HasData(builder.businessBeen.v2Position)) {
                        builder.businessBeen.removeV2(builder.businessBeen.v2Position);
                        adapterV3.notifyDataSetChanged();
                    }
                    canNotPutV3 = true;
                }
            }


            if (!canNotPutV3) {
                // The same selection limit as in column two applies here; when it is reached,
                // nothing changes except the toast.
                if (builder.businessBeen.checkSelectedNum(builder.maxSelectedNum)) {
                    LPToast.normal("选项不超过" + builder.maxSelectedNum + "个");
                    return;
                }
                builder.businessBeen.putV3(item.code, item.name, builder.businessBeen.v2Position,
                        builder.businessBeen.v3Position = position);
                // When checkV2HasData holds for the focused row, column two gets an entry built
                // from column three's first item, the header whose code and name setV3FirstData
                // took from getV2Code.
                if (builder.businessBeen.checkV2HasData(builder.businessBeen.v2Position)) {
                    Object o = adapter.getData().get(0);
                    if (o != null) {
                        NameCodeForm nameCodeForm = (NameCodeForm) o;
                        builder.businessBeen.putV2(nameCodeForm.code, nameCodeForm.name, builder.businessBeen.v2Position);
                    }
                }
            } else {
                //清除当前option的数据
                builder.businessBeen.removeV3(builder.businessBeen.v2Position, builder.businessBeen.v3Position = position);
                if (builder.businessBeen.checkV3HasData(builder.businessBeen.v2Position)) {
                    builder.businessBeen.removeV2(builder.businessBeen.v2Position);
                    adapterV3.notifyDataSetChanged();
                }
            }

            if (builder.businessBeen.v2.size() == 0) {
                // When no column-two entries remain, toReset restores the default selection
                // instead of leaving nothing selected.
                toReset();//当前数据全部清除完了, 恢复默认数据,
            }

            setTitle();
            // Only column two is notified; its binding of the focused row calls setV3ListData,
            // which refreshes column three as well.
            adapterV2.notifyDataSetChanged();
        }
    };


    /**
     * v1:商圈或者地铁
     */
    class QuickAdapterV1 extends BaseQuickAdapter<NameCodeForm, BaseViewHolder> {

        public QuickAdapterV1() {
            super(R.layout.layout_search_business_text_v1);
        }

        @Override
        protected void convert(BaseViewHolder helper, NameCodeForm item) {
            helper.setText(R.id.item_tv_business, item.name);
            View title = helper.getView(R.id.item_tv_business);
            /**
             * 左侧的选择效果由"v1当前选中position"和"itemData的code"决定
             */
            int adapterPosition = helper.getAdapterPosition();
            // A row is active only when its code equals the stored v1; an empty v1 leaves every
            // row inactive.
            if (TextUtils.isEmpty(builder.businessBeen.getV1()) || !item.code.equals(builder.businessBeen.getV1())) {
                title.setActivated(false);
                setBackgroundColor(helper.itemView, R.color.color_eeeeee);
            } else {
                if (adapterPosition == 0) {//商圈
                    // Makes sure the list exists, because setV2FirstData adds to it.
                    if (form.districts == null) {
                        form.districts = new ArrayList();
                    }
                    if (!ListUtils.isEmpty(form.districts)) {
                        DistrictForm districtForm = form.districts.get(0);
                        // A header row carrying the city code is inserted only when index 0 does
                        // not already carry builder.areaCode, so repeated binding adds no
                        // duplicates. For example, a city with code C and districts [A, B] becomes
                        // [C, A, B] once, and the next binding sees C first and leaves it alone.
                        if (districtForm == null || !builder.areaCode.equals(districtForm.code)) {
                            districtForm = new DistrictForm();
                            setV2FirstData(districtForm);
                        }
                    } else {
                        DistrictForm districtForm = new DistrictForm();
                        setV2FirstData(districtForm);
                    }
                    setV2Districts(form.districts);
                } else if (adapterPosition == 1) {//地铁
                    if (form.subways == null) {
                        form.subways = new ArrayList();
                    }
                    // The subway row exists only when subways was non-empty in setV1ListData,
                    // which is what makes index 0 available here.
                    NameCodeForm subways = form.subways.get(0);
                    if (subways == null || !builder.areaCode.equals(subways.code)) {
                        subways = new NameCodeForm();
                        subways.code = builder.areaCode;
                        subways.name = builder.areaName;
                        form.subways.add(0, subways);
                    }
                    setV2Subways(form.subways);
                }
                title.setActivated(true);
                setBackgroundColor(helper.itemView, R.color.color_faf9f9);
            }

        }
    }

    /**
     * Inserts a header entry named after the whole city at the top of the district list;
     * form.districts must already be non-null.
     */
    private void setV2FirstData(DistrictForm districtForm) {
        districtForm.code = this.form.code;
        districtForm.name = this.form.name;
        form.districts.add(0, districtForm);
    }

    /**
     * Needs a non-empty list. It adds a header at index 0 unless the first entry already carries
     * the current getV2Code.
     */
    private void checkV3FirstData(List<NameCodeForm> v3List) {
        NameCodeForm nameCodeForm = v3List.get(0);
        if (nameCodeForm == null || !TextUtils.equals(builder.businessBeen.getV2Code(), nameCodeForm.code)) {
            nameCodeForm = new NameCodeForm();
            setV3FirstData(v3List, nameCodeForm);
        }
    }

    private void setV3FirstData(List<NameCodeForm> v3List, NameCodeForm nameCodeForm) {
        nameCodeForm.code = builder.businessBeen.getV2Code();
        // The header keeps the name "全国" when the selected v2 name is "全国"; otherwise it is named
        // "不限". For example, a district named X gets the header "不限".
        nameCodeForm.name = "全国".equals(builder.businessBeen.getV2Name()) ? builder.businessBeen.getV2Name() : "不限";
        v3List.add(0, nameCodeForm);
    }


    /**
     * v2:地铁或者区县
     */
    class QuickAdapterV2 extends BaseQuickAdapter<Object, BaseViewHolder> {

        public QuickAdapterV2() {
            super(R.layout.layout_search_business_text_v2);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            View title = helper.getView(R.id.item_tv_business);
            /**
             *  左侧的选择效果由"v2当前选中position"决定
             */
            int adapterPosition = helper.getAdapterPosition();
            if ("0".equals(builder.businessBeen.getV1())) {//商圈
                DistrictForm districtForm = (DistrictForm) item;
                helper.setText(R.id.item_tv_business, districtForm.name);
                // Only rows that isSelectedV2Code accepts push their sub-list into column three;
                // bizDists is preferred over countyDists.
                boolean canLoadV3Data = builder.businessBeen.isSelectedV2Code(districtForm.code, adapterPosition);
                if (canLoadV3Data) {
                    // When both sub-lists are empty, a list holding only the header entry is
                    // created, so column three still has a "不限" row to select.
                    if (ListUtils.isEmpty(districtForm.bizDists) && ListUtils.isEmpty(districtForm.countyDists)) {
                        if (districtForm.bizDists == null) {
                            districtForm.bizDists = new ArrayList();
                        }
                        NameCodeForm nameCodeForm = new NameCodeForm();
                        setV3FirstData(districtForm.bizDists, nameCodeForm);
                        setV3ListData(districtForm.bizDists);
                    } else if (!ListUtils.isEmpty(districtForm.bizDists)) {
                        checkV3FirstData(districtForm.bizDists);
                        setV3ListData(districtForm.bizDists);
                    } else if (!ListUtils.isEmpty(districtForm.countyDists)) {
                        checkV3FirstData(districtForm.countyDists);
                        setV3ListData(districtForm.countyDists);
                    }
                    // Row 0 never shows a badge; only its activated state follows the selection.
                    if (adapterPosition == 0) {
                        helper.setVisible(R.id.item_tv_business_red_text, false);
                        title.setActivated(true);
                    }
                } else {
                    if (adapterPosition == 0) {
                        helper.setVisible(R.id.item_tv_business_red_text, false);
                        title.setActivated(false);
                    }
                }
            } else if ("1".equals(builder.businessBeen.getV1())) {//地铁
                NameCodeForm nameCodeForm = (NameCodeForm) item;
                helper.setText(R.id.item_tv_business, nameCodeForm.name);
                if (builder.businessBeen.isSelectedV2Code(nameCodeForm.code, adapterPosition)) {
                    // A subway line without children gets a list that holds only a header entry.
                    if (nameCodeForm.children == null) {
                        nameCodeForm.children = new ArrayList();
                    }
                    if (!ListUtils.isEmpty(nameCodeForm.children)) {
                        checkV3FirstData(nameCodeForm.children);
                    } else {//"不限"
                        NameCodeForm firstForm = new NameCodeForm();
                        setV3FirstData(nameCodeForm.children, firstForm);
                    }
                    setV3ListData(nameCodeForm.children);
                    if (adapterPosition == 0) {
                        helper.setVisible(R.id.item_tv_business_red_text, false);
                        title.setActivated(true);
                    }
                } else {
                    if (adapterPosition == 0) {
                        helper.setVisible(R.id.item_tv_business_red_text, false);
                        title.setActivated(false);
                    }
                }
            }

            if (adapterPosition != 0) {
                // Other rows show the count from getV2SelectedNum as a badge, with its own badge
                // style when the value is "全". An empty count hides the badge and deactivates the
                // row.
                String selectNum = builder.businessBeen.getV2SelectedNum(adapterPosition);
                if (!TextUtils.isEmpty(selectNum)) {
                    LPTenoBadge vipid = (LPTenoBadge) helper.getView(R.id.item_tv_business_red_text);
                    if (TextUtils.equals(selectNum, "全")) {
                        vipid.setStyle(8);
                    } else {
                        vipid.setStyle(1);
                    }
                    vipid.setVisibility(View.VISIBLE);
                    vipid.setBadgeText(selectNum);
                    title.setActivated(true);
                } else {
                    title.setActivated(false);
                    helper.setVisible(R.id.item_tv_business_red_text, false);
                }
            }

            // The focused row gets a white background, and every other row gets the alternate
            // color.
            setBackgroundColor(helper.itemView, builder.businessBeen.v2Position == adapterPosition
                    ? R.color.color_ffffff : R.color.base_color_faf9f9);
        }
    }

    /**
     * v3:地铁线路或者商圈
     * 比如第一项都是"不限"
     */

    class QuickAdapterV3 extends BaseQuickAdapter<NameCodeForm, BaseViewHolder> {

        public QuickAdapterV3() {
            super(R.layout.layout_search_business_text_v3);
        }

        @Override
        protected void convert(BaseViewHolder helper, NameCodeForm item) {
            helper.setText(R.id.item_tv_business, item.name);
            /**
             * 选择效果由"v2当前选中position"和"itemData的code"决定
             */
            View title = helper.getView(R.id.item_tv_business);
            if (builder.businessBeen.v3.size() > 0) {
                TreeMap<Integer, NameCodeForm> data = builder.businessBeen.v3.get(builder.businessBeen.v2Position);
                if (data != null && data.size() > 0) {
                    // An item is checked only when the focused row's map has an entry at this
                    // item's adapter position with the same code. For example, an entry {2: code
                    // K} checks row 2 only if row 2's code is also K.
                    NameCodeForm selectedForm = data.get(helper.getAdapterPosition());
                    if (selectedForm != null && item.code.equals(selectedForm.code)) {
                        title.setActivated(true);
                    } else {
                        title.setActivated(false);
                    }
                } else {
                    title.setActivated(false);
                }
            } else {
                title.setActivated(false);
            }

            View line = helper.getView(R.id.item_title);
            // Items of type 4 and 5 show the headings "热门商圈" (popular districts) and "其他商圈" (other
            // districts) above them; every other type hides the heading view.
            if (item.type == 4) {
                line.setVisibility(View.VISIBLE);
                helper.setText(R.id.title_name, "热门商圈");
            } else if (item.type == 5) {
                line.setVisibility(View.VISIBLE);
                helper.setText(R.id.title_name, "其他商圈");
            } else {
                line.setVisibility(View.GONE);
            }
        }
    }

    public interface OnSubmitListener {
        /**
         * Receives the final area and the same BusinessBeen instance that the dialog edited.
         */
        void onSubmit(String areaCode, String areaName, BusinessBeen businessBeen);
    }


    /**
     * The fragment reads these fields directly through its builder reference, and initParam and
     * rightBtnClick overwrite the area fields.
     */
    public static class Builder extends TDBaseBottomDialogBuilder<Builder> {
        private int maxSelectedNum = 20; //商圈最多选择20个
        /**
         * Forwarded to AreaUtils.startAreaForSearch to configure the city picker.
         */
        private boolean showAll = true;
        private String areaCode;
        private String areaName;
        private BusinessBeen businessBeen;
        private OnSubmitListener mSubmitListener;

        public Builder setAreaCode(String areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        public Builder setAreaName(String areaName) {
            this.areaName = areaName;
            return this;
        }

        public Builder setBusinessBeen(BusinessBeen businessBeen) {
            this.businessBeen = businessBeen;
            return this;
        }

        public Builder setOnSubmitListener(OnSubmitListener onSubmitListener) {
            this.mSubmitListener = onSubmitListener;
            return this;
        }

        public Builder setShowAll(boolean showAll) {
            this.showAll = showAll;
            return this;
        }


        @Override
        protected ApplyAreaDialogFragment createDialog() {
            return new ApplyAreaDialogFragment();
        }
    }

    /**
     * Opens the city picker with the current code preselected; on a result it switches to district
     * mode, reseeds the default selection and reloads the city's data.
     */
    public void rightBtnClick() {
        List<String> codes = new ArrayList<>();
        if (builder.areaCode != null) {
            codes.add(builder.areaCode);
        }
        AreaUtils.startAreaForSearch(getActivity(), codes, builder.showAll, new AreaUtils.OnAreaSelectedListener() {
            @Override
            public void onSelected(List<AreaSelectedResult> results) {
                // An empty result leaves everything as it was; only the first result is used.
                if (ListUtils.isEmpty(results)) {
                    return;
                }
                AreaSelectedResult data = results.get(0);
                if (data != null) {
                    builder.areaCode = data.getAreaForm().getCode();
                    // A missing name falls back to "全国" through getCityName.
                    builder.areaName = getCityName(data.getAreaForm().getName());
                    builder.businessBeen.setV1("0");
                    builder.businessBeen.cityName = builder.areaName;

                    builder.businessBeen.resetV2();
                    builder.businessBeen.resetV3();
                    builder.businessBeen.initV2(builder.areaCode, builder.areaName);
                    builder.businessBeen.initV3(builder.areaCode, builder.areaName);
                    mTitle.setText(builder.areaName);

                    // The reload arrives through onListSuccess or onListFail, which rebuild column
                    // one for the new city.
                    mBusinessPresenter.getData(builder.areaCode, builder.areaName);
                    clickV1();
                }
            }
        });
    }


    /**
     * 滚动到指定位置
     */

    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Uses three cases. A target before the first visible item, or after the last, goes
        // through scrollToPosition. A visible target is scrolled to the top by its child's offset.
        // For example, with visible items 3 to 8 and n = 5, child 2 is used and the list scrolls
        // by its top value.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    private String getCityName(String name) {
        return TextUtils.isEmpty(name) ? "全国" : name;
    }

    /**
     * Does nothing without a listener. Otherwise it calls updateV2Position before handing over the
     * state, then closes the dialog.
     */
    private void toSubmit() {
        if (builder.mSubmitListener != null) {
            builder.businessBeen.updateV2Position();
            builder.mSubmitListener.onSubmit(builder.areaCode, builder.areaName, builder.businessBeen);
            safeDismiss();
        }
    }

    private void toReset() {
        // Reseeds the default selection for the current area, sets both positions to 0 and scrolls
        // both lists back to their start.
        builder.businessBeen.initV2(builder.areaCode, builder.areaName);
        builder.businessBeen.initV3(builder.areaCode, builder.areaName);
        adapterV2.notifyDataSetChanged();
        adapterV3.notifyDataSetChanged();
        builder.businessBeen.v2Position = 0;
        builder.businessBeen.v3Position = 0;
        moveToPosition(linearLayoutManager2, rvListV2, builder.businessBeen.v2Position);
        moveToPosition(linearLayoutManager3, rvListV3, builder.businessBeen.v3Position);
        setTitle();
    }

    private void setTitle() {
        // The title comes from the selection (getBusinessName), not from the city name alone.
        mTitle.setText(builder.businessBeen.getBusinessName());
    }

    private void setBackgroundColor(View view, int res) {
        // Skips the color change when the fragment has no context, for example when it is no
        // longer attached.
        if (getContext() != null) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), res));
        }
    }

}
