/*
 * Runs the job search entry page: it reads the keyword, hint and city passed in by the start
 * methods, resolves a city, and fills the history, saved-condition and "everyone is searching"
 * sections through the presenter, which calls back into the SearchView methods. Typing feeds
 * afterTextChanged, which asks the presenter for suggestions, and loadSuggestSuccess or
 * loadSuggestError rebuild the suggestion list. Every way of searching (typed text, hint word,
 * history chip, suggestion, company card, saved condition) builds a SearchHistory or passes saved
 * parameters and ends in a presenter searchFinish call. Before each such call the mutable fields
 * mCity and scene are set, so the presenter sees the current region and search source. City
 * changes from the area picker or the event bus are written to SearchLocationStore, which
 * reLoadData reads on the next launch.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.adapter.SearchSuggestAdapter;
import com.calrero.apply.event.CityChoiceEvent;
import com.calrero.apply.inter.presenter.SearchPresenter;
import com.calrero.apply.inter.view.SearchView;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.CityForm;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.SearchHistory;
import com.calrero.apply.model.bean.SearchPassParamBean;
import com.calrero.apply.model.bean.SearchSuggestBean;
import com.calrero.apply.net.result.SearchSuggestResult;
import com.calrero.apply.sp.SearchLocationStore;
import com.calrero.apply.util.SearchUtils;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.SearchInfoViewV1;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.base.bean.userinfo.UserWorkInfoBean;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.base.utils.AreaUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.searchbar.LPSearchBarB;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.service.LPCusBannerAdService;
import com.calrero.swift.ad.lp.view.LPCusBannerAdView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.model.AreaSelectedResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位搜索页
 */
public class SearchActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, SearchView {
    /**
     * True only when the page was opened through start(Activity, SearchSuggestBean), which sets
     * KEY_FROM_MAIN_PAGE_WITH_KEY; toSearch then sends an extra log entry with the submitted
     * keyword.
     */
    private boolean toTLog = false;


    /**
     * Banner ad view created in loadGuessAdData; it is handed to the guess section together with
     * the ad list once data arrives.
     */
    public LPCusBannerAdView bannerAdView;

    // 搜索语Bar
    private LPSearchBarB mSearchBar;

    // 搜索联想列表
    private RecyclerView mSearchHintList;

    // 搜索联想适配器
    private SearchSuggestAdapter mSuggestAdapter;

    // 历史搜索记录展示Void
    private SearchInfoViewV1 mSearchInfoViewHistory;

    /**
     * Section showing up to four saved search conditions, filled by inflateSavedHistory.
     */
    private SearchInfoViewV1 savedSearchHistory;
    // 猜你想搜索的展示View
    private SearchInfoViewV1 mSearchInfoViewGuess;

    // 代表用户选中的领取，可以不设置
    private NameCodeForm mCity;

    // 传输过来的搜索记录，需要展示在搜索Bar中
    private String mKeyWord;

    // 搜索热词，展示在搜索Bar的hint中
    private SearchSuggestBean mHide;

    /**
     * Created in initData, so anything that uses it must run after initData in onCreate.
     */
    private SearchPresenter mPresenter;

    // 记录用户搜索的方式
    private String scene;

    /**
     * Opens the page with no keyword and no city, so reLoadData falls back to the stored search
     * location or the user's work city.
     */
    public static void start(Activity activity) {
        start(activity, null, null);
    }

    /**
     * The city extras are written only when form is non-null; reLoadData uses them only when both
     * name and code are present. CLASS_FROM holds the caller's simple class name and is returned
     * by getFrom.
     */
    public static void start(Activity activity, String keyWord, NameCodeForm form) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("KEY_WORD", keyWord);
        if (form != null) {
            intent.putExtra("CITY_CODE", form.code);
            intent.putExtra("CITY_NAME", form.name);
        }
        intent.putExtra("CLASS_FROM", activity.getClass().getSimpleName());
        activity.startActivity(intent);
    }

    /**
     * Passes a hint bean instead of a keyword; it becomes mHide, which takes priority over hints
     * computed in initInputString and decides whether an empty submit is allowed.
     */
    public static void start(Activity activity, SearchSuggestBean hide) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("KEY_HIDE", hide);
        intent.putExtra("KEY_FROM_MAIN_PAGE_WITH_KEY", true);
        intent.putExtra("CLASS_FROM", activity.getClass().getSimpleName());
        activity.startActivity(intent);
    }

    /**
     * The order matters: initView binds the search bar and sections, initData registers for events
     * and creates the presenter, and only then can reLoadData call updateUserLocation and the
     * presenter. loadGuessAdData needs the guess section bound by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);
        showNoStatus();
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        initView();
        initData();
        reLoadData();
        initSearchConfig();
        // The ad slot code depends on whether the current role is the campus apply role.
        String opCode = RoleProviderManager.getInstance().isCampusApplyRole() ? "lp_c_2023011102" : "lp_c_2023011101";
        loadGuessAdData(opCode);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * On every resume the input regains focus and the soft keyboard is shown again, including
     * after returning from the results or area pages.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        mSearchBar.getSearchBarKeywordEdt().setFocusable(true);
        mSearchBar.getSearchBarKeywordEdt().setFocusableInTouchMode(true);
        mSearchBar.getSearchBarKeywordEdt().requestFocus();
        BaseUtils.showSoftInputKeyBoard(mContext, mSearchBar.getSearchBarKeywordEdt());
        NBSAppInstrumentation.activityResumeEndIns();
    }


    /**
     * Registration here is balanced by the unregister in onDestroy; the presenter gets this
     * activity as its SearchView.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        mPresenter = new SearchPresenter(this);
    }

    //重新加载数据
    private void reLoadData() {
        // Resolves mCity in three steps: both city extras from the intent, else the stored search
        // location, else a new form filled from the user's work info. In that last case name and
        // code stay null when no work info exists, and checkAreaText is asked for a located city.
        // mCity ends up non-null on every path, which the search methods rely on when they read
        // mCity.code.
        TDAnalyticsUtils.addLogRequest("P000000059");
        // 设置从上个页面里面传递进来的参数
        mKeyWord = getIntent().getStringExtra("KEY_WORD");
        mHide = (SearchSuggestBean) getIntent().getSerializableExtra("KEY_HIDE");
        toTLog = getIntent().getBooleanExtra("KEY_FROM_MAIN_PAGE_WITH_KEY", false);

        // 设置用户城市信息
        String cityCode = getIntent().getStringExtra("CITY_CODE");
        String cityName = getIntent().getStringExtra("CITY_NAME");

        if (cityName != null && cityCode != null) {
            mCity = new NameCodeForm();
            mCity.code = cityCode;
            mCity.name = cityName;
            updateUserLocation(mCity);
        } else {
            // 历史加载到城市信息的话
            mCity = SearchLocationStore.getSearchLocation();
            if (mCity != null) {
                updateUserLocation(mCity);
            } else {
                // 如果用户目前的城市信息
                mCity = new NameCodeForm();
                UserWorkInfoBean workInfoBean = Global.getUserWorkInfoBean();
                if (workInfoBean != null) {
                    mCity.name = workInfoBean.cityName;
                    mCity.code = workInfoBean.cityCode;
                }
                updateUserLocation(mCity);
                // 计算自动定位城市
                mPresenter.checkAreaText();
            }
        }

        // 加载历史搜索填补到规定区域
        inflateHistory(mPresenter.getHistoryList());
        inflateSavedHistory(mPresenter.getSavedHistoryList());
        // 加在猜你想搜填补到规定区域
        mPresenter.loadGuess();
    }

    /**
     * Wires the search bar: text changes and editor actions go to this activity, the left text
     * opens the area picker, the left image closes the page, and the right text submits.
     */
    private void initView() {
        mSearchBar = findViewById(R.id.search_bar);
        mSearchHintList = findViewById(R.id.search_hint);
        mSearchBar.getSearchBarKeywordEdt().addTextChangedListener(this);
        mSearchBar.getSearchBarKeywordEdt().setOnEditorActionListener(this);
        mSearchBar.setSearchBarLeftOptionTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler is bracketed by enter and exit tracing calls; the analytics
                // hook is wrapped in a try that swallows any exception, so a failure there does
                // not stop the click action.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The current city code is passed as the preselected area; an empty list is passed
                // when no city is set.
                List<String> selectedAreaCode = new ArrayList<>();
                if (null != mCity) {
                    selectedAreaCode.add(mCity.code);
                }
                AreaUtils.startAreaForSearch(getActivity(), selectedAreaCode, new AreaUtils.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> resultList) {
                        // Only the first selected area is used; an empty or null result leaves the
                        // city unchanged.
                        if (ListUtils.isEmpty(resultList)) return;
                        AreaSelectedResult selectedArea = resultList.get(0);
                        if (selectedArea != null) {
                            mCity = new CityForm();
                            mCity.code = selectedArea.getAreaCode();
                            mCity.name = selectedArea.getAreaName();
                            updateUserLocation(mCity);
                            // Persisting the choice makes reLoadData pick this city on the next
                            // launch when no city extras are passed.
                            SearchLocationStore.setSearchLocation(mCity.code, mCity.name);
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSearchBar.setSearchBarLeftImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSearchBar.setSearchBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                toSearch();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The hint starts empty and is filled later by initInputString once guess data has
        // arrived.
        mSearchBar.getSearchBarKeywordEdt().setHint("");
        mSearchHintList.setLayoutManager(new LinearLayoutManager(this));
        // Builds an initial adapter with no suggestion id so the list has an adapter before any
        // suggestions load.
        setNewAdapter("");
        mSearchInfoViewHistory = findViewById(R.id.search_info_history);
        mSearchInfoViewGuess = findViewById(R.id.search_info_guess);
        savedSearchHistory = findViewById(R.id.savedSearchHistory);

    }

    private void initSearchConfig(){
        MemoryCacheManager.getInstance().updateSpecialSearchKeysConfigForSearch(null);
    }

    /**
     * A fresh adapter replaces the old one on each call, which drops header views from a previous
     * result. Its click listeners capture suggestId, so a clicked item is reported with the id of
     * the response that produced it.
     */
    private void setNewAdapter(String suggestId) {
        mSuggestAdapter = new SearchSuggestAdapter();
        mSearchHintList.setAdapter(mSuggestAdapter);
        mSuggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchSuggestResult.CompItemBean item = (SearchSuggestResult.CompItemBean) mSuggestAdapter.getItem(position);
                toSearchResult(new ToSearchResultParamBean()
                        .setSuggestId(suggestId)
                        .setKeyWord(item.word)
                        .setItemIndex(position)
                );
            }
        });
        mSuggestAdapter.setFlItemClickListener(new SearchSuggestAdapter.OnFlItemClickListener() {
            @Override
            public void onClickFlItem(View view, SearchSuggestResult.CompItemBean item, int index, int parentIndex) {
                String tags = null;
                // The tag is taken only when the index is inside the item's tag list; otherwise
                // the search goes out with a null tag.
                if (!ListUtils.isEmpty(item.tags) && index < item.tags.size()) {
                    tags = item.tags.get(index);
                }
                toSearchResult(new ToSearchResultParamBean()
                        .setSuggestId(suggestId)
                        .setKeyWord(item.word)
                        .setSuggestTag(tags)
                        .setItemIndex(parentIndex)
                );
            }
        });
        // Passes the current input text to the new adapter along with the data.
        mSuggestAdapter.setKeyWord(mSearchBar.getSearchBarKeywordEdt().getText().toString());
    }

    /**
     * Suggestion searches always use the current mCity, carry the suggestion id and tag, and set
     * scene to "suggest". The keyword sent is built by SearchUtils from the word and the optional
     * tag.
     */
    private void toSearchResult(ToSearchResultParamBean bean) {
        SearchHistory history = new SearchHistory();
        history.suggestId = bean.suggestId;
        history.keyword = SearchUtils.getSearchContent(bean.keyWord, bean.suggestTag);
        history.region = mCity.code;
        history.regionText = mCity.name;
        history.setSuggestTag(bean.suggestTag);
        scene = "suggest";
        mPresenter.searchFinish(history, "suggest");
    }

    /**
     * Fluent holder for one suggestion click; each setter returns this so the values can be
     * chained into a single toSearchResult call.
     */
    private static class ToSearchResultParamBean {

        private String suggestId;
        private int itemIndex;
        private String keyWord;
        private String suggestTag;

        public ToSearchResultParamBean setSuggestId(String suggestId) {
            this.suggestId = suggestId;
            return this;
        }

        public ToSearchResultParamBean setItemIndex(int itemIndex) {
            this.itemIndex = itemIndex;
            return this;
        }

        public ToSearchResultParamBean setKeyWord(String keyWord) {
            this.keyWord = keyWord;
            return this;
        }

        public ToSearchResultParamBean setSuggestTag(String suggestTag) {
            this.suggestTag = suggestTag;
            return this;
        }
    }

    // 搜索栏hint来源（历史展示有数据 -> 猜你想搜_hint-> 默认
    private final List<String> hintStringList = new ArrayList<>();

    /**
     * An empty or null guess list keeps the existing entries, such as history keywords; the guess
     * section is still refreshed and hidden in that case.
     */
    @Override
    public void loadGuessComplete(List<String> hintList) {
        // 猜你想搜
        if (!ListUtils.isEmpty(hintList)) {
            hintStringList.clear();
            hintStringList.addAll(hintList);
        }
        setDataToSearchInfo("大家都在搜", hintList);
        initInputString();
    }

    // 加载历史变量
    private void inflateHistory(List<SearchHistory> searchHistoryList) {
        if (!ListUtils.isEmpty(searchHistoryList)) {
            int maxCount = 8;
            searchHistoryList = searchHistoryList.subList(0, searchHistoryList.size() > maxCount ? maxCount : searchHistoryList.size());
            hintStringList.addAll(SearchHistory.getHistoryStringList(searchHistoryList));
            mSearchInfoViewHistory.setDataForSearchHistory(searchHistoryList);
            mSearchInfoViewHistory.setVisibility(View.VISIBLE);
            mSearchInfoViewHistory.setTitle("历史记录");
            mSearchInfoViewHistory.mClear.setVisibility(View.VISIBLE);

            mSearchInfoViewHistory.mClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // Clears the view first and then asks the presenter to clear the stored
                    // history.
                    mSearchInfoViewHistory.clear();
                    mPresenter.clearHistory();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            mSearchInfoViewHistory.setFlowLayout2Listener(new SearchInfoViewV1.FlowLayout2Listener() {
                @Override
                public void onFlowLayoutItemClick(String keyWord) {
                    // scene is set before toSearchResult because that method forwards the current
                    // scene to the presenter.
                    scene = "history";
                    toSearchResult(keyWord);
                    TDAnalyticsUtils.addLogRequest("C000000489");
                }
            });
        } else {
            mSearchInfoViewHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as inflateHistory with a cap of four; for example, six saved conditions show
     * the first four. A click sends the saved parameters through searchFinishNew instead of
     * building a SearchHistory.
     */
    private void inflateSavedHistory(List<SearchPassParamBean> savedSearchHistoryList){
        if(!ListUtils.isEmpty(savedSearchHistoryList)){
            int maxCount = 4;
            savedSearchHistoryList = savedSearchHistoryList.subList(0, savedSearchHistoryList.size() > maxCount ? maxCount : savedSearchHistoryList.size());
            savedSearchHistory.setSavedConditionData(savedSearchHistoryList);
            savedSearchHistory.setVisibility(View.VISIBLE);
            savedSearchHistory.setTitle("保存的搜索条件");
            savedSearchHistory.mClear.setVisibility(View.VISIBLE);
            savedSearchHistory.mClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    savedSearchHistory.clear();
                    mPresenter.clearSavedHistory();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            savedSearchHistory.setItemClickListener(new SearchInfoViewV1.OnFlowLayoutItemClickListener(){
                @Override
                public void onFlowLayoutItemClick(SearchPassParamBean searchParam){
                    scene = "save_condition";
                    mPresenter.searchFinishNew(searchParam, scene);
                }
            });
        } else{
            savedSearchHistory.setVisibility(View.GONE);
        }
    }

    // 加载猜你想搜议案
    private void setDataToSearchInfo(String title, List<String> stringList) {
        mSearchInfoViewGuess.setVisibility(ListUtils.isEmpty(stringList) ? View.GONE : View.VISIBLE);
        mSearchInfoViewGuess.mFlowLayout2.removeAllViews();
        mSearchInfoViewGuess.setTitle(title);
        mSearchInfoViewGuess.setData(stringList);
        mSearchInfoViewGuess.setFlowLayout2Listener(new SearchInfoViewV1.FlowLayout2Listener() {
            @Override
            public void onFlowLayoutItemClick(String keyWord) {
                scene = "hot_search";
                toSearchResult(keyWord);
            }
        });
    }

    // 加载广告数据
    private void loadGuessAdData(String opCode) {
        mSearchInfoViewGuess.setGuessAdListener(new SearchInfoViewV1.GuessAdListener() {
            @Override
            public void onGuessAdClick(int pos, String linkUrl) {
                RouterManager.jumpTo(linkUrl, SearchActivity.this);
            }
        });
        bannerAdView = new LPCusBannerAdView(this);
        bannerAdView.setOpCode(opCode);
        bannerAdView.setCallBackAdListener(new LPCusBannerAdService.CallBackAdMessage() {
            @Override
            public void notifyDataSuccess(List<LPAdInfo> list) {
                mSearchInfoViewGuess.setGuessAdData(list, bannerAdView);
            }

            @Override
            public void notifyDataFailed(String s, String s1) {

            }
        });
        bannerAdView.refreshData();
    }
    
    /**
     * Used by history and hot-word chips. The region is attached only when the city has both a
     * name and a code, so a city without either is left off the search.
     */
    public void toSearchResult(String keyWord) {
        SearchHistory history = new SearchHistory();
        history.keyword = keyWord;
        if (!TextUtils.isEmpty(mCity.name) && !TextUtils.isEmpty(mCity.code)) {
            history.region = mCity.code;
            history.regionText = mCity.name;
        }
        mPresenter.searchFinish(history, scene);
    }

    /**
     * On error the list gets a clean adapter and a single row offering to search the raw input.
     */
    @Override
    public void loadSuggestError() {
        setNewAdapter("");
        addEmptySuggest();
    }

    @Override
    public void loadSuggestSuccess(final SearchSuggestResult.Data data) {
        setNewAdapter(data.suggestId);
        mSuggestAdapter.setNewData(data.suggestList);
        // 加载公司Header
        if (data.compCard != null) {
            View header = View.inflate(getActivity(), R.layout.include_item_suggest_company, null);
            ImageView ivLogo = header.findViewById(R.id.iv_logo);
            TextView tvCompanyName = header.findViewById(R.id.item_title);
            TextView tvInfo = header.findViewById(R.id.tv_info);
            FlowLayout2 flWelfare = header.findViewById(R.id.item_welfare);
            final SearchSuggestResult.SearchComp companyData = data.compCard;
            ImageLoader.loadCompanyLogo(mContext, companyData.compLogo, ivLogo);
            tvCompanyName.setText(companyData.compName);
            tvInfo.setText(Utils.generateMarkString(data.compCard.compCardTags));
            // The company tags are split on " · " and at most three chips are added; for example
            // "A · B · C · D" gives chips A, B and C. The welfare row is made visible only when at
            // least one chip is added.
            String ecompTags = companyData.ecompTags == null ? "" : String.valueOf(companyData.ecompTags).trim();
            if (!TextUtils.isEmpty(ecompTags)) {
                String[] arr = ecompTags.split(" · ");
                for (int i = 0; i < (arr.length < 3 ? arr.length : 3); i++) {
                    flWelfare.addView(Utils.createTagItem(getActivity(), new NameCodeForm(arr[i], ""), null));
                }
                flWelfare.setVisibility(View.VISIBLE);
            }
            mSuggestAdapter.addHeaderView(header);

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // A company card search uses the typed text as keyword, the company id and
                    // card, and fixed industry and region codes paired with the texts "全部行业" and
                    // "全国", ignoring the city chosen in the bar.
                    SearchHistory history = new SearchHistory();
                    history.suggestId = data.suggestId;
                    history.keyword = mSearchBar.getSearchBarKeywordEdt().getText().toString();
                    history.ecompId = companyData.compId;
                    history.compCard = companyData;
                    history.industry = "000";
                    history.industryText = "全部行业";
                    history.region = "410";
                    history.regionText = "全国";
                    scene = "suggest";
                    mPresenter.searchFinish(history, scene);

                    Map<String, String> params = new HashMap<>();
                    params.put("inputContent", mSearchBar.getSearchBarKeywordEdt().getText().toString());
                    TDAnalyticsUtils.addLogRequest("C000011055", params);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (ListUtils.isEmpty(data.suggestList)) {
            addEmptySuggest();
        }
    }

    @Override
    public void updateUserLocation(NameCodeForm nameCode) {
        mCity = nameCode;
        mSearchBar.getSearchBarLeftOptionTv().setText(nameCode.name);
    }

    @Override
    public NameCodeForm getCity() {
        // Never returns null; before a city is set it returns an empty form.
        return mCity == null ? new NameCodeForm() : mCity;
    }

    @Override
    public String getKeyWord() {
        return mKeyWord;
    }

    @Override
    public EditText getInput() {
        return mSearchBar.getSearchBarKeywordEdt();
    }

    @Override
    public String getFrom() {
        return getIntent().getStringExtra("CLASS_FROM");
    }

    /**
     * Clearing the input triggers afterTextChanged, which hides the suggestion list.
     */
    @Override
    public void closeSuggest() {
        mSearchBar.getSearchBarKeywordEdt().setText("");
    }

    /**
     * Adds a header row showing the typed text, highlighted, inside "搜索" quotes. Its click
     * searches that text with the current city and whatever scene was set last.
     */
    private void addEmptySuggest() {
        View header = View.inflate(getActivity(), R.layout.include_search_suggest_item, null);
        ((TextView) header.findViewById(R.id.suggest_name)).setText(
                SpannableStringUtils.getHighLightText(this,
                        "搜索\"" + mSearchBar.getSearchBarKeywordEdt().getText().toString() + "\"",
                        mSearchBar.getSearchBarKeywordEdt().getText().toString()));
        mSuggestAdapter.addHeaderView(header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                SearchHistory history = new SearchHistory();
                history.keyword = mSearchBar.getSearchBarKeywordEdt().getText().toString();
                history.region = mCity.code;
                history.regionText = mCity.name;
                mPresenter.searchFinish(history, scene);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 搜索android.widget.EditText里的内容
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() == 0) {
            mSearchHintList.setVisibility(View.GONE);
        } else {
            mSearchHintList.setVisibility(View.VISIBLE);
            mPresenter.loadSuggest(s.toString());
        }
    }

    /**
     * The search key submits; a next key switches the keyboard action to search. The event is
     * reported as consumed in every case.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            toSearch();
        } else if (EditorInfo.IME_ACTION_NEXT == actionId) {
            mSearchBar.getSearchBarKeywordEdt().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }
        return true;
    }

    /**
     * When the input is empty and a hint is shown, a hint bean that disallows searching shows a
     * toast and stops. Otherwise getSearchString picks the keyword and the scene before
     * searchFinish is called, so the scene sent matches the keyword's source.
     */
    private void toSearch() {
        if (TextUtils.isEmpty(mSearchBar.getSearchBarKeywordEdt().getText()) && null != mSearchBar.getSearchBarKeywordEdt().getHint()) {
            if (mHide != null && !mHide.isAllowSearch()) {
                LPToast.normal("搜索内容不能为空");
                return;
            }

        }
        SearchHistory history = new SearchHistory();
        history.keyword = getSearchString();
        history.region = mCity.code;
        history.regionText = mCity.name;
        if (toTLog) {
            addSearchLogRequest(history.keyword);
        }

        mPresenter.searchFinish(history, scene);
    }

    /**
     * 添加搜索请求
     */
    private void addSearchLogRequest(String searchContent) {
        Map<String, String> params = new HashMap<>();
        params.put("text", searchContent);
        TDAnalyticsUtils.addLogRequest("C000257568", params);
    }

    /**
     * Only city events whose from value is 4102 and that carry data change the city; the choice is
     * persisted like a picker selection.
     */
    public void onEventMainThread(CityChoiceEvent event) {
        if (event != null && event.from == 4102 && event.data != null) {
            mCity = event.data;
            updateUserLocation(mCity);
            SearchLocationStore.setSearchLocation(mCity.code, mCity.name);
        }
    }

    /**
     * The refresh event clears the input, takes a new city when the event carries a value (cast to
     * NameCodeForm), and rebuilds history, saved conditions and guesses; with no value the current
     * mCity is kept.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event.getKey().equals("keyRefPage")) {
            mSearchBar.getSearchBarKeywordEdt().setText("");
            if (event.getValue() != null) {
                mCity = (NameCodeForm) event.getValue();
            }
            updateUserLocation(mCity);
            inflateHistory(mPresenter.getHistoryList());
            inflateSavedHistory(mPresenter.getSavedHistoryList());
            mPresenter.loadGuess();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyBord(ev)) {
                Utils.hideInputMethod(getActivity());//收起键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the input container's window bounds using strict comparisons,
     * so a touch on the exact edge counts as outside. For example, a container at left 40, top
     * 100, 600 wide and 80 high keeps the keyboard only for 40 < x < 640 and 100 < y < 180; a tap
     * at y 200 hides it.
     */
    protected boolean isShouldHideKeyBord(MotionEvent motionEvent) {
        final int[] leftTop = {0, 0};
        //找到edittext的四边位置
        mSearchBar.getEditParent().getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + mSearchBar.getEditParent().getHeight();
        int right = left + mSearchBar.getEditParent().getWidth();
        //判断点击位置是否在edittext里面，不在的话隐藏键盘
        return !((motionEvent.getX() > left) && (motionEvent.getX() < right) && (motionEvent.getY() > top) && (motionEvent.getY() < bottom));
    }

    // 在用户没任何操作的情况下，设置输入框提示信息
    private void initInputString() {
        if (!TextUtils.isEmpty(mKeyWord)) {
            mSearchBar.getSearchBarKeywordEdt().setText(mKeyWord);
            mSearchBar.getSearchBarKeywordEdt().setSelection(mKeyWord.length());
        }
        if (!ListUtils.isEmpty(hintStringList)) {
            int index = 0;
            if (!ListUtils.isEmpty(hintStringList)) {
                // The application-wide hint counter is taken modulo the list size; for example a
                // counter of 5 with 3 hints selects index 2. autoSetSearchHintIndex is called
                // whenever the list is non-empty, even when mHide was already set.
                index = (int) (ApplyApplication.getInstance().getSearchHintIndex() % hintStringList.size());
            }
            String hintString = hintStringList.get(index);
            if (mHide == null) {
                mHide = new SearchSuggestBean(hintString, true);
            }
            ApplyApplication.getInstance().autoSetSearchHintIndex();
        } else {
            if (mHide == null) {
                mHide = SearchPresenter.DEFAULT_SEARCH_SUGGEST;
            }
        }

        if (mHide != null && !TextUtils.isEmpty(mHide.getSuggestKeyword())) {
            mSearchBar.getSearchBarKeywordEdt().setHint(mHide.getSuggestKeyword());
        }
    }

    /**
     * An empty input falls back to the trimmed hint only when hintStringList is non-empty and a
     * hint is set, and then scene becomes "hot_word". With an empty hint list the keyword stays
     * empty and scene keeps its previous value; typed text sets scene to "input" and is returned
     * trimmed.
     */
    private String getSearchString() {
        String keyword = mSearchBar.getSearchBarKeywordEdt().getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
            if (!ListUtils.isEmpty(hintStringList)) {
                CharSequence hint = mSearchBar.getSearchBarKeywordEdt().getHint();
                if (!TextUtils.isEmpty(hint)) {
                    scene = "hot_word";
                    keyword = hint.toString().trim();
                }
            }
        } else {
            scene = "input";
        }
        return keyword.trim();
    }


    /**
     * The remaining lifecycle and key overrides only wrap the superclass calls with tracing calls
     * and add no behavior of their own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


}
