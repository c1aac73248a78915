/*
 * Runs a screen for adding or editing one work-experience entry of a resume. Arguments are read
 * into mExtraInfo first. Validation rules are then fetched, and when a workId is given the entry
 * is also loaded from the server, before initData() draws the bean into the views. Every field
 * editor (suggest inputs, pickers, full-screen dialogs, salary watchers) writes into the shared
 * bean mExtraInfo.mObj and usually calls initData() again to redraw the whole form. Saving
 * validates the bean and then either posts it to the server or hands it back to the caller in the
 * result intent. Leaving compares the bean with the mOldData snapshot so unsaved edits can be
 * confirmed.
 */
package com.calrero.resume.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.bean.NameCodeForZhEnBean;
import com.calrero.base.bean.PositionV3;
import com.calrero.base.bean.UserTitlesSuggestBean;
import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.constant.ResumeConstants;
import com.calrero.base.dialog.ReminderDialog;
import com.calrero.base.dialog.YMDPickerDialogFragment;
import com.calrero.base.event.ReloadMainPositionChildFragment;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.PositionTypeManager;
import com.calrero.base.manager.YMDManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.YMDDialogUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.widget.VerticalTime;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.base.widget.dialog.type.TDSingleInputFullScreenDialog;
import com.calrero.base.widget.dialog.type.suggest.OnSuggestItemClickListener;
import com.calrero.base.widget.dialog.type.suggest.TDSuggestBuilder;
import com.calrero.base.widget.dialog.type.suggest.impl.CompanyNewSuggestAdapter;
import com.calrero.base.widget.dialog.type.suggest.impl.CompanySuggestDataProvider;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.base.widget.singleinput.ICompleteListener;
import com.calrero.base.widget.singleinput.IXPathParamListener;
import com.calrero.base.widget.singleinput.SingleInputAdapter2Impl;
import com.calrero.base.widget.singleinput.SingleInputFactory;
import com.calrero.resume.R;
import com.calrero.resume.activity.PerfectPerformanceActivity;
import com.calrero.resume.activity.WorkExperienceActivity;
import com.calrero.resume.event.WorkExpDeleteSuccessEvent;
import com.calrero.resume.event.WorkExpSaveSuccessEvent;
import com.calrero.resume.fragment.parseresume.ResumeParseBaseFragment;
import com.calrero.resume.model.bean.PositionTestLogParamBean;
import com.calrero.resume.model.param.WorkExperienceParamTest;
import com.calrero.resume.model.result.ExtraInfo;
import com.calrero.resume.model.result.WorkExperienceResult;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.param.WorkInfoParam;
import com.calrero.resume.net.result.WorkInfoResult;
import com.calrero.resume.utils.ResumeAreaUtils;
import com.calrero.resume.utils.ResumeBussUtils;
import com.calrero.resume.utils.ResumeSelectLabelUtils;
import com.calrero.resume.widget.ResumeSalaryView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.model.SuggestBean;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.singleinput.SuggestBaseModel;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;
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
 * 描述:工作经历
 */

public class WorkExperienceFragment extends ResumeParseBaseFragment
        implements View.OnClickListener, WorkExperienceActivity.OnConnectListener {

    protected TextView mTitle;
    protected TDTitleBar resumeTitleBar;
    private ScrollView mSlScrollview;
    private LinearLayout llResumeContent;
    private VerticalColumn mCompanyNameRL;//公司名称
    private VerticalColumn mCompanyIndustryRL;//所属行业
    private VerticalColumn mPositionRL;//职位
    private VerticalTime mTimeView;//时间
    private VerticalColumn mSubordinateNumET;//下属人数
    private VerticalColumn mResponsibilitiesRL;//工作职责
    private VerticalColumn mDqRL;//地区
    private VerticalColumn mDepartmentRL;//部门
    private VerticalColumn mReportET;//汇报对象
    private List<NameCodeForZhEnBean> mCompanyTypeList;//公司类型
    private List<NameCodeForZhEnBean> mCompanyScaleList;//公司规模
    private View mDelTV;//删除按钮
    /**
     * Shared state for the whole screen: mObj is the bean every editor writes into, mResId
     * identifies the resume, mActionType selects the mode (1 shows the add title, 2 the edit
     * title, 3 is set on delete, 4 routes a successful save to confirm()), mIsCanDel shows the
     * delete button and mIsChinese picks the language.
     */
    private ExtraInfo<WorkExperienceBean> mExtraInfo;//页面数据
    /**
     * Deep copy of the bean taken on the first initData() call and never refreshed afterwards, so
     * isDataChange measures edits against the state the screen opened with, or against the
     * server-loaded state when a workId was given.
     */
    private WorkExperienceBean mOldData;//修改前的数据
    private VerticalColumn mFunction;
    /**
     * False until the first initData() finishes. The salary watchers ignore text changes until
     * then, and the add-mode shielding default is applied only while it is still false.
     */
    private boolean mInit;//是否初始化
    private TextView shieldCompany;
    private ResumeSalaryView resumeSalaryView;
    /**
     * When false, save skips the network and returns the bean to the calling activity under
     * "WORK_EXPERIENCE".
     */
    private boolean isSaveToServer;
    /**
     * A value above 0 makes initValidationRule load the entry from the server; 0 keeps the bean
     * passed in the arguments.
     */
    private long workId;//工作经历id
    /**
     * Only read in initView, where it attaches extra click data to the save button.
     */
    private boolean isFromUserReturn;
    /**
     * Built on first use and reused for every later toggle-off request.
     */
    private ReminderDialog mShieldCompanyConfirmDialog;

    /**
     * 校验规则
     */
    private final Map<String, ValidationRuleBean> ruleBeanMap = new HashMap<>();

    /**
     * Handed to the date picker through YMDDialogUtils.getBirthday whenever a start or end date is
     * chosen.
     */
    private String birthday;//出生日期

    /**
     * Views currently marked as errors, either from server guide fields shown in initData or from
     * a failed validation in save; the next save clears their marks and empties the list.
     */
    private final List<View> mError = new ArrayList<>();//接口返回引导标签view

    @Override
    public void onMyPause() {
        // Takes focus off whatever input holds it when the host pauses.
        if (getActivity() != null) {
            ResumeUtils.clearFocus(getActivity().getWindow());
        }
    }

    @Override
    public void hookInitView() {
        // Arguments must be read here, before initView and initData(Bundle) use mExtraInfo.
        super.hookInitView();
        if (getArguments() == null) {
            // Without arguments nothing is read and mExtraInfo keeps its default.
            return;
        }
        ExtraInfo obj = (ExtraInfo) getArguments().getSerializable("extra_data");
        // Accepts the arguments when they carry a resume id, and also whenever no activity is
        // attached; only a missing id with a live activity takes the error branch, which toasts
        // and closes the screen.
        if (!(obj == null || TextUtils.isEmpty(obj.mResId)) || getActivity() == null) {
            mExtraInfo = obj;
            if (mExtraInfo == null) {
                mExtraInfo = new ExtraInfo<>();
            }

            if (mExtraInfo.mObj == null) {
                mExtraInfo.mObj = new WorkExperienceBean();
            }

            // A missing end date defaults to "999999", the same value showDateDialog stores when
            // the picker returns the present-day choice.
            if (TextUtils.isEmpty(mExtraInfo.mObj.end)) {
                mExtraInfo.mObj.end = "999999";
            }
            isSaveToServer = getArguments().getBoolean("IS_SAVE_TO_SERVER", true);

            // Defaults to 0, which means the bean is not fetched from the server.
            workId = getArguments().getLong("workId", 0);
            birthday = getArguments().getString("birthday");
        } else {
            LPToast.normal("简历ID错误");
            getActivity().finish();
            IntentUtils.finishActivityAnim(getActivity());
        }
    }

    /**
     * 获取校验规则
     */
    private void initValidationRule() {
        // Rules must arrive before the first render, because initData reads every placeholder from
        // ruleBeanMap through getHideText; the callback therefore drives the first initData()
        // call, directly or after the server fetch.
        ValidatorManager.getInstance().getValidationRule(new WorkExperienceParamTest(), new ICommonCallback<Map<String, ValidationRuleBean>>() {
            @Override
            public void onCommonCallback(Map<String, ValidationRuleBean> result) {
                // The previous rule set is replaced as a whole, not merged.
                ruleBeanMap.clear();
                ruleBeanMap.putAll(result);
                if (workId > 0) {
                    WorkInfoParam param = new WorkInfoParam();
                    param.workId = workId;
                    param.encryResId = mExtraInfo.mResId;
                    new ResumeModel().getWorkInfo(param, new RequestCallbackAdapter<WorkInfoResult>() {
                        @Override
                        public void onResponse(WorkInfoResult resumeBaseResult) {
                            super.onResponse(resumeBaseResult);
                            if (ResumeUtils.handleStatus(BaseApplication.getGlobalContext(), resumeBaseResult)
                                    && resumeBaseResult.data != null) {
                                // Deleting is offered only when the resume holds more than one
                                // entry: an itemNum of 1 hides the button, and 2 or more shows it.
                                mExtraInfo.mIsCanDel = resumeBaseResult.data.itemNum > 1;
                                mDelTV.setVisibility(mExtraInfo.mIsCanDel ? View.VISIBLE : View.GONE);
                                // Switches the screen to edit mode so initData shows the edit
                                // title.
                                mExtraInfo.mActionType = 2;
                                // The loaded bean replaces the one from the arguments; mOldData is
                                // still null here, so the following initData() snapshots this
                                // loaded version.
                                mExtraInfo.mObj = resumeBaseResult.data.data;
                                initData();
                            } else {
                                // Only the "5000" code closes the screen with the server message;
                                // other failures leave the form with the argument data and no
                                // first render.
                                if (resumeBaseResult != null && "5000".equals(resumeBaseResult.code)) {
                                    LPToast.normal(resumeBaseResult.msg);
                                    if (BaseUtils.isActivitySafe(getActivity())) {
                                        getActivity().finish();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    initData();

                }
            }
        });
    }

    /**
     * Each Builder field is stored under the key that hookInitView or initView reads back; a
     * workId of 0 skips the server fetch, and isSaveToServer defaults to true in Builder.
     */
    public static WorkExperienceFragment newInstance(Builder builder) {
        WorkExperienceFragment fragment = new WorkExperienceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", builder.data);
        bundle.putSerializable("birthday", builder.birthday);
        bundle.putBoolean("user_status", builder.userDataCertStatus);
        bundle.putBoolean("IS_SAVE_TO_SERVER", builder.isSaveToServer);
        bundle.putBoolean("IS_FROM_USER_RETURN", builder.isFromUserReturn);
        bundle.putLong("workId", builder.workId);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void initView() {
        // Finds the views, wires click listeners, and tags each field with the same rule key that
        // initData uses to look up its placeholder and that the editing dialogs pass as their
        // validator key.
        resumeTitleBar = (TDTitleBar) findViewById(R.id.resume_title_bar);
        resumeTitleBar.getLeftImageView().setOnClickListener(this);
        resumeTitleBar.setRightText(getString(R.string.save));
        ResumeUtils.updateTitleBar(resumeTitleBar.getRightTextView());
        resumeTitleBar.getRightTextView().setOnClickListener(this);
        // onClick compares against getId() of these same view objects, so the dispatch follows the
        // reassigned ids.
        resumeTitleBar.getLeftImageView().setId(android.R.id.closeButton);
        resumeTitleBar.getRightTextView().setId(android.R.id.button1);
        mTitle = (TextView) findViewById(R.id.mTitle);

        // Assumes arguments exist; with this flag set, the save button carries extra analytics
        // data.
        isFromUserReturn = getArguments().getBoolean("IS_FROM_USER_RETURN", false);
        if (isFromUserReturn) {
            TDAnalyticsUtils.setClickDataInfo(resumeTitleBar.getRightTextView(), BaseUtils.getQuickMap("sceneText", "1"));
        }

        mSlScrollview = (ScrollView) findViewById(R.id.sl_scrollview);
        llResumeContent = (LinearLayout) findViewById(R.id.ll_resume_content);
        mCompanyNameRL = (VerticalColumn) findViewById(R.id.rl_company);
        mCompanyNameRL.setOnClickListener(this);
        mCompanyNameRL.setTag("resume_workExpComp");
        mCompanyIndustryRL = (VerticalColumn) findViewById(R.id.rl_industry);
        mCompanyIndustryRL.setOnClickListener(this);
        mCompanyIndustryRL.setTag("resume_workExpIndustry");
        mPositionRL = (VerticalColumn) findViewById(R.id.rl_position);
        mPositionRL.setOnClickListener(this);
        mPositionRL.setTag("resume_workExpPosition");
        mTimeView = (VerticalTime) findViewById(R.id.rl_time);
        mTimeView.getTvStartTime().setOnClickListener(this);
        mTimeView.getTvEndTime().setOnClickListener(this);
        // The time and salary containers are tagged "CheckChildView", while their child views
        // carry the per-field keys.
        mTimeView.setTag("CheckChildView");
        mTimeView.getTvStartTime().setTag("resume_workExpPositionStartDate");
        mTimeView.getTvEndTime().setTag("resume_workExpPositionEndDate");
        mSubordinateNumET = (VerticalColumn) findViewById(R.id.et_subordinate_num);
        mSubordinateNumET.setOnClickListener(this);
        mSubordinateNumET.setTag("resume_workExpSubordinate");
        mResponsibilitiesRL = (VerticalColumn) findViewById(R.id.rl_responsibilities);
        mResponsibilitiesRL.setOnClickListener(this);
        mResponsibilitiesRL.setTag("resume_workExpDuty_require");
        mResponsibilitiesRL.setLine(2);
        mDqRL = (VerticalColumn) findViewById(R.id.ll_dq);
        mDqRL.setOnClickListener(this);
        resumeSalaryView = (ResumeSalaryView) findViewById(R.id.rsv_salary);
        resumeSalaryView.setTag("CheckChildView");
        resumeSalaryView.getmSalaryEt().setTag("resume_salary_optional");
        resumeSalaryView.getmSalaryMonthEt().setTag("resume_salaryMonths_optional");
        resumeSalaryView.getSalaryTitle().setText(getString(R.string.work_salary));
        mDepartmentRL = (VerticalColumn) findViewById(R.id.rl_department);
        mDepartmentRL.setOnClickListener(this);
        mDepartmentRL.setTag("resume_workExpDepartment");
        mReportET = (VerticalColumn) findViewById(R.id.rl_report);
        mReportET.setOnClickListener(this);
        mReportET.setTag("resume_workExpReportTo");
        shieldCompany = (TextView) findViewById(R.id.shield_the_company);
        shieldCompany.setOnClickListener(this);
        mFunction = (VerticalColumn) findViewById(R.id.rl_function);
        mFunction.setOnClickListener(this);
        mFunction.setTag("resume_workJobtitle");
        mDelTV = findViewById(R.id.tv_del);
        mDelTV.setOnClickListener(this);
        // Visibility set from the arguments; initValidationRule updates it again when the server
        // reports the entry count.
        if (mExtraInfo != null) {
            mDelTV.setVisibility(mExtraInfo.mIsCanDel ? View.VISIBLE : View.GONE);
        }

        //薪资输入监听
        resumeSalaryView.getmSalaryEt().addTextChangedListener(mSalary);
        resumeSalaryView.getmSalaryMonthEt().addTextChangedListener(mMonthy);

    }

    /**
     * Redraws the whole form from mExtraInfo.mObj and is called again after almost every edit, so
     * each step here must be safe to repeat. Only the snapshot, the shielding default and the
     * server guide marks are one-time steps.
     */
    protected void initData() {
        // Action types other than 1 and 2 leave the title text as the layout sets it.
        if (mExtraInfo.mActionType == 1) {
            mTitle.setText(getString(R.string.add_resume_work_experience));
        } else if (mExtraInfo.mActionType == 2) {
            mTitle.setText(getString(R.string.resume_edit_work_experience));
        }
        mCompanyNameRL.setLeftHint(getHideText("resume_workExpComp"));
        mPositionRL.setLeftHint(getHideText("resume_workExpPosition"));
        mCompanyIndustryRL.setLeftHint(getHideText("resume_workExpIndustry"));
        mSubordinateNumET.setLeftHint(getHideText("resume_workExpSubordinate"));
        mResponsibilitiesRL.setLeftHint(getHideText("resume_workExpDuty_require"));
        mDepartmentRL.setLeftHint(getHideText("resume_workExpDepartment"));
        mReportET.setLeftHint(getHideText("resume_workExpReportTo"));
        mTimeView.setStartTimeHide(getHideText("resume_workExpPositionStartDate"));
        mTimeView.setEndTimeHide(getHideText("resume_workExpPositionEndDate"));
        mDqRL.setLeftHint(getHideText("resume_workExpLocation"));
        mFunction.setLeftHint(getHideText("resume_workJobtitle"));
        resumeSalaryView.getmSalaryEt().setHint(getHideText("resume_salary_optional"));
        resumeSalaryView.getmSalaryMonthEt().setHint(getHideText("resume_salaryMonths_optional"));

        // The company type and scale lists are loaded and localized only while empty, so later
        // redraws do not reload them.
        if (ListUtils.isEmpty(mCompanyTypeList)) {
            mCompanyTypeList = ResumeUtils.loadCompanyTypeList(getContext());
            initCompanyData(mCompanyTypeList);
        }
        if (ListUtils.isEmpty(mCompanyScaleList)) {
            mCompanyScaleList = ResumeUtils.loadCompanyScaleList(getContext());
            initCompanyData(mCompanyScaleList);
        }
        // Taken once; redraws after edits must not move the baseline, or isDataChange would never
        // report a change.
        if (mOldData == null) {
            mOldData = (WorkExperienceBean) ResumeUtils.deepClone(mExtraInfo.mObj);
        }
        mCompanyNameRL.setLeftContent(TextUtils.isEmpty(mExtraInfo.mObj.compName) ? "" : mExtraInfo.mObj.compName);
        mCompanyIndustryRL.setLeftContent(TextUtils.isEmpty(mExtraInfo.mObj.industryName) ?
                "" : mExtraInfo.mObj.industryName);
        if (!TextUtils.isEmpty(mExtraInfo.mObj.start)) {
            mTimeView.setStartTime(ResumeUtils.getWorkTime(getContext(), mExtraInfo.mObj.start));
        }
        if (!TextUtils.isEmpty(mExtraInfo.mObj.end)) {
            mTimeView.setEndTime(ResumeUtils.getWorkTime(getContext(), mExtraInfo.mObj.end));
        }
        if (mExtraInfo.mObj.subordinate != null) {
            // A negative count is shown as an empty field; for example -1 displays "", while 5
            // displays "5".
            mSubordinateNumET.setLeftContent(mExtraInfo.mObj.subordinate < 0 ? "" : "" + mExtraInfo.mObj.subordinate);
        } else {
            mSubordinateNumET.setLeftContent("");
            mSubordinateNumET.setLeftHint(getHideText("resume_workExpSubordinate"));
        }
        mResponsibilitiesRL.setLeftContent(TextUtils.isEmpty(mExtraInfo.mObj.duty) ? "" : mExtraInfo.mObj.duty);

        mDqRL.setLeftContent(TextUtils.isEmpty(mExtraInfo.mObj.dqName) ? "" : mExtraInfo.mObj.dqName);
        // Setting the text fires mSalary and mMonthy. On the first render mInit is still false, so
        // they return at once; on later renders they write the same value back into the bean. For
        // example, a stored salaryMonths of 12 becomes "12" here and then 12 again.
        resumeSalaryView.getmSalaryEt().setText(TextUtils.isEmpty(mExtraInfo.mObj.salary) ? "" : mExtraInfo.mObj.salary);
        resumeSalaryView.getmSalaryMonthEt().setText(mExtraInfo.mObj.salaryMonths == null ? "" : String.valueOf(mExtraInfo.mObj.salaryMonths));
        updateAnnualIncome();

        mDepartmentRL.setLeftContent(TextUtils.isEmpty(mExtraInfo.mObj.dept) ? "" : mExtraInfo.mObj.dept);
        mReportET.setLeftContent(TextUtils.isEmpty(mExtraInfo.mObj.report) ? "" : mExtraInfo.mObj.report);
        mPositionRL.setLeftContent(TextUtils.isEmpty(mExtraInfo.mObj.title) ? "" : mExtraInfo.mObj.title);
        // In add mode the job-function row is shown only when a job-title name already exists; in
        // edit mode it is always shown.
        if (mExtraInfo.mActionType == 1) {
            if (!TextUtils.isEmpty(mExtraInfo.mObj.jobTitleName)) {
                mFunction.setVisibility(View.VISIBLE);
                mFunction.setLeftContent(mExtraInfo.mObj.jobTitleName);
            } else {
                mFunction.setLeftContent("");
            }
        } else {
            mFunction.setVisibility(View.VISIBLE);
            mFunction.setLeftContent(!TextUtils.isEmpty(mExtraInfo.mObj.jobTitleName) ?
                    mExtraInfo.mObj.jobTitleName : "");
        }
        // In add mode, shielding is preselected on the first fill on both the live bean and the
        // snapshot, so the default does not count as an unsaved change in isDataChange.
        if (mExtraInfo.mActionType == 1 && !mInit) {
            mExtraInfo.mObj.shieldComp = true;
            mOldData.shieldComp = true;
            shieldCompany.setSelected(true);
        } else {
            // In edit mode, and on redraws in add mode, the checkbox simply mirrors the bean.
            shieldCompany.setSelected(mExtraInfo.mObj.shieldComp);
        }
        // Redraws the checkbox icon and copies the selected state back into mObj.shieldComp.
        setShieldCompany();
        mInit = true;
        // Server-sent guide fields are marked once and then cleared from the bean, so later
        // redraws after edits do not mark the same views again.
        if (!ListUtils.isEmpty(mExtraInfo.mObj.guideFieldDtos)) {
            mError.clear();
            final List<View> views = ResumeUtils.showErrorViews(mSlScrollview, llResumeContent, mExtraInfo.mObj.guideFieldDtos);
            if (!ListUtils.isEmpty(views)) {
                mError.addAll(views);
            }
            mExtraInfo.mObj.guideFieldDtos.clear();
        }
    }

    /**
     * Returns the rule's placeholder text for a field key. When no rule exists for the key, get
     * returns null and the call throws; the catch turns that into an empty hint instead of
     * crashing the redraw.
     */
    private String getHideText(String key) {
        try {
            return ruleBeanMap.get(key).getSph();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The checkbox's selected state is the source of truth: the icon follows it, and the bean
     * field is overwritten from it on every call.
     */
    private void setShieldCompany() {
        if (shieldCompany.isSelected()) {
            shieldCompany.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.checkbox_clicked), null);
        } else {
            shieldCompany.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.checkbox_normal), null);
        }
        mExtraInfo.mObj.shieldComp = shieldCompany.isSelected();

    }

    /**
     * Sets each item's display name in place from its Chinese or English name, picked by
     * getLanguage() ("0" gives zhName, anything else enName); an empty or null list is left alone.
     */
    private void initCompanyData(List<NameCodeForZhEnBean> data) {
        if (ListUtils.isEmpty(data)) {
            return;
        }
        if ("0".equals(getLanguage())) {
            for (NameCodeForZhEnBean bean : data) {
                bean.setName(bean.zhName);
            }
        } else {
            for (NameCodeForZhEnBean bean : data) {
                bean.setName(bean.enName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within ResumeUtils' fast-click window are dropped before any dispatch.
        if (ResumeUtils.isFastClick()) {
            return;
        }
        // Clearing the tapped view's error mark first means opening any editor removes the red
        // state left by an earlier failed save.
        ResumeUtils.setErrorViewMode(v, false);
        if (v.getId() == resumeTitleBar.getLeftImageView().getId()) {
            back();
        } else if (v.getId() == resumeTitleBar.getRightTextView().getId()) {
            TDAnalyticsUtils.addLogRequest("C000010235");
            // When checkCertStatus holds, saving goes through a confirmation that warns the
            // company certification will be revoked; only its confirm button calls save(), and the
            // second button just closes the dialog.
            if (checkCertStatus()) {
                ResumeUtils.showCardDialog(getActivity(),
                        "温馨提示：修改工作经历将导致您目前的公司认证失效，无法继续使用在线招聘及委托招聘服务，需重新提交认证",
                        "确认修改", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ResumeUtils.isFastClick()) {
                                    return;
                                }
                                save();
                            }
                        }, "我再想想", null);
                return;
            }
            save();
        } else if (v.getId() == mDelTV.getId()) {
            TDAnalyticsUtils.addLogRequest("C000010239");
            delDialog();
        } else if (v.getId() == mCompanyNameRL.getId()) {
            showCompanySingleInput();
        } else if (v.getId() == mCompanyIndustryRL.getId()) {
            // The industry picker is preselected with the current code, and only the first
            // selected node is used.
            List<String> chosen = new ArrayList<>();
            chosen.add(mExtraInfo.mObj.industryCode);
            ResumeBussUtils.startBussUiForWork(getActivity(), mExtraInfo.mIsChinese, chosen, new ResumeBussUtils.OnBussSelectedListener() {
                @Override
                public void onSelected(List<IndustryNode> selectedList) {
                    if (!BaseUtils.isActivitySafe(getActivity())) {
                        return;
                    }
                    if (ListUtils.isEmpty(selectedList)) {
                        return;
                    }
                    IndustryNode industry = selectedList.get(0);
                    if (industry != null && mExtraInfo != null && mExtraInfo.mObj != null) {
                        mExtraInfo.mObj.industryCode = industry.code;
                        mExtraInfo.mObj.industryName = industry.desc;
                        initData();
                    }

                }
            });

        } else if (v.getId() == mPositionRL.getId()) {
            try {
                // The position suggest input passes the industry code only in Chinese mode; any
                // exception while building or showing it is printed and the tap does nothing.
                SingleInputFactory.newInstance()
                        .setTitle(getResources().getString(R.string.suggest_position_title))
                        .setHint(getResources().getString(R.string.suggest_position_hint))
                        .setValidatorKey("resume_workExpPosition")
                        .setSingleData(mExtraInfo != null && mExtraInfo.mObj != null && !TextUtils.isEmpty(mExtraInfo.mObj.title) ?
                                mExtraInfo.mObj.title : "")
                        .setDataResource(PositionV3.class)
                        .setName(getLanguage()).setCode("0".equals(getLanguage()) ? mExtraInfo.mObj.industryCode : null)
                        .setAdapter(new SingleInputAdapter2Impl(getActivity()))
                        .setXPathParamListener(new IXPathParamListener() {
                            @Override
                            public Object getXPathParam(int position, SuggestBaseModel expectJobBean) {
                                // Supplies the log parameter for a tapped suggestion, with the
                                // suggested title as its text, or empty for other item types.
                                PositionTestLogParamBean paramBean = new PositionTestLogParamBean("1", "");
                                paramBean.text = expectJobBean instanceof UserTitlesSuggestBean ?
                                        ((UserTitlesSuggestBean) expectJobBean).title : "";
                                return paramBean;
                            }
                        })
                        .setCompleteListener(new ICompleteListener() {
                            @Override
                            public void onComplete(SuggestBaseModel baseModel) {
                                if (!BaseUtils.isActivitySafe(getActivity())) {
                                    return;
                                }
                                if (baseModel instanceof UserTitlesSuggestBean) {
                                    UserTitlesSuggestBean bean = (UserTitlesSuggestBean) baseModel;
                                    mExtraInfo.mObj.title = bean.title;
                                    // Must run before jobTitleCode is overwritten, because it
                                    // compares the new code with the stored one to decide whether
                                    // the labels are cleared.
                                    updateWorkLabel(bean.jobtitleCode);
                                    mExtraInfo.mObj.jobTitleCode = bean.jobtitleCode;
                                    // Takes the last entry of the job-title name path; for a path
                                    // of three names, the third one becomes jobTitleName.
                                    mExtraInfo.mObj.jobTitleName = bean.jobtitleName.get(bean.jobtitleName.size() - 1);
                                } else {
                                    mExtraInfo.mObj.title = baseModel.name;
                                }
                                mPositionRL.setLeftContent(mExtraInfo.mObj.title);
                                mFunction.setVisibility(View.VISIBLE);
                                // The function row is made visible, but its text changes only when
                                // a job-title name is known, so a free-text title keeps the
                                // previous function.
                                if (!TextUtils.isEmpty(mExtraInfo.mObj.jobTitleName)) {
                                    mFunction.setLeftContent(mExtraInfo.mObj.jobTitleName);
                                }
                            }
                        })
                        .create(getFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == mTimeView.getTvStartTime().getId()) {
            // Tapping a child view clears only that child's error mark in the shared step above,
            // so the whole time container is cleared here as well; type 0 picks the start date and
            // 1 the end date.
            ResumeUtils.setErrorViewMode(mTimeView, false);
            showDateDialog(0);
        } else if (v.getId() == mTimeView.getTvEndTime().getId()) {
            ResumeUtils.setErrorViewMode(mTimeView, false);
            showDateDialog(1);
        } else if (v.getId() == mDqRL.getId()) {
            List<String> chosen = new ArrayList<>();
            // The area picker is preselected with the current area code, and only the first result
            // is used.
            chosen.add(mExtraInfo.mObj.dqCode);
            ResumeAreaUtils.startAreaForBasicInfo(getActivity(), chosen, mExtraInfo.mIsChinese, new ResumeAreaUtils.OnAreaSelectedListener() {
                @Override
                public void onSelected(List<AreaSelectedResult> result) {
                    if (ListUtils.isEmpty(result)) {
                        return;
                    }
                    AreaSelectedResult areaSelectedResult = result.get(0);
                    if (areaSelectedResult != null) {
                        mExtraInfo.mObj.dqCode = areaSelectedResult.getAreaCode();
                        mExtraInfo.mObj.dqName = areaSelectedResult.getAreaName();
                        initData();
                    }
                }
            });

        } else if (v.getId() == R.id.rl_responsibilities) {
            toResponsibilities();
        } else if (v.getId() == mSubordinateNumET.getId()) {
            toSubordinateNum();
        } else if (v.getId() == shieldCompany.getId()) {
            // Turning shielding off needs confirmation in a dialog, while turning it on toggles at
            // once.
            if (shieldCompany.isSelected()) {
                showShieldCompanyConfirmDialog();
            } else {
                shieldCompany.setSelected(!shieldCompany.isSelected());
                setShieldCompany();
            }
        } else if (v.getId() == mDepartmentRL.getId()) {
            toDepart();
        } else if (v.getId() == mReportET.getId()) {
            toReport();
        } else if (v.getId() == mFunction.getId()) {
            toFunction();
        }
    }

    private void showShieldCompanyConfirmDialog() {
        // The dialog is built once and then reused: its right button flips the checkbox and syncs
        // the bean, and its left button only closes it.
        if (mShieldCompanyConfirmDialog == null) {
            ReminderDialog.OnButtonClickListener listener = new ReminderDialog.OnButtonClickListener() {
                @Override
                public void onClick(ReminderDialog dialog, View view) {
                    shieldCompany.setSelected(!shieldCompany.isSelected());
                    setShieldCompany();
                }
            };

            SpannableString stringA = new SpannableString("取消屏蔽");
            // The span covers characters 0 to 4, the whole four-character button label, and colors
            // it black.
            stringA.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mShieldCompanyConfirmDialog = ReminderDialog.with(getActivity());
            mShieldCompanyConfirmDialog
                    .title("确定要取消屏蔽该公司吗？")
                    .content("取消屏蔽后，该公司可能会在候选人推荐、搜索简历等场景看到您的简历，建议您保持屏蔽状态。")
                    .leftButton("我再想想", null)
                    .rightButton(stringA, listener)
                    .setCanceledOnTouchOutside(false);
        }
        mShieldCompanyConfirmDialog.show();
    }

    /**
     * Clears the chosen labels when the job-title code changes. TextUtils.equals treats two nulls
     * as equal, so going from no code to no code keeps them.
     */
    private void updateWorkLabel(String poitionCode) {
        if (!TextUtils.equals(poitionCode, mExtraInfo.mObj.jobTitleCode)) {
            mExtraInfo.mObj.labels = null;
        }
    }

    /**
     * 职能选择
     */
    private void toFunction() {
        // The picker allows one selection and runs in the screen's language. Its result updates
        // the function row directly and does not trigger a full redraw.
        if (getActivity() == null) {
            return;
        }
        PositionTypeManager.getInstance()
                .getDefaultPosition()
                .setLange(mExtraInfo.mIsChinese ? "0" : "1")
                .setMaxCount(1).setListener(new Position.OnPositionSelectedListener() {
            @Override
            public void onSelected(List<PositionForm> result) {
                if (ListUtils.isEmpty(result)) {
                    return;
                }
                PositionForm form = result.get(0);
                mFunction.setLeftContent(form.name);
                // Runs before the code is overwritten, for the same comparison reason as in the
                // position suggest flow.
                updateWorkLabel(form.code);
                mExtraInfo.mObj.jobTitleCode = form.code;
                mExtraInfo.mObj.jobTitleName = form.name;

            }
        }).start(getActivity());
    }

    /**
     * 工作职责
     */
    private void toResponsibilities() {
        TDAnalyticsUtils.addLogRequest("C000010342");
        // Opens the duty editor with the company and title for context; onActivityResult handles
        // request code 923 by reading PerfectPerformanceActivity.PERFORMANCE_DESC into the duty
        // field.
        PerfectPerformanceActivity.startPerfectPerformanceActivity(getActivity(), mExtraInfo.mObj.duty,
                mExtraInfo.mObj.compName, mExtraInfo.mObj.title, "work_experience");
    }

    /**
     * 部门
     */
    private void toDepart() {
        // The dialog starts from the current department. Confirm stores
        // BaseUtils.getInputValidContent of the input, redraws, then closes the dialog, even when
        // the bean is missing.
        new TDSingleInputFullScreenDialog.Builder<>()
                .setValidatorKey("resume_workExpDepartment")
                .setTopRightContent(getString(R.string.confirm))
                .setInput(getUnNullData() && !TextUtils.isEmpty(mExtraInfo.mObj.dept) ? mExtraInfo.mObj.dept : "")
                .setTitle(getString(R.string.tip_department))
                .setTopRightClickListener(new TDSingleInputFullScreenDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(TDSingleInputFullScreenDialog dialog, EditText editText) {
                        if (getUnNullData()) {
                            mExtraInfo.mObj.dept = BaseUtils.getInputValidContent(editText);
                            initData();
                        }
                        BaseUtils.close(dialog);
                    }
                })
                .create().safeShow(getActivity());
    }

    /**
     * 汇报对象
     */
    private void toReport() {
        // Same flow as the department dialog, writing the reporting-line field instead.
        new TDSingleInputFullScreenDialog.Builder<>()
                .setValidatorKey("resume_workExpReportTo")
                .setTopRightContent(getString(R.string.confirm))
                .setInput(getUnNullData() && !TextUtils.isEmpty(mExtraInfo.mObj.report) ? mExtraInfo.mObj.report : "")
                .setTitle(getString(R.string.tip_report))
                .setTopRightClickListener(new TDSingleInputFullScreenDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(TDSingleInputFullScreenDialog dialog, EditText editText) {

                        if (getUnNullData()) {
                            mExtraInfo.mObj.report = BaseUtils.getInputValidContent(editText);
                            initData();
                        }
                        BaseUtils.close(dialog);
                    }
                })
                .create().safeShow(getActivity());
    }

    /**
     * 下属人数
     */
    private void toSubordinateNum() {
        // Uses a numeric keyboard starting from the current count, or empty when none is stored.
        new TDSingleInputFullScreenDialog.Builder<>()
                .setTopRightContent(getString(R.string.confirm))
                .setValidatorKey("resume_workExpSubordinate")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setInput(getUnNullData() && mExtraInfo.mObj.subordinate != null ? "" + mExtraInfo.mObj.subordinate : "")
                .setTitle(getString(R.string.tip_subordinate_num))
                .setTopRightClickListener(new TDSingleInputFullScreenDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(TDSingleInputFullScreenDialog dialog, EditText editText) {
                        if (getUnNullData()) {
                            try {
                                String subordinateNum = BaseUtils.getInputValidContent(editText);
                                // Leading zeros are stripped unless the input is exactly "0". For
                                // example, "007" becomes 7, "0" stays 0, and "000" becomes empty,
                                // so subordinate is set to null.
                                if (!TextUtils.isEmpty(subordinateNum) && !"0".equals(subordinateNum)) {
                                    subordinateNum = subordinateNum.replaceFirst("^0*", "");
                                }

                                if (!TextUtils.isEmpty(subordinateNum)) {
                                    mExtraInfo.mObj.subordinate = Integer.parseInt(subordinateNum);
                                } else {
                                    mExtraInfo.mObj.subordinate = null;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            initData();
                        }
                        BaseUtils.close(dialog);
                    }
                })
                .create().safeShow(getActivity());
    }

    /**
     * Guard used by the dialog editors before they read or write bean fields.
     */
    private boolean getUnNullData() {
        return mExtraInfo != null && mExtraInfo.mObj != null;

    }

    private void showCompanySingleInput() {
        // Company suggest input that starts from the current company name and reports its own
        // validator key.
        TDSuggestBuilder<CompanyInfoBean> builder = new TDSuggestBuilder<CompanyInfoBean>()
                .setTitle(getString(R.string.suggest_company_title))
                .setTopRightContent(getString(R.string.confirm));
        builder.setInput(mExtraInfo != null
                        && mExtraInfo.mObj != null && !TextUtils.isEmpty(mExtraInfo.mObj.compName) ?
                        mExtraInfo.mObj.compName : "")
                .setValidatorKey("resume_workExpComp")
                .setDataProvider(new CompanySuggestDataProvider())
                .setSuggestAdapter(new CompanyNewSuggestAdapter())
                .setItemClickListener(new OnSuggestItemClickListener<CompanyInfoBean>() {

                    @Override
                    public void onSuggestItemClick(CompanyInfoBean companyInfoBean, int position) {
                        if (!BaseUtils.isActivitySafe(getActivity())) {
                            return;
                        }
                        String compName = "";
                        if (companyInfoBean != null) {
                            // The short name is preferred, then the full name, then an empty
                            // string when both are missing or the item itself is null.
                            compName = !TextUtils.isEmpty(companyInfoBean.getCompShortName()) ? companyInfoBean.getCompShortName() : (!TextUtils.isEmpty(companyInfoBean.getCompFullName()) ? companyInfoBean.getCompFullName() : "");
                        }
                        mExtraInfo.mObj.compName = compName;
                        // Industry is copied only when the suggestion names one, so picking a
                        // company without industry data keeps the user's earlier choice.
                        if (companyInfoBean != null && !TextUtils.isEmpty(companyInfoBean.getIndustryName())) {
                            mExtraInfo.mObj.industryName = companyInfoBean.getIndustryName();
                            mExtraInfo.mObj.industryCode = companyInfoBean.getIndustry();
                        }
                        initData();
                    }
                })
                .setTopRightClickListener(new TDSingleInputFullScreenDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(TDSingleInputFullScreenDialog dialog, final EditText editText) {
                        // The dialog is closed before the activity check, so it goes away even if
                        // the screen is ending; the typed text then becomes the company name and
                        // the industry is left unchanged.
                        BaseUtils.close(dialog);
                        if (!BaseUtils.isActivitySafe(getActivity())) {
                            return;
                        }
                        mExtraInfo.mObj.compName = BaseUtils.getInputValidContent(editText);
                        initData();
                    }
                })
                .create().safeShow(getActivity());
    }

    @Override
    public boolean onMyKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }

        return false;
    }

    private void back() {
        try {
            // With changes pending, an unsaved-changes dialog is shown and its button closes the
            // screen; otherwise the screen closes at once. Any exception during this is logged
            // instead of thrown.
            if (isDataChange()) {
                TDAnalyticsUtils.addLogRequest("S000010273");
                DialogTypeUtils.showUnSaveNoteDialog(getActivity(), new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                    @Override
                    public void OnBtnClick(DialogFragment dialogFragment, View view) {
                        super.OnBtnClick(dialogFragment, view);
                        getActivity().finish();
                        IntentUtils.finishActivityAnim(getActivity());
                    }
                });

            } else {
                getActivity().finish();
                IntentUtils.finishActivityAnim(getActivity());
            }
        } catch (Exception ce) {
            LogUtils.e(ce.toString());
        }

    }

    /**
     * "0" for Chinese and "1" otherwise; drives the company list names, the suggest input language
     * and whether the industry code is sent.
     */
    public String getLanguage() {
        return mExtraInfo.mIsChinese ? "0" : "1";
    }

    /**
     * 直接保存，不提示。
     */
    private void noToastSave() {
        // Silent save, triggered by the "work_duty_dialog_go_upload_resume" event. It stops
        // without feedback when a certification confirmation would be needed or the end date
        // precedes the start date.
        if (checkCertStatus()) {
            return;
        }
        if (detectCanSave()) {
            return;
        }
        final WorkExperienceParamTest p = new WorkExperienceParamTest(mExtraInfo.mResId, mExtraInfo.mObj);
        // Validates with the false flag; then the screen closes on every outcome (validation
        // failure, server response or network error), and no result intent is set.
        ValidatorManager.getInstance().validate(p, false, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean result) {
                if (result.isSuccess()) {
                    new ResumeModel().saveWorkExperienceInfo(p, new NetOperate.SimpleRequestCallBack<WorkExperienceResult>() {
                        @Override
                        public void onResponse(WorkExperienceResult resumeBaseResult) {
                            safeFinish();
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy error) {
                            safeFinish();
                        }
                    });
                } else {
                    safeFinish();
                }
            }
        });

    }

    /**
     * Empty here; save calls it instead of returning a result when the action type is 4.
     */
    protected void confirm() {

    }

    protected void save() {
        // The date-order check runs before validation and shows its own toast; any date comparison
        // that throws lets the save go ahead.
        if (detectCanSave()) {
            LPToast.normal(getResources().getString(R.string.end_exceed_start));
            return;
        }
        // Marks from the previous attempt or from server guide fields are cleared so only fresh
        // failures stay red.
        if (!ListUtils.isEmpty(mError)) {
            ResumeUtils.setErrorViewModes(mError, false);
            mError.clear();
        }

        final WorkExperienceParamTest p = new WorkExperienceParamTest(mExtraInfo.mResId, mExtraInfo.mObj);
        ValidatorManager.getInstance().validate(p, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean result) {
                if (result.isSuccess()) {
                    if (isSaveToServer) {
                        startLoading();
                        new ResumeModel().saveWorkExperienceInfo(p, new NetOperate.SimpleRequestCallBack<WorkExperienceResult>() {
                            @Override
                            public void onResponse(WorkExperienceResult resumeBaseResult) {
                                endLoading();
                                // Nothing further happens unless handleStatus accepts the response
                                // and it carries data.
                                if (ResumeUtils.handleStatus(getContext(), resumeBaseResult)) {
                                    if (resumeBaseResult.data != null) {
                                        if (!BaseUtils.isActivitySafe(getActivity())) {
                                            return;
                                        }
                                        // The server may report that the shielding limit was
                                        // exceeded; the save still counts as successful and only a
                                        // toast is shown.
                                        if (resumeBaseResult.data.exceededShieldLimit) {
                                            LPToast.normal(resumeBaseResult.data.message);
                                        }

                                        EventBus.getDefault().post(new BaseEvent(BaseConstants.NOTICE_SERVICE_START_FOR_NOTICE, resumeBaseResult.data));

                                        // Action type 4 stays on the screen and calls confirm();
                                        // every other type stores the returned id, posts events
                                        // and returns the entry to the caller.
                                        if (mExtraInfo.mActionType == 4) {
                                            confirm();
                                        } else {
                                            // The id is stored before postEvent and the result
                                            // intent are built, so both carry the id of a newly
                                            // created entry.
                                            mExtraInfo.mObj.id = resumeBaseResult.data.workId;
                                            postEvent();
                                            Intent intent = new Intent();
                                            intent.putExtra("extra_data", mExtraInfo);
                                            getActivity().setResult(Activity.RESULT_OK, intent);
                                            getActivity().finish();
                                            IntentUtils.finishActivityAnim(getActivity());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(HttpErrorProxy error) {
                                // If the activity is gone, it returns before endLoading.
                                if (!BaseUtils.isActivitySafe(getActivity())) {
                                    return;
                                }
                                endLoading();
                                LPToast.normal(!TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : (ResumeConstants.MSG_NO_NET));
                            }
                        });
                    } else {
                        // Local mode returns only the bean, under "WORK_EXPERIENCE", rather than
                        // the whole ExtraInfo under "extra_data".
                        Intent intent = new Intent();
                        intent.putExtra("WORK_EXPERIENCE", (Serializable) mExtraInfo.mObj);
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            IntentUtils.finishActivityAnim(getActivity());
                        }
                    }

                } else {
                    // The failed field is marked and kept in mError so the next save clears it.
                    mError.add(ResumeUtils.toErrorView(mSlScrollview, llResumeContent, result.getKey(), result.getErrorMessage()));
                }
            }

        });
    }

    private void delDialog() {
        // Asks for confirmation; only the right button deletes. Any exception while building the
        // dialog is logged.
        try {
            TDAnalyticsUtils.addLogRequest("C000010270");
            new TDPopupDialogFragment.Builder()
                    .setOneBtn(false)
                    .setRightBtnContent(getString(R.string.base_info_del))
                    .setLeftBtnContent(getString(R.string.resume_cancel_dialog))
                    .setContent(getString(R.string.tip_del_title))
                    .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                        @Override
                        public void onRightBtnClick(TDPopupDialogFragment fragment, View view) {
                            super.onRightBtnClick(fragment, view);
                            del();
                        }

                    })
                    .create()
                    .safeShow(getActivity());
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

    }

    private void del() {
        // An entry never saved (id of 0 or less) is removed locally without a request.
        if (mExtraInfo.mObj.id <= 0) {
            setDelLogic();
            return;
        }

        // With no network, it returns without starting the request.
        if (!ResumeUtils.hasNetWork(getContext())) {
            return;
        }
        startLoading();
        new ResumeModel().delWorkExperience(new WorkExperienceParamTest(mExtraInfo.mResId, mExtraInfo.mObj),
                new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult resumeBaseResult) {
                        endLoading();
                        // The screen closes only when the server accepts the deletion; errors just
                        // stop the loading state.
                        if (ResumeUtils.handleStatus(getContext(), resumeBaseResult)) {
                            setDelLogic();
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        if (!BaseUtils.isActivitySafe(getActivity())) {
                            return;
                        }
                        endLoading();
                    }
                });

    }

    /**
     * Posts the delete event and sets action type 3, which tells the caller through "extra_data"
     * that the entry was removed; nothing happens once the activity is unusable.
     */
    private void setDelLogic() {
        if (BaseUtils.isActivitySafe(getActivity())) {
            deletePostEvent();
            mExtraInfo.mActionType = 3;
            Intent intent = new Intent();
            intent.putExtra("extra_data", mExtraInfo);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            IntentUtils.finishActivityAnim(getActivity());
        }
    }

    /**
     * Keeps mObj.salary in step with the salary field and refreshes the annual income line.
     */
    private final TextWatcher mSalary = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!mInit) {
                return;
            }
            if (mExtraInfo != null && mExtraInfo.mObj != null) {
                String salary = s.toString();
                // A leading zero empties the field. Clearing the Editable fires this callback
                // again with empty text, and that second pass stores "" and refreshes the income,
                // so returning here loses nothing. For example, typing "0" leaves an empty field
                // and an empty salary.
                if (!TextUtils.isEmpty(salary) && salary.startsWith("0")) {
                    s.clear();
                    return;
                }
                mExtraInfo.mObj.salary = salary;
            }
            updateAnnualIncome();
        }
    };


    /**
     * Keeps mObj.salaryMonths in step with the months field: "12" stores 12, an empty field stores
     * null, and a leading zero empties the field the same way as the salary watcher.
     */
    private final TextWatcher mMonthy = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!mInit) {
                return;
            }
            if (mExtraInfo != null && mExtraInfo.mObj != null) {
                String monthy = s.toString();
                if (!TextUtils.isEmpty(monthy) && monthy.startsWith("0")) {
                    s.clear();
                    return;
                }
                if (!TextUtils.isEmpty(monthy)) {
                    mExtraInfo.mObj.salaryMonths = Integer.parseInt(monthy);
                } else {
                    mExtraInfo.mObj.salaryMonths = null;
                }
            }

            updateAnnualIncome();
        }
    };

    /**
     * Closes the keyboard, then opens the picker with the current start, end and birthday. Type 0
     * writes the start date and 1 the end date.
     */
    private void showDateDialog(final int type) {
        ResumeUtils.closeSoftKeyboard(getActivity());
        YMDManager.getInstance().showWorkOrProjectDialog(getActivity(), mExtraInfo.mObj.start,
                mExtraInfo.mObj.end, YMDDialogUtils.getBirthday(birthday), type, getString(type == 0 ? R.string.tip_start_time : R.string.tip_end_time),
                new YMDPickerDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int year, int month, int day) {
                        StringBuilder dateString = new StringBuilder();
                        // The present-day choice always writes the end field, whichever date was
                        // being picked.
                        if (999999 == year) {//至今
                            mExtraInfo.mObj.end = "999999";
                        } else {
                            dateString.append(year);
                            // Stored as year plus two-digit month with the day dropped; 2021 and 3
                            // become "202103". The fixed locale keeps the digits independent of
                            // the device language.
                            dateString.append(String.format(Locale.CHINA, "%02d", month));
                            if (type == 0) {
                                mExtraInfo.mObj.start = dateString.toString();
                            } else {
                                mExtraInfo.mObj.end = dateString.toString();
                            }
                        }
                        initData();
                    }
                });
    }

    /**
     * Relies on WorkExperienceBean.equals; when either side is missing, it reports no change and
     * leaving skips the prompt.
     */
    protected boolean isDataChange() {
        if (mExtraInfo.mObj == null || mOldData == null) {
            return false;
        }
        return !mExtraInfo.mObj.equals(mOldData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return before super.onActivityResult is reached.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 113 brings a company suggestion. Industry and description are copied only
        // when the suggestion has them, so earlier values survive.
        if (requestCode == 113) {
            SuggestBean suggestBean = (SuggestBean) data.getSerializableExtra("company");
            if (suggestBean != null && !TextUtils.isEmpty(suggestBean.name)
                    && mExtraInfo != null && mExtraInfo.mObj != null) {
                mExtraInfo.mObj.compName = suggestBean.name;
                if (!TextUtils.isEmpty(suggestBean.industry)) {
                    mExtraInfo.mObj.industryName = suggestBean.industryName;
                    mExtraInfo.mObj.industryCode = suggestBean.industry;
                }
                if (!TextUtils.isEmpty(suggestBean.descr)) {
                    mExtraInfo.mObj.compdesc = suggestBean.descr;
                }
                initData();
            }
        } else if (requestCode == 114) {
            // Request code 114 brings a position title; a null or empty title is ignored.
            String title = data.getStringExtra("position");
            if (title != null && !TextUtils.isEmpty(title)
                    && mExtraInfo != null && mExtraInfo.mObj != null) {
                mExtraInfo.mObj.title = title;
                initData();
            }

        } else if (requestCode == 923) {
            // Request code 923 brings the duty text; an empty string is accepted, so the duty can
            // be cleared.
            String performance = data.getStringExtra(PerfectPerformanceActivity.PERFORMANCE_DESC);
            if (performance != null && mExtraInfo != null && mExtraInfo.mObj != null) {
                mExtraInfo.mObj.duty = performance;
                initData();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registers with the host so WorkExperienceActivity can call back through
        // OnConnectListener.
        if (context instanceof WorkExperienceActivity) {
            ((WorkExperienceActivity) context).setConnectListener(this);
        }
    }


    @Override
    protected int onLayoutId() {
        return R.layout.fragment_work_expericence_test;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle state) {
        this.initView();
    }

    @Override
    protected void initData(Bundle args) {
        // Starts the rule load that leads to the first render, logs the page view, and registers
        // for EventBus, which onDestroy pairs with unregister.
        initValidationRule();
        TDAnalyticsUtils.addLogRequest("P000010587");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onMyDestroy() {

    }

    /**
     * Posts the saved bean, including its id for new entries, and then asks the main position list
     * to reload.
     */
    private void postEvent() {
        WorkExpSaveSuccessEvent event = new WorkExpSaveSuccessEvent();
        //新增工作经历也需要传递Id属性
        if (mExtraInfo != null) {
            event.setBean(mExtraInfo.mObj);
        }
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new ReloadMainPositionChildFragment());
    }

    /**
     * Posts the removed bean so listeners can drop it.
     */
    private void deletePostEvent() {
        WorkExpDeleteSuccessEvent event = new WorkExpDeleteSuccessEvent();
        if (mExtraInfo != null) {
            event.setBean(mExtraInfo.mObj);
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initData(Bundle).
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(BaseEvent event) {
        if (ResumeSelectLabelUtils.REQUEST_LABEL_CODE.equals(event.key)) {
            List data = (List) event.getValue();
            if (data == null || mExtraInfo == null || mExtraInfo.mObj == null) {
                return;
            }
            if (mExtraInfo.mObj.labels == null) {
                mExtraInfo.mObj.labels = new ArrayList<>();
            }
            mExtraInfo.mObj.labels.clear();
            mExtraInfo.mObj.labels.addAll(data);
            initData();
        } else if (TextUtils.equals("work_duty_dialog_go_upload_resume", event.key)) {
            noToastSave();
        }
    }

    /**
     * Reads the displayed texts rather than the bean. It is true only when the end field shows
     * "至今", the bean's certStatus is 1, and a company name is shown.
     */
    private boolean checkCertStatus() {
        return mTimeView.getEndTime().equals("至今") &&
                mExtraInfo.mObj.certStatus == 1 &&
                !TextUtils.isEmpty(mCompanyNameRL.getTvLeftContent().getText().toString());
    }

    /**
     * 结束日期早于开始日期时返回true
     */
    public boolean detectCanSave() {
        // Compares the stored end and start strings through ResumeUtils.dateCompare; if the
        // comparison throws, it returns false and saving is allowed.
        try {
            return ResumeUtils.dateCompare(mExtraInfo.mObj.end, mExtraInfo.mObj.start) < 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Closes the screen only while the activity is still usable; used by the silent save on every
     * outcome.
     */
    private void safeFinish() {
        if (BaseUtils.isActivitySafe(getActivity())) {
            getActivity().finish();
        }
    }

    private void updateAnnualIncome() {
        // Reads both input fields, not the bean, so the annual income line reflects exactly what
        // is typed.
        resumeSalaryView.updateAnnualIncome(BaseUtils.getInteger(resumeSalaryView.getmSalaryEt().getText().toString())
                , BaseUtils.getInteger(resumeSalaryView.getmSalaryMonthEt().getText().toString())
                , R.string.resume_annual_income_work);
    }

    /**
     * Plain holder of the newInstance inputs; isSaveToServer starts as true, and workId starts as
     * 0, which means no server fetch.
     */
    public static class Builder {
        public ExtraInfo<WorkExperienceBean> data;
        public String birthday;
        public boolean userDataCertStatus;
        public boolean isSaveToServer = true;
        public long workId;
        public boolean isFromUserReturn;
    }
}
