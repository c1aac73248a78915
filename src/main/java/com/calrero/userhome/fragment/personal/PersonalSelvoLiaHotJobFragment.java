/*
 * Shows a paged list of jobs for one recruiter id, with four filter tabs (job type, experience,
 * city, salary) that open a shared drop-down list over a dimmed background. Picking an entry
 * stores the chosen bean in mHRHotJobSearchInfo. reloadData then copies the four codes into
 * mParams, and the presenter reloads with scene "condition"; reaching the list end loads the next
 * page with scene "page". Tapping a job stores a JobPageBean in JobsModel and opens the job detail
 * list; a matching BaseEvent from that screen asks for one more page here. init(userId) must run
 * before initParam, and mPresenter stays null until initParam has run.
 */
package com.calrero.userhome.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.userhome.R;
import com.calrero.userhome.bean.HRHotJobSearchInfo;
import com.calrero.userhome.mvp.presenter.PersonalSelvoliaHotJobPresenter;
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
 * 猎头端猎头招聘列表Fragment
 */
public class PersonalSelvoLiaHotJobFragment extends PersonalHotJobBaseFragment implements View.OnClickListener, PersonalOtherHotJobView, IDefaultReloadListener {

    /**
     * Join points for the around advice on onDestroy and onResume; the static block builds them
     * once, before any instance exists.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    static {
        initStaticParts();
    }

    // Static join points for the page-collection aspect around onDestroy and onResume
    private static void initStaticParts() {
        Factory factory = new Factory("PersonalSelvoLiaHotJobFragment.java", PersonalSelvoLiaHotJobFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.calrero.userhome.fragment.personal.PersonalSelvoLiaHotJobFragment", "", "", "", "void"), 633);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.calrero.userhome.fragment.personal.PersonalSelvoLiaHotJobFragment", "", "", "", "void"), 648);
    }

    /**
     * Tabs in onClick order: 1 job type, 2 experience, 3 city (the grouped city panel), 4 salary.
     */
    private TextImgLayout mFilter1;
    private TextImgLayout mFilter2;
    private TextImgLayout mFilter3;
    private TextImgLayout mFilter4;

    // 企业信息
    class CompanySearchInfo {
        String Filter1Name = "不限";//职位类型
        String Filter2Name = "不限";//工作经验
        String Filter3Name = "不限";//工作地点
        String Filter4Name = "不限";//薪水待遇
    }

    private final CompanySearchInfo searchInfo = new CompanySearchInfo();

    /**
     * Parent fragment that toRefresh also refreshes; it may be null, and then only this list
     * reloads.
     */
    private PersonalSelvoLiaFragment baseFragment;

    private LPStatusFrameLayout mStatus;

    /**
     * One RecyclerView serves all four tabs; each opening installs a new adapter on it.
     */
    private RecyclerView mSearchDialog;

    // 猎头招聘列表
    private RecyclerView recyclerView;
    private HRHotJobAdapter hotJobAdapter;
    /**
     * Key returned by JobsModel.put for the last tapped job; onEventMainThread compares event
     * values against it.
     */
    private String jobsRequestKey;
    /**
     * Stays null until a response with non-null data arrives; until then, taps on the filter tabs
     * do nothing.
     */
    private RecruiterSearchConditionResult.Data mConditions;
    /**
     * Created once in reloadData and reused afterwards; scene is overwritten before each presenter
     * load.
     */
    private RecruiterJobSearchParam mParams;
    private HRHotJobSearchInfo mHRHotJobSearchInfo;
    private PersonalSelvoliaHotJobPresenter mPresenter;
    private String mUserId;

    /**
     * Dimmed backdrop under the open panel; tapping it closes the panel.
     */
    private View bg;
    // dialog slide time
    private int ANIMATION_TIME = 200;
    /**
     * isShowHotJobDialog and selectedFilter together record whether the panel is open and which
     * tab opened it; hideSearchDialogAnimation clears both.
     */
    private boolean isShowHotJobDialog = false;
    private TextImgLayout selectedFilter;

    public static PersonalSelvoLiaHotJobFragment instance() {
        return new PersonalSelvoLiaHotJobFragment();
    }

    /**
     * Returns this so it can be chained after instance(); mUserId is read only when reloadData
     * first creates mParams.
     */
    public PersonalSelvoLiaHotJobFragment init(String userId) {
        mUserId = userId;
        return this;
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_fragment_selvolia_hot_job;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        recyclerView = (RecyclerView) this.findViewById(R.id.prv);
        recyclerView.setHasFixedSize(true);
        // This subclass catches IndexOutOfBoundsException during layout (see the class below).
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);


        hotJobAdapter = new HRHotJobAdapter();
        recyclerView.setAdapter(hotJobAdapter);

        mFilter1 = (TextImgLayout) findViewById(R.id.c_filter_1);
        mFilter2 = (TextImgLayout) findViewById(R.id.c_filter_2);
        mFilter3 = (TextImgLayout) findViewById(R.id.c_filter_3);
        mFilter4 = (TextImgLayout) findViewById(R.id.c_filter_4);

        mFilter1.setOnClickListener(this);
        mFilter2.setOnClickListener(this);
        mFilter3.setOnClickListener(this);
        mFilter4.setOnClickListener(this);

        // Keeps the first tab's label to at most 3 ems wide.
        mFilter1.getName().setMaxEms(3);

        mSearchDialog = (RecyclerView) this.findViewById(R.id.search_dialog);

        bg = this.findViewById(R.id.c_hot_bg);

        hotJobAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores -1 (no adapter position) and any index past the end of the data, for
                // example a click that races a data reset.
                if (position == -1 || position > hotJobAdapter.getData().size() - 1) {
                    return;
                }
                OperJobFormBean item = hotJobAdapter.getData().get(position);
                if (item == null) {
                    return;
                }
                // Records the job id so HRHotJobAdapter.setActivated keeps this row marked when it
                // is bound again.
                BaseUtils.addClickedPosition(BaseApplication.getGlobalContext(), item.jobId);

                String jobKind;
                try {
                    jobKind = item.jobKind;
                } catch (Exception e) {
                    e.printStackTrace();
                    jobKind = "2";
                }

                // Marks the row at once, without waiting for a re-bind.
                view.setActivated(true);
                // Maps a list position to pages of 20, matching page_size; position 45 gives page
                // 45 / 20 = 2, and the index is the position unchanged.
                JobPageBean jobPageBean = new JobPageBean(new JobPageBean.JobInfoListener() {
                    @Override
                    public int getCurPage(int position) {
                        return position / 20;
                    }

                    @Override
                    public int getIndex(long jobId, int position) {
                        return position;
                    }
                });
                // Hands over the adapter's current list; status is 1 while the presenter reports
                // more pages and 0 otherwise.
                jobPageBean.jobs = hotJobAdapter.getData();
                jobPageBean.jobId = item.jobId;
                jobPageBean.jobKind = jobKind;
                jobPageBean.referer = "profile_cjobs";
                jobPageBean.status = mPresenter.hasMore() ? 1 : 0;
                jobPageBean.sfrom = "profile_cjobs";
                jobPageBean.head_id = mPresenter.getHeadId();
                jobPageBean.ck_id = mPresenter.getCkId();
                jobPageBean.page_size = 20;
                jobPageBean.as_from = "profile_cjobs";
                // The key is kept so that a later BaseEvent carrying it can be matched to this
                // request.
                final String key = JobsModel.put(jobPageBean);
                jobsRequestKey = key;
                SchemeUtils.startJobDetailListActivity(key);
            }
        });
        hotJobAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);

        // The click only closes the panel when it is open; otherwise it is ignored.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Instrumentation enter/exit wraps the handler; exceptions from AspectExecution
                // are swallowed so the click is still handled.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if(isShowHotJobDialog){
                    hideSearchDialogAnimation();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mStatus = (LPStatusFrameLayout) findViewById(R.id.status_view);
        // This fragment receives the no-net, no-data and error reload callbacks.
        mStatus.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(this));
        // Balanced by the unregister in onDestroyAroundBody.
        EventBus.getDefault().register(this);
    }

    /**
     * Requests the next page with the current filters, passing false; filter changes pass true
     * instead.
     */
    private void loadMore() {
        mParams.scene = "page";
        mPresenter.loadData(mParams, false);
    }

    @Override
    protected void initParam() {
        // reloadData must come first so that mParams exists with recruiterId from mUserId; the
        // presenter is created only after that.
        reloadData();
        mPresenter = new PersonalSelvoliaHotJobPresenter(getContext(), this);
    }

    /**
     * First call builds mParams with the recruiter id and userType "0"; every call then overwrites
     * the four filter codes from the current selections and leaves the other fields as they were.
     */
    private void reloadData() {
        if (mParams == null) {
            mParams = new RecruiterJobSearchParam();
            mParams.recruiterId = mUserId;
            mParams.userType = "0";
        }
        if (mHRHotJobSearchInfo == null) {
            mHRHotJobSearchInfo = new HRHotJobSearchInfo();
        }
        mParams.jobTitleCode = mHRHotJobSearchInfo.mPositionSelected.getCode();
        mParams.dqCode = mHRHotJobSearchInfo.mLocationSelected.getCode();
        mParams.enumWorkYear = mHRHotJobSearchInfo.mExperienceSelected.getCode();
        mParams.enumSalary = mHRHotJobSearchInfo.mSalarySelected.getCode();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the first load with the params that initParam prepared.
        mPresenter.init(mParams, mParams.recruiterId);
    }

    @Override
    public void showEmpty() {
        mStatus.showNoDataView();
        // Hides the retry button so the empty state offers no reload, then sets the empty message.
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
        return hotJobAdapter;
    }

    @Override
    public void loadConditionsComplete(RecruiterSearchConditionResult body) {
        // A response without data leaves the previous conditions in place.
        if (body.data != null) {
            mConditions = body.data;
        }
    }

    @Override
    public void onSlideLetters(List<String> letters) {
        // Letters drive the side index used by the city panel.
        indicatorView.setTextList(letters);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int viewId = v.getId();
        // Each tab opens only after the conditions have loaded; tab 3 uses the grouped city panel,
        // and the others use a flat list. Every callback passes the tab's slot 0 to 3 and its
        // default label.
        if (viewId == R.id.c_filter_1 && mConditions != null) {
            showHotJobDialog(mFilter1, mPresenter.getFilter1List(), searchInfo.Filter1Name, new OnHotJobDialogListener() {
                @Override
                public void setHotJobDialogListener(NameCodeBean bean, int beanSize) {
                    filter1CallBack("职位", mFilter1, 0, bean, beanSize);
                }
            });
        } else if (viewId == R.id.c_filter_2 && mConditions != null) {
            showHotJobDialog(mFilter2, mPresenter.getFilter2List(), searchInfo.Filter2Name, new OnHotJobDialogListener() {
                @Override
                public void setHotJobDialogListener(NameCodeBean bean, int beanSize) {
                    filter1CallBack("经验", mFilter2, 1, bean, beanSize);
                }
            });

        } else if (viewId == R.id.c_filter_3 && mConditions != null) {
            showCityDialog(mFilter3, mPresenter.getFilter3List(), searchInfo.Filter3Name, new OnHotJobDialogListener() {
                @Override
                public void setHotJobDialogListener(NameCodeBean bean, int beanSize) {
                    filter1CallBack("城市", mFilter3, 2, bean, beanSize);
                }
            });

        } else if (viewId == R.id.c_filter_4 && mConditions != null) {
            showHotJobDialog(mFilter4, mPresenter.getFilter4List(), searchInfo.Filter4Name, new OnHotJobDialogListener() {
                @Override
                public void setHotJobDialogListener(NameCodeBean bean, int beanSize) {
                    filter1CallBack("薪资", mFilter4, 3, bean, beanSize);
                }
            });
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Handles a pick from any tab. A bean with a null code shows the default label s instead of
     * its name, but its name is still stored as the selection. The list then reloads from page one
     * with scene "condition". Example: picking from a 10-entry salary list sets ANIMATION_TIME to
     * 400 before the panel closes.
     */
    private void filter1CallBack(String s, TextImgLayout mFilter2, int pos, NameCodeBean bean, int beanSize) {

        if (bean.getCode() == null) {
            mFilter2.getName().setText(s);
        } else {
            mFilter2.getName().setText(bean.getName());
        }
        // pos selects which field to update: 0 position, 1 experience, 2 location, 3 salary; any
        // other value updates nothing, but the reload still runs.
        switch (pos) {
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
        reloadData();
        mParams.scene = "condition";
        mPresenter.loadData(mParams, true);

        if (beanSize < 6) {
            ANIMATION_TIME = 200;
        } else {
            ANIMATION_TIME = 400;
        }
        hideSearchDialogAnimation();
    }

    /**
     * Tapping the tab that opened the panel closes it. Otherwise a new CityAdapter replaces the
     * one in place. If the panel was closed it animates open; if another tab had it open, only the
     * tab highlight moves. It always scrolls to the selected city afterwards.
     */
    private void showCityDialog(TextImgLayout mFilter3, List<HotJobCityBean> hotJobCityBeans, String name, OnHotJobDialogListener onHotJobDialogListener) {
        indicatorView.setVisibility(View.VISIBLE);

        if (isShowHotJobDialog &&
                (selectedFilter != null && selectedFilter.getId() == mFilter3.getId())) {
            hideSearchDialogAnimation();
            return;
        }

        //如果换菜单需要新的适配器，且将老的清除
        cityAdapter = new CityAdapter();
        cityAdapter.setNewData(hotJobCityBeans);
        cityAdapter.setOnHotJobDialogListener(onHotJobDialogListener);
        cityAdapter.setSelectedName(name);

        cityRecyclerViewScrollListener.setList(hotJobCityBeans);
        mSearchDialog.setAdapter(cityAdapter);
        // The listener is removed before it is added, so only one instance is ever attached even
        // after repeated openings.
        mSearchDialog.removeOnScrollListener(cityRecyclerViewScrollListener);
        mSearchDialog.addOnScrollListener(cityRecyclerViewScrollListener);

        if (hotJobCityBeans.size() < 6) {
            ANIMATION_TIME = 200;
        } else {
            ANIMATION_TIME = 400;
        }
        if (!isShowHotJobDialog) {
            selectedFilter = mFilter3;

            selectedFilter.setLayoutSelected(true);

            showSearchDialogAnimation();
            isShowHotJobDialog = true;
        } else {
            selectedFilter.setLayoutSelected(false);

            selectedFilter = mFilter3;
            selectedFilter.setLayoutSelected(true);
        }

        scrollToSelectedCityPosition(hotJobCityBeans, name);
    }

    /**
     * Same toggle-and-switch logic as showCityDialog, but with a flat list. The letter index and
     * the suspended city header are hidden and the city scroll listener is detached so that they
     * don't act on this list.
     */
    private void showHotJobDialog(TextImgLayout mFilter2, List<NameCodeBean> newDatas,
                                  String name, OnHotJobDialogListener listener) {
        indicatorView.setVisibility(View.GONE);
        llSuspendCityType.setVisibility(View.GONE);
        if (isShowHotJobDialog &&
                (selectedFilter != null && selectedFilter.getId() == mFilter2.getId())) {
            hideSearchDialogAnimation();
            return;
        }

        SelvoliaJobSearchAdapter adapter = new SelvoliaJobSearchAdapter();
        adapter.setNewData(newDatas);
        adapter.setSelvoliaJobSearchAdapter(listener);
        adapter.setSelectedName(name);
        mSearchDialog.setAdapter(adapter);
        mSearchDialog.removeOnScrollListener(cityRecyclerViewScrollListener);

        if (newDatas.size() < 6) {
            ANIMATION_TIME = 200;
        } else {
            ANIMATION_TIME = 400;
        }
        if (!isShowHotJobDialog) {
            selectedFilter = mFilter2;
            selectedFilter.setLayoutSelected(true);
            // Scrolls to the selected entry only when the panel opens fresh, not when switching
            // from another tab.
            scrollToSelectedOtherPosition(newDatas, name);

            showSearchDialogAnimation();
            isShowHotJobDialog = true;
        } else {
            selectedFilter.setLayoutSelected(false);

            selectedFilter = mFilter2;
            selectedFilter.setLayoutSelected(true);
        }
    }

    /**
     * Clears selectedFilter, so the next tap on any tab opens the panel fresh; it uses whatever
     * ANIMATION_TIME was last set.
     */
    public void hideSearchDialogAnimation() {
        if (selectedFilter != null) {
            selectedFilter.setLayoutSelected(false);
        }
        AnimationUtils.setHideAnimation(bg, ANIMATION_TIME);
        AnimationUtils.hideScrollAnim(mSearchDialog, ANIMATION_TIME);
        isShowHotJobDialog = false;
        selectedFilter = null;
        indicatorView.setVisibility(View.GONE);
        llSuspendCityType.setVisibility(View.GONE);
    }

    private void showSearchDialogAnimation() {
        // Views are made visible before the animations start.
        bg.setVisibility(View.VISIBLE);
        mSearchDialog.setVisibility(View.VISIBLE);
        AnimationUtils.setShowAnimation(bg, ANIMATION_TIME);
        AnimationUtils.showScrollAnim(mSearchDialog, ANIMATION_TIME);
    }

    @Override
    public void onNoNetReload(View view) {
        // All three reload routes re-run the same full refresh.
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
     * Re-initializes with the current mParams, so the filters are kept; the parent fragment is
     * refreshed too when one is set.
     */
    public void toRefresh() {
        mPresenter.init(mParams, mParams.recruiterId);
        if (baseFragment != null) {
            baseFragment.toRefresh();
        }
    }

    public void setBaseFragment(PersonalSelvoLiaFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * Like toRefresh, but without touching the parent fragment.
     */
    public void init() {
        mPresenter.init(mParams, mParams.recruiterId);
    }

    /**
     * Called through the closure: it runs the superclass onDestroy, then unregisters from
     * EventBus.
     */
    static final void onDestroyAroundBody(PersonalSelvoLiaHotJobFragment fragment, JoinPoint point) {
        fragment.super$onDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    // The real body runs inside the page-collection aspect
    @Override
    public void onDestroy() {
        // args holds the fragment and the join point, in the order onDestroyAroundBody takes them.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionDestroyV4(new PersonalSelvoLiaHotJobFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Reacts only to a KEY_JOB_REQUEST event whose value equals the stored key. It gives the key
     * to the presenter and loads the next page, so the job detail list can fetch more jobs through
     * this list.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event.getKey().equals(JobsModel.KEY_JOB_REQUEST) && event.getValue().equals(jobsRequestKey)) {
            mPresenter.setJobsRequestKey(jobsRequestKey);
            loadMore();
        }
    }

    /**
     * Calls BaseUtils.checkNotifyDataSetChanged on the job adapter before the superclass onResume;
     * a re-bind re-reads the clicked ids in setActivated.
     */
    static final void onResumeAroundBody(PersonalSelvoLiaHotJobFragment fragment, JoinPoint point) {
        BaseUtils.checkNotifyDataSetChanged(fragment.hotJobAdapter);
        fragment.super$onResume();
    }

    // The real body runs inside the page-collection aspect
    @Override
    public void onResume() {
        // Same closure pattern as onDestroy, running onResumeAroundBody.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new PersonalSelvoLiaHotJobFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Binds title, salary and company for each job. The flag is shown only for jobKind "7", and
     * exposure tracking is on with a delay of 1500.
     */
    class HRHotJobAdapter extends BaseQuickAdapter<OperJobFormBean, BaseViewHolder> {

        public HRHotJobAdapter() {
            super(R.layout.basemodule_fragment_hot_job_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, OperJobFormBean item) {
            helper.setText(R.id.tv_position, item.title);
            helper.setText(R.id.tv_salary, item.salary);
            helper.setText(R.id.company_info, item.company);
            if ("7".equals(item.jobKind)) {
                helper.setVisible(R.id.tv_flag, true);
            } else {
                helper.setVisible(R.id.tv_flag, false);
            }
            setActivated(helper.itemView, item.jobId);
            setTvMarks(helper, item);
        }


        @Override
        public boolean canExposure() {
            return true;
        }

        @Override
        public long getExposureDelayTime() {
            return 1500;
        }

        private void setActivated(View itemView, long jobId) {
            // Compares the job id as a string against the ids recorded by addClickedPosition in
            // onItemClick.
            itemView.setActivated(BaseUtils.getClickedPositions().contains(String.valueOf(jobId)));
        }

        private void setTvMarks(BaseViewHolder helper, OperJobFormBean item) {
            TextView tvMarks = (TextView) helper.itemView.findViewById(R.id.tv_marks);
            // Tags are hidden when the list is empty; otherwise they are joined with the divider
            // drawable.
            if (ListUtils.isEmpty(item.jobCardTags)) {
                tvMarks.setVisibility(View.GONE);
            } else {
                tvMarks.setVisibility(View.VISIBLE);
                tvMarks.setText(BaseUtils.getTextPic(R.drawable.apply_icon_item_text_line, item.jobCardTags));
            }
        }

        @Override
        public Object getExposureItem(OperJobFormBean operJobFormBean) {
            // Reports job_id and job_kind, plus info only when tracking data exists; an exception
            // while filling leaves a partial map.
            Map<String, Object> map = new HashMap<>();
            try {
                map.put("job_id", operJobFormBean.jobId);
                map.put("job_kind", operJobFormBean.jobKind);
                if (operJobFormBean.tracking2FeInfo != null) {
                    map.put("info", new Tracking2FeInfoTLog().setData(operJobFormBean.tracking2FeInfo));
                }
            } catch (Exception e) {

            }
            return map;
        }
    }

    /**
     * Flat option list for tabs 1, 2 and 4. The row with a name equal to mSelectedName is drawn
     * activated, and a click passes the row's bean and the list size to the listener, which must
     * be set before any click.
     */
    class SelvoliaJobSearchAdapter extends BaseQuickAdapter<NameCodeBean, BaseViewHolder> {

        String mSelectedName;

        OnHotJobDialogListener listener;

        void setSelvoliaJobSearchAdapter(OnHotJobDialogListener listener) {
            this.listener = listener;
        }

        void setSelectedName(String selectedName) {
            this.mSelectedName = selectedName;
        }

        SelvoliaJobSearchAdapter() {
            super(R.layout.basemodule_fragment_hot_job_search_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, NameCodeBean item) {
            TextView textView = (TextView) helper.itemView.findViewById(R.id.tv_search_item);
            // Calls equals on the item name, not on mSelectedName, so a null mSelectedName simply
            // leaves every row inactive.
            textView.setActivated(item.getName().equals(mSelectedName));
            textView.setText(item.getName());
            // The click handler reads the bean back from this tag.
            textView.setTag(item);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    listener.setHotJobDialogListener((NameCodeBean) v.getTag(), getData().size());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    /**
     * Catches IndexOutOfBoundsException thrown during child layout and only prints it, so that
     * layout pass is skipped instead of crashing.
     */
    class WrapContentLinearLayoutManager extends LinearLayoutManager {
        WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * These helpers let the static around bodies invoke the superclass lifecycle methods.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onResume() {
        super.onResume();
    }
}
