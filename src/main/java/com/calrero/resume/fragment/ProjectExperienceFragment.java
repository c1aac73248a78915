/*
 * Lets the user create, edit or delete one project-experience entry of a resume. It keeps two
 * beans: a working copy (mLocalProjectExp), which the field dialogs write into, and a snapshot
 * (mChangeProjectExp), cloned from it once loading ends. processIntent reads the arguments built
 * by newInstance, and the entry then comes from one of three places: a blank bean, the bean that
 * was passed in, or a fetch by id. Validation rules load asynchronously, and their callback calls
 * initData, which draws every field from the working copy; each dialog callback changes one field
 * and calls initData again. Saving copies the working copy into the snapshot, checks the dates,
 * runs the rule validator, and then either sends the entry through ResumeModel or hands it back to
 * the host activity; a successful save or delete posts bus events, sets an activity result with an
 * action code and finishes the activity.
 */
package com.calrero.resume.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.constant.ResumeConstants;
import com.calrero.base.dialog.YMDPickerDialogFragment;
import com.calrero.base.event.ReloadMainPositionChildFragment;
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
import com.calrero.base.widget.dialog.type.TDMultiLineInputDialog;
import com.calrero.base.widget.dialog.type.TDSingleInputFullScreenDialog;
import com.calrero.base.widget.dialog.type.suggest.OnSuggestItemClickListener;
import com.calrero.base.widget.dialog.type.suggest.TDSuggestBuilder;
import com.calrero.base.widget.dialog.type.suggest.impl.CompanyNewSuggestAdapter;
import com.calrero.base.widget.dialog.type.suggest.impl.CompanySuggestDataProvider;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.base.widget.singleinput.ICompleteListener;
import com.calrero.base.widget.singleinput.SingleInputFactory;
import com.calrero.resume.R;
import com.calrero.resume.event.ProjectExpDeleteSuccessEvent;
import com.calrero.resume.event.ProjectExpSaveSuccessEvent;
import com.calrero.resume.fragment.parseresume.ResumeParseBaseFragment;
import com.calrero.resume.model.param.DaleteProjectExpParam;
import com.calrero.resume.model.param.SaveProjectExpParam;
import com.calrero.resume.model.result.SaveProjectExpResult;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.param.ProjectInfoParam;
import com.calrero.resume.net.result.ProjectInfoResult;
import com.calrero.resume.utils.ResumeTextValidateUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.singleinput.SuggestBaseModel;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Also the click listener for the title bar, every form field and the delete button; all of their
 * clicks go through onClick.
 */
public class ProjectExperienceFragment extends ResumeParseBaseFragment implements View.OnClickListener {

    /**
     * Working copy. The field dialogs, the date picker, addPresent and limitWordsConut write here,
     * and initData draws from it. It can be null when no bean was passed and the entry is still
     * being fetched, or was never supplied.
     */
    private ProjectInfoBean mLocalProjectExp;
    /**
     * Snapshot cloned from the working copy once loading ends. collecData overwrites its fields
     * just before a save, and this is the bean that is sent and returned in results. While it is
     * null, onClick ignores every click.
     */
    private ProjectInfoBean mChangeProjectExp;
    /**
     * Mode from the arguments, -1 when absent. 1 adds an entry, 2 edits and may show delete, and 4
     * routes saves through syncProjectExp or confirm; deleteEventLogic reports 3.
     */
    private int mAction;
    protected TextView mTitle;
    /**
     * Server id of the entry, read from the arguments or from the passed bean in non-add modes.
     * Add mode never sets it, so delete skips the server call while it is 0 or less.
     */
    private long mProjectId;
    private String mRes_Id;
    /**
     * Boxed flag. processIntent sets it to true when the argument is absent, and showDelete
     * unboxes it.
     */
    private Boolean mCanDel;
    protected TDTitleBar resumeTitleBar;
    private LinearLayout llResumeContent;
    private ScrollView mSlScrollview;
    private TextView mDeleteProjectExpTV;

    private VerticalColumn mProjectNameET, mCompNameTV, mProjectPositionTV;
    private VerticalColumn mProjectDescriptionET;
    private VerticalColumn mProjectDutyET;
    private VerticalColumn mProjectPerformanceET;
    private VerticalTime mTimeView;
    /**
     * Views currently marked as errors, coming either from guide fields in initData or from failed
     * validation in save. save resets their error mode and empties the list before it validates
     * again.
     */
    private final List<View> mError = new ArrayList<>();
    /**
     * Language flag from the arguments. limitWordsConut caps long texts at 1000 characters for "0"
     * and at 10000 for "1", and the position dialog receives it as its name.
     */
    private String mIsChinese;
    /**
     * When false, save returns the bean to the caller instead of contacting the server. Both
     * Builder and processIntent default it to true.
     */
    private boolean isSaveToServer;
    /**
     * Passed through YMDDialogUtils.getBirthday to the date picker.
     */
    private String birthday;
    /**
     * Read only in add mode. After a successful create, saveProjectExp stores it under
     * LAST_TIME_PROJECT_EXP when it is non-empty.
     */
    private String lastTime;

    /**
     * Validation rules keyed by field key, filled asynchronously by initValidationRule;
     * getHideText takes the hint text from them.
     */
    private final Map<String,ValidationRuleBean> ruleBeanMap = new HashMap<>();

    @Override
    protected int onLayoutId() {
        return R.layout.fragment_resume_project_experience;
    }

    @Override
    public void hookInitView() {
        super.hookInitView();
        // processIntent sets mAction, mCanDel and both beans, which showDelete, initData and
        // onClick all read.
        processIntent();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
        showDelete();
    }

    /**
     * Finds every view and makes this fragment its click listener. The tags set at the end use the
     * same keys as the rule hints and the dialogs' validator keys.
     */
    protected void initView() {

        resumeTitleBar = (TDTitleBar) this.findViewById(R.id.resume_title_bar);
        resumeTitleBar.getLeftImageView().setOnClickListener(this);
        resumeTitleBar.setRightText(getString(R.string.save));
        ResumeUtils.updateTitleBar(resumeTitleBar.getRightTextView());
        resumeTitleBar.getRightTextView().setOnClickListener(this);

        // The IDs are replaced after the listeners are attached. onClick compares against getId()
        // at click time, so it sees these new IDs and not the layout IDs.
        resumeTitleBar.getLeftImageView().setId(android.R.id.closeButton);
        resumeTitleBar.getRightTextView().setId(android.R.id.button1);

        mTitle = (TextView) this.findViewById(R.id.mTitle);
        mSlScrollview = (ScrollView) this.findViewById(R.id.sl_scrollview);
        llResumeContent = (LinearLayout) this.findViewById(R.id.ll_resume_content);

        mProjectNameET = (VerticalColumn) this.findViewById(R.id.rl_position);
        mProjectNameET.setOnClickListener(this);

        mTimeView = (VerticalTime) this.findViewById(R.id.rl_time);
        mTimeView.getTvStartTime().setOnClickListener(this);
        mTimeView.getTvEndTime().setOnClickListener(this);

        mCompNameTV = (VerticalColumn) this.findViewById(R.id.tv_comp_name);
        mCompNameTV.setOnClickListener(this);

        mProjectPositionTV = (VerticalColumn) this.findViewById(R.id.project_position_rl);
        mProjectPositionTV.setOnClickListener(this);

        mProjectDescriptionET = (VerticalColumn) this.findViewById(R.id.et_project_description);
        mProjectDescriptionET.setOnClickListener(this);
        // The multi-line fields show two lines in the form; the full text is edited in a dialog.
        mProjectDescriptionET.setLine(2);

        mProjectDutyET = (VerticalColumn) this.findViewById(R.id.et_project_duty);
        mProjectDutyET.setOnClickListener(this);
        mProjectDutyET.setLine(2);

        mProjectPerformanceET = (VerticalColumn) this.findViewById(R.id.et_project_performance);
        mProjectPerformanceET.setOnClickListener(this);
        mProjectPerformanceET.setLine(2);

        // Each tag equals the rule key that getHideText reads and that the matching dialog passes
        // to setValidatorKey. The time view carries its own separate tag, while its start and end
        // text views carry the date keys.
        mProjectNameET.setTag("resume_projectExpName");
        mTimeView.setTag("CheckChildView");
        mTimeView.getTvStartTime().setTag("resume_projectExpStartDate");
        mTimeView.getTvEndTime().setTag("resume_projectExpEndDate");
        mCompNameTV.setTag("resume_projectExpCompName");
        mProjectPositionTV.setTag("resume_projectExpPosition");
        mProjectDescriptionET.setTag("resume_projectExpDesc_require");
        mProjectDutyET.setTag("resume_projectExpDuty_require");
        mProjectPerformanceET.setTag("resume_projectExpAchievement");

        mDeleteProjectExpTV = (TextView) this.findViewById(R.id.tv_delete_project_exp);
    }

    /**
     * Visibility is only ever switched on here, for action 2 with deletion allowed; the click
     * listener is attached in every mode.
     */
    private void showDelete() {
        if (2 == mAction && mCanDel) {
            mDeleteProjectExpTV.setVisibility(View.VISIBLE);
        }
        mDeleteProjectExpTV.setOnClickListener(this);
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initData runs from the rule callback, so the hints come from the loaded map rather than
        // an empty one.
        initValidationRule();
        // Records an analytics event with a fixed code when the page opens.
        TDAnalyticsUtils.addLogRequest("P000010583");
    }

    /**
     * Asks the validator for the rules of the save-parameter type, replaces ruleBeanMap's contents
     * with the answer, and then draws the form.
     */
    private void initValidationRule(){
        SaveProjectExpParam p = new SaveProjectExpParam();
        ValidatorManager.getInstance().getValidationRule(p,new ICommonCallback<Map<String, ValidationRuleBean>>() {
            @Override
            public void onCommonCallback(Map<String, ValidationRuleBean> stringValidationRuleBeanMap) {
                ruleBeanMap.clear();
                ruleBeanMap.putAll(stringValidationRuleBeanMap);
                initData();
            }
        });
    }

    /**
     * Draws the form from the working copy. It runs again after every field edit and after a
     * remote load, so it must stay repeatable; it returns early while there is no entry.
     */
    protected void initData() {
        if (mLocalProjectExp == null) return;
        // Only actions 1 and 2 change the title; any other action keeps the layout's title.
        if (mAction == 1) {
            mTitle.setText(getString(R.string.add_resume_project_experience));
        } else if (mAction == 2) {
            mTitle.setText(getString(R.string.resume_edit_project_experience));
        }

        mProjectNameET.setLeftHint(getHideText("resume_projectExpName"));
        mTimeView.setStartTimeHide(getHideText("resume_projectExpStartDate"));
        mTimeView.setEndTimeHide(getHideText("resume_projectExpEndDate"));
        mCompNameTV.setLeftHint(getHideText("resume_projectExpCompName"));
        mProjectPositionTV.setLeftHint(getHideText("resume_projectExpPosition"));
        mProjectDescriptionET.setLeftHint(getHideText("resume_projectExpDesc_require"));
        mProjectDutyET.setLeftHint(getHideText("resume_projectExpDuty_require"));
        mProjectPerformanceET.setLeftHint(getHideText("resume_projectExpAchievement"));

        // The name and the two dates are written only when non-empty, so an empty value leaves
        // whatever the view already shows. The other five fields are always written, with null
        // becoming an empty string.
        if (mLocalProjectExp.projectName != null && !TextUtils.isEmpty(mLocalProjectExp.projectName)) {
            mProjectNameET.setLeftContent(mLocalProjectExp.projectName);
        }
        if (mLocalProjectExp.start != null && !TextUtils.isEmpty(mLocalProjectExp.start)) {
            // ResumeUtils.getWorkTime turns the stored value into display text. The picker stores
            // a year followed by a two-digit month, or "999999" for an open-ended date.
            mTimeView.setStartTime(ResumeUtils.getWorkTime(getActivity(), mLocalProjectExp.start));
        }

        if (!TextUtils.isEmpty(mLocalProjectExp.end)) {
            mTimeView.setEndTime(ResumeUtils.getWorkTime(getActivity(), mLocalProjectExp.end));
        }
        mCompNameTV.setLeftContent(TextUtils.isEmpty(mLocalProjectExp.compName) ? "" : mLocalProjectExp.compName);
        mProjectPositionTV.setLeftContent(TextUtils.isEmpty(mLocalProjectExp.title) ? "" : mLocalProjectExp.title);
        mProjectDescriptionET.setLeftContent(TextUtils.isEmpty(mLocalProjectExp.descr) ? "" : mLocalProjectExp.descr);
        mProjectDutyET.setLeftContent(TextUtils.isEmpty(mLocalProjectExp.duty) ? "" : mLocalProjectExp.duty);
        mProjectPerformanceET.setLeftContent(TextUtils.isEmpty(mLocalProjectExp.achievement) ? "" : mLocalProjectExp.achievement);

        // Guide fields are highlighted once and then cleared from the bean, so later redraws do
        // not highlight them again; mError keeps the views so that save can reset them.
        if (!ListUtils.isEmpty(mLocalProjectExp.guideFieldDtos)) {
            mError.clear();
            List<View> errorViews = ResumeUtils.showErrorViews(mSlScrollview, llResumeContent, mLocalProjectExp.guideFieldDtos);
            if (!ListUtils.isEmpty(errorViews)) {
                mError.addAll(errorViews);
            }
            mLocalProjectExp.guideFieldDtos.clear();
        }
    }

    /**
     * Returns the rule's hint for key, or an empty string when the key has no rule or the rules
     * have not loaded yet. In those cases ruleBeanMap.get returns null and the resulting
     * NullPointerException is caught.
     */
    private String getHideText(String key){
        try {
            return ruleBeanMap.get(key).getSph();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        // Every return path below calls onClickEventExit, so each enter call has a matching exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // analytics failures must not block the click
        }
        // Ignores rapid repeat taps; the instrumentation is still exited.
        if (ResumeUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Ignores clicks on every view, the title bar included, until both beans exist, for
        // example while the entry is still being fetched.
        if (mChangeProjectExp == null || mLocalProjectExp == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Clears the error highlight on the tapped view before handling the tap.
        ResumeUtils.setErrorViewMode(v, false);
        int id = v.getId();
        if (id == resumeTitleBar.getLeftImageView().getId()) {
            back();
        } else if (id == resumeTitleBar.getRightTextView().getId()) {
            TDAnalyticsUtils.addLogRequest("C000010590");
            save();
        } else if (id == mTimeView.getTvStartTime().getId()) {
            // Also clears the whole time view's error mode. The argument 0 picks the start date
            // and 1 the end date.
            ResumeUtils.setErrorViewMode(mTimeView, false);
            showDateDialog(0);
        } else if (id == mTimeView.getTvEndTime().getId()) {
            ResumeUtils.setErrorViewMode(mTimeView, false);
            showDateDialog(1);
        } else if (id == R.id.tv_comp_name) {
            // Company suggestion dialog, seeded with the current company name. Picking a
            // suggestion stores its short name, falls back to the full name, and stores an empty
            // string when both are empty or the model is null; confirming stores the typed text
            // instead.
            new TDSuggestBuilder()
                    .setTitle(getString(R.string.suggest_company_title))
                    .setTopRightContent(getString(R.string.confirm))
                    .setValidatorKey("resume_projectExpCompName")
                    .setDataProvider(new CompanySuggestDataProvider())
                    .setSuggestAdapter(new CompanyNewSuggestAdapter())
                    .setInput(getUnNullData() && !TextUtils.isEmpty(mLocalProjectExp.compName) ? mLocalProjectExp.compName : "")
                    .setItemClickListener(new OnSuggestItemClickListener<CompanyInfoBean>() {
                        @Override
                        public void onSuggestItemClick(CompanyInfoBean model, int position) {
                            if (BaseUtils.isActivitySafe(getActivity())){
                                String compShortName = "";
                                if (model != null) {
                                    if (!TextUtils.isEmpty(model.getCompShortName())) {
                                        compShortName = model.getCompShortName();
                                    } else if (!TextUtils.isEmpty(model.getCompFullName())) {
                                        compShortName = model.getCompFullName();
                                    }
                                }
                                mLocalProjectExp.compName = compShortName;
                                initData();
                            }
                        }
                    })
                    .setTopRightClickListener(new TDSingleInputFullScreenDialog.OnTopRightClickListener() {
                        @Override
                        public void onTopRightClick(TDSingleInputFullScreenDialog dialog, EditText edtSingleInput) {
                            // Closes the dialog before the activity check, so it closes even when
                            // nothing is stored.
                            BaseUtils.close(dialog);
                            if (BaseUtils.isActivitySafe(getActivity())){
                                mLocalProjectExp.compName = BaseUtils.getInputValidContent(edtSingleInput);
                                initData();
                            }
                        }
                    })
                    .create()
                    .safeShow(getActivity());
        } else if (id == R.id.et_project_description) {
            toProjectDescription();
        } else if (id == R.id.et_project_duty) {
            toProjectDuty();
        } else if (id == R.id.et_project_performance) {
            toPerformance();
        } else if (id == R.id.tv_delete_project_exp) {
            delDialog();
        } else if (id == R.id.project_position_rl) {
            try {
                SingleInputFactory.newInstance()
                        .setTitle(getResources().getString(R.string.project_position))
                        .setValidatorKey("resume_projectExpPosition")
                        .setTopRightContent(getString(R.string.confirm))
                        .setSingleData(getUnNullData() && !TextUtils.isEmpty(mLocalProjectExp.title) ? mLocalProjectExp.title : "")
                        .setDataResource((Class) Class.forName("com.calrero.apply.model.suggest.Position"))
                        .setName(mIsChinese)
                        .setCompleteListener(new ICompleteListener() {
                            @Override
                            public void onComplete(SuggestBaseModel model) {
                                if (BaseUtils.isActivitySafe(getActivity())){
                                    // The chosen suggestion's name becomes the position title.
                                    mLocalProjectExp.title = model.getName();
                                    initData();
                                }
                            }
                        })
                        .create(getFragmentManager());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.rl_position) {
            toPosition();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Does nothing here. It is protected, and in action 4 both syncProjectExp and editProjectExp
     * call it on success.
     */
    protected void confirm() {

    }

    /**
     * Order matters: collecData must run before detectCanSave and before the parameter is built,
     * because both read the snapshot and not the working copy.
     */
    protected void save() {

        // Returns without saving when ResumeUtils reports no network.
        if (!ResumeUtils.hasNetWork(getActivity())) return;

        if (mChangeProjectExp == null) return;
        collecData();
        if (!detectCanSave()) return;
        // Clears old error highlights before validation, which may add new ones.
        if (!ListUtils.isEmpty(mError)) {
            ResumeUtils.setErrorViewModes(mError, false);
            mError.clear();
        }
        final SaveProjectExpParam p = new SaveProjectExpParam(mRes_Id, mChangeProjectExp);
        // In add mode the parameter carries no id; every other mode sends mProjectId.
        if (mAction != 1) {
            p.id = mProjectId;
        }
        // Validation answers through a callback, so the activity may be gone by then; that is why
        // the activity check comes first.
        ValidatorManager.getInstance().validate(p, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean bean) {
                if(bean.isSuccess()){
                    if (BaseUtils.isActivitySafe(getActivity())){
                        if (isSaveToServer) {
                            // Ids of 0 or less are sent as null.
                            if (p.id == null || p.id <= 0) {
                                p.id = null;
                            }
                            // An entry without a server id (0 or less) is created, or synced in
                            // action 4; an entry with an id is edited unless the mode is add. For
                            // example, action 2 with id 15 reaches editProjectExp, and action 4
                            // with id 0 reaches syncProjectExp.
                            if (mLocalProjectExp != null && mLocalProjectExp.id <= 0) {
                                if (mAction == 4) {
                                    syncProjectExp(p);
                                } else {
                                    saveProjectExp(p);
                                }
                            } else {
                                if (mAction == 1) {
                                    saveProjectExp(p);
                                } else {
                                    editProjectExp(p);
                                }
                            }
                        } else {
                            // Local-only mode: the snapshot goes back to the caller under
                            // PROJECT_ITEM and nothing is sent to the server.
                            Intent intent = new Intent();
                            intent.putExtra("PROJECT_ITEM", mChangeProjectExp);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            IntentUtils.finishActivityAnim(getActivity());
                        }
                    }
                }else{
                    // Failed validation marks the field named by the result's key with its
                    // message. The view is kept in mError so the next save can reset it.
                    mError.add(ResumeUtils.toErrorView(mSlScrollview, llResumeContent, bean.getKey(), bean.getErrorMessage()));
                }
            }
        });
    }

    /**
     * Asks for confirmation first. Only the right button deletes, and only while the activity is
     * still usable.
     */
    private void delDialog() {
        new TDPopupDialogFragment
                .Builder()
                .setOneBtn(false)
                .setRightBtnContent(getString(R.string.base_info_del))
                .setLeftBtnContent(getString(R.string.resume_cancel_dialog))
                .setContent(getString(R.string.tip_del_project_title))
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View btn) {
                        super.onRightBtnClick(dialog, btn);
                        if (BaseUtils.isActivitySafe(getActivity()))
                            deleteProjectExp();
                    }
                })
                .create()
                .safeShow(getActivity());
    }

    /**
     * Edits the achievement text in a multi-line dialog. Confirm runs ResumeTextValidateUtils
     * first, and the text is stored and the form redrawn only from its submit callback. Back asks
     * before discarding when the input differs from the stored value.
     */
    private void toPerformance() {
        new TDMultiLineInputDialog
                .Builder()
                .setValidatorKey("resume_projectExpAchievement")
                .setInput(getUnNullData() && !TextUtils.isEmpty(mLocalProjectExp.achievement) ? mLocalProjectExp.achievement : "")
                .setTopRightContent(getString(R.string.confirm))
                .setTitle(getString(R.string.project_performance))
                .setTopRightClickListener(new TDMultiLineInputDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(final TDMultiLineInputDialog dialog, EditText edInputDialog) {
                        final String content = BaseUtils.getInputValidContent(edInputDialog);
                        new ResumeTextValidateUtils().textValidate(getContext(), getString(R.string.project_performance), content, new ResumeTextValidateUtils.TextValidateListener() {
                            @Override
                            public void submit() {
                                // The dialog closes only from submit; the validator's back
                                // callback is empty, so the dialog stays open in that case.
                                if (getUnNullData()) {
                                    mLocalProjectExp.achievement = content;
                                    initData();
                                }
                                BaseUtils.close(dialog);
                            }

                            @Override
                            public void back() {
                            }
                        });
                    }
                })
                .setOnBackListener(new TDMultiLineInputDialog.OnBackListener() {
                    @Override
                    public void onBack(TDMultiLineInputDialog dialog, EditText edInputDialog) {
                        // Uses isChange, so an empty stored value with empty input counts as
                        // unchanged and closes without asking.
                        if (getUnNullData() && isChange(mLocalProjectExp.achievement, BaseUtils.getInputValidContent(edInputDialog))) {
                            DialogTypeUtils.showUnSaveNoteDialog(getActivity(),
                                    new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                                        @Override
                                        public void OnBtnClick(DialogFragment dialogFragment,
                                                               View v) {
                                            BaseUtils.close(dialog);
                                        }
                                    });
                        } else {
                            BaseUtils.close(dialog);
                        }
                    }
                })
                .create()
                .safeShow(getActivity());
    }

    /**
     * Same flow as toPerformance, for the duty field and its required-field rule key.
     */
    private void toProjectDuty() {
        new TDMultiLineInputDialog.Builder()
                .setValidatorKey("resume_projectExpDuty_require")
                .setTopRightContent(getString(R.string.confirm))
                .setInput(getUnNullData() && !TextUtils.isEmpty(mLocalProjectExp.duty) ? mLocalProjectExp.duty : "")
                .setTitle(getString(R.string.project_duty))
                .setTopRightClickListener(new TDMultiLineInputDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(final TDMultiLineInputDialog dialog, EditText edInputDialog) {
                        final String content = BaseUtils.getInputValidContent(edInputDialog);
                        new ResumeTextValidateUtils().textValidate(getContext(), getString(R.string.project_duty), content, new ResumeTextValidateUtils.TextValidateListener() {
                            @Override
                            public void submit() {
                                if (getUnNullData()) {
                                    mLocalProjectExp.duty = content;
                                    initData();
                                }
                                BaseUtils.close(dialog);
                            }

                            @Override
                            public void back() {
                            }
                        });
                    }
                })
                .setOnBackListener(new TDMultiLineInputDialog.OnBackListener() {
                    @Override
                    public void onBack(TDMultiLineInputDialog dialog, EditText edInputDialog) {
                        if (getUnNullData() && isChange(mLocalProjectExp.duty, BaseUtils.getInputValidContent(edInputDialog))) {
                            DialogTypeUtils.showUnSaveNoteDialog(getActivity(),
                                    new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                                        @Override
                                        public void OnBtnClick(DialogFragment dialogFragment,
                                                               View v) {
                                            BaseUtils.close(dialog);
                                        }
                                    });
                        } else {
                            BaseUtils.close(dialog);
                        }
                    }
                })
                .create()
                .safeShow(getActivity());

    }

    /**
     * Same flow as toPerformance, for the description field and its required-field rule key.
     */
    private void toProjectDescription() {
        new TDMultiLineInputDialog.Builder()
                .setValidatorKey("resume_projectExpDesc_require")
                .setTopRightContent(getString(R.string.confirm))
                .setInput(getUnNullData() && !TextUtils.isEmpty(mLocalProjectExp.descr) ? mLocalProjectExp.descr : "")
                .setTitle(getString(R.string.project_description))
                .setTopRightClickListener(new TDMultiLineInputDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(final TDMultiLineInputDialog dialog, EditText edInputDialog) {
                        final String content = BaseUtils.getInputValidContent(edInputDialog);
                        new ResumeTextValidateUtils().textValidate(getContext(), getString(R.string.project_description), content, new ResumeTextValidateUtils.TextValidateListener() {
                            @Override
                            public void submit() {
                                if (getUnNullData()) {
                                    mLocalProjectExp.descr = content;
                                    initData();
                                }
                                BaseUtils.close(dialog);
                            }

                            @Override
                            public void back() {
                            }
                        });
                    }
                })
                .setOnBackListener(new TDMultiLineInputDialog.OnBackListener() {
                    @Override
                    public void onBack(TDMultiLineInputDialog dialog, EditText edInputDialog) {
                        if (getUnNullData() && isChange(mLocalProjectExp.descr, BaseUtils.getInputValidContent(edInputDialog))) {
                            DialogTypeUtils.showUnSaveNoteDialog(getActivity(),
                                    new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                                        @Override
                                        public void OnBtnClick(DialogFragment dialogFragment,
                                                               View v) {
                                            BaseUtils.close(dialog);
                                        }
                                    });
                        } else {
                            BaseUtils.close(dialog);
                        }
                    }
                })
                .create()
                .safeShow(getActivity());
    }

    /**
     * Edits the project name in a single-line full-screen dialog. Unlike the multi-line editors,
     * there is no text check and no prompt about unsaved input.
     */
    private void toPosition() {
        new TDSingleInputFullScreenDialog
                .Builder()
                .setValidatorKey("resume_projectExpName")
                .setTopRightContent(getString(R.string.confirm))
                .setInput(getUnNullData() && !TextUtils.isEmpty(mLocalProjectExp.projectName) ? mLocalProjectExp.projectName : "")
                .setTitle(getString(R.string.project_name))
                .setTopRightClickListener(new TDSingleInputFullScreenDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(TDSingleInputFullScreenDialog dialog, EditText edSingleInput) {
                        if (getUnNullData()) {
                            mLocalProjectExp.projectName = BaseUtils.getInputValidContent(edSingleInput);
                            initData();
                        }
                        BaseUtils.close(dialog);
                    }
                })
                .create()
                .safeShow(getActivity());
    }

    /**
     * Treats null and empty as equal: ("", null) is unchanged, while (null, "a") is changed. Any
     * other pair uses plain string equality.
     */
    private boolean isChange(String oldStr, String newStr) {
        if (TextUtils.isEmpty(oldStr)) {
            return !TextUtils.isEmpty(newStr);
        }
        return !oldStr.equals(newStr);
    }

    /**
     * True when a working copy exists; every dialog write checks it.
     */
    private boolean getUnNullData() {
        return mLocalProjectExp != null;
    }

    /**
     * Copies the edited fields, dates included, from the edited bean into the snapshot. save()
     * calls this before detectCanSave and before building the request, so the request carries the
     * latest edits.
     */
    public void collecData() {
        if (mChangeProjectExp != null) {
            mChangeProjectExp.start = mLocalProjectExp.start;
            mChangeProjectExp.end = mLocalProjectExp.end;
            mChangeProjectExp.projectName = mLocalProjectExp.projectName;
            mChangeProjectExp.compName = mLocalProjectExp.compName;
            mChangeProjectExp.title = mLocalProjectExp.title;
            mChangeProjectExp.descr = mLocalProjectExp.descr;
            mChangeProjectExp.duty = mLocalProjectExp.duty;
            mChangeProjectExp.achievement = mLocalProjectExp.achievement;
        }
    }


    /**
     * Sends the edited entry. On success, action 4 only calls confirm; every other action posts
     * the save events and returns the snapshot with its action code as the activity result, then
     * finishes. On error it shows the server message, or the no-network text when that is empty,
     * and the page stays open.
     */
    public void editProjectExp(SaveProjectExpParam p) {
        startLoading();
        ResumeModel model = new ResumeModel(getActivity());
        model.saveProjectInfo(p, new NetOperate.SimpleRequestCallBack<SaveProjectExpResult>() {
            @Override
            public void onResponse(SaveProjectExpResult result) {
                endLoading();
                // The activity check sits inside the status check, so a failed status does nothing
                // more here.
                if (ResumeUtils.handleStatus(getActivity(), result))
                    if (BaseUtils.isActivitySafe(getActivity())) {
                        if (mAction == 4) {
                            confirm();
                        } else {
                            savePostEvent();
                            if (mChangeProjectExp != null) {
                                Intent intent = new Intent();
                                if (mAction == 1) {
                                    // Only add mode takes the id from the response.
                                    mChangeProjectExp.id = result.data.id;
                                }
                                intent.putExtra("result_data", mChangeProjectExp);
                                intent.putExtra("action", mAction);
                                getActivity().setResult(Activity.RESULT_OK, intent);

                                getActivity().finish();
                                IntentUtils.finishActivityAnim(getActivity());
                            }

                        }
                    }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                endLoading();
                LPToast.normal(TextUtils.isEmpty(error.getMessage()) ? ResumeConstants.MSG_NO_NET : error.getMessage());
            }
        });
    }

    /**
     * Same request as saveProjectExp, but on success it only calls confirm: no result, no events
     * and no finish.
     */
    public void syncProjectExp(SaveProjectExpParam p) {
        startLoading();
        ResumeModel model = new ResumeModel(getActivity());
        model.saveProjectInfo(p, new NetOperate.SimpleRequestCallBack<SaveProjectExpResult>() {
            @Override
            public void onResponse(SaveProjectExpResult result) {
                endLoading();
                if (ResumeUtils.handleStatus(getActivity(), result))
                    confirm();
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                endLoading();
                LPToast.normal(TextUtils.isEmpty(error.getMessage()) ? ResumeConstants.MSG_NO_NET : error.getMessage());
            }
        });

    }

    /**
     * Creates the entry on the server and finishes with the new id. Errors are handled as in
     * editProjectExp.
     */
    public void saveProjectExp(SaveProjectExpParam p) {
        startLoading();
        ResumeModel model = new ResumeModel(getActivity());

        model.saveProjectInfo(p, new NetOperate.SimpleRequestCallBack<SaveProjectExpResult>() {
            @Override
            public void onResponse(SaveProjectExpResult result) {
                endLoading();
                if (ResumeUtils.handleStatus(getActivity(), result))
                    if (BaseUtils.isActivitySafe(getActivity())) {
                        if (mChangeProjectExp != null) {
                            // The working copy becomes a clone of the snapshot before the page
                            // finishes.
                            mLocalProjectExp = (ProjectInfoBean) mChangeProjectExp.clone();
                            Intent intent = new Intent();
                            intent.putExtra("result_data", mChangeProjectExp);
                            // The server id is set on the snapshot before savePostEvent runs, so
                            // the posted bean carries it.
                            mChangeProjectExp.id = result.data.id;
                            savePostEvent();
                            intent.putExtra("action", mAction);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            if(!TextUtils.isEmpty(lastTime))
                                ResumeUtils.putLastShowTime(getActivity(),ResumeUtils.LAST_TIME_PROJECT_EXP,lastTime);
                            getActivity().finish();
                            IntentUtils.finishActivityAnim(getActivity());
                        }
                    }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                endLoading();
                LPToast.normal(TextUtils.isEmpty(error.getMessage()) ? ResumeConstants.MSG_NO_NET : error.getMessage());
            }
        });
    }

    /**
     * Deletes on the server only when the entry has an id. An unsaved entry (id 0 or less) skips
     * the request and goes straight to deleteEventLogic, so the caller still removes it.
     */
    public void deleteProjectExp() {
        if (mProjectId > 0) {
            startLoading();
            DaleteProjectExpParam deleteProjectExpParam = new DaleteProjectExpParam(mProjectId, mRes_Id);
            ResumeModel statusModel = new ResumeModel();

            statusModel.delProjectExperience(deleteProjectExpParam, new NetOperate.SimpleRequestCallBack<BaseResult>() {
                @Override
                public void onResponse(BaseResult result) {
                    endLoading();
                    if (ResumeUtils.handleStatus(getActivity(), result))
                        if (BaseUtils.isActivitySafe(getActivity())) {
                            deleteEventLogic();
                        }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy error) {
                    endLoading();

                    LPToast.normal(TextUtils.isEmpty(error.getMessage()) ? ResumeConstants.MSG_NO_NET : error.getMessage());
                }

            });
        } else {
            deleteEventLogic();
        }
    }

    /**
     * Posts the delete event and returns the snapshot with action 3, adding resultID only for a
     * non-zero id, then finishes the activity.
     */
    private void deleteEventLogic() {
        deletePoseEvent();
        Intent intent = new Intent();
        intent.putExtra("result_data", mChangeProjectExp);
        long projectId = mProjectId;
        if (projectId != 0) {
            intent.putExtra("resultID", projectId);
        }
        intent.putExtra("action", 3);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        IntentUtils.finishActivityAnim(getActivity());
    }

    /**
     * Blocks a save only when ResumeUtils.dateCompare(end, start) returns a negative value, and
     * shows a toast in that case. Any exception from the comparison lets the save go ahead.
     */
    public boolean detectCanSave() {
        try {
            if (ResumeUtils.dateCompare(mChangeProjectExp.end, mChangeProjectExp.start) < 0) {
                LPToast.normal(getResources().getString(R.string.end_exceed_start));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Finishes directly when isModifyInfo returns true. Otherwise it shows the unsaved-changes
     * dialog, which finishes from its button.
     */
    public void back() {
        if (BaseUtils.isActivitySafe(getActivity())) {
            if (!isModifyInfo()) {
                DialogTypeUtils.showUnSaveNoteDialog(getActivity(),
                        new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                            @Override
                            public void OnBtnClick(DialogFragment dialogFragment,
                                                   View v) {
                                getActivity().finish();
                                IntentUtils.finishActivityAnim(getActivity());
                            }
                        });
            } else {
                getActivity().finish();
                IntentUtils.finishActivityAnim(getActivity());
            }
        }
    }

    /**
     * Returns ResumeUtils.compare on the snapshot and the working copy. Two null beans give true;
     * exactly one null bean, or a throwing compare, gives false. The snapshot only changes in
     * collecData, so edits made since loading are seen here.
     */
    protected boolean isModifyInfo() {
        boolean isModify = false;
        try {
            if (mChangeProjectExp != null && mLocalProjectExp != null) {
                isModify = ResumeUtils.compare(mChangeProjectExp, mLocalProjectExp);
            } else if (mChangeProjectExp == null && mLocalProjectExp == null) {
                isModify = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isModify;
    }

    /**
     * Truncates description, duty and achievement in the working copy. For "0", a 1500-character
     * description keeps its first 1000 characters; for "1" the cap is 10000; any other value
     * leaves the text unchanged. It runs before cloning, so both copies start equal.
     */
    public void limitWordsConut() {
        if ("0".equals(mIsChinese)) {
            if (mLocalProjectExp.descr != null && mLocalProjectExp.descr.length() > 1000)
                mLocalProjectExp.descr = mLocalProjectExp.descr.substring(0, 1000);
            if (mLocalProjectExp.duty != null && mLocalProjectExp.duty.length() > 1000)
                mLocalProjectExp.duty = mLocalProjectExp.duty.substring(0, 1000);
            if (mLocalProjectExp.achievement != null && mLocalProjectExp.achievement.length() > 1000)
                mLocalProjectExp.achievement = mLocalProjectExp.achievement.substring(0, 1000);
        } else if ("1".equals(mIsChinese)) {
            if (mLocalProjectExp.descr != null && mLocalProjectExp.descr.length() > 10000)
                mLocalProjectExp.descr = mLocalProjectExp.descr.substring(0, 10000);
            if (mLocalProjectExp.duty != null && mLocalProjectExp.duty.length() > 10000)
                mLocalProjectExp.duty = mLocalProjectExp.duty.substring(0, 10000);
            if (mLocalProjectExp.achievement != null && mLocalProjectExp.achievement.length() > 10000)
                mLocalProjectExp.achievement = mLocalProjectExp.achievement.substring(0, 10000);
        }
    }

    /**
     * type 0 edits the start date and 1 the end date. The picker receives both current values and
     * the birthday.
     */
    private void showDateDialog(final int type) {
        // Closes the soft keyboard before the picker opens.
        ResumeUtils.closeSoftKeyboard(getActivity());
        YMDManager.getInstance().showWorkOrProjectDialog(
                getActivity(),
                mLocalProjectExp.start,
                mLocalProjectExp.end,
                YMDDialogUtils.getBirthday(birthday),
                type,
                getString(type == 0 ? R.string.tip_start_time : R.string.tip_end_time),
                new YMDPickerDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int year, int month, int day) {
                        StringBuilder value = new StringBuilder();
                        StringBuilder showStr = new StringBuilder();
                        // 999999 marks an open-ended ("until now") end date
                        if (999999 == year) {

                            // The open-ended choice always writes the end field, whichever date
                            // was being picked.
                            mTimeView.setEndTime(getString(R.string.resume_no_limit));
                            mLocalProjectExp.end = "999999";
                        } else {
                            // Example: year 2021 and month 3 store "202103" and show "2021/03";
                            // the day is not used. This callback updates the time view directly
                            // instead of calling initData.
                            value.append(year).append(String.format(Locale.CHINA, "%02d", month));
                            showStr.append(year).append("/").append(String.format(Locale.CHINA, "%02d", month));
                            if (type == 0) {
                                mLocalProjectExp.start = value.toString();
                                mTimeView.setStartTime(showStr.toString());
                            } else if (type == 1) {
                                mLocalProjectExp.end = value.toString();
                                mTimeView.setEndTime(showStr.toString());
                            }
                        }
                    }
                });

    }

    /**
     * Posts the snapshot in a delete-success event on the default bus.
     */
    private void deletePoseEvent() {
        ProjectExpDeleteSuccessEvent event = new ProjectExpDeleteSuccessEvent();
        event.setBean(mChangeProjectExp);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the snapshot in a save-success event, then a reload event.
     */
    private void savePostEvent() {
        ProjectExpSaveSuccessEvent event = new ProjectExpSaveSuccessEvent();
        event.setBean(mChangeProjectExp);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new ReloadMainPositionChildFragment());
    }


    /**
     * Plain holder for newInstance's arguments. isSaveToServer defaults to true, and isCanDel
     * stays null unless it is set.
     */
    public static class Builder {
        public ProjectInfoBean data;
        public String birthday;
        public boolean isSaveToServer = true;
        public Boolean isCanDel;
        public int action;
        public String resId;
        public String isChinese;
        public long projectId;
        public String lastTime;
    }

    /**
     * Copies the Builder into the argument bundle under the keys that processIntent reads. canDel
     * is written only when set, so otherwise processIntent's default of true applies.
     */
    public static ProjectExperienceFragment newInstance(Builder b) {
        ProjectExperienceFragment fragment = new ProjectExperienceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extraData", b.data);
        bundle.putSerializable("birthday", b.birthday);
        bundle.putBoolean("IS_SAVE_TO_SERVER", b.isSaveToServer);

        if (b.isCanDel != null) {
            bundle.putBoolean("canDel", b.isCanDel);
        }
        bundle.putLong("projectID", b.projectId);
        bundle.putInt("action", b.action);
        bundle.putString("isChinese", b.isChinese);
        bundle.putString("resID", b.resId);
        bundle.putString("lastTime", b.lastTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments and sets up both beans. Add mode starts a blank entry; other modes
     * either fetch the entry by projectID or use the passed bean. With no arguments nothing is
     * set.
     */
    public void processIntent() {
        if (getArguments() == null) {
            return;
        }
        mIsChinese = getArguments().getString("isChinese");
        birthday = getArguments().getString("birthday");
        mRes_Id = getArguments().getString("resID");
        mCanDel = getArguments().getBoolean("canDel", true);
        mAction = getArguments().getInt("action", -1);
        isSaveToServer = getArguments().getBoolean("IS_SAVE_TO_SERVER", true);
        if (mAction == 1) {
            mLocalProjectExp = new ProjectInfoBean();
            // addPresent runs before cloning, so both copies start with the open-ended end date
            // and do not differ on it.
            addPresent();
            mChangeProjectExp = (ProjectInfoBean) mLocalProjectExp.clone();
            lastTime = getArguments().getString("lastTime");
        } else {
            mProjectId = getArguments().getLong("projectID", 0);
            ProjectInfoBean data = (ProjectInfoBean) getArguments().getSerializable("extraData");
            // The passed bean, possibly null, is the working copy until the fetch replaces it. The
            // snapshot stays null until then, so clicks are ignored.
            mLocalProjectExp = data;
            if (mProjectId > 0) {
                ProjectInfoParam param = new ProjectInfoParam();
                param.projectId = mProjectId;
                param.encryResId = this.mRes_Id;
                if (param.isParamValid()) {
                    ResumeModel model = new ResumeModel();
                    model.getProjectInfo(param, new NetOperate.SimpleRequestCallBack<ProjectInfoResult>() {
                        @Override
                        public void onResponse(ProjectInfoResult result) {
                            if (!BaseUtils.isActivitySafe(getActivity()))
                                return;
                            if (ResumeUtils.handleStatus(BaseApplication.getGlobalContext(), result) && result.data != null) {
                                // The loaded entry replaces the working copy, gets the same
                                // end-date and length rules as a passed bean, is cloned, and the
                                // form is drawn.
                                mLocalProjectExp = result.data.data;
                                addPresent();
                                limitWordsConut();
                                mChangeProjectExp = (ProjectInfoBean) mLocalProjectExp.clone();
                                initData();
                            } else if (result != null && "5000".equals(result.code)) {
                                LPToast.normal(result.msg);
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy error) {
                            // A request error shows a message and closes the page if the activity
                            // is still usable.
                            LPToast.normal(TextUtils.isEmpty(error.getMessage()) ? ResumeConstants.MSG_NO_NET : error.getMessage());
                            if (BaseUtils.isActivitySafe(getActivity()))
                                getActivity().finish();
                        }
                    });
                } else {
                    // Invalid parameters only show a fixed toast; the beans stay as passed and the
                    // snapshot stays null.
                    LPToast.normal("参数非法");
                }
            } else if (data != null) {
                // With no id but a passed bean, the bean's id becomes mProjectId. With neither,
                // both beans stay null and initData draws nothing.
                mProjectId = data.id;
                addPresent();
                limitWordsConut();
                mChangeProjectExp = (ProjectInfoBean) mLocalProjectExp.clone();
            }
        }
    }

    /**
     * Treats a missing end date as open-ended by writing the "999999" marker.
     */
    private void addPresent() {
        if (mLocalProjectExp != null && TextUtils.isEmpty(mLocalProjectExp.end)) {
            mLocalProjectExp.end = "999999";
        }
    }
}
