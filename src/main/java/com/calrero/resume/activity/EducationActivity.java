/*
 * Lets the user add, edit or delete one education entry on a resume: school, start and end dates,
 * degree with study mode, and major. A caller launches it through startActivity with a Builder,
 * whose values travel as intent extras. initParam reads those extras, then initValidationRule
 * loads field rules and, when an eduId is given, fetches the entry from the server before
 * initLocalData fills the views. Pickers write into mExtraInfo.mObj and then redraw. Saving
 * validates the entry, may ask the server whether school and major look right, then submits; the
 * result intent, event bus posts and finish() end the screen, and a deep copy in mOldData lets
 * back() detect unsaved edits.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.adapter.SuggestSchoolAdapter;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.EduExperience;
import com.calrero.base.bean.EduResultChild;
import com.calrero.base.bean.UserInfoBean;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.dialog.YMDPickerDialogFragment;
import com.calrero.base.event.ReloadMainPositionChildFragment;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.YMDManager;
import com.calrero.base.mvp.model.School;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.utils.YMDDialogUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.widget.VerticalTime;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.base.widget.dialog.picker.EduMultiplePickerDialogFragment;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.base.widget.singleinput.ICompleteListener;
import com.calrero.base.widget.singleinput.SingleInputFactory;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.resume.R;
import com.calrero.resume.dialog.EducationAlertDialogFragment;
import com.calrero.resume.event.EduExpDeleteSuccessEvent;
import com.calrero.resume.event.EduExpSaveSuccessEvent;
import com.calrero.resume.interfaces.IClickListener;
import com.calrero.resume.interfaces.IEducationCheckListener;
import com.calrero.resume.model.bean.ProfessionalV3;
import com.calrero.resume.model.param.CheckEduParam;
import com.calrero.resume.model.param.EducationParam;
import com.calrero.resume.model.result.CheckEduResult;
import com.calrero.resume.model.result.EduExperienceResult;
import com.calrero.resume.model.result.ExtraInfo;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.presenter.EducationPresenter;
import com.calrero.resume.net.param.EduInfoParam;
import com.calrero.resume.net.result.EduInfoResult;
import com.calrero.resume.utils.LanguageSettings;
import com.calrero.resume.utils.ResUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.singleinput.SuggestBaseModel;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Besides handling its own view clicks, the activity receives the presenter's check callbacks
 * (onCheckEduSuccess, onCheckComplete) and supplies onLeftClick to the warning dialog that
 * showCheckEduDia opens with setListener(this).
 */
public class EducationActivity extends BaseActivity implements View.OnClickListener, IClickListener, IEducationCheckListener {
    private TDTitleBar resumeTitleBar;
    private ScrollView mSlScrollview;
    private LinearLayout llResumeContent;
    private VerticalColumn mSchoolTV;
    private VerticalTime mTimeView;

    private VerticalColumn mMajorTV;
    private VerticalColumn mDegreeTV;
    private View mDelTV;

    /**
     * Launch payload shared by every step; mObj is the entry being edited and each picker writes
     * into it. mActionType 1 shows the add title, 2 the edit title, and 3 is set just before a
     * deletion is returned to the caller.
     */
    private ExtraInfo<EduExperience> mExtraInfo;
    /**
     * Deep copy of mObj taken the first time initLocalData runs; it is assigned nowhere else, so
     * back() compares against the entry as first loaded.
     */
    private EduExperience mOldData;
    private Context mContext;
    /**
     * Degree levels from the memory cache; loadEduData reads them to decide whether the major row
     * is shown.
     */
    private List<EduResultChild> mEdulevellist;

    /**
     * Rules keyed by validator key, the same strings set as view tags in initView; getHideText
     * reads hint text from here, so the map must be filled before initLocalData.
     */
    private final Map<String, ValidationRuleBean> ruleBeanMap = new HashMap<>();
    /**
     * Views currently in error mode, either from server guide fields or from a failed validation;
     * save switches them back before validating again.
     */
    private final List<View> mError = new ArrayList<>();
    /**
     * When false, the save button hands the entry back to the caller with no validation and no
     * network call.
     */
    private boolean isSaveToServer;

    private EducationPresenter presenter;
    /**
     * Param kept across the server check round trip, so that onCheckEduSuccess and onLeftClick
     * submit the same object checkEdu received.
     */
    private EducationParam educationParam;

    /**
     * A value above 0 makes initValidationRule fetch the entry from the server instead of using
     * the one passed in the extras.
     */
    private long eduId;
    /**
     * Together with the app language, decides in save whether the server check runs before
     * submitting.
     */
    private String scene;


    /**
     * Packs the builder into an ExtraInfo and extras and starts for result with request code 80;
     * the extra keys must match the ones initParam reads, and the caller gets back either
     * extra_data or EDU_EXPERIENCE.
     */
    public static void startActivity(Activity activity, Builder builder) {
        ExtraInfo extraInfo = new ExtraInfo(builder.actionTyp, builder.resId, builder.isChinese, builder.obj, builder.isCanDel);
        extraInfo.mBaseInfoForm = builder.baseInfoForm;
        Intent intent = new Intent(activity, EducationActivity.class);
        intent.putExtra("extra_data", extraInfo);
        intent.putExtra("scene", builder.scene);
        intent.putExtra("IS_SAVE_TO_SERVER", builder.isSaveToServer);
        intent.putExtra("eduId", builder.eduId);
        activity.startActivityForResult(intent, 80);
        IntentUtils.openActivityAnim(activity);
    }

    /**
     * Reached from the warning dialog to save despite the warning. Loading is started again
     * because onCheckComplete ends the loading that save began.
     */
    @Override
    public void onLeftClick() {
        startLoading();
        submit(educationParam);
    }

    /**
     * Guide type 0 means the server raised no concern, so the stored param is submitted at once;
     * any other value, such as 1 or 2, opens the warning dialog, whose left button comes back
     * through onLeftClick.
     */
    @Override
    public void onCheckEduSuccess(CheckEduResult result) {
        int eduGuideType = result.getData().getEduGuideType();
        if (eduGuideType == 0) {
            submit(educationParam);
        } else {
            showCheckEduDia(eduGuideType);
        }
    }

    /**
     * Ends the loading that save started before calling checkEdu.
     */
    @Override
    public void onCheckComplete() {
        endLoading();
    }

    /**
     * Launch options for startActivity; isSaveToServer starts as true and the rest keep Java
     * defaults, so an unset eduId of 0 means no server fetch.
     */
    public static class Builder {
        private int actionTyp;
        private boolean isChinese;
        private EduExperience obj;
        private UserInfoBean baseInfoForm;
        private boolean isCanDel;
        private String resId;
        private String scene;
        private boolean isSaveToServer = true;
        private long eduId;

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setActionTyp(int actionTyp) {
            this.actionTyp = actionTyp;
            return this;
        }

        public Builder setResId(String resId) {
            this.resId = resId;
            return this;
        }

        public Builder setChinese(boolean chinese) {
            isChinese = chinese;
            return this;
        }

        public Builder setObj(EduExperience obj) {
            this.obj = obj;
            return this;
        }

        public Builder setBaseInfoForm(UserInfoBean baseInfoForm) {
            this.baseInfoForm = baseInfoForm;
            return this;
        }

        public Builder setCanDel(boolean canDel) {
            isCanDel = canDel;
            return this;
        }

        public Builder setSaveToServer(boolean saveToServer) {
            isSaveToServer = saveToServer;
            return this;
        }

        public Builder setEduId(long eduId) {
            this.eduId = eduId;
            return this;
        }
    }

    /**
     * The first fill of the form happens inside this callback, because initLocalData takes its
     * hint texts from ruleBeanMap and would show empty hints if run before the rules arrive.
     */
    private void initValidationRule() {
        ValidatorManager.getInstance().getValidationRule(new EducationParam(), new ICommonCallback<Map<String, ValidationRuleBean>>() {
            @Override
            public void onCommonCallback(Map<String, ValidationRuleBean> map) {
                ruleBeanMap.clear();
                ruleBeanMap.putAll(map);
                // With a server id, the fetched entry replaces mObj before the form is filled;
                // without one, the entry from the extras is used as is.
                if (eduId > 0) {
                    EduInfoParam eduInfoParam = new EduInfoParam();
                    eduInfoParam.eduId = eduId;
                    eduInfoParam.encryResId = mExtraInfo.mResId;
                    new ResumeModel().getEducationInfo(eduInfoParam, new NetOperate.SimpleRequestCallBack<EduInfoResult>() {
                        @Override
                        public void onResponse(EduInfoResult eduInfoResult) {
                            // The fetched entry is used only when the status check passes and data
                            // is present; code "5000" shows the server message and closes, while
                            // other statuses fall through without filling the form.
                            if (ResumeUtils.handleStatus(BaseApplication.getGlobalContext(), eduInfoResult)
                                    && eduInfoResult.data != null) {
                                // Example: itemNum 3 gives mActionType 2 and the edit title,
                                // itemNum 1 gives 1 and the add title.
                                mExtraInfo.mActionType = eduInfoResult.data.itemNum > 1 ? 2 : 1;
                                mExtraInfo.mObj = eduInfoResult.data.data;
                                initLocalData();
                            } else if (eduInfoResult != null && ("5000".equals(eduInfoResult.code))) {
                                LPToast.normal(eduInfoResult.msg);
                                finish();
                            }
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                            finish();
                            IntentUtils.finishActivityAnim(EducationActivity.this);
                        }
                    });
                } else {
                    initLocalData();
                }
            }
        });
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_education_expericence;
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    /**
     * Instrumentation hooks bracket the superclass call; they do not touch screen state.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reads the launch extras; a missing ExtraInfo or an empty resume id shows a toast and
     * finishes, returning before any rules are requested.
     */
    @Override
    protected void initParam() {
        mContext = this;
        presenter = new EducationPresenter(getContext(), this);
        if (getIntent() != null) {
            Intent intent = getIntent();
            ExtraInfo extraInfo = (ExtraInfo) intent.getSerializableExtra("extra_data");
            if (extraInfo == null || TextUtils.isEmpty(extraInfo.mResId)) {
                LPToast.normal("简历ID错误");
                finish();
                IntentUtils.finishActivityAnim(this);
                return;
            }
            // Defaults to 0, which initValidationRule treats as no server fetch.
            eduId = intent.getLongExtra("eduId", 0);
            scene = intent.getStringExtra("scene");
            this.mExtraInfo = extraInfo;
            isSaveToServer = getIntent().getBooleanExtra("IS_SAVE_TO_SERVER", true);
            if (mExtraInfo != null) {
                // mDelTV has to be bound before this runs, or this line throws; it hides the
                // delete button unless the caller allowed deletion.
                mDelTV.setVisibility(mExtraInfo.mIsCanDel ? View.VISIBLE : View.GONE);
            }
        }
        // Also reached when getIntent() is null; then mExtraInfo stays null, eduId is 0 and
        // initLocalData returns at once.
        initValidationRule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the language is restored as the screen goes away.
        revertLanguage();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Uses the title bar from the content layout instead of the base activity's own one.
        hideTitleBar();
        resumeTitleBar = findViewById(R.id.resume_title_bar);
        resumeTitleBar.getLeftImageView().setOnClickListener(this);
        resumeTitleBar.setRightText(getString(R.string.save));
        ResumeUtils.updateTitleBar(resumeTitleBar.getRightTextView());
        resumeTitleBar.getRightTextView().setOnClickListener(this);

        // The title buttons get the platform ids closeButton and button1; onClick reads getId() at
        // click time, so the match still holds after this change.
        resumeTitleBar.getLeftImageView().setId(android.R.id.closeButton);
        resumeTitleBar.getRightTextView().setId(android.R.id.button1);

        mSlScrollview = findViewById(R.id.sl_scrollview);
        llResumeContent = findViewById(R.id.ll_resume_content);

        mSchoolTV = findViewById(R.id.rl_school);
        mSchoolTV.setOnClickListener(this);

        mTimeView = findViewById(R.id.rl_time);
        mTimeView.getTvStartTime().setOnClickListener(this);
        mTimeView.getTvEndTime().setOnClickListener(this);

        mMajorTV = findViewById(R.id.rl_major);
        mMajorTV.setOnClickListener(this);
        mDegreeTV = findViewById(R.id.ll_degree);
        mDegreeTV.setOnClickListener(this);
        mDelTV = findViewById(R.id.tv_del);
        mDelTV.setOnClickListener(this);

        // Each tag equals the validator key used in getHideText and the single input pickers; the
        // time view has its own tag while its two text views carry the start and end date keys.
        mDegreeTV.setTag("resume_eduExpDegree");
        mTimeView.setTag("CheckChildView");
        mTimeView.getTvStartTime().setTag("resume_eduExpStartDate");
        mTimeView.getTvEndTime().setTag("resume_eduExpEndDate");
        mMajorTV.setTag("resume_eduExpMajor");
        mSchoolTV.setTag("resume_eduExpSchool");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs loadEduData, which sets the major row's visibility from the cached degree levels.
        loadEduData();
    }

    /**
     * Redraws the form from mExtraInfo.mObj; pickers call it again after writing a value, so it
     * must be safe to run repeatedly. A missing entry is replaced by a new one with tz "1".
     */
    private void initLocalData() {
        if (mExtraInfo == null) {
            return;
        }
        if (mExtraInfo.mObj == null) {
            mExtraInfo.mObj = new EduExperience();
            mExtraInfo.mObj.tz = "1";
        }

        // Other action types leave the title as the layout set it.
        if (mExtraInfo.mActionType == 1) {
            ((TextView) findViewById(R.id.mTitle)).setText(getString(R.string.add_resume_education));
        } else if (mExtraInfo.mActionType == 2) {
            ((TextView) findViewById(R.id.mTitle)).setText(getString(R.string.resume_edit_education));
        }

        StringBuilder tzstr = new StringBuilder();
        String tz = null;

        // The degree line is the degree name plus a study-mode suffix: when tz matches 1 the
        // all-day string is added after a dot, when it matches 0 the not-all-day string, and an
        // empty tz adds nothing. Degree codes "090" and "080" show the name alone.
        if (!TextUtils.isEmpty(mExtraInfo.mObj.degreeName)) {
            if (TextUtils.isEmpty(mExtraInfo.mObj.tz)) {
                tz = "";
            } else if (BaseUtils.equals(mExtraInfo.mObj.tz, 1)) {
                tz = "·" + getResources().getString(com.calrero.base.R.string.edu_style_all_day);
            } else if (BaseUtils.equals(mExtraInfo.mObj.tz, 0)) {
                tz = "·" + getResources().getString(com.calrero.base.R.string.edu_style_not_all_day);
            }

            tzstr.append(mExtraInfo.mObj.degreeName);
            if (!BaseUtils.equals("090", mExtraInfo.mObj.degree) && !BaseUtils.equals("080", mExtraInfo.mObj.degree)) {
                tzstr.append(tz);
            }
            mDegreeTV.setLeftContent(tzstr.toString());
        }
        // Hints come from the rule map on every redraw, so an empty field shows its rule's text.
        mDegreeTV.setLeftHint(getHideText("resume_eduExpDegree"));
        mMajorTV.setLeftHint(getHideText("resume_eduExpMajor"));
        mTimeView.setEndTimeHide(getHideText("resume_eduExpEndDate"));
        mTimeView.setStartTimeHide(getHideText("resume_eduExpStartDate"));
        mSchoolTV.setLeftHint(getHideText("resume_eduExpSchool"));

        // Taken only on the first fill, so later redraws after picker edits do not move the
        // baseline that isDataChange compares with.
        if (mOldData == null) {
            mOldData = (EduExperience) ResumeUtils.deepClone(mExtraInfo.mObj);
        }

        if (!TextUtils.isEmpty(mExtraInfo.mObj.school)) {
            mSchoolTV.setLeftContent(mExtraInfo.mObj.school);
        }
        // Dates are shown through ResumeUtils.getWorkTime; empty dates leave the hint set above in
        // place.
        if (!TextUtils.isEmpty(mExtraInfo.mObj.start)) {
            mTimeView.setStartTime(ResumeUtils.getWorkTime(getApplicationContext(), mExtraInfo.mObj.start));
        }
        if (!TextUtils.isEmpty(mExtraInfo.mObj.end)) {
            mTimeView.setEndTime(ResumeUtils.getWorkTime(getApplicationContext(), mExtraInfo.mObj.end));
        }

        // The major text is set on every redraw, to empty when special is blank, so clearing
        // special elsewhere clears the view on the next redraw.
        mMajorTV.setLeftContent(!TextUtils.isEmpty(mExtraInfo.mObj.special) ? mExtraInfo.mObj.special : "");

        // Server-supplied guide fields are turned into error views and then cleared from the
        // entry, so later redraws do not mark the same fields again.
        if (!ListUtils.isEmpty(mExtraInfo.mObj.guideFieldDtos)) {
            mError.clear();
            List<View> views = ResumeUtils.showErrorViews(mSlScrollview, llResumeContent, mExtraInfo.mObj.guideFieldDtos);
            if (!ListUtils.isEmpty(views)) {
                mError.addAll(views);
            }
            mExtraInfo.mObj.guideFieldDtos.clear();
        }
    }

    /**
     * Returns the rule's sph text for a key, or "" when the key has no rule; the failed lookup's
     * exception is caught and printed instead of checked beforehand.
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
     * Instrumentation enter and exit wrap the handler, and each early return calls
     * onClickEventExit first. Fast repeated clicks are dropped, and the tapped view leaves error
     * mode before the id is matched.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        if (ResumeUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ResumeUtils.setErrorViewMode(view, false);

        int i = view.getId();
        if (i == resumeTitleBar.getLeftImageView().getId()) {
            back();
        } else if (i == resumeTitleBar.getRightTextView().getId()) {
            // In server mode, a missing network stops here and non-students get an analytics log
            // before save; otherwise the entry is returned unvalidated under EDU_EXPERIENCE.
            if (isSaveToServer) {
                if (!ResumeUtils.hasNetWork(this)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (!UserInfoStore.isStudent()) {
                    TDAnalyticsUtils.addLogRequest("C000010243");
                }
                save();
            } else {
                Intent intent = new Intent();
                intent.putExtra("EDU_EXPERIENCE", mExtraInfo.mObj);
                setResult(RESULT_OK, intent);
                finish();
                IntentUtils.finishActivityAnim(this);
            }

        } else if (i == R.id.tv_del) {
            if (!UserInfoStore.isStudent()) {
                TDAnalyticsUtils.addLogRequest("C000010242");
            }
            delDialog();
        } else if (i == R.id.rl_school) {
            // School suggestions use code "0" when the resource locale's language is Chinese or
            // the locale is null, and "1" otherwise; the chosen name goes into mObj.school and the
            // form is redrawn.
            boolean isChinese = true;
            Locale locale = getResources().getConfiguration().locale;
            if (locale != null && !Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
                isChinese = false;
            }
            SingleInputFactory.newInstance().setTitle(getString(R.string.suggest_school_title))
                    .setValidatorKey("resume_eduExpSchool")
                    .setTopRightContent(getString(R.string.confirm))
                    .setDataResource(School.class)
                    .setCode(isChinese ? "0" : "1")
                    .setSingleData(getNoNullData() && !TextUtils.isEmpty(mExtraInfo.mObj.school) ? mExtraInfo.mObj.school : "")
                    .setAdapter(new SuggestSchoolAdapter(this))
                    .setCompleteListener(new ICompleteListener() {
                        @Override
                        public void onComplete(SuggestBaseModel data) {
                            mExtraInfo.mObj.school = data.getName();
                            initLocalData();
                        }
                    })
                    .create(getSupportFragmentManager());
        } else if (i == mTimeView.getTvStartTime().getId()) {
            // Error mode is cleared on the whole time view, since the click above only cleared the
            // tapped text view.
            ResumeUtils.setErrorViewMode(mTimeView, false);
            showDateDialog(0);
        } else if (i == mTimeView.getTvEndTime().getId()) {
            ResumeUtils.setErrorViewMode(mTimeView, false);
            showDateDialog(1);
        } else if (i == R.id.rl_major) {
            // Major suggestions are filtered by the current degree code passed through setCode, or
            // "" when no degree is set.
            SingleInputFactory.newInstance().setTitle(getString(R.string.suggest_professional_title))
                    .setValidatorKey("resume_eduExpMajor")
                    .setTopRightContent(getString(R.string.confirm))
                    .setSingleData(getNoNullData() && !TextUtils.isEmpty(mExtraInfo.mObj.special) ? mExtraInfo.mObj.special : "")
                    .setDataResource(ProfessionalV3.class)
                    .setCode(getNoNullData() && !TextUtils.isEmpty(mExtraInfo.mObj.degree) ? mExtraInfo.mObj.degree : "")
                    .setCompleteListener(new ICompleteListener() {
                        @Override
                        public void onComplete(SuggestBaseModel data) {
                            mExtraInfo.mObj.special = data.getName();
                            initLocalData();
                        }
                    })
                    .create(getSupportFragmentManager());
        } else if (i == R.id.ll_degree) {
            // Uses the app language setting rather than the resource locale that the school picker
            // checks.
            showEduLevel(LanguageSettings.currentIsChinese(mContext));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //----------start--ll_degree--------------

    private EduResultChild getDetailEdu() {
        // Looks up the current degree so the picker's first column opens on it.
        return ResUtils.getDetailEdu(mExtraInfo.mObj.degree);
    }

    private EduResultChild getDetailTZ() {
        // Looks up the study mode from whether tz matches 1, for the picker's second column.
        return ResUtils.getDetailTZ(BaseUtils.equals(mExtraInfo.mObj.tz, 1));
    }

    //---------end---ll_degree--------------

    private void setStartDate(int year, int month) {
        if (year > 0 && month > 0) {
            mExtraInfo.mObj.start = year + "";
            mTimeView.setStartTime(ResumeUtils.getWorkTime(getApplicationContext(), mExtraInfo.mObj.start));
        } else {
            mExtraInfo.mObj.start = "";
            mTimeView.setStartTimeHide(getHideText("resume_eduExpStartDate"));
        }
    }

    /**
     * Same rules as setStartDate, applied to the end date.
     */
    private void setEndDate(int year, int month) {
        if (year > 0 && month > 0) {
            mExtraInfo.mObj.end = year + "";
            mTimeView.setEndTime(ResumeUtils.getWorkTime(getApplicationContext(), mExtraInfo.mObj.end));
        } else {
            mExtraInfo.mObj.end = "";
            mTimeView.setEndTimeHide(getHideText("resume_eduExpEndDate"));
        }
    }

    /**
     * Builds the two-column degree picker and applies the choice directly to the views and entry
     * rather than through initLocalData; errors while building or showing it are caught and
     * printed.
     */
    public void showEduLevel(boolean isChinese) {
        try {
            new EduMultiplePickerDialogFragment.Builder()
                    .setTitle(getContext().getResources().getString(R.string.resume_apply_background)).isChinese(isChinese)
                    .setNameCodeBean1(getDetailEdu())
                    .setNameCodeBean2(getDetailTZ())
                    .setSimpleListener(new EduMultiplePickerDialogFragment.OnSimpleListener() {
                        @Override
                        public void onClick(EduResultChild eduResultChild1, EduResultChild eduResultChild2, boolean hasSpecial) {
                            // A changed degree code clears both dates, since showDateDialog passes
                            // the degree to the date dialog; picking the same degree again keeps
                            // them.
                            if (!BaseUtils.equals(eduResultChild1.code, mExtraInfo.mObj.degree)) {
                                setStartDate(0, 0);
                                setEndDate(0, 0);
                            }
                            mExtraInfo.mObj.degree = eduResultChild1.code;
                            mExtraInfo.mObj.degreeName = eduResultChild1.name;
                            // The study mode is stored only when the second column has a name;
                            // otherwise tz becomes "" and the line shows the degree name alone.
                            if (eduResultChild2 != null && !TextUtils.isEmpty(eduResultChild2.name)) {
                                mExtraInfo.mObj.tz = eduResultChild2.code;
                                mDegreeTV.setLeftContent(eduResultChild1.name + "·" + eduResultChild2.name);
                            } else {
                                mDegreeTV.setLeftContent(eduResultChild1.name);
                                mExtraInfo.mObj.tz = "";
                            }
                            mTimeView.setVisibility(View.VISIBLE);
                            // Degrees without a major hide the row and null out special, so a
                            // major left from an earlier degree is not saved.
                            if (hasSpecial) {
                                mMajorTV.setVisibility(View.VISIBLE);
                            } else {
                                mMajorTV.setVisibility(View.GONE);
                                mExtraInfo.mObj.special = null;
                            }

                        }
                    }).create().safeShow(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when both the launch payload and its entry exist; the pickers use it before
     * reading mObj fields.
     */
    private boolean getNoNullData() {
        return mExtraInfo != null && mExtraInfo.mObj != null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves at once when nothing changed; otherwise non-students get an analytics log and the
     * unsaved-note dialog finishes the screen from its button. Any exception is caught and
     * printed.
     */
    private void back() {
        try {
            if (isDataChange()) {
                if (!UserInfoStore.isStudent()) {
                    TDAnalyticsUtils.addLogRequest("S000010275");
                }
                DialogTypeUtils.showUnSaveNoteDialog(this, new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                    @Override
                    public void OnBtnClick(DialogFragment fragment, View view) {
                        finish();
                        IntentUtils.finishActivityAnim(EducationActivity.this);
                    }
                });
            } else {
                finish();
                IntentUtils.finishActivityAnim(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on EduExperience.equals against the snapshot; false when either side is null, which
     * is the case before the first initLocalData.
     */
    private boolean isDataChange() {
        if (mExtraInfo.mObj != null && mOldData != null) {
            return !mExtraInfo.mObj.equals(mOldData);
        }
        return false;
    }

    /**
     * Asks for confirmation; only the right button is handled here, and it leads to del().
     */
    private void delDialog() {
        try {
            new TDPopupDialogFragment.Builder()
                    .setOneBtn(false)
                    .setRightBtnContent(getString(R.string.base_info_del))
                    .setLeftBtnContent(getString(R.string.resume_cancel_dialog))
                    .setContent(getString(R.string.edu_info_del))
                    .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                        @Override
                        public void onRightBtnClick(TDPopupDialogFragment fragment, View view) {
                            super.onRightBtnClick(fragment, view);
                            del();
                        }
                    }).create().safeShow(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dates need a degree first, and degree codes "005" and "070" are refused with a different
     * toast. type 0 edits the start and 1 the end; the birth year-month from the base info, or ""
     * without it, goes to the dialog.
     */
    public void showDateDialog(int type) {
        if (TextUtils.isEmpty(mExtraInfo.mObj.degree)) {
            LPToast.normal(getString(R.string.resume_please_input_degree));
            return;
        }
        if ("005".equals(mExtraInfo.mObj.degree) || "070".equals(mExtraInfo.mObj.degree)) {
            LPToast.normal(getString(R.string.resume_please_replace_degree));
            return;
        }

        YMDManager.getInstance().showEduDateDialog(this, mExtraInfo.mObj.start, mExtraInfo.mObj.end, type,
                YMDDialogUtils.getBirthday(mExtraInfo.mBaseInfoForm != null ? mExtraInfo.mBaseInfoForm.birthYearMonth : ""),
                mExtraInfo.mObj.degree, getString(type == 0 ? R.string.tip_start_time : R.string.tip_end_time),
                new YMDPickerDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int selectedYear, int selectedMonth, int selectedDay) {
                        // Dates are the year followed by a two-digit month: year 2019 with month 9
                        // gives "201909".
                        String resultDate = selectedYear + String.format(Locale.CHINA, "%02d", selectedMonth);
                        if (type == 0) {
                            mExtraInfo.mObj.start = resultDate;
                        } else if (type == 1) {
                            mExtraInfo.mObj.end = resultDate;
                        }
                        initLocalData();
                    }
                },
                new YMDPickerDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int selectedYear, int selectedMonth, int selectedDay) {
                        // This second listener acts only for the start: an empty end is filled
                        // with the same value, and an end that differs is cleared. Example: start
                        // picked as "201909" with end "202306" clears the end and shows its hint.
                        if (type == 0) {
                            String start = selectedYear + String.format(Locale.CHINA, "%02d", selectedMonth);
                            if (TextUtils.isEmpty(mExtraInfo.mObj.end)) {
                                mExtraInfo.mObj.end = start;
                            } else {
                                if (!mExtraInfo.mObj.end.equals(start)) {
                                    mExtraInfo.mObj.end = "";
                                    mTimeView.setEndTimeHide(getHideText("resume_eduExpEndDate"));
                                }
                            }
                            initLocalData();
                        }
                    }
                });
    }

    /**
     * Clears earlier error marks, then validates; the major rule is made required or not from the
     * degree before validation and set back to unrequired inside the callback whatever the result.
     */
    private void save() {
        if (!ListUtils.isEmpty(mError)) {
            ResumeUtils.setErrorViewModes(mError, false);
            mError.clear();
        }
        // This local variable hides the field of the same name; only checkEdu copies it into the
        // field.
        EducationParam educationParam = new EducationParam(mExtraInfo.mResId, mExtraInfo.mObj);
        ValidatorManager.getInstance().updateMajorValidationRuleBean(educationParam.degree);
        ValidatorManager.getInstance().validate(educationParam, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean mar) {
                ValidatorManager.getInstance().updateMajorUnRequired();
                if (mar.isSuccess()) {
                    startLoading();
                    // The server check runs only when the app language is Chinese and the scene is
                    // SCENE_RESUME_INFO_CARD_HOME; every other case submits at once. A failed
                    // validation marks the reported field as an error view.
                    if (!LanguageSettings.currentIsChinese(mContext)
                            || !BaseUtils.equals("SCENE_RESUME_INFO_CARD_HOME", scene)) {
                        submit(educationParam);
                    } else {
                        checkEdu(educationParam);
                    }
                } else {
                    mError.add(ResumeUtils.toErrorView(mSlScrollview, llResumeContent, mar.getKey(), mar.getErrorMessage()));
                }
            }
        });
    }

    /**
     * On success the server's eduId is written into the entry before the events and result go out,
     * so both carry the id; then the screen finishes and CLOSE_ACTIVITY_1 is posted. Failure only
     * ends loading and leaves the form open.
     */
    private void submit(EducationParam educationParam) {
        new ResumeModel(mContext).saveEduInfo(educationParam, new NetOperate.SimpleRequestCallBack<EduExperienceResult>() {
            @Override
            public void onResponse(EduExperienceResult entity) {
                endLoading();
                if (ResumeUtils.handleStatus(EducationActivity.this, entity)) {
                    mExtraInfo.mObj.id = entity.data.eduId;
                    savePostEvent();
                    toSetResult(entity);
                    EventBus.getDefault().post(new BaseEvent(BaseConstants.CLOSE_ACTIVITY_1));
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                endLoading();
            }
        });
    }

    /**
     * Stores the param for the later submit and sends just the school and major names to the
     * presenter, which answers through onCheckEduSuccess and onCheckComplete.
     */
    private void checkEdu(EducationParam educationParam) {
        this.educationParam = educationParam;
        CheckEduParam checkEduParam = new CheckEduParam();
        checkEduParam.schoolName = mExtraInfo.mObj.school;
        checkEduParam.specialName = mExtraInfo.mObj.special;
        presenter.checkEdu(checkEduParam);
    }

    /**
     * Type 1 warns about the school name and type 2 about the major; any other type opens the
     * dialog with empty content.
     */
    private void showCheckEduDia(int eduGuideType) {
        String content = "";
        if (1 == eduGuideType) {
            content = "您填写的学校名称可能不正确，会影响简历审核结果和HR的查看，确定保存吗？";
        } else if (2 == eduGuideType) {
            content = "您填写的专业名称可能不正确，会影响简历审核结果和HR的查看，确定保存吗？";
        }
        new EducationAlertDialogFragment.Builder().setContent(content).setEduGuideType(eduGuideType).setListener(this).create().safeShow(this);
    }

    /**
     * Returns the whole launch payload, with the saved entry inside, under extra_data.
     */
    private void toSetResult(EduExperienceResult entity) {
        Intent intent = new Intent();
        intent.putExtra("extra_data", mExtraInfo);
        setResult(RESULT_OK, intent);
        finish();
        IntentUtils.finishActivityAnim(this);
    }

    /**
     * An id of 0 or less means the entry has no server record, so it is removed locally with no
     * request; otherwise a network connection is needed and the server delete must succeed first.
     */
    private void del() {
        if (mExtraInfo.mObj.id <= 0) {
            deleteEventLogic();
            return;
        }

        if (!ResumeUtils.hasNetWork(this)) {
            return;
        }
        startLoading();
        new ResumeModel(this).delEduInfo(new EducationParam(mExtraInfo.mResId, mExtraInfo.mObj), new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult entity) {
                endLoading();
                if (ResumeUtils.handleStatus(EducationActivity.this, entity)) {
                    EducationActivity.this.deleteEventLogic();
                    EventBus.getDefault().post(new BaseEvent(BaseConstants.CLOSE_ACTIVITY_1));
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                endLoading();
            }
        });
    }

    /**
     * Action type 3 tells the caller that the returned entry was deleted.
     */
    private void deleteEventLogic() {
        deletePostEvent();
        mExtraInfo.mActionType = 3;
        Intent intent = new Intent();
        intent.putExtra("extra_data", mExtraInfo);
        setResult(RESULT_OK, intent);
        finish();
        IntentUtils.finishActivityAnim(this);
    }

    private void deletePostEvent() {
        EduExpDeleteSuccessEvent event = new EduExpDeleteSuccessEvent();
        event.setBean(mExtraInfo.mObj);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the saved entry for listeners, then a reload event.
     */
    private void savePostEvent() {
        EduExpSaveSuccessEvent event = new EduExpSaveSuccessEvent();
        event.setBean(mExtraInfo.mObj);
        EventBus.getDefault().post(event);

        EventBus.getDefault().post(new ReloadMainPositionChildFragment());
    }

    /**
     * Fetches the degree levels for the payload's language and shows the major row when the
     * current degree's level has hasSpecial; with no degree set, visibility is left as the layout
     * has it.
     */
    public void loadEduData() {
        if (mExtraInfo == null) {
            return;
        }
        MemoryCacheManager.getInstance().getEduLevel(mExtraInfo.mIsChinese, new ICommonCallback<List<EduResultChild>>() {
            @Override
            public void onCommonCallback(List<EduResultChild> aLlist) {
                if (aLlist != null) {
                    mEdulevellist = aLlist;
                    if (mExtraInfo != null && mExtraInfo.mObj != null && mExtraInfo.mObj.degree != null) {
                        for (EduResultChild result : mEdulevellist) {
                            if (result.code.equals(mExtraInfo.mObj.degree)) {
                                if (result.hasSpecial) {
                                    mMajorTV.setVisibility(View.VISIBLE);
                                } else {
                                    mMajorTV.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void revertLanguage() {
        // When ResumeHomeActivity is no longer on the activity stack, the app language is switched
        // back to Chinese.
        if (!LPActivityStackManager.getInstance().hasActivity(ResumeHomeActivity.class)) {
            LanguageUtils.updateLanguage(this, Locale.CHINESE);
        }
    }


    /**
     * This and the following lifecycle overrides only add instrumentation hooks around the
     * superclass calls.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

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

}
