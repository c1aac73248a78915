/*
 * Collects a job seeker's preferences as one step of resume completion: current work status,
 * expected industry, job title, city, salary and job tags. The base class loads existing values;
 * initSubmitParam copies them into the inherited submitParam and renderUI shows them. Each row's
 * click listener opens a picker whose callback updates submitParam (what is submitted), the local
 * data bean (what dialogs and the city event read) and the row text. matchedType sets which tag
 * chooser the label row opens and whether the industry row shows; the presenter reports through
 * showWorkLabel whether the label row is offered. Row fields are assigned in initCustomView, so
 * listeners, hints and rendering depend on it having run first.
 */
package com.calrero.resume.fragment.completeinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calrero.base.bean.CareerPreferenceBean;
import com.calrero.base.bean.IndustryNameCodeBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.event.ReloadMainPositionChildFragment;
import com.calrero.base.interfaces.ISelectedCodesForJobPreferenceListener;
import com.calrero.base.manager.ApplyStatusPopManager;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.PositionTypeManager;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.ApplyStatusUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.base.widget.dialog.picker.SalaryExpectationDialogFragment;
import com.calrero.match.model.MatchTagModel;
import com.calrero.match.util.GetFrameTypeDefaultImpl;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.CompleteApplyWishResultBean;
import com.calrero.resume.model.result.CompleteApplyWishResult;
import com.calrero.resume.mvp.presenter.CompleteOtherPresenter;
import com.calrero.resume.mvp.view.ICompleteOtherView;
import com.calrero.resume.net.param.CompleteApplyWishSaveParam;
import com.calrero.resume.utils.LanguageSettings;
import com.calrero.resume.utils.ResumeAreaUtils;
import com.calrero.resume.utils.ResumeBussUtils;
import com.calrero.resume.utils.ResumeSelectLabelUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.LPLog;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.area.model.AreaSelectedResult;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.PositionForm;
import com.ellaria.industry.model.IndustryNode;

import java.util.ArrayList;
import java.util.List;

/**
 * X, Y and Z are passed unchanged to CompleteInfoBaseFragment as the submit-parameter,
 * request-parameter and result types; ICompleteOtherView is the callback interface handed to
 * CompleteOtherPresenter.
 */
public class CompleteApplyWishBaseFragment<X extends CompleteApplyWishSaveParam, Y extends BaseParam, Z extends CompleteApplyWishResult>


        extends CompleteInfoBaseFragment<X, Y, Z>


        implements ICompleteOtherView {

    /**
     * Six preference rows; initTag tags each one with the same key that fillHint uses to look up
     * its hint.
     */
    private VerticalColumn llCurrentStatus, llSalary,

            llExceptFunction, llExceptIndustry,

            llExceptCity, llLabel;

    private LinearLayout rlContent;

    private ScrollView mScrollview;

    /**
     * Stays null unless setIsStudent is called, and is passed as is to the status popup on every
     * click.
     */
    private Boolean isStudent = null;// 是否为应届生类型，用于当前状态弹窗

    private ApplyStatusUtils mApplyStatusUtils;

    /**
     * Starts as an empty bean so the salary dialog and getCity have an object to read before any
     * response arrives; renderUI replaces it with the response bean.
     */
    private CompleteApplyWishResultBean data = new CompleteApplyWishResultBean();

    /**
     * Created in initData and used to ask whether a job title has wish labels, with the answer
     * arriving in showWorkLabel.
     */
    private CompleteOtherPresenter mPresenter;

    /**
     * -1 until renderUI or a job title pick sets it; 1 means a matched job title (tag chooser,
     * industry hidden), any other value sends the label row to the label activity.
     */
    private int matchedType = -1;

    /**
     * Display name of the matched job title, handed to the job-preference tag chooser together
     * with submitParam.jobtitle.
     */
    private String matchedTitle;

    /**
     * Accessors give callers outside this class the salary, status and label rows and the status
     * helper.
     */
    public VerticalColumn getLlSalary() {

        return llSalary;

    }

    public VerticalColumn getLlCurrentStatus() {

        return llCurrentStatus;

    }

    public ApplyStatusUtils getApplyStatusUtils() {

        return mApplyStatusUtils;

    }

    public VerticalColumn getLlLabel() {

        return llLabel;

    }

    @Override

    protected void initStableUi() {

        // Default plan and the other plan differ in title, subtitle and, in
        // onMiddleContentLayoutId, the layout.
        if (isPlanDefault()) {

            setTitle("你的求职期望");

            setSubtitle("清晰表达意向，机会匹配更精准");

        } else {

            setTitle("你想找什么工作");

            setSubtitle("我们会根据你的期望城市、薪资、职位等，为你推荐精准的职位，后续也可修改或增加");

        }

        // Only the bottom button text and tip visibility are set here.
        setBottomBtnContent("下一步");

        hideBottomTip();

    }

    @Override

    protected void initData(Bundle savedInstanceState) {

        super.initData(savedInstanceState);

        // Registration is needed for onEventMainThread to receive label-activity results;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        mPresenter = new CompleteOtherPresenter(getContext(), this);

        mApplyStatusUtils = new ApplyStatusUtils(getActivity(), true);

    }

    @Override

    public int getMatchedType() {

        return matchedType;

    }

    @Override

    protected int onMiddleContentLayoutId() {

        // Both layouts must contain every id looked up in initCustomView, because each lookup is
        // cast and used at once.
        if (isPlanDefault()) {

            return R.layout.resume_fragment_complete_apply_wish;

        } else {

            return R.layout.resume_fragment_complete_apply_wish_b;

        }

    }

    /**
     * Inverse of isTest from the base class.
     */
    protected boolean isPlanDefault() {

        return !isTest();

    }

    @Override

    protected void initCustomView() {

        llExceptIndustry = (VerticalColumn) findViewById(R.id.llExceptIndustry);

        llExceptIndustry.setColumnScene(1);

        llExceptFunction = (VerticalColumn) findViewById(R.id.llExceptFunction);

        llExceptFunction.setColumnScene(1);

        llExceptCity = (VerticalColumn) findViewById(R.id.llExceptCity);

        llExceptCity.setColumnScene(1);

        llCurrentStatus = (VerticalColumn) findViewById(R.id.llCurrentStatus);

        llCurrentStatus.setColumnScene(1);

        llSalary = (VerticalColumn) findViewById(R.id.llSalary);

        llSalary.setColumnScene(1);

        llLabel = (VerticalColumn) findViewById(R.id.llLabel);

        llLabel.setColumnScene(1);

        rlContent = (LinearLayout) findViewById(R.id.mLinearLayout);

        mScrollview = (ScrollView) findViewById(R.id.mScrollView);

        // 埋点

        AutoTlogHelper.enableExposure(llLabel, null, 1500L);

        // Listeners and tags are attached only after all rows are found, since both dereference
        // them.
        initListener();

        initTag();

    }

    /**
     * Students get scene code "2" and everyone else an empty string; the job title picker receives
     * it through setSceneCode.
     */
    protected String getCodeForExceptFunction() {

        return UserInfoStore.isStudent() ? "2" : "";

    }

    @Override

    protected void onClickSkip() {

        // Skipping runs the same completion path as finishing the step.
        allComplete();

    }

    private void initListener() {

        // 当前状态

        llCurrentStatus.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The popup preselects the current status code; a picked item writes its code into
                // submitParam and its name onto the row, while data keeps the old status.
                new ApplyStatusPopManager()

                        .setDefaultSelected(submitParam.workStatusCode)

                        .setStudent(isStudent)

                        .setListener(new ApplyStatusPopManager.ApplyStatusPopListener() {

                            @Override

                            public void onClickItem(NameCodeBean unknownNameCodeBean) {

                                super.onClickItem(unknownNameCodeBean);

                                // A null pick leaves the previous status untouched.
                                if (unknownNameCodeBean == null) return;

                                submitParam.workStatusCode = unknownNameCodeBean.getCode();

                                llCurrentStatus.setLeftContent(unknownNameCodeBean.getName());

                            }

                        })

                        .setScreen(1)

                        .setFragmentActivity(getActivity())

                        .show();

            }

        });

        // 期望行业

        llExceptIndustry.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The industry picker opens with the current codes preselected; its result
                // replaces them.
                ResumeBussUtils.startBussUiForFiveApplyWish(hostActivity, submitParam.industries, new ResumeBussUtils.OnBussSelectedListener() {

                    @Override

                    public void onSelected(List<IndustryNode> industryNodeList) {

                        // An empty result keeps the previous industries.
                        if (!ListUtils.isEmpty(industryNodeList)) {

                            List<String> names = new ArrayList<>();

                            List<String> codes = new ArrayList<>();

                            for (int i = 0; i < industryNodeList.size(); i++) {

                                IndustryNode node = industryNodeList.get(i);

                                // Null nodes are skipped for both lists, so names and codes stay
                                // index-aligned.
                                if (node != null) {

                                    names.add(node.desc);

                                    codes.add(node.code);

                                }

                            }

                            submitParam.industries = codes;

                            // Names are joined with "、"; picking nodes A and B shows "A、B".
                            llExceptIndustry.setLeftContent(BaseUtils.generateMarkGapString("、", names));

                        }

                    }

                });

            }

        });

        // 期望职能/职位名称

        llExceptFunction.setOnClickListener(new View.OnClickListener() {

                                                @Override

                                                public void onClick(View v) {

                                                    List<String> lists = new ArrayList<>();

                                                    lists.add(submitParam.jobtitle);

                                                    // The picker allows one position and is filtered by
                                                    // the currently selected industries.
                                                    PositionTypeManager.getInstance()

                                                            .getDefaultPosition()

                                                            .setLange("0")

                                                            .setMaxCount(1)

                                                            .setSceneCode(getCodeForExceptFunction())

                                                            .setSelectedCodes(lists)

                                                            .setIndustryListcode(submitParam.industries)

                                                            .setListener(new Position.OnPositionSelectedListener() {

                                                                @Override

                                                                public void onSelected(List<PositionForm> positionFormList) {

                                                                    // Only the first position is used, matching the
                                                                    // maximum count of one.
                                                                    if (ListUtils.isEmpty(positionFormList)) return;

                                                                    PositionForm positionForm = positionFormList.get(0);

                                                                    //保存选中的职位，提交成功后随事件发出

                                                                    exceptFunctionList = positionFormList;

                                                                    // matchFunc resolves the frame type for the picked
                                                                    // code and calls back with it; all state changes for
                                                                    // the new title happen inside that callback.
                                                                    BaseUtils.matchFunc(getActivity(), positionForm.code, new GetFrameTypeDefaultImpl() {

                                                                        @Override

                                                                        public void success(int type) {

                                                                            matchedType = type;

                                                                            // Type 1 shows the label row; otherwise it is hidden
                                                                            // and the presenter is asked, and its answer through
                                                                            // showWorkLabel may show it again.
                                                                            if (type == 1) {

                                                                                llLabel.setVisibility(View.VISIBLE);

                                                                            } else {

                                                                                llLabel.setVisibility(View.GONE);

                                                                                mPresenter.hasWishLabel(positionForm.code, getContext());

                                                                            }

                                                                            // A new title invalidates tags, labels and
                                                                            // industries tied to the old one, so they are
                                                                            // cleared in both data and submitParam before
                                                                            // anything is shown.
                                                                            data.setMatchedNames(null);

                                                                            data.setMatchedCodes(null);

                                                                            data.setIndustryCodes(null);

                                                                            data.setIndustryNames(null);

                                                                            submitParam.matchedCodes = null;

                                                                            submitParam.industries = null;

                                                                            data.setLabels(null);

                                                                            submitParam.labels = null;

                                                                            // Code goes to the submission and name to
                                                                            // matchedTitle and the row.
                                                                            submitParam.jobtitle = positionForm.code;

                                                                            matchedTitle = positionForm.name;

                                                                            llExceptFunction.setLeftContent(positionForm.name);

                                                                            // The label row drops to its hint because the old
                                                                            // tags were just cleared.
                                                                            llLabel.setLeftContent(null);

                                                                            llLabel.setLeftHint(getString(R.string.please_select));

                                                                            // For type 1 the industry row is hidden and
                                                                            // submitParam.industries stays null; otherwise the
                                                                            // cleared lists make renderIndustryView and
                                                                            // initIndustryParam fall back to the cached default
                                                                            // industry.
                                                                            if (type == 1) {

                                                                                // 已匹配职位时不展示期望行业

                                                                                llExceptIndustry.setVisibility(View.GONE);

                                                                            } else {

                                                                                llExceptIndustry.setVisibility(View.VISIBLE);

                                                                                renderIndustryView(data.getIndustryNames());

                                                                                initIndustryParam(data.getIndustryCodes());

                                                                            }

                                                                        }

                                                                    });

                                                                }

                                                            }).start(hostActivity);

                                                }

                                            }

        );

        // 期望地点

        llExceptCity.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // City selection lives in startArea so the listener stays one call.
                startArea();

            }

        });

        // 期望薪资

        llSalary.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                // The salary dialog opens seeded from data, so earlier picks or loaded values are
                // shown.
                new SalaryExpectationDialogFragment.Builder()

                        .setTitle(getString(R.string.resume_career_salary))

                        .setSalaryLow(data.getWantSalaryLow())

                        .setSalaryHigh(data.getWantSalaryHigh())

                        .setMouths(data.getWantSalaryMonths())

                        .setSimpleListener(new SalaryExpectationDialogFragment.OnSimpleListener() {

                            @Override

                            public void onClick(int low, int high, int months) {

                                data.setWantSalaryLow(low);

                                data.setWantSalaryHigh(high);

                                data.setWantSalaryMonths(months);

                                submitParam.wantSalaryLow = low;

                                submitParam.wantSalaryHigh = high;

                                submitParam.wantSalaryMonths = months;

                                // getString needs the fragment to be attached, so row text is
                                // updated only then; the values are stored either way.
                                if (isAdded()) {

                                    // Text comes from getSalary with the months label and "×", and
                                    // the annual income line is computed from the same three
                                    // numbers.
                                    llSalary.setLeftContent(SalaryExpectationDialogFragment.getSalary(low, high, months, getString(com.calrero.base.R.string.resume_months), "×"));

                                    llSalary.updateAnnualIncome(low, high, months, R.string.resume_annual_income_wish);

                                }

                            }

                        })

                        .create()

                        .safeShow(getActivity());

            }

        });

        llLabel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The matched path pairs names and codes by index from data, so matchedNames must
                // hold at least as many entries as matchedCodes, in the same order.
                if (1 == matchedType) {

                    List<MatchTagModel> list = new ArrayList<>();

                    if (!ListUtils.isEmpty(data.getMatchedCodes())) {

                        int size = data.getMatchedCodes().size();

                        for (int i = 0; i < size; i++) {

                            String tag = data.getMatchedNames().get(i);

                            String code = data.getMatchedCodes().get(i);

                            list.add(new MatchTagModel(tag, code));

                        }

                    }

                    // The chooser opens with the title name, title code and current tags; its
                    // result arrives in selectedComplete.
                    BaseUtils.matchJobPreference(getActivity(), matchedTitle, submitParam.jobtitle, list, new ISelectedCodesForJobPreferenceListener() {

                        @Override

                        public void selectedComplete(List<MatchTagModel> tagLists) {

                            // An empty choice clears matched tags in data and submitParam and
                            // restores the hint.
                            if (ListUtils.isEmpty(tagLists)) {

                                data.setMatchedNames(null);

                                data.setMatchedCodes(null);

                                submitParam.matchedCodes = null;

                                llLabel.setLeftContent(null);

                                llLabel.setLeftHint(getString(R.string.please_select));

                            } else {

                                // Tags are split into parallel code and name lists; updateTag then
                                // also stores the names as labels and shows them.
                                List<String> codes = new ArrayList<>();

                                List<String> names = new ArrayList<>();

                                for (MatchTagModel tag : tagLists) {

                                    codes.add(tag.code);

                                    names.add(tag.name);

                                }

                                data.setMatchedCodes(codes);

                                data.setMatchedNames(names);

                                submitParam.matchedCodes = codes;

                                updateTag(names);

                            }

                        }

                    });

                } else {

                    // The non-matched path opens a label activity seeded with the current labels;
                    // its result comes back as a BaseEvent handled in onEventMainThread.
                    ResumeSelectLabelUtils.startJobTitleLabelActivity(new ResumeSelectLabelUtils.Builder()

                            .setFragmentActivity(getActivity())

                            .setJobtitleCode(submitParam.jobtitle)

                            .setScene(ResumeSelectLabelUtils.SCENE_CODE_1)

                            .setSelectList(submitParam.labels));

                }

            }

        });

    }

    /**
     * Expose the scroll view and content layout found in initCustomView.
     */
    @Override

    public ScrollView getScrollView() {

        return mScrollview;

    }

    @Override

    public ViewGroup getContentView() {

        return this.rlContent;

    }

    private void startArea() {

        // Opens the career area picker, passing whether the resume is Chinese.
        ResumeAreaUtils.startAreaForCareer(hostActivity, LanguageSettings.isChineseResume(LanguageSettings.CHINESE_RESUME_CODE), new ResumeAreaUtils.OnAreaSelectedListener() {

            @Override

            public void onSelected(List<AreaSelectedResult> areaSelectedResultList) {

                // An empty list, or a first entry without a code, is ignored; only the first area
                // is used.
                if (ListUtils.isEmpty(areaSelectedResultList)) return;

                if (TextUtils.isEmpty(areaSelectedResultList.get(0).getAreaCode())) return;

                AreaSelectedResult areaSelectedResult = areaSelectedResultList.get(0);

                // Both code and name must be non-empty before submitParam, data and the row
                // change.
                if (!TextUtils.isEmpty(areaSelectedResult.getAreaCode()) && !TextUtils.isEmpty(areaSelectedResult.getAreaName())) {

                    submitParam.dq = areaSelectedResult.getAreaCode();

                    data.setDqCode(areaSelectedResult.getAreaCode());

                    data.setDqName(areaSelectedResult.getAreaName());

                    llExceptCity.setLeftContent(areaSelectedResult.getAreaName());

                }

            }

        });

    }

    @Override

    protected void initParam() {

        // Adds nothing to the base initialization.
        super.initParam();

    }

    @Override

    protected void renderUI(CompleteApplyWishResult result) {

        // Replacing data means later dialogs, tag choosers and getCity read the loaded values.
        if (result != null && result.data != null) {

            data = result.data;

            llCurrentStatus.setLeftContent(data.getWorkStatusName());

            // Matched title: industry hidden, label row shown, matchedType 1; matched codes reach
            // submitParam only when names are present.
            if (result.data.isMatchedJobtitle()) {

                llExceptIndustry.setVisibility(View.GONE);//无感兴趣行业

                llLabel.setVisibility(View.VISIBLE);//有期望岗位标签

                LPLog.d("match", "renderUI:llLabel :visible");

                matchedType = 1;

                matchedTitle = result.data.getJobTitleName();

                if (!ListUtils.isEmpty(result.data.getMatchedNames())) {

                    submitParam.matchedCodes = result.data.getMatchedCodes();

                    llLabel.setLeftContent(BaseUtils.generateMarkGapString("、", data.getMatchedNames()));

                } else {

                    llLabel.setLeftHint(getString(R.string.please_select));

                }

            } else {

                // Non-matched title: the industry row shows loaded names or the default, and
                // labels fill the label row or its hint.
                llExceptIndustry.setVisibility(View.VISIBLE);

                renderIndustryView(data.getIndustryNames());


                matchedType = 0;

                if (!ListUtils.isEmpty(result.data.getLabels())) {

                    llLabel.setLeftContent(BaseUtils.generateMarkGapString("、", result.data.getLabels()));

                } else {

                    llLabel.setLeftContent(null);

                    llLabel.setLeftHint(getString(R.string.please_select));

                }

            }

            // Title, city and salary rows are filled whatever the match state.
            llExceptFunction.setLeftContent(data.getJobTitleName());

            // 期望地点

            llExceptCity.setLeftContent(data.getDqName());

            // 期望薪资

            CharSequence wantSalary = SalaryExpectationDialogFragment.getSalary(data.getWantSalaryLow(), data.getWantSalaryHigh(), data.getWantSalaryMonths(), getString(com.calrero.base.R.string.resume_months), "×");

            llSalary.setLeftContent(wantSalary);

            llSalary.updateAnnualIncome(data.getWantSalaryLow(), data.getWantSalaryHigh(), data.getWantSalaryMonths(), R.string.resume_annual_income_wish);

            // The presenter is asked about labels only when a title code exists; with matchedType
            // 1, showWorkLabel keeps the row visible.
            if (!TextUtils.isEmpty(data.getJobTitleCode())){

                mPresenter.hasWishLabel(data.getJobTitleCode(), getContext());



            }

        }

    }

    /**
     * Joins names with "、", or shows the cached default industry name from an asynchronous
     * callback; a null default leaves the row unchanged.
     */
    public void renderIndustryView(List<String> industryNames) {

        if (!ListUtils.isEmpty(industryNames)) {

            llExceptIndustry.setLeftContent(BaseUtils.generateMarkGapString("、", industryNames));

        } else {

            MemoryCacheManager.getInstance().getJobWantDefaultIndustry(new ICommonCallback<IndustryNameCodeBean>() {

                @Override

                public void onCommonCallback(IndustryNameCodeBean beanIndustry) {

                    if (beanIndustry == null) return;

                    llExceptIndustry.setLeftContent(beanIndustry.getName());

                }

            });

        }

    }

    /**
     * Copies the loaded response into submitParam; matched tag codes are set in renderUI instead.
     */
    @Override

    protected void initSubmitParam(CompleteApplyWishResult result) {

        if (result != null && result.data != null) {

            CompleteApplyWishResultBean data = result.data;

            // Only a positive id is copied, so 0 or a negative id keeps submitParam.id as it was.
            if (data.getId() > 0) {

                submitParam.id = data.getId();

            }

            submitParam.workStatusCode = data.getWorkStatusCode();

            // Industries are set only for non-matched titles, mirroring the hidden industry row.
            if (!result.data.isMatchedJobtitle()) {

                initIndustryParam(data.getIndustryCodes());

            }

            submitParam.jobtitle = data.getJobTitleCode();

            submitParam.wantSalaryLow = data.getWantSalaryLow();

            submitParam.wantSalaryHigh = data.getWantSalaryHigh();

            submitParam.wantSalaryMonths = data.getWantSalaryMonths();

            submitParam.dq = data.getDqCode();

            submitParam.labels = data.getLabels();

        }

    }

    /**
     * Uses the given codes, or falls back to the cached default industry as a one-element list; a
     * null default leaves submitParam.industries unchanged.
     */
    public void initIndustryParam(List<String> industriesCodes) {

        if (!ListUtils.isEmpty(industriesCodes)) {

            submitParam.industries = industriesCodes;

        } else {

            MemoryCacheManager.getInstance().getJobWantDefaultIndustry(new ICommonCallback<IndustryNameCodeBean>() {

                @Override

                public void onCommonCallback(IndustryNameCodeBean beanIndustry) {

                    if (beanIndustry == null) return;

                    List<String> codes = new ArrayList<>();

                    codes.add(beanIndustry.getCode());

                    submitParam.industries = codes;

                }

            });

        }

    }

    /**
     * 初始化提示语
     */

    @Override

    protected void fillHint() {

        // Hint keys match the tags set in initTag.
        llExceptIndustry.setLeftHint(getHint("resume_expectedIndustry"));

        llExceptFunction.setLeftHint(getHint("resume_expectedJobtitle"));

        llExceptCity.setLeftHint(getHint("resume_expectedLocation"));

        llSalary.setLeftHint(getHint("resume_wantSalaryLow"));

        llLabel.setLeftHint(getHint("resume_jobWantMatches"));

    }

    private void initTag() {

        llExceptIndustry.setTag("resume_expectedIndustry");

        llExceptFunction.setTag("resume_expectedJobtitle");

        llExceptCity.setTag("resume_expectedLocation");

        llSalary.setTag("resume_wantSalaryLow");

        llLabel.setTag("resume_jobWantMatches");

    }

    /**
     * Save and load addresses and the save result type for this step.
     */
    @Override

    protected String onSubmitUrlV1() {

        return BaseUrlConstants.GATE_WAY_SAVE_CAREER_URL_SAVE_v3;

    }

    @Override

    protected Class onSubmitResultType() {

        return BaseResult.class;

    }

    // 回显

    @Override

    public String onDataUrlV1() {

        return BaseUrlConstants.GATE_WAY_CAREER_PREFER;

    }

    @Override

    public void onDestroy() {

        // Unregistering before super.onDestroy pairs with the registration in initData.
        EventBus.getDefault().unregister(this);

        super.onDestroy();

    }

    @Override

    protected void afterCommitSuccess() {

        super.afterCommitSuccess();

        // The career preference event is posted only when the Chinese resume is the default
        // resume; it carries exceptFunctionList, which is null unless a job title was picked this
        // session, and the city from data.
        if (BaseUtils.equals(ResumeInfoManager.getInstance().getChineseResId(), ResumeInfoManager.getInstance().getDefaultResumeId())) {

            //通知基础app信息变更

            EventBus.getDefault().post(new BaseEvent("career_preference", new CareerPreferenceBean(exceptFunctionList, getCity())));

        }

        //刷新首页

        EventBus.getDefault().post(new ReloadMainPositionChildFragment());

        // The first submitted industry code goes into the static EXCEPT_JOB_TITLE; with no
        // industries it keeps its earlier value.
        if (submitParam != null && !ListUtils.isEmpty(submitParam.industries)) {

            EXCEPT_JOB_TITLE = submitParam.industries.get(0);

        }

    }

    /**
     * Only events keyed REQUEST_LABEL_CODE are handled, and their value is cast without a check to
     * a list of strings.
     */
    public void onEventMainThread(BaseEvent event) {

        if (ResumeSelectLabelUtils.REQUEST_LABEL_CODE.equals(event.key)) {

            List<String> tags = (List<String>) event.getValue();

            updateTag(tags);

        }

    }

    /**
     * Null tags or a null submitParam are ignored; otherwise the existing label list is cleared
     * and refilled, data gets the given list, and the row shows them joined with "、".
     */
    private void updateTag(List<String> tags) {

        if (tags == null) return;

        if (submitParam == null) return;

        if (submitParam.labels == null) {

            submitParam.labels = new ArrayList<>();

        }

        submitParam.labels.clear();

        submitParam.labels.addAll(tags);

        data.setLabels(tags);

        llLabel.setLeftContent(BaseUtils.generateMarkGapString("、", submitParam.labels));

    }

    /**
     * Set by the job title picker and read only by afterCommitSuccess.
     */
    private List<PositionForm> exceptFunctionList;

    /**
     * Builds the city for the career preference event from data's area code and name.
     */
    private NameCodeBean getCity() {

        NameCodeBean nameCodeBean = new NameCodeBean();

        nameCodeBean.setCode(data.getDqCode());

        nameCodeBean.setName(data.getDqName());

        return nameCodeBean;

    }

    /**
     * Sets the value passed to the status popup on the next click.
     */
    public void setIsStudent(Boolean isStudent) {

        this.isStudent = isStudent;

    }

    /**
     * Presenter callback; a matched title keeps the label row visible whatever isHas says.
     */
    @Override

    public void showWorkLabel(boolean isHas) {

        LPLog.d("match", "showWorkLabel:" + isHas);

        //已匹配职位时始终展示标签

        if (1 == matchedType) {

            llLabel.setVisibility(View.VISIBLE);

        } else {

            llLabel.setVisibility(isHas ? View.VISIBLE : View.GONE);

        }

    }

    /**
     * Static, so the value is shared by all instances and outlives this fragment.
     */
    public static String EXCEPT_JOB_TITLE;


    /**
     * Empty override: the back handling of the base class is not run here.
     */
    @Override

    protected void onBackPressed() {

    }

    /**
     * Presenter completion callback with no action.
     */
    @Override

    public void onRequestComplete() {

    }

    @Override

    protected String getPageCode() {

        return "P000098681";

    }

    /**
     * The non-V1 hooks return null or an empty string; this class gives its addresses only through
     * onDataUrlV1 and onSubmitUrlV1.
     */
    @Override

    protected X getSubmitParam() {

        return null;

    }

    @Override

    protected String onDataUrl() {

        return "";

    }

    @Override

    protected String onSubmitUrl() {

        return "";

    }

    @Override

    protected Y onRequestParam() {

        return null;

    }

}
