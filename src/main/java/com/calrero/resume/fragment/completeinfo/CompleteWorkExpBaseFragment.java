/*
 * Shared work-experience form for the complete-info flow. Tapping a column opens an input dialog,
 * the industry picker, the job-function picker or a year-month picker, and each result is written
 * into the base class's submitParam and echoed as the column's text. Before submitting, canSubmit
 * checks the required fields in order, and beforeSubmit fills in the resume id, an open end date
 * and the optional salary. A loaded result can prefill both the labels (renderUI) and the codes
 * (initSubmitParam). Subclasses choose the concrete param and result types, while this class fixes
 * the page code, the gateway submit URL and the BaseResult result type.
 */
package com.calrero.resume.fragment.completeinfo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.dialog.YMDPickerDialogFragment;
import com.calrero.base.manager.PositionTypeManager;
import com.calrero.base.manager.YMDManager;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.utils.YMDDialogUtils;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.base.widget.dialog.type.TDSingleInputFullScreenDialog;
import com.calrero.resume.R;
import com.calrero.resume.net.param.CompleteWorkExpParam;
import com.calrero.resume.net.param.WorkInfoParam;
import com.calrero.resume.net.result.WorkInfoResult;
import com.calrero.resume.utils.ResumeBussUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.PositionForm;
import com.ellaria.industry.model.IndustryNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 完善信息 - 工作经历（社招工作经历、在校生实习经历、身份切换补充信息共用）：公司、行业、职位名称、职能、起止时间、月薪
 */
public abstract class CompleteWorkExpBaseFragment<X extends CompleteWorkExpParam, Y extends WorkInfoParam, Z extends WorkInfoResult>
        extends CompleteInfoBaseFragment<X, Y, Z> {

    /**
     * 结束时间选"至今"时的值
     */
    private static final String TO_PRESENT = "999999";

    /**
     * Tap targets, one per field; their text is only for display, and the values sent are kept in
     * submitParam.
     */
    protected VerticalColumn vcCompany;
    protected VerticalColumn vcIndustry;
    protected VerticalColumn vcTitle;
    protected VerticalColumn vcFunction;
    protected VerticalColumn vcStart;
    protected VerticalColumn vcEnd;
    /**
     * Salary row; the input is read only while llSalary is visible.
     */
    protected TextView tvSalary;
    protected LinearLayout llSalary;
    protected EditText etSalary;
    /**
     * Exposed through getScrollView and getContentView for the base class.
     */
    private ScrollView mScrollview;
    private ViewGroup rlContent;

    @Override
    protected void initCustomView() {
        vcCompany = findViewById(R.id.vc_complete_work_company);
        vcIndustry = findViewById(R.id.vc_complete_work_industry);
        vcTitle = findViewById(R.id.vc_complete_work_title);
        vcFunction = findViewById(R.id.vc_complete_work_function);
        vcStart = findViewById(R.id.vc_complete_work_start);
        vcEnd = findViewById(R.id.vc_complete_work_end);
        tvSalary = findViewById(R.id.tv_complete_work_salary);
        llSalary = findViewById(R.id.ll_complete_work_salary);
        etSalary = findViewById(R.id.et_complete_work_salary);
        mScrollview = findViewById(R.id.mScrollView);
        rlContent = findViewById(R.id.mLinearLayout);

        vcCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens with the current name prefilled; on the top-right confirm, the dialog's
                // accepted text replaces compName and the column text, then the dialog closes. The
                // validator key is the same one fillHint uses for this column's hint.
                showSingleInput("公司名称", "resume_workExpComp", submitParam.compName, new TDSingleInputFullScreenDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(TDSingleInputFullScreenDialog dialog, EditText editText) {
                        submitParam.compName = BaseUtils.getInputValidContent(editText);
                        vcCompany.setLeftContent(submitParam.compName);
                        BaseUtils.close(dialog);
                    }
                });
            }
        });
        vcTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the company field, writing rwTitle under the position validator
                // key.
                showSingleInput("职位名称", "resume_workExpPosition", submitParam.rwTitle, new TDSingleInputFullScreenDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(TDSingleInputFullScreenDialog dialog, EditText editText) {
                        submitParam.rwTitle = BaseUtils.getInputValidContent(editText);
                        vcTitle.setLeftContent(submitParam.rwTitle);
                        BaseUtils.close(dialog);
                    }
                });
            }
        });
        vcIndustry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens with the current industry code preselected, or none when it is
                // empty.
                List<String> chosen = new ArrayList<>();
                if (!TextUtils.isEmpty(submitParam.industry)) {
                    chosen.add(submitParam.industry);
                }
                ResumeBussUtils.startBussUiForWork(getActivity(), true, chosen, new ResumeBussUtils.OnBussSelectedListener() {
                    @Override
                    public void onSelected(List<IndustryNode> selectedList) {
                        // Only the first selection is used; an empty or null result, or one that
                        // arrives after the activity is gone, is dropped.
                        if (!BaseUtils.isActivitySafe(getActivity()) || ListUtils.isEmpty(selectedList) || selectedList.get(0) == null) {
                            return;
                        }
                        // The code is submitted while the description is shown.
                        submitParam.industry = selectedList.get(0).code;
                        vcIndustry.setLeftContent(selectedList.get(0).desc);
                    }
                });
            }
        });
        vcFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                // Limited to a single job function; the first result's code goes to jobtitle and
                // its name to the column.
                PositionTypeManager.getInstance()
                        .getDefaultPosition()
                        .setLange("0")
                        .setMaxCount(1).setListener(new Position.OnPositionSelectedListener() {
                    @Override
                    public void onSelected(List<PositionForm> result) {
                        if (ListUtils.isEmpty(result)) {
                            return;
                        }
                        submitParam.jobtitle = result.get(0).code;
                        vcFunction.setLeftContent(result.get(0).name);
                    }
                }).start(getActivity());
            }
        });
        vcStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate(0);
            }
        });
        vcEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate(1);
            }
        });
    }

    private void showSingleInput(String title, String validatorKey, String input, TDSingleInputFullScreenDialog.OnTopRightClickListener listener) {
        new TDSingleInputFullScreenDialog.Builder<>()
                .setValidatorKey(validatorKey)
                .setTopRightContent(getString(R.string.confirm))
                .setInput(TextUtils.isEmpty(input) ? "" : input)
                .setTitle(title)
                .setTopRightClickListener(listener)
                .create().safeShow(getActivity());
    }

    /**
     * @param type 0：开始时间，1：结束时间
     */
    private void showDate(final int type) {
        // Both current values go to the dialog together with the birth date; type picks which
        // field is being edited and sets the title.
        YMDManager.getInstance().showWorkOrProjectDialog(getActivity(), submitParam.workStart, submitParam.workEnd,
                YMDDialogUtils.getBirthday(UserInfoStore.getBirthDate()), type, type == 0 ? "开始时间" : "结束时间",
                new YMDPickerDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int year, int month, int day) {
                        // The 999999 year always sets the end to present and returns, whichever
                        // field the dialog was opened for.
                        if (999999 == year) {
                            submitParam.workEnd = TO_PRESENT;
                            vcEnd.setLeftContent("至今");
                            return;
                        }
                        // 年份加两位月份，如 201903
                        String date = year + String.format(Locale.CHINA, "%02d", month);
                        if (type == 0) {
                            submitParam.workStart = date;
                            // The column shows YMDDialogUtils' own format, while submitParam keeps
                            // the year-month string.
                            vcStart.setLeftContent(YMDDialogUtils.getFormatYMDV4(year, month));
                        } else {
                            submitParam.workEnd = date;
                            vcEnd.setLeftContent(YMDDialogUtils.getFormatYMDV4(year, month));
                        }
                    }
                });
    }

    @Override
    protected void fillHint() {
        vcCompany.setLeftHint(getHint("resume_workExpComp"));
        vcIndustry.setLeftHint(getHint("resume_workExpIndustry"));
        vcTitle.setLeftHint(getHint("resume_workExpPosition"));
        vcFunction.setLeftHint(getHint("resume_workJobtitle"));
        vcStart.setLeftHint(getHint("five_step_workStartTime"));
        vcEnd.setLeftHint(getHint("five_step_workEndTime"));
    }

    @Override
    protected boolean canSubmit() {
        // Checked top to bottom, stopping at the first gap with one toast; the end date and salary
        // are not required because beforeSubmit fills them.
        if (TextUtils.isEmpty(submitParam.compName)) {
            LPToast.normal("请填写公司名称");
            return false;
        }
        if (TextUtils.isEmpty(submitParam.industry)) {
            LPToast.normal("请选择所属行业");
            return false;
        }
        if (TextUtils.isEmpty(submitParam.rwTitle)) {
            LPToast.normal("请填写职位名称");
            return false;
        }
        if (TextUtils.isEmpty(submitParam.jobtitle)) {
            LPToast.normal("请选择职能");
            return false;
        }
        if (TextUtils.isEmpty(submitParam.workStart)) {
            LPToast.normal("请选择开始时间");
            return false;
        }
        return true;
    }

    @Override
    protected void beforeSubmit() {
        // Falls back to the default resume id when the page was opened without one.
        if (TextUtils.isEmpty(submitParam.resId)) {
            submitParam.resId = ResumeInfoManager.getInstance().getDefaultResumeId();
        }
        if (TextUtils.isEmpty(submitParam.workEnd)) {
            // An unset end becomes "999999", the same value the picker writes for present.
            submitParam.workEnd = TO_PRESENT;
        }
        // Salary counts only when the row is visible; a hidden row or blank input sends null, and
        // visible text is parsed with Integer.valueOf, so "8000" becomes 8000.
        String salary = etSalary == null || llSalary.getVisibility() != View.VISIBLE ? "" : etSalary.getText().toString().trim();
        submitParam.salary = TextUtils.isEmpty(salary) ? null : Integer.valueOf(salary);
    }

    @Override
    protected void renderUI(Z result) {
        // Each level of the nested result can be null, and any null skips the whole fill.
        if (result == null || result.data == null || result.data.data == null) {
            return;
        }
        // Only the four text columns are labelled, from the names; the date columns and salary are
        // not set here.
        vcCompany.setLeftContent(result.data.data.compName);
        vcIndustry.setLeftContent(result.data.data.industryName);
        vcTitle.setLeftContent(result.data.data.title);
        vcFunction.setLeftContent(result.data.data.jobTitleName);
    }

    @Override
    protected void initSubmitParam(Z result) {
        if (result == null || result.data == null || result.data.data == null) {
            return;
        }
        // Stores codes, not display names, for industry and function, matching what the pickers
        // write; the dates are copied as delivered.
        submitParam.compName = result.data.data.compName;
        submitParam.industry = result.data.data.industryCode;
        submitParam.rwTitle = result.data.data.title;
        submitParam.jobtitle = result.data.data.jobTitleCode;
        submitParam.workStart = result.data.data.start;
        submitParam.workEnd = result.data.data.end;
    }

    @Override
    public ScrollView getScrollView() {
        return mScrollview;
    }

    @Override
    public ViewGroup getContentView() {
        return rlContent;
    }

    @Override
    protected void initParam() {
        super.initParam();
        // no data URL: the form starts empty instead of loading
        isNeedRefresh = false;
    }

    @Override
    protected String onDataUrl() {
        return null;
    }

    @Override
    protected void onBackPressed() {
        // Back opens the skip dialog only when skipping is allowed; otherwise this override does
        // nothing.
        if (canSkip) {
            onClickSkip();
        }
    }

    @Override
    protected void onClickSkip() {
        showRemindDialog("完善的工作经历能显著提升应聘成功率", "跳过，暂无工作经历");
    }

    @Override
    protected String getPageCode() {
        return "P000098679";
    }

    @Override
    protected String onSubmitUrl() {
        return "";
    }

    @Override
    protected String onSubmitUrlV1() {
        return BaseUrlConstants.GATE_WAY_COMPLETE_INFO_SAVE_WORK_EXP;
    }

    @Override
    protected Class onSubmitResultType() {
        return BaseResult.class;
    }
}
