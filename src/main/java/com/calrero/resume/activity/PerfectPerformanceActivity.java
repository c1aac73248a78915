/*
 * Screen where the user edits the duties and performance text of one work-experience entry and
 * sends it back to the caller. One of two static starters opens it for result with request code
 * 923. init reads the extras into fields and wires the editor, the counter and the camera button.
 * initParam registers a broadcast receiver that fills the editor, then fetches the validation
 * rule; that callback sets the hint and length limit and, when a resume id and work id are
 * present, reloads duty, company and job from the server. Saving chains saveStep1ForValidator,
 * saveStep2ForValidatorText and either checkDuty or saveStep3ForRealSave. The camera path runs
 * permissions, then the photo dialog, then capture, then onActivityResult, then beginCrop.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.dialog.ChoosePhotoInOCRDialogFragment;
import com.calrero.base.event.WorkDutyEvent;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.permission.Permission;
import com.calrero.resume.R;
import com.calrero.resume.model.param.WorkDutyParam;
import com.calrero.resume.model.result.WorkDutySampleResult;
import com.calrero.resume.mvp.model.PerfectPerformanceModel;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.param.WorkInfoParam;
import com.calrero.resume.net.result.WorkInfoResult;
import com.calrero.resume.utils.ImageUtils;
import com.calrero.resume.utils.LanguageSettings;
import com.calrero.resume.utils.ResumeTextValidateUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.TimeUtils;
import com.calrero.swift.widget.SwiftCircleImageView;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleA;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class PerfectPerformanceActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds this activity; used for the network check in onClick and for the span colors in
     * handleCompanyText.
     */
    private Context mContext = this;
    /**
     * Baseline text for the unsaved-change check in onBackPress. init turns null into "", and a
     * successful work-info load replaces it with the server's duty.
     */
    private String mInitDesc;
    /**
     * Extra keys written by both starters and read back in init, so a change here affects the
     * writers and the reader together.
     */
    public static String PERFORMANCE_DESC = "performanceDesc";
    public static String RES_ID = "resId";
    public static String RWD_ID = "rwdId";
    public static String COMPANY_NAME = "companyName";
    public static String JOB_NAME = "jobName";

    private String mResId;
    /**
     * Read with a default of 0, so the server reload in getValidatorRule is skipped when the extra
     * is absent.
     */
    private long mRwdId;
    private String mCompanyName;
    private String mJobName;
    private TextView mTipSampleTV;
    /**
     * Created and registered in initParam and unregistered in onDestroy when non-null.
     */
    private MyReceiver mReceiver;

    private PerfectPerformanceModel performanceModel = new PerfectPerformanceModel();
    private View mCamera, mCameraTips;
    /**
     * MediaStore entry returned by openCamera. The camera app writes the photo into it, and
     * onActivityResult hands it to beginCrop.
     */
    private Uri photoUri;
    /**
     * SPUtils key stored as true once the camera tip view is hidden.
     */
    private final String SHOW_TAKE_PHOTO_TIPS = "SHOW_TAKE_PHOTO_TIPS";
    /**
     * Only the second starter sets it. The value "work_experience" makes a save return the text to
     * the caller instead of saving it on the server.
     */
    private String mFrom;

    /**
     * Starter for editing an entry already stored on the server. The resume id and work id let
     * getValidatorRule reload it and let saveStep3ForRealSave save it. Returns at once for a null
     * activity.
     */
    public static void startPerfectPerformanceActivity(Activity activity, String initDesc, String resId
            , long rwdId, String companyName, String jobName){
        if(activity == null){
            return;
        }
        Intent intent = new Intent(activity, PerfectPerformanceActivity.class);
        intent.putExtra(PERFORMANCE_DESC, initDesc);
        intent.putExtra(RES_ID, resId);
        intent.putExtra(RWD_ID, rwdId);
        intent.putExtra(COMPANY_NAME, companyName);
        intent.putExtra(JOB_NAME, jobName);
        activity.startActivityForResult(intent, 923);
        IntentUtils.openActivityAnim(activity);
    }

    /**
     * Starter that passes no resume id or work id. Unless from is "work_experience",
     * saveStep3ForRealSave finds mResId null and returns without saving.
     */
    public static void startPerfectPerformanceActivity(Activity activity, String initDesc
            , String companyName, String jobName, String from){
        if(activity == null){
            return;
        }
        Intent intent = new Intent(activity, PerfectPerformanceActivity.class);
        intent.putExtra(PERFORMANCE_DESC, initDesc);
        intent.putExtra(COMPANY_NAME, companyName);
        intent.putExtra(JOB_NAME, jobName);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, 923);
        IntentUtils.openActivityAnim(activity);
    }
    private TDTitleBar resumeTitleBar;
    private EditText editText;
    private FragmentActivity activity;
    private TextView tvCount;
    /**
     * Extra key for lastTime. Neither starter in this class puts it, so lastTime stays null unless
     * the launching intent carries it.
     */
    private static String LAST_TIME="lastTime";
    private String lastTime;


    /**
     * Fetches the "resume_workExpDuty_require" rule. Its callback uses editText, tvCount and the
     * counter views, so it must run after init has bound them.
     */
    private void getValidatorRule(){
        ValidatorManager.getInstance().getValidationRule("resume_workExpDuty_require", new ICommonCallback<ValidationRuleBean>() {
            @Override
            public void onCommonCallback(ValidationRuleBean validationRuleBean) {
                if(null!=validationRuleBean){
                    editText.setHint(validationRuleBean.getPlaceholder());
                    // Overwrites the rule's placeholder with the company/job hint when both names
                    // are known and the language is Chinese; otherwise the placeholder stays.
                    handleCompanyText(mCompanyName, mJobName);
                    if(validationRuleBean.getValidation()!=null){
                        // Sets the limit that setCount compares against, then refreshes the
                        // counter so it shows the new maximum at once.
                        inputMaxLength = validationRuleBean.getValidation().getMaxLengthValue();
                        updateRightText();
                    }else{
                        tvCount.setVisibility(View.GONE);
                    }

                    // The server reload needs both ids: a non-empty encrypted resume id and a
                    // positive work id.
                    if(!TextUtils.isEmpty(mResId) && mRwdId > 0){
                        WorkInfoParam param = new WorkInfoParam();
                        param.encryResId = mResId;
                        param.workId = mRwdId;
                        new ResumeModel().getWorkInfo(param, new RequestCallbackAdapter<WorkInfoResult>(){
                            @Override
                            public void onResponse(WorkInfoResult workInfoResult) {
                                super.onResponse(workInfoResult);
                                // Proceeds only when handleStatus accepts the result and both
                                // nested data levels are non-null, so the field reads below cannot
                                // hit a null holder.
                                if (ResumeUtils.handleStatus(BaseApplication.getGlobalContext(), workInfoResult)
                                        && workInfoResult.data != null && workInfoResult.data.data != null) {
                                    mInitDesc = workInfoResult.data.data.duty;
                                    mCompanyName = workInfoResult.data.data.compName;
                                    mJobName = workInfoResult.data.data.title;
                                    handleCompanyText(mCompanyName, mJobName);
                                    if(!TextUtils.isEmpty(mInitDesc)){
                                        // setText fires the text watcher, so the counter updates
                                        // with the loaded text.
                                        editText.setText(mInitDesc);
                                        editText.setSelection(mInitDesc.length());
                                    }
                                    //加载文案示例
                                    if(LanguageSettings.currentIsChinese(PerfectPerformanceActivity.this)) {
                                        loadSampleInfo(mJobName);
                                    }
                                }else if(workInfoResult != null && "5000".equals(workInfoResult.code)){
                                    LPToast.normal(workInfoResult.msg);
                                    if(BaseUtils.isActivitySafe(PerfectPerformanceActivity.this)){
                                        finish();
                                    }
                                }
                            }

                        });
                    }
                }
            }
        });
    }

    /**
     * Stays 0 until the rule arrives. Until then setCount turns any non-empty input red; for
     * example, 5 characters against a maximum of 0.
     */
    private int inputMaxLength=0;

    /**
     * Binds views, reads the launch extras, seeds the editor and wires the watcher, the sample tip
     * and the camera button.
     */
    public void init(){
        setSwipeBackEnable(false);
        activity = this;
        resumeTitleBar = (TDTitleBar) findViewById(R.id.resume_title_bar);
        perLeftTv = (TextView) findViewById(R.id.tv_per_left);
        perRightTv = (TextView) findViewById(R.id.tv_per_right);
        resumeTitleBar.getLeftImageView().setOnClickListener(this);
        resumeTitleBar.getRightTextView().setOnClickListener(this);
        // Gives the title-bar views framework ids so that onClick can tell them apart by id.
        resumeTitleBar.getLeftImageView().setId(android.R.id.closeButton);
        resumeTitleBar.getRightTextView().setId(android.R.id.button1);
        resumeTitleBar.setRightRootView(R.layout.resume_titlebar_button);

        if(getIntent() != null){
            mInitDesc = getIntent().getStringExtra(PERFORMANCE_DESC);
            mResId = getIntent().getStringExtra(RES_ID);
            mRwdId = getIntent().getLongExtra(RWD_ID, 0);
            mCompanyName = getIntent().getStringExtra(COMPANY_NAME);
            mJobName = getIntent().getStringExtra(JOB_NAME);
            mFrom = getIntent().getStringExtra("from");
            lastTime=getIntent().getStringExtra(LAST_TIME);
        }
        editText = (EditText) findViewById(R.id.editText);
        tvCount= (TextView) findViewById(R.id.tvCount) ;
        if(TextUtils.isEmpty(mInitDesc)){
            mInitDesc = "";
        }
        // Puts the cursor at the end of the seeded text; for example, with "abc" the selection
        // index is 3.
        if(!TextUtils.isEmpty(mInitDesc)){
            editText.setText(mInitDesc);
            editText.setSelection(mInitDesc.length());
        }


        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Recounts on every edit so the left counter and its color follow the text.
                updateRightText();
            }
        });
        if(LanguageSettings.currentIsChinese(this)) {
            // Sample loading runs only in Chinese and needs a non-empty job name. It runs again
            // after a server reload, because the job title may have changed.
            loadSampleInfo(mJobName);
        }
        mTipSampleTV = (TextView)findViewById(R.id.write_tips);
        // Default tip click. When loadSampleInfo succeeds, its callback sets a new listener on the
        // same view, replacing this one.
        mTipSampleTV.setOnClickListener(new MyOcrClick());
        mCamera = findViewById(R.id.camera_ocr);
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for camera permission first and for storage permission only after that
                // succeeds; the photo dialog opens only when both are granted.
                PermissionManager.requestPermission(PerfectPerformanceActivity.this, "相机", new OnRequestListenerAdapter<String[]>() {
                    @Override
                    public void onSuccess(String[] strings) {
                        PermissionManager.requestPermission(PerfectPerformanceActivity.this, "手机存储", new OnRequestListenerAdapter<String[]>() {
                            @Override
                            public void onSuccess(String[] strings) {
                                showDialog();

                            }
                        }, Permission.STORAGE);

                    }
                }, Permission.CAMERA);
            }
        });


        // Shows the keyboard 300 ms after setup, and only if the activity is still usable by then.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(BaseUtils.isActivitySafe(activity)) {
                    BaseUtils.autoShowKeyBoard(activity, editText);
                }
            }
        }, 300);
    }
    private TextView perLeftTv,perRightTv;

    private void updateRightText(){
        setCount();
    }
    /**
     * Shows the valid input length on the left and the limit on the right. The left count turns
     * red only when the length is strictly greater than the limit.
     */
    private void setCount(){
        int inputCount=BaseUtils.getInputValidLength(editText);
        perRightTv.setText(String.valueOf(inputMaxLength));
        perLeftTv.setText(String.valueOf(inputCount));
        if (inputCount>inputMaxLength){
            perLeftTv.setTextColor(getResources().getColor(R.color.color_ff0000));
        }else {
            perLeftTv.setTextColor(getResources().getColor(R.color.color_07132B));
        }
    }

    /**
     * Hides the camera tip only if it is visible, and records that in preferences so the state
     * persists.
     */
    private void hideTips() {
        if (mCameraTips != null) {
            if (mCameraTips.getVisibility() == View.VISIBLE) {
                mCameraTips.setVisibility(View.GONE);
                SPUtils.put(SHOW_TAKE_PHOTO_TIPS, true);
            }
        }
    }

    /**
     * Requests a writing sample for the job title. A blank title skips the request and leaves the
     * tip view as it is.
     */
    private void loadSampleInfo(final String jobTitle){
        if(TextUtils.isEmpty(jobTitle)){
            return;
        }
        performanceModel.getResponsibilityPerformanceSampleInfo(this, jobTitle, new NetOperate.SimpleRequestCallBack<WorkDutySampleResult>() {
            @Override
            public void onResponse(final WorkDutySampleResult workDutySampleResult) {
                if(ResumeUtils.handleStatus(PerfectPerformanceActivity.this, workDutySampleResult)){
                    // Needs both the example and the icon, because PerfectDialog shows the example
                    // and loads the icon. If either is missing, the tip is hidden.
                    if(workDutySampleResult.data != null && !TextUtils.isEmpty(workDutySampleResult.data.example)
                            && !TextUtils.isEmpty(workDutySampleResult.data.icon)){
                        mTipSampleTV.setVisibility(View.VISIBLE);
                        // Captures this response, so the dialog always shows the sample from the
                        // latest successful load.
                        mTipSampleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PerfectDialog.Builder builder = null;
                                // Any failure while building or showing the dialog is only
                                // printed, so a tap on the tip then does nothing visible.
                                try {
                                    builder = new PerfectDialog.Builder().setJobName(mJobName).setWorkDutySampleResult(workDutySampleResult);
                                    PerfectDialog dialog = (PerfectDialog)builder.create();
                                    dialog.safeShow(activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else {
                        mTipSampleTV.setVisibility(View.GONE);
                    }
                }
            }

            // Request errors are ignored, so the tip view keeps its current visibility.
            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {

            }

        });
    }


    /**
     * Save button: validation starts only with a network connection, otherwise the tap does
     * nothing. Close button: same path as the back key.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == android.R.id.button1){
            if(ResumeUtils.hasNetWork(mContext)){
                //简历-修改工作经历页-责任业绩保存时校验
                saveStep1ForValidator();
            }
        }else if(v.getId()  == android.R.id.closeButton){
            onBackPress();
        }
    }

    /**
     * On the back key it runs the unsaved-change check and then returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBackPress();
        }
        return false;
    }

    /**
     * Compares trimmed baseline and trimmed editor text. For example, "Led team" and "Led team  "
     * count as equal, so the screen closes without asking. Any other change logs an event and
     * shows the unsaved-note dialog, whose button closes the screen.
     */
    public void onBackPress() {
        String initDesc = mInitDesc == null ? "" : mInitDesc;
        if(initDesc.trim().equals(editText.getText().toString().trim())){
            ResumeUtils.closeSoftKeyboard(this);
            finish();
        }else{
            TDAnalyticsUtils.addLogRequest("S000010288");
            DialogTypeUtils.showUnSaveNoteDialog(this, new BaseDialogBuilder.OnBaseDialogBtnClickListener()  {
                @Override
                public void OnBtnClick(DialogFragment dialog, View view) {
                    ResumeUtils.closeSoftKeyboard(PerfectPerformanceActivity.this);
                    finish();
                }
            });
        }
    }

    /**
     * First save step: checks the valid content against the same rule id used for the hint. Only a
     * non-null, successful result logs the click and moves on.
     */
    private void saveStep1ForValidator(){
        String dutyInfo = BaseUtils.getInputValidContent(editText.getText());
        ValidatorManager.getInstance().singleValidate(dutyInfo,"resume_workExpDuty_require", new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean validateResultBean) {
                if(null!=validateResultBean){
                    if (validateResultBean.isSuccess()) {
                        TDAnalyticsUtils.addLogRequest("C000010285");
                        saveStep2ForValidatorText();
                    }
                }
            }
        });
    }

    /**
     * Returns the trimmed text to the caller without a server request; does nothing if the editor
     * was never bound.
     */
    public void checkDuty(){
        if(editText == null){
            return;
        }
        final String text = editText.getText().toString().trim();
        back(text);
    }

    /**
     * Delivers the text in two ways, as a WorkDutyEvent on the bus and as the PERFORMANCE_DESC
     * extra of a RESULT_OK result, then hides the keyboard and closes.
     */
    private void back(String text){
        Intent intent = new Intent();
        intent.putExtra(PERFORMANCE_DESC, text);
        EventBus.getDefault().post(new WorkDutyEvent(text));
        setResult(Activity.RESULT_OK, intent);
        ResumeUtils.closeSoftKeyboard(this);
        finish();
    }

    /**
     * Second save step: a text check with the responsibilities tip as its message. It uses the
     * trimmed raw text, not the valid content checked in step one, and its back callback does
     * nothing.
     */
    public void saveStep2ForValidatorText(){
        final String description = editText.getText().toString().trim();
        ResumeTextValidateUtils utils = new ResumeTextValidateUtils();
        String msg = getString(R.string.tip_responsibilities);
        utils.textValidate(getContext(), msg, description, new ResumeTextValidateUtils.TextValidateListener() {
            @Override
            public void submit() {
                // Entries opened from the work-experience form get the text back locally; all
                // other entries go to the server.
                if("work_experience".equals(mFrom)){
                    checkDuty();
                }else{
                    saveStep3ForRealSave(description);
                }
            }

            @Override
            public void back() {

            }
        });
    }

    /**
     * Saves the text under the resume and work id and returns early if there is no resume id. Only
     * a status accepted by handleStatus closes the screen; errors are only logged, so the user
     * stays on the page.
     */
    private void saveStep3ForRealSave(final String description){
        if(mResId == null){
            return;
        }
        performanceModel.saveWorkExperienceResponsibilityPerformance(this,
                new WorkDutyParam(mResId, mRwdId, description),  new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult workExperienceResponsibilityPerformanceResult) {
                        if (ResumeUtils.handleStatus(PerfectPerformanceActivity.this, workExperienceResponsibilityPerformanceResult)) {

                            // Records lastTime under the duty key only when the launch intent
                            // supplied it.
                            if(!TextUtils.isEmpty(lastTime))ResumeUtils.putLastShowTime(PerfectPerformanceActivity.this, ResumeUtils.LAST_TIME_PERFECT_DUTY, lastTime);
                            // The event carries the editor's valid content rather than the trimmed
                            // description sent to the server, and the RESULT_OK intent carries no
                            // text.
                            EventBus.getDefault().post(new WorkDutyEvent(BaseUtils.getInputValidContent(editText)));
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            ResumeUtils.closeSoftKeyboard(PerfectPerformanceActivity.this);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                        LogUtils.d(httpErrorProxy.getMessage());
                    }

                });
    }

    /**
     * Builds the hint from company and job. The parameters shadow the fields of the same names. It
     * returns early if either is blank or the language is not Chinese.
     */
    public void handleCompanyText(String mCompanyName, String mJobName){

        if(TextUtils.isEmpty(mCompanyName)
                || TextUtils.isEmpty(mJobName)){
            return;
        }

        if(!LanguageSettings.currentIsChinese(this)) {
            return;
        }
        String text = getResources().getString(R.string.company_front_text
                , mCompanyName, mJobName) + "，";
        text = text + "90%的招聘方会通过职责业绩了解您的工作能力进而决定面试几率。";
        // The company span starts at its first occurrence and the job span at its last. For
        // example, with company "AB" and job "CD", each name's exact text range is colored.
        int compNamePos = text.indexOf(mCompanyName);
        int jobPos = text.lastIndexOf(mJobName);
        SpannableStringBuilder msp = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_2A2A2A));
        ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_2A2A2A));
        // EXCLUSIVE_INCLUSIVE makes the color also cover text inserted at the end of each span.
        msp.setSpan(span,compNamePos,compNamePos + mCompanyName.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(span2,jobPos,jobPos + mJobName.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        editText.setHint(msp);
    }


    /**
     * Fills the editor from a broadcast string list, replacing any current text. Each item is
     * followed by a newline; for example, ["x", "y"] becomes "x\ny\n". A null or empty list
     * changes nothing.
     */
    public class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<String> list = intent.getStringArrayListExtra("PerfectPerformanceActivity");
            if(list == null || ListUtils.isEmpty(list)){
                return;
            }
            String txt = "";
            for(String item : list){
                txt = txt + item + "\n";
            }
            if(editText != null && !TextUtils.isEmpty(txt)){
               editText.setText(txt);
            }
        }
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_perfect_performance;
    }

    /**
     * The receiver is registered with a permission string, so only senders holding that permission
     * can deliver to it. The validation rule request is then started.
     */
    @Override
    protected void initParam() {
        mReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter("PerfectPerformanceActivity");
        registerReceiver(mReceiver, intentFilter, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST", null);

        getValidatorRule();
    }


    /**
     * Reverses the setup steps: language, receiver, keyboard and the EventBus registration made in
     * initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        revertLanguage();
        if(mReceiver != null) unregisterReceiver(mReceiver);
        ResumeUtils.closeSoftKeyboard(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The standard title bar is hidden because the layout supplies its own TDTitleBar, which
        // init wires.
        hideTitleBar();
        TDAnalyticsUtils.addLogRequest("P000010284");
        init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

    }

    /**
     * Switches the app language back to Chinese only when no ResumeHomeActivity is left on the
     * activity stack.
     */
    private void revertLanguage(){
        if(!LPActivityStackManager.getInstance().hasActivity(ResumeHomeActivity.class)){
            LanguageUtils.updateLanguage(this, Locale.CHINESE);//恢复语言
        }
    }

    /**
     * Tip click used until a sample loads; it hides the camera tip and records that in
     * preferences.
     */
    private class MyOcrClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mCameraTips != null) {
                if (mCameraTips.getVisibility() == View.VISIBLE) {
                    mCameraTips.setVisibility(View.GONE);
                    SPUtils.put(SHOW_TAKE_PHOTO_TIPS, true);
                }
            }

            hideTips();
        }
    }


    /**
     * Only request code 923 with RESULT_OK is handled; the photo stored at photoUri is then
     * cropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK == resultCode ) {
            switch (requestCode) {
                case 923:
                    if (photoUri != null) {
                        beginCrop(photoUri);
                    }
                    break;
            }
        }
    }

    /**
     * Opens the photo-source dialog. Taking a photo asks for camera permission again; on success
     * it stores the new Uri, and on failure it closes this screen.
     */
    public void showDialog() {
        ChoosePhotoInOCRDialogFragment.showChoosePhotoInOCRDialogFragment(getSupportFragmentManager(), new ChoosePhotoInOCRDialogFragment.OnTakePhotoListener() {
            @Override
            public void onTakePhotoListener() {
                PermissionManager.requestPermission(activity, "相机", new OnRequestListenerAdapter<String[]>() {
                    @Override
                    public void onSuccess(String[] objects) {
                        photoUri = openCamera(923);
                    }

                    @Override
                    public void onFail(String s) {
                        finish();
                    }
                }, Permission.CAMERA);
            }


        });
    }

    /**
     * Creates an empty MediaStore image row titled with the current time and asks the camera to
     * write into it through EXTRA_OUTPUT. Returns that Uri, or null if any step throws.
     */
    public Uri openCamera(int requestCode) {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String currentTime = TimeUtils.getCurrentTimeInString(TimeUtils.DEFAULT_DATE_FORMAT);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, currentTime);
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, requestCode);
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 图片裁剪
     *
     * @param imageUri 原图片uri
     */
    private void beginCrop(Uri imageUri) {
        // Stops on a null Uri or when external storage is not mounted; in the second case it shows
        // a toast first.
        if (null == imageUri) {
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            LPToast.normal(getString(R.string.tip_input_sdcard));
            return;
        }

        // mkdirs makes the cache folder if needed. A random UUID file name keeps each crop output
        // from overwriting an earlier one.
        File dir = new File(getExternalCacheDir(), "calrero/cache/image_cache");
        dir.mkdirs();
        File out = new File(dir, UUID.randomUUID().toString().concat(".jpg"));
        Uri cacheUri = Uri.fromFile(out);


        SchemeUtils.startOCRCropImageActivity(imageUri, cacheUri, 0, 0);
    }


    /**
     * Bus callback that closes this screen when an event with the key
     * "work_duty_dialog_go_upload_resume" arrives; other events are ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        if (BaseUtils.equals("work_duty_dialog_go_upload_resume", event.key)) {
            finish();
        }
    }

    /**
     * Dialog that shows a writing sample for the job, with an icon, the example text, the job name
     * and a copy action. It reads its data from its Builder.
     */
    public static class PerfectDialog extends LPDialogStyleA<PerfectDialog.Builder> {
        BaseDialogFragment dialogFragment;
        @Override
        protected int onStyleAContentViewLayoutId() {
            return R.layout.resume_perfect_dialog;
        }

        @Override
        protected void initParam() {
            super.initParam();
            // Both bottom buttons are hidden. The shadow view is hidden after a 100 ms delay, not
            // at once.
            bottomLeftBtn.setVisibility(View.GONE);
            bottomRightBtn.setVisibility(View.GONE);
            shadowView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shadowView.setVisibility(View.GONE);
                }
            },100);
        }

        @Override
        protected void initView() {
            super.initView();
            dialogFragment = this;
            // The icon URL is IMG_DOMAIN_MIDDLE followed by the sample's icon path. loadSampleInfo
            // only opens this dialog when the icon is non-empty.
            ImageUtils.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_MIDDLE +
                    ((Builder)builder).workDutySampleResult.data.icon ,(SwiftCircleImageView) findView(R.id.resume_perfect_icon));
            ((TextView)findView(R.id.resume_perfect_content)).setText(((Builder)builder).workDutySampleResult.data.example);
            ((TextView)findView(R.id.resume_perfect_name)).setText(((Builder)builder).jobName);
            // Copies the example text to the clipboard as plain text and shows a toast. Failures
            // are only printed.
            findView(R.id.resume_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("text", ((Builder)builder).workDutySampleResult.data.example );
                        cm.setPrimaryClip(mClipData);
                        LPToast.normal("复制成功");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected int onTitleViewLayoutId() {
            return R.layout.resume_update_dialog_title;
        }

        /**
         * Carries the sample result and job name into the dialog. Both setters return the builder
         * so the calls can be chained before create().
         */
        public static class Builder extends StyleABuilder<Builder> {

            public WorkDutySampleResult workDutySampleResult;
            public String jobName;

            protected Builder setJobName(String jobName){
                this.jobName = jobName;
                return this;
            }

            protected Builder setWorkDutySampleResult(WorkDutySampleResult workDutySampleResult){
                this.workDutySampleResult = workDutySampleResult;
                return this;
            }

            /**
             * create() receives a new PerfectDialog from here, which is why the caller can cast
             * its result to PerfectDialog.
             */
            @Override
            protected BaseDialogFragment createDialog() {
                return new PerfectDialog();
            }
        }
    }
}
