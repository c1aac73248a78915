/*
 * Runs the recruiter search screen. The user can type a keyword and see suggested keywords, pick
 * job categories, replay a saved search or open a recommended job, and each of these choices
 * becomes a SearchParamBuilder passed to SearchPresenter.toSearch. onCreate first binds views and
 * listeners in initView, then initData reads the incoming builder and the stored city and creates
 * the presenter. The presenter reports back through inflateHistory, inflateSuggest and
 * onSearchSuggest. mBuilder, mSelectedCity and mckId are shared by every search path, and each
 * path sets the persisted boolean stored under keyHasPosition.
 */
package com.calrero.recruit.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.search.bean.JobPositionFrom;
import com.calrero.recruit.adapter.RecruitSearchHintAdapter;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.bean.RecruitSearchHistoryModel;
import com.calrero.recruit.bean.model.user.SearchParamBuilder;
import com.calrero.recruit.dialog.SearchGuideDialog;
import com.calrero.recruit.net.result.RecruitSearchPositonResult;
import com.calrero.recruit.net.result.RecruitSearchSuggestResult;
import com.calrero.recruit.presenter.SearchPresenter;
import com.calrero.recruit.util.CkIdGenerator;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.sp.RecruitSearchHistory;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.recruit.view.search.ISearchView;
import com.calrero.recruit.widget.FlowLayout2;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.area.AreaIndependentInter;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.PositionForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 招聘端搜索
 */
public class SearchActivity extends BaseActivityV2 implements TextWatcher, ISearchView {

    public NBSTraceUnit _nbs_trace;
    private TextView mPositionType, mSelectCity;
    private EditText mSearchInput;
    private ImageView mClearInput;
    private TextView mCancel;
    private FrameLayout mHistorySearchTitle;
    private ImageView mClearHistory;
    private FlowLayout2 mHistoryTags;
    private TextView mJobSearchTitle;
    private LinearLayout mJobSearchParent;
    private RecyclerView mSearchSuggest;
    private RecruitSearchHintAdapter mAdapter;
    /**
     * Created once per screen visit in initData and attached to every search and to the suggestion
     * log map, so all searches from one visit carry the same value.
     */
    private String mckId;
    /**
     * City used whenever a search builds a fresh builder. It starts from the stored search
     * address, and inflateSuggest may overwrite its name and code in place.
     */
    private NameCodeModel mSelectedCity = new NameCodeModel();
    /**
     * Parameters read from the launching intent. Their sk and fk ids are cleared at start, and
     * selectPositionType replaces their job codes.
     */
    private SearchParamBuilder mBuilder;
    /**
     * When true, the keyboard and suggestion searches reuse mBuilder after clearJob instead of
     * building new parameters, so its other conditions carry over.
     */
    private boolean isFromResult = false;

    private SearchPresenter mPresenter;
    /**
     * This preference key is assigned in initData and inflateSuggest. The search handlers set the flag under it
     * to true, which stops inflateSuggest from overriding the city.
     */
    private String keyHasPosition;
    /**
     * Latest history list from the presenter, kept so the expand arrow can read its size when
     * clicked.
     */
    private List<RecruitSearchHistoryModel> mHistoryData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing and instrumentation calls bracket each lifecycle callback around the matching
        // super call.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_search);
        // initView must run first: initData writes into the views found there, and its setText
        // fires the text watcher installed there.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // History is reloaded on every start, so the list is rebuilt each time the screen becomes
        // visible again.
        mPresenter.loadHistory();
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void initData() {
        keyHasPosition = Utils.getResString(R.string.recruit_key_has_seacher_position_address);
        mBuilder = SearchParamBuilder.getDataFromIntent(getIntent());
        isFromResult = SearchParamBuilder.getDataFrom(getIntent());
        // With both ids empty, the suggestion log map starts this visit with blank sk_id and fk_id
        // values.
        mBuilder.setSkId("").setFkId("");
        mSelectedCity = RecruitSearchHistory.getSearchAddress(this);
        // Covers a missing stored address as well as a partial one. Any null field falls back to
        // "全国" with the default area code.
        if (mSelectedCity == null || mSelectedCity.code == null || mSelectedCity.name == null) {
            mSelectedCity = new NameCodeModel("全国", AreaIndependentInter.getDefaultAreaCode());
        }
        // The presenter must exist before the setText below, because that call fires
        // onTextChanged, which calls mPresenter.getSearchSuggest.
        mPresenter = new SearchPresenter(this);
        mPresenter.loadSuggest();
        mckId = CkIdGenerator.createCkId(Global.getUUID());
        // The city label shows the incoming builder's city name, not mSelectedCity.
        mSelectCity.setText(mBuilder.getCityName());
        if (!TextUtils.isEmpty(mBuilder.getKey())) {
            mSearchInput.setText(mBuilder.getKey());
            // Places the caret after the prefilled keyword.
            mSearchInput.setSelection(mBuilder.getKey().length());
        }
        resetPositionType();

        String keyHasShown = Utils.getResString(R.string.recruit_key_has_shown_guide_for_seacher_guide);
        // The flag is written before the dialog is shown, so the guide appears at most once no
        // matter how the dialog is closed.
        if (!SPUtils.getBoolean(keyHasShown)) {
            SPUtils.put(keyHasShown, true);
            SearchGuideDialog searchGuideDialog = new SearchGuideDialog(this, SearchGuideDialog.SEARCH_TYPE);
            searchGuideDialog.setListener(new SearchGuideDialog.OnClickListener() {
                @Override
                public void onClick(AppCompatDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private void resetPositionType() {
        // A null or empty job list both count as no selection.
        if (mBuilder.getJobCodes() == null || mBuilder.getJobCodes().size() <= 0) {
            mPositionType.setText("不限职类");
            showUnSelectStatus(mPositionType);
        } else {
            // Example: codes whose first name is "Java开发工程师" with three codes in total give
            // "Java... 3". A single code named "销售" is shown unchanged.
            int size = mBuilder.getJobCodes().size();
            String name = mBuilder.getJobCodes().get(0).name;
            if (name.length() > 4){
                name = name.substring(0,4) + "...";
            }
            if (size > 1){
                name = name + " " + size;
            }
            mPositionType.setText(name);
            showSelectStatus(mPositionType);
        }
    }

    /**
     * setCompoundDrawables uses the drawable's bounds, so they are set to a 12dp square first.
     * Without bounds the arrow would not show.
     */
    private void showUnSelectStatus(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.recruit_color_07132B));
        Drawable dw = getResources().getDrawable(R.drawable.recruit_search_select_arrow_default);
        dw.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        textView.setCompoundDrawables(null, null, dw, null);
    }

    private void showSelectStatus(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
        Drawable dw = getResources().getDrawable(R.drawable.recruit_search_select_arrow_selected);
        dw.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        textView.setCompoundDrawables(null, null, dw, null);
    }

    private void initView() {
        mPositionType = findViewById(R.id.position_type);
        mSelectCity = findViewById(R.id.select_city);
        mSearchInput = findViewById(R.id.search_input);
        mClearInput = findViewById(R.id.clear_input);
        mCancel = findViewById(R.id.cancel);
        mHistorySearchTitle = findViewById(R.id.history_search_title);
        mClearHistory = findViewById(R.id.clear_history);
        mHistoryTags = findViewById(R.id.history_tags);
        mJobSearchTitle = findViewById(R.id.job_search_title);
        mJobSearchParent = findViewById(R.id.job_search_parent);
        mSearchSuggest = findViewById(R.id.search_suggest);

        mSelectCity.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });
        mPositionType.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectPositionType();
            }
        });
        mSearchInput.addTextChangedListener(this);
        // Only the keyboard's search action is handled here. Other actions return false so the
        // default handling runs.
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mBuilder != null) {
                        // Coming from a result screen, the existing builder is reused with a new
                        // key and page 0. Otherwise a fresh builder takes mSelectedCity plus the
                        // job and industry codes from mBuilder.
                        if (isFromResult) {
                            mBuilder.clearJob();
                            mPresenter.toSearch(mBuilder.setKey(mSearchInput.getText().toString())
                                    .setCkId(mckId).setPage(0).setSearchScene("button"));
                        } else {
                            mPresenter.toSearch(
                                    SearchParamBuilder.build()
                                            .setCity(mSelectedCity)
                                            .setKey(mSearchInput.getText().toString())
                                            .setCkId(mckId)
                                            .setSearchScene("button")
                                            .setJobCodes(mBuilder.getJobCodes())
                                            .setIndustryCodes(mBuilder.getIndustryCodes())
                                            .setPage(0));
                        }
                    } else {
                        // Without a builder, only city, key, ckId, scene and page are sent.
                        mPresenter.toSearch(
                                SearchParamBuilder.build()
                                        .setCity(mSelectedCity)
                                        .setKey(mSearchInput.getText().toString())
                                        .setCkId(mckId)
                                        .setSearchScene("button")
                                        .setPage(0));
                    }

                    //填写了职位，进来后点搜索
                    SPUtils.put(keyHasPosition, true);

                    // Returning true consumes the search action.
                    return true;
                }
                return false;
            }
        });
        // Posting waits until the field is attached and laid out before asking for the soft
        // keyboard.
        mSearchInput.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mSearchInput);
            }
        });
        mClearInput.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clearing the text fires onTextChanged, which hides this button and the
                // suggestion list.
                mSearchInput.setText(null);
            }
        });
        mCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SearchActivity.this.finish();
            }
        });
        mClearHistory.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clears the stored history, then hides the section directly without asking the
                // presenter to reload.
                RecruitSearchHistory.clear(getActivity());
                mHistorySearchTitle.setVisibility(View.GONE);
                mHistoryTags.removeAllViews();
                mHistoryTags.setVisibility(View.GONE);
            }
        });
        mSearchSuggest.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecruitSearchHintAdapter(this);
        mSearchSuggest.setAdapter(mAdapter);
        // Any scroll state change hides the keyboard, so the list can be read without it.
        mSearchSuggest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat clicks so one tap starts one search.
                if (Utils.isFastClick()) {
                    return;
                }
                String key;
                //没有联想词时用输入的关键词搜索
                if (mAdapter.getHintSize() == 0) {
                    // With no hint rows, the clicked position is not used, and the key the adapter
                    // last received from onSearchSuggest is searched instead.
                    key = mAdapter.getKey();
                } else {
                    key = (String) mAdapter.getItem(position);
                }

                if (mBuilder != null) {
                    if (isFromResult) {
                        mBuilder.clearJob();
                        mPresenter.toSearch(mBuilder.setKey(key).setCkId(mckId).setPage(0)
                                .setSearchScene("suggest"));
                    } else {
                        // Unlike the keyboard path, this fresh builder carries job codes but not
                        // industry codes.
                        mPresenter.toSearch(SearchParamBuilder.build()
                                .setCity(mSelectedCity).setKey(key)
                                .setJobCodes(mBuilder.getJobCodes())
                                .setCkId(mckId)
                                .setSearchScene("suggest")
                                .setPage(0));
                    }
                } else {
                    mPresenter.toSearch(SearchParamBuilder.build()
                            .setCity(mSelectedCity).setKey(key).setCkId(mckId)
                            .setSearchScene("suggest")
                            .setPage(0));
                }
                // Empties and hides the suggestion list once the search has been handed to the
                // presenter.
                mAdapter.setNewData(null);
                mSearchSuggest.setVisibility(View.GONE);

                //填写了职位，选联想词
                SPUtils.put(keyHasPosition, true);
            }
        });
    }


    /**
     * Opens the job picker preloaded with the current job codes and industry codes, allowing up to
     * six picks and an empty result. The listener copies each PositionForm into a JobPositionFrom,
     * stores the list in mBuilder with scene "condition", then refreshes the label.
     */
    private void selectPositionType() {
        ArrayList<String> selectedCodes = new ArrayList<>();
        if (mBuilder.getJobCodes() != null) {
            for (int i = 0; i < mBuilder.getJobCodes().size(); i++) {
                selectedCodes.add(mBuilder.getJobCodes().get(i).code);
            }
        }
        List<String> industryCodes = new ArrayList<>();
        if (mBuilder.getIndustryCodes() != null && mBuilder.getIndustryCodes().size() > 0) {
            for (NameCodeModel codeModel : mBuilder.getIndustryCodes()) {
                industryCodes.add(codeModel.code);
            }
        }
        Position.init()
                .setUserid(UserStore.getDynamicUserId())
                .setRole(2)
                .setShowAll(true)
                .setIndustryListcode(industryCodes)
                .setAllowReturnNull(true)
                .setCursorDrawableRes(R.drawable.position_editext_cus)
                .setThemeColor(getResources().getColor(R.color.recruit_color_0058FF))
                .setLange("0")
                .setMaxCount(6)
                .setSelectedCodes(selectedCodes)
                .setListener(new Position.OnPositionSelectedListener() {
                    @Override
                    public void onSelected(List<PositionForm> items) {
                        List<JobPositionFrom> jobPositionFroms = new ArrayList<>();
                        for (PositionForm positionForm : items) {
                            JobPositionFrom jobPositionFrom = new JobPositionFrom();
                            jobPositionFrom.name = positionForm.name;
                            jobPositionFrom.code = positionForm.code;
                            jobPositionFrom.isSelelcted = positionForm.isSelelcted;
                            jobPositionFroms.add(jobPositionFrom);
                        }
                        mBuilder.setJobCodes(jobPositionFroms).setSearchScene("condition");
                        resetPositionType();
                        mBuilder.clearJob();
                    }
                }).start(getActivity());
    }

    /**
     * Rebuilds the history tags on each call. Only the first three are visible, the rest are added
     * as GONE, and an arrow toggle is appended after them when there are more than three.
     */
    @Override
    public void inflateHistory(final List<RecruitSearchHistoryModel> data) {
        mHistoryData = data;
        mHistorySearchTitle.setVisibility(View.VISIBLE);
        mHistoryTags.setVisibility(View.VISIBLE);
        mHistoryTags.removeAllViews();
        int showSize = 3;
        // Example: five entries give tagSize 3. Children 0 to 2 are visible, 3 and 4 are GONE, and
        // the arrow becomes child 5.
        int tagSize = Math.min(mHistoryData.size(), showSize);
        for (int i = 0; i < mHistoryData.size(); i++) {
            final RecruitSearchHistoryModel model = mHistoryData.get(i);
            View item = createHistoryItem(model);
            mHistoryTags.addView(item);
            if (i >= tagSize) {
                item.setVisibility(View.GONE);
            }
            item.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Replays the stored city, key, jobs, filter data and sort code, with this
                    // visit's ckId.
                    final SearchParamBuilder paramBuilder =
                            SearchParamBuilder.build()
                                    .setCity(model.addresses)
                                    .setKey(model.key)
                                    .setJobCodes(model.positon)
                                    .setFiltrateData(model.choose)
                                    .setSortCode(model.screnn_type)
                                    .setCkId(mckId)
                                    .setSearchScene("history")
                                    .setPage(0);
                    mPresenter.toSearch(paramBuilder);
                    //填写了职位，点击搜索历史
                    SPUtils.put(keyHasPosition, true);

                }
            });
        }
        if (mHistoryData.size() > showSize) {
            View arrow = View.inflate(getActivity(), R.layout.recruit_activity_search_history_arrow, null);
            mHistoryTags.addView(arrow);
            arrow.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The view tag holds the state: null means collapsed, "isOpen" means expanded.
                    // Rotating the arrow by 180 marks the expanded state.
                    int size = mHistoryData.size();
                    Object tag = v.getTag();
                    if (tag == null) {
                        v.setRotation(180);
                        // Child indices from showSize up to size - 1 are exactly the hidden
                        // history items, because they were added before the arrow. The arrow at
                        // index size is never touched.
                        for (int i = showSize; i < size; i++) {
                            mHistoryTags.getChildAt(i).setVisibility(View.VISIBLE);
                        }
                        v.setTag("isOpen");
                    } else {
                        v.setRotation(0);
                        for (int i = showSize; i < size; i++) {
                            mHistoryTags.getChildAt(i).setVisibility(View.GONE);
                        }
                        v.setTag(null);
                    }
                }
            });
        }

    }


    /**
     * Appends one row per recommended job to mJobSearchParent without removing earlier children.
     * It may also adopt the recommended area as the default city.
     */
    @Override
    public void inflateSuggest(List<RecruitSearchPositonResult.SearchData> data, RecruitSearchPositonResult.DqConst dqConst) {
        mJobSearchTitle.setVisibility(View.VISIBLE);
        mJobSearchParent.setVisibility(View.VISIBLE);
        View item = null;
        for (final RecruitSearchPositonResult.SearchData searchData : data) {
            item = View.inflate(this, R.layout.recruit_search_suggest_position_item, null);
            TextView title = item.findViewById(R.id.title);
            title.setText(searchData.jobName);
            TextView info = item.findViewById(R.id.info);
            // Joins area, work years, education and salary with "  |  " separators. getGapColor
            // then colours the bars with the given light tone.
            String workYear = Utils.generateMarkGapString("  |  ",
                    searchData.dqNameDesc,
                    searchData.workYearDesc,
                    searchData.eduName,
                    searchData.salaryDesc);
            info.setText(Utils.getGapColor(workYear, "|", Color.parseColor("#E6EAF1")));
            item.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toSearchBySuggest(searchData);
                }
            });
            mJobSearchParent.addView(item);
        }
        //用户主动搜key时，招聘端默认地址变成第一个推荐的地址
        keyHasPosition = Utils.getResString(R.string.recruit_key_has_seacher_position_address);
        // The flag is persisted, so the recommended area replaces mSelectedCity only until any
        // search on this screen has set it, in this visit or an earlier one.
        if (!SPUtils.getBoolean(keyHasPosition)) {
            if (dqConst != null) {
                mSelectedCity.name = dqConst.name;
                mSelectedCity.code = dqConst.code;
            }
        }
        // item is the last row inflated. Its divider is hidden so the list has no trailing line,
        // and when data is empty item stays null.
        if (item != null) {
            item.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Searches for the recommended job by name, id and kind, with the city name fixed to "全国" and
     * false passed as toSearch's second argument, unlike the other search paths.
     */
    private void toSearchBySuggest(RecruitSearchPositonResult.SearchData searchData) {
        mPresenter.toSearch(SearchParamBuilder.build()
                .setKey(searchData.jobName)
                .setJobId(searchData.jobId)
                .setJobKind(searchData.jobKind)
                .setCityName("全国")
                .setCkId(mckId)
                .setPage(0)
                .setSearchScene("job"), false);
        SPUtils.put(keyHasPosition, true);
    }

    @Override
    public void onSearchSuggest(RecruitSearchSuggestResult result, String key) {
        //输入框内木有内容，直接返回
        if (TextUtils.isEmpty(mSearchInput.getText().toString())) {
            return;
        }
        // A null result, null data, null keywords or an empty list all take the empty branch. The
        // key is stored in both branches, so a click on the empty list still has a keyword to
        // search.
        if (result != null && result.data != null && result.data.keywords != null && result.data.keywords.size() > 0) {
            List<String> s = result.data.keywords;
            mAdapter.setKey(key);
            mAdapter.setNewData(s);
            mAdapter.setTLogData(getSuggestDataInfo(result.data.keywords));
        } else {
            mAdapter.setKey(key);
            mAdapter.setNewData(null);
            mAdapter.setTLogData(getSuggestDataInfo(null));
        }
    }

    /**
     * Builds the log fields for the suggestion list. suggest_list is added only when suggestions
     * exist; for example, ["java","javascript"] gives "java,javascript," with a trailing comma.
     */
    private Map<String, String> getSuggestDataInfo(List<String> suggests) {
        Map<String, String> map = new HashMap<>();
        map.put("sk_id", mBuilder.getSkId());
        map.put("fk_id", mBuilder.getFkId());
        map.put("ck_id", mckId);
        map.put("input_word", mSearchInput.getText().toString());
        if (suggests != null) {
            StringBuilder builder = new StringBuilder();
            for (String s : suggests) {
                builder.append(s).append(",");
            }
            map.put("suggest_list", builder.toString());
        }
        return map;
    }

    /**
     * The tag text is composed by the presenter from the stored search record.
     */
    private View createHistoryItem(final RecruitSearchHistoryModel model) {
        TextView item = (TextView) View.inflate(this, R.layout.recruit_search_history_item, null);
        String itemShow = mPresenter.createHistoryShow(model);
        item.setText(itemShow);
        return item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the field's whole length, so deleting the last character hides both
        // the clear button and the suggestion list.
        int length = mSearchInput.getText().length();
        if (length > 0) {
            mClearInput.setVisibility(View.VISIBLE);
            mSearchSuggest.setVisibility(View.VISIBLE);
        } else {
            mClearInput.setVisibility(View.GONE);
            mSearchSuggest.setVisibility(View.GONE);
        }
        // A suggestion request is made on every change, including to empty text. onSearchChange
        // replies are then dropped by onSearchSuggest while the field is empty.
        mPresenter.getSearchSuggest(mSearchInput.getText().toString());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch, including one on the input itself, hides the keyboard before normal
        // dispatch continues.
        KeyboardUtils.hideSoftInput(getActivity());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
