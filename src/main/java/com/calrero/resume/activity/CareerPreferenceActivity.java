/*
 * Shows and edits one career preference of a resume (job title, industries or matched tags,
 * location, expected salary and labels), then saves it, returns it to the caller or deletes it.
 * initParam reads the launch parameter, initView binds the columns and registers for events, and
 * initData picks the display language, loads validation hints and calls loadData. loadData picks
 * one of four sources: the home-window check, a server load by id, a bean passed in, or a new
 * empty bean. applyWishInfo feeds the views, saveParam holds the request values, and saveCopyParam
 * is a snapshot that checkDialog compares against to detect unsaved edits. A save runs saveCareer,
 * then trueSave validation, then the salary check in invalidateNext, then presenter.saveApplyWish,
 * and ends in onSaveSuccess, which posts the result events.
 */
package com.calrero.resume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.bean.ApplyWishDetailPageParam;
import com.calrero.base.bean.ApplyWishInfoBean;
import com.calrero.base.bean.CareerPreferenceBean;
import com.calrero.base.bean.IndustryNameCodeBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.event.ReloadMainPositionChildFragment;
import com.calrero.base.interfaces.ApplyWishUpdateDialogConfigAdapter;
import com.calrero.base.interfaces.ISelectedCodesForJobPreferenceListener;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.PositionTypeManager;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.result.WorkLabelsResult;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.base.widget.dialog.picker.SalaryExpectationDialogFragment;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.match.model.MatchTagModel;
import com.calrero.match.util.GetFrameTypeDefaultImpl;
import com.calrero.resume.R;
import com.calrero.resume.event.ApplyWishDeleteSuccessEvent;
import com.calrero.resume.event.ApplyWishSaveSuccessEvent;
import com.calrero.resume.model.param.ApplyWishSaveParam;
import com.calrero.resume.mvp.presenter.ApplyWishDetailActivityPresenter;
import com.calrero.resume.mvp.presenter.CorrectSalaryPresenter;
import com.calrero.resume.mvp.view.IApplyWishDetailActivityView;
import com.calrero.resume.utils.LanguageSettings;
import com.calrero.resume.utils.ResumeAreaUtils;
import com.calrero.resume.utils.ResumeBussUtils;
import com.calrero.resume.utils.ResumeSelectLabelUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.titlebar.TDTitleBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.area.model.AreaSelectedResult;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.PositionForm;
import com.ellaria.industry.model.IndustryNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the click listener for every editable column and as the view for both presenters,
 * whose results come back through the IApplyWishDetailActivityView callbacks below.
 */
public class CareerPreferenceActivity extends com.calrero.base.activity.baseactivity.BaseActivity implements View.OnClickListener, IApplyWishDetailActivityView {
    private VerticalColumn industry;
    private VerticalColumn position;
    private VerticalColumn address;
    private VerticalColumn resumeSalaryView;
    private TextView tvDel;
    /**
     * Keyed by the same strings that initView sets as view tags, such as
     * "resume_expectedJobtitle"; filled once in initValidationRule and read only to set each
     * column's hint.
     */
    private final Map<String, ValidationRuleBean> ruleBeanMap = new HashMap<>();
    private String mResId;
    /**
     * A value above 0 means an existing record: loadData fetches it, setViewData uses it as the
     * request id, and delete goes to the server. At 0 or below the record is new, and delete just
     * closes the page.
     */
    private long applyWishId;
    /**
     * Picks the save path in saveCareer: true validates and posts to the server, false hands
     * applyWishInfo back to the caller without any request.
     */
    private boolean isSaveToServer;
    private ApplyWishInfoBean applyWishInfo;
    private ApplyWishSaveParam saveParam;//保存传给后台的对象
    private ScrollView mSlScrollview;
    private LinearLayout llResumeContent;
    /**
     * Views currently highlighted as invalid; filled from guide fields in setViewData and from
     * failed validations in trueSave, and cleared before a new server save.
     */
    private final List<View> mError = new ArrayList<>();
    private ApplyWishDetailActivityPresenter presenter;
    private TextView tvSave, tvTitle, tvSubTitle;
    private CorrectSalaryPresenter correctSalaryPresenter;
    private boolean isFromResParse;//是否是从简历分析结果调转过来的
    private boolean isShowDelButton = true;//是否要显示删除按钮
    private boolean isFromHomeWindow = false;//是否来自首页弹窗检查
    private boolean isFromUserReturn = false;
    private VerticalColumn rlLabels;
    private boolean isChinese; // 是中文吗
    /**
     * Written in setViewData and initIndustryParam right after saveParam is filled; checkDialog
     * treats any difference reported by saveParam.equals as unsaved changes.
     */
    private ApplyWishSaveParam saveCopyParam;//和saveParam保持同步，不要修改。
    /**
     * Stays -1 until setViewData or the job-title match callback sets it. 1 means matched-tag mode
     * (industry column hidden, rlLabels picks match tags) and 0 means industry mode. Any other
     * frameType from matchFunc is stored as is, and rl_labels clicks then do nothing.
     */
    private int matchType = -1;
    // 当前匹配的职位名称
    private String matchedTitle;

    @Override
    protected void initParam() {
        // Reads the launch parameter before anything else, so mResId, applyWishId and the flags
        // are in place when initData and loadData read them.
        intentData();
        presenter = new ApplyWishDetailActivityPresenter(this);
        correctSalaryPresenter = new CorrectSalaryPresenter(this);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_career_preference_layout;
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }


    private TDTitleBar mTitleBar;

    /**
     * The right text saves and the left icon leaves; leaving first runs checkDialog, so unsaved
     * edits or the home-window case show a confirm dialog instead of closing.
     */
    private void initTitleBar() {
        mTitleBar = findViewById(R.id.title_layout);
        ResumeUtils.updateTitleBar(mTitleBar.getRightTextView());
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // 埋点失败不影响点击
                }
                saveCareer();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTitleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // 埋点失败不影响点击
                }
                // checkDialog returns true only after showing a dialog, and that dialog's button
                // closes the page, so this click must not close it as well.
                if (checkDialog()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                finishSelf();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView so this activity stops receiving label events
        // once destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Runs after super.onDestroy so the language reset happens after this page has torn down.
        revertLanguage();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        // Registration is what lets onEventMainThread receive the label picker result later.
        EventBus.getDefault().register(this);
        initTitleBar();
        mSlScrollview = findViewById(R.id.sl_scrollview);
        llResumeContent = findViewById(R.id.ll_resume_content);
        industry = findViewById(R.id.rl_job);
        // Each tag equals the validation key for its field, so the rule hints in
        // initValidationRule and the error keys from the validator refer to the same strings.
        industry.setTag("resume_expectedIndustry");
        position = findViewById(R.id.rl_position);
        position.setTag("resume_expectedJobtitle");
        address = findViewById(R.id.rl_address);
        address.setTag("resume_expectedLocation");
        resumeSalaryView = findViewById(R.id.rsv_salary);
        resumeSalaryView.setTag("resume_wantSalaryLow");
        tvDel = findViewById(R.id.tvDel);
        tvSave = findViewById(R.id.tvSave);
        tvTitle = findViewById(R.id.tvTitle);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        rlLabels = findViewById(R.id.rl_labels);
        rlLabels.setTag("resume_jobWantMatches");

        industry.setOnClickListener(this);
        position.setOnClickListener(this);
        address.setOnClickListener(this);
        resumeSalaryView.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        rlLabels.setOnClickListener(this);
        // Turns on exposure tracking for the labels column with a 1500 ms threshold.
        AutoTlogHelper.enableExposure(rlLabels, null, 1500L);
    }

    //初始化验证规则
    private void initValidationRule() {

        // A fresh empty ApplyWishSaveParam is passed only to get the rule set for this form. The
        // callback replaces the map and sets the placeholder hint of each column whose key is
        // present; columns without a rule keep their current hint.
        ValidatorManager.getInstance().getValidationRule(new ApplyWishSaveParam(), new ICommonCallback<Map<String, ValidationRuleBean>>() {
            @Override
            public void onCommonCallback(Map<String, ValidationRuleBean> validationMap) {
                //添加入map
                ruleBeanMap.clear();
                ruleBeanMap.putAll(validationMap);

                if (ruleBeanMap.containsKey("resume_expectedJobtitle")) {
                    position.setLeftHint(ruleBeanMap.get("resume_expectedJobtitle").getSph());
                }

                if (ruleBeanMap.containsKey("resume_expectedIndustry")) {
                    industry.setLeftHint(ruleBeanMap.get("resume_expectedIndustry").getSph());
                }

                if (ruleBeanMap.containsKey("resume_expectedLocation")) {
                    address.setLeftHint(ruleBeanMap.get("resume_expectedLocation").getSph());
                }

                if(ruleBeanMap.containsKey("resume_jobWantMatches")){
                    rlLabels.setLeftHint(ruleBeanMap.get("resume_jobWantMatches").getSph());
                }

                if (ruleBeanMap.containsKey("resume_wantSalaryLow")) {
                    resumeSalaryView.setLeftHint(ruleBeanMap.get("resume_wantSalaryLow").getSph());
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Chinese is used for the home-window check, when no Chinese resume id is known, or when
        // this resume is the Chinese one. Example: Chinese id "A" and mResId "B" gives false, so
        // the page switches to English.
        isChinese = isFromHomeWindow || TextUtils.isEmpty(ResumeInfoManager.getInstance().getChineseResId())
                || BaseUtils.equals(mResId, ResumeInfoManager.getInstance().getChineseResId());

        Locale locale;
        if (isChinese) {
            locale = Locale.CHINESE;
        } else {
            locale = Locale.ENGLISH;
        }
        // Switches this activity to the chosen language; isChinese also decides which name the
        // industry and area pickers show.
        LanguageSettings.updateActivity(this, locale.getLanguage());
        // Also created again in loadData; initValidationRule only reads the class of its own new
        // instance.
        saveParam = new ApplyWishSaveParam();
        initValidationRule();
        loadData();
    }

    private void revertLanguage() {
        // The language goes back to Chinese only when neither resume home screen is left on the
        // stack; while one of them is open it keeps the language it set.
        if (!LPActivityStackManager.getInstance().hasActivity(ResumeHomeActivity.class) && !LPActivityStackManager.getInstance().hasActivity(ResumeApplyWishHomeActivity.class)) {
            LanguageUtils.updateLanguage(this, Locale.CHINESE);
        }
    }

    private void loadData() {
        // Without a resume id, and outside the home-window check, there is no record to bind, so
        // the page closes at once.
        if (TextUtils.isEmpty(mResId) && !isFromHomeWindow) {
            finishSelf();
            return;
        }

        // Both request objects start empty on every load; setViewData fills them from
        // applyWishInfo.
        saveParam = new ApplyWishSaveParam();
        saveCopyParam = new ApplyWishSaveParam();

        // Home-window mode builds its own bean and asks the presenter for data. Otherwise an id
        // with no bean loads from the server, no id and no bean starts a blank record, and a bean
        // passed in is shown directly.
        if (isFromHomeWindow) {
            updateViewForHomeWindow();
        } else {
            if (applyWishInfo == null) {
                if (applyWishId > 0) {
                    tvTitle.setText(getString(R.string.resume_edit_career_intentions));
                    // The detail arrives later in onApplyWishDetail, which stores it and calls
                    // setViewData; until then applyWishInfo stays null and onClick ignores taps.
                    presenter.loadApplyWishDetail(mResId, applyWishId);
                } else {
                    tvDel.setVisibility(View.GONE);
                    tvTitle.setText(getString(R.string.resume_add_career_intentions));
                    // A blank bean lets setViewData run and lets onClick accept taps for a new
                    // record.
                    applyWishInfo = new ApplyWishInfoBean();
                    setViewData();
                }
            } else {
                // For a passed-in bean the caller decides whether delete shows; onCanDel can still
                // change it afterwards.
                if (isShowDelButton) {
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    tvDel.setVisibility(View.GONE);
                }
                setViewData();
            }
        }

        // Shown on every load path; confirming in that dialog closes this page.
        ResumeProviderManager.getInstance()
                .showApplyWishUpdateDialogFragment(this, new ApplyWishUpdateDialogConfigAdapter() {
                    @Override
                    public void onConfirmSuccess() {
                        super.onConfirmSuccess();
                        finishSelf();
                    }
                });
    }

    /**
     * 更新
     */
    private void updateViewForHomeWindow() {
        // Starts the home-window detail request and sets up the page for that flow: delete hidden,
        // bottom save button shown, close icon instead of back, and the title-bar save hidden.
        presenter.loadApplyWishDetailForWindowCheck();
        tvDel.setVisibility(View.GONE);
        tvSave.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.resume_career_intentions_title_v1));
        tvSubTitle.setText(getString(R.string.resume_career_intentions_subtitle_v1));
        mTitleBar.getLeftImageView().setImageResource(R.drawable.resume_base_close);
        mTitleBar.getRightTextView().setVisibility(View.GONE);
        // A placeholder bean so taps on the columns work before any loaded data arrives.
        applyWishInfo = new ApplyWishInfoBean();

        // Repeated here because intentData may run before the views are bound and skip the same
        // call.
        if (isFromUserReturn) {
            TDAnalyticsUtils.setClickDataInfo(tvSave, BaseUtils.getQuickMap("sceneText", "4"));
        }

        //保存
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 埋点失败不影响点击
                }
                saveCareer();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 接收数据
     */
    private void intentData() {
        // Only an ApplyWishDetailPageParam under "career_param" is read. Without one, all fields
        // keep their defaults: no resume id, applyWishId 0, no bean, isSaveToServer false, delete
        // shown.
        Serializable serializableExtra = getIntent().getSerializableExtra("career_param");
        if (serializableExtra instanceof ApplyWishDetailPageParam) {
            ApplyWishDetailPageParam mParam = (ApplyWishDetailPageParam) serializableExtra;
            mResId = mParam.getResId();
            applyWishId = mParam.getApplyWishId();
            isSaveToServer = mParam.isSaveToServer();
            applyWishInfo = mParam.getInfoBean();
            isShowDelButton = mParam.isShowDeleteButton();
            isFromResParse = mParam.isFromResParse();
            isFromHomeWindow = mParam.isFromHomeWindowCheck();
            isFromUserReturn = mParam.isFromUserReturn();
            if (isFromUserReturn) {
                // The null checks cover the case where the views are not bound yet when this runs
                // from initParam; updateViewForHomeWindow repeats the call once the views exist.
                if (null != tvSave) {
                    TDAnalyticsUtils.setClickDataInfo(tvSave, BaseUtils.getQuickMap("sceneText", "4"));
                }

                if (null != mTitleBar && null != mTitleBar.getRightTextView()) {
                    TDAnalyticsUtils.setClickDataInfo(mTitleBar.getRightTextView(), BaseUtils.getQuickMap("sceneText", "4"));
                }
            }
        }
    }

    /**
     * applyWishInfo提供数据显示，saveParam保存时，为接口参数。
     */
    private void setViewData() {
        // The bean is copied to the views first, then into saveParam, and last into the
        // saveCopyParam snapshot; every data load and every updateApplyWishInfo call ends here.
        position.setLeftContent(applyWishInfo.getJobTitleName());
        address.setLeftContent(applyWishInfo.getDqName());
        // Formats low, high and months into one line using the months label and "×" as the
        // separator; updateAnnualIncome then shows the yearly figure under the wish label.
        resumeSalaryView.setLeftContent(SalaryExpectationDialogFragment.getSalary(applyWishInfo.getWantSalaryLow(),
                applyWishInfo.getWantSalaryHigh(),
                applyWishInfo.getWantSalaryMonths(),
                getString(com.calrero.base.R.string.resume_months),
                "×"));
        resumeSalaryView.updateAnnualIncome(applyWishInfo.getWantSalaryLow(),
                applyWishInfo.getWantSalaryHigh(),
                applyWishInfo.getWantSalaryMonths(),
                R.string.resume_annual_income_wish);

        // Guide fields from the server become highlighted error views. The list is cleared
        // afterwards so a later setViewData on the same bean does not show them again.
        mError.clear();
        //errors数据回显
        if (!ListUtils.isEmpty(applyWishInfo.getGuideFieldList())) {
            List<View> errors = ResumeUtils.showErrorViews(mSlScrollview, llResumeContent, applyWishInfo.getGuideFieldList());
            if (!ListUtils.isEmpty(errors)) {
                mError.addAll(errors);
            }
            applyWishInfo.getGuideFieldList().clear();
        }
        // The launch id wins over the bean id; if neither is above 0, saveParam.id keeps its
        // default and the save creates a new record.
        if (applyWishId > 0) {
            saveParam.id = applyWishId;
        } else {
            if (applyWishInfo != null) {
                if (applyWishInfo.getId() > 0) {

                    saveParam.id = applyWishInfo.getId();
                }
            }
        }
        if (applyWishInfo != null && !TextUtils.isEmpty(applyWishInfo.getJobTitleCode())) {
            // The label check only makes sense for a known job title; its answer comes back in
            // onLabelSuccess.
            presenter.checkLabelVisibility(applyWishInfo.getJobTitleCode());
        }

        saveParam.resId = mResId;

        // Runs before the mode branch; the match branch below then clears saveParam.industries
        // again, because industries are not sent in match mode.
        initIndustryParam(applyWishInfo.getIndustryCodes());
        // Match mode shows the matched tag names joined by "、" in the labels column and hides the
        // industry column; matchedTitle keeps the title the match picker will need.
        if (applyWishInfo.isMatchedJobtitle()) {
            matchType = 1;
            rlLabels.setVisibility(View.VISIBLE);
            rlLabels.setLeftContent(BaseUtils.generateMarkGapString("、", applyWishInfo.getMatchedNames()));
            industry.setVisibility(View.GONE);
            saveParam.industries = null;
            matchedTitle = applyWishInfo.getJobTitleName();
            if (!ListUtils.isEmpty(applyWishInfo.getMatchedCodes())) {
                saveParam.matchedCodes = applyWishInfo.getMatchedCodes();
            } else {
                // With no matched codes the column shows the select hint, and
                // saveParam.matchedCodes stays unset, so trueSave's match check will fail until
                // tags are picked.
                rlLabels.setLeftHint(getString(R.string.please_select));
            }
        } else {
            // Industry mode shows the industry names (or a default name) and sends the bean's
            // codes; the labels column shows the free labels or the select hint.
            matchType = 0;
            renderIndustryView(applyWishInfo.getIndustryNames());
            industry.setVisibility(View.VISIBLE);
            saveParam.industries = applyWishInfo.getIndustryCodes();
            if (!ListUtils.isEmpty(applyWishInfo.getLabels())) {
                rlLabels.setLeftContent(BaseUtils.generateMarkGapString("、", applyWishInfo.getLabels()));
            } else {
                rlLabels.setLeftContent(null);
                rlLabels.setLeftHint(getString(R.string.please_select));
            }
        }

        saveParam.jobtitle = applyWishInfo.getJobTitleCode();
        saveParam.dq = applyWishInfo.getDqCode();
        saveParam.wantSalaryLow = applyWishInfo.getWantSalaryLow();
        saveParam.wantSalaryHigh = applyWishInfo.getWantSalaryHigh();
        saveParam.wantSalaryMonths = applyWishInfo.getWantSalaryMonths();
        // Labels go to the server joined with ",", while the column shows them joined with "、".
        saveParam.labels = BaseUtils.generateMarkGapString(",", applyWishInfo.getLabels());


        // Mirrors the fields just written so checkDialog sees no change right after loading; the
        // industries copy is made inside initIndustryParam.
        saveCopyParam.resId = saveParam.resId;
        saveCopyParam.id = saveParam.id;
        saveCopyParam.jobtitle = saveParam.jobtitle;
        saveCopyParam.dq = saveParam.dq;
        saveCopyParam.wantSalaryLow = saveParam.wantSalaryLow;
        saveCopyParam.wantSalaryHigh = saveParam.wantSalaryHigh;
        saveCopyParam.wantSalaryMonths = saveParam.wantSalaryMonths;
        saveCopyParam.labels = saveParam.labels;
    }

    /**
     * 初始化行业参数，为空时使用默认行业。
     *
     * @param industryCodes 职位行业code
     */
    private void initIndustryParam(List<String> industryCodes) {
        // A non-empty list is used as is, and the same list instance is shared by saveParam and
        // saveCopyParam.
        if (!ListUtils.isEmpty(industryCodes)) {
            saveParam.industries = industryCodes;
            saveCopyParam.industries = saveParam.industries;
        } else {
            // Parsed-resume data with no industry keeps it empty instead of filling in the
            // default.
            if (isFromResParse) {
                return;
            }

            // The cached default industry arrives through a callback and a null result is ignored.
            // Otherwise a one-code list is written to both request objects and to the bean, and
            // the column shows the Chinese or English name.
            MemoryCacheManager.getInstance().getJobWantDefaultIndustry(new ICommonCallback<IndustryNameCodeBean>() {
                @Override
                public void onCommonCallback(IndustryNameCodeBean industryNameCodeBean) {
                    if (industryNameCodeBean == null) {
                        return;
                    }

                    List<String> codes = new ArrayList<>();
                    codes.add(industryNameCodeBean.getCode());
                    saveParam.industries = codes;
                    saveCopyParam.industries = saveParam.industries;
                    applyWishInfo.setIndustryCodes(codes);
                    industry.setLeftContent(isChinese ? industryNameCodeBean.getName() : industryNameCodeBean.getEnName());
                }
            });
        }
    }

    /**
     * Display only: it fills the industry column from the names or the default industry name, and
     * never touches the request objects.
     */
    private void renderIndustryView(List<String> industryNames) {
        if (!ListUtils.isEmpty(industryNames)) {
            industry.setLeftContent(getCareerText(industryNames));
        } else {
            if (isFromResParse) {
                return;
            }
            MemoryCacheManager.getInstance().getJobWantDefaultIndustry(new ICommonCallback<IndustryNameCodeBean>() {
                @Override
                public void onCommonCallback(IndustryNameCodeBean industryNameCodeBean) {
                    if (industryNameCodeBean == null) {
                        return;
                    }

                    industry.setLeftContent(isChinese ? industryNameCodeBean.getName() : industryNameCodeBean.getEnName());
                }
            });
        }
    }

    /**
     * 获取行业拼接文本
     *
     * @param industryNames 行业Lists
     * @return 文案
     */
    private String getCareerText(List<String> industryNames) {
        // Empty entries are skipped and "、" goes after every entry except the last index. Example:
        // ["A", "", "B"] gives "A" then "A、", skips index 1, then appends "B" at the last index,
        // so the result is "A、B".
        if (ListUtils.isEmpty(industryNames)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < industryNames.size(); i++) {
            String s = industryNames.get(i);

            if (TextUtils.isEmpty(s)) {
                continue;
            }

            sb.append(s);
            if (i != industryNames.size() - 1) {
                //最后一个不要拼接
                sb.append("、");
            }
        }
        return sb.toString();
    }

    @Override
    public void onApplyWishDetail(ApplyWishInfoBean bean) {
        // Replaces the bean and redraws everything from it through setViewData.
        updateApplyWishInfo(bean);
    }

    @Override
    public void onApplyWishDetailCorrectable(ApplyWishInfoBean bean) {
        // The correctable variant also switches mResId to the bean's encrypted resume id;
        // setViewData then copies that id into saveParam.resId, so the save targets that resume.
        mResId = bean.getEncryResId();
        updateApplyWishInfo(bean);
    }

    private void updateApplyWishInfo(ApplyWishInfoBean bean) {
        applyWishInfo = bean;
        setViewData();
    }

    @Override
    public void onCanDel(boolean can) {
        // A delete permission that arrives before any bean exists is ignored.
        if(applyWishInfo==null) {
            return;
        }
        tvDel.setVisibility(can ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveSuccess(long applyWishId) {
        // Stores the new id on the bean, returns the bean under "career_param" and closes the
        // page; the events below are still posted, because finish does not stop this method.
        applyWishInfo.setId(applyWishId);

        Intent intent = new Intent();
        intent.putExtra("career_param", applyWishInfo);
        setResult(RESULT_OK, intent);
        finishSelf();

        String dmcId = ResumeInfoManager.getInstance().getDefaultResumeId();
        // Only the default resume broadcasts a "career_preference" event, carrying the saved job
        // title as a single position form and the chosen area as the city.
        if (BaseUtils.equals(mResId, dmcId)) {
            ArrayList<PositionForm> positionForms = new ArrayList<>();
            PositionForm form = new PositionForm();
            form.name = applyWishInfo.getJobTitleName();
            form.code = applyWishInfo.getJobTitleCode();
            positionForms.add(form);
            EventBus.getDefault().post(new BaseEvent("career_preference", new CareerPreferenceBean(positionForms, getCity())));
        }
        // Every successful save posts the reload event and the save-success event, whichever
        // resume it was.
        EventBus.getDefault().post(new ReloadMainPositionChildFragment());
        postEvent();
    }

    private void postEvent(){
        // The event carries the bean when there is one; with a null bean it is posted empty.
        ApplyWishSaveSuccessEvent event=new ApplyWishSaveSuccessEvent();
        if(applyWishInfo!=null){
            event.setBean(applyWishInfo);
        }

        EventBus.getDefault().post(event);
    }

    private void deletePostEvent(){
        ApplyWishDeleteSuccessEvent event=new ApplyWishDeleteSuccessEvent();
        if(applyWishInfo!=null){
            event.setBean(applyWishInfo);
        }

        EventBus.getDefault().post(event);
    }

    @Override
    public void onDeleteSuccess() {
        // After a delete the page posts the "SET_DEFAULT_RESUME" event and the delete event, then
        // closes; onRightBtnClick also calls this directly for records never saved.
        EventBus.getDefault().post(new BaseEvent("SET_DEFAULT_RESUME"));
        deletePostEvent();
        finishSelf();
    }

    @Override
    public void onLabelSuccess(WorkLabelsResult data) {
        // With no label data the column stays visible only in match mode, where it holds the match
        // tags; otherwise showLabel decides.
        if (data.data == null || ListUtils.isEmpty(data.data.list)) {
            rlLabels.setVisibility(matchType == 1 ? View.VISIBLE : View.GONE);
        } else {
            showLabel();
        }
    }

    @Override
    public void onCorrectSalaryNoNeed() {
        // Last step of the save chain, reached when no salary correction is needed or the user
        // ignores it.
        presenter.saveApplyWish(saveParam);
    }

    @Override
    public void onCorrectSalaryRequired(boolean hasCorrect, int userLow, int userHigh, int userMonths, int correctLow, int correctHigh) {
        // Passes the user's values and the suggested range to the correction dialog; the user's
        // choice comes back through onUserCorrectWantSalary or onUserIgnoreCorrectSalary.
        correctSalaryPresenter.showCorrectSalaryDialog(this,
                hasCorrect,
                userLow,
                userHigh,
                userMonths,
                correctLow,
                correctHigh);
    }

    @Override
    public void onUserCorrectWantSalary(int low, int high, int months) {
        // Reopens the salary picker with the suggested values; picking only updates the form, so
        // the user has to tap save again.
        showSalaryModifyDialog(low, high, months);
    }

    @Override
    public void onUserIgnoreCorrectSalary() {
        // Ignoring the suggestion saves the form with the salary the user entered.
        onCorrectSalaryNoNeed();
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // 埋点失败不影响点击
        }
        // Taps are ignored while the bean is null, for example while the server detail is still
        // loading, since every branch below reads or writes it.
        if (applyWishInfo == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int id = v.getId();
        // Clears any error highlight on the tapped column before its picker opens.
        ResumeUtils.setErrorViewMode(v, false);
        //求职方向
        if (id == R.id.rl_job) {
            // Opens the industry picker with the current codes preselected. The result, skipping
            // null nodes, replaces codes and names in both the bean and saveParam; the snapshot is
            // left alone, so the change counts as unsaved.
            ResumeBussUtils.startBussUiForApplyWish(this, isChinese,
                    applyWishInfo.getIndustryCodes(), new ResumeBussUtils.OnBussSelectedListener() {
                        @Override
                        public void onSelected(List<IndustryNode> data) {
                            if (ListUtils.isEmpty(data)) {
                                return;
                            }

                            // The callback can come back after the state has changed, so it
                            // re-checks the bean and saveParam.
                            if (applyWishInfo == null || saveParam == null) return;
                            List<String> names = new ArrayList<String>();
                            List<String> codes = new ArrayList<String>();
                            for (int i = 0; i < data.size(); i++) {
                                IndustryNode node = data.get(i);
                                if (node != null) {
                                    names.add(node.desc);
                                    codes.add(node.code);
                                }
                            }

                            applyWishInfo.setIndustryCodes(codes);
                            applyWishInfo.setIndustryNames(names);
                            saveParam.industries = codes;
                            industry.setLeftContent(getCareerText(names));
                            industry.setHighMode(false);
                        }
                    });
        }
        //求职职位
        else if (id == R.id.rl_position) {
            // The picker gets "0" for Chinese and "1" otherwise, allows one pick with the current
            // title preselected, and is filtered by the chosen industries.
            String language = isChinese ? "0" : "1";
            List<String> selectedCodes = new ArrayList<>();
            selectedCodes.add(applyWishInfo.getJobTitleCode());
            String sceneCode = UserInfoStore.isStudent() ? "2" : "";
            PositionTypeManager.getInstance().getDefaultPosition()
                    .setLange(language)
                    .setMaxCount(1)
                    .setSelectedCodes(selectedCodes)
                    .setSceneCode(sceneCode)
                    .setIndustryListcode(applyWishInfo.getIndustryCodes()).setListener(new Position.OnPositionSelectedListener() {
                        @Override
                        public void onSelected(List<PositionForm> data) {
                            if (ListUtils.isEmpty(data)) {
                                return;
                            }
                            if (applyWishInfo == null || saveParam == null) return;
                            final PositionForm positionForm = data.get(0);

                            // matchFunc resolves the picked code to a frame type; 1 switches the
                            // page to match mode and any other value to industry mode.
                            BaseUtils.matchFunc(CareerPreferenceActivity.this, positionForm.code, new GetFrameTypeDefaultImpl() {
                                @Override
                                public void success(int frameType) {
                                    matchType = frameType;
                                    if (1 == frameType) {
                                        rlLabels.setVisibility(View.VISIBLE);
                                    } else {
                                        // 查询标签数据
                                        presenter.checkLabelVisibility(positionForm.code);

                                        // Free labels belong to the old title, so they are cleared
                                        // in industry mode and the label lookup runs for the new
                                        // code.
                                        rlLabels.clearLeftText();
                                        applyWishInfo.setLabels(null);
                                        saveParam.labels = null;
                                    }
                                    // Matched tags are reset in both modes, because they too
                                    // belong to the previous title.
                                    applyWishInfo.setMatchedCodes(null);
                                    applyWishInfo.setMatchedNames(null);

                                    rlLabels.setLeftContent(null);
                                    rlLabels.setLeftHint(getString(R.string.please_select));
                                    saveParam.matchedCodes = null;

                                    matchedTitle = positionForm.name;

                                    applyWishInfo.setJobTitleCode(positionForm.code);
                                    applyWishInfo.setJobTitleName(positionForm.name);
                                    //往上返回的参数
                                    saveParam.jobtitle = positionForm.code;
                                    position.setLeftContent(positionForm.name);
                                    position.setHighMode(false);

                                    // Match mode hides industries and drops them from the request;
                                    // industry mode shows them and sends the bean's current codes.
                                    if (1 == frameType) {
                                        industry.setVisibility(View.GONE);
                                        saveParam.industries = null;
                                    } else {
                                        industry.setVisibility(View.VISIBLE);
                                        saveParam.industries = applyWishInfo.getIndustryCodes();
                                        // A null argument always takes the default-industry
                                        // branch. Unless the data came from resume parsing, the
                                        // cached default is fetched and written into both
                                        // parameter objects when the bean has no industry codes.
                                        if (ListUtils.isEmpty(applyWishInfo.getIndustryCodes())) {
                                            initIndustryParam(null);
                                        }
                                        presenter.checkLabelVisibility(positionForm.code);
                                    }
                                }
                            });
                        }
                    }).start(this);
        } else if (id == R.id.rl_address) {
            startArea();
        } else if (id == R.id.rsv_salary) {
            // A null salary part becomes -1, which showSalaryModifyDialog turns back into null so
            // the picker opens with no preset.
            showSalaryModifyDialog(applyWishInfo.getWantSalaryLow() == null ? -1 : applyWishInfo.getWantSalaryLow(),
                    applyWishInfo.getWantSalaryHigh() == null ? -1 : applyWishInfo.getWantSalaryHigh(),
                    applyWishInfo.getWantSalaryMonths() == null ? -1 : applyWishInfo.getWantSalaryMonths());
        } else if (id == R.id.tvDel) {
            // Asks for confirmation first; a record with no server id (0 or below) is treated as
            // deleted right away, otherwise the presenter deletes it and calls onDeleteSuccess on
            // success.
            new TDPopupDialogFragment.Builder()
                    .setTitle("是否确认删除")
                    .setRightBtnContent("删除")
                    .setContent("您将无法在首页看到相关职位推荐")
                    .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                        @Override
                        public void onRightBtnClick(TDPopupDialogFragment dialog, View v) {
                            super.onRightBtnClick(dialog, v);
                            if (applyWishId <= 0) {
                                onDeleteSuccess();
                                return;
                            }
                            presenter.deleteApplyWish(applyWishId);
                        }
                    })
                    .create()
                    .safeShow(this);
        } else if (id == R.id.rl_labels) {
            // In industry mode the free-label picker opens; its result comes back as a
            // REQUEST_LABEL_CODE event in onEventMainThread.
            if (matchType == 0) {
                // 选取
                // 求职职位
                ResumeSelectLabelUtils.startJobTitleLabelActivity(new ResumeSelectLabelUtils.Builder().setFragmentActivity(this).setJobtitleCode(applyWishInfo.getJobTitleCode()).setScene(ResumeSelectLabelUtils.SCENE_CODE_1).setSelectList(applyWishInfo.getLabels()));
            } else if (1 == matchType) {
                // Rebuilds the selected tags by pairing matchedNames and matchedCodes by index, so
                // the names list must be at least as long as the codes list.
                List<MatchTagModel> selectTags = new ArrayList<>();
                if (!ListUtils.isEmpty(applyWishInfo.getMatchedCodes())) {
                    int count = applyWishInfo.getMatchedCodes().size();
                    for (int i = 0; i < count; ++i) {
                        String name = applyWishInfo.getMatchedNames().get(i);
                        String code = applyWishInfo.getMatchedCodes().get(i);
                        selectTags.add(new MatchTagModel(name, code));
                    }
                }
                // Opens the match picker for matchedTitle and the current job title code; an empty
                // result clears the tags and shows the select hint.
                BaseUtils.matchJobPreference(this, matchedTitle,
                        saveParam.jobtitle, selectTags, new ISelectedCodesForJobPreferenceListener() {
                            @Override
                            public void selectedComplete(List<MatchTagModel> datas) {
                                if (ListUtils.isEmpty(datas)) {
                                    applyWishInfo.setMatchedCodes(null);
                                    applyWishInfo.setMatchedNames(null);

                                    rlLabels.setLeftContent(null);
                                    rlLabels.setLeftHint(getString(R.string.please_select));
                                    saveParam.matchedCodes = null;
                                } else {
                                    List<String> labelCodes = new ArrayList<>();
                                    List<String> labelNames = new ArrayList<>();

                                    // The chosen tags are split into parallel code and name lists;
                                    // the bean keeps both and saveParam sends only the codes.
                                    for (MatchTagModel data : datas) {
                                        labelCodes.add(data.code);
                                        labelNames.add(data.name);
                                    }

                                    applyWishInfo.setMatchedNames(labelNames);
                                    applyWishInfo.setMatchedCodes(labelCodes);
                                    saveParam.matchedCodes = labelCodes;

                                    rlLabels.setLeftContent(BaseUtils.generateMarkGapString("、", applyWishInfo.getMatchedNames()));
                                }
                            }
                        });
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 修改工资
     *
     * @param low    最低工资
     * @param high   最高工资
     * @param months 工资月份
     */
    private void showSalaryModifyDialog(int low, int high, int months) {
        // A negative argument means no preset; for example low -1 opens the picker with no minimum
        // selected.
        new SalaryExpectationDialogFragment.Builder()
                .setTitle(getString(R.string.resume_career_salary))
                .setSalaryLow(low < 0 ? null : low)
                .setSalaryHigh(high < 0 ? null : high)
                .setMouths(months < 0 ? null : months)
                .setSimpleListener(new SalaryExpectationDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int salaryLow, int salaryHigh, int months) {
                        // A confirmed pick updates the bean, saveParam and both salary lines, but
                        // does not start a save.
                        applyWishInfo.setWantSalaryLow(salaryLow);
                        applyWishInfo.setWantSalaryHigh(salaryHigh);
                        applyWishInfo.setWantSalaryMonths(months);
                        saveParam.wantSalaryLow = salaryLow;
                        saveParam.wantSalaryHigh = salaryHigh;
                        saveParam.wantSalaryMonths = months;

                        resumeSalaryView.setLeftContent(SalaryExpectationDialogFragment.getSalary(
                                salaryLow,
                                salaryHigh,
                                months,
                                getString(com.calrero.base.R.string.resume_months),
                                "×"));

                        resumeSalaryView.updateAnnualIncome(salaryLow,
                                salaryHigh,
                                months,
                                R.string.resume_annual_income_wish);
                    }
                })
                .create()
                .safeShow(this);
    }

    /**
     * Only the first picked area is used, and it must have both a code and a name; otherwise
     * nothing changes.
     */
    private void startArea() {
        address.setHighMode(false);

        ResumeAreaUtils.startAreaForCareer(this ,isChinese, new ResumeAreaUtils.OnAreaSelectedListener() {
            @Override
            public void onSelected(List<AreaSelectedResult> data) {
                if (ListUtils.isEmpty(data)|| TextUtils.isEmpty(data.get(0).getAreaCode())) {
                    return;
                }

                AreaSelectedResult result = data.get(0);
                if (TextUtils.isEmpty(result.getAreaCode()) || TextUtils.isEmpty(result.getAreaName())) return;
                applyWishInfo.setDqCode(result.getAreaCode());
                applyWishInfo.setDqName(result.getAreaName());
                saveParam.dq = result.getAreaCode();
                address.setLeftContent(result.getAreaName());
            }
        });
    }

    /**
     * 保存求职意向
     */
    private void saveCareer() {
        // The server path clears old highlights and then validates. The local path returns the
        // bean under "CAREER_INTENTION" and closes, with no validation.
        if (isSaveToServer) {
            if (!ListUtils.isEmpty(mError)) {
                ResumeUtils.setErrorViewModes(mError, false);
                mError.clear();
            }
            trueSave();
        } else {
            //返回给回调页面
            Intent intent = new Intent();
            intent.putExtra("CAREER_INTENTION", applyWishInfo);
            setResult(RESULT_OK, intent);
            finishSelf();
        }
    }

    /**
     * 验证并保存求职意向
     */
    private void trueSave() {

        // Full validation runs first, then one extra field check picked by matchType: 1 checks
        // matchedCodes under "resume_jobWantMatches", any other value checks industries. Only when
        // both pass does invalidateNext run; a failure adds a highlighted error view instead.
        ValidatorManager.getInstance().validate(saveParam, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean validateResultBean) {

                if (validateResultBean.isSuccess()) {
                    if (matchType == 1) {
                        ValidatorManager.getInstance().singleValidateV1(saveParam.matchedCodes, "resume_jobWantMatches",
                                new ICommonCallback<ValidateResultBean>() {
                                    @Override
                                    public void onCommonCallback(ValidateResultBean validateResultBean) {
                                        if (validateResultBean != null && validateResultBean.isSuccess()) {
                                            invalidateNext();
                                        } else {
                                            mError.add(ResumeUtils.toErrorView(mSlScrollview, llResumeContent,
                                                    validateResultBean.getKey(), validateResultBean.getErrorMessage()));
                                        }
                                    }
                                });
                    } else {
                        ValidatorManager.getInstance().singleValidateV1(saveParam.industries, "resume_expectedIndustry",
                                new ICommonCallback<ValidateResultBean>() {
                                    @Override
                                    public void onCommonCallback(ValidateResultBean validateResultBean) {
                                        if (validateResultBean != null && validateResultBean.isSuccess()) {
                                            invalidateNext();
                                        } else {
                                            mError.add(ResumeUtils.toErrorView(mSlScrollview, llResumeContent,
                                                    validateResultBean.getKey(), validateResultBean.getErrorMessage()));
                                        }
                                    }
                                });
                    }
                } else {
                    //返回验证失败信息
                    mError.add(ResumeUtils.toErrorView(mSlScrollview, llResumeContent, validateResultBean.getKey(), validateResultBean.getErrorMessage()));
                }
            }
        });
    }

    private void invalidateNext() {
        // Sends id, resume id, salary, industries, location, job title and the student flag to the
        // salary check; the answer comes back in onCorrectSalaryNoNeed or onCorrectSalaryRequired.
        correctSalaryPresenter.checkCorrectSalary(CorrectSalaryPresenter.createCheckExceptSalaryParam(saveParam.id,
                saveParam.resId, saveParam.wantSalaryLow, saveParam.wantSalaryHigh, saveParam.wantSalaryMonths,
                saveParam.industries, saveParam.dq, saveParam.jobtitle,
                UserInfoStore.isStudent()));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for performance tracing, then lets the framework handle it as
        // usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A shown dialog takes over the exit; its button closes the page later.
        if (checkDialog()) {
            return;
        }
        finishSelf();

        super.onBackPressed();
    }

    /**
     * @return true 弹出对话框
     */
    private boolean checkDialog() {
        // The dialog button always closes the page. The home-window flow always warns, and
        // otherwise a warning shows only when saveParam differs from the snapshot.
        BaseDialogBuilder.OnBaseDialogBtnClickListener listener = new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment mDialogFragment, View rightBtnView) {
                finishSelf();
            }
        };
        if (isFromHomeWindow) {
            DialogTypeUtils.showCareerWarnDialog(this, listener);
            return true;
        }

        if (saveParam != null && !saveParam.equals(saveCopyParam)) {
            DialogTypeUtils.showUnSaveNoteDialog(this, listener);
            return true;
        }
        return false;
    }

    /**
     * Match mode always shows the column. In a Chinese locale the column shows the labels or the
     * select hint; in any other locale it is cleared and hidden.
     */
    private void showLabel() {
        if (matchType == 1) {
            rlLabels.setVisibility(View.VISIBLE);
            return;
        }

        //中文
        if (LanguageSettings.currentIsChinese(this)) {
            if (ListUtils.isEmpty(applyWishInfo.getLabels())) {
                rlLabels.setLeftContent(null);
                rlLabels.setLeftHint(getString(R.string.please_select));
            } else {
                rlLabels.setLeftContent(BaseUtils.generateMarkGapString("、", applyWishInfo.getLabels()));
            }
            rlLabels.setVisibility(View.VISIBLE);
        } else {//其他国家 ，隐藏标签
            rlLabels.setLeftContent("");
            rlLabels.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the city from the bean's area code and name for the career preference event.
     */
    private NameCodeBean getCity() {
        NameCodeBean city = new NameCodeBean();
        city.setCode(applyWishInfo.getDqCode());
        city.setName(applyWishInfo.getDqName());
        return city;
    }

    /**
     * Every exit from this page goes through here, so closing always plays the same exit
     * animation.
     */
    private void finishSelf() {
        finish();
        IntentUtils.finishActivityAnim(this);
    }

    public void onEventMainThread(BaseEvent event) {
        // Handles only the free-label picker result; the value is cast to a list of strings.
        if (ResumeSelectLabelUtils.REQUEST_LABEL_CODE.equals(event.key)) {
            List<String> data = (List<String>) event.getValue();
            if (data != null) {
                if (applyWishInfo != null) {
                    if (applyWishInfo.getLabels() == null) {
                        applyWishInfo.setLabels(new ArrayList<String>());
                    }
                    // The existing list is cleared and refilled in place, creating it first if the
                    // bean had none; a null result or a null bean leaves everything as it was.
                    applyWishInfo.getLabels().clear();
                    applyWishInfo.getLabels().addAll(data);
                    // Keeps the request in step with the bean, joined by ",", then redraws the
                    // column through showLabel.
                    saveParam.labels = BaseUtils.generateMarkGapString(",", applyWishInfo.getLabels());
                    showLabel();
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Performance tracing wraps each lifecycle step, with a begin hook before the super call
        // and an end hook after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onStart() {
        // Start and stop are reported to the application state monitor before the framework
        // handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
