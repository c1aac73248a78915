/*
 * A filter bar with three top tabs (0–2) and, under tab 0, three condition headers for orz,
 * location and function lists that share one dropdown, rxCondition. renderUI sends three condition
 * requests through the presenter, each keyed by infoBean's company id. The on…ConditionResult
 * callbacks store each list and preselect its first name. A header click fills the dropdown with
 * that header's list, and an item click hides it, remembers the item's name and reports its code
 * through providerListener.onResearch. subtitleSelectedIndex links these steps, and
 * providerListener must be set before any header item or tab is clicked.
 */
package com.calrero.company.student.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.company.R;
import com.calrero.company.student.bean.StudentOfflineApplicationPositionBean;
import com.calrero.company.student.mvp.presenter.StudentOnlineApplicationHomepageBottomLeftLayoutPresenter;
import com.calrero.company.student.mvp.view.IStudentOnlineApplicationHomepageBottomLeftLayoutView;
import com.calrero.company.student.mvp.view.IStudentSelectionBottomProvider;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionKindConditionParam;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionLocationConditionParam;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionOrzConditionParam;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.List;

public class StudentOnlineApplicationHomepageSelectionLayout extends StudentOnlineApplicationHomepageBaseLayout
        implements IStudentOnlineApplicationHomepageBottomLeftLayoutView {

    /**
     * Created in the constructor by initData, so it exists before renderUI issues any request.
     */
    private StudentOnlineApplicationHomepageBottomLeftLayoutPresenter presenter;

    /**
     * Receives the chosen condition code (onResearch) and the chosen tab (onChangeContent); every
     * tab change and item pick calls it without a null check.
     */
    private IStudentSelectionBottomProvider providerListener;

    // 筛选条件
    private String orzSelectedString;
    /**
     * Name of the highlighted location item; reapplied to the adapter each time the location list
     * is rendered.
     */
    private String locationSelectedString;
    private String functionSelectedString;
    /**
     * Each list stays null until its result callback runs; an item click on a null or empty list
     * just returns.
     */
    private List<NameCodeBean> orzList;
    private List<NameCodeBean> locationList;
    private List<NameCodeBean> functionList;

    /**
     * Null until the first header click, then 0 = orz, 1 = location, 2 = function; the adapter's
     * item click uses it to pick which list and which onResearch index apply.
     */
    private Integer subtitleSelectedIndex;

    /**
     * Null until the first tab click; comparing against it makes a click on the already active tab
     * do nothing.
     */
    private Integer titleSelectedIndex;

    private XRecyclerView rxCondition;
    private ConditionAdapter conditionAdapter;

    public StudentOnlineApplicationHomepageSelectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentOnlineApplicationHomepageSelectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_student_layout_online_application_homepage_selection;
    }

    @Override
    public void initChildView() {
        // Hides the title row inherited from the base layout; this view draws its own tab row
        // instead.
        llTitle.setVisibility(GONE);

        initTitleView();

        findViewById(R.id.llOrz).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics hook is swallowed so the header logic below
                    // still runs; the same pattern guards every click handler here.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Three cases: first click selects orz and renders it; clicking orz again while it
                // is current only toggles the dropdown, without reloading data; coming from
                // another header swaps orz's list in. Example: location open (index 1), tap orz,
                // renderOrzListUI shows orz, and the index becomes 0.
                if (subtitleSelectedIndex == null) {
                    subtitleSelectedIndex = 0;
                    renderOrzListUI();
                } else {
                    if (subtitleSelectedIndex == 0) {
                        rxCondition.setVisibility(rxCondition.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    } else {
                        renderOrzListUI();
                    }
                    subtitleSelectedIndex = 0;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.llLocation).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Same three-way logic as the orz header, with index 1 and the location list.
                if (subtitleSelectedIndex == null) {
                    subtitleSelectedIndex = 1;
                    renderLocationUI();
                } else {
                    if (subtitleSelectedIndex == 1) {
                        rxCondition.setVisibility(rxCondition.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    } else {
                        renderLocationUI();
                    }
                    subtitleSelectedIndex = 1;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.llFunction).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Same three-way logic, with index 2 and the function list.
                if (subtitleSelectedIndex == null) {
                    subtitleSelectedIndex = 2;
                    renderFunctionUI();
                } else {
                    if (subtitleSelectedIndex == 2) {
                        rxCondition.setVisibility(rxCondition.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    } else {
                        renderFunctionUI();
                    }
                    subtitleSelectedIndex = 2;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rxCondition = findViewById(R.id.rxCondition);
        BaseUtils.initXRecyclerView(rxCondition, false, true);
        conditionAdapter = new ConditionAdapter();
        rxCondition.setAdapter(conditionAdapter);
        // Item clicks map back to whichever list subtitleSelectedIndex names, because the adapter
        // holds only the list most recently passed to setNewData.
        conditionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position includes the list header
                final int index = position - 1;
                // The dropdown closes first, so even a click that is ignored by the checks below
                // still dismisses it.
                rxCondition.setVisibility(GONE);
                if (subtitleSelectedIndex == null) {
                    return;
                }
                List<NameCodeBean> tempList = null;
                if (subtitleSelectedIndex == 0) {
                    tempList = orzList;
                } else if (1 == subtitleSelectedIndex) {
                    tempList = locationList;
                } else if (2 == subtitleSelectedIndex) {
                    tempList = functionList;
                }
                // Example: position 3 gives index 2, which is accepted only when the list has at
                // least 3 entries.
                if (ListUtils.isEmpty(tempList) || tempList.size() <= index) {
                    return;
                }
                NameCodeBean nameCodeBean = tempList.get(index);
                if (nameCodeBean == null) {
                    return;
                }
                // The highlight lives outside the adapter's data, so the full notifyDataSetChanged
                // is needed for convert to redraw every row against the new name.
                conditionAdapter.setSelectedItemName(nameCodeBean.getName());
                conditionAdapter.notifyDataSetChanged();
                // The code goes to the listener, while the name is kept so that reopening this
                // header highlights the same item again.
                if (subtitleSelectedIndex == 0) {
                    providerListener.onResearch(0, nameCodeBean.getCode());
                    orzSelectedString = nameCodeBean.getName();
                } else if (1 == subtitleSelectedIndex) {
                    providerListener.onResearch(1, nameCodeBean.getCode());
                    locationSelectedString = nameCodeBean.getName();

                } else if (2 == subtitleSelectedIndex) {
                    providerListener.onResearch(2, nameCodeBean.getCode());
                    functionSelectedString = nameCodeBean.getName();

                }
            }
        });
    }

    /**
     * The selected name is set before setNewData so the rebinding triggered by the new data
     * already uses it.
     */
    private void renderOrzListUI() {
        rxCondition.setVisibility(VISIBLE);
        conditionAdapter.setSelectedItemName(orzSelectedString);
        conditionAdapter.setNewData(orzList);
    }

    private void renderLocationUI() {
        rxCondition.setVisibility(VISIBLE);
        conditionAdapter.setSelectedItemName(locationSelectedString);
        conditionAdapter.setNewData(locationList);
    }

    private void renderFunctionUI() {
        rxCondition.setVisibility(VISIBLE);
        conditionAdapter.setSelectedItemName(functionSelectedString);
        conditionAdapter.setNewData(functionList);
    }

    /**
     * Wires the three top tabs. Only tab 0 shows the subtitle (header) row; tabs 1 and 2 hide both
     * that row and the dropdown. Returning to tab 0 shows the row again but leaves the dropdown
     * hidden until a header is tapped.
     */
    private void initTitleView() {
        final LinearLayout llPositionSubtitle = findViewById(R.id.llPositionSubtitle);
        final LinearLayout llLeft = findViewById(R.id.llLeft);
        final LinearLayout llMiddle = findViewById(R.id.llMiddle);
        final LinearLayout llRight = findViewById(R.id.llRight);
        llLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // A null index also passes, so the very first click on any tab always applies its
                // styling and notifies the listener.
                if (titleSelectedIndex == null || titleSelectedIndex != 0) {
                    titleSelectedIndex = 0;
                    llPositionSubtitle.setVisibility(VISIBLE);
                    afterChoose(llLeft, true);
                    afterChoose(llMiddle, false);
                    afterChoose(llRight, false);
                    providerListener.onChangeContent(0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llMiddle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (titleSelectedIndex == null || titleSelectedIndex != 1) {
                    titleSelectedIndex = 1;
                    afterChoose(llLeft, false);
                    afterChoose(llMiddle, true);
                    afterChoose(llRight, false);
                    llPositionSubtitle.setVisibility(GONE);
                    rxCondition.setVisibility(GONE);
                    providerListener.onChangeContent(1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (titleSelectedIndex == null || titleSelectedIndex != 2) {
                    titleSelectedIndex = 2;
                    afterChoose(llLeft, false);
                    afterChoose(llMiddle, false);
                    afterChoose(llRight, true);
                    llPositionSubtitle.setVisibility(GONE);
                    rxCondition.setVisibility(GONE);
                    providerListener.onChangeContent(2);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Styles one tab. In a selected tab its ImageView children are shown and its TextView children
     * become 20sp bold; in an unselected tab the icons are gone and the text is 14sp normal. Only
     * direct children are visited, so nested views keep their look.
     */
    private void afterChoose(LinearLayout llTabPosition, boolean isSelected) {
        int count = llTabPosition.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = llTabPosition.getChildAt(i);
            if (v instanceof ImageView) {
                v.setVisibility(isSelected ? VISIBLE : GONE);
            }
            if (v instanceof TextView) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? 20 : 14);
                ((TextView) v).setTypeface(isSelected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.DEFAULT);
            }
        }

    }

    /**
     * Runs from the constructor, before the base class can call renderUI.
     */
    private void initData() {
        presenter = new StudentOnlineApplicationHomepageBottomLeftLayoutPresenter(this);
    }

    /**
     * Each result callback replaces its list and preselects the first entry's name, using "" when
     * that entry is null. A null or empty result keeps the previous selected name. An open
     * dropdown is not refreshed here, so the new list first appears on the next header click.
     */
    @Override
    public void onOrzConditionResult(List<NameCodeBean> data) {
        orzList = data;
        if (!ListUtils.isEmpty(data)) {
            orzSelectedString = data.get(0) == null ? "" : data.get(0).getName();
        }
    }

    @Override
    public void onLocationConditionResult(List<NameCodeBean> data) {
        locationList = data;
        if (!ListUtils.isEmpty(data)) {
            locationSelectedString = data.get(0) == null ? "" : data.get(0).getName();
        }
    }

    @Override
    public void onFunctionConditionResult(List<NameCodeBean> data) {
        functionList = data;
        if (!ListUtils.isEmpty(data)) {
            functionSelectedString = data.get(0) == null ? "" : data.get(0).getName();
        }
    }


    @Override
    public void renderUI() {
        prepareData();
    }

    /**
     * Three independent requests are sent back to back, each built from infoBean.getXycompId(), so
     * infoBean must already be set when renderUI runs.
     */
    private void prepareData() {
        loadLocationCondition();
        loadPositionKindCondition();
        loadOrzCondition();
    }

    private void loadLocationCondition() {
        StudentOnlineApplicationPositionLocationConditionParam requestParam = new StudentOnlineApplicationPositionLocationConditionParam();
        requestParam.xyCompId = infoBean.getXycompId();
        presenter.loadLocationCondition(requestParam);
    }

    private void loadPositionKindCondition() {
        StudentOnlineApplicationPositionKindConditionParam requestParam = new StudentOnlineApplicationPositionKindConditionParam();
        requestParam.xyCompId = infoBean.getXycompId();
        presenter.loadPositionKindCondition(requestParam);
    }

    private void loadOrzCondition() {
        StudentOnlineApplicationPositionOrzConditionParam requestParam = new StudentOnlineApplicationPositionOrzConditionParam();
        requestParam.xyCompId = infoBean.getXycompId();
        presenter.loadOrzCondition(requestParam);
    }

    @Override
    public boolean isNeedShow() {
        // The layout is always shown; it has no title because its base title row is hidden in
        // initChildView.
        return true;
    }

    @Override
    public CharSequence onTitle() {
        return null;
    }

    public void setProviderListener(IStudentSelectionBottomProvider providerListener) {
        this.providerListener = providerListener;
    }

    @Override
    public void onSearchResult(List<StudentOfflineApplicationPositionBean> list, boolean isRefresh, boolean isLoadMore) {

    }


    /**
     * Lists condition names and marks a row as selected when its name equals selectedItemName.
     * Matching is by name, not code, so two entries sharing a name would both be highlighted.
     */
    private static class ConditionAdapter extends BaseQuickAdapter<NameCodeBean, BaseViewHolder> {
        private String selectedItemName;

        public ConditionAdapter() {
            super(R.layout.company_student_item_online_application_condition);
        }

        public void setSelectedItemName(String selectedItemName) {
            this.selectedItemName = selectedItemName;
        }

        @Override
        protected void convert(BaseViewHolder helper, NameCodeBean item) {
            TextView textView = helper.getView(R.id.tvName);
            textView.setText(item.getName());
            textView.setSelected(BaseUtils.equals(item.getName(), selectedItemName));
        }
    }
}
