/*
 * Shows a company's positions as a paged list, with three filters (Orz, location, function) that
 * share one dropdown list. Order of calls: initData creates the presenter and the search
 * parameters, init stores the host and detail bean and sets the company id, and prepareData asks
 * the presenter for the three condition lists and the first page. The presenter answers through
 * the on…Result callbacks: condition lists are stored for later, and search results fill or extend
 * the position list. Tapping a filter header shows rxCondition filled with that filter's list, and
 * picking an entry writes its code into the shared searchParam and searches again from page 0.
 */
package com.calrero.company.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.company.R;
import com.calrero.company.student.bean.StudentOfflineApplicationPositionBean;
import com.calrero.company.student.bean.StudentOnlineApplicationDetailBean;
import com.calrero.company.student.mvp.presenter.StudentOnlineApplicationHomepageBottomLeftLayoutPresenter;
import com.calrero.company.student.mvp.view.IStudentOnlineApplicationHomepageBottomLeftLayoutView;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionKindConditionParam;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionLocationConditionParam;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionOrzConditionParam;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionSearchParam;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.statusview.impl.LPDefaultNoDataView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentOnlineApplicationHomepageBottomLeftLayout extends BaseLinearLayout implements IStudentOnlineApplicationHomepageBottomLeftLayoutView {
    private LPStatusFrameLayout flPositionListStatus;
    private XRecyclerView rxPositionList;
    private RecyclerView rxCondition;
    private TextView tvOrz;
    private TextView tvCity;
    private TextView tvFunction;

    /**
     * Tells which filter the shared condition list currently shows: null before any header tap,
     * then 0 for Orz, 1 for location, 2 for function. Both the header toggle and the condition
     * click handler read it.
     */
    private Integer currentSelectedIndex;

    private PositionListAdapter positionListAdapter;
    private ConditionAdapter conditionAdapter;

    /**
     * A single search object is mutated in place by init, the filter picks and load-more, so every
     * request carries all current filters together with the current page.
     */
    private StudentOnlineApplicationPositionSearchParam searchParam;

    private StudentOnlineApplicationHomepageBottomLeftLayoutPresenter presenter;

    /**
     * These stay null until the matching presenter callback arrives, and each is replaced whole on
     * every result.
     */
    private List<NameCodeBean> orzList;
    private List<NameCodeBean> locationList;
    private List<NameCodeBean> functionList;

    /**
     * Name of the entry to highlight in each filter, seeded from the first entry of each list and
     * then updated on every pick.
     */
    private String orzSelectedString;
    private String locationSelectedString;
    private String functionSelectedString;

    private StudentOnlineApplicationDetailBean infoBean;
    private FragmentActivity hostActivity;

    public StudentOnlineApplicationHomepageBottomLeftLayout(Context context) {
        this(context, null);
    }

    public StudentOnlineApplicationHomepageBottomLeftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentOnlineApplicationHomepageBottomLeftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected int onLayoutId() {
        return R.layout.company_student_online_application_homepage_bottom_left;
    }

    @Override
    protected void initView() {
        tvOrz = findViewById(R.id.tvOrz);
        tvCity = findViewById(R.id.tvCity);
        tvFunction = findViewById(R.id.tvFunction);
        LinearLayout llOrz = findViewById(R.id.llOrz);
        llOrz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics hook is wrapped so that any exception it throws is ignored and the
                // click still toggles the list.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Tapping the header that is already current toggles the list, while tapping a
                // different header always opens it. Example: Orz from null opens it and sets 0,
                // Orz again hides it, then City opens it and sets 1.
                if (currentSelectedIndex != null && currentSelectedIndex == 0) {
                    rxCondition.setVisibility(rxCondition.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    rxCondition.setVisibility(View.VISIBLE);
                }
                renderOrzListUI();
                currentSelectedIndex = 0;
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.llLocation).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (currentSelectedIndex != null && currentSelectedIndex == 1) {
                    rxCondition.setVisibility(rxCondition.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    rxCondition.setVisibility(View.VISIBLE);
                }
                renderLocationUI();
                currentSelectedIndex = 1;
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.llFunction).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (currentSelectedIndex != null && currentSelectedIndex == 2) {
                    rxCondition.setVisibility(rxCondition.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    rxCondition.setVisibility(View.VISIBLE);
                }
                renderFunctionUI();
                currentSelectedIndex = 2;
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        flPositionListStatus = findViewById(R.id.flPositionListStatus);
        flPositionListStatus.setBuilder(new LPStatusFrameLayout.Builder());

        rxPositionList = findViewById(R.id.rxPositionList);
        BaseUtils.initXRecyclerView(rxPositionList, false, true);
        rxPositionList.setNestedScrollingEnabled(true);
        rxPositionList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request, and the same searchParam is
                // reused, so the next page keeps the active filters.
                searchParam.currentPage++;
                searchPosition();
            }
        });
        positionListAdapter = new PositionListAdapter();
        // Paging is driven by XRecyclerView's loading listener, so the adapter's own load-more is
        // turned off.
        positionListAdapter.setEnableLoadMore(false);
        rxPositionList.setAdapter(positionListAdapter);
        positionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // skip the list header
                position--;
                List<StudentOfflineApplicationPositionBean> data = positionListAdapter.getData();
                // Guards against an empty list or a position past the end before reading the
                // tapped row.
                if (ListUtils.isEmpty(data) || data.size() <= position) {
                    return;
                }
                StudentOfflineApplicationPositionBean positionBean = data.get(position);
                if (positionBean == null) {
                    return;
                }
                // Uses infoBean, so init must have been called before any position can be opened.
                SchemeUtils.startJobDetailActivity(positionBean.getJobId(), positionBean.getJobKind(), infoBean.getAsFrom());
            }
        });

        rxCondition = findViewById(R.id.rxCondition);
        BaseUtils.initRecyclerView(rxCondition, false);
        rxCondition.setNestedScrollingEnabled(true);
        conditionAdapter = new ConditionAdapter();
        rxCondition.setAdapter(conditionAdapter);
        conditionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dropdown is closed before any checks, so it closes even when the tap leads
                // to no change.
                rxCondition.setVisibility(View.GONE);
                if (currentSelectedIndex == null) {
                    return;
                }

                // Chooses the list that matches the open filter; any other index leaves it null,
                // and the guard below then returns.
                List<NameCodeBean> list = null;
                if (currentSelectedIndex == 0) {
                    list = orzList;
                } else if (1 == currentSelectedIndex) {
                    list = locationList;
                } else if (2 == currentSelectedIndex) {
                    list = functionList;
                }

                if (ListUtils.isEmpty(list) || list.size() <= position) {
                    return;
                }
                NameCodeBean nameCodeBean = list.get(position);
                if (nameCodeBean == null) {
                    return;
                }
                // Keeps the adapter's highlight in line with the pick, so the entry shows as
                // selected when this filter is opened again.
                conditionAdapter.setSelectedItemName(nameCodeBean.getName());
                if (currentSelectedIndex == 0) {
                    searchParam.orgCode = nameCodeBean.getCode();
                    orzSelectedString = nameCodeBean.getName();
                    // For the first entry the header shows its fixed default label instead of the
                    // entry's name, but that entry's code is still written into searchParam.
                    if (position == 0) {
                        tvOrz.setText("部门机构");
                    } else {
                        tvOrz.setText(orzSelectedString);
                    }
                } else if (1 == currentSelectedIndex) {
                    searchParam.dqCode = nameCodeBean.getCode();
                    locationSelectedString = nameCodeBean.getName();
                    if (position == 0) {
                        tvCity.setText("城市");
                    } else {
                        tvCity.setText(locationSelectedString);
                    }
                } else if (2 == currentSelectedIndex) {
                    searchParam.jobTypeCode = nameCodeBean.getCode();
                    functionSelectedString = nameCodeBean.getName();
                    if (position == 0) {
                        tvFunction.setText("职能");
                    } else {
                        tvFunction.setText(functionSelectedString);
                    }
                }
                // A new filter value starts again from the first page, because the old page number
                // belongs to the previous result set.
                searchParam.currentPage = 0;
                searchPosition();
            }
        });
    }

    /**
     * The selected name is set before the data so that the rows bound for the new list already
     * know which entry to highlight.
     */
    private void renderOrzListUI() {
        conditionAdapter.setSelectedItemName(orzSelectedString);
        conditionAdapter.setNewData(orzList);
    }

    private void renderLocationUI() {
        conditionAdapter.setSelectedItemName(locationSelectedString);
        conditionAdapter.setNewData(locationList);
    }

    private void renderFunctionUI() {
        conditionAdapter.setSelectedItemName(functionSelectedString);
        conditionAdapter.setNewData(functionList);
    }

    @Override
    public void initData() {
        super.initData();
        // searchParam is created here, and init and every search depend on it, so this must run
        // before init.
        presenter = new StudentOnlineApplicationHomepageBottomLeftLayoutPresenter(this);
        searchParam = new StudentOnlineApplicationPositionSearchParam();
    }

    /**
     * Must run before prepareData, because the condition requests and the search read the company
     * id that initSearchParam copies from infoBean.
     */
    public void init(FragmentActivity hostActivity, StudentOnlineApplicationDetailBean infoBean) {
        this.hostActivity = hostActivity;
        this.infoBean = infoBean;
        initSearchParam();
        positionListAdapter.setAsFrom(infoBean.getAsFrom());
    }

    private void initSearchParam() {
        searchParam.xyCompId = infoBean.getXycompId();
        searchParam.currentPage = 0;
    }

    /**
     * Sends all three condition requests and the first position search together, and each result
     * comes back through its own callback below.
     */
    public void prepareData() {
        loadLocationCondition();
        loadPositionKindCondition();
        loadOrzCondition();
        searchPosition();
    }

    private void loadLocationCondition() {
        StudentOnlineApplicationPositionLocationConditionParam param = new StudentOnlineApplicationPositionLocationConditionParam();
        param.xyCompId = infoBean.getXycompId();
        presenter.loadLocationCondition(param);
    }

    private void loadPositionKindCondition() {
        StudentOnlineApplicationPositionKindConditionParam param = new StudentOnlineApplicationPositionKindConditionParam();
        param.xyCompId = infoBean.getXycompId();
        presenter.loadPositionKindCondition(param);
    }

    private void loadOrzCondition() {
        StudentOnlineApplicationPositionOrzConditionParam param = new StudentOnlineApplicationPositionOrzConditionParam();
        param.xyCompId = infoBean.getXycompId();
        presenter.loadOrzCondition(param);
    }

    private void searchPosition() {
        presenter.searchPosition(searchParam);
    }

    /**
     * Binds each position row with its job name, salary and tag chips, and attaches tracking data
     * built from the job and the stored asFrom value.
     */
    private static class PositionListAdapter extends BaseQuickAdapter<StudentOfflineApplicationPositionBean, BaseViewHolder> {
        private String asFrom;

        public PositionListAdapter() {
            super(R.layout.company_student_item_online_application_position);
        }

        public void setAsFrom(String asFrom) {
            this.asFrom = asFrom;
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentOfflineApplicationPositionBean item) {
            TextView tvTitle = helper.getView(R.id.tvTitle);
            TextView tvSalary = helper.getView(R.id.tvSalary);
            tvTitle.setText(item.getJobName());
            tvSalary.setText(item.getSalaryInfo());
            FlowLayout2 flFlow = helper.getView(R.id.flFlow);
            // Rows are reused, so old tags are cleared first, and the click data is set for this
            // bind before a row with no tags returns.
            flFlow.removeAllViews();
            AutoTlogHelper.setClickDataInfo(helper.itemView, getExposureItem(item));
            if (ListUtils.isEmpty(item.getTagList())) {
                return;
            }
            for (String s : item.getTagList()) {
                TextView view = createItemTextView(flFlow, s);
                flFlow.addView(view);
            }
        }

        private TextView createItemTextView(ViewGroup parent, String text) {
            // Each chip is inflated from the application context with its parent passed for layout
            // params but not attached, so the caller adds it to the flow layout itself.
            LayoutInflater factory = LayoutInflater.from(BaseApplication.getGlobalContext());
            View view = factory.inflate(R.layout.company_student_bg_tag_position_online_applicaiton, parent, false);
            TextView textView = view.findViewById(R.id.tvContent);
            textView.setText(text);
            return textView;
        }

        @Override
        public Object getExposureItem(StudentOfflineApplicationPositionBean position) {
            // Any exception while filling the map is caught, so a partly filled map is still
            // returned for tracking.
            Map<String, String> exposureInfo = new HashMap<>();
            try {
                exposureInfo.put("job_id", String.valueOf(position.getJobId()));
                exposureInfo.put("job_kind", position.getJobKind());
                exposureInfo.put("as_from", asFrom);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return exposureInfo;
        }

        /**
         * 是否开启曝光逻辑
         */
        @Override
        public boolean canExposure() {
            return true;
        }

        /**
         * 停留触发曝光间隔
         */
        @Override
        public long getExposureDelayTime() {
            return 1500L;
        }
    }

    /**
     * Lists the entries of the open filter and marks the row whose name equals selectedItemName as
     * selected.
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
            TextView tvName = helper.getView(R.id.tvName);
            tvName.setText(item.getName());
            // Matching is by name, so two entries with the same name would both be highlighted,
            // and a null selected name highlights only entries whose own name is null, if
            // BaseUtils.equals treats two nulls as equal.
            tvName.setSelected(BaseUtils.equals(item.getName(), selectedItemName));
        }
    }

    @Override
    public void onOrzConditionResult(List<NameCodeBean> orzList) {
        // The list is stored even if it is null or empty, but the highlighted name is only reset
        // when the list has entries. Example: for ["All", "Beijing"] the highlight becomes "All",
        // and a null first entry gives "".
        this.orzList = orzList;
        if (!ListUtils.isEmpty(orzList)) {
            orzSelectedString = orzList.get(0) == null ? "" : orzList.get(0).getName();
        }
    }

    @Override
    public void onLocationConditionResult(List<NameCodeBean> locationList) {
        this.locationList = locationList;
        if (!ListUtils.isEmpty(locationList)) {
            locationSelectedString = locationList.get(0) == null ? "" : locationList.get(0).getName();
        }
    }

    @Override
    public void onFunctionConditionResult(List<NameCodeBean> functionList) {
        this.functionList = functionList;
        if (!ListUtils.isEmpty(functionList)) {
            functionSelectedString = functionList.get(0) == null ? "" : functionList.get(0).getName();
        }
    }

    @Override
    public void onSearchResult(List<StudentOfflineApplicationPositionBean> positionBeanList, boolean isLoadMore, boolean canLoadMore) {
        // Results arriving after the host activity is gone are dropped before any view is touched.
        if (!BaseUtils.isActivitySafe(hostActivity)) return;
        rxPositionList.loadMoreComplete();
        // Load-more follows the server's report, so it is turned off after the last page and
        // back on when a later result has more pages.
        rxPositionList.setLoadingMoreEnabled(canLoadMore);
        // A load-more page is appended to the rows already shown; any other result replaces the
        // list, so a filter change starts a fresh list.
        if (isLoadMore) {
            flPositionListStatus.showContentView();
            positionListAdapter.addData(positionBeanList);
        } else {
            positionListAdapter.setNewData(positionBeanList);
            if (ListUtils.isEmpty(positionBeanList)) {
                flPositionListStatus.showNoDataView();
                // The cast relies on the default Builder set in initView, and the reload button is
                // hidden because this view offers no reload action.
                LPDefaultNoDataView noDataView = (LPDefaultNoDataView) flPositionListStatus.getNoDataView();
                noDataView.getBtnReload().setVisibility(View.GONE);
            } else {
                flPositionListStatus.showContentView();
            }
        }
    }
}
