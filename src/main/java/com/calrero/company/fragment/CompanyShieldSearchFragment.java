/*
 * Lists paged company search results for a keyword and lets the user tick companies that are not
 * yet shielded, up to 200 at a time, then shield them in one request. selectedCount is kept in
 * step with each bean's selected flag by item taps and select-all, and it drives the bottom
 * button's enabled state and label as well as the select-all icon. initData starts the first page
 * and onLoadMore advances curPage; onCompanySearchList appends or replaces rows depending on that
 * page. After a successful shield the count is cleared, page zero is reloaded and an event
 * carrying the shielded ids is posted on the event bus.
 */
package com.calrero.company.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.xid.TDXIDButton;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.company.bean.CompanyShieldSearchFragmentPageParamBean;
import com.calrero.company.event.CompanyShieldAddSuccessEvent;
import com.calrero.company.net.param.CompanyShieldAddParam;
import com.calrero.company.net.param.CompanyShieldSearchParam;
import com.calrero.company.utils.CompanyUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司屏蔽添加引导页 - 搜索结果页
 * */
public class CompanyShieldSearchFragment extends CompanyShieldAddBaseFragment<CompanyShieldBean>{

    /**
     * Supplies the search keyword and must be set through getInstance before initData reads it.
     */
    private CompanyShieldSearchFragmentPageParamBean pageParam;
    /**
     * Reused across requests; its curPage decides whether a response is appended or replaces the
     * list.
     */
    private CompanyShieldSearchParam param;
    private ImageView ivSelectAll;
    private TDXIDButton btnShield;
    /**
     * Running count of selected unshielded rows, updated step by step instead of rescanning the
     * list.
     */
    private int selectedCount;

    protected View onBottomView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.company_shield_search_bottom, viewGroup, false);
        ivSelectAll = view.findViewById(R.id.ivSelectAll);
        btnShield = view.findViewById(R.id.btnShield);
        return view;
    }

    protected View onListHeadView(LayoutInflater inflater, ViewGroup viewGroup) {
        return null;
    }

    protected int onItemLayoutId() {
        return R.layout.company_item_shield_add_search_list;
    }

    protected void onListItemClick(View view, CompanyShieldBean obj, int position) {
        ImageView ivSelect = view.findViewById(R.id.ivSelect);
        // Shielded rows ignore taps entirely.
        if (!obj.isShielded()) {
            // Only adding a selection is capped: with 200 already chosen, a tap on an unselected
            // row is refused, while a tap on a selected row still drops the count to 199.
            if (!obj.isSelected() && selectedCount >= 200){
                // 已达到最多可选数量
                LPToast.normal("每次最多仅支持选择200家公司");
                return;
            }
            // 未屏蔽的公司
            obj.setSelected(!obj.isSelected());
            ivSelect.setSelected(obj.isSelected());
            if (obj.isSelected()){
                selectedCount ++;
            }else{
                selectedCount --;
            }
            // Redraws the rows so onViewBind picks the check icon from the bean's new state.
            refreshList();
            updateSelectAllStatus();
            updateShieldBtnUI();
        }
    }

    protected void initView(Bundle bundle) {
        super.initView(bundle);
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(0, 18,18));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //do nothing
            }

            @Override
            public void onLoadMore() {
                // Advancing the page before searching makes isLoadMore true, so the response is
                // appended.
                param.curPage ++;
                startSearch();
            }
        });
        findViewById(R.id.llSelectAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSelectAll();
            }
        });
        AutoTlogHelper.setClickDataInfo(btnShield, getDataInfo());
        btnShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shield();
            }
        });
    }

    private void shield(){
        List<String> shieldIds = new ArrayList<>();
        for (CompanyShieldBean companyBean : listData) {
            // After select-all, shielded rows can also carry the selected flag, so they are
            // filtered out here along with nulls.
            if (companyBean == null || !companyBean.isSelected() || companyBean.isShielded()){
                continue;
            }
            shieldIds.add(companyBean.getCompanyId());
        }
        // An empty selection sends no request.
        if (ListUtils.isEmpty(shieldIds)){
            return;
        }
        CompanyShieldAddParam param = new CompanyShieldAddParam();
        param.compIds = shieldIds;
        shieldPresenter.shieldCompany(param);
    }
    /**
     * 点击全选
     * */

    private void clickSelectAll(){
        if (ListUtils.isEmpty(listData)){
            return;
        }
        // Select-all is refused when more than 200 rows are selectable, keeping the same limit as
        // single taps.
        if (getCanSelectItemCount() > 200){
            LPToast.normal("每次最多仅支持选择200家公司");
            return;
        }
        // The icon is toggled first, and its new state then decides whether every row is selected
        // or cleared.
        updateSelectAllStatus(!ivSelectAll.isSelected());
        boolean isSelected = ivSelectAll.isSelected();
        // This sets the flag on shielded rows too, which is why the recount below skips them.
        setListDataSelected(isSelected);
        // Recounted from scratch: with 5 rows of which 2 are shielded, selecting gives 3, while
        // clearing leaves 0.
        selectedCount = 0;
        if (isSelected){
            for (CompanyShieldBean companyShieldBean : listData) {
                if (companyShieldBean == null){
                    continue;
                }
                if (companyShieldBean.isShielded()){
                    continue;
                }
                if (companyShieldBean.isSelected()){
                    selectedCount ++;
                }
            }
        }
        refreshList();
        updateShieldBtnUI();
    }

    /**
     * 获取可以选择的公司的数量
     * */
    private int getCanSelectItemCount(){
        if (ListUtils.isEmpty(listData)){
            return 0;
        }
        int count = 0;
        for (CompanyShieldBean companyShieldBean : listData) {
            if (companyShieldBean == null){
                continue;
            }
            if (companyShieldBean.isShielded()){
                continue;
            }
            count ++;
        }
        return count;
    }

    /**
     * 更新全选状态
     * */
    private void updateSelectAllStatus() {
        updateSelectAllStatus(isAllSelected());
    }

    /**
     * 更新全选状态
     * */
    private void updateSelectAllStatus(boolean isAllSelected){
        ivSelectAll.setSelected(isAllSelected);
    }

    /**
     * 更新屏蔽按钮UI
     * */
    private void updateShieldBtnUI() {
        int selectedCount = getSelectedCount();
        // The button is enabled only when at least one company is chosen.
        btnShield.setEnable(selectedCount > 0);
        String selectedString = getSelectedString();
        btnShield.setButtonText(selectedString);
    }

    /**
     * "屏蔽所选公司（x）"
     * */
    private String getSelectedString() {
        int selectedCount = getSelectedCount();
        String shield = "屏蔽所选公司";
        // With 3 selected the label gets the count appended in full-width brackets, giving
        // 屏蔽所选公司（3）; with none it is returned bare.
        if (selectedCount <= 0){
            return shield;
        }
        return shield + "（" + selectedCount + "）";
    }

    /**
     * 更新所有选择的状态
     * */
    private void setListDataSelected(boolean isSelected) {
        if (ListUtils.isEmpty(listData)){
            return;
        }
        for (CompanyShieldBean bean : listData) {
            if (bean != null){
                bean.setSelected(isSelected);
            }
        }
    }

    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Reset before the first page so the button starts disabled with the plain label.
        selectedCount = 0;
        updateShieldBtnUI();
        param = new CompanyShieldSearchParam();
        param.keyword = pageParam.getKeyword();
        // Page zero marks the first request, so its response replaces the list.
        param.curPage = 0;
        startSearch();
    }

    private void startSearch() {
        shieldPresenter.searchCompany(param);
    }

    @Override
    protected void onViewBind(BaseViewHolder holder, CompanyShieldBean obj) {
        ImageView ivSelect = holder.getView(R.id.ivSelect);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvShielded = holder.getView(R.id.tvShielded);
        TextView tvSubTitle = holder.getView(R.id.tvSubTitle);
        // Shielded rows get a fixed icon that cannot be selected and show the shielded tag; the
        // others reflect the bean's selected flag.
        if (obj.isShielded()){
            // 已屏蔽的公司
            ivSelect.setImageResource(R.drawable.icon_can_not_selected);
        }else{
            // 未屏蔽的公司
            int drawableId = obj.isSelected() ? R.drawable.icon_selected : R.drawable.icon_not_selected;
            ivSelect.setImageResource(drawableId);
        }
        // The keyword is highlighted inside the full company name.
        tvName.setText(SpannableStringUtils.getHighLightText(obj.getCompanyName(), pageParam.getKeyword()));
        tvShielded.setVisibility(obj.isShielded() ? View.VISIBLE : View.GONE);
        // The short name is shown only when it is present and differs from the full name.
        if (TextUtils.isEmpty(obj.getCompShowName()) || TextUtils.equals(obj.getCompShowName(), obj.getCompanyName())) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText("简称“" + obj.getCompShowName() + "”");
        }
    }

    @Override
    public void onShieldSuccess(List<String> shieldIdList) {
        super.onShieldSuccess(shieldIdList);
        // The count and button are cleared before page zero is requested, so the reloaded response
        // replaces the whole list.
        selectedCount = 0;
        updateShieldBtnUI();

        param.curPage = 0;
        startSearch();
        sendShieldSuccessEvent(shieldIdList);
    }

    private void sendShieldSuccessEvent(List<String> shieldIdList) {
        CompanyShieldAddSuccessEvent event = new CompanyShieldAddSuccessEvent(shieldIdList);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCompanySearchList(List<CompanyShieldBean> companyShieldList, boolean canLoadMore) {
        super.onCompanySuggestList(companyShieldList);
        // Stops the loading footer and allows further loading only when the response reports more
        // pages.
        recyclerView.loadMoreComplete();
        recyclerView.setLoadingMoreEnabled(canLoadMore);
        if (companyShieldList != null) {
            for (CompanyShieldBean bean :companyShieldList) {
                if (bean == null){
                    continue;
                }
                // Incoming rows always start unselected, so rows from a new page are never counted
                // in selectedCount.
                bean.setSelected(false);
            }
        }
        if (isLoadMore()){
            addListData(companyShieldList);
        }else{
            resetList(companyShieldList);
        }

        if (ListUtils.isEmpty(listData)){
            flStatus.showNoDataView();
        }else{
            flStatus.showContentView();
        }

        // An empty or fully shielded list would make isAllSelected compare 0 with 0 and report
        // true, so the icon is forced off here.
        if (getCanSelectCount() == 0){
            updateSelectAllStatus(false);
        }else{
            updateSelectAllStatus();
        }
    }

    /**
     * 是否全部选择
     * */
    private boolean isAllSelected(){
        // After loading more, new rows arrive unselected: with 10 of 10 selected and 10 more
        // loaded, 20 is compared with 10 and the result is false.
        return getCanSelectCount() == getSelectedCount();
    }

    /**
     * 获取可以选择的数量
     * */
    private int getCanSelectCount(){
        if (ListUtils.isEmpty(listData)){
            return 0;
        }
        int count = 0;
        for (CompanyShieldBean bean : listData) {
            if (bean == null){
                continue;
            }
            if (bean.isShielded()){
                continue;
            }
            count ++;
        }
        return count;
    }

    /**
     * 已选择公司的个数
     * */
    private int getSelectedCount(){
        return selectedCount;
    }

    private boolean isLoadMore() {
        // A null param counts as a first load.
        return param != null && param.curPage > 0;
    }

    private void setPageParamInfo(CompanyShieldSearchFragmentPageParamBean pageParam){
        this.pageParam = pageParam;
    }

    public static CompanyShieldSearchFragment getInstance(CompanyShieldSearchFragmentPageParamBean pageParam){
        CompanyShieldSearchFragment fragment = new CompanyShieldSearchFragment();
        fragment.setPageParamInfo(pageParam);
        return fragment;
    }

    @Override
    public Object getDataInfo() {
        return CompanyUtils.getShieldDataInfo(2);
    }
}
