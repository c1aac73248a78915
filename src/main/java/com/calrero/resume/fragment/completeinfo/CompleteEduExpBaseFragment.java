/*
 * Builds the education-experience form: school, degree, major and start and end dates. Each field
 * opens a picker dialog from a click listener, and the dialog's callback writes the choice into
 * the shared submitParam and mirrors it on screen. Because every handler reads and writes
 * submitParam, a degree change clears the dates, toggles the major row and feeds both the date
 * dialog and the validation rules. The AB plan from isPlanDefault changes the date row's scene and
 * labels. An EventBus registration made in initData is released in onDestroy, which routes through
 * FragmentCreateTimeAop before running the real teardown.
 */
package com.calrero.resume.fragment.completeinfo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.calrero.base.adapter.SuggestSchoolAdapter;
import com.calrero.base.bean.EduResultChild;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.dialog.YMDPickerDialogFragment;
import com.calrero.base.event.SelectEduLevelEvent;
import com.calrero.base.manager.LPABTestUtils;
import com.calrero.base.manager.YMDManager;
import com.calrero.base.mvp.model.School;
import com.calrero.base.net.param.BaseEmptyParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.widget.VerticalTime;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.base.widget.dialog.picker.EduMultiplePickerDialogFragment;
import com.calrero.base.widget.singleinput.ICompleteListener;
import com.calrero.base.widget.singleinput.SingleInputFactory;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.ProfessionalV3;
import com.calrero.resume.net.param.CompleteEduExpParam;
import com.calrero.resume.utils.ResUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.singleinput.SuggestBaseModel;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 完善教育经历
 */

public class CompleteEduExpBaseFragment extends CompleteInfoBaseFragment<CompleteEduExpParam, BaseEmptyParam, BaseResult> {

    /**
     * Static join point for onDestroy, filled in by initStaticParts before any instance exists.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart;

    private VerticalColumn llSchoolName;

    private VerticalColumn llMajor;

    private VerticalColumn llEduLevel;

    private VerticalTime rlTime;

    private int birthYear = -1;

    /**
     * Major kept aside while the chosen degree has no major row, so it can be restored if a degree
     * with a major is picked again.
     */
    private String mLastSelectedMajor;

    /**
     * Returned by getScrollView, together with rlContent from getContentView.
     */
    private ScrollView mScrollview;

    private LinearLayout rlContent;

    static {
        initStaticParts();
    }

    // 为 onDestroy 准备页面采集切面的连接点
    private static void initStaticParts() {
        Factory factory = new Factory("CompleteEduExpBaseFragment.java", CompleteEduExpBaseFragment.class);
        // Describes the no-argument void onDestroy of this class, the method that onDestroy below
        // wraps.
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                        "com.calrero.resume.fragment.completeinfo.CompleteEduExpBaseFragment", "", "", "", "void"), 399);
    }

    @Override
    protected int onMiddleContentLayoutId() {
        return R.layout.resume_fragment_complete_edu;
    }

    /**
     * Binds the form rows and puts the three column rows into scene 1. For non-default plans it
     * switches the date row to scene 1, with 入学时间 and 毕业时间 as placeholders. Listeners and tags are
     * attached last, after every view field has been found, because they dereference those fields.
     */
    @Override
    protected void initCustomView() {
        llSchoolName = findViewById(R.id.llSchoolName);
        llSchoolName.setColumnScene(1);
        llMajor = findViewById(R.id.llMajor);
        llMajor.setColumnScene(1);
        llEduLevel = findViewById(R.id.llEduLevel);
        llEduLevel.setColumnScene(1);
        rlTime = findViewById(R.id.rlTime);
        if (!isPlanDefault()) {
            rlTime.setScene(1);
            rlTime.setStartTimeHide("入学时间");
            rlTime.setEndTimeHide("毕业时间");
        }
        mScrollview = findViewById(R.id.mScrollView);
        rlContent = findViewById(R.id.mLinearLayout);
        initListener();
        initTag();
    }

    /**
     * True when LPABTestUtils.getFivePlanAB() is false; CompleteEduExpFragment uses the same flag
     * to pick its subtitle.
     */
    protected boolean isPlanDefault() {
        return !LPABTestUtils.getFivePlanAB();
    }

    private void initListener() {
        // Each listener brackets its action with NBS click enter and exit calls and discards any
        // exception from AspectExecution.onViewClick, so a failing analytics hook does not stop
        // the picker from opening.
        llSchoolName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                showSchool();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llMajor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                showMajor();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llEduLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                showEduLevel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The start and end labels share one dialog path; the 0 or 1 passed tells selectTime which
        // field the choice writes.
        rlTime.getTvStartTime().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                selectTime(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rlTime.getTvEndTime().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                selectTime(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void showSchool() {

        // Seeds the suggestion dialog with the current school, or an empty string when none, plus
        // a SuggestSchoolAdapter. The chosen suggestion's name goes both to the row text and to
        // submitParam.eduSchool.
        SingleInputFactory.newInstance()
                .setTitle("学校名称")
                .setValidatorKey("resume_eduExpSchool")
                .setDataResource(School.class)
                .setCode("0")
                .setSingleData(TextUtils.isEmpty(submitParam.eduSchool) ? "" : submitParam.eduSchool)
                .setAdapter(new SuggestSchoolAdapter(getContext()))
                .setCompleteListener(new ICompleteListener() {
                    @Override
                    public void onComplete(SuggestBaseModel suggestBaseModel) {
                        llSchoolName.setLeftContent(suggestBaseModel.name);
                        submitParam.eduSchool = suggestBaseModel.name;
                    }
                })
                .create(hostActivity.getSupportFragmentManager());
    }

    public void showMajor() {
        try {
            // Seeds the dialog with the current major and passes the current degree code via
            // setCode, falling back to empty strings when submitParam or the field is missing. A
            // failure while building or showing the dialog is printed and the click is otherwise
            // ignored.
            SingleInputFactory.newInstance()
                    .setTitle("专业名称")
                    .setValidatorKey("resume_eduExpMajor")
                    .setSingleData((submitParam != null && !TextUtils.isEmpty(submitParam.major)) ? submitParam.major : "")
                    .setDataResource(ProfessionalV3.class)
                    .setCode((submitParam != null && !android.text.TextUtils.isEmpty(submitParam.eduDegreeCode)) ? submitParam.eduDegreeCode : "")
                    .setCompleteListener(new ICompleteListener() {
                        @Override
                        public void onComplete(SuggestBaseModel suggestBaseModel) {
                            llMajor.setLeftContent(suggestBaseModel.name);
                            submitParam.major = suggestBaseModel.name;
                        }
                    })
                    .create(hostActivity.getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showEduLevel() {

        try {
            new EduMultiplePickerDialogFragment.Builder()
                    .setTitle("学历")
                    .isChinese(true)
                    .setNameCodeBean1(getDetailEdu())
                    .setNameCodeBean2(getDetailTZ())
                    .setSimpleListener(new EduMultiplePickerDialogFragment.OnSimpleListener() {
                        @Override
                        public void onClick(EduResultChild eduResultChild, EduResultChild tzChild, boolean hasMajor) {
                            //如果学历改变了，需要清空教育时间重新选择
                            if (!eduResultChild.code.equals(submitParam.eduDegreeCode)) {
                                // Passing 0 takes the clearing branch of setStartDate and
                                // setEndDate, which empties both date fields and restores their
                                // hints.
                                setStartDate(0, 0);
                                setEndDate(0, 0);
                            }
                            submitParam.eduDegreeCode = eduResultChild.code;
                            // Only a tz child with a non-empty name counts. Its code decides eduTZ
                            // and the row reads degree·option; a code other than "1" stores false.
                            if (tzChild != null && !TextUtils.isEmpty(tzChild.name) ) {
                                //1为统招 , 0为不统招
                                submitParam.eduTZ = "1".equals(tzChild.code);
                                llEduLevel.setLeftContent(eduResultChild.name + "·" + tzChild.name);
                            } else {
                                //没有统招选项时按统招处理
                                submitParam.eduTZ = true;
                                llEduLevel.setLeftContent(eduResultChild.name);
                            }
                            // The date row appears only once a degree exists, matching
                            // selectTime's refusal to open without one.
                            rlTime.setVisibility(View.VISIBLE);
                            if (hasMajor) {
                                //有专业时显示专业
                                llMajor.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(submitParam.major)) {
                                    submitParam.major = mLastSelectedMajor;
                                }
                            } else {
                                // Hiding the major moves its value into mLastSelectedMajor and
                                // nulls it in submitParam, so it is not submitted. For example,
                                // 计算机 is stashed here; a later degree with a major and an empty
                                // major field gets 计算机 back.
                                llMajor.setVisibility(View.GONE);
                                mLastSelectedMajor = submitParam.major;
                                submitParam.major = null;
                            }
                        }
                    })
                    .create().safeShow(hostActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the stored degree code, and below it the eduTZ flag, back to picker entries that are
     * handed to the degree dialog.
     */
    private EduResultChild getDetailEdu() {
        return ResUtils.getDetailEdu(submitParam.eduDegreeCode);
    }

    private EduResultChild getDetailTZ() {
        return ResUtils.getDetailTZ(submitParam.eduTZ);
    }

    /**
     * Refuses to open the date dialog until a degree is set, and also for degree codes 005 and
     * 070, showing a toast in either case. Otherwise it passes the current start and end as year
     * plus formatted month strings, or empty when no year is stored.
     */
    private void selectTime(final int type) {
        if (android.text.TextUtils.isEmpty(submitParam.eduDegreeCode)) {
            LPToast.normal("请先完善学历");
            return;
        }
        if ("005".equals(submitParam.eduDegreeCode)|| "070".equals(submitParam.eduDegreeCode))
        {
            LPToast.normal(getString(R.string.resume_please_replace_degree));
            return;
        }

        // Also passes the birth date and degree code; type is 0 for start and 1 for end, and it
        // also picks the dialog title.
        YMDManager.getInstance().showEduDateDialog(
                getActivity()
                , TextUtils.isEmpty(submitParam.eduStartYear) ? "" : submitParam.eduStartYear + submitParam.eduStartMonth
                , TextUtils.isEmpty(submitParam.eduEndYear) ? "" : submitParam.eduEndYear + submitParam.eduEndMonth
                , type
                , UserInfoStore.getBirthDate()
                , submitParam.eduDegreeCode
                , type == 0 ? "入学时间" : "毕业时间"
                , new YMDPickerDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int year, int monthOfYear, int day) {
                        // The first listener writes the picked year and month to whichever side
                        // type names.
                        if (type == 0) {
                            setStartDate(year, monthOfYear);
                        } else {
                            setEndDate(year, monthOfYear);
                        }
                    }
                }
                , new YMDPickerDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int year, int monthOfYear, int day) {
                        if (type == 0) { //入学时间改变：结束时间为空时设为所选时间，与所选时间不一致时清空结束时间
                            // Example: a start of 2016/9 with no end stored sets the end to 2016/9
                            // as well. With an end of 2020/6 already stored the values differ, so
                            // the end is cleared and must be chosen again.
                            if (TextUtils.isEmpty(submitParam.eduEndYear)) {
                                setEndDate(year, monthOfYear);
                            } else if (!BaseUtils.equals(submitParam.eduEndYear, year) || !BaseUtils.equals(submitParam.eduEndMonth, monthOfYear)) {
                                setEndDate(0, 0);
                            }
                        }
                    }
                }
        );
    }

    private void setStartDate(int year, int monthOfYear) {
        // Both parts must be positive to store a date; 0 or a negative value empties year and
        // month and restores the hint, which is how callers clear a date. For example,
        // setStartDate(2015, 9) stores "2015" plus the getFormatMonth result for 9, and shows
        // 2015年…月.
        if (year > 0 && monthOfYear > 0) {
            submitParam.eduStartYear = year + "";
            submitParam.eduStartMonth = getFormatMonth(monthOfYear);
            rlTime.setStartTime(submitParam.eduStartYear + "年" + submitParam.eduStartMonth + "月");
        } else {
            submitParam.eduStartYear = "";
            submitParam.eduStartMonth = "";
            rlTime.setStartTimeHide(getHint("resume_eduExpStartDate"));
        }
    }

    private void setEndDate(int year, int monthOfYear) {
        // Mirror of setStartDate for the end fields and end label, with the same positive-only
        // rule.
        if (year > 0 && monthOfYear > 0) {
            submitParam.eduEndYear = year + "";
            submitParam.eduEndMonth = getFormatMonth(monthOfYear);
            rlTime.setEndTime(submitParam.eduEndYear + "年" + submitParam.eduEndMonth + "月");
        } else {
            submitParam.eduEndYear = "";
            submitParam.eduEndMonth = "";
            rlTime.setEndTimeHide(getHint("resume_eduExpEndDate"));
        }
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Set after the base setup so this page's false value is the one that remains.
        isNeedRefresh = false;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Registered here and unregistered in onDestroyAroundBody; keep the two paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onBackPressed() {
        // Back does something only when canSkip is true, and then behaves like the skip button by
        // showing the reminder dialog.
        if (canSkip) {
            onClickSkip();
        }
    }

    @Override
    protected void onClickSkip() {
        showRemindDialog("填写教育经历提升招聘方关注度", "跳过，暂无学习经历");
    }

    @Override
    protected void fillHint() {
        // The hint keys match the view tags in initTag and the validator keys used in the dialogs,
        // so these keys must stay in step.
        llEduLevel.setLeftHint(getHint("resume_eduExpDegree"));
        llMajor.setLeftHint(getHint("resume_eduExpMajor"));
        rlTime.setEndTimeHide(getHint("resume_eduExpEndDate"));
        rlTime.setStartTimeHide(getHint("resume_eduExpStartDate"));
        llSchoolName.setLeftHint(getHint("resume_eduExpSchool"));
    }

    private void initTag() {
        llEduLevel.setTag("resume_eduExpDegree");
        // rlTime itself is tagged CheckChildView, while its two time labels carry the date keys,
        // so the date pair is tagged per child.
        rlTime.setTag("CheckChildView");
        rlTime.getTvStartTime().setTag("resume_eduExpStartDate");
        rlTime.getTvEndTime().setTag("resume_eduExpEndDate");
        llMajor.setTag("resume_eduExpMajor");
        llSchoolName.setTag("resume_eduExpSchool");
    }

    /**
     * Empty and without a super call, so nothing from the parent's version runs here.
     */
    @Override
    protected void initStableUi() {
    }

    @Override
    protected CompleteEduExpParam getSubmitParam() {
        CompleteEduExpParam param = new CompleteEduExpParam();
        // eduTZ starts true, the same value the degree picker stores when no tz option is chosen.
        param.eduTZ = true;
        return param;
    }

    @Override
    protected String onDataUrl() {
        return null;
    }

    @Override
    protected void renderUI(BaseResult result) {

    }
    
    @Override
    protected String getPageCode() {
        return "P000098678";
    }

    @Override
    protected String onSubmitUrlV1() {
        // Saving goes through this gateway constant; onSubmitUrl below returns an empty string and
        // onDataUrl returns null, while renderUI and initSubmitParam do nothing.
        return BaseUrlConstants.GATE_WAY_COMPLETE_INFO_SAVE_EDU_EXP;
    }

    @Override
    protected Class onSubmitResultType() {
        return BaseResult.class;
    }

    @Override
    protected BaseEmptyParam onRequestParam() {
        return new BaseEmptyParam();
    }

    @Override
    protected void initSubmitParam(BaseResult result) {

    }

    @Override
    protected String onSubmitUrl() {
        return "";
    }

    /**
     * Teardown runs the parent's onDestroy through super$onDestroy first, then unregisters from
     * EventBus, undoing the registration made in initData.
     */
    static final void onDestroyAroundBody(CompleteEduExpBaseFragment fragment, JoinPoint point) {
        fragment.super$onDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    // 经由页面采集切面执行销毁逻辑
    @Override
    public void onDestroy() {
        // onDestroy runs through FragmentCreateTimeAop, which calls the closure that runs
        // onDestroyAroundBody.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionDestroyV4(new CompleteEduExpBaseFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Handler for SelectEduLevelEvent: it stores the event's degree code without touching the
     * level row text, the dates or the major row's visibility, and ignores events whose edu is
     * null.
     */
    public void onEventMainThread(SelectEduLevelEvent selectEduLevelEvent) {
        if (selectEduLevelEvent.edu != null) {
            submitParam.eduDegreeCode = selectEduLevelEvent.edu.getCode();
        }
    }

    @Override
    protected void beforeSubmit() {
        super.beforeSubmit();
        // Sets the major rule for the current degree after the base step; onAfterValidate below
        // resets it with updateMajorUnRequired once validation has run.
        ValidatorManager.getInstance().updateMajorValidationRuleBean(submitParam.eduDegreeCode);
    }

    @Override
    public void onAfterValidate() {
        super.onAfterValidate();
        ValidatorManager.getInstance().updateMajorUnRequired();
    }

    @Override
    public ScrollView getScrollView() {
        return mScrollview;
    }

    @Override
    public ViewGroup getContentView() {
        return rlContent;
    }

    /**
     * Bridge that lets the static onDestroyAroundBody reach the parent's onDestroy, which a static
     * method cannot call through super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
