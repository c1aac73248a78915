/*
 * Runs a filter screen whose panels are preloaded from the launching screen's Intent extras and
 * which returns the chosen filters in a result Intent. startSearchConditionActivity packs the
 * current filters into extras and starts the screen with a request code from getCode. onCreate
 * finds the views, then initData reads the extras with "000" defaults and asks
 * SelectConditionPresenter for the option lists and the recommended industries. onSuccess and
 * onRecommend fill each SearchInfoViewV2 panel through initNewSearchInfoView, and panel clicks and
 * industry picks recount the selection total shown in the title. Submit reads the selections back
 * out of the panels into the result and finishes, reset asks for the options again with isReset
 * true, and the type field decides which panels show, which keys are returned and which result
 * code is used.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.R;
import com.calrero.apply.inter.presenter.SelectConditionPresenter;
import com.calrero.apply.inter.view.ISearchConditionView;
import com.calrero.apply.widget.LPNoTouchLinearLayout;
import com.calrero.apply.widget.SearchInfoViewV2;
import com.calrero.apply.widget.SettingNoTouchScrollView;
import com.calrero.base.bean.SearchCodeBean;
import com.calrero.base.bean.SearchConditions;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.BussUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.industry.model.IndustryNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 得到一个条件 这里处理了所有可能的条件  并把此条件回传到下一页做结果的过滤
 */
public class SearchConditionActivity extends BaseActivity implements ISearchConditionView, SearchInfoViewV2.SearchItemClickListener {
    /**
     * Screen modes read from the CONDITION_POSITION extra. ALL and POSITION_MAIN_PAGE show the job
     * panels as well as the company panels, while COMPANY shows only finance, scale, kind and
     * industries. Any other value gets no visibility change in initData, is treated like COMPANY
     * by toSubmit and setTitle, and is treated like ALL by getCode.
     */
    public static int CONDITION_TYPE_ALL = 0;
    public static int CONDITION_TYPE_COMPANY = 2;  //企业页
    public static int CONDITION_TYPE_POSITION_MAIN_PAGE = 3; //职位页
    /**
     * Mode of this instance, set from extras in initData; toSubmit, setTitle and getCode all
     * branch on it, so it must be read before the first of them runs.
     */
    private int type = CONDITION_TYPE_ALL;

    //我的专属条件
    private String salary;
    /**
     * Salary bounds from the launch extras, defaulting to 0 and 100; they only seed the slider,
     * and only when no salary code was passed in.
     */
    private int lowSalary;
    private int highSalary;

    private String jobKind;
    /**
     * Each code list holds the codes read from extras in initData. toSubmit clears it and refills
     * it from its panel before putting it into the result. Each matching name list is filled only
     * at submit time.
     */
    private List<String> compScales = new ArrayList<>();
    private final List<String> compScaleNameList = new ArrayList<>();

    private List<String> compKind = new ArrayList<>();
    private final List<String> compKindNameList = new ArrayList<>();

    private List<String> eduLevels = new ArrayList<>();
    private final List<String> eduLevelNames = new ArrayList<>();

    private List<String> workExps = new ArrayList<>();
    private final List<String> workExpNameList = new ArrayList<>();

    private List<String> financeList = new ArrayList<>();
    private final List<String> financeNameList = new ArrayList<>();

    private List<String> industries = new ArrayList<>();
    /**
     * Not final, because initData replaces it with the names extra when that extra is present.
     * Together with industries it rebuilds the chosen industry entries in toIndustries.
     */
    private List<String> industriesNameList = new ArrayList<>();
    private boolean shieldCompany = false;
    private String refreshTime;

    /**
     * Option caches, one per panel. initNewSearchInfoView clears each one and copies the
     * presenter's options into it before handing it to the panel.
     */
    private final List<SearchCodeBean> mRefreshList = new ArrayList<>();
    private final List<SearchCodeBean> mSalaryList = new ArrayList<>();
    private final List<SearchCodeBean> mJobKindList = new ArrayList<>();
    private final List<SearchCodeBean> mCompScaleList = new ArrayList<>();
    private final List<SearchCodeBean> mCompKindList = new ArrayList<>();
    private final List<SearchCodeBean> mEduLevels = new ArrayList<>();
    private final List<SearchCodeBean> mWorkExp = new ArrayList<>();
    private final List<SearchCodeBean> mFinanceList = new ArrayList<>();
    private final List<SearchCodeBean> mIndustries = new ArrayList<>();
    /**
     * Recommended industries from onRecommend. mIndustryCodes is the list toIndustries merges with
     * the chosen industries, and mIndustryRecommend is the store handed to the panel when the
     * industries are reset.
     */
    private final List<SearchCodeBean> mIndustryCodes = new ArrayList<>();
    private final List<SearchCodeBean> mIndustryRecommend = new ArrayList<>();

    private SelectConditionPresenter mPresenter;
    private SearchInfoViewV2 mSearchConditionSalary;
    private SearchInfoViewV2 mSearchConditionJobKind;
    private SearchInfoViewV2 mSearchConditionRefreshTime;
    private SearchInfoViewV2 mSearchConditionCompScale;
    private SearchInfoViewV2 mSearchConditionCompKind;
    private SearchInfoViewV2 mSearchShieldCompany;
    private SearchInfoViewV2 mSearchConditionFinance;
    private SearchInfoViewV2 mSearchConditionEduLevels;
    private SearchInfoViewV2 mSearchConditionWorkExp;
    private SearchInfoViewV2 mSearchConditionRecommend;
    private CustomButton submit;
    private CustomButton reset;
    /**
     * Total selection count, last computed by setTitle and returned under CONDITION_NUM.
     */
    private int num = 0;

    private SettingNoTouchScrollView mScrollView;
    private LinearLayout ll;

    /**
     * Extra keys shared by the launch Intent and the result Intent: plain keys carry codes, and
     * _NAME keys carry display names.
     */
    public static String CONDITION_SALARY = "conditionSalary";
    public static String CONDITION_SALARY_LOW = "conditionSalaryLow";
    public static String CONDITION_SALARY_BIG = "conditionSalaryBig";
    public static String CONDITION_SALARY_NAME = "conditionSalary_name";

    public static String CONDITION_JOB_KIND = "conditionJobKind";
    public static String CONDITION_JOB_KIND_NAME = "conditionJobKind_name";

    public static String CONDITION_COMP_SCALE = "conditionCompScale";
    public static String CONDITION_COMP_SCALE_NAME = "conditionCompScale_name";

    public static String CONDITION_COMP_KIND = "conditionCompKind";
    public static String CONDITION_COMP_KIND_NAME = "conditionCompKind_name";

    public static String CONDITION_SHIELD_COMPANY = "shieldCompany";

    public static String CONDITION_REFRESH_TIME = "conditionRefreshTime";
    public static String CONDITION_REFRESH_TIME_NAME = "conditionRefreshTime_name";

    public static String CONDITION_EDU_LEVELS = "conditionEduLevels";
    public static String CONDITION_EDU_LEVELS_NAME = "conditionEduLevels_name";

    public static String CONDITION_FINANCE = "conditionFinance";
    public static String CONDITION_FINANCE_NAME = "conditionFinance_name";

    public static String CONDITION_INDUSTRIES = "conditionIndustries";
    public static String CONDITION_INDUSTRIES_NAME = "conditionIndustries_name";

    public static String CONDITION_WORK_EXP = "conditionWorkExp";
    public static String CONDITION_WORK_EXP_NAME = "conditionWorkExp_name";

    /**
     * Only put into the result Intent, never into the launch Intent.
     */
    public static String CONDITION_NUM = "conditionNum";

    /**
     * Only read from the launch Intent; the result does not echo the mode back.
     */
    public static String CONDITION_POSITION = "conditionType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts tracing before the layout is inflated, so the whole creation is measured up to
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(this.getClass().getName()); //Used to monitor network requests of the page
        setContentView(R.layout.activity_search_condition);
        super.onCreate(savedInstanceState);
        showNoStatus();
        StatusBarCompat.setLightStatusBar(getWindow(), true);

        // initView must run first, because initData configures the views that initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initView() {
        ll = (LinearLayout) findViewById(R.id.ll);
        mSearchConditionSalary = (SearchInfoViewV2) findViewById(R.id.search_condition_salary);
        mSearchConditionJobKind = (SearchInfoViewV2) findViewById(R.id.search_condition_job_kind);
        mSearchConditionFinance = (SearchInfoViewV2) findViewById(R.id.search_condition_finance);
        mSearchConditionCompScale = (SearchInfoViewV2) findViewById(R.id.search_condition_comp_scale);
        mSearchConditionCompKind = (SearchInfoViewV2) findViewById(R.id.search_condition_comp_kind);
        mSearchConditionRefreshTime = (SearchInfoViewV2) findViewById(R.id.search_condition_refresh_time);
        mSearchConditionEduLevels = (SearchInfoViewV2) findViewById(R.id.search_condition_edu_levels);
        mSearchConditionWorkExp = (SearchInfoViewV2) findViewById(R.id.search_condition_work_exp);
        mSearchConditionRecommend = (SearchInfoViewV2) findViewById(R.id.search_condition_recommend);
        mSearchShieldCompany = (SearchInfoViewV2) findViewById(R.id.search_shield_company);

        mScrollView = (SettingNoTouchScrollView) findViewById(R.id.scrollView);

        mSearchConditionSalary.setItemClickListener(this);
        mSearchConditionJobKind.setItemClickListener(this);
        mSearchConditionFinance.setItemClickListener(this);
        mSearchConditionCompScale.setItemClickListener(this);
        mSearchConditionCompKind.setItemClickListener(this);
        mSearchConditionRefreshTime.setItemClickListener(this);
        mSearchConditionEduLevels.setItemClickListener(this);
        mSearchConditionWorkExp.setItemClickListener(this);
        mSearchConditionRecommend.setItemClickListener(this);
        mSearchShieldCompany.setItemClickListener(this);
        mSearchConditionRecommend.MaxNum = 3;


        submit = (CustomButton) findViewById(R.id.submit_btn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                toSubmit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        submit.setNormalBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.apply_color_ff6400));
        submit.setPressedBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.apply_color_ff6400));

        reset = (CustomButton) findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                toReset(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        reset.setNormalBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.f2f2f2));
        reset.setPressedBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.f2f2f2));
        reset.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_07132B));

        //学生用户把职位类型放到最前
        if (UserInfoStore.isStudent()) {
            // A view can have only one parent, so the job kind panel is removed before it is
            // re-added at index 0, which puts it first for students.
            ll.removeView(mSearchConditionJobKind);
            ll.addView(mSearchConditionJobKind, 0);
        }

    }

    private void toSubmit() {
        try {
            Intent intent = new Intent();
            // Salary, job kind, education, experience, refresh time and the shield flag are
            // returned only in the two job modes; the company mode result carries only the company
            // keys and the count.
            if (type == CONDITION_TYPE_ALL || type == CONDITION_TYPE_POSITION_MAIN_PAGE) {
                intent.putExtra(CONDITION_SALARY, mSearchConditionSalary.getSelectedCode());
                intent.putExtra(CONDITION_SALARY_NAME, mSearchConditionSalary.getSelectedName());
                intent.putExtra(CONDITION_SALARY_LOW, mSearchConditionSalary.getLow());
                intent.putExtra(CONDITION_SALARY_BIG, mSearchConditionSalary.getBig());

                intent.putExtra(CONDITION_JOB_KIND, mSearchConditionJobKind.getSelectedCode());
                intent.putExtra(CONDITION_JOB_KIND_NAME, mSearchConditionJobKind.getSelectedName());

                // The list is cleared and refilled so that it holds only the panel's current
                // selection; the Serializable cast selects the putExtra overload that stores a
                // list.
                eduLevels.clear();
                eduLevels.addAll(mSearchConditionEduLevels.getSelectedCodes());
                intent.putExtra(CONDITION_EDU_LEVELS, (Serializable) eduLevels);

                eduLevelNames.clear();
                eduLevelNames.addAll(mSearchConditionEduLevels.getSelectedNames());
                intent.putExtra(CONDITION_EDU_LEVELS_NAME, (Serializable) eduLevelNames);

                workExps.clear();
                workExps.addAll(mSearchConditionWorkExp.getSelectedCodes());
                intent.putExtra(CONDITION_WORK_EXP, (Serializable) workExps);

                workExpNameList.clear();
                workExpNameList.addAll(mSearchConditionWorkExp.getSelectedNames());
                intent.putExtra(CONDITION_WORK_EXP_NAME, (Serializable) workExpNameList);

                refreshTime = mSearchConditionRefreshTime.getSelectedCode();
                intent.putExtra(CONDITION_REFRESH_TIME, refreshTime);
                intent.putExtra(CONDITION_REFRESH_TIME_NAME, mSearchConditionRefreshTime.getSelectedName());
                intent.putExtra(CONDITION_SHIELD_COMPANY, mSearchShieldCompany.getCheckValue());
            }

            compScales.clear();
            compScales.addAll(mSearchConditionCompScale.getSelectedCodes());
            intent.putExtra(CONDITION_COMP_SCALE, (Serializable) compScales);

            compScaleNameList.clear();
            compScaleNameList.addAll(mSearchConditionCompScale.getSelectedNames());
            intent.putExtra(CONDITION_COMP_SCALE_NAME, (Serializable) compScaleNameList);

            compKind.clear();
            compKind.addAll(mSearchConditionCompKind.getSelectedCodes());
            intent.putExtra(CONDITION_COMP_KIND, (Serializable) compKind);

            compKindNameList.clear();
            compKindNameList.addAll(mSearchConditionCompKind.getSelectedNames());
            intent.putExtra(CONDITION_COMP_KIND_NAME, (Serializable) compKindNameList);

            financeList.clear();
            financeList.addAll(mSearchConditionFinance.getSelectedCodes());
            intent.putExtra(CONDITION_FINANCE, (Serializable) financeList);

            financeNameList.clear();
            financeNameList.addAll(mSearchConditionFinance.getSelectedNames());
            intent.putExtra(CONDITION_FINANCE_NAME, (Serializable) financeNameList);

            industries.clear();
            industries.addAll(mSearchConditionRecommend.getSelectedCodes());
            intent.putExtra(CONDITION_INDUSTRIES, (Serializable) industries);

            industriesNameList.clear();
            industriesNameList.addAll(mSearchConditionRecommend.getSelectedNames());
            intent.putExtra(CONDITION_INDUSTRIES_NAME, (Serializable) industriesNameList);
            // num is the value setTitle last computed; submit does not recount it.
            intent.putExtra(CONDITION_NUM, num);

            // The result code comes from getCode(type, false): 1005 for COMPANY, 1006 for anything
            // else, pairing with request codes 2005 and 2006. If an exception is thrown above, it
            // is printed, no result is set and the screen stays open.
            setResult(getCode(type, false), intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initData() {
        mSearchConditionSalary.setTitle("期望薪资");
        mSearchConditionJobKind.setTitle("职位类型");
        mSearchConditionFinance.setTitle("融资阶段");
        mSearchConditionCompScale.setTitle("企业规模");
        mSearchConditionCompKind.setTitle("企业性质");
        mSearchConditionRefreshTime.setTitle("刷新时间");
        mSearchConditionEduLevels.setTitle("学历要求");
        mSearchConditionWorkExp.setTitle("经验要求");
        mSearchConditionRecommend.setTitle("行业领域");
        mSearchShieldCompany.setTitle("其他设置");
        // Turns the industry panel's mClear view into a "查看更多" button that opens the industry
        // picker, seeded with the panel's selected codes.
        mSearchConditionRecommend.mClear.setVisibility(View.VISIBLE);
        mSearchConditionRecommend.mClear.setText("查看更多");
        mSearchConditionRecommend.mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                BussUtils.startBussUiForSearch(getActivity(), mSearchConditionRecommend.getSelectedCodes(), new BussUtils.OnBussSelectedListener() {
                    @Override
                    public void onSelected(List<IndustryNode> nodes) {
                        // The picker can answer after this screen is gone, so the choice is
                        // applied only while isActivitySafe reports the activity usable.
                        if (BaseUtils.isActivitySafe(getActivity())) {
                            updateIndustryChoice(nodes);
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A missing or empty string extra becomes "000", the same default code that
        // resetSearchInfoView applies to every panel.
        String stringExtra = getIntent().getStringExtra(CONDITION_SALARY);
        salary = TextUtils.isEmpty(stringExtra) ? "000" : stringExtra;

        lowSalary = getIntent().getIntExtra(CONDITION_SALARY_LOW, 0);
        // 0 and 100 are the bounds that the delayed slider setup in initSearchInfoView passes
        // through without adding 1.
        highSalary = getIntent().getIntExtra(CONDITION_SALARY_BIG, 100);

        String getJobKindExtra = getIntent().getStringExtra(CONDITION_JOB_KIND);
        jobKind = TextUtils.isEmpty(getJobKindExtra) ? "000" : getJobKindExtra;

        // A missing list becomes a new list holding "000", and an empty list from the extras gets
        // "000" added to it. For example, null becomes ["000"], [] becomes ["000"], and ["a"] is
        // kept as it is. The raw List cast does not check element types.
        List getCompScales = (List) getIntent().getSerializableExtra(CONDITION_COMP_SCALE);
        if (ListUtils.isEmpty(getCompScales)) {
            if (getCompScales == null) {
                getCompScales = new ArrayList<>();
            }
            getCompScales.add("000");
        }
        compScales = getCompScales;

        List getCompKind = (List) getIntent().getSerializableExtra(CONDITION_COMP_KIND);
        if (ListUtils.isEmpty(getCompKind)) {
            if (getCompKind == null) {
                getCompKind = new ArrayList<>();
            }
            getCompKind.add("000");
        }
        compKind = getCompKind;

        String getRefreshTime = getIntent().getStringExtra(CONDITION_REFRESH_TIME);
        refreshTime = TextUtils.isEmpty(getRefreshTime) ? "000" : getRefreshTime;

        List getEduLevels = (List) getIntent().getSerializableExtra(CONDITION_EDU_LEVELS);
        if (ListUtils.isEmpty(getEduLevels)) {
            if (getEduLevels == null) {
                getEduLevels = new ArrayList<>();
            }
            getEduLevels.add("000");
        }
        eduLevels = getEduLevels;

        List getWorkExps = (List) getIntent().getSerializableExtra(CONDITION_WORK_EXP);
        if (ListUtils.isEmpty(getWorkExps)) {
            if (getWorkExps == null) {
                getWorkExps = new ArrayList<>();
            }
            getWorkExps.add("000");
        }
        workExps = getWorkExps;

        List getFinance = (List) getIntent().getSerializableExtra(CONDITION_FINANCE);
        if (ListUtils.isEmpty(getFinance)) {
            if (getFinance == null) {
                getFinance = new ArrayList<>();
            }
            getFinance.add("000");
        }
        financeList = getFinance;

        List getIndustries = (List) getIntent().getSerializableExtra(CONDITION_INDUSTRIES);
        if (ListUtils.isEmpty(getIndustries)) {
            if (getIndustries == null) {
                getIndustries = new ArrayList<>();
            }
            getIndustries.add("000");
        }

        industries = getIndustries;

        shieldCompany = getIntent().getBooleanExtra(CONDITION_SHIELD_COMPANY, false);

        // The names list gets no "000" default, only an empty list in place of null, so the later
        // clear and add calls never meet null.
        industriesNameList = (List) getIntent().getSerializableExtra(CONDITION_INDUSTRIES_NAME);
        if (industriesNameList == null) {
            industriesNameList = new ArrayList<>();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // POSITION_MAIN_PAGE differs from ALL here only in hiding the shield-company panel; the
        // slider drag listener is attached only in these two modes, since only they show salary.
        type = getIntent().getIntExtra(CONDITION_POSITION, CONDITION_TYPE_ALL);
        if (type == CONDITION_TYPE_ALL || type == CONDITION_TYPE_POSITION_MAIN_PAGE) {
            mSearchConditionRecommend.setVisibility(View.VISIBLE);
            mSearchConditionFinance.setVisibility(View.VISIBLE);
            mSearchConditionCompScale.setVisibility(View.VISIBLE);
            mSearchConditionCompKind.setVisibility(View.VISIBLE);
            if (type == CONDITION_TYPE_POSITION_MAIN_PAGE) {
                mSearchShieldCompany.setVisibility(View.GONE);
            } else {
                mSearchShieldCompany.setVisibility(View.VISIBLE);
            }
            mSearchConditionSalary.setVisibility(View.VISIBLE);
            mSearchConditionSalary.setDoubleSlideSeekListener(listener);
            mSearchConditionEduLevels.setVisibility(View.VISIBLE);
            mSearchConditionWorkExp.setVisibility(View.VISIBLE);
            mSearchConditionRefreshTime.setVisibility(View.VISIBLE);
            mSearchConditionJobKind.setVisibility(View.VISIBLE);
        }else if (type == CONDITION_TYPE_COMPANY) {
            mSearchConditionRecommend.setVisibility(View.VISIBLE);
            mSearchConditionFinance.setVisibility(View.VISIBLE);
            mSearchConditionCompScale.setVisibility(View.VISIBLE);
            mSearchConditionCompKind.setVisibility(View.VISIBLE);

            mSearchShieldCompany.setVisibility(View.GONE);
            mSearchConditionSalary.setVisibility(View.GONE);
            mSearchConditionEduLevels.setVisibility(View.GONE);
            mSearchConditionWorkExp.setVisibility(View.GONE);
            mSearchConditionRefreshTime.setVisibility(View.GONE);
            mSearchConditionJobKind.setVisibility(View.GONE);
        }

        // Two requests to the presenter, which receives this screen as its view.
        // getSearchConditions(false) marks this as the initial fill rather than a reset, and
        // getRecommend uses the main-page endpoint only for POSITION_MAIN_PAGE.
        mPresenter = new SelectConditionPresenter(SearchConditionActivity.this, SearchConditionActivity.this);
        mPresenter.getSearchConditions(false);
        String gate = type == CONDITION_TYPE_POSITION_MAIN_PAGE ? BaseUrlConstants.GATE_WAY_APP_SEARCH_INDUSTRIES_BY_USER_MAIN : BaseUrlConstants.GATE_WAY_APP_SEARCH_INDUSTRIES_BY_USER;
        mPresenter.getRecommend(gate);
    }


    public void toReset(View v) {
        // Industries are cleared locally right away, because they come from the recommend request
        // rather than the condition options. The other panels are restored to "000" when the
        // options arrive again with isReset true.
        resetIndustry();
        mPresenter.getSearchConditions(true);
    }


    /**
     * 重置行业
     */
    private void resetIndustry() {
        // Rebuilds the industry panel from the full recommended list with ["000"] as its default.
        // The names are cleared before setDefaultName so that the panel receives an empty name
        // list.
        List<String> list = new ArrayList<>();
        list.add("000");
        industries.clear();
        industriesNameList.clear();
        mSearchConditionRecommend.setDefaultName(industriesNameList);
        initNewSearchInfoView(mSearchConditionRecommend, mIndustryCodes, mIndustryRecommend, list);
    }

    @Override
    public void onSuccess(SearchConditions data, boolean isReset) {
        // Null data leaves every panel as it was, but the title is still recounted.
        if (data != null) {
            if (isReset) {
                resetSearchInfoView(data);
            } else {
                initSearchInfoView(data);
            }
        }
        setTitle();
    }

    @Override
    public void onRecommend(List<SearchCodeBean> data) {
        if (data != null) {
            // The same recommended entries go into both lists, so the panel can be rebuilt either
            // merged with the chosen industries or, on reset, alone.
            mIndustryCodes.addAll(data);
            mIndustryRecommend.addAll(data);
        }
        toIndustries();
        setTitle();
    }

    private void toIndustries() {
        final List<SearchCodeBean> temp = new ArrayList<>();
        // Worked case: chosen codes [a,b,c] and recommended [b,d,e,f,g,h,i,j] give temp
        // [a,b,c,d,e,f,g,h]. b is skipped as a duplicate, and adding stops at 8 entries.
        List<SearchCodeBean> tempIndustries = SearchCodeBean.createNameCodeForms(industriesNameList, industries);
        // No chosen industries, or a first code of "000", means nothing specific was chosen, so
        // the whole recommended list is shown.
        if (ListUtils.isEmpty(tempIndustries) || "000".equals(tempIndustries.get(0).getCode())) {
            temp.addAll(mIndustryCodes);
        } else {
            temp.addAll(tempIndustries);

            for (int i = 0; i < mIndustryCodes.size(); i++) {
                // The limit of 8 is checked only before appending recommended entries. Chosen
                // entries are never trimmed, so eight or more chosen industries get no
                // recommendations added.
                if (temp.size() >= 8) {
                    break;
                }
                SearchCodeBean bean = mIndustryCodes.get(i);
                boolean isContained = false;
                for (int m = 0; m < tempIndustries.size(); m++) {
                    if (bean.getCode().equals(tempIndustries.get(m).getCode())) {
                        isContained = true;
                        break;
                    }
                }
                if (!isContained) {
                    temp.add(bean);
                }
            }
        }

        // With nothing to show, the industry panel is hidden instead of being filled with an empty
        // list.
        if (!ListUtils.isEmpty(temp)) {
            mSearchConditionRecommend.setDefaultName(industriesNameList);
            initNewSearchInfoView(mSearchConditionRecommend, temp, mIndustries, industries);
        } else {
            mSearchConditionRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * 重置搜索条件面板
     */
    private void resetSearchInfoView(SearchConditions data) {

        // Reset uses "000" as the default for the single-value panels and ["000"] for the
        // multi-value ones, with a new list per call so that no two panels share a default list.
        initNewSearchInfoView(mSearchConditionRefreshTime, data.refreshCondition, mRefreshList, "000");

        // Salary alone is passed isSingleLine false; the other single-value panels use the
        // overload that passes true.
        initNewSearchInfoView(mSearchConditionSalary, data.salaryCondition, mSalaryList, "000", false);

        // Students get the campus job kind options, the same choice initSearchInfoView makes, so
        // reset and the initial fill stay consistent.
        if (UserInfoStore.isStudent()) {
            initNewSearchInfoView(mSearchConditionJobKind, data.campusJobKindCondition, mJobKindList, "000");
        } else {
            initNewSearchInfoView(mSearchConditionJobKind, data.jobKindCondition, mJobKindList, "000");
        }

        List<String> defaultCodes = new ArrayList<>();
        defaultCodes.add("000");
        initNewSearchInfoView(mSearchConditionCompKind, data.compKindCondition, mCompKindList, defaultCodes);

        List<String> defaultCodes1 = new ArrayList<>();
        defaultCodes1.add("000");
        initNewSearchInfoView(mSearchConditionEduLevels, data.educationCondition, mEduLevels, defaultCodes1);

        List<String> defaultCodes2 = new ArrayList<>();
        defaultCodes2.add("000");
        initNewSearchInfoView(mSearchConditionWorkExp, data.workExpCondition, mWorkExp, defaultCodes2);

        List<String> defaultCodes3 = new ArrayList<>();
        defaultCodes3.add("000");
        initNewSearchInfoView(mSearchConditionFinance, data.stageCondition, mFinanceList, defaultCodes3);

        List<String> defaultCodes4 = new ArrayList<>();
        defaultCodes4.add("000");
        initNewSearchInfoView(mSearchConditionCompScale, data.scaleCondition, mCompScaleList, defaultCodes4);

        // Only the name lists are cleared here; the code lists need no clearing because toSubmit
        // refills them from the panels. The shield check is turned off.
        compScaleNameList.clear();
        compKindNameList.clear();
        eduLevelNames.clear();
        workExpNameList.clear();
        financeNameList.clear();
        industriesNameList.clear();
        mSearchShieldCompany.setCheckData("隐藏已屏蔽公司的职位", false);
    }

    private void initSearchInfoView(SearchConditions data) {
        initNewSearchInfoView(mSearchConditionRefreshTime, data.refreshCondition, mRefreshList, refreshTime);

        initNewSearchInfoView(mSearchConditionSalary, data.salaryCondition, mSalaryList, salary + "", false);
        // Runs 100 ms after the salary panel has been given its data. With salary "000" the slider
        // is set from the bounds, otherwise the matching salary item is clicked.
        mSearchConditionSalary.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSearchConditionSalary != null) {
                    if ("000".equals(salary)) {
                        // Bounds other than 0 and 100 are shifted by one. For example, low 5 and
                        // high 20 set the slider to 6 and 21, while low 0 and high 100 stay 0 and
                        // 100.
                        mSearchConditionSalary.setDoubleSlideSeekData(lowSalary == 0 ? lowSalary : lowSalary + 1, highSalary == 100 ? highSalary : highSalary + 1, false);
                    } else {
                        mSearchConditionSalary.click(salary);
                    }
                }
            }
        }, 100);

        if (UserInfoStore.isStudent()) {
            initNewSearchInfoView(mSearchConditionJobKind, data.campusJobKindCondition, mJobKindList, jobKind);
        } else {
            initNewSearchInfoView(mSearchConditionJobKind, data.jobKindCondition, mJobKindList, jobKind);
        }
        // The multi-value panels are seeded with the code lists read from the extras, each of
        // which holds at least "000" after initData.
        initNewSearchInfoView(mSearchConditionCompScale, data.scaleCondition, mCompScaleList, compScales);
        initNewSearchInfoView(mSearchConditionCompKind, data.compKindCondition, mCompKindList, compKind);
        initNewSearchInfoView(mSearchConditionEduLevels, data.educationCondition, mEduLevels, eduLevels);
        initNewSearchInfoView(mSearchConditionWorkExp, data.workExpCondition, mWorkExp, workExps);
        initNewSearchInfoView(mSearchConditionFinance, data.stageCondition, mFinanceList, financeList);
        mSearchShieldCompany.setCheckData("隐藏已屏蔽公司的职位", shieldCompany);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Single-value overload that keeps the single-line layout by passing isSingleLine true.
     */
    private void initNewSearchInfoView(SearchInfoViewV2 view, List<SearchCodeBean> data, List<SearchCodeBean> storeData,
                                       String defValue) {
        initNewSearchInfoView(view, data, storeData, defValue, true);
    }

    private void initNewSearchInfoView(SearchInfoViewV2 view, List<SearchCodeBean> data, List<SearchCodeBean> storeData,
                                       String defValue, boolean isSingleLine
    ) {
        // Empty options or a null store hide the panel. Otherwise the store is replaced by a copy
        // of the options, and the default is set before the data, the same order the list overload
        // keeps.
        if (!ListUtils.isEmpty(data) && storeData != null) {
            storeData.clear();
            storeData.addAll(data);
            view.setDefaultValue(defValue);
            view.setNameCodeFormData(storeData, isSingleLine);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Multi-value overload: the default is a list of codes, and there is no single-line flag.
     */
    private void initNewSearchInfoView(SearchInfoViewV2 view, List<SearchCodeBean> data, List<SearchCodeBean> storeData,
                                       List<String> defValue) {
        if (!ListUtils.isEmpty(data) && storeData != null) {
            storeData.clear();
            storeData.addAll(data);
            view.setDefaultValue(defValue);
            view.setNameCodeFormData(storeData);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * 启动在Activity
     */
    public static void startSearchConditionActivity(Activity activity, int type, Integer salary, String jobKind, List<String> compScales, List<String> compKind,
                                                    String refreshTime, List<String> eduLevels, List<String> workExps, List<String> finance, List<String> industries, boolean shieldCompany,
                                                    List<String> industriesName, Integer lowSalary, Integer highSalary) {
        // Packs the caller's current filters into the extras that initData reads. Null strings or
        // lists are replaced by "000" defaults on the other side.
        Intent intent = new Intent(activity, SearchConditionActivity.class);
        intent.putExtra(CONDITION_POSITION, type);

        // The salary code travels as a string; null stays null, and initData then turns it into
        // "000".
        intent.putExtra(CONDITION_SALARY, salary != null ? salary + "" : null);
        intent.putExtra(CONDITION_SALARY_LOW, lowSalary);
        intent.putExtra(CONDITION_SALARY_BIG, highSalary);

        intent.putExtra(CONDITION_JOB_KIND, jobKind);

        intent.putExtra(CONDITION_COMP_SCALE, (Serializable) compScales);
        intent.putExtra(CONDITION_COMP_KIND, (Serializable) compKind);

        intent.putExtra(CONDITION_REFRESH_TIME, refreshTime);
        intent.putExtra(CONDITION_EDU_LEVELS, (Serializable) eduLevels);
        intent.putExtra(CONDITION_WORK_EXP, (Serializable) workExps);
        intent.putExtra(CONDITION_FINANCE, (Serializable) finance);
        intent.putExtra(CONDITION_INDUSTRIES, (Serializable) industries);
        intent.putExtra(CONDITION_SHIELD_COMPANY, shieldCompany);
        intent.putExtra(CONDITION_INDUSTRIES_NAME, (Serializable) industriesName);

        // Request code 2005 for COMPANY and 2006 otherwise. The sheet enters with the bottom_in
        // animation while the caller stays still.
        activity.startActivityForResult(intent, getCode(type, true));
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);

    }


    @Override
    public void finish() {
        // Besides closing, this detaches the industry button's listener and plays the bottom_out
        // exit animation, so every path that closes the screen, including back and submit, behaves
        // the same.
        super.finish();
        if (mSearchConditionRecommend.mClear != null) {
            mSearchConditionRecommend.mClear.setOnClickListener(null);
        }
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }


    /**
     * 更新行业选择
     */
    private void updateIndustryChoice(List<IndustryNode> data) {
        // An empty pick from the picker is ignored, and the previous industry choice stays in
        // place.
        if (ListUtils.isEmpty(data)) {
            return;
        }
        industries.clear();
        industriesNameList.clear();
        // Codes and names are rebuilt in the picker's order, so each code's name sits at the same
        // index, which toIndustries relies on when it pairs them.
        for (IndustryNode bean : data) {
            industries.add(bean.code);
            industriesNameList.add(bean.getDescription());
        }

        if (ListUtils.isEmpty(industries)) {
            resetIndustry();
        } else {
            toIndustries();
        }
        setTitle();
    }


    @Override
    public void onItemClick() {
        // Any click in a panel recounts the selection total in the title.
        setTitle();
    }

    /**
     * Salary slider drag listener: while a finger is down, swipe-back and the scroll view are
     * turned off so the drag moves only the slider, and both are turned back on when the finger
     * lifts.
     */
    private final LPNoTouchLinearLayout.ActionListener listener = new LPNoTouchLinearLayout.ActionListener() {

        @Override
        public void onActionDown() {
            setSwipeBackEnable(false);
            mScrollView.isScroll = false;
        }

        @Override
        public void onActionUp() {
            setSwipeBackEnable(true);
            mScrollView.isScroll = true;
        }
    };

    /**
     * Sums getSelectedNum over the ten panels in the job modes, or over the four company panels
     * otherwise. For example, a total of 3 shows "筛选·3" with "3" highlighted, and 0 shows plain
     * "筛选"; the total is stored in num for submit.
     */
    private void setTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (type == CONDITION_TYPE_ALL || type == CONDITION_TYPE_POSITION_MAIN_PAGE) {
            num = mSearchConditionSalary.getSelectedNum() + mSearchConditionJobKind.getSelectedNum() + mSearchShieldCompany.getSelectedNum() +
                    mSearchConditionRefreshTime.getSelectedNum() + mSearchConditionEduLevels.getSelectedNum() + mSearchConditionWorkExp.getSelectedNum() +
                    mSearchConditionCompScale.getSelectedNum() + mSearchConditionCompKind.getSelectedNum() + mSearchConditionFinance.getSelectedNum() +
                    mSearchConditionRecommend.getSelectedNum();
            tv_title.setText(num > 0 ? SpannableStringUtils.getHighLightText("筛选·" + num, num + "") : "筛选");
        } else {
            num = mSearchConditionCompScale.getSelectedNum() + mSearchConditionCompKind.getSelectedNum() + mSearchConditionFinance.getSelectedNum() +
                    mSearchConditionRecommend.getSelectedNum();
            tv_title.setText(num > 0 ? SpannableStringUtils.getHighLightText("公司筛选·" + num, num + "") : "公司筛选");
        }
    }

    /**
     * Maps a mode to a request code (2xxx) or a result code (1xxx). For example, COMPANY gives
     * 2005 and 1005, while ALL, POSITION_MAIN_PAGE or any other value gives 2006 and 1006.
     */
    private static int getCode(int type, boolean isRequest) {
        if (type == CONDITION_TYPE_COMPANY) {
            return isRequest ? 2005 : 1005;
        } else {
            return isRequest ? 2006 : 1006;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the monitoring agent before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());//Used to monitor keystrokes
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        // Restart, resume and start are bracketed by the monitoring agent's begin and end calls
        // around the super call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName()); //Used to monitor the life cycle of a page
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
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Tells the monitoring agent that this screen stopped, before the normal stop handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
