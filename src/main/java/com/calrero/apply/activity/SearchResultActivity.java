/*
 * Shows search results in two tabs, positions (index 0) and companies (index 1), held in a
 * ViewPager. The presenter keeps one parameter bean per tab, and searchPageType always picks the
 * bean that labels and filters read and write. initData seeds both beans from the intent extras,
 * builds the fragments, selects tab 0 and draws the filter labels, in that order. Filter dialogs
 * and pickers, onActivityResult and the bus events write into the beans and then reload the
 * visible fragment. The fragments report scroll distances back through onScrollUp and
 * onScrollDown, which slide the header, filter row and recommended job-title strip together.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.adapter.SearchFragmentAdapter;
import com.calrero.apply.adapter.SearchRecommendJobTitlesAdapter;
import com.calrero.apply.event.CityChoiceEvent;
import com.calrero.apply.event.SearchHistoryEvent;
import com.calrero.apply.event.SearchParamEvent;
import com.calrero.apply.fragment.dialogfragment.ApplyAreaDialogFragment;
import com.calrero.apply.fragment.search.SearchBaseFragment;
import com.calrero.apply.fragment.search.SearchCompanyResultFragment;
import com.calrero.apply.fragment.search.SearchPositionResultFragment;
import com.calrero.apply.inter.presenter.SearchResultPresenter;
import com.calrero.apply.inter.view.ISearchResultView;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.SearchHistory;
import com.calrero.apply.model.SearchResultBuilder;
import com.calrero.apply.model.bean.BusinessBeen;
import com.calrero.apply.model.bean.SearchPassParamBean;
import com.calrero.apply.net.result.SearchJobtitlesConditionResult;
import com.calrero.apply.sp.SearchLocationStore;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.SearchCodeBean;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.utils.AreaUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.LPGuideLayout;
import com.calrero.base.widget.RedTipTextView;
import com.calrero.base.widget.searchbar.LPSearchBarB;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.model.AreaSelectedResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener, ISearchResultView {

    /**
     * Pixel height of magicContent, read from its layout params in updateTitleHeight. It is the
     * base for both first-page heights.
     */
    private int changedHeight;
    //置顶条的需要的位移
    private int changedHeightV1;
    /**
     * Filter 1 picks area and business district, filter 2 opens all conditions, filter 3 is job
     * titles on the position tab and company conditions on the company tab, and filter 4 picks the
     * sort.
     */
    private RedTipTextView mFilter1, mFilter2, mFilter3, mFilter4;
    private TextView searchPositionBtn, searchCompanyBtn;
    private ViewPager content;
    private View magicContent,filter;
    private View line1, line2;
    private SearchPositionResultFragment positionFragment;
    private SearchCompanyResultFragment companyFragment;
    /**
     * Index 0 is the position fragment and index 1 the company fragment, matching searchPageType
     * and the presenter's bean index. getPage, reloadData and updateSearchParam index into this
     * list directly.
     */
    private final List<SearchBaseFragment> fragments = new ArrayList<>();
    /**
     * Left margin of filter 3. Entry 0 is used on the position tab, where filters 1 and 2 are
     * shown. Entry 1 is used on the company tab, where they are hidden and filter 3 sits at the
     * row start.
     */
    private final int[] filter3leftMargin = new int[]{BaseUtils.dp2px(32), BaseUtils.dp2px(18)};
    private LPSearchBarB mSearchBar;
    /**
     * Created in initData. The click listeners set in initView dereference it, which works only
     * because they can fire after initData has run.
     */
    private SearchResultPresenter mPresenter;
    //代表当前搜索的类型：0代表搜职位，1代表搜公司
    private int searchPageType = 0;
    //判断是否需要刷新 搜职位结果的公司卡片时候
    private boolean needRefreshCompanyPage = false;
    //职位类别
    private SearchJobtitlesConditionResult.Data searchJobtitlesCondition;

    /**
     * Horizontal list of recommended job titles. It is filled only on the position tab, once the
     * job-title condition result is known.
     */
    private RecyclerView recommendJobTitles;//推荐职位类别
    private View recommendJobTitlesLayout;
    /**
     * 搜索框上移需要减去magicContent的高度 筛选项
     */
    int translationUp = 0;

    /**
     * 搜索框下移 筛选项不能越过的界限 如果筛选项随着搜索框一起下来会有一小块白色，需要与搜索框重合，
     * 因此筛选项下来的位移 要大于等于搜索框下来的位移
     */
    int translationDown = 0;
    //第一页的高度 recommandJobtitle layout height +changedHeight
    private int firstPositionHeight;
    //公司第一页的高度
    private int firstCompanyHeight;

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_search_result;
    }

    /**
     * Looks up views and wires listeners only. It makes no presenter calls, because mPresenter
     * does not exist until initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        showNoStatus();
        titleBar.setVisibility(View.GONE);
        // Host for the guide overlay that showGuideSearch adds.
        root = findViewById(R.id.root_view);
        filter = findViewById(R.id.filter);
        mFilter1 = findViewById(R.id.filter_1);
        mFilter2 = findViewById(R.id.filter_2);
        mFilter3 = findViewById(R.id.filter_3);
        mFilter4 = findViewById(R.id.filter_4);
        searchPositionBtn = findViewById(R.id.search_position_btn);
        searchCompanyBtn = findViewById(R.id.search_company_btn);
        content = findViewById(R.id.content);
        magicContent=findViewById(R.id.magic_content);
        line1 = findViewById(R.id.search_position_line);
        line2 = findViewById(R.id.search_company_line);
        recommendJobTitlesLayout = findViewById(R.id.recommend_job_titles_layout);
        recommendJobTitles = findViewById(R.id.recommend_job_titles);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendJobTitles.setLayoutManager(manager);
        //防止滑动时，左右两边超出的fragment重新走onCreate，onDestroy的生命周期
        content.setOffscreenPageLimit(2);

        mFilter1.setOnClickListener(this);
        mFilter2.setOnClickListener(this);
        mFilter3.setOnClickListener(this);
        mFilter4.setOnClickListener(this);
        searchPositionBtn.setOnClickListener(this);
        searchCompanyBtn.setOnClickListener(this);

        // SearchBar
        mSearchBar = findViewById(R.id.search_bar);
        // The keyword field opens the search page when tapped instead of taking typing, since its
        // key listener is removed at the end of initView.
        mSearchBar.getSearchBarKeywordEdt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Each click handler calls the analytics hook inside a try with an empty catch, so
                // a failure there cannot stop the click from being handled. The enter and exit
                // instrumentation calls bracket the handler.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                toSearchPage();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The right-hand text of the search bar closes this screen.
        mSearchBar.setSearchBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The left option opens the area picker, preselecting the current tab's dqCode when one is
        // set and passing an empty list otherwise.
        mSearchBar.setSearchBarLeftOptionTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                List<String> dqCode = new ArrayList<>();

                if (!TextUtils.isEmpty(mPresenter.getBean(searchPageType).dqCode)) {
                    dqCode.add(mPresenter.getBean(searchPageType).dqCode);
                }
                AreaUtils.startAreaForSearch(getActivity(), dqCode, new AreaUtils.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> areaList) {
                        // An empty or null selection does nothing. Only the first selected area is
                        // used.
                        if (ListUtils.isEmpty(areaList)) {
                            return;
                        }
                        AreaSelectedResult area = areaList.get(0);
                        if (area != null) {
                            updateSearchDqInfoToDefault(area.getAreaCode(), area.getAreaName());
                            // The ternary maps searchPageType to bean 0 or 1, the same bean
                            // updateSearchDqInfoToDefault just changed. The scene is then marked
                            // "condition" before the reload.
                            mPresenter.getBean(searchPageType != 0 ? 1 : 0).searchParam.scene = "condition";
                            reloadData();
                            //存储新的地址，作为默认值进行填充
                            SearchLocationStore.setSearchLocation(area.getAreaCode(), area.getAreaName());
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // With a null key listener the field cannot be edited but still gets clicks. Ellipsize
        // cuts a long keyword at the end.
        mSearchBar.getSearchBarKeywordEdt().setKeyListener(null);
        mSearchBar.getSearchBarKeywordEdt().setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must come first, because getDataFromIntent, initFragment, getPage and initFilter all
        // read the beans through it.
        mPresenter = new SearchResultPresenter(this, this);

        StatusBarCompat.setLightStatusBar(getWindow(), true);
        // Registers the onEventMainThread handlers below. onDestroy unregisters them.
        EventBus.getDefault().register(this);
        getDataFromIntent();
        // The fragments need the presenter and the beans prepared by getDataFromIntent, so this
        // runs after it.
        initFragment();
        getPage(0);
        initFilter();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // Sends a page-view log with a fixed page id on every resume, not just the first.
        TDAnalyticsUtils.addLogRequest("P000020860");
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Both fragments share this activity's presenter, so they read the same two beans this class
     * edits. Their order in the list sets their tab index.
     */
    private void initFragment() {
        positionFragment = new SearchPositionResultFragment();
        positionFragment.setPresenter(mPresenter);
        companyFragment = new SearchCompanyResultFragment();
        companyFragment.setPresenter(mPresenter);
        fragments.add(positionFragment);
        fragments.add(companyFragment);
        // The adapter receives the fragments list itself. Adding or reordering entries later would
        // shift which tab each index refers to.
        SearchFragmentAdapter adapter = new SearchFragmentAdapter(getSupportFragmentManager(), fragments);
        content.setAdapter(adapter);
        //初始化fragment后  获取fragment设置高度所需要的布局高度 还有一个filter布局的高度 还有recommandJobtitle layout的高度，
        content.post(new Runnable() {
            @Override
            public void run() {
                // Runs through post, after the views have been attached, so the layout params read
                // in updateTitleHeight belong to the inflated views.
                updateTitleHeight();
            }
        });
    }
    /**
     * 假如是搜职位页  firstPositionHeight为布局magicContent的高度+筛选项的高度+若职位类别不为空则加上推荐职位类别layout的高度
     * 假如是搜公司页  firstCompanyHeight为布局magicContent的高度+筛选项的高度
     * 将高度设置到搜职位和搜公司的fragment
     * */
    private void updateTitleHeight(){
        //注意非layout文件中布局的高度，获取到的是px   changedHeight与navigationbar高度无关
        try {
            // getLayoutParams().height is the declared height in px. It holds a real size only
            // when the layout gives magicContent, filter and the recommend layout fixed heights,
            // since wrap_content reads as -2 and match_parent as -1.
            changedHeight = magicContent.getLayoutParams().height;
            // Adds 3dp to the header height. For example, with a 100px header and dp2px(3) equal
            // to 9px, changedHeightV1 is 109. This is the farthest the header can slide up.
            changedHeightV1 = changedHeight+BaseUtils.dp2px(3);
            //第一页的高度需要加上推荐职位布局layout
            if (recommendJobTitlesLayout.getVisibility() == View.VISIBLE) {
                // For example, header 100px, filter row 120px and recommend strip 90px give 310
                // when the strip is visible. The else branch gives 220. The company page always
                // uses the 220 form.
                firstPositionHeight =  changedHeight+ filter.getLayoutParams().height+ recommendJobTitlesLayout.getLayoutParams().height;
            }else{
                firstPositionHeight = changedHeight+ filter.getLayoutParams().height;
            }
            firstCompanyHeight =  changedHeight+ filter.getLayoutParams().height;
            positionFragment.setFirstHeight(firstPositionHeight);
            companyFragment.setFirstHeight(firstCompanyHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataFromIntent() {
        // The extra may be absent. setPositionBean is given null in that case, and the null check
        // on the next lines replaces it with a fresh bean.
        SearchPassParamBean searchPassParamBean = (SearchPassParamBean) getIntent().getSerializableExtra("search_param");
        mPresenter.setPositionBean(searchPassParamBean);
        if (mPresenter.getBean(0) == null) {
            mPresenter.setPositionBean(new SearchPassParamBean());
        }
        // A company bean is created only when none exists. It takes just the keyword from the
        // passed bean, so the position-only fields never leak into company searches.
        if (mPresenter.getBean(1) == null) {
            mPresenter.setCompanyBean(new SearchPassParamBean());
            if (searchPassParamBean != null) {
                // Reads searchParam.keyword without a null check, so a passed bean must carry a
                // searchParam.
                mPresenter.getBean(1).searchParam.keyword = searchPassParamBean.searchParam.keyword;
            }
        }

        SearchHistory searchHistory = (SearchHistory) getIntent().getSerializableExtra("search_history");
        if (searchHistory != null) {
            // A search history overrides the keyword, area and tracking values just placed in the
            // beans.
            setParamData(searchHistory);
        }

        boolean isAreaDataFromLocal = getIntent().getBooleanExtra("IS_AREA_DATA_FROM_LOCAL", false);
        // A locally sourced area makes getJobPosition fill the keyword, but only when it is still
        // empty.
        if (isAreaDataFromLocal) {
            //判断是否需要从本地获取初始化搜索条件
            getJobPosition();
        }

        mPresenter.sfrom = getIntent().getStringExtra("s_from");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("INTENT_JOB_KIND"))) {
            // searchPageType is still 0 here, so the job kind goes to the position bean.
            mPresenter.getBean(searchPageType).searchParam.jobKindCode = getIntent().getStringExtra("INTENT_JOB_KIND");
        }

        // One scene string is written to both beans so the first search on either tab reports the
        // same scene.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("search_scene"))) {
            mPresenter.getBean(0).searchParam.scene = getIntent().getStringExtra("search_scene");
            mPresenter.getBean(1).searchParam.scene = getIntent().getStringExtra("search_scene");
        }
        // Shows the current tab's area name and keyword, or an empty string when there is no
        // keyword.
        mSearchBar.getSearchBarLeftOptionTv().setText(mPresenter.getBean(searchPageType).dqName);
        mSearchBar.getSearchBarKeywordEdt().setText(!TextUtils.isEmpty(mPresenter.getBean(searchPageType).searchParam.keyword) ? mPresenter.getBean(searchPageType).searchParam.keyword : "");
        if (searchHistory != null) {
            // Asks for the city only when the history carries no region.
            setCityDate(searchHistory);
        }
        // Asks the presenter for the search conditions. The job-title part is applied in
        // searchJobtitlesConditionList.
        mPresenter.getSearchConditions(null);
    }

    //切换fragment之前会加载推荐职位
    private void getPage(int index) {
        // The page index must be 0 or 1. Any other value moves the ViewPager but runs neither tab
        // branch.
        content.setCurrentItem(index);
        searchPageType = index;
        if (0 == searchPageType) {
            // updateRecommendJobtitles checks searchPageType, so searchPageType has to be set
            // before this call. On the company tab the same call hides the strip.
            updateRecommendJobtitles();
            // The position tab shows filters 1 and 2 and uses the wider filter-3 margin.
            updateFilterUI(View.VISIBLE, filter3leftMargin[0]);
            searchPositionBtn.setSelected(true);
            searchCompanyBtn.setSelected(false);
            searchPositionBtn.getPaint().setFakeBoldText(true);
            searchCompanyBtn.getPaint().setFakeBoldText(false);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        } else if (1 == searchPageType) {
            updateRecommendJobtitles();
            updateFilterUI(View.GONE, filter3leftMargin[1]);
            searchPositionBtn.setSelected(false);
            searchCompanyBtn.setSelected(true);
            searchPositionBtn.getPaint().setFakeBoldText(false);
            searchCompanyBtn.getPaint().setFakeBoldText(true);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            // The company tab reloads only once after a keyword change, which updateSearchParam
            // flags. The flag is then cleared, so later switches keep the loaded results.
            if (needRefreshCompanyPage) {
                fragments.get(1).reloadData();
                needRefreshCompanyPage = false;
            }
        }
        // Each bean keeps its own area, so the bar label changes with the tab.
        mSearchBar.getSearchBarLeftOptionTv().setText(mPresenter.getBean(searchPageType).dqName);
        initFilter();
    }

    /**
     * Redraws all four filter labels from the current tab's bean. Filter 1 and filter 4 read the
     * bean directly; filters 2 and 3 take its counts.
     */
    private void initFilter() {
        setFilter1Name();
        setFilter2Name(mPresenter.getBean(searchPageType).filter2Num);
        setFilter3Name(mPresenter.getBean(searchPageType).filter3Num);
        setFilter4Name();
    }

    /**
     * Dispatches on view id. Unknown ids fall through with only the instrumentation calls.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (v.getId() == R.id.filter_1) {
            doFilter1();
        } else if (v.getId() == R.id.filter_2) {
            doFilter2();
        } else if (v.getId() == R.id.filter_3) {
            doFilter3();
        } else if (v.getId() == R.id.filter_4) {
            doFilter4();
        } else if (v.getId() == R.id.search_position_btn) {
            getPage(0);
        } else if (v.getId() == R.id.search_company_btn) {
            getPage(1);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void doFilter1() {
        // Turning the business object into JSON and back gives the dialog its own copy. Changes
        // made in the dialog reach the bean only through onSubmit.
        Gson gson = new Gson();
        String businessJson = NBSGsonInstrumentation.toJson(gson, mPresenter.getBean(searchPageType).businessBeen);
        new ApplyAreaDialogFragment.Builder()
                .setAreaCode(mPresenter.getBean(searchPageType).dqCode)
                .setAreaName(mPresenter.getBean(searchPageType).dqName)

                .setBusinessBeen((BusinessBeen) NBSGsonInstrumentation.fromJson(gson, businessJson, BusinessBeen.class))

                .setOnSubmitListener(new ApplyAreaDialogFragment.OnSubmitListener() {

                    @Override
                    public void onSubmit(String areaCode, String areaName, BusinessBeen businessBeen) {

                        // setData copies the submitted selection into the bean's existing business
                        // object rather than replacing it.
                        mPresenter.getBean(searchPageType).businessBeen.setData(businessBeen);

                        List<String> dropDowns = mPresenter.getBean(searchPageType).businessBeen.getBusinessCode();

                        // The area name and code are stored even when no business district was
                        // chosen. The search codes, label, saved location and reload below happen
                        // only when some were chosen.
                        mPresenter.getBean(searchPageType).dqName = areaName;
                        mPresenter.getBean(searchPageType).dqCode = areaCode;

                        if (!ListUtils.isEmpty(dropDowns)) {
                            mPresenter.getBean(searchPageType).searchParam.dqCodes.clear();
                            mPresenter.getBean(searchPageType).searchParam.dqCodes.addAll(dropDowns);
                            // Choosing districts nulls the radius and coordinates, so the search
                            // carries only the district codes and not a radius around a point.
                            mPresenter.getBean(searchPageType).searchParam.radius = null;
                            mPresenter.getBean(searchPageType).radiusName = "";
                            mPresenter.getBean(searchPageType).searchParam.lng = null;
                            mPresenter.getBean(searchPageType).searchParam.lat = null;
                            mSearchBar.getSearchBarLeftOptionTv().setText(mPresenter.getBean(searchPageType).dqName);
                            // Saves the area so it becomes the default next time.
                            SearchLocationStore.setSearchLocation(mPresenter.getBean(searchPageType).dqCode, mPresenter.getBean(searchPageType).dqName);
                            setFilter1Name();
                            mPresenter.getBean(searchPageType).searchParam.scene = "condition";
                            reloadData();
                        }
                    }

                }).create().safeShow(getActivity());
        mFilter1.isClick();
    }

    /**
     * Passes every current condition of the active bean to the condition screen in the
     * all-conditions mode. The picked values come back through onActivityResult.
     */
    private void doFilter2() {
        SearchConditionActivity.startSearchConditionActivity(getActivity(), SearchConditionActivity.CONDITION_TYPE_ALL,
                mPresenter.getBean(searchPageType).searchParam.salaryCode,
                mPresenter.getBean(searchPageType).searchParam.jobKindCode,
                mPresenter.getBean(searchPageType).searchParam.compScaleCodes,
                mPresenter.getBean(searchPageType).searchParam.compKindCodes,
                mPresenter.getBean(searchPageType).searchParam.refreshTime,
                mPresenter.getBean(searchPageType).searchParam.eduList,
                mPresenter.getBean(searchPageType).searchParam.workYearList,
                mPresenter.getBean(searchPageType).searchParam.compStageCodes,
                mPresenter.getBean(searchPageType).searchParam.industryCodes,
                mPresenter.getBean(searchPageType).searchParam.openShieldComp,
                mPresenter.getBean(searchPageType).industryNameList,
                mPresenter.getBean(searchPageType).searchParam.salaryLow,
                mPresenter.getBean(searchPageType).searchParam.salaryHigh);
        mFilter2.isClick();
    }

    private void doFilter3() {
        if (0 == searchPageType) {
            // Reads searchJobtitlesCondition without a null check. On the position tab,
            // setFilter3Name hides filter 3 while that field is null or empty, so it cannot be
            // clicked then.
            SchemeUtils.startSearchConditionJobTitlesActivity(getActivity(), searchJobtitlesCondition.selectJobtitles, mPresenter.getBean(searchPageType).selectJobtitles, 20);
        } else {
            // On the company tab, filter 3 opens the same condition screen in company mode with
            // the same current values.
            SearchConditionActivity.startSearchConditionActivity(getActivity(), SearchConditionActivity.CONDITION_TYPE_COMPANY,
                    mPresenter.getBean(searchPageType).searchParam.salaryCode,
                    mPresenter.getBean(searchPageType).searchParam.jobKindCode,
                    mPresenter.getBean(searchPageType).searchParam.compScaleCodes,
                    mPresenter.getBean(searchPageType).searchParam.compKindCodes,
                    mPresenter.getBean(searchPageType).searchParam.refreshTime,
                    mPresenter.getBean(searchPageType).searchParam.eduList,
                    mPresenter.getBean(searchPageType).searchParam.workYearList,
                    mPresenter.getBean(searchPageType).searchParam.compStageCodes,
                    mPresenter.getBean(searchPageType).searchParam.industryCodes,
                    mPresenter.getBean(searchPageType).searchParam.openShieldComp,
                    mPresenter.getBean(searchPageType).industryNameList,
                    mPresenter.getBean(searchPageType).searchParam.salaryLow,
                    mPresenter.getBean(searchPageType).searchParam.salaryHigh);
        }
    }

    private void doFilter4() {
        // Also passes the ViewPager's current item, so the sort screen knows which tab it sorts.
        SearchSortActivity.startSearchSortActivity(getActivity(), mPresenter.getBean(searchPageType).searchParam.sortType, content.getCurrentItem());
    }

    /**
     * Reloads only the visible tab. The other tab is refreshed only through needRefreshCompanyPage
     * when the user switches to it.
     */
    private void reloadData() {
        if (searchPageType == 0) {
            fragments.get(0).reloadData();
        } else if (searchPageType == 1) {
            fragments.get(1).reloadData();
        }
    }

    private void toSearchPage() {
        // Hands the search page the displayed keyword and the current tab's area.
        SearchActivity.start(this, mSearchBar.getSearchBarKeywordEdt().getText().toString(), new NameCodeForm(mPresenter.getBean(searchPageType).dqName, mPresenter.getBean(searchPageType).dqCode));
    }

    private void setCityDate(SearchHistory searchHistory) {
        // A history that already names a region keeps it. Only an empty region triggers the
        // presenter's city lookup, whose result is applied in onCityRequestSuccess.
        if (TextUtils.isEmpty(searchHistory.region)) {
            mPresenter.getCityInfo(this);

        }
    }

    /**
     * 设置搜索内容
     */
    private void getJobPosition() {
        // An explicit keyword wins over the stored job position.
        if (TextUtils.isEmpty(mPresenter.getBean(searchPageType).searchParam.keyword)) {
            //初始化历史搜索为岗位
            mPresenter.getBean(searchPageType).searchParam.keyword = mPresenter.getJobPosition();
        }
    }


    /**
     * 填充搜索参数
     *
     * @param history
     */
    private void setParamData(SearchHistory history) {
        // The position bean gets keyword, suggest tag, region, campus flag, ids and tracking. The
        // company bean gets only keyword and tracking.
        mPresenter.getBean(0).searchParam.keyword = history.keyword;
        mPresenter.getBean(0).searchParam.suggestTag = history.getSuggestTag();
        // The region is applied only when both code and text are present. A partial pair leaves
        // the bean's area unchanged.
        if (!TextUtils.isEmpty(history.region) && !TextUtils.isEmpty(history.regionText)) {
            mPresenter.getBean(0).searchParam.dqCodes.clear();
            mPresenter.getBean(0).searchParam.dqCodes.add(history.region);
            mPresenter.getBean(0).dqCode = history.region;
            mPresenter.getBean(0).dqName = history.regionText;
        }

        mPresenter.getBean(0).searchParam.isCampus = Global.isStudent();//搜索页面搜索职位  判断是否为校园模式
        // The head id is built from the new keyword.
        mPresenter.getBean(0).searchParam.headId = mPresenter.getNewHeadId(history.keyword);
        // The ck id is built from the current tab's searchParam. That is the position bean at
        // intent time, because searchPageType is still 0.
        mPresenter.getBean(0).searchParam.ckId = mPresenter.getNewCkID(mPresenter.getBean(searchPageType).searchParam);
        mPresenter.getBean(0).searchParam.ecompId = history.ecompId;
        mPresenter.getBean(0).tracking2FeInfo = history.tracking2FeInfo;

        mPresenter.getBean(1).searchParam.keyword = history.keyword;
        mPresenter.getBean(1).tracking2FeInfo = history.tracking2FeInfo;

        mPresenter.setSuggestId(history.suggestId);
    }

    /**
     * Replaces the current tab's area with the city result, shows it and starts the first search
     * through the presenter.
     */
    @Override
    public void onCityRequestSuccess(NameCodeForm data) {
        mPresenter.getBean(searchPageType).searchParam.dqCodes.clear();
        mPresenter.getBean(searchPageType).searchParam.dqCodes.add(data.code);
        mPresenter.getBean(searchPageType).dqCode = data.code;
        mPresenter.getBean(searchPageType).dqName = data.name;
        mSearchBar.getSearchBarLeftOptionTv().setText(mPresenter.getBean(searchPageType).dqName);
        mPresenter.toFirstSearch(mPresenter.getBean(searchPageType));
    }

    /**
     * Moves the header up by the scrolled distance, limited to changedHeightV1. With
     * changedHeightV1 109, a distance of 40 gives -40, a distance of 150 gives -109, and a
     * negative distance such as -5 gives +5, which the check below resets to 0.
     */
    @Override
    public void onScrollUp(int dis) {
        if (dis < changedHeightV1) {
            translationUp = -dis;
        } else {
            translationUp = -changedHeightV1;
        }
        if (translationUp > 0) {
            translationUp = 0;
            Log.v("防止抖动","onScrollUp:抖了");
        }
        //显示在上方的筛选项也需要跟着滑动
        magicContent.setTranslationY(translationUp);
        filter.setTranslationY(translationUp);
        // The recommend strip moves only when visible.
        if(recommendJobTitlesLayout.getVisibility()==View.VISIBLE){
            recommendJobTitlesLayout.setTranslationY(translationUp);
        }
    }

    @Override
    public void onScrollDown(int dis) {
        // A distance of -1 snaps all three header views back to 0. This includes the recommend
        // strip, whatever its visibility.
        if (dis == -1) {
            magicContent.setTranslationY(0);
            filter.setTranslationY(0);
            recommendJobTitlesLayout.setTranslationY(0);
            return;
        }
        // Counts from the last up offset. With translationUp -109 and a distance of 30 the result
        // is -79. A distance of 109 or more gives 0.
        if (dis < changedHeightV1) {
            translationDown = translationUp + dis;
        } else {
            translationDown = 0;
        }
        // Keeps the offset within -changedHeightV1 to 0, so the header never moves below its
        // layout position or beyond its full height.
        if (translationDown > 0) {
            translationDown = 0;
            Log.v("防止抖动","onScrollDown:抖了");
        }
        if (translationDown < -changedHeightV1) {
            translationDown = -changedHeightV1;
            Log.v("防止抖动","onScrollDown:抖了");
        }
        magicContent.setTranslationY(translationDown);
        //需要跟着滑动
        filter.setTranslationY(translationDown);
        if(recommendJobTitlesLayout.getVisibility()==View.VISIBLE){
            recommendJobTitlesLayout.setTranslationY(translationDown);
        }
    }

    /**
     * 获取搜索页面的搜索条件，包含可选的职位类别以及推荐职位类别
     */
    @Override
    public void searchJobtitlesConditionList(SearchJobtitlesConditionResult result) {
        // Stores the result first, because showRecommendJobtitles and setFilter3Name both read it.
        // showGuideSearch runs last, since it checks the visibility set by the previous two calls.
        searchJobtitlesCondition = result.data;
        showRecommendJobtitles();
        setFilter3Name(mPresenter.getBean(searchPageType).filter3Num);
        showGuideSearch();
    }

    @Override
    protected void onDestroy() {
        // Passes the current tab's area, or null when no dqCode is set, to whoever listens for
        // "keyRefPage". This is posted before unregistering.
        NameCodeForm dqForm = null;
        if (!TextUtils.isEmpty(mPresenter.getBean(searchPageType).dqCode)) {
            dqForm = new NameCodeForm(mPresenter.getBean(searchPageType).dqName, mPresenter.getBean(searchPageType).dqCode);
        }
        EventBus.getDefault().post(new BaseEvent("keyRefPage", dqForm));
        EventBus.getDefault().unregister(this);
        // Clears the global head id set during these searches.
        Global.clearHeadID();
        super.onDestroy();
    }

    /**
     * With an empty argument the label comes from the business-district name. A name holding "·"
     * or "区域" is shown as is for "区域" and highlighted otherwise. A name equal to dqName shows
     * "区域", and any other name is highlighted. With a non-empty argument, "区域" leaves the label
     * untouched, a value equal to dqName shows "区域", and anything else is highlighted.
     */
    private void setFilter1Name(String areaName) {
        if (TextUtils.isEmpty(areaName)) {
            SpannableString middleText = mPresenter.getBean(searchPageType).businessBeen.getBusinessName();
            if (TextUtils.isEmpty(middleText) || (middleText.toString().contains("·") || middleText.toString().contains("区域"))) {
                if (middleText.toString().contains("区域")) {
                    mFilter1.setText(middleText);
                } else {
                    mFilter1.setText(SpannableStringUtils.getHighLightText(middleText.toString(), 0, middleText.toString().length()));
                }
            } else {
                if (TextUtils.equals(mPresenter.getBean(searchPageType).dqName, middleText)) {
                    mFilter1.setText("区域");
                } else {
                    mFilter1.setText(SpannableStringUtils.getHighLightText(middleText.toString(), 0, middleText.toString().length()));
                }
            }
        } else {
            if (TextUtils.isEmpty(areaName) || "区域".equals(areaName)) return;
            // After updateSearchDqInfoToDefault sets dqName to the same area name, this branch is
            // always taken there. Picking area "A" therefore sets dqName "A", and the label
            // becomes "区域".
            if (TextUtils.equals(mPresenter.getBean(searchPageType).dqName, areaName)) {
                mFilter1.setText("区域");
            } else {
                mFilter1.setText(SpannableStringUtils.getHighLightText(areaName, 0, areaName.length()));
            }
        }
    }

    private void setFilter1Name() {
        setFilter1Name(null);
    }

    /**
     * A positive count is shown highlighted, for example 3 gives "筛选·3". Zero or a negative count
     * shows the plain label.
     */
    private void setFilter2Name(int num) {
        CharSequence text = null;
        if (num > 0) {
            text = SpannableStringUtils.getHighLightText("筛选·" + num, "筛选·" + num);
        } else {
            text = "筛选";
        }
        mFilter2.setText(text);
    }

    private void setFilter3Name(int num) {
        // On the position tab, filter 3 is hidden until there are selectable job titles. Counts
        // above 99 show as "99+", so 120 gives "职位类别·99+".
        if (searchPageType == 0) {
            if (searchJobtitlesCondition == null || ListUtils.isEmpty(searchJobtitlesCondition.selectJobtitles)) {//当不需要筛选职位类别的时候隐藏筛选职位类别filter
                mFilter3.setVisibility(View.GONE);
            } else {
                mFilter3.setVisibility(View.VISIBLE);
                CharSequence text = null;
                String showNum = "";
                if (num > 99) {
                    showNum = "99+";
                } else {
                    showNum = num + "";
                }
                if (num > 0) {
                    text = SpannableStringUtils.getHighLightText("职位类别·" + showNum, "职位类别·" + showNum);
                } else {
                    text = "职位类别";
                }
                mFilter3.setText(text);
            }
        } else {
            // On the company tab, filter 3 is always shown and the count is not capped.
            mFilter3.setVisibility(View.VISIBLE);
            CharSequence text = null;
            if (num > 0) {
                text = SpannableStringUtils.getHighLightText("公司筛选·" + num, "公司筛选·" + num);
            } else {
                text = "公司筛选";
            }
            mFilter3.setText(text);
        }
    }

    /**
     * A non-zero sort type highlights the sort name, which must then be non-null because its
     * length is taken. Sort type 0 shows the name plain.
     */
    private void setFilter4Name() {
        CharSequence text = null;
        String sortTypeName = mPresenter.getBean(searchPageType).sortTypeName;
        if (mPresenter.getBean(searchPageType).searchParam.sortType != 0) {
            text = SpannableStringUtils.getHighLightText(sortTypeName, 0, sortTypeName.length());
        } else {
            text = sortTypeName;
        }
        mFilter4.setText(text);
    }

    /**
     * One visibility applies to both filter 1 and filter 2. The cast requires filter 3's parent to
     * be a LinearLayout.
     */
    private void updateFilterUI(int left_2_visibility, int filter3leftmargin) {
        mFilter2.setVisibility(left_2_visibility);
        mFilter1.setVisibility(left_2_visibility);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFilter3.getLayoutParams();
        params.leftMargin = filter3leftmargin;
        mFilter3.setLayoutParams(params);
    }

    /**
     * 如果没有推荐的职位则隐藏recommandjobtitle layout 高度减少 这里把布局所占高度放在绘制全部结束后
     * 获得
     *
     * @return 如果有推荐职位显示就true
     */
    private boolean updateRecommendJobtitles() {
        // The strip shows only on the position tab with a non-empty recommendation list. The
        // return value tells showRecommendJobtitles whether to fill it.
        if (searchPageType == 0 && searchJobtitlesCondition != null && !ListUtils.isEmpty(searchJobtitlesCondition.recommendJobtitles)) {
            recommendJobTitlesLayout.setVisibility(View.VISIBLE);
            return true;
        } else {
            recommendJobTitlesLayout.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Created once, on the first call to showRecommendJobtitles that finds recommendations. Later
     * calls reuse it and only reset its data.
     */
    private SearchRecommendJobTitlesAdapter jobTitlesAdapter;

    /**
     * 显示推荐职位类别
     * 只搜职位的顶部需要现实推荐职位
     */
    private void showRecommendJobtitles() {
        if (updateRecommendJobtitles()) {
            if (null == jobTitlesAdapter) {
                // The adapter and item decoration are added only once, so repeated calls do not
                // stack decorations.
                jobTitlesAdapter = new SearchRecommendJobTitlesAdapter(R.layout.apply_layout_search_recommend_job_title);
                recommendJobTitles.setAdapter(jobTitlesAdapter);
                recommendJobTitles.addItemDecoration(new SimpleItemViewDecoration(16, 16, 16,false));
            }
            // A leading "不限" entry with code "000" starts selected. Any recommendation matching
            // the bean's recommendJobtitle code takes the selection instead.
            SearchCodeBean allRecommendJobtitle = new SearchCodeBean("不限", "000");
            allRecommendJobtitle.isSelected = true;

            if (!TextUtils.isEmpty(mPresenter.getBean(searchPageType).searchParam.recommendJobtitle)) {
                for (SearchCodeBean searchCodeBean : searchJobtitlesCondition.recommendJobtitles) {
                    if (searchCodeBean != null && TextUtils.equals(searchCodeBean.getCode(), mPresenter.getBean(searchPageType).searchParam.recommendJobtitle)) {
                        searchCodeBean.isSelected = true;
                        allRecommendJobtitle.isSelected = false;
                    }
                }
            }

            // The entry is inserted into the result's own list, so the adapter and the click
            // handler see the same indices.
            searchJobtitlesCondition.recommendJobtitles.add(0, allRecommendJobtitle);
            jobTitlesAdapter.setNewData(searchJobtitlesCondition.recommendJobtitles);

            boolean recommendJobtitleSelect =false;
            // Scrolls to each selected item in turn, which ends on the last one. With no selection
            // it scrolls to the start.
            for (int i = 0; i < searchJobtitlesCondition.recommendJobtitles.size(); i++) {
                if(searchJobtitlesCondition.recommendJobtitles.get(i).isSelected){
                    recommendJobTitles.scrollToPosition(i);
                    recommendJobtitleSelect = true;
                }
            }
            if(!recommendJobtitleSelect){
                recommendJobTitles.scrollToPosition(0);
            }

            jobTitlesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Tapping the item already selected does nothing. Any other tap makes that
                    // item the only selection and searches with its code, which is "000" for the
                    // leading entry.
                    if (!searchJobtitlesCondition.recommendJobtitles.get(position).isSelected) {
                        SearchCodeBean seleteJob = null;
                        for (int i = 0; i < searchJobtitlesCondition.recommendJobtitles.size(); i++) {
                            SearchCodeBean searchCodeBean = searchJobtitlesCondition.recommendJobtitles.get(i);
                            if (position == i) {
                                searchCodeBean.isSelected = true;
                                seleteJob = searchCodeBean;
                            } else {
                                searchCodeBean.isSelected = false;
                            }
                        }
                        recommendJobTitles.scrollToPosition(position);
                        mPresenter.getBean(searchPageType).searchParam.recommendJobtitle = seleteJob.getCode();
                        mPresenter.getBean(searchPageType).recommendJobtitleName = seleteJob.getName();
                        jobTitlesAdapter.setNewData(searchJobtitlesCondition.recommendJobtitles);
                        // Marks the search as condition-driven, like the other filter changes,
                        // before reloading the visible tab.
                        mPresenter.getBean(searchPageType).searchParam.scene = "condition";
                        reloadData();
                    }
                }
            });
        }

        // Recomputes the first-page heights because the strip's visibility may have just changed.
        updateTitleHeight();
    }

    RelativeLayout root;

    /**
     * Shown at most once per user. The flag key joins the dynamic user id with "search_guide", and
     * it is saved before the overlay is shown.
     */
    public void showGuideSearch() {

        if (SPUtils.getBoolean(UserInfoStore.getDynamicUserId() + "search_guide"))
            return;

        // Appears only when both the recommend strip and filter 3 are not GONE, which on this
        // screen means the position tab with job-title data.
        if (recommendJobTitlesLayout.getVisibility() != View.GONE &&
                mFilter3.getVisibility() != View.GONE) {
            SPUtils.put(UserInfoStore.getDynamicUserId() + "search_guide", true);

            final LPGuideLayout lpGuideLayout = new LPGuideLayout(getActivity());
            root.addView(lpGuideLayout);
            // Posted so filter 2's screen position is read after the new overlay has been laid
            // out. The guide is placed 6dp above filter 2's top edge.
            root.post(new Runnable() {
                @Override
                public void run() {
                    //使用筛选按钮定位引导图层
                    int[] location = new int[2];
                    mFilter2.getLocationOnScreen(location);
                    lpGuideLayout.setGuideParam("search_guide", location[1] - BaseUtils.dp2px(6));
                }
            });
        }
    }

    /**
     * 搜索栏切换城市 不需要清空地址搜索的关键词
     */
    public void onEventMainThread(CityChoiceEvent event) {
        // Events with any other source code or no data are ignored. The keyword is left as it is
        // and only the area changes.
        if (event != null && event.from == 4099 && event.data != null) {
            updateSearchDqInfoToDefault(event.data.code, event.data.name);
            mPresenter.getBean(searchPageType == 0 ? 0 : 1).searchParam.scene = "condition";
            reloadData();
            //存储新的地址，作为默认值进行填充
            SearchLocationStore.setSearchLocation(event.data.code, event.data.name);
        }
    }

    /**
     * Only the "related_search" key is handled, and only with a non-null value. Its text becomes
     * the keyword with scene "relate_search".
     */
    public void onEventMainThread(BaseEvent event) {
        if (event != null) {
            if ("related_search".equals(event.key)) {
                if (event.value != null) {
                    updateSearchParam(!TextUtils.isEmpty(event.value.toString()) ? event.value.toString() : "", "relate_search");
                }
            }
        }
    }

    /**
     * 搜索条件展示的地址，搜索参数的地址，更新
     *
     * @param type
     * @param areaCode
     * @param areaName
     */
    private void updateSearchDqInfoToDefault(int type, String areaCode, String areaName) {
        // Replaces the area list with the single new code and nulls radius and coordinates. It
        // also resets the business districts to a new empty object, so an earlier district choice
        // is dropped.
        mPresenter.getBean(type).searchParam.dqCodes.clear();
        mPresenter.getBean(type).searchParam.dqCodes.add(areaCode);
        mPresenter.getBean(type).searchParam.radius = null;
        mPresenter.getBean(type).searchParam.lat = null;
        mPresenter.getBean(type).searchParam.lng = null;
        mPresenter.getBean(type).dqCode = areaCode;
        mPresenter.getBean(type).dqName = areaName;
        mSearchBar.getSearchBarLeftOptionTv().setText(areaName);

        mPresenter.getBean(type).businessBeen = new BusinessBeen();
        // Only the position tab's area label is refreshed here. The search bar text is updated for
        // either type.
        if (type == 0) {
            setFilter1Name(areaName);
        }
    }

    /**
     * Uses the current tab's bean.
     */
    private void updateSearchDqInfoToDefault(String areaCode, String areaName) {
        updateSearchDqInfoToDefault(searchPageType, areaCode, areaName);
    }

    /**
     * Applies a picked history entry to both tabs. The area changes on both beans only when the
     * region is non-empty and differs from the current tab's dqCode.
     */
    public void onEventMainThread(SearchHistoryEvent searchEvent) {
        SearchHistory data = searchEvent.history;
        //更新keyword
        String keyword = !TextUtils.isEmpty(data.keyword) ? data.keyword : "";
        //更新dq  如果传来的历史记录不为空且 code和当前的code不同时 才去更新
        if (!TextUtils.isEmpty(data.region) && !data.region.equals(mPresenter.getBean(searchPageType).dqCode)) {
            updateSearchDqInfoToDefault(0, data.region, data.regionText);
            updateSearchDqInfoToDefault(1, data.region, data.regionText);
        }
        //更新companyid
        mPresenter.getBean(0).searchParam.ecompId = data.ecompId;
        mPresenter.setSuggestId(data.suggestId);
        updateSearchParam(keyword, data.getSuggestTag(), searchEvent.scene);
    }

    public void onEventMainThread(SearchParamEvent searchParamEvent) {
        SearchPassParamBean searchPassParamBean = searchParamEvent.searchPassParamBean;
        // Compares before setPositionBean replaces the bean, so the old area is still in place.
        // Both lists must be ArrayList instances for these casts to succeed.
        boolean dqChanged = !ListUtils.isEquals((ArrayList<String>) mPresenter.getBean(searchPageType).searchParam.dqCodes, (ArrayList<String>) searchPassParamBean.getDqCode());
        mPresenter.setPositionBean(searchPassParamBean);
        String keyword = TextUtils.isEmpty(searchPassParamBean.getKeyWord()) ? "" : searchPassParamBean.getKeyWord();
        String dropdownJobtitle = TextUtils.isEmpty(searchPassParamBean.getSuggestTag()) ? "" : searchPassParamBean.getSuggestTag();

        if (dqChanged) {
            // A changed area is written to both tabs so they search the same place.
            updateSearchDqInfoToDefault(0, searchPassParamBean.dqCode, searchPassParamBean.dqName);
            updateSearchDqInfoToDefault(1, searchPassParamBean.dqCode, searchPassParamBean.dqName);
        }
        updateSearchParam(keyword, dropdownJobtitle, searchParamEvent.scene);
    }

    /**
     * Passes a null suggest tag, which clears any earlier one on the position bean.
     */
    private void updateSearchParam(String keyword, String scene) {
        updateSearchParam(keyword, null, scene);
    }

    /**
     * Must compare before the keyword is overwritten below. Otherwise the job-title selection of
     * the old keyword would carry over to the new one.
     */
    private void updateSearchParam(String keyword, String dropdownJobtitle, String scene) {
        //关键词变化时清除职位类别信息
        if (!TextUtils.equals(mPresenter.getBean(0).searchParam.keyword, keyword)) {
            mPresenter.getBean(0).clearJobtitleInfo();
        }

        //更新position
        mPresenter.getBean(0).searchParam.keyword = keyword;
        mPresenter.getBean(0).searchParam.suggestTag = dropdownJobtitle;

        //更新company
        mPresenter.getBean(1).searchParam.keyword = keyword;

        // Tracking info from the earlier entry is dropped on both beans, and a null scene becomes
        // an empty string.
        mPresenter.getBean(0).tracking2FeInfo = null;
        mPresenter.getBean(1).tracking2FeInfo = null;
        mPresenter.getBean(0).searchParam.scene = !TextUtils.isEmpty(scene) ? scene : "";
        mPresenter.getBean(1).searchParam.scene = TextUtils.isEmpty(scene) ? "" : scene;

        //显示最新的key 会切换到岗位
        mSearchBar.getSearchBarKeywordEdt().setText(keyword);
        // Always switches to the position tab and reloads it. The flag is set after getPage(0), so
        // the company branch in getPage does not clear it here and the company tab reloads when
        // next shown.
        getPage(0);
        reloadData();
        fragments.get(0).reloadABTest();
        initFilter();
        //切换到搜公司时需要刷新
        needRefreshCompanyPage = true;
    }

    /**
     * Returns a new, empty history.
     */
    public static SearchHistory getSearchHistoryFromUserWorkInfo() {
        return new SearchHistory();
    }

    /**
     * Dispatches on resultCode, not requestCode, so any launched screen returning one of these
     * codes is handled. For handled codes, data must be non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean needReload = false;
        // 排序返回
        if (resultCode == 1004) {
            // Defaults to sort type 0 when the extra is missing.
            mPresenter.getBean(searchPageType).searchParam.sortType = data.getIntExtra(SearchSortActivity.SORT_TYPE, 0);
            mPresenter.getBean(searchPageType).sortTypeName = data.getStringExtra(SearchSortActivity.SORT_TYPE_NAME);
            setFilter4Name();
            needReload = true;
        }
        // 岗位搜索筛选
        else if (resultCode == 1006) {
            updatePositionFilter(data);
            updateCompanyFilter(data);
            int num = data.getIntExtra(SearchConditionActivity.CONDITION_NUM, 0);
            mPresenter.getBean(searchPageType).filter2Num = num;
            setFilter2Name(num);
            needReload = true;
        }
        // 公司搜索筛选
        else if (resultCode == 1005) {
            updateCompanyFilter(data);
            int num = data.getIntExtra(SearchConditionActivity.CONDITION_NUM, 0);
            mPresenter.getBean(searchPageType).filter3Num = num;
            setFilter3Name(num);
            needReload = true;
        } else if (resultCode == SearchConditionJobTitlesActivity.CONDITION_TYPE_SEARCH_CONDITION_JOB_TITLES) {
            // The total counts titles across all groups, and every code goes into
            // dropdownJobtitles. Groups of 2 and 3 titles give filter3Num 5 and five codes.
            mPresenter.getBean(searchPageType).selectJobtitles = (Map<String, List<NameCodeBean>>) data.getSerializableExtra(BaseConstants.CONDITION_JOBTITLES);
            int jobtitlesSize = 0;
            List<String> dropdownJobtitles = new ArrayList<>();
            if (mPresenter.getBean(searchPageType).selectJobtitles != null) {
                for (Map.Entry<String, List<NameCodeBean>> entry : mPresenter.getBean(searchPageType).selectJobtitles.entrySet()) {
                    if (entry != null) {
                        List<NameCodeBean> indexJobtitles = entry.getValue();
                        jobtitlesSize += ListUtils.isEmpty(indexJobtitles) ? 0 : indexJobtitles.size();
                        for (NameCodeBean jobTitle : indexJobtitles) {
                            dropdownJobtitles.add(jobTitle.getCode());
                        }
                    }
                }
            }
            mPresenter.getBean(searchPageType).filter3Num = jobtitlesSize;
            mPresenter.getBean(searchPageType).searchParam.dropdownJobtitles.clear();
            mPresenter.getBean(searchPageType).searchParam.dropdownJobtitles.addAll(dropdownJobtitles);
            setFilter3Name(jobtitlesSize);
            needReload = true;
        }

        // Every handled result marks the scene "condition" and reloads the visible tab. Other
        // result codes change nothing.
        if (needReload) {
            //刷新筛选项，定义与下拉搜索的区别
            mPresenter.getBean(searchPageType).searchParam.scene = "condition";
            reloadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updatePositionFilter(Intent data) {
        String salary = data.getStringExtra(SearchConditionActivity.CONDITION_SALARY);
        // An empty salary or "000" means no salary code. Any other value must parse as an integer.
        mPresenter.getBean(searchPageType).searchParam.salaryCode = TextUtils.isEmpty(salary) || ("000".equals(salary)) ? null : Integer.valueOf(salary);
        String salaryName = data.getStringExtra(SearchConditionActivity.CONDITION_SALARY_NAME);
        if (salaryName != null) {
            mPresenter.getBean(searchPageType).salaryName = salaryName;
        }
        //选择的自定义金额
        if (mPresenter.getBean(searchPageType).searchParam.salaryCode == null) {
            int salaryLow = data.getIntExtra(SearchConditionActivity.CONDITION_SALARY_LOW, 0);
            int salaryBig = data.getIntExtra(SearchConditionActivity.CONDITION_SALARY_BIG, 100);
            if (salaryLow == 0 && salaryBig == 100) {
                //如果是默认的0-100金额 不需要传
                mPresenter.getBean(searchPageType).searchParam.salaryLow = null;
                mPresenter.getBean(searchPageType).searchParam.salaryHigh = null;
            } else {
                mPresenter.getBean(searchPageType).searchParam.salaryLow = salaryLow;
                mPresenter.getBean(searchPageType).searchParam.salaryHigh = salaryBig < 100 ? salaryBig : null;//100及以上不限制最大值
            }
        } else {
            mPresenter.getBean(searchPageType).searchParam.salaryLow = null;
            mPresenter.getBean(searchPageType).searchParam.salaryHigh = null;
        }

        // The code lists are passed straight to addAll, so these extras must be present. The name
        // lists are optional and keep their previous values when absent.
        List<String> edus = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_EDU_LEVELS);
        mPresenter.getBean(searchPageType).searchParam.eduList.clear();
        mPresenter.getBean(searchPageType).searchParam.eduList.addAll(edus);
        List<String> eduName = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_EDU_LEVELS_NAME);
        if (eduName != null) {
            mPresenter.getBean(searchPageType).eduNameList.clear();
            mPresenter.getBean(searchPageType).eduNameList.addAll(eduName);
        }

        List<String> workExps = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_WORK_EXP);
        mPresenter.getBean(searchPageType).searchParam.workYearList.clear();
        mPresenter.getBean(searchPageType).searchParam.workYearList.addAll(workExps);
        List<String> seniority = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_WORK_EXP_NAME);
        if (seniority != null) {
            mPresenter.getBean(searchPageType).workYearNameList.clear();
            mPresenter.getBean(searchPageType).workYearNameList.addAll(seniority);
        }

        // Job kind and refresh time are overwritten even when null, which clears them. Their
        // display names change only when provided.
        String jobKind = data.getStringExtra(SearchConditionActivity.CONDITION_JOB_KIND);
        mPresenter.getBean(searchPageType).searchParam.jobKindCode = jobKind;
        String jobKindText = data.getStringExtra(SearchConditionActivity.CONDITION_JOB_KIND_NAME);
        if (jobKindText != null) {
            mPresenter.getBean(searchPageType).jobKindName = jobKindText;
        }


        String refreshTime = data.getStringExtra(SearchConditionActivity.CONDITION_REFRESH_TIME);
        mPresenter.getBean(searchPageType).searchParam.refreshTime = refreshTime;
        String refreshTimeName = data.getStringExtra(SearchConditionActivity.CONDITION_REFRESH_TIME_NAME);
        if (refreshTimeName != null) {
            mPresenter.getBean(searchPageType).refreshTimeName = refreshTimeName;
        }

        // A missing shield-company extra turns the option off.
        mPresenter.getBean(searchPageType).searchParam.openShieldComp = data.getBooleanExtra(SearchConditionActivity.CONDITION_SHIELD_COMPANY, false);

    }

    /**
     * Scale, kind and industry code lists must be present for addAll. Finance-stage codes and
     * every name list are optional and keep their old values when absent.
     */
    private void updateCompanyFilter(Intent data) {
        List<String> companyScale = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_COMP_SCALE);
        mPresenter.getBean(searchPageType).searchParam.compScaleCodes.clear();
        mPresenter.getBean(searchPageType).searchParam.compScaleCodes.addAll(companyScale);
        List<String> companyScaleName = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_COMP_SCALE_NAME);
        if (companyScaleName != null) {
            mPresenter.getBean(searchPageType).companyScaleNameList.clear();
            mPresenter.getBean(searchPageType).companyScaleNameList.addAll(companyScaleName);
        }
        List<String> compKind = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_COMP_KIND);
        mPresenter.getBean(searchPageType).searchParam.compKindCodes.clear();
        mPresenter.getBean(searchPageType).searchParam.compKindCodes.addAll(compKind);
        List<String> compKindNameList = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_COMP_KIND_NAME);
        if (compKindNameList != null) {
            mPresenter.getBean(searchPageType).companyKindNameList.clear();
            mPresenter.getBean(searchPageType).companyKindNameList.addAll(compKindNameList);
        }
        List<String> compStages = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_FINANCE);
        if (compStages != null) {
            mPresenter.getBean(searchPageType).searchParam.compStageCodes.clear();
            mPresenter.getBean(searchPageType).searchParam.compStageCodes.addAll(compStages);
        }
        List<String> stageNameList = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_FINANCE_NAME);
        if (stageNameList != null) {
            mPresenter.getBean(searchPageType).financeStageNameList.clear();
            mPresenter.getBean(searchPageType).financeStageNameList.addAll(stageNameList);
        }
        List<String> industryCodes = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_INDUSTRIES);
        mPresenter.getBean(searchPageType).searchParam.industryCodes.clear();
        mPresenter.getBean(searchPageType).searchParam.industryCodes.addAll(industryCodes);
        List<String> industryNameList = (List<String>) data.getSerializableExtra(SearchConditionActivity.CONDITION_INDUSTRIES_NAME);
        if (industryNameList != null) {
            mPresenter.getBean(searchPageType).industryNameList.clear();
            mPresenter.getBean(searchPageType).industryNameList.addAll(industryNameList);
        }
    }

    /**
     * Starts the screen with an empty history as the default-region entry.
     */
    public static void startActivity(Activity activity) {
        intentSearchResultActivity(activity, new SearchResultBuilder().setSearchHistoryForDefaultRegion(getSearchHistoryFromUserWorkInfo()));
    }

    /**
     * The extra keys must match the ones read in getDataFromIntent.
     */
    public static void intentSearchResultActivity(Activity activity, SearchResultBuilder builder) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("search_history", builder.searchHistory);
        intent.putExtra("search_param", builder.searchParam);
        intent.putExtra("s_from", builder.sfrom);
        intent.putExtra("INTENT_JOB_KIND", builder.mJobKind);
        intent.putExtra("search_scene", builder.scene);
        intent.putExtra("IS_AREA_DATA_FROM_LOCAL", builder.isAreaDataFromLocal);
        activity.startActivity(intent);
    }

    @Override
    protected CharSequence onPageTitle() {
        return "";
    }

    @Override
    protected void initParam() {

    }

    /**
     * Performance tracing starts before super.onCreate and is closed after it, so it covers the
     * base activity's creation work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    /**
     * The remaining lifecycle and key overrides only wrap the superclass call with instrumentation
     * calls.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    /**
     * super is not called, so nothing, not even fragment state, is saved. A recreated screen
     * rebuilds from its intent extras in initData.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }
}
