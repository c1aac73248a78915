/*
 * Shows one recruiter's hot jobs as a paged list with four filter tabs for position, experience,
 * city and salary. initParam builds the request params from the current selections and creates the
 * presenter, and initData starts loading; the presenter reports back through showEmpty, showError,
 * noNet, showContentView and loadConditionsComplete. A tab opens a dropdown over a dimmed
 * background. Picking a row stores the choice, rebuilds the params, reloads with scene "condition"
 * and closes the dropdown, while reaching the list end loads the next page with scene "page".
 * Tapping a job stores its paging state in JobsModel under a key, and a later BaseEvent carrying
 * that key loads more. onDestroy and onResume run through FragmentCreateTimeAop by way of
 * closures.
 */
package com.calrero.userhome.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.HotJobCityBean;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.OperJobFormBean;
import com.calrero.base.bean.Tracking2FeInfoTLog;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.AnimationUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.TextImgLayout;
import com.calrero.base.widget.UserHomeNestedScrollLayout;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.userhome.R;
import com.calrero.userhome.bean.HRHotJobSearchInfo;
import com.calrero.userhome.mvp.presenter.PersonalHRHotJobPresenter;
import com.calrero.userhome.mvp.view.PersonalOtherHotJobView;
import com.calrero.userhome.net.param.RecruiterJobSearchParam;
import com.calrero.userhome.net.result.RecruiterSearchConditionResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 个人肯模块猎头 - 热招职位
 */
public class PersonalHRHotJobFragment extends PersonalHotJobBaseFragment implements View.OnClickListener,
    PersonalOtherHotJobView, IDefaultReloadListener {
    /**
     * Join point descriptions for onDestroy and onResume. They are built once in the static block
     * and read each time one of those methods makes a JoinPoint.
     */
    private static JoinPoint.StaticPart destroyStaticPart = null;
    private static JoinPoint.StaticPart resumeStaticPart = null;

    /**
     * Duration used for both the show and the hide animation of the dropdown. It is set to 200 for
     * lists with fewer than 6 rows and to 400 otherwise, so a hide uses whatever the last show or
     * pick chose.
     */
    private int ANIMATION_TIME = 200;
    private String mUserId;
    private RecyclerView recyclerView;
    private HRHotJobAdapter jobAdapter;
    private TextImgLayout mFilter1, mFilter2, mFilter3, mFilter4;
    private LPStatusFrameLayout mStatus;

    /**
     * The tab whose dropdown is open, or null when none is open; hideSearchDialogAnimation clears
     * it.
     */
    private TextImgLayout selectedFilter;
    private PersonalHRFragment baseFragment;
    private PersonalHRHotJobPresenter mPresenter;
    /**
     * Stays null until loadConditionsComplete receives data, and every filter click is ignored
     * while it is null.
     */
    private RecruiterSearchConditionResult.Data mConditions;
    private RecruiterJobSearchParam mParams;
    /**
     * The current selection for each of the four filters; reloadData copies the code of each
     * selection into mParams.
     */
    private HRHotJobSearchInfo mHRHotJobSearchInfo;
    /**
     * Display names of the picked rows, handed to the dropdown adapters so that the matching row
     * is shown as selected.
     */
    private final CompanySearchInfo searchInfo = new CompanySearchInfo();
    private View bg;
    /**
     * True while the dropdown is shown. A tab click uses it to decide whether to open the
     * dropdown, switch tabs or close it.
     */
    private boolean isShowHotJobDialog = false;
    // 设置是否有jobsRequest放入JobsModel的key
    private String jobsRequestKey;

    static {
        initStaticParts();
    }

    // onDestroy / onResume 的切点描述，供 FragmentCreateTimeAop 使用
    private static void initStaticParts() {
        // One factory builds both static parts. Each describes a no-argument void method of this
        // class, named onDestroy or onResume.
        Factory factory = new Factory("PersonalHRHotJobFragment.java", PersonalHRHotJobFragment.class);
        destroyStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onDestroy",
                "com.calrero.userhome.fragment.personal.PersonalHRHotJobFragment", "", "", "", "void"), 643);
        resumeStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onResume",
                "com.calrero.userhome.fragment.personal.PersonalHRHotJobFragment", "", "", "", "void"), 658);
    }

    /**
     * mUserId is read only when reloadData first creates mParams, so initData(String) has to be
     * called before initParam runs.
     */
    public static PersonalHRHotJobFragment instance() {
        return new PersonalHRHotJobFragment();
    }

    public PersonalHRHotJobFragment() {

    }

    /**
     * Returns this so it can be chained, for example instance().initData(id).
     */
    public PersonalHRHotJobFragment initData(String userId) {
        this.mUserId = userId;
        return this;
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_fragment_hr_hot_job;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Sets up the list, the four tabs, the background and the status view, then registers with
        // EventBus. onDestroyAroundBody undoes that registration.
        super.initView(bundle);
        recyclerView = (RecyclerView) findViewById(R.id.prv);
        recyclerView.setHasFixedSize(true);
        // Uses the manager declared below, which catches IndexOutOfBoundsException during layout.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        jobAdapter = new HRHotJobAdapter();
        recyclerView.setAdapter(jobAdapter);

        mFilter1 = (TextImgLayout) findViewById(R.id.c_filter_1);
        mFilter2 = (TextImgLayout) findViewById(R.id.c_filter_2);
        mFilter3 = (TextImgLayout) findViewById(R.id.c_filter_3);
        mFilter4 = (TextImgLayout) findViewById(R.id.c_filter_4);

        mFilter1.setOnClickListener(this);
        mFilter2.setOnClickListener(this);
        mFilter3.setOnClickListener(this);
        mFilter4.setOnClickListener(this);

        // Caps the first tab label at 3 ems, because filter1CallBack can put a long position name
        // into it.
        mFilter1.getName().setMaxEms(3);

        bg = findViewById(R.id.c_hot_bg);
        jobAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores -1 and positions past the end. With 5 jobs, only positions 0 to 4 open
                // details.
                if (position != -1 && position <= jobAdapter.getData().size() - 1) {
                    OperJobFormBean bean = jobAdapter.getData().get(position);
                    if (bean == null) {
                        return;
                    }
                    // Records the job as clicked so that convert draws it activated on later
                    // binds; setActivated updates the tapped row right away.
                    BaseUtils.addClickedPosition(BaseApplication.getGlobalContext(), bean.jobId);
                    view.setActivated(true);
                    // The page is worked out at 20 jobs per page, so index 45 gives page 2;
                    // getIndex returns the index unchanged.
                    JobPageBean jpBean = new JobPageBean(new JobPageBean.JobInfoListener() {
                        @Override
                        public int getCurPage(int pagerIndex) {
                            return pagerIndex / 20;
                        }

                        @Override
                        public int getIndex(long postId, int index) {
                            return index;
                        }
                    });
                    // The bean carries the whole loaded list and the paging state. status is 1
                    // when the presenter reports more pages and 0 otherwise.
                    jpBean.jobs = jobAdapter.getData();
                    jpBean.jobId = bean.jobId;
                    jpBean.jobKind = bean.jobKind;
                    jpBean.referer = "profile_cjobs";
                    jpBean.status = mPresenter.hasMore() ? 1 : 0;
                    jpBean.sfrom = "profile_cjobs";
                    jpBean.head_id = mPresenter.getHeadId();
                    jpBean.ck_id = mPresenter.getCkId();
                    // Uses the same page size of 20 as getCurPage, so position 45 gives cur_page
                    // 2.
                    jpBean.cur_page = position / 20;
                    jpBean.page_size = 20;
                    jpBean.as_from = "profile_cjobs";
                    // The key returned by JobsModel.put opens the detail list. It is also kept so
                    // that onEventMainThread can match a later event against it.
                    jobsRequestKey = JobsModel.put(jpBean);
                    SchemeUtils.startJobDetailListActivity(jobsRequestKey);
                }
            }
        });

        // The adapter calls loadMore when the list nears its end, which requests the next page.
        jobAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);

        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the handler. Exceptions from
                // the analytics call are swallowed so they cannot stop the click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // A tap on the dimmed background closes the dropdown, but only when one is open.
                if (isShowHotJobDialog) {
                    hideSearchDialogAnimation();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        mStatus = (LPStatusFrameLayout) findViewById(R.id.status_view);
        // This fragment is the reload listener, so every reload button on the status view ends in
        // toRefresh.
        mStatus.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(this));
        // Registration makes onEventMainThread receive BaseEvents.
        EventBus.getDefault().register(this);
    }

    private void loadMore() {
        // Marks the request as paging and passes false, where a filter change passes true.
        mParams.scene = "page";
        mPresenter.loadData(mParams, false);
    }

    @Override
    protected void initParam() {
        // mParams is built here before the presenter is created, and initData then reads it, so
        // initParam has to run before initData.
        reloadData();
        mPresenter = new PersonalHRHotJobPresenter(getContext(), this);
    }

    /**
     * Creates mParams only once, with the recruiter id and userType "0". Every call after that
     * overwrites only the four filter codes, so recruiterId and the last scene stay as they were.
     */
    private void reloadData() {
        if (null == mParams) {
            mParams = new RecruiterJobSearchParam();
            mParams.recruiterId = mUserId;
            mParams.userType = "0";
        }
        if (mHRHotJobSearchInfo == null) {
            mHRHotJobSearchInfo = new HRHotJobSearchInfo();
        }
        // A selection whose code is null, which filter1CallBack shows as the tab title, passes
        // null into the params.
        mParams.jobTitleCode = mHRHotJobSearchInfo.mPositionSelected.getCode();
        mParams.dqCode = mHRHotJobSearchInfo.mLocationSelected.getCode();
        mParams.enumWorkYear = mHRHotJobSearchInfo.mExperienceSelected.getCode();
        mParams.enumSalary = mHRHotJobSearchInfo.mSalarySelected.getCode();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // toRefresh repeats this same call with the current params, so a refresh keeps the chosen
        // filters.
        mPresenter.init(mParams, mParams.recruiterId);
    }

    @Override
    public void showEmpty() {
        // The retry button is hidden on the empty view, so this state shows only its message.
        mStatus.showNoDataView();
        mStatus.getDefaultNoDataView().getBtnReload().setVisibility(View.GONE);
        mStatus.getDefaultNoDataView().getContentTv().setText("暂时没有职位\n下次再来看看吧~");
    }

    @Override
    public void showError() {
        mStatus.showErrorView();
    }

    @Override
    public void noNet() {
        mStatus.showNoNetView();
    }

    @Override
    public void showContentView() {
        mStatus.showContentView();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return jobAdapter;
    }

    @Override
    public void loadConditionsComplete(RecruiterSearchConditionResult result) {
        // A result without data keeps the earlier conditions. A non-null mConditions is what makes
        // the filter tabs respond.
        if (result.data != null) {
            mConditions = result.data;
        }
    }

    @Override
    public void onSlideLetters(List<String> letters) {
        // Passes the letters from the presenter to the city index bar.
        indicatorView.setTextList(letters);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        // Tabs 1, 2 and 4 open a plain list of names, and tab 3 opens the city list. The index
        // given to filter1CallBack is 0 for position, 1 for experience, 2 for city and 3 for
        // salary.
        int id = view.getId();
        if (id == R.id.c_filter_1 && mConditions != null) {
            showHotJobDialog(mFilter1,
                mPresenter.getFilter1List(),
                searchInfo.Filter1Name,
                new OnHotJobDialogListener() {
                    @Override
                    public void setHotJobDialogListener(NameCodeBean bean, int dataSize) {
                        filter1CallBack("职位", mFilter1, 0, bean, dataSize);
                    }
                });
        } else if (id == R.id.c_filter_2 && mConditions != null) {
            showHotJobDialog(mFilter2,
                mPresenter.getFilter2List(),
                searchInfo.Filter2Name,
                new OnHotJobDialogListener() {
                    @Override
                    public void setHotJobDialogListener(NameCodeBean bean, int dataSize) {
                        filter1CallBack("经验", mFilter2, 1, bean, dataSize);
                    }
                });


        } else if (id == R.id.c_filter_3 && mConditions != null) {
            showCityDialog(mFilter3,
                mPresenter.getFilter3List(),
                searchInfo.Filter3Name,
                new OnHotJobDialogListener() {
                    @Override
                    public void setHotJobDialogListener(NameCodeBean bean, int dataSize) {
                        filter1CallBack("城市", mFilter3, 2, bean, dataSize);
                    }
                });

        } else if (id == R.id.c_filter_4 && mConditions != null) {
            showHotJobDialog(mFilter4,
                mPresenter.getFilter4List(),
                searchInfo.Filter4Name,
                new OnHotJobDialogListener() {
                    @Override
                    public void setHotJobDialogListener(NameCodeBean bean, int dataSize) {
                        filter1CallBack("薪资", mFilter4, 3, bean, dataSize);
                    }
                });

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The label shows the tab title when the picked bean has no code and the bean name otherwise.
     * The pick is stored at the given index, then the list is reloaded with scene "condition" and
     * the dropdown is closed. For example, picking from an 8-row salary list gives a 400 hide.
     */
    private void filter1CallBack(String title, TextImgLayout textImgLayout, int index, NameCodeBean bean, int dataSize) {
        if (bean.getCode() == null) {
            textImgLayout.getName().setText(title);
        } else {
            textImgLayout.getName().setText(bean.getName());
        }
        // An index outside 0 to 3 stores nothing, but the list still reloads.
        switch (index) {
            case 0:
                searchInfo.Filter1Name = bean.getName();
                mHRHotJobSearchInfo.mPositionSelected = bean;
                break;
            case 1:
                searchInfo.Filter2Name = bean.getName();
                mHRHotJobSearchInfo.mExperienceSelected = bean;
                break;
            case 2:
                searchInfo.Filter3Name = bean.getName();
                mHRHotJobSearchInfo.mLocationSelected = bean;
                break;
            case 3:
                searchInfo.Filter4Name = bean.getName();
                mHRHotJobSearchInfo.mSalarySelected = bean;
                break;
        }

        // reloadData has to run before loadData so that the request carries the new code.
        reloadData();
        mParams.scene = "condition";
        mPresenter.loadData(mParams, true);
        // dataSize is the size of the list the row came from, so the hide takes as long as the
        // show did.
        if (dataSize < 6) {
            ANIMATION_TIME = 200;
        } else {
            ANIMATION_TIME = 400;
        }
        hideSearchDialogAnimation();
    }

    private void showHotJobDialog(TextImgLayout filter, List<NameCodeBean> datas, String name,
                                  OnHotJobDialogListener onHotJobDialogListener) {
        // The city index and the floating city header belong only to the city list, so they are
        // hidden here.
        indicatorView.setVisibility(View.GONE);
        llSuspendCityType.setVisibility(View.GONE);
        // Clicking the tab that is already open closes the dropdown instead of rebuilding it.
        if (isShowHotJobDialog && selectedFilter != null && selectedFilter.getId() == filter.getId()) {
            hideSearchDialogAnimation();
            return;
        }

        // Builds a new adapter on each open. Removing the city scroll listener keeps a plain list
        // from driving the city index.
        CompanyHotJobSearchAdapter companyHotJobSearchAdapter = new CompanyHotJobSearchAdapter();
        companyHotJobSearchAdapter.setNewData(datas);
        companyHotJobSearchAdapter.setCompanyHotJobSearchAdapter(onHotJobDialogListener);
        companyHotJobSearchAdapter.setSelectedName(name);
        mSearchDialog.setAdapter(companyHotJobSearchAdapter);
        mSearchDialog.removeOnScrollListener(cityRecyclerViewScrollListener);

        // For example, 5 rows give 200 and 6 rows give 400.
        if (datas.size() < 6) {
            ANIMATION_TIME = 200;
        } else {
            ANIMATION_TIME = 400;
        }
        // When the dropdown is closed, this highlights the tab, scrolls to the current pick and
        // animates the dropdown in. When another tab is open, it only moves the highlight and
        // swaps the list in place, without animating or scrolling.
        if (!isShowHotJobDialog) {
            selectedFilter = filter;
            selectedFilter.setLayoutSelected(true);
            scrollToSelectedOtherPosition(datas, name);
            showSearchDialogAnimation();
            isShowHotJobDialog = true;
        } else {
            selectedFilter.setLayoutSelected(false);
            selectedFilter = filter;
            selectedFilter.setLayoutSelected(true);
        }
    }

    private void showCityDialog(TextImgLayout filter, List<HotJobCityBean> datas, String name, OnHotJobDialogListener onHotJobDialogListener) {
        // Same open, switch and close logic as showHotJobDialog, but with the city adapter, the
        // visible index bar and the scroll listener.
        if (isShowHotJobDialog && selectedFilter != null && selectedFilter.getId() == filter.getId()) {
            // 点上次一样的条件，关闭
            hideSearchDialogAnimation();
            return;
        }
        indicatorView.setVisibility(View.VISIBLE);
        cityAdapter = new CityAdapter();
        cityAdapter.setNewData(datas);
        cityAdapter.setOnHotJobDialogListener(onHotJobDialogListener);
        cityAdapter.setSelectedName(name);
        cityRecyclerViewScrollListener.setList(datas);
        mSearchDialog.setAdapter(cityAdapter);
        // Removing the listener before adding it keeps it from being registered twice when the
        // city tab is opened again.
        mSearchDialog.removeOnScrollListener(cityRecyclerViewScrollListener);
        mSearchDialog.addOnScrollListener(cityRecyclerViewScrollListener);

        if (datas.size() < 6) {
            ANIMATION_TIME = 200;
        } else {
            ANIMATION_TIME = 400;
        }
        if (!isShowHotJobDialog) {
            selectedFilter = filter;
            selectedFilter.setLayoutSelected(true);
            showSearchDialogAnimation();
            isShowHotJobDialog = true;
        } else {
            selectedFilter.setLayoutSelected(false);
            selectedFilter = filter;
            selectedFilter.setLayoutSelected(true);
        }
        // Runs both when the dropdown opens and when it switches tabs, unlike the plain list,
        // which scrolls only when it opens.
        scrollToSelectedCityPosition(datas, name);
    }

    private Fragment getParentFragmentFromActivity() {
        try {
            // Uses the first fragment held by the activity's fragment manager as the parent. Any
            // exception, such as a missing activity or an empty list, is logged and gives null.
            return getActivity().getSupportFragmentManager().getFragments().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the tab highlight, animates the background and the dropdown out using the current
     * ANIMATION_TIME, and passes false to the parent's setOnIntercept, undoing the true passed on
     * show. It also resets the open state so that the next tab click opens the dropdown fresh.
     */
    public void hideSearchDialogAnimation() {
        if (selectedFilter != null) {
            selectedFilter.setLayoutSelected(false);
        }
        AnimationUtils.setHideAnimation(bg, ANIMATION_TIME);
        AnimationUtils.hideScrollAnim(mSearchDialog, ANIMATION_TIME);

        setParentOnIntercept(false);

        isShowHotJobDialog = false;
        selectedFilter = null;

        indicatorView.setVisibility(View.GONE);
        llSuspendCityType.setVisibility(View.GONE);
    }

    private void setParentOnIntercept(boolean onIntercept) {
        Fragment parentFragment = getParentFragmentFromActivity();
        // Does nothing when no parent fragment is found; otherwise it finds scroll_parent in the
        // parent's view.
        if (parentFragment != null) {
            UserHomeNestedScrollLayout scroll_parent = parentFragment.getView().findViewById(R.id.scroll_parent);
            scroll_parent.setOnIntercept(onIntercept);
        }
    }

    private void showSearchDialogAnimation() {
        // The views are made visible before their show animations start, and the parent gets true
        // for setOnIntercept while the dropdown is open.
        bg.setVisibility(View.VISIBLE);
        mSearchDialog.setVisibility(View.VISIBLE);
        AnimationUtils.setShowAnimation(bg, ANIMATION_TIME);
        AnimationUtils.showScrollAnim(mSearchDialog, ANIMATION_TIME);
        setParentOnIntercept(true);
    }

    /**
     * Binds each job to a row. It greys rows whose job was clicked and reports each card for
     * exposure.
     */
    class HRHotJobAdapter extends BaseQuickAdapter<OperJobFormBean, BaseViewHolder> {

        public HRHotJobAdapter() {
            super(R.layout.basemodule_fragment_hot_job_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, OperJobFormBean item) {
            helper.setText(R.id.tv_position, item.title);
            helper.setText(R.id.tv_salary, item.salary);
            helper.setGone(R.id.company_info, false);
            // Only whether jobKind equals the string "7" changes tv_flag. Calling equals on the
            // literal also copes with a null jobKind.
            if ("7".equals(item.jobKind)) {
                helper.setGone(R.id.tv_flag, true);
            } else {
                helper.setGone(R.id.tv_flag, false);
            }

            //已点职位颜色置灰
            setActivated(helper.itemView, item.jobId);

            setTvMarks(helper, item);
        }

        private void setActivated(View itemView, long jobId) {
            // The job id is turned into its decimal string before it is looked up among the
            // clicked ids.
            itemView.setActivated(BaseUtils.getClickedPositions().contains(String.valueOf(jobId)));
        }

        private void setTvMarks(BaseViewHolder helper, OperJobFormBean item) {
            TextView textView = helper.itemView.findViewById(R.id.tv_marks);
            // Hides the tag line when there are no tags; otherwise it renders the tags through
            // getTextPic with the line drawable.
            if (ListUtils.isEmpty(item.jobCardTags)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(BaseUtils.getTextPic(R.drawable.apply_icon_item_text_line, item.jobCardTags));
            }
        }

        //卡片曝光
        @Override
        public Object getExposureItem(OperJobFormBean item) {
            // Tracking info is added only when present. An exception partway through is swallowed,
            // and the map filled so far is still returned.
            Map<String, Object> data = new HashMap<>();
            try {
                data.put("job_id", item.jobId);
                data.put("job_kind", item.jobKind);
                if (item.tracking2FeInfo!=null) {
                    data.put("info", new Tracking2FeInfoTLog().setData(item.tracking2FeInfo));
                }
            } catch (Exception e) {
            }
            return data;
        }

        @Override
        public boolean canExposure() {
            return true;
        }

        @Override
        public long getExposureDelayTime() {
            return 1500;
        }

    }

    /**
     * Lists filter names. The row equal to mSelectedName is shown activated, and a tap passes the
     * row bean and the list size to the listener.
     */
    class CompanyHotJobSearchAdapter extends BaseQuickAdapter<NameCodeBean, BaseViewHolder> {
        OnHotJobDialogListener listener;
        String mSelectedName;

        void setCompanyHotJobSearchAdapter(OnHotJobDialogListener listener) {
            this.listener = listener;
        }

        void setSelectedName(String selectedName) {
            this.mSelectedName = selectedName;
        }

        CompanyHotJobSearchAdapter() {
            super(R.layout.basemodule_fragment_hot_job_search_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, NameCodeBean item) {
            TextView textView = helper.itemView.findViewById(R.id.tv_search_item);

            textView.setActivated(item.getName().equals(mSelectedName));
            textView.setText(item.getName());
            // The bean is kept as the view tag, so the click handler reads the bean that the row
            // holds at the moment of the tap.
            textView.setTag(item);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // The list size goes back so that filter1CallBack can choose the hide
                    // duration.
                    listener.setHotJobDialogListener((NameCodeBean) v.getTag(), getData().size());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    /**
     * All four names start as "不限", so before any pick the dropdowns highlight a row with that
     * name.
     */
    static class CompanySearchInfo {
        String Filter1Name = "不限";
        String Filter2Name = "不限";
        String Filter3Name = "不限";
        String Filter4Name = "不限";
    }


    @Override
    public void onNoNetReload(View view) {
        // All three reload buttons take this same path.
        toRefresh();
    }

    @Override
    public void onNoDataReload(View view) {
        toRefresh();
    }

    @Override
    public void onErrorReload(View view) {
        toRefresh();
    }

    /**
     * 刷新本列表以及父列表
     */
    public void toRefresh() {
        // Starts the presenter again with the current params, so the filters are kept, and also
        // refreshes the parent when one was set.
        mPresenter.init(mParams, mParams.recruiterId);
        if (baseFragment != null) {
            baseFragment.toRefresh();
        }
    }

    /**
     * Optional; while it is unset, toRefresh refreshes only this list.
     */
    public void setBaseFragment(PersonalHRFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * 布局子项时忽略 IndexOutOfBoundsException
     */
    class WrapContentLinearLayoutManager extends LinearLayoutManager {

        WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // An IndexOutOfBoundsException during layout is logged and that layout pass is
                // skipped, rather than the app crashing.
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the superclass onDestroy and then leaves EventBus. OnDestroyClosure.run calls it when
     * the aspect proceeds.
     */
    static final void onDestroyAroundBody(PersonalHRHotJobFragment fragment, JoinPoint point) {
        fragment.callSuperOnDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    // 经 FragmentCreateTimeAop 执行原 onDestroy 逻辑
    @Override
    public void onDestroy() {
        // The fragment and the join point are packed at indexes 0 and 1 to match what
        // OnDestroyClosure reads. The aspect then receives the linked closure and decides when the
        // body runs.
        JoinPoint point = Factory.makeJP(destroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionDestroyV4(new OnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Acts only on KEY_JOB_REQUEST events whose value equals the key stored on the last job tap.
     * It then passes that key to the presenter and loads the next page.
     */
    public void onEventMainThread(BaseEvent event) {
        // 通知是否刷新
        if (event.getKey().equals(JobsModel.KEY_JOB_REQUEST)) {
            if (event.getValue().equals(jobsRequestKey)) {
                mPresenter.setJobsRequestKey(jobsRequestKey);
                loadMore();
            }
        }
    }

    /**
     * Hands the adapter to checkNotifyDataSetChanged before the superclass onResume runs;
     * OnResumeClosure.run calls it.
     */
    static final void onResumeAroundBody(PersonalHRHotJobFragment fragment, JoinPoint point) {
        BaseUtils.checkNotifyDataSetChanged(fragment.jobAdapter);
        fragment.callSuperOnResume();
    }

    // 经 FragmentCreateTimeAop 执行原 onResume 逻辑
    @Override
    public void onResume() {
        // Uses the same packing as onDestroy, here read by OnResumeClosure and passed to the
        // aspect's resume hook.
        JoinPoint point = Factory.makeJP(resumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new OnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The static around-bodies cannot call super themselves, so these private helpers call the
     * superclass methods for them.
     */
    private void callSuperOnDestroy() {
        super.onDestroy();
    }

    private void callSuperOnResume() {
        super.onResume();
    }
}
