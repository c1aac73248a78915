/*
 * Edits the resume self-description. It is launched with a resume id, the existing text and a flag
 * that chooses whether saving goes through the network. On start it resolves the resume id,
 * fetching a default one when none was passed. It then loads the "resume_selfEvaluation" rule to
 * get the hint and maximum length, and fills the editor from the passed text or from a server
 * fetch. A camera button leads through permissions to a photo chooser and a crop screen, and a
 * broadcast receiver can replace the text. Submit validates and saves or just posts an event;
 * close warns when the text differs from the loaded text.
 */
package com.calrero.resume.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.ResumeConstants;
import com.calrero.base.dialog.ChoosePhotoInOCRDialogFragment;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.KeyBoardUtils;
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
import com.calrero.resume.event.SelfDescSaveSuccessEvent;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.param.SaveSelfEvaluationParam;
import com.calrero.resume.net.param.SelfDescriptionInfoParam;
import com.calrero.resume.net.result.SelfDescriptionInfoResult;
import com.calrero.resume.utils.ResumeTextValidateUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.TimeUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class SelfDescActivity extends BaseActivity implements View.OnClickListener {
    private TDTitleBar resumeTitleBar;
    private View mCamera;
    private MyReceiver mReceiver;
    private EditText editText;
    private TextView perLeftTv;
    private TextView perRightTv;
    /**
     * Filled from the intent, or later by the asynchronous default-id fetch; validate refuses to
     * save while it is still empty.
     */
    private String resId;
    /**
     * Zero until the validation rule arrives, so until then the counter shows 0 as the limit and
     * any non-empty input is drawn as over the limit.
     */
    int inputMaxLength;
    /**
     * True sends the text to the server before closing; false only posts the event and closes.
     * Defaults to true when the extra is missing.
     */
    private boolean isSaveSync;
    /**
     * Baseline text used by the close button to detect unsaved edits; the intent extra replaces
     * the initial empty string and may set it to null.
     */
    private String selfDesc = "";
    /**
     * Content Uri the camera writes into; set by openCamera and read back in onActivityResult.
     */
    private Uri photoUri;

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_self_desc;
    }

    /**
     * The extra keys written here must match the ones init reads back.
     */
    public static void startActivity(Context context, String resId, String selfDesc, boolean isSaveSync) {
        Intent intent = new Intent(context, SelfDescActivity.class);
        intent.putExtra("resId", resId);
        intent.putExtra("isSaveSync", isSaveSync);
        intent.putExtra("selfDesc", selfDesc);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initParam() {

    }

    /**
     * decr：初始化
     */
    private void init() {
        //禁止滑动返回上一页
        setSwipeBackEnable(false);

        // The title bar views are given fixed ids so the shared onClick can tell submit from close
        // by id.
        resumeTitleBar = (TDTitleBar) findViewById(R.id.resume_title_bar);
        resumeTitleBar.getLeftImageView().setOnClickListener(this);
        resumeTitleBar.getRightTextView().setOnClickListener(this);
        resumeTitleBar.getLeftImageView().setId(android.R.id.closeButton);
        resumeTitleBar.getRightTextView().setId(R.id.submit_desc);
        resumeTitleBar.setRightRootView(R.layout.resume_titlebar_button);

        //自己注册广播，防止被其它应用监听数据
        mReceiver = new MyReceiver();
        // The action name is also the key of the string list that MyReceiver reads; the receiver
        // is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("PerfectPerformanceActivity");
        //只接收持有该权限的发送者发出的广播
        registerReceiver(mReceiver, filter, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST", null);
        perLeftTv = (TextView) findViewById(R.id.tv_per_left);
        perRightTv = (TextView) findViewById(R.id.tv_per_right);

        editText = (EditText) findViewById(R.id.editText);
        // Every edit refreshes the length counter.
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                setCount();
            }
        });

        mCamera = findViewById(R.id.camera_ocr);
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                //OCR上传自我描述
                PermissionManager.requestPermission(SelfDescActivity.this, "相机",
                        new OnRequestListenerAdapter<String[]>(){
                    @Override
                    public void onSuccess(String[] result) {
                        PermissionManager.requestPermission(SelfDescActivity.this, "手机存储",
                                new OnRequestListenerAdapter<String[]>(){
                            @Override
                            public void onSuccess(String[] result) {

                                showDialog();
                            }
                        }, Permission.STORAGE);
                    }
                }, Permission.CAMERA);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        Intent intent = getIntent();
        resId = intent.getStringExtra("resId");
        selfDesc = intent.getStringExtra("selfDesc");
        // Missing extra means the screen saves through the network.
        isSaveSync = intent.getBooleanExtra("isSaveSync", true);
        // If the default-id fetch fails, nothing else runs, so no rule is loaded, the editor stays
        // unfilled and submit later shows the missing-id toast.
        if (TextUtils.isEmpty(resId)) {
            //未获取到resId，请求接口获取默认resId。
            ResumeInfoManager.getInstance().getDefaultResId(new OnRequestListener<String>() {
                @Override
                public void onSuccess(String result) {
                    resId = result;
                    showDialogAfterGetResId();
                }

                @Override
                public void onFail(String errorMsg) {

                }
            });
        } else {
            showDialogAfterGetResId();
        }
    }

    /**
     * decr：OCR识别照片
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 923 is the request code passed to openCamera from showDialog; photoUri is null when the
        // camera could not be started, so no crop begins.
        if (resultCode == RESULT_OK && requestCode == 923) {
            if (photoUri != null) {
                beginCrop(photoUri);
            }
        }
    }

    private void beginCrop(Uri source) {
        if (source == null) return;
        // The crop output goes to the external cache directory, so the screen stops with a toast
        // when external storage is not mounted.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            LPToast.normal(getString(R.string.tip_input_sdcard));
            return;
        }

        // A random UUID name gives each crop its own output file in the cache directory.
        Uri destination = Uri.fromFile(new File(getExternalCacheDir(), UUID.randomUUID().toString() + ".jpg"));
        SchemeUtils.startOCRCropImageActivity(source, destination, 0, 0);
    }

    /**
     * decr：OCR识别照片,调用系统相机
     */
    public void showDialog() {
        // Taking a photo asks for camera permission again; if it is refused, the whole screen
        // closes through onBackPressed.
        ChoosePhotoInOCRDialogFragment.showChoosePhotoInOCRDialogFragment(getSupportFragmentManager(), new ChoosePhotoInOCRDialogFragment.OnTakePhotoListener() {
            @Override
            public void onTakePhotoListener() {
                PermissionManager.requestPermission(SelfDescActivity.this, "相机",
                        new OnRequestListenerAdapter<String[]>(){
                            @Override
                            public void onSuccess(String[] result) {
                                photoUri = openCamera(923);
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                SelfDescActivity.this.onBackPressed();
                            }
                        }, Permission.CAMERA);
            }
        });
    }

    /**
     * decr：打开相机
     */
    public Uri openCamera(int requestCode) {
        // Inserts an empty image row into MediaStore, titled with the current time, and hands its
        // Uri to the camera as the output target. Any exception returns null, which makes
        // onActivityResult skip the crop.
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String dateFormat = TimeUtils.getCurrentTimeInString(TimeUtils.DEFAULT_DATE_FORMAT);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, dateFormat);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(openCameraIntent, requestCode);
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * decr：设置信息
     */
    private void setCount() {
        // The left label shows the valid input length and the right label the limit. For example,
        // with a limit of 500, a length of 501 turns the left label red and a length of 500 keeps
        // the normal colour.
        int len = BaseUtils.getInputValidLength(editText);
        perRightTv.setText(String.valueOf(inputMaxLength));
        perLeftTv.setText(String.valueOf(len));
        if (len > inputMaxLength) {
            perLeftTv.setTextColor(getResources().getColor(R.color.color_ff0000));
        } else {
            perLeftTv.setTextColor(getResources().getColor(R.color.color_07132B));
        }
    }

    /**
     * Runs in order: rule, then max length and counter, then text. If the rule or its validation
     * part is null, the editor is never filled and the keyboard is not shown.
     */
    private void showDialogAfterGetResId() {
        ValidatorManager.getInstance().getValidationRule("resume_selfEvaluation", new ICommonCallback<ValidationRuleBean>() {
            @Override
            public void onCommonCallback(ValidationRuleBean parentRuleBean) {
                if (parentRuleBean != null) {
                    editText.setHint(parentRuleBean.getPlaceholder());
                    if (parentRuleBean.getValidation() != null) {
                        inputMaxLength = parentRuleBean.getValidation().getMaxLengthValue();
                        //更新输入字数校验
                        setCount();
                        // Passed-in text wins; the server is asked only when none was passed.
                        if (TextUtils.isEmpty(selfDesc)) {
                            //请求自我描述
                            SelfDescriptionInfoParam descriptionInfoParam = new SelfDescriptionInfoParam();
                            descriptionInfoParam.encryResId = resId;
                            new ResumeModel().getSelfDescriptionInfo(descriptionInfoParam, new NetOperate.SimpleRequestCallBack<SelfDescriptionInfoResult>() {
                                @Override
                                public void onResponse(SelfDescriptionInfoResult result) {
                                    // Server text is used only when the status check passes and
                                    // data is present; otherwise selfDesc stays as it was. The
                                    // editor is shown either way.
                                    if(ResumeUtils.handleStatus(BaseApplication.getGlobalContext(), result) && result.data != null){
                                        selfDesc = result.data.data;
                                    }
                                    showExtraInfoDialog();
                                }

                                @Override
                                public void onErrorResponse(HttpErrorProxy errorProxy) {
                                    //拉取网络错误，填充空数据
                                    showExtraInfoDialog();
                                }
                            });
                        } else {
                            showExtraInfoDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * setText fires the text watcher, so the counter updates. The cursor is then moved to the end
     * before the keyboard opens.
     */
    private void showExtraInfoDialog() {
        editText.setText(selfDesc);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        KeyBoardUtils.showSoftInput(editText);
    }

    /**
     * In network mode the event is posted and the screen closes only when the status check passes.
     * A failed status leaves the user on the screen, and a network error shows the error message
     * or the default no-network message.
     */
    public void saveContent(final String content) {
        if (isSaveSync) {
            ResumeModel resumeModel = new ResumeModel();
            SaveSelfEvaluationParam evaluationParam = new SaveSelfEvaluationParam(content, resId);
            resumeModel.saveSelfEvaluationInfo(evaluationParam, new NetOperate.SimpleRequestCallBack<BaseResult>() {
                @Override
                public void onResponse(BaseResult result) {
                    if (ResumeUtils.handleStatus(BaseApplication.getGlobalContext(), result)) {
                        postEvent(content);
                        onBackPressed();
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy proxy) {
                    LPToast.normal(!TextUtils.isEmpty(proxy.getMessage()) ? proxy.getMessage() : ResumeConstants.MSG_NO_NET);
                }
            });
        } else {
            postEvent(content);
            onBackPressed();
        }
    }

    /**
     * The confirm button leaves without saving; dismissing the dialog keeps the user editing.
     */
    private void showSelfDescription() {
        DialogTypeUtils.showUnSaveNoteDialog(this, new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment dialogFragment, View targetView) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the receiver registered in init is released here as well.
        revertLanguage();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        init();
    }

    private void revertLanguage() {
        // Switches the app locale back to Chinese only when no ResumeHomeActivity remains in the
        // activity stack.
        if (!LPActivityStackManager.getInstance().hasActivity(ResumeHomeActivity.class)) {
            LanguageUtils.updateLanguage(this, Locale.CHINESE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if(v.getId() == R.id.submit_desc){
            validate();
        }else if(v.getId() == android.R.id.closeButton){
            // The trimmed baseline is compared with the current valid content. For example, a
            // baseline of "abc " with editor text "abc" closes at once, while any real change
            // opens the unsaved-changes dialog.
            if(selfDesc != null){
                if (!selfDesc.trim().equals(BaseUtils.getInputValidContent(editText))) {
                    showSelfDescription();
                }else{
                    onBackPressed();
                }
            }else if (!TextUtils.isEmpty(BaseUtils.getInputValidContent(editText))) {
                showSelfDescription();
            }else{
                onBackPressed();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    private void validate() {
        // Uses the same rule name that supplied the hint and limit. Saving goes on only when
        // validation succeeds and the network is reachable; otherwise nothing happens here.
        ValidatorManager.getInstance().singleValidate(BaseUtils.getInputValidContent(editText.getText()), "resume_selfEvaluation", new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean validateResult) {
                if (validateResult != null
                    && validateResult.isSuccess() && ResumeUtils.hasNetWork(getActivity())) {
                    TDAnalyticsUtils.addLogRequest("C000010591");
                    final String content = BaseUtils.getInputValidContent(editText);
                        // The analytics log is sent before this id check, so it is recorded even
                        // when the id is missing.
                        if(!TextUtils.isEmpty(resId)){
                              // A further text check runs; its submit path saves, and its back
                              // path does nothing and leaves the editor open.
                              new ResumeTextValidateUtils().textValidate(getActivity(), getString(R.string.resume_advantage), content, new ResumeTextValidateUtils.TextValidateListener() {
                                  @Override
                                  public void submit() {
                                      saveContent(content);
                                  }
                                  @Override
                                  public void back() {
                                  }
                              });
                        }else{
                            LPToast.normal("无法获取简历ID，请退出重试");
                        }
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        try {
            // Returns early when isActivitySafe reports false. The keyboard is hidden before the
            // normal back handling, and any exception on the way is swallowed.
            if (!BaseUtils.isActivitySafe(this)) {
                return;
            }
            KeyBoardUtils.hideSoftInput(editText);
            super.onBackPressed();
        } catch (Exception e) {
        }
    }

    /**
     * Carries the saved content to EventBus subscribers, which happens before the screen closes in
     * both save modes.
     */
    private void postEvent(String selfDesc){
        SelfDescSaveSuccessEvent event = new SelfDescSaveSuccessEvent();
        event.setSelfDesc(selfDesc);
        EventBus.getDefault().post(event);
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the list under the same key as the registered action name.
            ArrayList<String> list = intent.getStringArrayListExtra("PerfectPerformanceActivity");
            if (list != null && !ListUtils.isEmpty(list)) {
                String strContent = "";
                // Each entry is followed by a newline, so ["a", "b"] becomes "a\nb\n".
                for (String strFileName : list) {
                    strContent = strContent.concat(strFileName).concat("\n");
                }

                //当替换的关键字的文件不为空的时候
                if (editText != null && !TextUtils.isEmpty(strContent)) {
                    // Replaces the whole editor text instead of appending to it, and the watcher
                    // then refreshes the counter.
                    editText.setText(strContent);
                }
            }
        }
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole create pass, including initView and
        // init, falls inside it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the super call in begin and end instrumentation calls
        // without changing the behaviour.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The app state monitor is told about start before super runs, and about stop in onStop
        // below.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
