/*
 * Shows a company's hot jobs in a paged RecyclerView, with four filter buttons above it that share
 * one drop-down list, mSearchDialog. Picking a drop-down entry goes through an
 * OnHotJobDialogListener to filterCallBack, which records the choice in mCompanyHotJobSearchInfo
 * and searchInfo, rebuilds mParams in reloadData, asks CompanyHotJobPresenter to reload with scene
 * "condition", and closes the drop-down. The presenter answers through the CompanyHotJobView
 * callbacks, which switch the status layout between content, empty, error and no-network views.
 * The third filter shows a grouped city list with a letter index bar and a floating group header;
 * the other three show a flat list. init reads both mParams and mPresenter, and initParam sets up
 * both.
 */
package com.calrero.company.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.CompanyHotJobBeen;
import com.calrero.base.bean.HotJobCityBean;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.Tracking2FeInfoTLog;
import com.calrero.base.fragment.CompanyHomePageBaseFragment;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.AnimationUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.RecyclerViewFloatHelper;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.HotJobSuspendItemLayout;
import com.calrero.base.widget.TextImgLayout;
import com.calrero.base.widget.TextIndicatorView;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyHotJobSearchInfo;
import com.calrero.company.event.CompanyClickFilterEvent;
import com.calrero.company.mvp.presenter.CompanyHotJobPresenter;
import com.calrero.company.mvp.view.CompanyHotJobView;
import com.calrero.company.net.param.CompanyJobListParam;
import com.calrero.company.net.result.CompanyConditionsResult;
import com.calrero.company.widget.HotJobNoDataView;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as the presenter's view, as the click handler for the four filter buttons, and as the
 * reload handler for the status layout's empty, error and no-network views.
 */
public class CompanyHotJobFragment extends CompanyHomePageBaseFragment implements View.OnClickListener, CompanyHotJobView, IDefaultReloadListener {
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private View bg;
    private CityAdapter cityAdapter;
    private CityRecyclerViewScrollListener cityRecyclerViewScrollListener;
    private CompanyHotJobAdapter companyHotJobAdapter;
    private TextIndicatorView indicatorView;
    /**
     * True from showSearchDialogAnimation until hideSearchDialogAnimation; isFilterExpand()
     * exposes it.
     */
    private boolean isFilterExpand;
    /**
     * Key returned by JobsModel.put when a job is opened. onEventMainThread compares incoming
     * event values with it, so only the detail list this fragment started triggers a load-more.
     */
    private String jobsRequestKey;
    private HotJobSuspendItemLayout llSuspendCityType;
    /**
     * Current selection of each filter; reloadData copies their codes into mParams.
     */
    private CompanyHotJobSearchInfo mCompanyHotJobSearchInfo;
    /**
     * Set by loadConditionsComplete. While it is null, onClick ignores all four filter buttons.
     */
    private CompanyConditionsResult.Data mConditions;
    private TextImgLayout mFilter1;
    private TextImgLayout mFilter2;
    private TextImgLayout mFilter3;
    private TextImgLayout mFilter4;
    private CompanyJobListParam mParams;
    private CompanyHotJobPresenter mPresenter;
    /**
     * One RecyclerView shared by all four filters; its adapter is replaced each time a different
     * filter is opened.
     */
    private RecyclerView mSearchDialog;
    private LPStatusFrameLayout mStatus;
    private RecyclerView recyclerView;
    /**
     * Filter whose list is open, or null when closed. Comparing its view id with the tapped filter
     * decides between closing the list and switching to another filter.
     */
    private TextImgLayout selectedFilter;
    /**
     * Display name of each filter's current choice, passed to the adapters as the name to
     * highlight.
     */
    private final CompanySearchInfo searchInfo = new CompanySearchInfo();
    /**
     * Duration handed to AnimationUtils for showing and hiding the drop-down: 200 for lists with
     * fewer than 6 entries, otherwise 400. It is recomputed whenever a list opens or an entry is
     * picked.
     */
    private int ANIMATION_TIME = 200;
    private boolean isShowHotJobDialog = false;

    /**
     * Each name starts as the same default string until filterCallBack stores the picked entry's
     * name.
     */
    class CompanySearchInfo {
        String Filter1Name = "不限";
        String Filter2Name = "不限";
        String Filter3Name = "不限";
        String Filter4Name = "不限";

        CompanySearchInfo() {
        }
    }

    /**
     * Called when a drop-down entry is tapped. The second argument is the size of the list the
     * entry came from, and filterCallBack uses it to choose the hide duration.
     */
    interface OnHotJobDialogListener {
        void setHotJobDialogListener(NameCodeBean nameCodeBean, int listSize);
    }

    /**
     * Grouped city list: type 1 rows are group headers, type 2 rows are cities, and only city rows
     * respond to taps.
     */
    class CityAdapter extends BaseMultiItemQuickAdapter<HotJobCityBean, BaseViewHolder> {
        OnHotJobDialogListener listener;
        String mSelectedName;

        void setOnHotJobDialogListener(OnHotJobDialogListener onHotJobDialogListener) {
            this.listener = onHotJobDialogListener;
        }

        void setSelectedName(String selectedName) {
            this.mSelectedName = selectedName;
        }

        CityAdapter() {
            super(new ArrayList());
            addItemType(1, R.layout.basemodule_item_hot_job_city_parent);
            addItemType(2, R.layout.basemodule_item_hot_job_city_child);
        }

        /**
         * A row whose name matches mSelectedName (via BaseUtils.equals) gets the highlight colour,
         * and every other row gets the normal colour.
         */
        protected void convert(BaseViewHolder helper, final HotJobCityBean item) {
            TextView tvCity;
            TextView tvCityParent;
            if (item.getItemType() == 1) {
                tvCityParent = (TextView) helper.getView(R.id.tvCityParent);
                tvCityParent.setText(item.getName());
                tvCityParent.setTextColor(BaseUtils.equals(item.getName(), mSelectedName) ? Color.parseColor("#FF6400") : Color.parseColor("#07132B"));
            } else if (item.getItemType() == 2) {
                tvCity = (TextView) helper.getView(R.id.tvCity);
                TextView itemName = tvCity;
                itemName.setText(item.getName());
                itemName.setTextColor(BaseUtils.equals(item.getName(), mSelectedName) ? Color.parseColor("#FF6400") : Color.parseColor("#07132B"));
                itemName.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        NameCodeBean codeBean = new NameCodeBean();
                        codeBean.setCode(item.getCode());
                        codeBean.setName(item.getName());
                        // The size passed here counts header rows too, so 5 cities under 2 headers
                        // count as 7 and give a 400 hide duration.
                        listener.setHotJobDialogListener(codeBean, getData().size());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                View view = helper.getView(R.id.cityDividerLine);
                view.setVisibility(View.VISIBLE);
                // Example: with data [header A, city x, city y, header B, city z], y is at index 2
                // and index 3 is a group, so its divider is hidden. z is at index 4 and nextIndex
                // 5 equals the size, so its divider stays visible.
                int itemIndex = getData().indexOf(item);
                int size = getData().size();
                int nextIndex = itemIndex + 1;
                // No divider under the last city before the next group header
                if (size > nextIndex && ((HotJobCityBean) getData().get(nextIndex)).isGroup()) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Main job list. Each row shows title, salary and tags, and is marked activated if the job was
     * opened before.
     */
    class CompanyHotJobAdapter extends BaseQuickAdapter<CompanyHotJobBeen, BaseViewHolder> {
        public CompanyHotJobAdapter() {
            super(R.layout.company_fragment_hot_job_item);
        }

        protected void convert(BaseViewHolder holder, CompanyHotJobBeen item) {
            holder.setText(R.id.tv_position, item.title);
            holder.setText(R.id.tv_salary, item.salary);
            // The company_info block is always hidden, and tv_flag is shown only when jobKind is
            // exactly "7".
            holder.setGone(R.id.company_info, false);
            if ("7".equals(item.jobKind)) {
                holder.setVisible(R.id.tv_flag, true);
            } else {
                holder.setVisible(R.id.tv_flag, false);
            }
            // The clicked-job set stores ids as strings, so the long id is converted before
            // lookup. The item click handler also activates the view at once, so the row changes
            // before any rebind.
            setActivated(holder.itemView, item.job_id);
            setTvMarks(holder, item);
        }

        private void setActivated(View parent, long item_job_id) {
            if (BaseUtils.getClickedPositions().contains(String.valueOf(item_job_id))) {
                parent.setActivated(true);
            } else {
                parent.setActivated(false);
            }
        }

        /**
         * Recycled holders still carry the previous item's tags, so the layout is cleared first.
         * An empty or null tag list hides the layout entirely.
         */
        private void setTvMarks(BaseViewHolder holder, CompanyHotJobBeen item) {
            FlowLayout2 flowLayout = (FlowLayout2) holder.itemView.findViewById(R.id.tv_marks);
            flowLayout.removeAllViews();
            if (ListUtils.isEmpty(item.jobCardTags)) {
                flowLayout.setVisibility(View.GONE);
                return;
            }
            flowLayout.setVisibility(View.VISIBLE);
            for (String mark : item.jobCardTags) {
                TextView tv = createTextViewForTags(CompanyHotJobFragment.this.getContext(), mark);
                flowLayout.addView(tv);
            }
        }

        /**
         * Each tag gets 6dp top and right margins, 6dp horizontal and 2dp vertical padding, and
         * 12sp single-line centred text.
         */
        private TextView createTextViewForTags(Context context, String text) {
            TextView textView = new TextView(context);
            FlowLayout2.LayoutParams lp = new FlowLayout2.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, BaseUtils.dp2px(6), BaseUtils.dp2px(6), 0);
            textView.setLayoutParams(lp);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.position_item_tag_bg);
            textView.setPadding(BaseUtils.dp2px(6), BaseUtils.dp2px(2), BaseUtils.dp2px(6), BaseUtils.dp2px(2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            textView.setTextColor(CompanyHotJobFragment.this.getResources().getColor(R.color.color_neutrals_999999));
            textView.setText(text);
            return textView;
        }

        /**
         * Builds the per-job map for exposure tracking. Any exception while filling it is
         * swallowed, and the map is returned with whatever entries were added before the
         * exception.
         */
        public Object getExposureItem(CompanyHotJobBeen cityEvertHistory) {
            Map<String, Object> item = new HashMap<>();
            try {
                item.put("job_id", Long.valueOf(cityEvertHistory.job_id));
                item.put("job_kind", cityEvertHistory.jobKind);
                item.put("ck_id", cityEvertHistory.tracking2FeInfo.ckId);
                item.put("fk_id", cityEvertHistory.tracking2FeInfo.fkId);
                item.put("sk_id", cityEvertHistory.tracking2FeInfo.skId);
                item.put("as_from", cityEvertHistory.tracking2FeInfo.sfrom);
                if (cityEvertHistory.tracking2FeInfo != null) {
                    item.put("info", new Tracking2FeInfoTLog().setData(cityEvertHistory.tracking2FeInfo));
                }
            } catch (Exception e) {
            }
            return item;
        }

        public long getExposureDelayTime() {
            return 1500;
        }

        public boolean canExposure() {
            return true;
        }
    }

    /**
     * Flat list used by filters 1, 2 and 4. The tapped entry is stored as the view's tag and read
     * back in the click handler.
     */
    class CompanyHotJobSearchAdapter extends BaseQuickAdapter<NameCodeBean, BaseViewHolder> {
        OnHotJobDialogListener listener;
        String mSelectedName;

        void setCompanyHotJobSearchAdapter(OnHotJobDialogListener onHotJobDialogListener) {
            this.listener = onHotJobDialogListener;
        }

        void setSelectedName(String selectedName) {
            this.mSelectedName = selectedName;
        }

        CompanyHotJobSearchAdapter() {
            super(R.layout.company_fragment_hot_job_search_item);
        }

        protected void convert(BaseViewHolder holder, final NameCodeBean item) {
            TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_search_item);
            // Highlighting here uses String.equals on the item name, unlike CityAdapter, which
            // uses BaseUtils.equals.
            tv.setActivated(item.getName().equals(this.mSelectedName));
            tv.setText(item.getName());
            tv.setTag(item);
            tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    listener.setHotJobDialogListener((NameCodeBean) v.getTag(), CompanyHotJobSearchAdapter.this.getData().size());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Catches an IndexOutOfBoundsException thrown during layout and prints it instead of letting
     * it propagate. Both the job list and the drop-down use this manager.
     */
    class WrapContentLinearLayoutManager extends LinearLayoutManager {
        WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    static {
        // Builds the static join-point parts once per class load; onDestroy and onResume create
        // their join points from them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CompanyHotJobFragment.java", CompanyHotJobFragment.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.calrero.company.fragment.CompanyHotJobFragment", "", "", "", "void"), 727);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.company.fragment.CompanyHotJobFragment", "", "", "", "void"), 850);
    }

    public View getScrollView() {
        return this.recyclerView;
    }

    public static CompanyHotJobFragment instance() {
        return new CompanyHotJobFragment();
    }

    /**
     * Passes an empty string as setData's third argument and returns this, so the call can chain
     * onto instance().
     */
    public CompanyHotJobFragment initData(long companyId, String subJobKind) {
        setData(companyId, subJobKind, "");
        return this;
    }

    protected int onLayoutId() {
        return R.layout.company_fragment_company_hot_job;
    }

    /**
     * Binds the views and adapters, wires the click, load-more and background listeners, and
     * registers with the EventBus; onDestroyAroundBody undoes the registration.
     */
    protected void initView(Bundle savedInstanceState) {
        initSlideBarView();
        this.llSuspendCityType = (HotJobSuspendItemLayout) findViewById(R.id.llSuspendCityType);
        this.llSuspendCityType.setVisibility(View.GONE);
        this.recyclerView = (RecyclerView) findViewById(R.id.prv);
        this.recyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(manager);
        this.companyHotJobAdapter = new CompanyHotJobAdapter();
        this.recyclerView.setAdapter(this.companyHotJobAdapter);
        this.mFilter1 = (TextImgLayout) findViewById(R.id.c_filter_1);
        this.mFilter2 = (TextImgLayout) findViewById(R.id.c_filter_2);
        this.mFilter3 = (TextImgLayout) findViewById(R.id.c_filter_3);
        this.mFilter4 = (TextImgLayout) findViewById(R.id.c_filter_4);
        this.mFilter1.setOnClickListener(this);
        this.mFilter2.setOnClickListener(this);
        this.mFilter3.setOnClickListener(this);
        this.mFilter4.setOnClickListener(this);
        // Limits the first filter's label to 3 ems.
        this.mFilter1.getName().setMaxEms(3);
        this.mSearchDialog = (RecyclerView) findViewById(R.id.search_dialog);
        WrapContentLinearLayoutManager searchDialogLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        searchDialogLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mSearchDialog.setLayoutManager(searchDialogLayoutManager);
        this.cityRecyclerViewScrollListener = new CityRecyclerViewScrollListener();
        // The scroll listener is tied to the floating header and the drop-down's layout manager
        // here. showCityDialog attaches it to the drop-down, and showHotJobDialog removes it
        // again.
        this.cityRecyclerViewScrollListener.setFloatView(this.llSuspendCityType).setLinearLayoutManager(searchDialogLayoutManager);
        this.bg = findViewById(R.id.c_hot_bg);
        this.companyHotJobAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rejects -1 and positions past the end of the data before indexing, so a stale
                // position never reaches get().
                if (position != -1 && position <= CompanyHotJobFragment.this.companyHotJobAdapter.getData().size() - 1) {
                    CompanyHotJobBeen item = (CompanyHotJobBeen) CompanyHotJobFragment.this.companyHotJobAdapter.getData().get(position);
                    if (item != null) {
                        BaseUtils.addClickedPosition(BaseApplication.getGlobalContext(), item.job_id);
                        view.setActivated(true);
                        // Pages are 20 jobs long: position 45 gives page 45 / 20 = 2, and getIndex
                        // returns the in-page position unchanged.
                        JobPageBean builder = new JobPageBean(new JobPageBean.JobInfoListener() {
                            public int getCurPage(int position) {
                                return position / 20;
                            }

                            public int getIndex(long job_id, int positionOfCurrentPage) {
                                return positionOfCurrentPage;
                            }
                        });
                        builder.jobs = CompanyHotJobFragment.this.companyHotJobAdapter.getData();
                        builder.jobId = item.job_id;
                        builder.jobKind = item.jobKind;
                        builder.referer = "HOT_JOB";
                        // status is 1 while the presenter reports more pages, otherwise 0.
                        builder.status = CompanyHotJobFragment.this.mPresenter.hasMore() ? 1 : 0;
                        builder.sfrom = "search_comp";
                        builder.head_id = CompanyHotJobFragment.this.mPresenter.getHeadId();
                        builder.ck_id = CompanyHotJobFragment.this.mPresenter.getCkId();
                        builder.cur_page = position / 20;
                        builder.page_size = 20;
                        builder.as_from = "search_comp";
                        // The key is stored so that a later JobsModel.KEY_JOB_REQUEST event
                        // carrying it can be recognised in onEventMainThread.
                        CompanyHotJobFragment.this.jobsRequestKey = JobsModel.put(builder);
                        SchemeUtils.startJobDetailListActivity(CompanyHotJobFragment.this.jobsRequestKey);
                    }
                }
            }
        });
        this.companyHotJobAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            public void onLoadMoreRequested() {
                CompanyHotJobFragment.this.loadMore();
            }
        }, this.recyclerView);
        // Tapping the dimmed background closes the drop-down only when one is open.
        this.bg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (CompanyHotJobFragment.this.isShowHotJobDialog) {
                    CompanyHotJobFragment.this.hideSearchDialogAnimation();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.mStatus = (LPStatusFrameLayout) findViewById(R.id.status_view);
        // Empty results show HotJobNoDataView, and every reload button calls back into this
        // fragment.
        this.mStatus.setBuilder(new LPStatusFrameLayout.Builder().setNoDataView(new HotJobNoDataView()).setReloadListener(this));
        EventBus.getDefault().register(this);
    }

    private void initSlideBarView() {
        this.indicatorView = (TextIndicatorView) findViewById(R.id.indicatorView);
        // Each letter chosen on the index bar scrolls the city list through onScroll.
        this.indicatorView.setTextChangeListener(new TextIndicatorView.OnIndicatorTextChangeListener() {
            public void onIndicatorTextChange(String text) {
                CompanyHotJobFragment.this.onScroll(text);
            }
        });
    }

    /**
     * Scrolls the city list to the first item whose group name starts with the letter, or to
     * position 0 if none does. Example: with header "B" at index 5 and no earlier match, "B"
     * scrolls to 5 with no offset. Nothing happens before the city list has been opened once.
     */
    private void onScroll(String text) {
        if (this.cityAdapter != null) {
            List<HotJobCityBean> citys = this.cityAdapter.getData();
            if (!ListUtils.isEmpty(citys)) {
                int i = 0;
                while (true) {
                    if (i >= citys.size()) {
                        i = 0;
                        break;
                    }
                    HotJobCityBean city = citys.get(i);
                    if (city != null && !TextUtils.isEmpty(city.getGroupName()) && city.getGroupName().startsWith(text)) {
                        break;
                    }
                    i++;
                }
                if (this.mSearchDialog.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) this.mSearchDialog.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                }
            }
        }
    }

    /**
     * The "page" scene with false marks this as a next-page request, unlike filterCallBack's
     * "condition" with true.
     */
    private void loadMore() {
        this.mParams.scene = "page";
        loadData(false);
    }

    /**
     * reloadData must run first so mParams exists before the presenter is created with this
     * fragment as its view.
     */
    protected void initParam() {
        reloadData();
        this.mPresenter = new CompanyHotJobPresenter(getContext(), this);
    }

    /**
     * Creates mParams once, with subJobKind and company id. Every later call keeps those fields,
     * the scene and the keyword, and only overwrites the four filter codes from the current
     * selections.
     */
    private void reloadData() {
        if (this.mParams == null) {
            this.mParams = new CompanyJobListParam();
            this.mParams.subJobKind = this.subJobKind;
            this.mParams.ecompId = this.mCompanyId;
        }
        if (this.mCompanyHotJobSearchInfo == null) {
            this.mCompanyHotJobSearchInfo = new CompanyHotJobSearchInfo();
        }
        this.mParams.jobTitleCode = this.mCompanyHotJobSearchInfo.mPositionSelected.getCode();
        this.mParams.dqCode = this.mCompanyHotJobSearchInfo.mLocationSelected.getCode();
        this.mParams.enumWorkYear = this.mCompanyHotJobSearchInfo.mExperienceSelected.getCode();
        this.mParams.enumSalary = this.mCompanyHotJobSearchInfo.mSalarySelected.getCode();
    }

    protected void initData(Bundle savedInstanceState) {
        init();
    }

    /**
     * Starts the presenter with the current params, so filter choices survive a reload from the
     * status views.
     */
    public void init() {
        this.mPresenter.init(this.mParams, this.mParams.ecompId);
    }

    public void showEmpty() {
        this.mStatus.showNoDataView();
    }

    public void showError() {
        this.mStatus.showErrorView();
    }

    public void noNet() {
        this.mStatus.showNoNetView();
    }

    public void showContentView() {
        this.mStatus.showContentView();
    }

    public BaseQuickAdapter getAdapter() {
        return this.companyHotJobAdapter;
    }

    /**
     * A result with null data keeps the previous conditions.
     */
    public void loadConditionsComplete(CompanyConditionsResult result) {
        if (result.data != null) {
            this.mConditions = result.data;
        }
    }

    /**
     * Letters shown on the city index bar.
     */
    public void onSlideLetters(List<String> letters) {
        this.indicatorView.setTextList(letters);
    }

    /**
     * Each filter branch first posts a CompanyClickFilterEvent, then opens its list. Filter 3 uses
     * the grouped city dialog, and the others use the flat dialog. The searchType passed to
     * filterCallBack is 0 to 3 for filters 1 to 4.
     */
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.c_filter_1 && this.mConditions != null) {
            EventBus.getDefault().post(new CompanyClickFilterEvent());
            showHotJobDialog(this.mFilter1, this.mPresenter.getFilter1List(), this.searchInfo.Filter1Name, new OnHotJobDialogListener() {
                public void setHotJobDialogListener(NameCodeBean nameCodeBean, int index) {
                    CompanyHotJobFragment.this.filterCallBack("职位", CompanyHotJobFragment.this.mFilter1, 0, nameCodeBean, index);
                }
            });
        } else if (id == R.id.c_filter_2 && this.mConditions != null) {
            EventBus.getDefault().post(new CompanyClickFilterEvent());
            showHotJobDialog(this.mFilter2, this.mPresenter.getFilter2List(), this.searchInfo.Filter2Name, new OnHotJobDialogListener() {
                public void setHotJobDialogListener(NameCodeBean nameCodeBean, int index) {
                    CompanyHotJobFragment.this.filterCallBack("经验", CompanyHotJobFragment.this.mFilter2, 1, nameCodeBean, index);
                }
            });
        } else if (id == R.id.c_filter_3 && this.mConditions != null) {
            EventBus.getDefault().post(new CompanyClickFilterEvent());
            showCityDialog(this.mFilter3, this.mPresenter.getFilter3List(), this.searchInfo.Filter3Name, new OnHotJobDialogListener() {
                public void setHotJobDialogListener(NameCodeBean nameCodeBean, int index) {
                    CompanyHotJobFragment.this.filterCallBack("城市", CompanyHotJobFragment.this.mFilter3, 2, nameCodeBean, index);
                }
            });
        } else if (id == R.id.c_filter_4 && this.mConditions != null) {
            EventBus.getDefault().post(new CompanyClickFilterEvent());
            showHotJobDialog(this.mFilter4, this.mPresenter.getFilter4List(), this.searchInfo.Filter4Name, new OnHotJobDialogListener() {
                public void setHotJobDialogListener(NameCodeBean nameCodeBean, int index) {
                    CompanyHotJobFragment.this.filterCallBack("薪资", CompanyHotJobFragment.this.mFilter4, 3, nameCodeBean, index);
                }
            });
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * An entry with a null code puts defaultValue on the button instead of its name, but
     * searchInfo still stores the entry's own name for highlighting. After storing the choice, the
     * list is reloaded as a "condition" request and the drop-down closes. Example: picking from a
     * 5-entry list hides in 200, and from a 12-entry list in 400.
     */
    private void filterCallBack(String defaultValue, TextImgLayout layout, int searchType, NameCodeBean nameCodeBean, int listSize) {
        if (nameCodeBean.getCode() == null) {
            layout.getName().setText(defaultValue);
        } else {
            layout.getName().setText(nameCodeBean.getName());
        }
        switch (searchType) {
            case 0:
                this.searchInfo.Filter1Name = nameCodeBean.getName();
                this.mCompanyHotJobSearchInfo.mPositionSelected = nameCodeBean;
                break;
            case 1:
                this.searchInfo.Filter2Name = nameCodeBean.getName();
                this.mCompanyHotJobSearchInfo.mExperienceSelected = nameCodeBean;
                break;
            case 2:
                this.searchInfo.Filter3Name = nameCodeBean.getName();
                this.mCompanyHotJobSearchInfo.mLocationSelected = nameCodeBean;
                break;
            case 3:
                this.searchInfo.Filter4Name = nameCodeBean.getName();
                this.mCompanyHotJobSearchInfo.mSalarySelected = nameCodeBean;
                break;
        }
        reloadData();
        this.mParams.scene = "condition";
        loadData(true);
        if (listSize < 6) {
            this.ANIMATION_TIME = 200;
        } else {
            this.ANIMATION_TIME = 400;
        }
        hideSearchDialogAnimation();
    }

    /**
     * When the same filter's city list is already open, the call only closes it. Otherwise a fresh
     * CityAdapter is installed, and the show animation runs only if nothing was open; switching
     * from another filter just moves the selected state. The listener is removed before it is
     * added, so it is never attached twice.
     */
    private void showCityDialog(TextImgLayout currentFilter, List<HotJobCityBean> dataArray, String selectedName, OnHotJobDialogListener listener) {
        if (!this.isShowHotJobDialog || this.selectedFilter == null || this.selectedFilter.getId() != currentFilter.getId()) {
            this.indicatorView.setVisibility(View.VISIBLE);
            this.cityAdapter = new CityAdapter();
            this.cityAdapter.setNewData(dataArray);
            this.cityAdapter.setOnHotJobDialogListener(listener);
            this.cityAdapter.setSelectedName(selectedName);
            this.cityRecyclerViewScrollListener.setList(dataArray);
            this.mSearchDialog.setAdapter(this.cityAdapter);
            this.mSearchDialog.removeOnScrollListener(this.cityRecyclerViewScrollListener);
            this.mSearchDialog.addOnScrollListener(this.cityRecyclerViewScrollListener);
            if (dataArray.size() < 6) {
                this.ANIMATION_TIME = 200;
            } else {
                this.ANIMATION_TIME = 400;
            }
            if (!this.isShowHotJobDialog) {
                this.selectedFilter = currentFilter;
                this.selectedFilter.setLayoutSelected(true);
                showSearchDialogAnimation();
                this.isShowHotJobDialog = true;
            } else {
                this.selectedFilter.setLayoutSelected(false);
                this.selectedFilter = currentFilter;
                this.selectedFilter.setLayoutSelected(true);
            }
            // The city list scrolls to the selection both when it opens and when it replaces
            // another filter's list.
            scrollToSelectedCityPosition(dataArray, selectedName);
            return;
        }
        hideSearchDialogAnimation();
    }

    /**
     * Finds the first entry whose name matches, falling back to 0. It then places that row below
     * the top by the floating header's height. An empty list or name just scrolls to the top.
     */
    public void scrollToSelectedCityPosition(List<HotJobCityBean> otherDataArray, String selectedName) {
        if (ListUtils.isEmpty(otherDataArray) || TextUtils.isEmpty(selectedName)) {
            this.mSearchDialog.scrollToPosition(0);
            return;
        }
        int selectPosition = 0;
        for (int i = 0; i < otherDataArray.size(); i++) {
            if (BaseUtils.equals(otherDataArray.get(i).getName(), selectedName)) {
                selectPosition = i;
                break;
            }
        }
        ((LinearLayoutManager) this.mSearchDialog.getLayoutManager()).scrollToPositionWithOffset(selectPosition, this.llSuspendCityType.getHeight());
    }

    /**
     * Same lookup as for cities, for flat lists. The offset is still the floating header's height,
     * which reads 0 if the header has never been laid out.
     */
    public void scrollToSelectedOtherPosition(List<NameCodeBean> otherDataArray, String selectedName) {
        if (ListUtils.isEmpty(otherDataArray) || TextUtils.isEmpty(selectedName)) {
            this.mSearchDialog.scrollToPosition(0);
            return;
        }
        int selectPosition = 0;
        for (int i = 0; i < otherDataArray.size(); i++) {
            if (BaseUtils.equals(otherDataArray.get(i).getName(), selectedName)) {
                selectPosition = i;
                break;
            }
        }
        ((LinearLayoutManager) this.mSearchDialog.getLayoutManager()).scrollToPositionWithOffset(selectPosition, this.llSuspendCityType.getHeight());
    }

    /**
     * The index bar, floating header and all scroll listeners are dropped first, so the city
     * scroll listener cannot update the header while a flat list is shown. Unlike the city dialog,
     * this scrolls to the selection only on a fresh open.
     */
    private void showHotJobDialog(TextImgLayout currentFilter, List<NameCodeBean> dataArray, String selectedName, OnHotJobDialogListener listener) {
        this.indicatorView.setVisibility(View.GONE);
        this.llSuspendCityType.setVisibility(View.GONE);
        this.mSearchDialog.clearOnScrollListeners();
        if (!this.isShowHotJobDialog || this.selectedFilter == null || this.selectedFilter.getId() != currentFilter.getId()) {
            CompanyHotJobSearchAdapter adapter = new CompanyHotJobSearchAdapter();
            adapter.setNewData(dataArray);
            adapter.setCompanyHotJobSearchAdapter(listener);
            adapter.setSelectedName(selectedName);
            this.mSearchDialog.setAdapter(adapter);
            if (dataArray.size() < 6) {
                this.ANIMATION_TIME = 200;
            } else {
                this.ANIMATION_TIME = 400;
            }
            if (!this.isShowHotJobDialog) {
                this.selectedFilter = currentFilter;
                this.selectedFilter.setLayoutSelected(true);
                showSearchDialogAnimation();
                scrollToSelectedOtherPosition(dataArray, selectedName);
                this.isShowHotJobDialog = true;
            } else {
                this.selectedFilter.setLayoutSelected(false);
                this.selectedFilter = currentFilter;
                this.selectedFilter.setLayoutSelected(true);
            }
        } else {
            hideSearchDialogAnimation();
        }
    }

    /**
     * Resets every piece of open state and uses the last computed ANIMATION_TIME. Any path that
     * closes the drop-down goes through here.
     */
    public void hideSearchDialogAnimation() {
        if (this.selectedFilter != null) {
            this.selectedFilter.setLayoutSelected(false);
        }
        this.isFilterExpand = false;
        AnimationUtils.setHideAnimation(this.bg, this.ANIMATION_TIME);
        AnimationUtils.hideScrollAnim(this.mSearchDialog, this.ANIMATION_TIME);
        this.isShowHotJobDialog = false;
        this.selectedFilter = null;
        this.indicatorView.setVisibility(View.GONE);
        this.llSuspendCityType.setVisibility(View.GONE);
    }

    /**
     * The views are made visible before their show animations start.
     */
    private void showSearchDialogAnimation() {
        this.isFilterExpand = true;
        this.bg.setVisibility(View.VISIBLE);
        this.mSearchDialog.setVisibility(View.VISIBLE);
        AnimationUtils.setShowAnimation(this.bg, this.ANIMATION_TIME);
        AnimationUtils.showScrollAnim(this.mSearchDialog, this.ANIMATION_TIME);
    }

    /**
     * All three reload buttons rerun init with the current params.
     */
    public void onNoNetReload(View view) {
        initData(null);
    }

    public void onNoDataReload(View view) {
        initData(null);
    }

    public void onErrorReload(View view) {
        initData(null);
    }

    public boolean isFilterExpand() {
        return this.isFilterExpand;
    }

    // Actual onDestroy body, run through the page-collection aspect
    static final void onDestroyAroundBody(CompanyHotJobFragment fragment, JoinPoint joinPoint) {
        // The base onDestroy runs first, then the EventBus registration from initView is removed.
        fragment.superOnDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    /**
     * Builds a join point for this call and hands an OnDestroyClosure to FragmentCreateTimeAop,
     * which runs onDestroyAroundBody through it.
     */
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        aop.onPageCollectionDestroyV4(new OnDestroyClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public void onEventMainThread(BaseEvent event) {
        // Only events with key KEY_JOB_REQUEST and a value equal to the stored key pass. The
        // presenter then receives the key, and the next page is loaded.
        if (event.getKey().equals(JobsModel.KEY_JOB_REQUEST) && event.getValue().equals(this.jobsRequestKey)) {
            this.mPresenter.setJobsRequestKey(this.jobsRequestKey);
            loadMore();
        }
    }

    /**
     * Both setters do nothing until initParam has created mParams.
     */
    public void updateScene(String scene) {
        if (this.mParams != null) {
            this.mParams.scene = scene;
        }
    }

    public void updateKeyword(String keyword) {
        if (this.mParams != null) {
            this.mParams.keyword = keyword;
        }
    }

    /**
     * The flag is passed to the presenter unchanged: filterCallBack passes true and loadMore
     * passes false.
     */
    public void loadData(boolean requestLoadMoreListener) {
        this.mPresenter.loadData(this.mParams, requestLoadMoreListener);
    }

    public CompanyJobListParam getRequestParam() {
        return this.mParams;
    }

    public boolean isShowHotJobDialog() {
        return this.isShowHotJobDialog;
    }

    // Actual onResume body, run through the page-collection aspect
    static final void onResumeAroundBody(CompanyHotJobFragment fragment, JoinPoint joinPoint) {
        // Runs the adapter check before the base onResume.
        BaseUtils.checkNotifyDataSetChanged(fragment.companyHotJobAdapter);
        fragment.superOnResume();
    }

    /**
     * Same route as onDestroy: FragmentCreateTimeAop receives an OnResumeClosure that calls
     * onResumeAroundBody.
     */
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        aop.onPageCollectionResumeV4(new OnResumeClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * These helpers let the static around-body methods reach the superclass implementations, which
     * a static method cannot call through super.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    private void superOnResume() {
        super.onResume();
    }

    /**
     * Keeps the floating group header over the city list. Group rows count as special items, and
     * the header shows the group name of the current position. setList must receive the same list
     * as the city adapter, which showCityDialog ensures.
     */
    protected class CityRecyclerViewScrollListener extends RecyclerViewFloatHelper {
        private List<HotJobCityBean> list;

        CityRecyclerViewScrollListener() {
        }

        public void setList(List<HotJobCityBean> list) {
            this.list = list;
        }

        public boolean isSpecialItem(int currentPos) {
            // An empty list or an out-of-range position is never special.
            if (ListUtils.isEmpty(this.list) || currentPos >= this.list.size()) {
                return false;
            }
            return this.list.get(currentPos).isGroup();
        }

        /**
         * Position 0 hides the header. Any other valid position shows it with that item's group
         * name: with a header at 0 and "B" cities from index 5, position 6 shows the group name
         * stored on item 6. Out-of-range positions leave the header as it is.
         */
        public void updateFlowViewUI(int currentPos) {
            if (CompanyHotJobFragment.this.llSuspendCityType != null) {
                if (!ListUtils.isEmpty(this.list) && currentPos < this.list.size()) {
                    if (currentPos == 0) {
                        CompanyHotJobFragment.this.llSuspendCityType.setVisibility(View.GONE);
                        return;
                    }
                    CompanyHotJobFragment.this.llSuspendCityType.setVisibility(View.VISIBLE);
                    CompanyHotJobFragment.this.llSuspendCityType.updateSuspendName(this.list.get(currentPos).getGroupName());
                }
            }
        }
    }
}
