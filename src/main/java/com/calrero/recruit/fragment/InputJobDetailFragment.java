/*
 * Full-screen dialog fragment for entering a job description. It is configured by a Builder, which
 * also shows it, and it ends by handing the text to an InputListener. onAttach registers with
 * EventBus, and onViewCreated binds the views and calls initData. initData seeds the text and asks
 * JobTemplatePresenter for templates. loadComplete then attaches either a template picker or a
 * photo entry (gallery or camera, then Crop), and an OCRDistinguishResultEvent can fill the text.
 * save validates the text and may run the presenter's weak-input check before checkWeakSuccess
 * calls the listener and finishes. onCreate and onResume are routed through AspectJ closures into
 * FragmentCreateTimeAop. Page-tracking values are kept in the base class's data map via
 * setDataInfo.
 */
package com.calrero.recruit.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.dialog.JobPostingSpecificationDialog;
import com.calrero.recruit.dialog.SelectOcrMethodDialog;
import com.calrero.recruit.dialog.SensitiveWordDetectedDialog;
import com.calrero.recruit.dialog.ShowOtherInformationDialog;
import com.calrero.recruit.event.OCRDistinguishResultEvent;
import com.calrero.recruit.net.result.CheckWeakResult;
import com.calrero.recruit.net.result.GetTemplateResult;
import com.calrero.recruit.presenter.JobTemplatePresenter;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.JobTemplateView;
import com.calrero.recruit.widget.multiinput.MultiInputView;
import com.calrero.apply.widget.ocrimagecrop.Crop;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.TimeUtils;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.bradazo.OnPermissionUpdate;
import com.bradazo.OnPhotoPickListener;
import com.bradazo.OnTakeCameraClickListener;
import com.bradazo.PhotoPicker;
import com.bradazo.PickerConfig;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InputJobDetailFragment extends BaseActivityDialogFragment implements TextWatcher, JobTemplateView{

    /**
     * Content URI inserted into MediaStore by takePhoto and passed to the camera as its output. It
     * is kept in a field because the captured image is only known later, when onActivityResult
     * hands this URI to beginCrop.
     */
    private Uri mTakeUri;
    /**
     * Banner shown once for 5 seconds by showTemplate or showNoTemplate; mHintText is its label,
     * which only showNoTemplate rewrites.
     */
    private View mHint;
    private TextView mHintText;
    /**
     * Template id reported to InputListener.inputComplete. It is assigned only when a template's
     * content is actually written into the input, so typing or OCR text leaves the last value,
     * starting from 0, in place.
     */
    private int mDescTemplateId;

    /**
     * Receives the final text once save passes validation; the fragment finishes right after
     * calling it.
     */
    public static interface InputListener{
        /**
         * 输入完成
         * @param descTemplateId 0 无模板
         * @param content 职位要求内容
         */
        public void inputComplete(long descTemplateId, String content);
    }

    /**
     * The fragment keeps this object and reads its fields directly (input, job code, title, check
     * flag, listener) long after show, so later changes to it are seen by the fragment.
     */
    public static class Builder{

        private String mJobTitle;
        private String mJobCode;
        private String mInput;
        /**
         * True by default, so save sends the text through the presenter's weak-input check unless
         * the caller turns it off.
         */
        private boolean mCheckSave = true;
        private InputListener mListener;

        private String mJobId;          /*职位id*/
        private String mJobKind;        /*职位分类*/

        public Builder setJobTitle(String jobTitle) {
            mJobTitle = jobTitle;
            return this;
        }

        public Builder setJobCode(String jobCode) {
            mJobCode = jobCode;
            return this;
        }

        public Builder setInput(String input) {
            mInput = input;
            return this;
        }

        public Builder setListener(InputListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setCheckSave(boolean checkSave) {
            mCheckSave = checkSave;
            return this;
        }

        public Builder setJobId(String jobId) {
            mJobId = jobId;
            return this;
        }

        public Builder setJobKind(String jobKind) {
            mJobKind = jobKind;
            return this;
        }

        /**
         * The slide-in animation is overridden here on the caller's activity; the matching
         * slide-out is set in onAttach.
         */
        public void show(Activity activity){
            InputJobDetailFragment fragment = new InputJobDetailFragment();
            fragment.setBuilder(this);
            BaseDialogActivity.showDialog(fragment, activity);
            activity.overridePendingTransition(R.anim.right_in, R.anim.recruit_no_animation);
        }
    }

    /**
     * Same limit is applied as the input view's max length and rechecked in save.
     */
    private static final int MAX_NUMBER = 10000;
    private JobTemplatePresenter mPresenter;
    /**
     * Set only by setBuilder. initData and save dereference it, so setBuilder must run before the
     * view is created.
     */
    private Builder mBuilder;
    
    private MultiInputView mInputView;
    private LPTenoButton mSave;
    /**
     * Copied from the builder in setBuilder. The public setters can still overwrite them, but only
     * until initData reads them into the tracking data.
     */
    private String mJobId;
    private String mJobKind;

    public void setJobId(String jobId) {
        this.mJobId = jobId;
    }

    public void setJobKind(String jobKind) {
        this.mJobKind = jobKind;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setActivityOutAnim(R.anim.right_out);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setStatusBarLight(true);
        EventBus.getDefault().register(this);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            AndroidBug5497Workaround.assistActivity(activity);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end tracing calls bracket only the layout inflation.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.recruit.fragment.InputJobDetailFragment", container);
        View view = inflater.inflate(R.layout.recruit_fragment_input_job_detail, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.recruit.fragment.InputJobDetailFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSave = (LPTenoButton) findViewById(R.id.save);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                save();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.top_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                JobPostingSpecificationDialog.show(getContext());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The system back key goes through the same back() as the back button, so both get the
        // discard confirmation.
        setOnBackPressedListener(new BaseDialogActivity.onBackPressedListener() {
            @Override
            public void onBackPressed() {
                back();
            }
        });

        mInputView = (MultiInputView) findViewById(R.id.input);
        // Requesting focus here, together with SOFT_INPUT_STATE_VISIBLE from onAttach, puts the
        // cursor in the field when the page opens.
        mInputView.getEditText().requestFocus();
        mInputView.getEditText().setTextSize(16);
        mInputView.setMaxLength(MAX_NUMBER);
        mInputView.getEditText().setLineSpacing(SizeUtils.dp2px(5), 1);
        mInputView.setInputPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(10),SizeUtils.dp2px(16), SizeUtils.dp2px(24));
        mHint = findViewById(R.id.hint);
        mHintText = (TextView) findViewById(R.id.hint_text);

        // Must come after the views are bound, because initData writes into mInputView and mSave.
        initData();

    }

    /**
     * Set by onTextChanged on any change, including text set by code after the listener is
     * attached, and never reset.
     */
    private boolean mIsEdit;
    private void back(){
        // The confirmation appears only if the text changed and is non-empty now. For example,
        // typing and then deleting everything leaves length 0, so the page closes at once.
        if(mIsEdit && mInputView.getText().length() > 0){
            new LPTenoCommonDialog.Builder()
                    .setContent("是否放弃编辑")
                    .setLeftBtnText("否")
                    .setRightBtnText("是")
                    .setListener(new LPCommonDialogListener() {
                        @Override
                        public void onLeftBtnClick(LPTenoCommonDialog commonDialog) {
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onRightBtnClick(LPTenoCommonDialog commonDialog) {
                            commonDialog.dismiss();
                            finish();
                        }
                    })
                    .show(getActivity());
        }else{
            finish();
        }
    }
    
    private void save(){
        // Both length limits apply to the string returned by Utils.replaceWhiteCharacters, not to
        // the raw field text, and that string is what gets checked and sent on.
        String input = Utils.replaceWhiteCharacters(mInputView.getText().toString(), "", false);
        // An empty result returns silently, with no toast.
        if(TextUtils.isEmpty(input)){
            return;
        }
        if(input.length() > MAX_NUMBER){
            LPToast.normal("输入字数不能超过10000，请调整后重试");
            return;
        }
        // Boundary example: 10 characters pass, 9 are rejected with a toast.
        if(input.length() < 10){
            LPToast.normal("输入字数不能少于10，请调整后重试");
            return;
        }
        // With checking on, nothing here finishes the page; saving continues only when
        // checkWeakSuccess is invoked. With checking off, checkWeakSuccess runs directly with null
        // data, which skips the sensitive-word dialog.
        if(mBuilder.mCheckSave){
            mPresenter.checkWeakInput(input);
        }else{
            checkWeakSuccess(null, input);
        }
    }

    private void initData(){
        // The save button is enabled up front only for non-empty seed text; otherwise it keeps its
        // layout state until onTextChanged runs.
        if(!TextUtils.isEmpty(mBuilder.mInput)){
            mSave.setEnabled(true);
        }
        // The text is set before the watcher is added, so seeding neither sets mIsEdit nor
        // overwrites the tracked "content".
        mInputView.setText(mBuilder.mInput);
        mInputView.addTextChangedListener(this);

        // The presenter receives this fragment as its JobTemplateView; the template answer comes
        // back through loadComplete.
        mPresenter = new JobTemplatePresenter(getContext(), this);
        mPresenter.loadJobTemplate(this.mBuilder.mJobCode);

        //埋点
        setDataInfo("job_id", TextUtils.isEmpty(mJobId) ? "" : mJobId);
        setDataInfo("job_kind", TextUtils.isEmpty(mJobKind) ? "" : mJobKind);
        // "operateType" stays "cancel" unless the listener is called, where it becomes "save".
        // "content" is refreshed by afterTextChanged.
        setDataInfo("operateType", "cancel");
        setDataInfo("content", "");
    }

    /**
     * The job id and kind are copied out so the tracking data can use them even if the public
     * setters are never called.
     */
    public void setBuilder(Builder builder){
        this.mBuilder = builder;
        this.mJobId = builder.mJobId;
        this.mJobKind = builder.mJobKind;
    }

    @Override
    public void loadComplete(List<GetTemplateResult.JobTitleTemplateForm> data) {
        // A null or empty list means no templates, so the photo/OCR entry is shown instead of the
        // template picker.
        if(data != null && data.size() > 0){
            showTemplate(data);
        }else{
            showNoTemplate();
        }
    }

    /**
     * 通过职位描述校验
     *
     * @param data
     * @param content
     */
    @Override
    public void checkWeakSuccess(CheckWeakResult.Data data, final String content) {
        // The dialog appears if the check returned any sensitive words or reminders. The save then
        // happens only from the dialog's own save button, and closing the dialog another way
        // leaves the page open.
        if(data != null && (!ListUtils.isEmpty(data.sensitiveWordList) || !ListUtils.isEmpty(data.remindList))){
            SensitiveWordDetectedDialog.show(getContext(), data,
                new SensitiveWordDetectedDialog.SensitiveWordDetectedListener() {
                    @Override
                    public void save() {
                        // Without a listener, neither path records "save" nor finishes, so the
                        // page stays open.
                        if(mBuilder.mListener != null){
                            setDataInfo("operateType", "save");
                            mBuilder.mListener.inputComplete(mDescTemplateId, content);
                            finish();
                        }
                    }
                });
        }else{
            if(mBuilder.mListener != null){
                setDataInfo("operateType", "save");
                mBuilder.mListener.inputComplete(mDescTemplateId, content);
                finish();
            }
        }
    }

    /**
     * Returns early if the fragment has no context. Existing extensions are cleared first so that
     * a repeat loadComplete swaps the entry view instead of stacking a second one.
     */
    private void showTemplate(final List<GetTemplateResult.JobTitleTemplateForm> data){
        if(getContext() == null) return;
        mInputView.removeAllExtendFunctionality();
        View other = View.inflate(getContext(), R.layout.recruit_input_job_detail_template, null);
        mInputView.addExtendFunctionality(other);

        // The stored flag makes this hint appear once, then hide after 5000 ms. Template and
        // no-template hints use separate keys, so each can be shown once.
        if(!SPUtils.getBoolean("IS_SHOW_INPUT_JOB_DETAIL_HINT")){
            SPUtils.put("IS_SHOW_INPUT_JOB_DETAIL_HINT", true);
            mHint.setVisibility(View.VISIBLE);
            mHint.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHint.setVisibility(View.GONE);
                }
            }, 5000);
        }

        // Tapping the entry opens the template list built from data, with the builder's title and
        // code; a chosen template goes through overrideCheck.
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                ShowOtherInformationDialog.Builder builder = new ShowOtherInformationDialog.Builder();
                builder.setJobTitle(mBuilder.mJobTitle)
                        .setJobCode(mBuilder.mJobCode)
                        .setData(data)
                        .setCompleteListener(new ShowOtherInformationDialog.OnCompleteSelect() {
                            @Override
                            public void onComplete(int descTemplateId, String content) {
                                // The id takes effect only once the content is applied.
                                overrideCheck(descTemplateId, content);
                            }
                        })
                        .show(getChildFragmentManager());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * An empty field takes the template at once. Otherwise the user must confirm, and the id is
     * assigned only together with the text, so a cancelled overwrite keeps the previous id.
     */
    private void overrideCheck(int descTemplateId, String content){
        if(mInputView.getText().length() > 0){
            showInputDialog(descTemplateId, content);
        }else{
            mDescTemplateId = descTemplateId;
            mInputView.setText(content);
        }
    }

    /**
     * Same overwrite prompt as showOverrideHintDialog, except that confirming also stores
     * descTemplateId.
     */
    private void showInputDialog(final int descTemplateId, final String content) {
        new LPTenoCommonDialog.Builder()
                .setContent("是否覆盖当前内容")
                .setLeftBtnText("取消")
                .setRightBtnText("确定")
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog commonDialog) {
                        commonDialog.dismiss();
                        mDescTemplateId = descTemplateId;
                        mInputView.setText(content);
                    }
                })
                .show(getActivity());
    }

    /**
     * Unlike showTemplate, the hint text is replaced with a prompt to upload a photo. The hint
     * still uses its own once-only flag and the same 5000 ms auto-hide.
     */
    private void showNoTemplate() {
        if(getContext() == null) return;
        if(!SPUtils.getBoolean("IS_SHOW_INPUT_JOB_DETAIL_HINT_NO_TEMPLATE")){
            SPUtils.put("IS_SHOW_INPUT_JOB_DETAIL_HINT_NO_TEMPLATE", true);
            mHint.setVisibility(View.VISIBLE);
            mHintText.setText("拍照上传，1秒搞定职位描述");
            mHint.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHint.setVisibility(View.GONE);
                }
            }, 5000);
        }
        mInputView.removeAllExtendFunctionality();
        View other = View.inflate(getContext(), R.layout.recruit_input_job_detail_no_template, null);
        mInputView.addExtendFunctionality(other);
        // Tapping opens SelectOcrMethodDialog. Each choice dismisses it first and then starts
        // either pickPhoto or takePhoto.
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                final SelectOcrMethodDialog dialog = new SelectOcrMethodDialog(getContext());
                dialog.setPickPhotoListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {}
                        dialog.dismiss();
                        pickPhoto();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).setTakePhotoListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {}
                        dialog.dismiss();
                        takePhoto();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Does nothing without an activity. The activity is captured as final so the permission
     * callbacks can use it.
     */
    private void takePhoto() {
        final Activity activity = getActivity();
        if(activity == null){
            return;
        }
        RPermission.with(activity)
                .permission(Permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // An empty MediaStore image row titled with the current time is inserted,
                        // and its URI goes to the camera as EXTRA_OUTPUT so the full-size picture
                        // is written there. Request code 273 is the value onActivityResult
                        // matches.
                        if(IntentUtil.cameraIsCanUse()){
                            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                            String time = TimeUtils.getCurrentTimeInString(TimeUtils.DEFAULT_DATE_FORMAT);
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, time);
                            mTakeUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTakeUri);
                            startActivityForResult(cameraIntent, 273);
                        }else{
                            LPToast.normal(getResources().getString(R.string.recruit_get_camera_permission));
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean never) {
                        // A refused permission shows the "always denied" dialog for the listed
                        // permissions instead of opening the camera.
                        Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
                    }
                })
                .start();
    }

    /**
     * The save button tracks emptiness on every change; for example, deleting the last character
     * disables it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mIsEdit = true;
        if(s.length() == 0){
            mSave.setEnabled(false);
        }else{
            mSave.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole current text is copied into the tracking data on each change, so the recorded
        // "content" is always the latest text.
        setDataInfo("content", mInputView.getText().toString());
    }

    /**
     * Entry point for callers; show on the returned Builder creates and displays the fragment.
     */
    public static Builder build(){
        return new Builder();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 273 is handled. It crops the image the camera wrote
        // to mTakeUri, and any other result is ignored here.
        if(requestCode == 273 && resultCode == Activity.RESULT_OK){
            beginCrop(getActivity(), mTakeUri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the EventBus registration made in onAttach, so OCR events stop arriving after
        // detach.
        EventBus.getDefault().unregister(this);
    }

    private void beginCrop(Activity context, Uri source) {
        // Returns silently when external storage is not mounted, so no crop starts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        String directory = Environment.getExternalStorageDirectory() + Global.GLOBAL_IMAGE_CACHE;
        File dir = new File(directory);
        // A random UUID file name keeps each crop output from overwriting an earlier one in the
        // image cache directory.
        String imgName = UUID.randomUUID().toString().concat(".jpg");
        Uri destination = Uri.parse(new File(dir, imgName).getAbsolutePath());
        Crop.of(source, destination).withAspect(0, 0).start(context);
    }

    public void onEventMainThread(OCRDistinguishResultEvent event){
        // Ignored when the event or its line list is empty. Each line gets a trailing newline, so
        // ["A", "B"] becomes "A\nB\n".
        if(event != null && !ListUtils.isEmpty(event.content)){
            StringBuilder builder = new StringBuilder();
            for(String s : event.content){
                builder.append(s)
                        .append("\n");
            }
            // Existing text is replaced only after confirmation. OCR text never changes
            // mDescTemplateId.
            if(mInputView.getText().length() > 0){
                showOverrideHintDialog(builder.toString());
            }else{
                mInputView.setText(builder.toString());
            }
        }
    }

    /**
     * Cancel keeps the current text; confirm replaces it. Either way mDescTemplateId is left
     * untouched.
     */
    private void showOverrideHintDialog(final String content) {
        new LPTenoCommonDialog.Builder()
                .setContent("是否覆盖当前内容")
                .setLeftBtnText("取消")
                .setRightBtnText("确定")
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog commonDialog) {
                        commonDialog.dismiss();
                        mInputView.setText(content);
                    }
                })
                .show(getActivity());
    }

    /**
     * Storage permission goes through LPPermission here, while takePhoto uses RPermission for the
     * camera.
     */
    private void pickPhoto() {
        final Activity activity = getActivity();
        if(activity == null){
            return;
        }
        LPPermission.with(activity)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // The activity is fetched again inside the callback, so nothing happens if
                        // the fragment was detached while the permission request was pending.
                        final Activity currentActivity = getActivity();
                        if (currentActivity != null) {
                            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                                PickerConfig config = new PickerConfig();
                                config.setTitleBarColor(currentActivity.getResources().getColor(R.color.title_color));
                                config.setImageSelectorRes(R.drawable.phote_picker_selecter);
                                // The picker is limited to one photo with its camera tile hidden.
                                // Only the first returned path is used, parsed into a Uri and
                                // handed to beginCrop.
                                PhotoPicker.init().setMaxCount(1).setConfig(config).setShowCamera(false).startPick(currentActivity, new OnPhotoPickListener() {
                                    @Override
                                    public void onPhotoPick(boolean isTakeCamera, List<String> photos) {
                                        if(ListUtils.isEmpty(photos)){
                                            return;
                                        }
                                        String path = photos.get(0);
                                        if(TextUtils.isEmpty(path)){
                                            return;
                                        }
                                        Uri uri = Uri.parse(path);
                                        if(uri != null){
                                            beginCrop(currentActivity, uri);
                                        }
                                    }

                                    @Override
                                    public void onPhotoCapture(String fileName) {

                                    }
                                }, new OnTakeCameraClickListener() {
                                    @Override
                                    public void onTakeCameraClick(OnPermissionUpdate update) {
                                        // The picker's camera permission request is answered with
                                        // true right away.
                                        update.update(true);
                                    }
                                });
                            }else{
                                LPToast.normal(currentActivity.getString(R.string.recruit_tip_input_sdcard));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean never) {
                        Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
                    }
                })
                .start();
    }

    /**
     * 设置页面跟踪埋点数据
     * @param key
     * @param value
     */
    @SuppressWarnings("unchecked")
    protected void setDataInfo(String key, String value) {
        try {
            Map<String,String> dicDataInfo = (Map<String,String>)getDataInfo();
            if(dicDataInfo == null){
                dicDataInfo = new HashMap<>();
                setDataInfo(dicDataInfo);
            }
            dicDataInfo.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>|
    // >>> 添加生命周期监听
    // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>|



    @Override
    public void onPause() {
        // Pause is reported with the current visibility before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start tracing calls bracket super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.calrero.recruit.fragment.InputJobDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.calrero.recruit.fragment.InputJobDetailFragment");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before the superclass handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Static join-point descriptors are built once in the static initializer; onCreate and
     * onResume use them to create a runtime JoinPoint on each call.
     */
    private static JoinPoint.StaticPart onResumePoint = null;
    private static JoinPoint.StaticPart onCreatePoint = null;
    public NBSTraceUnit _nbs_trace;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // For each makeMethodSig, the arguments are modifiers ("1" is Modifier.PUBLIC), method
        // name, declaring type, parameter types, parameter names, exceptions and return type.
        Factory factory = new Factory("InputJobDetailFragment.java", InputJobDetailFragment.class);
        onResumePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.InputJobDetailFragment", "", "", "", "void"), 0);
        onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.InputJobDetailFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    @Override
    public void onCreate(Bundle arg0) {
        // super.onCreate is not called directly. The fragment, bundle and join point are packed,
        // in the order CreateAroundClosure.run reads them, and handed to the aspect's advice. Only
        // if that advice proceeds does the chain closure.run, then onCreateAround, then
        // superOnCreate run the real lifecycle step.
        JoinPoint joinPoint = Factory.makeJP(onCreatePoint, this, this, arg0);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        CreateAroundClosure threeon = new CreateAroundClosure(new Object[] { this, arg0, joinPoint });
        aop.onPageCollectionCreateTimesV4(threeon.linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can call it with the fragment as an argument. It brackets
     * super.onCreate with the tracing start and end calls.
     */
    static final void onCreateAround(InputJobDetailFragment fragmentTmp, Bundle arg0, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragmentTmp.getClass().getName());
        fragmentTmp.superOnCreate(arg0);
        NBSFragmentSession.fragmentOnCreateEnd(fragmentTmp.getClass().getName());
    }

    /**
     * 供AOP闭包调用父类的onCreate
     * @param arg0 arg0
     */
    private void superOnCreate(Bundle arg0) {
        super.onCreate(arg0);
    }


    @Override
    public void onResume() {
        // Mirrors onCreate. The fragment and join point are packed in the order
        // ResumeAroundClosure.run reads them, and super.onResume runs only when the advice
        // proceeds.
        JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        ResumeAroundClosure threeon = new ResumeAroundClosure(new Object[] { this, joinPoint });
        aop.onPageCollectionResumeV4(threeon.linkClosureAndJoinPoint(69648));
    }

    /**
     * Brackets super.onResume with the resume begin and end tracing calls.
     */
    static final void onResumeAround(InputJobDetailFragment fragmentTmp, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragmentTmp.getClass().getName(), "com.calrero.recruit.fragment.InputJobDetailFragment");
        fragmentTmp.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragmentTmp.getClass().getName(), "com.calrero.recruit.fragment.InputJobDetailFragment");
    }

    /**
     * 供AOP闭包调用父类的onResume
     */
    private void superOnResume() {
        super.onResume();
    }

}
