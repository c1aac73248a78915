/*
 * Collects a user's basic profile (name, sex, birth date, current city, work start time,
 * name-privacy choice, and whether the user is a student or a job seeker), validates it and saves
 * it. initView wires the views, starts loading validation rules and picks the initial kind from
 * UserInfoStore. initParam registers for EventBus events and keyboard state, and initData fills
 * the fields from the cached basic-info bean. Picker callbacks write into mBirthDate, startJob,
 * startJobMonth and mDq, which commit reads to build the request. After a successful save, the
 * flow opens phone validation or posts the kind choice and then routes by resume integrity.
 */
package com.calrero.apply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.calrero.apply.Global;
import com.calrero.apply.LPHttpApi;
import com.calrero.apply.R;
import com.calrero.apply.manager.CompleteInfomationManager;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.KindChoiceModel;
import com.calrero.apply.model.Property;
import com.calrero.apply.net.param.KindChoiceParam;
import com.calrero.apply.net.param.RegisterUserInfoParam;
import com.calrero.apply.net.result.RegisterUserInfoResult;
import com.calrero.apply.util.ApplyLogUtils;
import com.calrero.apply.util.Utils;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.userinfo.UserBasicInfoBean;
import com.calrero.base.bean.userinfo.UserInfoStatusBean;
import com.calrero.base.dialog.YMDPickerDialogFragment;
import com.calrero.base.event.ReloadMainPositionChildFragment;
import com.calrero.base.event.UpdateAddSelfInformationEvent;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.manager.LPABTestUtils;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.ResumeDataManager;
import com.calrero.base.manager.YMDManager;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.provider.manager.LoginProviderManager;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.base.utils.AnimationUtils;
import com.calrero.base.utils.AreaUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.RoleSwitchUtils;
import com.calrero.base.utils.SoftKeyboardUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.utils.YMDDialogUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.widget.VerticalEdit;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.AppUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.model.AreaSelectedResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddSelfInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static flag shared by every instance: initParam sets it to true and onDestroy sets it to
     * false, so other code can check whether this page is up.
     */
    public static boolean isShowing = false;
    public static final String TAG = AddSelfInformationActivity.class.getSimpleName();

    /**
     * Read from the FROM_TYPE intent extra in initParam, so it can be null when no extra is
     * passed; getSource and the completion-page launch both read it.
     */
    public static String mFromType = "";


    private View kind_app;
    private View kind_student;
    private View buttons;
    /**
     * True when the student kind is selected. It picks the birthday dialog scene, goes into the
     * request, and is written to UserInfoStore on every commit.
     */
    public boolean isFromStudent = false;
    private ScrollView mScrollview;
    private VerticalEdit mNameET;
    private RelativeLayout rlContent;
    /**
     * Error view returned by the last failed validation; commit resets it before validating again.
     */
    private View mError;
    private VerticalColumn vc_birth_year;
    private VerticalColumn vc_city;
    private View student_tip;
    /**
     * City picked in the dialog; it stays null until a pick is made. When the city column is
     * visible, commit refuses to save without it.
     */
    private Property mDq;
    private TextView title;
    private TextView tv_male;
    private TextView tv_female;
    private View progressContent;
    private View progress;
    /**
     * Filled asynchronously by initValidationRule; its keys are the same strings initTag sets as
     * view tags.
     */
    private final Map<String, ValidationRuleBean> ruleBeanMap = new HashMap<>();
    private VerticalColumn vcWorkTime;
    /**
     * Birth date string: fillViewData parses it as yyyyMMdd and commit parses it as an int, so
     * "19950601" is sent as 19950601, and an empty or non-numeric value is sent as 0.
     */
    private String mBirthDate = "";
    /**
     * Work start year; startJobMonth below holds the month as two digits, so month 3 is stored as
     * "03".
     */
    private String startJob = "";
    private String startJobMonth = "";
    private View privacyLl;
    private CheckBox showNameCb;
    private boolean isFirstInit = false;

    @Override
    protected int onContentLayoutId() {
        return R.layout.apply_add_self_information_new;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hides the base title bar, so the layout's own title view is the only heading.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_faf9f9));
        titleBar.setVisibility(View.GONE);

        kind_app = findViewById(R.id.kind_app);
        kind_student = findViewById(R.id.kind_student);
        buttons = findViewById(R.id.buttons);
        tv_male = findView(R.id.tv_male);
        tv_female = findView(R.id.tv_female);
        tv_male.setOnClickListener(this);
        tv_female.setOnClickListener(this);
        vc_birth_year = findViewById(R.id.vc_birth_year);
        vc_birth_year.setColumnScene(1);
        vc_city = findViewById(R.id.vc_city);
        vc_city.setColumnScene(1);
        mNameET = findViewById(R.id.vc_name);
        mNameET.setScene();
        mScrollview = findViewById(R.id.mScrollview);
        rlContent = findViewById(R.id.rlContent);
        student_tip = findViewById(R.id.student_tip);

        title = findViewById(R.id.title);
        progressContent = findViewById(R.id.progress_content);
        progress = findViewById(R.id.progress);
        vcWorkTime = findView(R.id.vc_work_time);
        vcWorkTime.setColumnScene(1);

        findViewById(R.id.toRecruit).setOnClickListener(this);
        findViewById(R.id.bt_commit_app).setOnClickListener(this);

        privacyLl = findView(R.id.ll_add_self_privacy);
        showNameCb = findView(R.id.cb_add_self_name_open);

        kind_app.setOnClickListener(this);
        kind_student.setOnClickListener(this);
        vc_birth_year.setOnClickListener(this);
        vc_city.setOnClickListener(this);
        vcWorkTime.setOnClickListener(this);
        initValidationRule();
        initTag();

        // The initial kind is the inverse of the stored student flag; setKind also decides whether
        // the work-time column shows.
        boolean isApp = !UserInfoStore.isStudent();
        setKind(isApp);
    }

    @Override
    protected void initParam() {
        // Set here and not in initView, so the flag and mFromType are ready before the page-entry
        // log below calls getSource.
        isShowing = true;
        mFromType = getIntent().getStringExtra("FROM_TYPE");
        //埋点：进入页面
        TDAnalyticsUtils.addLogRequest("P000000333", getSource());
        // Registration lets the onEventMainThread handlers receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Swipe-back is turned off, matching the disabled back key, so this page cannot be
        // dismissed by gesture.
        setSwipeBackEnable(false);
        registerSoftKeyboard();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ApplyLogUtils.i(TAG + "：initData");
        // Order matters: initUserData sets mBirthDate before fillViewData formats it for display.
        initUserData();
        fillViewData();
        initTest();
    }

    @Override
    protected void onResume() {
        // Performance-tracing hooks wrap the superclass call; the other lifecycle overrides below
        // use the same pattern.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    //新注册用户的分步流程AB测试展示
    private void initTest() {
        try {
            // Only newly registered users see a step indicator. Variant A shows the progress bar
            // and animates its width from 0 to a quarter of the screen, e.g. 1080 px wide gives
            // 270 px. Variant B instead greys the "/4" part of the title. Any exception is printed
            // and ignored, so the page still opens.
            if (UserInfoStore.isNewRegister() && MemoryCacheManager.getInstance().isFiveStepA()) {
                progressContent.setVisibility(View.VISIBLE);
                AnimationUtils.changeViewWidthAnimatorStart(progress, 0, Utils.getScreenWidth(getApplicationContext()) / 4);
            } else if (UserInfoStore.isNewRegister() && MemoryCacheManager.getInstance().isFiveStepB()) {
                title.setText(SpannableStringUtils.getHighLightText(BaseApplication.getGlobalContext(),
                        "欢迎来到职途 1/4", "/4", BaseApplication.getGlobalContext().getResources().getColor(R.color.color_neutrals_999999)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A failure in the analytics click hook is swallowed, so the click is still dispatched
        // below.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {

        }
        int i = v.getId();
        if (i == R.id.bt_commit_app) {
            commit();

        } else if (i == R.id.toRecruit) {
            RoleSwitchUtils.switchToRecruit(RoleProviderManager.getInstance().getSchemeToRecruit("SCENE_TO_RECRUIT_USER_CARD"), null);

        } else if (i == R.id.kind_app) {
            setKind(true);

        } else if (i == R.id.kind_student) {
            setKind(false);

        } else if (i == R.id.vc_birth_year) {
            // Scene 0 is used for students and 1 for job seekers; the value is passed straight
            // through to the birthday dialog.
            showBirthdayDialog(isFromStudent ? 0 : 1);

        } else if (i == R.id.vc_city) {
            showCity();

        } else if (i == R.id.vc_work_time) {
            showWorkTime();

        } else if (i == R.id.tv_male) {
            // The two sex options are kept mutually exclusive. Neither may be selected at first,
            // and then commit sends an empty sex.
            tv_male.setSelected(true);
            tv_female.setSelected(false);
        } else if (i == R.id.tv_female) {
            tv_male.setSelected(false);
            tv_female.setSelected(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showWorkTime() {
        // 参加工作时间
        hideSoftInputFromWindow();
        // The dialog receives the current start date and the birth date so it can preset the
        // picker. Its callback stores the year and the zero-padded month (formatted with
        // Locale.CHINA) and shows the year-month text.
        YMDManager.getInstance().showStartWorkDialog(this, startJob, startJobMonth, mBirthDate, "参加工作时间", new YMDPickerDialogFragment.OnSimpleListener() {
            @Override
            public void onClick(int year, int month, int day) {
                startJob = year + "";
                startJobMonth = String.format(Locale.CHINA, "%02d", month);
                vcWorkTime.setLeftContent(YMDDialogUtils.getFormatYMDV7(year, month));
            }
        });
    }

    private void showCity() {
        // 当前城市
        List<String> dqCodes = new ArrayList<>();
        if (mDq != null) {
            dqCodes.add(mDq.code);
        }
        AreaUtils.startAreaForBasicInfo(this, dqCodes, true, new AreaUtils.OnAreaSelectedListener() {
            @Override
            public void onSelected(List<AreaSelectedResult> result) {
                // An empty result keeps the previous city, and only the first selected area is
                // used.
                if (ListUtils.isEmpty(result)) {
                    return;
                }
                AreaSelectedResult selectedResult = result.get(0);
                if (selectedResult != null) {
                    mDq = new Property();
                    mDq.name = selectedResult.getAreaName();
                    mDq.code = selectedResult.getAreaCode();
                    vc_city.setLeftContent(selectedResult.getAreaName());
                }
            }
        });
    }

    private void initValidationRule() {
        // Rules are fetched for the registration request type. The callback replaces the whole map
        // and takes the name and birthday hints from each rule's sph value; city and work time get
        // a fixed hint.
        ValidatorManager.getInstance().getValidationRule(new RegisterUserInfoParam(), new ICommonCallback<Map<String, ValidationRuleBean>>() {
            @Override
            public void onCommonCallback(Map<String, ValidationRuleBean> result) {
                ruleBeanMap.clear();
                ruleBeanMap.putAll(result);

                if (ruleBeanMap.containsKey("resume_realName")) {
                    mNameET.setLeftHint(ruleBeanMap.get("resume_realName").getSph());
                }
                if (ruleBeanMap.containsKey("five_step_birthday")) {
                    vc_birth_year.setLeftHint(ruleBeanMap.get("five_step_birthday").getSph());
                }
                vc_city.setLeftHint("请选择");
                vcWorkTime.setLeftHint("请选择");
            }
        });
    }

    private void initTag() {
        // These tags use the same strings as the rule keys, which ties each field to its
        // validation rule.
        mNameET.setTag("resume_realName");
        vc_birth_year.setTag("five_step_birthday");
        vc_city.setTag("resume_city");
    }

    private void initUserData() {
        // When no cached bean exists, the fields stay empty and only the privacy-row visibility
        // below is applied.
        UserBasicInfoBean userBasicInfoBean = Global.getUserBasicInfoBean();
        if (userBasicInfoBean != null) {
            mNameET.setLeftContent(!TextUtils.isEmpty(userBasicInfoBean.userName) ? userBasicInfoBean.userName : "");
            // Only the exact strings "男" and "女" preselect a sex; any other value, including null,
            // leaves both options unselected.
            if ("男".equals(userBasicInfoBean.sexName)) {
                tv_male.setSelected(true);
                tv_female.setSelected(false);
            } else if ("女".equals(userBasicInfoBean.sexName)) {
                tv_male.setSelected(false);
                tv_female.setSelected(true);
            } else {
                tv_female.setSelected(false);
                tv_male.setSelected(false);
            }
            mBirthDate = userBasicInfoBean.birthDate;
            // The scene is set before getStartJobDate is called. That call returns the display
            // text, and its callback hands back the year and month strings that commit later
            // sends.
            BaseUtils.setScene(1);
            CharSequence startJobDate = BaseUtils.getStartJobDate(getContext(), userBasicInfoBean.startJob, userBasicInfoBean.startJobMonth,
                    userBasicInfoBean.birthDate, new BaseUtils.BaseCallBack<Pair<String, String>>() {
                        @Override
                        public void onCallBack(Pair<String, String> pair) {
                            //保存回调的数据
                            startJob = pair.first;
                            startJobMonth = pair.second;
                        }
                    });
            vcWorkTime.setLeftContent(startJobDate);
            // A null showPrivacyName is treated as unchecked.
            showNameCb.setChecked(userBasicInfoBean.showPrivacyName != null && userBasicInfoBean.showPrivacyName);
        }
        //国际站隐藏隐私选项
        setVisible(privacyLl, UserInfoStore.isAboardMobile() ? View.GONE : View.VISIBLE);
    }

    /**
     * Converts the stored yyyyMMdd date into the display form, e.g. "19950601" becomes
     * "1995年06月01日". A parse failure is printed and leaves the column unchanged. The city column
     * shows only when UserInfoStore says a city is needed, and commit checks that visibility.
     */
    private void fillViewData() {
        if (!TextUtils.isEmpty(mBirthDate)) {
            final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            try {
                Date date = sdf1.parse(mBirthDate);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                String birth = sdf2.format(date);
                vc_birth_year.setLeftContent(birth);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean needDq = UserInfoStore.getNeedDq();
        if (needDq) {
            vc_city.setVisibility(View.VISIBLE);
        } else {
            vc_city.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts tracing before the superclass onCreate runs the base activity's init callbacks.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void registerSoftKeyboard() {
        // Hides the bottom button bar while the keyboard is open and shows it again 150 ms after
        // the keyboard closes. The delayed runnable re-checks buttons for null because it runs
        // later.
        SoftKeyboardUtils.SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardUtils.SoftKeyboardStateHelper(getView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardUtils.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                if (buttons != null) {
                    buttons.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                if (buttons != null) {
                    buttons.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (buttons != null) {
                                buttons.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 150);
                }
            }
        });
    }

    /**
     * Builds the analytics source map from mFromType. An empty value gives "others". The
     * login-and-register page gives "register" for a new user and "login" otherwise. The
     * password-login page or "LPSplashActivity" gives "login", and anything else gives "others".
     * If a lookup throws, the exception is printed and the map returned may be missing keys.
     */
    public Map getSource() {
        Map map = new HashMap();
        try {
            if (TextUtils.isEmpty(mFromType)) {
                map.put(SOURCE_KEY, SOURCE_OTHER);
            } else if (BaseUtils.equals(LoginProviderManager.getInstance().getLoginAndRegisterActivityName(), mFromType)) {
                if (LoginProviderManager.getInstance().isNewUser()) {
                    map.put(SOURCE_KEY, SOURCE_REGISTER);
                } else {
                    map.put(SOURCE_KEY, SOURCE_LOGIN);
                }
            } else if (BaseUtils.equals(LoginProviderManager.getInstance().getLoginByPasswordActivityName(), mFromType)) {
                map.put(SOURCE_KEY, SOURCE_LOGIN);
            } else if (mFromType.equals("LPSplashActivity")) {
                map.put(SOURCE_KEY, SOURCE_LOGIN);
            } else {
                map.put(SOURCE_KEY, SOURCE_OTHER);
            }
            // Tags the event with "D" when the five-step plan test is on and "0" otherwise.
            map.put("abtest_flag", LPABTestUtils.getFivePlanAB() ? "D" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Updates both kind selectors and isFromStudent together so they cannot disagree. For a
     * student, the work-time column becomes INVISIBLE under the five-step test, keeping its space,
     * or GONE otherwise, collapsing it. Either way it is not VISIBLE, so commit skips the
     * work-time check.
     */
    private void setKind(boolean isApp) {
        kind_app.setSelected(isApp);
        kind_student.setSelected(!isApp);
        isFromStudent = !isApp;
        mScrollview.setFillViewport(false);
        if (!isApp) {
            student_tip.setVisibility(View.VISIBLE);
            if (LPABTestUtils.getFivePlanAB()) {
                vcWorkTime.setVisibility(View.INVISIBLE);
            } else {
                vcWorkTime.setVisibility(View.GONE);
            }
        } else {
            student_tip.setVisibility(View.GONE);
            vcWorkTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApplyLogUtils.i(TAG + "：onDestroy");
        EventBus.getDefault().unregister(this);
        isShowing = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Consumes only the first back press event and passes repeats on. Together with the empty
        // onBackPressed, this means the back key never leaves the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //------------------------点击提交按钮后逻辑处理-----------start
    private void commit() {
        // The student flag is stored before validation, so it is saved even when the submit fails.
        // The previous error marker is cleared so a fresh validation starts clean.
        UserInfoStore.setIsStudent(isFromStudent);
        AppUtils.closeSoftKeyboard(this);
        if (mError != null) {
            ResumeUtils.setErrorViewMode(mError, false);
        }
        // Missing values become empty strings or 0 in the request rather than null: no city gives
        // "", no birth date gives 0, no sex gives "".
        String cityCode = mDq != null ? mDq.code : "";
        int birthday = 0;
        if (!TextUtils.isEmpty(mBirthDate)) {
            try {
                birthday = Integer.parseInt(mBirthDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String sex = "";
        if (tv_male.isSelected() || tv_female.isSelected()) {
            sex = tv_male.isSelected() ? "男" : "女";
        }
        final RegisterUserInfoParam param = new RegisterUserInfoParam(mNameET.getLeftStringContent(), sex, "", "", birthday, "", cityCode,
                isFromStudent, startJob, startJobMonth, showNameCb.isChecked());
        // Rule validation runs first. The city and work-time checks below apply only to visible
        // columns, so a hidden column never blocks the save.
        ValidatorManager.getInstance().validate(param, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean result) {
                if (result.isSuccess()) {
                    if (vc_city.getVisibility() == View.VISIBLE && mDq == null) {
                        LPToast.normal("请选择当前城市");
                        return;
                    }

                    // Both the year and the month must be set; a year without a month still shows
                    // the toast.
                    if (vcWorkTime.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(startJob) || TextUtils.isEmpty(startJobMonth))) {
                        LPToast.normal("请填写参加工作时间");
                        return;
                    }

                    startLoading();
                    ApplyModel applyModel = new ApplyModel(getContext());
                    applyModel.toSaveBaseInfo(param, new NetOperate.SimpleRequestCallBack<RegisterUserInfoResult>() {

                        @Override
                        public void onResponse(final RegisterUserInfoResult result) {
                            endLoading();
                            // The status check runs first. On success, the cached name and birth
                            // date are updated, company and job title are cleared, the user is
                            // marked as no longer needing completion, privacy and IM settings are
                            // saved, and main-page fragments are told to reload.
                            boolean handleStatusSuccess = Utils.handleStatus(AddSelfInformationActivity.this, false, result);
                            if (handleStatusSuccess) {
                                Global.setUserName(mNameET.getLeftStringContent());
                                Global.setCompanyName("");
                                Global.setUserJobTitle("");
                                UserInfoStore.setBirthDate(mBirthDate);
                                UserInfoStore.setNeedPerfect(false);
                                //保存隐私设置
                                ResumeProviderManager.getInstance().saveResumePrivacy(true, null);
                                IMProviderManager.getInstance().updateIMConfig();
                                EventBus.getDefault().post(new ReloadMainPositionChildFragment());
                                // When data is null the page stays open after the loading
                                // indicator ends. Otherwise an unbound phone sends the user to
                                // phone validation, and a bound phone posts the kind choice with
                                // false and continues to checkUserResume.
                                if (result.data != null) {
                                    if (!Global.isTelBind()) {
                                        Intent it = new Intent();
                                        it.setClass(AddSelfInformationActivity.this, ValidateUserPhoneNumberActivity.class);
                                        openActivity(it);
                                        finish();
                                    } else {
                                        //提交选择留学生or求职者
                                        startLoading();
                                        KindChoiceParam kindChoiceParam = new KindChoiceParam(false);
                                        KindChoiceModel model = new KindChoiceModel(kindChoiceParam, getActivity());
                                        model.requestData(new KindChoiceModel.KindChoiceListener() {
                                            @Override
                                            public void onSuccess(BaseResult result) {
                                                endLoading();
                                                // After the kind choice succeeds, the global app
                                                // kind is set to 1 before the resume check; on
                                                // failure the loading indicator ends and the page
                                                // stays open.
                                                Global.setAppKind(1);
                                                checkUserResume();
                                            }

                                            @Override
                                            public void onFailed() {
                                                endLoading();
                                            }
                                        });
                                    }
                                }
                            } else {
                                // A name-save failure code gets a dedicated dialog; other failures
                                // show the server message, or an empty toast when the result is
                                // null.
                                if (BaseUtils.isNameSaveFailCode(result)) {
                                    DialogTypeUtils.showNameSavedFailDialog(AddSelfInformationActivity.this, result != null ? result.msg : "");
                                } else {
                                    LPToast.normal(result != null ? result.msg : "");
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy errorProxy) {
                            endLoading();
                        }
                    });
                } else { //规则校验未通过
                    endLoading();
                    // The error view is built from the failing rule key and kept in mError so the
                    // next commit can reset it.
                    mError = ResumeUtils.toErrorView(mScrollview, rlContent, result.getKey());
                }
            }
        });
    }

    private void checkUserResume() {
        // Both branches route by resume integrity: below 65 (e.g. 64) opens the completion flow
        // and forwards FROM_TYPE, while 65 or more switches user kind; the page finishes either
        // way. Only when a reload is needed is the resume fetched first, and a failed fetch leaves
        // the user on this page.
        if (ResumeDataManager.needReload()) {
            LPHttpApi.checkUserResume(AddSelfInformationActivity.this, new OnRequestListener<Boolean>() {

                @Override
                public void onSuccess(Boolean data) {
                    if (Global.getIntegrity() < 65) {
                        CompleteInfomationManager.getInstance().startCompleteInformationActivity_2(AddSelfInformationActivity.this, "FROM_TYPE", mFromType);
                        finish();
                    } else {
                        Utils.changeUserKind();
                        finish();
                    }
                }

                @Override
                public void onFail(String failMsg) {

                }
            });
        } else {
            UserInfoStatusBean userInfoStatusBean = ResumeDataManager.getInfo();
            // Without a reload, the cached status is marked as having perfected info before
            // routing.
            userInfoStatusBean.perfectInfo = 1;
            ResumeDataManager.setInfo(userInfoStatusBean);
            if (Global.getIntegrity() < 65) {
                CompleteInfomationManager.getInstance().startCompleteInformationActivity_2(AddSelfInformationActivity.this, "FROM_TYPE", mFromType);
                finish();
            } else {
                Utils.changeUserKind();
                finish();
            }
        }
    }

    /**
     * 选择出生年月对话框
     */
    private void showBirthdayDialog(int sceneType) {
        hideSoftInputFromWindow();
        // The column shows the year-month text while mBirthDate keeps the value from the V5
        // formatter, which commit and fillViewData later read.
        YMDManager.getInstance().showBirthdayDialog(this, mBirthDate, sceneType, "出生年月",
                new YMDPickerDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int year, int month, int day) {
                        vc_birth_year.setLeftContent(YMDDialogUtils.getFormatYMDV7(year, month));
                        mBirthDate = YMDDialogUtils.getFormatYMDV5(year, month);
                    }
                });
    }
    //------------------------点击提交按钮后逻辑处理-----------end

    @Override
    public void onBackPressed() {
        //不处理
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected void onPause() {
        // Hides the keyboard so it does not stay on screen for the next page.
        hideSoftInputFromWindow();
        super.onPause();
    }

    private void hideSoftInputFromWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The name field's window token is used; the keyboard is hidden for that whole window,
            // not only for that field.
            inputMethodManager.hideSoftInputFromWindow(mNameET.getTvLeftContent().getWindowToken(), 0);
        }
    }

    /**
     * Re-runs initData, which refills the fields from the cached bean and replays the
     * step-indicator setup.
     */
    public void onEventMainThread(UpdateAddSelfInformationEvent event) {
        //更新用户信息
        initData(null);
    }

    private final String SOURCE_LOGIN = "login";//登录
    private final String SOURCE_REGISTER = "register";//注册
    private final String SOURCE_OTHER = "others";//其他情况
    private final String SOURCE_KEY = "source";

    public void onEventMainThread(BaseEvent event) {
        // Only the matching event key closes the page; other BaseEvents are ignored.
        if ("CLOSE_ADD_SELF_ACTIVITY".equals(event.getKey())) {
            finishActivity();
        }
    }

    private Fragment fragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only when fragment has been set.
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*修改控件的可视性*/
    private void setVisible(View v, int visible) {
        // Null-safe visibility setter, so an absent privacy row in the layout does not throw.
        if (v != null) {
            v.setVisibility(visible);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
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
