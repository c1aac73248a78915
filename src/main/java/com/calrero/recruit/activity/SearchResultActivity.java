/*
 * Shows paged resume search results and lets the user refine them. Search parameters are read from
 * the launching intent into mBuilder, a SearchParamBuilder that the filter controls, loads and
 * tracking code all read and write. A filter change (city, position type, sort, condition events,
 * industry events) updates mBuilder, resets it to page 0 through updateData, and asks
 * SearchFilterResultPresenter to load. The presenter answers through onLoadData or onLoadMoreData,
 * which fill the adapter, append ResumeCardBean entries to mResumeList and hand that list to
 * RecruitResumeManager under mResumeViewModelTag. Tapping a row opens the resume viewer over that
 * same list at the tapped index.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.search.RecruitSearchScreenFragment;
import com.calrero.recruit.activity.search.SearchConditionDialogFragment;
import com.calrero.recruit.activity.search.bean.JobPositionFrom;
import com.calrero.recruit.adapter.SearchResultAdapter;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.model.user.SearchParamBuilder;
import com.calrero.recruit.dialog.SearchGuideDialog;
import com.calrero.recruit.event.DoubleIndustryEvent;
import com.calrero.recruit.event.MainFiltrateEvent;
import com.calrero.recruit.event.ResumeShowPositionEvent;
import com.calrero.recruit.inter.IResumeListOperator;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.param.ResumeSearchModel;
import com.calrero.recruit.net.result.ResSearchByJobResult;
import com.calrero.recruit.presenter.SearchFilterResultPresenter;
import com.calrero.recruit.util.AreaUtil;
import com.calrero.recruit.util.CkIdGenerator;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.RecruitUtils;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.TapeLog;
import com.calrero.recruit.util.TestingManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.sp.RecruitSearchHistory;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.recruit.view.ISearchFilterResultView;
import com.calrero.recruit.widget.CustomLoadMoreTenoView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.area.AreaIndependentInter;
import com.ellaria.area.LPArea;
import com.ellaria.area.model.AreaSelectedResult;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.PositionForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, as the data operator and holder for the resume view model slot,
 * and as the adapter's item-click and load-more listener.
 */
public class SearchResultActivity extends BaseActivityV2 implements IResumeListOperator, IResumeViewModelHolder, ISearchFilterResultView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    public NBSTraceUnit _nbs_trace;
    private ImageView mSortArrow;
    private View mTips;
    private RecyclerView mRecyclerView;
    private TextView mSelectCity;
    private TextView mSearchInput;
    private TextView mSort;
    private FrameLayout mFilterBody;
    private StatusView mStatusView;
    private SearchResultAdapter mAdapter;
    /**
     * Sort panel fragment hosted in filter_body; it is added hidden in initView and made visible
     * only through showSort.
     */
    private RecruitSearchScreenFragment mScreen;
    private TextView mPositionType;
    private TextView mFilter;
    private TextView mExperience;
    private TextView mEducatione;
    private SearchFilterResultPresenter mPresenter;
    /**
     * Current search state. initIntent replaces it wholesale, and each successful load advances
     * its page counter.
     */
    private SearchParamBuilder mBuilder;

    private FragmentManager mManager;
    private NameCodeModel mSelectedCity;

    /**
     * Cards kept in the same order as the adapter rows. Cleared only when page 0 loads, appended
     * on every page, and passed whole to RecruitResumeManager, so the resume viewer can step
     * through all rows loaded so far.
     */
    private final ArrayList<ResumeCardBean> mResumeList = new ArrayList<>();

    /**
     * Slot id from RecruitResumeManager, set in initData. The paging status updates, the card list
     * and the resume viewer launch all use it to address the same view model.
     */
    private int mResumeViewModelTag;


    /**
     * When the running activity receives a new intent, initIntent rebuilds mBuilder from it,
     * refreshes the labels and starts a new load.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket the creation work so the trace covers the layout, the event
        // registration and the first load.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_search_result_optimize);
        EventBus.getDefault().register(this);
        // initView must run before initData, because initIntent writes to mSelectCity, mStatusView
        // and the other views that initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Takes a view model tag first so this activity can register as the data operator for it. The
     * presenter is created before initIntent, because initIntent issues the first load through it.
     */
    private void initData() {
        mResumeViewModelTag = RecruitResumeManager.getInstance().getResumeTag();
        RecruitResumeManager.getInstance().initViewModelByTag(mResumeViewModelTag)
                .setDataOperatorByTag(mResumeViewModelTag, this);
        mPresenter = new SearchFilterResultPresenter(this, this);
        initIntent(getIntent());
        String shwonGuideKey = Utils.getResString(R.string.recruit_key_has_shown_guide_for_seacher_filter_guide);
        // The flag is stored before the dialog shows, so the guide appears at most once per
        // install, however the dialog is closed.
        if (!SPUtils.getBoolean(shwonGuideKey)) {
            SPUtils.put(shwonGuideKey, true);
            new SearchGuideDialog(this, SearchGuideDialog.SEARCH_FILTER_TYPE)
                    .setListener(new SearchGuideDialog.OnClickListener() {
                        @Override
                        public void onClick(AppCompatDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Sets up the city, starts the first load and refreshes every filter label from the builder
     * that the intent carries.
     */
    private void initIntent(Intent intent) {
        mBuilder = SearchParamBuilder.getDataFromIntent(intent);
        // An intent that names a city wins over the saved address.
        if (!TextUtils.isEmpty(mBuilder.getCityName())) {
            mSelectCity.setText(mBuilder.getCityName());
            // The outer check already excludes an empty name here, so only the 全国 (nationwide)
            // value takes this branch. It keeps the plain label, while any other city gets the
            // highlighted style.
            if (mBuilder.getCityName() == null || "".equals(mBuilder.getCityName()) || "全国".equals(mBuilder.getCityName())) {
                mSelectCity.setText("全国");
            } else {
                showSelectStatus(mSelectCity);
            }
            mSelectedCity = new NameCodeModel(mBuilder.getCityName(), mBuilder.getCityCode());
        } else {
            // With no city in the intent, the last saved search address is used. If it is missing
            // or lacks a code or name, the nationwide entry with the default area code is used
            // instead, shown in the unselected style.
            mSelectedCity = RecruitSearchHistory.getSearchAddress(this);
            if (mSelectedCity == null || mSelectedCity.code == null || mSelectedCity.name == null) {
                mSelectedCity = new NameCodeModel("全国", AreaIndependentInter.getDefaultAreaCode());
                showUnSelectStatus(mSelectCity);
            } else {
                showSelectStatus(mSelectCity);
            }
            // Writes the chosen city back so the request built below carries it.
            mBuilder.setCity(mSelectedCity);
            mSelectCity.setText(mSelectedCity.name);
        }
        // Saving the city here means a later search whose intent has no city starts from this one.
        RecruitSearchHistory.saveSearchAddress(this, mSelectedCity);

        mStatusView.showLoading();
        // The job route is used only when the builder is bound to a job: jobId above 0 and a
        // non-empty jobKind. For example, jobId 0 with jobKind set still goes through the main
        // route.
        if (mBuilder != null && mBuilder.getJobId() > 0 && mBuilder.getJobKind() != null && !"".equals(mBuilder.getJobKind())) {
            mPresenter.loadDataByJob(mBuilder.createParamByJob());
        } else {
            mPresenter.loadDataByMain(mBuilder.createParamByMain());
        }
        mSearchInput.setText(mBuilder.getKey());

        resetSort();

        resetPositionType();
        // FROM_TYPE is set to 1 and passed on, so the total-based override at the end of
        // resetFilter does not apply after an intent.
        FROM_TYPE = 1;
        resetFilter(FROM_TYPE);
    }

    private void initView() {
        mTips = findViewById(R.id.search_tips);
        mSelectCity = findViewById(R.id.select_city);
        mSearchInput = findViewById(R.id.search_input);
        TextView cancel = findViewById(R.id.cancel);
        mSort = findViewById(R.id.sort);
        mSortArrow = findViewById(R.id.sort_arrow);
        mPositionType = findViewById(R.id.position_type);
        mFilter = findViewById(R.id.filter);
        mExperience = findViewById(R.id.experience);
        mEducatione = findViewById(R.id.education);
        mStatusView = findViewById(R.id.status_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(new MyRecyclerViewScrollListener());
        // Pulls cards upward by giving them negative top margins, 6dp for the first row and 4dp
        // for the others. The change is made on the child's layout params rather than on outRect.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    params.topMargin = SizeUtils.dp2px(-6);
                } else {
                    params.topMargin = SizeUtils.dp2px(-4);
                }
                view.setLayoutParams(params);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        mFilterBody = findViewById(R.id.filter_body);


        mScreen = new RecruitSearchScreenFragment();

        mManager = getSupportFragmentManager();
        // The fragment is added and then hidden in two commits. It is attached but invisible until
        // showSort shows it.
        mManager.beginTransaction()
                .add(R.id.filter_body, mScreen)
                .commit();
        mManager.beginTransaction()
                .hide(mScreen)
                .commit();

        mAdapter = new SearchResultAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls onLoadMoreRequested as the list nears its end, and that call leads
        // into loadMore.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreTenoView());
        mAdapter.setOnItemClickListener(this);

        mSelectCity.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // An open sort panel is closed before the area picker starts.
                if (mFilterBody.getVisibility() == View.VISIBLE) {
                    closeWindows();
                }
                selectCity();
            }
        });

        mSearchInput.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mFilterBody.getVisibility() == View.VISIBLE) {
                    closeWindows();
                }
                // Dropping the job binding makes later searches from the search screen go through
                // the main route.
                mBuilder.clearJob();
                mPresenter.toSearchActivity(mBuilder);
            }
        });

        cancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Starts from a fresh builder and carries only the city over, so the keyword and
                // all filters are dropped. onBackPressed does the same when the sort panel is
                // closed.
                mPresenter.toSearchActivity(SearchParamBuilder.build()
                        .setCity(new NameCodeModel(mBuilder.getCityName(), mBuilder.getCityCode())));
            }
        });

        // Toggles the sort panel. showSort decides whether to open or close it.
        findViewById(R.id.sort).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showSort();

            }
        });


        mPositionType.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectPositionType();
            }
        });

        mFilter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The three condition buttons open the same dialog and differ only in the module
                // name, which selects the dialog section. Each first closes an open sort panel.
                if (mFilterBody.getVisibility() == View.VISIBLE) {
                    closeWindows();
                }
                showSearchConditionDialog("SEARCH_CONDITION_MODULE_MORE");
            }
        });

        mExperience.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mFilterBody.getVisibility() == View.VISIBLE) {
                    closeWindows();
                }
                showSearchConditionDialog("SEARCH_CONDITION_MODULE_WORK_YEAR");
            }
        });

        mEducatione.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mFilterBody.getVisibility() == View.VISIBLE) {
                    closeWindows();
                }
                showSearchConditionDialog("SEARCH_CONDITION_MODULE_EDU");
            }
        });
    }

    /**
     * Seeds the dialog with mBuilder's current filter data, so it opens with the present
     * selections, then shows it for the given module.
     */
    private void showSearchConditionDialog(String module) {
        SearchConditionDialogFragment.Builder dialogBuilder = new SearchConditionDialogFragment.Builder();
        dialogBuilder.setFiltrateEvent(mBuilder.getFilterData())
                .setModule(module)
                .create()
                .show(this);
    }

    /**
     * Opens the position picker pre-selected with the current job codes. The picker is limited to
     * six choices and filtered by the chosen industry codes.
     */
    private void selectPositionType() {
        if (mFilterBody.getVisibility() == View.VISIBLE) {
            closeWindows();
        }

        // An empty list is passed when the builder has no job codes, so the picker opens with
        // nothing selected.
        ArrayList<String> selectedCodeList = new ArrayList<String>();
        if (mBuilder.getJobCodes() != null) {
            for (int i = 0; i < mBuilder.getJobCodes().size(); i++) {
                selectedCodeList.add(mBuilder.getJobCodes().get(i).code);
            }
        }

        List<String> industryListCode = new ArrayList<String>();
        if (mBuilder.getIndustryCodes() != null && mBuilder.getIndustryCodes().size() > 0) {
            for (NameCodeModel code : mBuilder.getIndustryCodes()) {
                industryListCode.add(code.code);
            }
        }

        Position.init()
                .setUserid(UserStore.getDynamicUserId())
                .setRole(2)
                .setShowAll(true)
                .setIndustryListcode(industryListCode)
                .setAllowReturnNull(true)
                .setCursorDrawableRes(R.drawable.position_editext_cus)
                .setThemeColor(getResources().getColor(R.color.recruit_color_0058FF))
                .setLange("0")
                .setMaxCount(6)
                .setSelectedCodes(selectedCodeList)
                .setListener(new Position.OnPositionSelectedListener() {
                    @Override
                    public void onSelected(List<PositionForm> list) {
                        // Copies each picked PositionForm into the builder's JobPositionFrom type,
                        // keeping the name, code and selected flag.
                        List<JobPositionFrom> jobs = new ArrayList<>();
                        for (PositionForm positionForm : list) {
                            JobPositionFrom jobPositionFrom = new JobPositionFrom();
                            jobPositionFrom.name = positionForm.name;
                            jobPositionFrom.code = positionForm.code;
                            jobPositionFrom.isSelelcted = positionForm.isSelelcted;
                            jobs.add(jobPositionFrom);
                        }
                        mBuilder.setJobCodes(jobs);
                        resetPositionType();
                        // After a selection the scene becomes "condition", the job binding is
                        // cleared and the results reload from page 0.
                        mBuilder.setSearchScene("condition").clearJob();
                        updateData();
                    }
                }).start(getActivity());
    }

    /**
     * Labels the position button from the chosen job codes. Example: three codes whose first name
     * is "Engineer" produce "Engi... 3", and a single four-character name is shown unchanged. With
     * no codes the label reads 不限职类 (any category) in the unselected style.
     */
    private void resetPositionType() {
        if (mBuilder.getJobCodes() != null && mBuilder.getJobCodes().size() > 0) {
            int length = mBuilder.getJobCodes().size();
            String content = mBuilder.getJobCodes().get(0).name;
            if (content.length() > 4) {
                content = content.substring(0, 4) + "...";
            }
            if (length > 1) {
                content += " " + length;
            }
            mPositionType.setText(content);
            showSelectStatus(mPositionType);
        } else {
            mPositionType.setText("不限职类");
            showUnSelectStatus(mPositionType);
        }
    }

    /**
     * Acts as a toggle. When the panel is open it closes it; otherwise it shows the fragment,
     * passes the current sort code so the right option is marked, shows the container, plays the
     * fragment's animation and turns the arrow 180 degrees.
     */
    private void showSort() {
        if (mFilterBody.getVisibility() == View.VISIBLE) {
            closeWindows();
        } else {
            if (mScreen != null) {
                mManager.beginTransaction()
                        .show(mScreen)
                        .commit();

            }
            if (mScreen != null) {
                mScreen.setSelectData(mBuilder.getSortCode());
            }
            mFilterBody.setVisibility(View.VISIBLE);
            mScreen.playAnimator();
            mSortArrow.setRotation(180);

        }
    }

    // 修改地址
    private void selectCity() {
        // Pre-selects the current city code in the area picker; the list stays empty when the
        // builder has no code.
        List<String> codeList = new ArrayList<>(1);
        if (mBuilder.getCityCode() != null) {
            codeList.add(mBuilder.getCityCode());
        }
        AreaUtil.getSearchArea()
                .setFrom(String.valueOf(4104))
                .setSelectedAreaCode(codeList)
                .setResultListener(new LPArea.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> selectedResults) {
                        // An empty result from the picker changes nothing. Otherwise only the
                        // first selected area is used.
                        if (!ListUtils.isEmpty(selectedResults)) {
                            mBuilder.setCityCode(selectedResults.get(0).getAreaCode());
                            mBuilder.setCityName(selectedResults.get(0).getAreaName());
                            String cityName = selectedResults.get(0).getAreaName();
                            // Names longer than four characters are cut to three plus "...". For
                            // example, a six-character name shows three characters and the
                            // ellipsis, while a four-character name is shown whole.
                            if (cityName.length() > 4) {
                                cityName = cityName.substring(0, 3) + "...";
                            }
                            mSelectCity.setText(cityName);
                            if (!"".equals(cityName) && !"全国".equals(cityName)) {
                                showSelectStatus(mSelectCity);
                            } else {
                                showUnSelectStatus(mSelectCity);
                            }
                            // The new city is saved as the search address, and the results reload
                            // from page 0 with the job binding cleared.
                            RecruitSearchHistory.saveSearchAddress(getActivity(), new NameCodeModel(mBuilder.getCityName(), mBuilder.getCityCode()));
                            mBuilder.setSearchScene("condition").clearJob();
                            updateData();
                        }
                    }
                })
                .startLPArea(getActivity());
    }

    /*
     * 刷新来自服务器定制的筛选条件
     * */
    private void onRefreshConditions(ResumeSearchModel.PreSearchConditions condtition) {
        // Runs when a first page arrives carrying server conditions. It copies them into the
        // builder, redraws the sort, position, filter and city labels and the keyword, then saves
        // both the search and the address so history matches what is shown.
        ResumeSearchModel.conditionsToSearchParam(mBuilder, condtition);

        resetSort();

        resetPositionType();
        resetFilter(1);

        String cityName = mBuilder.getCityName();
        // Uses the same cut as selectCity: more than four characters become three plus "...".
        if (cityName.length() > 4) {
            cityName = cityName.substring(0, 3) + "...";
        }
        mSelectCity.setText(cityName);
        if (mBuilder.getCityName() == null || "".equals(mBuilder.getCityName()) || "全国".equals(mBuilder.getCityName())) {
            showUnSelectStatus(mSelectCity);
        } else {
            showSelectStatus(mSelectCity);
        }
        mSearchInput.setText(condtition.keyword);

        RecruitSearchHistory.saveSearch(this, mBuilder);
        RecruitSearchHistory.saveSearchAddress(this, new NameCodeModel(mBuilder.getCityName(), mBuilder.getCityCode()));
    }

    /**
     * Last non-empty ids from a response's passThroughData. Because they persist across pages, a
     * later response with empty ids does not wipe earlier ones. Both are copied into the builder
     * for later requests and for new cards.
     */
    private String fkId = "";
    private String skId = "";

    @Override
    public void onLoadData(ResSearchByJobResult.Data data, String ckId) {
        if (data == null || data.datas == null) {
            if (mStatusView != null) {
                mStatusView.showEmpty();
                mStatusView.showTitleTeno(true);
                mStatusView.showButtonTeno(true);
                mStatusView.setContentTeno("换个关键词搜索试试，或去看看推荐人才");
                mStatusView.setTitleTeno("这里暂无数据");
                mStatusView.setButtonTextTeno("去查看");
                mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        RecruitUtils.toTabHomeWithSelectPage(getActivity(), 0);
                    }
                });
            }

            return;
        }
        if (data.passThroughData != null) {
            if (!TextUtils.isEmpty(data.passThroughData.fkId)) {
                fkId = data.passThroughData.fkId;
            }
            if (!TextUtils.isEmpty(data.passThroughData.skId)) {
                skId = data.passThroughData.skId;
            }
            mBuilder.setFkId(fkId);
            mBuilder.setSkId(skId);
        }
        mStatusView.showContent();
        mAdapter.loadMoreComplete();
        mAdapter.removeAllHeaderView();
        // Only page 0 replaces the rows: it applies server conditions, clears the card list and
        // sets new data, or shows the empty state and returns when the result list is empty. For
        // any other page the adapter rows are left unchanged here, but cards are still appended
        // below.
        if (mBuilder.getPage() == 0) {
            if (data.condition != null) {
                onRefreshConditions(data.condition);
            }
            mResumeList.clear();
            if (data.datas.isEmpty()) {
                mStatusView.showEmpty();
                mStatusView.showTitleTeno(true);
                mStatusView.showButtonTeno(true);
                mStatusView.setTitleTeno("这里暂无数据");
                mStatusView.setContentTeno("换个关键词搜索试试，或去看看推荐人才");
                mStatusView.setButtonTextTeno("去查看");
                mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        RecruitUtils.toTabHomeWithSelectPage(getActivity(), 0);
                    }
                });
                return;
            }
            assembleTlogInfo(data.datas, data.passThroughData != null ? data.passThroughData.skId : null,
                    data.passThroughData != null ? data.passThroughData.fkId : null, ckId);
            mAdapter.setNewData(data.datas);
        }
        appendResumeCardList(data);
        // The paging status sent to the view model slot depends on whether more pages exist, and
        // the adapter stops asking for more when none remain.
        if (!data.pagination.hasNext) {
            mAdapter.loadMoreEnd();
            RecruitResumeManager.getInstance()
                    .updateStatusForResumeViewModelAction(mResumeViewModelTag, 3);
        } else {
            RecruitResumeManager.getInstance()
                    .updateStatusForResumeViewModelAction(mResumeViewModelTag, 1);
        }
        // The page counter advances only on this path; the early returns above leave it unchanged.
        // Example: the first load runs at page 0 and leaves the counter at 1, so the next loadMore
        // requests page 1.
        mBuilder.setPage(mBuilder.getPage() + 1);

        // Whether the tips bar shows depends only on the named testing flag.
        if (TestingManager.isTesting("searchPrivacyLockNotic")) {
            mTips.setVisibility(View.VISIBLE);
        } else {
            mTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreData(ResSearchByJobResult.Data data, String ckId) {
        if (data == null || data.datas == null) {
            mAdapter.loadMoreComplete();
            return;
        }
        mAdapter.loadMoreComplete();
        mAdapter.removeAllHeaderView();
        assembleTlogInfo(data.datas, data.passThroughData != null ? data.passThroughData.skId : null,
                data.passThroughData != null ? data.passThroughData.fkId : null, ckId);
        // Rows are appended to the adapter and cards to mResumeList in the same order, keeping the
        // row index equal to the card index that onItemClick relies on.
        mAdapter.addData(data.datas);
        appendResumeCardList(data);

        if (!data.pagination.hasNext) {
            mAdapter.loadMoreEnd();
            RecruitResumeManager.getInstance()
                    .updateStatusForResumeViewModelAction(mResumeViewModelTag, 3);
        } else {
            RecruitResumeManager.getInstance()
                    .updateStatusForResumeViewModelAction(mResumeViewModelTag, 1);
        }
        mBuilder.setPage(mBuilder.getPage() + 1);
    }

    /**
     * Builds one card per returned item from the item's ids and a snapshot of the builder taken
     * when the response arrives: skId, fkId, ckId, job, city code and keyword. It then replaces
     * the manager's list with the whole accumulated mResumeList.
     */
    private void appendResumeCardList(ResSearchByJobResult.Data data) {
        if (data != null && data.datas != null && data.datas.size() > 0) {
            for (ResSearchByJobResult.UserCCardVo vo : data.datas) {
                ResumeCardBean card = new ResumeCardBean();
                card.refer = "2";
                card.userName = null;
                card.skId = mBuilder.getSkId();
                card.fkId = mBuilder.getFkId();
                card.param.usercId = vo.userId;

                card.param.viewScene = vo.viewScene;
                card.param.resId = vo.resId;
                card.param.bsData = new ResumeDetailParam.BsDataForm();
                card.param.bsData.jobKind = mBuilder.getJobKind();
                card.param.bsData.jobId = mBuilder.getJobId();

                // Items without a resume kind are given "1", the same default that getDataInfo
                // uses for res_source.
                if (vo.resumeKind == null || TextUtils.isEmpty(vo.resumeKind)) {
                    card.resumeKind = "1";
                } else {
                    card.resumeKind = vo.resumeKind;
                }
                card.param.bsData.searchDqCode = mBuilder.getCityCode();
                card.param.bsData.searchWord = mBuilder.getKey();
                card.ckId = mBuilder.getCkId();
                mResumeList.add(card);
            }
            RecruitResumeManager.getInstance()
                    .replaceAllForResumeViewModelAction(mResumeViewModelTag, mResumeList);
        }
    }

    /**
     * Attaches a tracking record to each item with the given ids, its resId and the "search_hp"
     * source. The loop stops at the first item that already has a record, and that item and every
     * item after it are left as they are.
     */
    private void assembleTlogInfo(List<ResSearchByJobResult.UserCCardVo> datas, String sk_id, String fk_id, String ck_id) {
        for (int i = 0; i < datas.size(); i++) {
            ResSearchByJobResult.UserCCardVo datasBean = datas.get(i);
            // 赋值详情页面跟踪对象
            if (datasBean.dataInfo != null) {
                break;
            }
            datasBean.dataInfo = new ResSearchByJobResult.DataInfo();
            datasBean.dataInfo.sk_id = sk_id;
            datasBean.dataInfo.fk_id = fk_id;
            datasBean.dataInfo.ck_id = ck_id;
            datasBean.dataInfo.res_id = datasBean.resId;
            datasBean.dataInfo.as_from = "search_hp";
        }
    }

    @Override
    public void onLoadError() {
        if (mStatusView != null) {
            mStatusView.showError();
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mBuilder != null && mBuilder.getJobId() > 0 && mBuilder.getJobKind() != null && !"".equals(mBuilder.getJobKind())) {
                        mPresenter.loadDataByJob(mBuilder.createParamByJob());
                    } else {
                        mPresenter.loadDataByMain(mBuilder.createParamByMain());
                    }
                }
            });
        }
    }

    @Override
    public void onLoadNoNet() {
        if (mStatusView != null) {
            mStatusView.showNoNet();
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mBuilder != null && mBuilder.getJobId() > 0 && mBuilder.getJobKind() != null && !"".equals(mBuilder.getJobKind())) {
                        mPresenter.loadDataByJob(mBuilder.createParamByJob());
                    } else {
                        mPresenter.loadDataByMain(mBuilder.createParamByMain());
                    }
                }
            });
        }
    }

    @Override
    public void onNoData() {
        if (mStatusView != null) {
            mStatusView.showEmpty();
            //显示teno
            mStatusView.showTitleTeno(true);
            mStatusView.showButtonTeno(true);
            //设置teno文案
            mStatusView.setContentTeno("换个关键词搜索试试，或去看看推荐人才");
            mStatusView.setTitleTeno("这里暂无数据");
            mStatusView.setButtonTextTeno("重新加载");
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mBuilder != null && mBuilder.getJobId() > 0 && mBuilder.getJobKind() != null && !"".equals(mBuilder.getJobKind())) {
                        mPresenter.loadDataByJob(mBuilder.createParamByJob());
                    } else {
                        mPresenter.loadDataByMain(mBuilder.createParamByMain());
                    }
                }
            });
        }
    }

    @Override
    public void onSearchOLine(String reason) {
        if (mStatusView != null) {
            mStatusView.showError();
            if (!TextUtils.isEmpty(reason)) {
                mStatusView.setContentTeno(reason);
            }
            mStatusView.showButtonTeno(false);
        }
    }

    @Override
    public LifecycleOwner modelHolder() {
        return null;
    }

    @Override
    public int resumeViewModelTag() {
        return mResumeViewModelTag;
    }

    @Override
    public int modelTag() {
        return mResumeViewModelTag;
    }

    @Override
    public void loadMore() {
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 2);
        RecruitSearchHistory.saveSearch(this, mBuilder);
        String ckId = CkIdGenerator.createCkId(Global.getUUID());
        mBuilder.setCkId(ckId).setSearchScene("page");
        if (mBuilder != null && mBuilder.getJobId() > 0 && mBuilder.getJobKind() != null && !"".equals(mBuilder.getJobKind())) {
            mPresenter.loadMoreData(mBuilder.createParamByJob());
        } else {
            mPresenter.loadMoreData(mBuilder.createParamByMain());
        }
    }

    /**
     * Stores the chosen sort code, closes the panel, redraws the sort label and reloads from page
     * 0 with the job binding cleared.
     */
    public void onScreenSelect(int response) {
        mBuilder.setSortCode(response);
        closeWindows();

        resetSort();

        mBuilder.setSearchScene("condition").clearJob();
        updateData();
    }

    private void resetSort() {
        // Codes 0, 1 and 2 map to comprehensive, match and activity labels. Any other code leaves
        // the previous text. Only code 0 uses the default colour and arrow; every other code is
        // highlighted.
        if (mBuilder.getSortCode() == 0) {
            mSort.setText("综合排序");
        } else if (mBuilder.getSortCode() == 1) {
            mSort.setText("匹配度");
        } else if (mBuilder.getSortCode() == 2) {
            mSort.setText("活跃度");
        }
        if (mBuilder.getSortCode() == 0) {
            mSort.setTextColor(getResources().getColor(R.color.recruit_color_07132B));
            mSortArrow.setImageResource(R.drawable.recruit_search_select_arrow_default);
        } else {
            mSort.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
            mSortArrow.setImageResource(R.drawable.recruit_search_select_arrow_selected);
        }
    }

    /**
     * Draws the 12dp default arrow to the right of the text. setBounds is required because
     * setCompoundDrawables uses the drawable's existing bounds.
     */
    private void showUnSelectStatus(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.recruit_color_07132B));
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.recruit_search_select_arrow_default);
        backgroundDrawable.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        tv.setCompoundDrawables(null, null, backgroundDrawable, null);
    }

    /**
     * Highlighted counterpart of showUnSelectStatus, using the same 12dp bounds.
     */
    private void showSelectStatus(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.recruit_search_select_arrow_selected);
        backgroundDrawable.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        tv.setCompoundDrawables(null, null, backgroundDrawable, null);
    }

    /**
     * Restarts from the first page: page 0, no cursor mark, and the list scrolled to the top when
     * it has rows. Every caller in this class clears the job binding first, which matches
     * loadResult always going through the main route.
     */
    private void updateData() {
        mBuilder.setPage(0);
        mBuilder.setNextCursorMark(null);
        if (mAdapter != null) {
            mAdapter.getData();
            if (mAdapter.getData().size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
        }
        loadResult();
    }


    /**
     * Saves the search to history and gives the request a fresh ckId before loading through the
     * main route.
     */
    private void loadResult() {
        RecruitSearchHistory.saveSearch(this, mBuilder);
        String ckId = CkIdGenerator.createCkId(Global.getUUID());
        mBuilder.setCkId(ckId);
        mPresenter.loadDataByMain(mBuilder.createParamByMain());

    }

    /**
     * Hides only the container and resets the arrow. The fragment stays shown inside it, so the
     * next showSort only needs to make the container visible again.
     */
    public void closeWindows() {
        mFilterBody.setVisibility(View.GONE);
        mSortArrow.setRotation(0);
    }

    /**
     * Replaces the industry selection, clears the job binding and reloads from page 0.
     */
    public void onEventMainThread(DoubleIndustryEvent e) {
        if (e != null) {
            mBuilder.setIndustryCodes(e.industryList);
            mBuilder.clearJob();
            updateData();
        }
    }

    /**
     * Applies conditions from the filter event. resetFilter receives 2 directly, so the highlight
     * of the More button then depends on the builder's total.
     */
    public void onEventMainThread(MainFiltrateEvent e) {
        mBuilder.setFiltrateData(e);
        resetFilter(2);
        FROM_TYPE = 2;
        mBuilder.clearJob();
        mBuilder.setSearchScene("condition");
        updateData();
    }

    /**
     * 滚动列表到指定位置
     */
    public void onEventMainThread(ResumeShowPositionEvent e) {
        if (e == null) {
            return;
        }
        // A null event is ignored before this call.
        toSmoothScrollToPosition(e);
    }

    private void toSmoothScrollToPosition(ResumeShowPositionEvent e) {
        // Any exception from the scroll request is caught and printed, so it does not propagate to
        // the event dispatcher.
        try {
            if (e != null && mRecyclerView != null) {
                mRecyclerView.smoothScrollToPosition(e.position);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Two string keys are handled. R_RESUME_LOAD_COMPLETE carries a string of read res ids that
     * the adapter uses to mark rows, and an empty string is ignored. SearchPositionEvent carries
     * JSON that is parsed into a ResumeShowPositionEvent and scrolled to like a direct event.
     */
    public void onEventMainThread(BaseEvent e) {
        //显示已读简历res-id
        if (e.getKey().equals("R_RESUME_LOAD_COMPLETE")) {
            String readedResIdString = (String) e.getValue();
            if (!TextUtils.isEmpty(readedResIdString)) {
                mAdapter.updateReadedResIds(readedResIdString);
            }
        } else if (TextUtils.equals(e.getKey(), "SearchPositionEvent")) {
            Gson gson = new Gson();

            ResumeShowPositionEvent responseFormEvent = NBSGsonInstrumentation.fromJson(gson, (String) e.getValue(), ResumeShowPositionEvent.class);
            toSmoothScrollToPosition(responseFormEvent);
        }

    }

    /**
     * Static, so one value is shared by all instances of this activity. initIntent sets it to 1
     * and MainFiltrateEvent sets it to 2.
     */
    private static int FROM_TYPE = 1;

    /**
     * Counts active conditions to style the More button. Education and work year count one each
     * and also style their own buttons; hope kinds, graduation dates, school grades and
     * industry-only codes add their sizes. Example: one education code, two school grades, salary
     * 0 to 999 and age 18 to 35 give 1 + 2 + 0 + 1 = 4, so More is highlighted.
     */
    public void resetFilter(int fromType) {
        int num = 0;

        if (mBuilder.getEduLevelCodes() != null && mBuilder.getEduLevelCodes().size() > 0) {
            showSelectStatus(mEducatione);
            ++num;
        } else {
            showUnSelectStatus(mEducatione);
        }
        if (mBuilder.getWorkYearCodes() != null && mBuilder.getWorkYearCodes().size() > 0) {
            showSelectStatus(mExperience);
            ++num;
        } else {
            showUnSelectStatus(mExperience);
        }
        if (mBuilder.getUserHopeKinds() != null) {
            num += mBuilder.getUserHopeKinds().size();
        }
        if (mBuilder.getGraduationDateCodes() != null) {
            num += mBuilder.getGraduationDateCodes().size();
        }
        if (mBuilder.getSchoolGrades() != null) {
            num += mBuilder.getSchoolGrades().size();
        }

        if (mBuilder.getIndustryOnlyCodes() != null) {
            num += mBuilder.getIndustryOnlyCodes().size();
        }

        // Salary counts once when the low end is non-zero, or when the high end is neither 999 nor
        // 0.
        if (mBuilder.getSalaryLow() != 0 || (mBuilder.getSalaryHigh() != 999 && mBuilder.getSalaryHigh() != 0)) {
            ++num;
        }

        // Age counts once when the low end exceeds 16, when the high end is below 61 and not 0, or
        // when both ends are equal.
        if (mBuilder.getAgeLow() > 16 || (mBuilder.getAgeHigh() < 61 && mBuilder.getAgeHigh() != 0) || (mBuilder.getAgeLow() == mBuilder.getAgeHigh())) {
            ++num;
        }

        // The label text is 更多 (More) in both branches; only the style changes.
        if (num > 0) {
            mFilter.setText("更多");
            showSelectStatus(mFilter);
        } else {
            mFilter.setText("更多");
            showUnSelectStatus(mFilter);
        }

        // With fromType 2 the count is ignored, and the style follows whether the builder's total
        // is above 0.
        if (fromType == 2) {
            if (mBuilder.getTotal() > 0)
                showSelectStatus(mFilter);
            else
                showUnSelectStatus(mFilter);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFilterBody.getVisibility() == View.VISIBLE) {
            closeWindows();
        } else {
            mPresenter.toSearchActivity(SearchParamBuilder.build()
                    .setCity(new NameCodeModel(mBuilder.getCityName(), mBuilder.getCityCode())));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the event handlers stop receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Rebinds all rows whenever the screen resumes.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        ResSearchByJobResult.UserCCardVo currentItem = mAdapter.getItem(i);
        if (currentItem != null) {
            for (ResumeCardBean card : mResumeList) {
                card.param.bsData.searchDqCode = mBuilder.getCityCode();
                card.param.bsData.searchWord = mBuilder.getKey();
                String positionPrefix = "当前列表共" + mAdapter.getData().size() + "条数据，用户点击了第" + i + "条数据，用户名：" + currentItem.userName + ",resid:" + currentItem.resId + currentItem.resumeKind;
                TapeLog.create("REResume").add("简历详情无法对应排查", card.userName).setMsg(positionPrefix).send();
            }
            new ResumeManager.Builder().tag(mResumeViewModelTag).index(i).addAll(mResumeList, true).build().toResume(getActivity());
        }
    }

    /**
     * Builds the tracking map for one row. ck_id comes from the row's own record when present,
     * otherwise from the builder. res_id is added only for a non-null row, and res_source falls
     * back to "1" when the row has no resume kind.
     */
    private Map<String, String> getDataInfo(ResSearchByJobResult.UserCCardVo bean) {
        Map<String, String> map = new HashMap<>();
        map.put("as_from", "search_hp");
        map.put("sk_id", mBuilder.getSkId());
        map.put("fk_id", mBuilder.getFkId());
        map.put("ck_id", bean != null && bean.dataInfo != null ? bean.dataInfo.ck_id : mBuilder.getCkId());
        map.put("job_id", String.valueOf(mBuilder.getJobId()));
        map.put("job_kind", mBuilder.getJobKind());
        if (bean != null) {
            map.put("res_id", bean.resId);
        }
        if (bean != null && !TextUtils.isEmpty(bean.resumeKind)) {
            map.put("res_source", bean.resumeKind + "");
        } else {
            map.put("res_source", "1");
        }
        return map;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded for tracing before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Tracing calls bracket the restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The start and stop hooks report the activity state to the tracing monitor.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Logs how far the user has scrolled each time the list comes to rest.
     */
    private class MyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://滚动停止
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        // Holds the last visible position despite its name; it is reported as
                        // max_show_index together with the tracking map of that row.
                        int firstVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                        // values are mixed (strings and a nested map), so the map stays untyped
                        Map map = new HashMap<>();
                        map.put("max_show_index", firstVisibleItemPosition + "");
                        map.put("sfrom", "search_hp");
                        map.put("sk_id", mBuilder.getSkId());
                        map.put("fk_id", mBuilder.getFkId());
                        map.put("tlog", getDataInfo(mAdapter.getItem(firstVisibleItemPosition)));
                        // Sends the exposure record under its event id, with the search ids taken
                        // from the builder.
                        LPTLogManager.getInstance().sendTlogS("", "", "S000026307", map);
                    }
                    break;
            }
        }
    }
}
