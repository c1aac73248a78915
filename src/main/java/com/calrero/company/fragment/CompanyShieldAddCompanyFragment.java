/*
 * Page that lists companies related to the company in pageParam, with a checkbox on each row and a
 * select-all control, and shields the chosen ones. initData asks the presenter for the list, and
 * onChildCompanyFixSizeList fills the header text, the rows and the bottom button. Selection lives
 * in each bean's selected flag together with tvSelectAll's selected state, which starts true.
 * While select-all is on, shielding sends only the page company's id; otherwise it sends the
 * selected row ids, and on success it posts CompanyShieldAddSuccessEvent and closes the activity.
 * pageParam is set only through getInstance.
 */
package com.calrero.company.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.widget.xid.TDXIDButton;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.company.event.CompanyShieldAddSuccessEvent;
import com.calrero.company.net.param.CompanyShieldAddParam;
import com.calrero.company.net.param.CompanyShieldChildFixSizeParam;
import com.calrero.company.utils.CompanyUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加子公司屏蔽
 */

public class CompanyShieldAddCompanyFragment extends CompanyShieldAddBaseFragment<CompanyShieldBean> {
    /***
     * 列表头部标题
     */
    private TextView tvSubTitle;
    /**
     * 全选
     */
    private TextView tvSelectAll;
    /***
     * 底部按钮
     */
    private TDXIDButton btnBottom;
    /**
     * 跳转页面参数
     */
    private CompanyShieldBean pageParam;

    @Override
    protected View onBottomView(LayoutInflater inflater, ViewGroup container) {
        // tvSelectAll and btnBottom are created here, and the list binding and click handlers
        // below read them.
        View bottomView = inflater.inflate(R.layout.company_shield_add_company_bottom, container, false);
        btnBottom = (TDXIDButton) bottomView.findViewById(R.id.btnBottom);

        tvSelectAll = (TextView) bottomView.findViewById(R.id.tvSelectAll);
        // Select-all starts on, so the first bind marks every loaded row as selected.
        tvSelectAll.setSelected(true);
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click instrumentation wraps the handler, and an exception from AspectExecution
                // is swallowed so that the select-all toggle still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onClickSelectAll();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The tracking data for the button comes from the page company's type, the same value that
        // getDataInfo returns.
        AutoTlogHelper.setClickDataInfo(btnBottom, CompanyUtils.getShieldDataInfo(pageParam.getCompanyType()));
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onShieldCompany();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return bottomView;
    }

    @Override
    protected View onListHeadView(LayoutInflater inflater, ViewGroup container) {
        // The header's tvSubTitle is kept so onChildCompanyFixSizeList can fill in the company
        // name and count later.
        View headView = inflater.inflate(R.layout.company_shield_add_company_head, container, false);
        tvSubTitle = (TextView) headView.findViewById(R.id.tvSubTitle);
        return headView;
    }

    @Override
    protected int onItemLayoutId() {
        return R.layout.company_item_shield_add_company_list;
    }

    @Override
    protected void onViewBind(BaseViewHolder viewHolder, CompanyShieldBean listItemBean) {
        ImageView ivSelect = viewHolder.getView(R.id.ivSelect);
        // While select-all is on, binding changes the bean itself to selected as well as its view,
        // so getSelectIds and the counts see it too. Otherwise the bean keeps its own flag.
        if (tvSelectAll.isSelected()) {
            listItemBean.setSelected(true);
        } else {
            listItemBean.setSelected(listItemBean.isSelected());
        }
        ivSelect.setSelected(listItemBean.isSelected());
        TextView tvName = viewHolder.getView(R.id.tvName);
        tvName.setText(listItemBean.getCompanyName());
        TextView tvSubName = viewHolder.getView(R.id.tvSubName);
        // The short name is shown only when it is non-empty and differs from the full name.
        if (TextUtils.isEmpty(listItemBean.getCompShowName()) || TextUtils.equals(listItemBean.getCompShowName(), listItemBean.getCompanyName())) {
            tvSubName.setVisibility(View.GONE);
        } else {
            tvSubName.setVisibility(View.VISIBLE);
            tvSubName.setText("简称“" + listItemBean.getCompShowName() + "”");
        }
    }

    @Override
    protected void onListItemClick(View view, CompanyShieldBean listItemBean, int position) {
        // afterClickItem runs before the rows are rebound on the next layout pass. It clears
        // tvSelectAll as soon as any row is off, so onViewBind does not force a deselected row
        // back on.
        listItemBean.setSelected(!listItemBean.isSelected());
        refreshList();
        afterClickItem();
    }

    @Override
    protected void initView(Bundle saveInstance) {
        // The superclass builds the views first, so llRoot exists before its background is set.
        super.initView(saveInstance);
        llRoot.setBackgroundResource(R.color.color_neutrals_FFFFFF);
    }

    @Override
    protected void initData(Bundle saveInstance) {
        // The superclass registers on the event bus before the list request is sent.
        super.initData(saveInstance);
        startLoadList();
    }

    private void startLoadList() {
        CompanyShieldChildFixSizeParam param = new CompanyShieldChildFixSizeParam(pageParam.getCompanyId());
        shieldPresenter.loadChildCompanyFixSizeList(param);
    }

    /**
     * 点击列表项之后，更新全选状态和底部按钮
     */
    private void afterClickItem() {
        // An empty list returns early and leaves select-all and the button unchanged.
        if (ListUtils.isEmpty(listData)) {
            return;
        }
        // Null beans count as neither selected nor unselected. For example, with 3 beans of which
        // 2 are selected, allSelect is false and the count is 2, which gives "屏蔽所选公司（2）".
        boolean allSelect = true;
        int selectCount = 0;
        for (CompanyShieldBean listItemBean : listData) {
            if (listItemBean == null) {
                continue;
            }
            if (!listItemBean.isSelected()) {
                allSelect = false;
            } else {
                selectCount++;
            }
        }
        tvSelectAll.setSelected(allSelect);
        setBottomBtn(allSelect, selectCount);
    }

    /**
     * 设置底部屏蔽按钮文案
     * @param allSelect 是否全选
     * @param selectCount 选中的个数
     */
    private void setBottomBtn(boolean allSelect, int selectCount) {
        // The group text needs both a full selection and a group page. For example, with all 4
        // rows selected on a non-group page the text is "屏蔽所选公司（4）". The button is enabled only
        // when the count is above zero.
        if (allSelect && pageParam.isGroup()) {
            btnBottom.setButtonText("屏蔽该集团");
        } else if (selectCount > 0){
            btnBottom.setButtonText(String.format("屏蔽所选公司（%d）", selectCount));
        } else {
            btnBottom.setButtonText("屏蔽所选公司");
        }
        btnBottom.setEnable(selectCount > 0);
    }

    /**
     * 获取已经选中公司的id
     */
    private List<String> getSelectIds() {
        // Returns the ids of selected non-null beans in list order, or an empty list when there is
        // no data.
        List<String> ids = new ArrayList<>();
        if (ListUtils.isEmpty(listData)) {
            return ids;
        }
        for (CompanyShieldBean listItemBean : listData) {
            if (listItemBean == null) {
                continue;
            }
            if (listItemBean.isSelected()) {
                ids.add(listItemBean.getCompanyId());
            }
        }
        return ids;
    }

    /**
     * 子公司列表全选
     */
    private void onClickSelectAll() {
        // The stored state is the value before the click, and every bean is set to its opposite.
        // For example, going from off to on with 5 items selects all of them and the button shows
        // 5. The count uses listData.size(), which includes null entries.
        boolean selected = tvSelectAll.isSelected();
        if (listData == null) {
            return;
        }
        for (CompanyShieldBean listItemBean : listData) {
            if (listItemBean == null) {
                continue;
            }
            listItemBean.setSelected(!selected);
        }
        tvSelectAll.setSelected(!tvSelectAll.isSelected());
        setBottomBtn(!selected, selected ? 0 : listData.size());
        refreshList();
    }

    /***
     * 屏蔽选中的公司
     */
    private void onShieldCompany() {
        CompanyShieldAddParam param = new CompanyShieldAddParam();
        // With select-all on, only the page company's id is sent and the individual row ids are
        // not. Otherwise the selected row ids are sent.
        if (tvSelectAll.isSelected()) {
            param.compIds = new ArrayList<>();
            param.compIds.add(pageParam.getCompanyId());
        } else {
            param.compIds = getSelectIds();
        }
        shieldPresenter.shieldCompany(param);
    }

    @Override
    public void onChildCompanyFixSizeList(List<CompanyShieldBean> data, int totalCount) {
        super.onChildCompanyFixSizeList(data, totalCount);
        // Ends the list's load-more state before the header and rows are replaced.
        recyclerView.loadMoreComplete();
        // The header count is the server total, which may be larger than the number of rows shown.
        tvSubTitle.setText(String.format("与“%s”相关的公司，共%d个", pageParam.getCompanyName(), totalCount));
        resetList(data);
        // The button reflects the current select-all state: all rows count as selected when it is
        // on, and none when it is off.
        boolean allSelect = tvSelectAll.isSelected();
        setBottomBtn(allSelect, allSelect ? data.size() : 0);
    }

    @Override
    public void onShieldSuccess(List<String> compIds) {
        super.onShieldSuccess(compIds);
        // Once the shield succeeds, the page shows a toast, broadcasts the shielded ids from the
        // request, and closes its activity.
        LPToast.normal("已屏蔽成功");
        CompanyShieldAddSuccessEvent event = new CompanyShieldAddSuccessEvent(compIds);
        EventBus.getDefault().post(event);
        finishActivity();
    }

    @Override
    public Object getDataInfo() {
        return CompanyUtils.getShieldDataInfo(pageParam.getCompanyType());
    }

    private void setPageParamInfo(CompanyShieldBean pageParam) {
        this.pageParam = pageParam;
    }

    /**
     * setPageParamInfo is private, so this factory is the only place pageParam gets a value.
     */
    public static CompanyShieldAddCompanyFragment getInstance(CompanyShieldBean pageParamInfo) {
        CompanyShieldAddCompanyFragment fragment = new CompanyShieldAddCompanyFragment();
        fragment.setPageParamInfo(pageParamInfo);
        return fragment;
    }
}
