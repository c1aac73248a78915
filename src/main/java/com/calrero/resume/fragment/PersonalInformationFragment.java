/*
 * Edits the personal-information section of a resume: name, gender, birth month, city,
 * start-of-work date, phone, email, WeChat, political status, current salary and avatar. The
 * Builder passed in the arguments holds the loaded UserInfoBean in bean and an edited clone in
 * mChangeResultData; every picker callback writes into the clone, and onBackPress compares the two
 * to decide whether to warn about unsaved changes. On submit, canSubmit copies view values into
 * the clone and checks name-change limits, then either lets the base class post saveParam (filled
 * in beforeSubmit) or hands the clone back to the calling activity. The avatar goes from pickPhoto
 * to a crop activity, comes back through the "crop_image_success" broadcast, and is uploaded in
 * doHeaderThread. onResume and onDestroy hand a closure to a timing aspect, which calls the static
 * onResumeAroundBody and onDestroyAroundBody that do the real work.
 */
package com.calrero.resume.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.UserInfoBean;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.constant.ResumeConstants;
import com.calrero.base.dialog.YMDPickerDialogFragment;
import com.calrero.base.event.ApplyRoleSwitchSuccessEvent;
import com.calrero.base.interfaces.OnCreateViewListener;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.UserInfoManager;
import com.calrero.base.manager.YMDManager;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.result.SaveBaseInfoResult;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtil;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.PickAvatarPopupWindow;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.utils.YMDDialogUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.base.widget.dialog.type.TDFullScreenSingleChoiceDialog;
import com.calrero.base.widget.dialog.type.TDSingleChoiceFromBottomDialog;
import com.calrero.base.widget.dialog.type.TDSingleInputFullScreenDialog;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.web.PassportWebView;
import com.calrero.resume.R;
import com.calrero.resume.activity.IdentityChangeCompleteInfoActivity;
import com.calrero.resume.activity.PersonalInformationActivity;
import com.calrero.resume.activity.ShowBigImageActivity;
import com.calrero.resume.event.BasicInfoSaveSuccessEvent;
import com.calrero.resume.model.param.PersonalInformationParam;
import com.calrero.resume.model.param.SavePersonalInformationParam;
import com.calrero.resume.model.param.SavePersonalInformationParamCopy;
import com.calrero.resume.model.result.PersonalInformationResult;
import com.calrero.resume.model.result.UploadPhotoBackResult;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.presenter.PersonalInformationPresenter;
import com.calrero.resume.mvp.view.IPersonalInformationView;
import com.calrero.resume.utils.EmailUtils;
import com.calrero.resume.utils.LanguageSettings;
import com.calrero.resume.utils.ResumeAreaUtils;
import com.calrero.resume.widget.ProfilePhotoView;
import com.calrero.resume.widget.ResumeInterviewView;
import com.calrero.resume.widget.ResumeSalaryView;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.bradazo.OnPhotoPickListener;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.model.AreaSelectedResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 基本信息页
 */
public class PersonalInformationFragment
        extends ResumeBaseFragmentV1<SavePersonalInformationParam,
        SaveBaseInfoResult, PersonalInformationParam,
        PersonalInformationResult> implements IPersonalInformationView {

    // AspectJ 织入的页面耗时统计切点
    private static JoinPoint.StaticPart onResumeStaticPart;
    /**
     * Join-point descriptors for the timing aspect. Both are set once in initStaticParts from the
     * static block and reused on every onResume and onDestroy call.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart;

    /**
     * Created in initParam; it checks the certification status and reloads phone and email through
     * getSomeInfoForNet.
     */
    private PersonalInformationPresenter mPresenter;
    /**
     * Read from the arguments in initParam. Most methods dereference it without a null check, so
     * it has to be set before any click, event or lifecycle callback touches it.
     */
    private Builder builder;
    private VerticalColumn vcName;
    private VerticalColumn vcBirthYear;
    private VerticalColumn vcPolitical;
    private VerticalColumn vcCity;
    private VerticalColumn vcWeChat;
    private VerticalColumn vcEmail;
    private VerticalColumn vcStartYear;
    private VerticalColumn vcMobile;
    private ResumeSalaryView resumeSalaryView;
    private VerticalColumn mGenderVc;
    private ProfilePhotoView profilePhotoView;
    private ResumeInterviewView mResumeInterviewView;
    private BackHandledInterface mBackHandledInterface;
    /**
     * Records the last status reported to setUserCertStatus.
     */
    private boolean mUserCertStatus = false;
    /**
     * Starts true so the first onResume asks the presenter for the certification status.
     * setUserCertStatus clears it, and opening the name dialog sets it again so the status is
     * checked once more after the user returns.
     */
    private boolean needCheckCertStatus = true;
    /**
     * The instance returned by getSubmitParam; beforeSubmit fills it from the clone and
     * onValidateSuccess reads its salary fields.
     */
    private SavePersonalInformationParam saveParam;
    /**
     * Loaded from SharedPreferences by getIdCertCode with -1 when the key is absent.
     * collectResultData shows one alert for 1 and another for 2; any other value lets a name
     * change through without an alert.
     */
    public int mIdentifyAuthResult;
    /**
     * When non-empty, showHeadActivity uses this path instead of the photo stored in the clone.
     */
    public static String photoUrl;
    private VerticalColumn vcKind;
    /**
     * Created by registerBroadCast(true) in initContentView and unregistered by
     * registerBroadCast(false) from onMyDestroy.
     */
    private HomeBroadCast broadCast;

    static {
        // Runs once when the class loads, so both join-point descriptors exist before the first
        // onResume or onDestroy builds a join point from them.
        initStaticParts();
    }

    /**
     * Builds method-execution descriptors for onResume and onDestroy, so the timing aspect can
     * tell which lifecycle method a join point belongs to.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("PersonalInformationFragment.java", PersonalInformationFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.resume.fragment.PersonalInformationFragment", "", "",
                        "", "void"), 440);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.resume.fragment.PersonalInformationFragment", "",
                        "", "", "void"), 1085);
    }

    /**
     * Caches the stored certification code for collectResultData; -1 means none was stored.
     */
    public void getIdCertCode() {
        mIdentifyAuthResult = SPUtils.getInt("idCertCode", -1);
    }

    /**
     * A new parameter object on every call, kept in saveParam so beforeSubmit and
     * onValidateSuccess work on the same instance this returns.
     */
    @Override
    protected SavePersonalInformationParam getSubmitParam() {
        saveParam = new SavePersonalInformationParam();
        return saveParam;
    }

    @Override
    protected String onSubmitUrlV1() {
        return BaseUrlConstants.GATE_WAY_SAVE_PERSONAL_INFORMATION;
    }

    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_fragment_personal_info;
    }

    @Override
    protected Class<SaveBaseInfoResult> onSubmitResultType() {
        return SaveBaseInfoResult.class;
    }

    /**
     * Binds the rows, then adds click listeners, salary text watchers and tags. The tags are the
     * validator keys that fillHint also uses, and "resume_now_salary" is the key onValidateSuccess
     * validates. After that it colours the title and status bar, registers the crop receiver and
     * reads the certification code.
     */
    @Override
    protected void initContentView() {
        vcName = (VerticalColumn) findViewById(R.id.vc_name);
        vcBirthYear = (VerticalColumn) findViewById(R.id.vc_birth_year);
        vcPolitical = (VerticalColumn) findViewById(R.id.vc_political_status);
        vcCity = (VerticalColumn) findViewById(R.id.vc_city);
        vcEmail = (VerticalColumn) findViewById(R.id.vc_email);
        vcWeChat = (VerticalColumn) findViewById(R.id.vc_we_chat);
        vcStartYear = (VerticalColumn) findViewById(R.id.vc_year_to_work);
        vcMobile = (VerticalColumn) findViewById(R.id.vc_telephone);
        resumeSalaryView = (ResumeSalaryView) findViewById(R.id.rsv_salary);
        resumeSalaryView.getSalaryTitle().setText(getResources()
                .getString(R.string.resume_current_salary));
        mGenderVc = (VerticalColumn) findViewById(R.id.vc_gender);
        profilePhotoView = (ProfilePhotoView) findViewById(R.id.ppv_photo);
        mResumeInterviewView = (ResumeInterviewView) findViewById(R.id.riv_interview);
        vcKind = (VerticalColumn) findViewById(R.id.vc_kind);
        mResumeInterviewView.getKeepSecretDesc()
                .setText(getResources().getString(R.string.resume_personal_keep_secret));
        // Visibility depends on the current role; it is recomputed when
        // ApplyRoleSwitchSuccessEvent arrives.
        hideSalary();
        /**
         * 添加点击事件
         */
        vcWeChat.setOnClickListener(this);
        vcCity.setOnClickListener(this);
        vcStartYear.setOnClickListener(this);
        vcMobile.setOnClickListener(this);
        vcEmail.setOnClickListener(this);
        vcPolitical.setOnClickListener(this);
        vcName.setOnClickListener(this);
        vcBirthYear.setOnClickListener(this);
        mGenderVc.setOnClickListener(this);
        profilePhotoView.setOnClickListener(this);
        vcKind.setOnClickListener(this);
        // The avatar image has its own listener so that tapping the picture opens the large image,
        // while tapping elsewhere on the photo row starts a new pick.
        profilePhotoView.getCircleImageView().setOnClickListener(this);
        mResumeInterviewView.setOnSalaryOpenCheckedListener(salaryCheckedListener);
        resumeSalaryView.getmSalaryEt().setOnClickListener(this);
        /**
         * 添加change
         */
        resumeSalaryView.getmSalaryEt().addTextChangedListener(salaryEtAdapter);
        resumeSalaryView.getmSalaryMonthEt().addTextChangedListener(monthEtAdapter);

        /**
         * 添加tag
         */
        vcName.setTag("resume_realName");
        vcBirthYear.setTag("resume_birthday");
        vcPolitical.setTag("resume_politicalStatusCode");
        vcCity.setTag("resume_city");
        vcWeChat.setTag("resume_wechat");
        vcStartYear.setTag("resume_startWorkYear");
        resumeSalaryView.getmSalaryEt().setTag("resume_now_salary");
        resumeSalaryView.getmSalaryMonthEt().setTag("resume_now_salaryMonths");
        resumeSalaryView.setTag("CheckChildView");
        mGenderVc.setTag("resume_sex");

        getTitleBar().setBackgroundColor(ContextCompat.getColor(BaseApplication.getGlobalContext(), R.color.color_F9F9F9));
        StatusBarCompat.setStatusBarColor(getMyActivity(), ContextCompat.getColor(BaseApplication.getGlobalContext(), R.color.color_F9F9F9));
        // The receiver brings back the cropped avatar; it is unregistered only through
        // onMyDestroy.
        registerBroadCast(true);
        getIdCertCode();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The base setup runs first, then the validation rules are built from a
        // SavePersonalInformationParamCopy.
        super.initData(savedInstanceState);
        //初始化验证规则
        mBasePresenter.initValidationRule(new SavePersonalInformationParamCopy());
    }

    /**
     * Students see neither the salary block nor the salary-disclosure toggle; everyone else sees
     * both.
     */
    private void hideSalary() {
        if (UserInfoStore.isStudent()) {
            resumeSalaryView.setVisibility(View.GONE);
            mResumeInterviewView.setVisibility(View.GONE);
        } else {
            resumeSalaryView.setVisibility(View.VISIBLE);
            mResumeInterviewView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void fillHint() {
        vcName.setLeftHint(getHint("resume_realName"));
        vcBirthYear.setLeftHint(getHint("resume_birthday"));
        vcPolitical.setLeftHint(getHint("resume_politicalStatusCode"));
        vcCity.setLeftHint(getHint("resume_city"));
        vcWeChat.setLeftHint(getHint("resume_wechat"));
        vcStartYear.setLeftHint(getHint("resume_startWorkYear"));
        resumeSalaryView.getmSalaryEt().setHint(getHint("resume_now_salary"));
        resumeSalaryView.getmSalaryMonthEt().setHint(getHint("resume_now_salaryMonths"));
        vcEmail.setLeftHint(getHint("resume_email"));
    }

    /**
     * Order matters: the presenter and builder must exist before super.initParam and
     * mPresenter.setBuilder, and renderUI (through updateData) needs the views bound in
     * initContentView.
     */
    @Override
    protected void initParam() {
        mPresenter = new PersonalInformationPresenter(this, getContext());
        if (getArguments() != null) {
            builder = (Builder) getArguments().getSerializable("extra_data");
        }
        if (builder == null) {
            LPToast.normal("数据异常" + BaseUtils.getErrorInfo("未传递必要参数"));
            finish();
        }
        super.initParam();
        mPresenter.setBuilder(builder);
        // With a bean passed in, the page renders at once and turns off the refresh; otherwise it
        // sets isNeedRefresh, logs the missing bean and waits for setResult to deliver data.
        if (builder.bean != null) {
            isNeedRefresh = false;
            updateData(builder.bean);
        } else {
            isNeedRefresh = true;
            BaseUtils.sendCustomLog(getClass().getSimpleName(), "builder.bean==null");
        }
        // When builder.operation is 1, the avatar picker opens on its own shortly after the page
        // opens.
        checkPhotoWindow();
        // Unregistered in onDestroyAroundBody.
        EventBus.getDefault().register(this);
        // Students have no start-of-work row; the role-switch event recomputes this later.
        vcStartYear.setVisibility(UserInfoStore.isStudent() ? View.GONE : View.VISIBLE);
        isShowSpecifiedInfo();
    }

    /**
     * Shows the identity row according to builder.isShowIdentity. renderUI sets the same row from
     * builder.isSaveToServer, so whichever of the two runs last decides.
     */
    public void isShowSpecifiedInfo() {
        if (builder != null) {
            vcKind.setVisibility(builder.isShowIdentity ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unwraps the nested result and renders it just as a bean passed in the builder would be.
     */
    @Override
    protected void setResult(PersonalInformationResult personalInformationResult) {
        updateData(personalInformationResult.data.data);
    }

    /**
     * A null bean leaves the page unchanged. Otherwise the original stays in bean and a clone goes
     * to mChangeResultData, so edits touch only the clone and onBackPress can compare against the
     * original.
     */
    private void updateData(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        builder.bean = userInfoBean;
        builder.mChangeResultData = (UserInfoBean) userInfoBean.clone();
        renderUI();
    }

    /**
     * Fills every row from the clone. Setting the salary texts fires the watchers, and
     * updateAnnualIncome is called once more afterwards.
     */
    private void renderUI() {
        // The certification badge next to the name exists only for Chinese resumes;
        // setUserCertStatus sets its text and icon.
        vcName.getTvRightContent().setVisibility(LanguageSettings.isChineseResume(builder.mIsChinese) ? View.VISIBLE : View.GONE);
        profilePhotoView.setPhoto(builder.mChangeResultData.photo, profilePhotoView);
        vcEmail.setVisibility(builder.isShowPhoneAndEmail ? View.VISIBLE : View.GONE);
        mGenderVc.setLeftHint(getString(R.string.please_select));
        vcMobile.setVisibility(builder.isShowPhoneAndEmail ? View.VISIBLE : View.GONE);
        vcName.setLeftContent(builder.mChangeResultData.realName);
        mGenderVc.setLeftContent(builder.mChangeResultData.sexName);
        vcBirthYear.setLeftContent(YMDDialogUtils.getFormatYMDV6(builder.mChangeResultData.birthYearMonth));
        vcCity.setLeftContent(builder.mChangeResultData.cityName);
        vcStartYear.setLeftContent(BaseUtils.getStartJobDate(getContext(), builder.mChangeResultData.startJob, builder.mChangeResultData.startJobMonth, builder.mChangeResultData.birthYearMonth));
        vcMobile.setLeftContent(builder.mChangeResultData.mobile);
        setVerify(builder.mChangeResultData.mobile, vcMobile.getTvRightContent(), builder.mChangeResultData.verifyMobile);
        vcEmail.setLeftContent(builder.mChangeResultData.email);
        setVerify(builder.mChangeResultData.email, vcEmail.getTvRightContent(), builder.mChangeResultData.verifyEmail);
        // A null salary or month count shows as an empty field instead of the text "null".
        resumeSalaryView.getmSalaryEt().setText(builder.mChangeResultData.nowSalary == null ? "" : "" + builder.mChangeResultData.nowSalary);
        resumeSalaryView.getmSalaryMonthEt().setText(builder.mChangeResultData.nowSalaryMonths == null ? "" : "" + builder.mChangeResultData.nowSalaryMonths);
        updateAnnualIncome();
        // Only the value 1 counts as disclosed; 0, null or any other value shows the toggle
        // unselected.
        mResumeInterviewView.setSelected(builder.mChangeResultData.nowSalaryDisp == 1);
        vcWeChat.setLeftContent(builder.mChangeResultData.wechat);
        // Empty or null political status name and code are normalized to "" before the row is
        // filled.
        builder.mChangeResultData.politicalStatusName = TextUtils.isEmpty(builder.mChangeResultData.politicalStatusName) ? "" : builder.mChangeResultData.politicalStatusName;
        builder.mChangeResultData.politicalStatusCode = !TextUtils.isEmpty(builder.mChangeResultData.politicalStatusCode) ? builder.mChangeResultData.politicalStatusCode : "";
        vcPolitical.setLeftContent(builder.mChangeResultData.politicalStatusName);
        // The header title is shown only while the resume still has the default photo; the upload
        // event hides it.
        profilePhotoView.getResumeHeadTitle().setVisibility(builder.mChangeResultData.defaultPhoto ? View.VISIBLE : View.GONE);
        vcKind.setLeftContent(getString(UserInfoStore.isStudent() ? R.string.resume_student : R.string.resume_apply));
        // The identity row is shown only when edits are saved to the server.
        BaseUtils.setVisibility(builder.isSaveToServer, vcKind);
    }

    /**
     * Parses both salary fields with BaseUtils.getInteger and lets the salary view format the
     * yearly figure with the given string resource.
     */
    private void updateAnnualIncome() {
        resumeSalaryView.updateAnnualIncome(BaseUtils.getInteger(resumeSalaryView.getmSalaryEt().getText().toString()),
                BaseUtils.getInteger(resumeSalaryView.getmSalaryMonthEt().getText().toString()),
                R.string.resume_annual_income_information);
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_PERSONAL_INFORMATION_URL;
    }

    /**
     * The detail request is keyed by the resume id from the builder.
     */
    @Override
    protected PersonalInformationParam onRequestParam() {
        return new PersonalInformationParam(builder.resID);
    }

    /**
     * Called by the presenter. It clears needCheckCertStatus so later onResume calls skip the
     * check; a certified user gets a green badge with an icon aligned to the end, an uncertified
     * one gets no badge.
     */
    @Override
    public void setUserCertStatus(boolean userCertStatus) {
        needCheckCertStatus = false;
        if (!userCertStatus) {
            mUserCertStatus = false;
            vcName.getTvRightContent().setVisibility(View.GONE);
        } else {
            mUserCertStatus = true;
            vcName.getTvRightContent().setVisibility(View.VISIBLE);
            vcName.getTvRightContent().setText(getResources().getString(R.string.has_cert));
            vcName.getTvRightContent().setTextColor(getResources().getColor(R.color.color_34C658));
            vcName.getTvRightContent().setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(BaseApplication.getGlobalContext(), R.drawable.resume_icon_authentication), null, null, null);
            vcName.getTvRightContent().setCompoundDrawablePadding(BaseUtils.dp2px(6));
            vcName.getTvRightContent().setGravity(Gravity.END);
        }
    }

    /**
     * 手机号、邮箱修改成功后，更新对应的vc
     */
    @Override
    public void setEmailAndPhone(UserInfoBean userInfoBean) {
        // Only the four phone and email fields are copied, so other unsaved edits in the clone are
        // kept.
        builder.mChangeResultData.mobile = userInfoBean.mobile;
        builder.mChangeResultData.verifyMobile = userInfoBean.verifyMobile;
        builder.mChangeResultData.email = userInfoBean.email;
        builder.mChangeResultData.verifyEmail = userInfoBean.verifyEmail;
        vcMobile.setLeftContent(builder.mChangeResultData.mobile);
        setVerify(builder.mChangeResultData.mobile, vcMobile.getTvRightContent(), builder.mChangeResultData.verifyMobile);
        vcEmail.setLeftContent(builder.mChangeResultData.email);
        setVerify(builder.mChangeResultData.email, vcEmail.getTvRightContent(), builder.mChangeResultData.verifyEmail);
    }

    @Override
    public void onAfterValidate() {
    }

    /**
     * Students skip the salary checks. Others validate the salary and then the month count one
     * after the other, and the base success path runs only when both report success; a null or
     * failed result stops the chain here.
     */
    @Override
    public void onValidateSuccess() {
        if (UserInfoStore.isStudent()) {
            super.onValidateSuccess();
        } else {
            ValidatorManager.getInstance().singleValidateV1(saveParam.nowSalary,
                    "resume_now_salary",
                    new ICommonCallback<ValidateResultBean>() {
                        @Override
                        public void onCommonCallback(ValidateResultBean bean) {
                            if (bean != null && bean.isSuccess()) {
                                ValidatorManager.getInstance().singleValidateV1(saveParam.nowMonths,
                                        "resume_now_salaryMonths",
                                        new ICommonCallback<ValidateResultBean>() {
                                            @Override
                                            public void onCommonCallback(ValidateResultBean bean) {
                                                if (bean != null && bean.isSuccess()) {
                                                    // Qualified super call, because an unqualified one
                                                    // inside the anonymous callback would resolve to the
                                                    // callback class.
                                                    PersonalInformationFragment.super.onValidateSuccess();
                                                }
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    /**
     * The real onResume body, reached through PersonalInformationFragmentOnResumeClosure. super.onResume runs first. The
     * certification check runs only when it is flagged and the resume is Chinese.
     */
    static final void onResumeAroundBody(PersonalInformationFragment fragment, JoinPoint point) {
        fragment.super$onResume();
        if (fragment.needCheckCertStatus) {
            // The check also needs builder to be set, and it runs only for Chinese resumes.
            if (LanguageSettings.isChineseResume(fragment.builder.mIsChinese)) {
                fragment.mPresenter.checkCreditVerifyStatus();
            }
        }
    }

    @Override
    public void onResume() {
        // super.onResume is not called here. It is reached only when the aspect runs the closure,
        // which calls onResumeAroundBody.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        // The aspect receives the fragment and the join point in the closure state and decides
        // when the body runs.
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new PersonalInformationFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Counterpart of the receiver registration in initContentView; it does nothing if no receiver
     * was created.
     */
    public void onMyDestroy() {
        registerBroadCast(false);
    }

    /**
     * Each return path calls onClickEventExit so it stays paired with onClickEventEnter. Rapid
     * repeat taps, taps without a network and taps before data is loaded are dropped before
     * dispatch by view id.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        if (ResumeUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (!ResumeUtils.hasNetWork(getContext())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Before the clone exists, the pickers would have nowhere to store their choice.
        if (builder.mChangeResultData == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = view.getId();
        if (id == R.id.vc_birth_year) {
            showBirthdayDialog();
        } else if (id == R.id.vc_city) {
            showCityActivity();
        } else if (id == R.id.vc_year_to_work) {
            showYearSelect();
        } else if (id == R.id.vc_telephone) {
            showPhoneWindow();
        } else if (id == R.id.vc_email) {
            showEmailWindow();
        } else if (id == R.id.vc_we_chat) {
            showWeChatWindow();
        } else if (id == R.id.vc_political_status) {
            showPoliticalWindow();
        } else if (id == R.id.vc_gender) {
            showGenderWindow();
        } else if (id == R.id.vc_name) {
            showNameWindow();
        } else if (id == R.id.ppv_photo) {
            pickPhoto();
        } else if (id == profilePhotoView.getCircleImageView().getId()) {
            showHeadActivity();
        } else if (id == R.id.vc_kind) {
            changeKind();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void changeKind() {
        SchemeUtils.startIdentityChangeActivity(getActivity());
    }

    /**
     * 设置验证状态
     */
    private void setVerify(String o, TextView textView, boolean verify) {
        int visibility = TextUtils.isEmpty(o) ? View.GONE : View.VISIBLE;
        textView.setVisibility(visibility);
        if (verify) {
            textView.setText("已验证");
            textView.setTextColor(getResources().getColor(R.color.color_34C658));
        } else {
            textView.setText("未验证");
            textView.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * 检查是否弹出photo window
     */
    private void checkPhotoWindow() {
        // postDelayed on a new Handler runs pickPhoto on the thread that called this, 500 ms
        // later.
        if (builder.operation == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pickPhoto();
                }
            }, 500);
        }
    }

    /**
     * 编辑邮箱
     */
    private void showEmailWindow() {
        // The edit flow runs inside EmailUtils; on success only the phone and email fields are
        // refreshed through setEmailAndPhone.
        new EmailUtils().toEditEmail(getActivity(), builder.resID, builder.mChangeResultData.email, builder.mChangeResultData.verifyEmail,
                new EmailUtils.EmailCallBackListener() {
                    @Override
                    public void success(UserInfoBean userInfoBean) {
                        setEmailAndPhone(userInfoBean);
                    }
                });
    }

    /**
     * 微信name修改
     */
    private void showWeChatWindow() {
        try {

            // The input starts with the row's current text and is checked by the "resume_wechat"
            // validator rule. On confirm, the row shows the raw text while the clone stores the
            // content returned by BaseUtils.getInputValidContent. Any exception while building the
            // dialog is printed, and no dialog appears.
            new TDSingleInputFullScreenDialog.Builder<>()
                    .setTitle(getString(R.string.we_chat))
                    .setTopRightContent(getResources().getString(R.string.confirm))
                    .setValidatorKey("resume_wechat")
                    .setInput(vcWeChat.getLeftStringContent())
                    .setTopRightClickListener(new TDSingleInputFullScreenDialog.OnTopRightClickListener() {
                        @Override
                        public void onTopRightClick(TDSingleInputFullScreenDialog dialog, EditText et) {
                            vcWeChat.setLeftContent(et.getText());
                            if (builder.mChangeResultData != null) {
                                builder.mChangeResultData.wechat = BaseUtils.getInputValidContent(et);
                            }
                            BaseUtils.close(dialog);
                        }
                    })
                    .create()
                    .safeShow(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 政治身份选择
     */
    private void showPoliticalWindow() {
        // The list comes from the memory cache; the first argument is true for non-Chinese
        // resumes. An empty list means no dialog. The current code is highlighted, and a choice
        // writes both name and code to the clone after a bounds check on the position.
        MemoryCacheManager.getInstance().getPoliticalStatus(!LanguageSettings.isChineseResume(builder.mIsChinese),
                new ICommonCallback<List<NameCodeBean>>() {
                    @Override
                    public void onCommonCallback(final List<NameCodeBean> list) {

                        if (ListUtils.isEmpty(list)) {
                            return;
                        }
                        new TDFullScreenSingleChoiceDialog.Builder<NameCodeBean>()
                                .setTitle(getString(R.string.political_status))
                                .setDataList(list)
                                .setHighLightRule(builder.mChangeResultData.politicalStatusCode)
                                .setItemClickListener(new TDFullScreenSingleChoiceDialog.OnSingleChoiceItemClickListener() {
                                    @Override
                                    public void onSingleChoiceItemClick(TDFullScreenSingleChoiceDialog dialog, BaseQuickAdapter adapter, View view, int position) {
                                        if (position < list.size()) {
                                            NameCodeBean item = list.get(position);
                                            vcPolitical.setLeftContent(item.getName());
                                            builder.mChangeResultData.politicalStatusCode = item.getCode();
                                            builder.mChangeResultData.politicalStatusName = item.getName();
                                        }
                                    }
                                })
                                .create()
                                .safeShow(getMyActivity());
                    }
                });
    }

    /**
     * 性别选择
     */
    private void showGenderWindow() {
        // Both options use the localized text as name and code. The clone stores the sex as the
        // fixed values "男" or "女" whatever the UI language, which is what saveShowName compares
        // against, and stores the localized text in sexName.
        NameCodeBean nameCodeBean1 = new NameCodeBean();
        nameCodeBean1.setName(getResources().getString(R.string.male));
        nameCodeBean1.setCode(getResources().getString(R.string.male));
        NameCodeBean nameCodeBean2 = new NameCodeBean();
        nameCodeBean2.setName(getResources().getString(R.string.female));
        nameCodeBean2.setCode(getResources().getString(R.string.female));
        final List<NameCodeBean> list = new ArrayList<>();
        list.add(nameCodeBean1);
        list.add(nameCodeBean2);
        new TDSingleChoiceFromBottomDialog.Builder<NameCodeBean>()
                .setDataList(list)
                .setHighLightRule(mGenderVc.getLeftStringContent())
                .setItemClickListener(new TDSingleChoiceFromBottomDialog.OnSingleChoiceItemClickListener() {
                    @Override
                    public void onSingleChoiceItemClick(TDSingleChoiceFromBottomDialog dialog, BaseQuickAdapter adapter, View view, int position) {
                        mGenderVc.setLeftContent(list.get(position).getName());
                        String sex = list.get(position).getName();
                        if (builder.mChangeResultData != null) {
                            if (sex.equals(getResources().getString(R.string.male))) {
                                builder.mChangeResultData.sex = "男";
                            } else {
                                builder.mChangeResultData.sex = "女";
                            }
                            builder.mChangeResultData.sexName = sex;
                        }
                    }
                })
                .create()
                .safeShow(getActivity());
    }

    /**
     * Inflated only for Chinese resumes; the confirm handler reads it only under the same check.
     */
    private View namePrivacy;

    /**
     * 姓名修改
     */
    private void showNameWindow() {
        // needCheckCertStatus is set again so that the next onResume refreshes the certification
        // badge after a name edit.
        final String confirmText = getResources().getString(R.string.resume_dialog_confirm);
        needCheckCertStatus = true;
        new TDSingleInputFullScreenDialog.Builder<>()
                .setTopRightContent(confirmText)
                .setInput(vcName.getLeftStringContent())
                .setValidatorKey("resume_realName")
                .setTitle(getResources().getString(R.string.personal_name))
                .setCustomViewListener(new OnCreateViewListener() {
                    @Override
                    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent) {
                        if (!LanguageSettings.isChineseResume(builder.mIsChinese)) {
                            return null;
                        }
                        namePrivacy = inflater.inflate(R.layout.resume_name_privacy, parent);
                        CheckBox nameCb = namePrivacy.findViewById(R.id.cb_name_open);
                        nameCb.setChecked(builder.mChangeResultData.showPrivacyName);
                        return namePrivacy;
                    }
                })
                .setTopRightClickListener(new TDSingleInputFullScreenDialog.OnTopRightClickListener() {
                    @Override
                    public void onTopRightClick(TDSingleInputFullScreenDialog dialog, EditText et) {
                        // An empty name shows a toast and keeps the dialog open.
                        if (!BaseUtils.editTextHasContent(et)) {
                            LPToast.normal("请输入姓名");
                            return;
                        }
                        if (LanguageSettings.isChineseResume(builder.mIsChinese)) {
                            CheckBox checkBox = namePrivacy.findViewById(R.id.cb_name_open);
                            builder.mChangeResultData.showPrivacyName = checkBox.isChecked();
                        }
                        // Only the row text changes here; collectResultData copies it into the
                        // clone's realName when the page is saved or left.
                        vcName.setLeftContent(et.getText().toString().trim());
                        BaseUtils.close(dialog);
                    }
                })
                .create()
                .safeShow(getActivity());
    }

    /**
     * /account/edittel/弹开h5
     */
    private void showPhoneWindow() {

        // The web page changes the phone number; on success the presenter reloads phone and email
        // for this resume, and errors are ignored.
        phoneAuth(getActivity(), new PassportSimpleCallback<String>() {
            @Override
            public void success(String jsonResult) {
                mPresenter.getSomeInfoForNet(
                        builder.resID,
                        PersonalInformationPresenter.PERSONAL_TYPE_FOR_PHONE_EMAIL);
            }

            @Override
            public void error(ErrorResult errorResult) {
            }
        });
    }

    public void phoneAuth(Context context, final PassportSimpleCallback<String> callBack) {
        // A static callback, so only one can be set at a time and the last caller wins. It keeps
        // callBack, and through it this fragment, until it is replaced or the web page is destroyed.
        PassportWebView.mCallBack = new PassportWebView.WebViewCallBack() {
            @Override
            public void requestJson(String jsonResult) {
                if (callBack != null) {
                    callBack.success(jsonResult);
                }
            }
        };
        // The address is a fixed account host joined with the app's domain suffix and the
        // edit-phone path.
        Intent intent = new Intent(context, com.calrero.passport.web.PassportWebView.class);
        intent.putExtra("URL", "https://m-account.example" + SwiftApplication.getDomainSuffix() + "/account/edittel/");
        context.startActivity(intent);
    }

    /**
     * 地区选择
     */
    private void showCityActivity() {
        // The current city code is passed so the area picker can mark it as selected.
        List<String> oldSelected = new ArrayList<>();
        oldSelected.add(builder.mChangeResultData.cityCode);

        // The third argument is true when builder.mIsChinese equals "0".
        ResumeAreaUtils.startAreaForBasicInfo(hostActivity,
                oldSelected,
                BaseUtils.equals(builder.mIsChinese, "0"),
                new ResumeAreaUtils.OnAreaSelectedListener()

                {
                    @Override
                    public void onSelected(List<AreaSelectedResult> areaSelectedResults) {
                        if (ListUtils.isEmpty(areaSelectedResults)) {
                            return;
                        }
                        // Only the first selected area is used; a null entry is ignored.
                        AreaSelectedResult result = areaSelectedResults.get(0);
                        if (result != null) {
                            vcCity.setLeftContent(result.getAreaName());
                            if (builder.mChangeResultData != null) {
                                builder.mChangeResultData.cityName = result.getAreaName();
                                builder.mChangeResultData.cityCode = result.getAreaCode();
                            }
                        }

                    }
                });
    }

    /**
     * 点击头像
     */
    private void showHeadActivity() {
        // The static photoUrl wins when set; otherwise the clone's photo is used, or an empty path
        // when there is no clone. The path is appended to the image domain, and the viewer starts
        // with request code 1000.
        String url = !TextUtils.isEmpty(photoUrl) ? (photoUrl) : (builder.mChangeResultData != null ? builder.mChangeResultData.photo : "");
        Intent intent = new Intent(getActivity(), ShowBigImageActivity.class);
        intent.putExtra("url", BaseUrlConstants.IMG_DOMAIN_NORMAL + url);
        startActivityForResult(intent, 1000);
    }

    /**
     * 选照片
     */
    private void pickPhoto() {
        // Nothing opens once the fragment is detached. A gallery pick uses only the first photo,
        // and a camera capture uses its path; both go to cropping.
        if (getActivity() != null) {
            PickAvatarPopupWindow pickAvatarPopupWindow = new PickAvatarPopupWindow(getActivity());
            pickAvatarPopupWindow.setOnPhotoPickListener(new OnPhotoPickListener() {
                @Override
                public void onPhotoPick(boolean original, List<String> photos) {
                    if (ListUtils.isEmpty(photos)) {
                        return;
                    }
                    handleHeadIconPath(photos.get(0));
                }

                @Override
                public void onPhotoCapture(String photoPath) {
                    handleHeadIconPath(photoPath);
                }
            });
            pickAvatarPopupWindow.showAtBottom(getActivity().getWindow().getDecorView());
        }
    }

    /**
     * An empty path is ignored. The parsed Uri goes to the crop activity, whose result returns
     * through the "crop_image_success" broadcast handled by HomeBroadCast.
     */
    public void handleHeadIconPath(String path) {
        if (TextUtils.isEmpty(path))
            return;
        Uri uri = Uri.parse(path);
        if (uri != null) {
            IntentUtil.startCropActivity(getActivity(), uri);
        }
    }

    /**
     * The back key goes through the unsaved-changes check. The method always returns false.
     */
    public boolean onMyKeyDown(int keyCode, KeyEvent event) {
        /* 假如是后退键 */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPress();
        }
        return false;
    }

    /**
     * Only a RESULT_OK result with data for request code 40 closes the host activity; every other
     * result is ignored.
     */
    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (null != data && requestCode == 40) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Copies the name and both salary fields from the views into the clone, since the pickers
     * never write them. With isBack false, a Chinese resume whose name differs from the loaded one
     * is blocked: code 1 shows showAlertAuth and code 2 shows showAlertAuthFull, and false stops
     * the submit. Example: loaded name A, edited name B, code 1 gives the alert and returns false.
     */
    public boolean collectResultData(boolean isBack) {
        /**
         * 赋值
         */
        if (builder.mChangeResultData != null) {
            builder.mChangeResultData.realName = vcName.getLeftStringContent();
            builder.mChangeResultData.nowSalary = BaseUtils.getInteger(resumeSalaryView.getmSalaryEt().getText().toString());
            builder.mChangeResultData.nowSalaryMonths = BaseUtils.getInteger(resumeSalaryView.getmSalaryMonthEt().getText().toString());
        }
        if (!isBack && builder.mChangeResultData != null) {
            if (LanguageSettings.isChineseResume(builder.mIsChinese)) {
                if (!builder.mChangeResultData.realName.equals(builder.bean.realName)) {
                    if (mIdentifyAuthResult == 1) {
                        showAlertAuth();
                        return false;
                    } else if (mIdentifyAuthResult == 2) {
                        showAlertAuthFull();
                        return false;
                    }
                }
            }

            if (ResumeUtils.isStudent()) {

            }
        }
        return true;
    }

    @Override
    protected boolean canSubmit() {
        // A false result means a name-change alert is showing, so nothing is submitted yet.
        if (!collectResultData(false)) {
            return false;
        }
        //设置展示名
        saveShowName();
        // For server saves an empty start date is refused while its row is visible; students, who
        // have no such row, skip this check. Otherwise the edited clone goes back to the caller
        // under "USER_INFO", and false stops the base submit.
        if (builder.isSaveToServer) {
            if (vcStartYear.getVisibility() == View.VISIBLE && builder.mChangeResultData != null && TextUtils.isEmpty(builder.mChangeResultData.startJob)) {
                LPToast.normal("请选择开始工作时间");
                return false;
            }
            return super.canSubmit();
        } else {
            Intent intent = new Intent();
            intent.putExtra("USER_INFO", builder.mChangeResultData);
            if (getActivity() != null) {
                // -1 is the value of Activity.RESULT_OK.
                getActivity().setResult(-1, intent);
                getActivity().finish();
                IntentUtils.finishActivityAnim(getActivity());
            }
            return false;
        }
    }

    @Override
    protected void beforeSubmit() {
        // The clone is copied into the saveParam that getSubmitParam created; with no clone,
        // saveParam keeps its defaults.
        super.beforeSubmit();
        if (builder.mChangeResultData == null) {
            return;
        }
        saveParam.toSave(builder.resID, builder.mChangeResultData);
    }

    @Override
    protected void onBack() {
        // Runs the unsaved-changes check before the base back handling.
        onBackPress();
        super.onBack();
    }

    @Override
    public void onCommitSuccess(SaveBaseInfoResult result) {
        // After the save it notifies listeners, refreshes the cached user and resume info, and
        // then closes the page with the clone as result.
        super.onCommitSuccess(result);
        postEvent();
        UserInfoManager.getInstance().updateUserInfoStatus(null);
        ResumeInfoManager.getInstance().updateResumeInfo();
        finish();
    }

    @Override
    public void onCommitBusinessError(SaveBaseInfoResult result) {
        // A name-save failure code gets its own dialog with the server message, or an empty
        // message when the result is null; other errors use the base handling.
        if (BaseUtils.isNameSaveFailCode(result)) {
            DialogTypeUtils.showNameSavedFailDialog(hostActivity, result == null ? "" : result.msg);
        } else {
            super.onCommitBusinessError(result);
        }
    }

    private void postEvent() {
        // Listeners receive the clone as it was saved.
        BasicInfoSaveSuccessEvent basicInfoSaveSuccessEvent = new BasicInfoSaveSuccessEvent();
        basicInfoSaveSuccessEvent.setBean(builder.mChangeResultData);
        EventBus.getDefault().post(basicInfoSaveSuccessEvent);
    }

    /**
     * Broadcasts that the header may have changed, returns the clone under "result_data" when
     * there is one, and closes the activity with RESULT_OK.
     */
    private void finish() {
        if (getActivity() != null) {
            IntentUtils.sendBroadcast(getActivity(), "com.calrero.changeheader.action", "isChangePhoto");
            Intent intent = new Intent();
            if (null != builder && builder.mChangeResultData != null) {
                intent.putExtra("result_data", builder.mChangeResultData);
            }
            getMyActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            IntentUtils.finishActivityAnim(getActivity());
        }
    }

    /**
     * Used only for Chinese resumes. With name privacy on and a sex set, showName becomes the
     * first character plus a title: name 张三 with sex 男 gives 张先生, and with sex 女 gives 张女士.
     * Otherwise it is the full name, and an empty name leaves showName as it was.
     */
    private void saveShowName() {
        if (!LanguageSettings.isChineseResume(builder.mIsChinese)) {//英文不做此操作
            return;
        }
        String name = vcName.getLeftStringContent();
        if (!TextUtils.isEmpty(name)) {
            if (builder.mChangeResultData.showPrivacyName && !TextUtils.isEmpty(builder.mChangeResultData.sex)) {
                if (TextUtils.equals(builder.mChangeResultData.sex, "男")) {
                    builder.mChangeResultData.showName = name.substring(0, 1).concat("先生");
                } else {
                    builder.mChangeResultData.showName = name.substring(0, 1).concat("女士");
                }
            } else {
                builder.mChangeResultData.showName = name;
            }
        }
    }

    /**
     * 顶部返回判断
     */
    public void onBackPress() {
        // View values are copied first so the comparison sees edits that live only in the views.
        collectResultData(true);

        // ResumeUtils.compare returns true when nothing changed. If only one of the two beans is
        // null, this counts as changed; if both are null, as unchanged. An exception leaves the
        // page treated as changed, so the dialog appears.
        boolean unchanged = false;
        try {
            boolean isChange = true;
            if (builder.mChangeResultData != null && builder.bean != null) {
                isChange = ResumeUtils.compare(builder.bean, builder.mChangeResultData);
            } else {
                if (!(builder.mChangeResultData == null && builder.bean == null)) {
                    isChange = false;
                }
            }
            unchanged = isChange;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!unchanged) {
            // Logs an analytics event before the unsaved-changes dialog; that dialog's button
            // closes the page without saving.
            TDAnalyticsUtils.addLogRequest("S000010271");
            DialogTypeUtils.showUnSaveNoteDialog(getMyActivity(), new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                @Override
                public void OnBtnClick(DialogFragment dialog, View view) {
                    getActivity().finish();
                    IntentUtils.finishActivityAnim(getActivity());
                }
            });
        } else {
            getActivity().finish();
            IntentUtils.finishActivityAnim(getActivity());
        }
    }

    /**
     * 生日选择
     */
    public void showBirthdayDialog() {
        // The clone keeps the picked month in one helper's format, while the row shows another
        // helper's format. The second argument is 0 for students and 1 for everyone else.
        if (builder.mChangeResultData == null) {
            return;
        }
        YMDManager.getInstance().showBirthdayDialog(getActivity(), builder.mChangeResultData.birthYearMonth,
                UserInfoStore.isStudent() ? 0 : 1, getString(R.string.birth_year),
                new YMDPickerDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int year, int month, int day) {
                        builder.mChangeResultData.birthYearMonth = YMDDialogUtils.getFormatYMDV5(year, month);
                        vcBirthYear.setLeftContent(YMDDialogUtils.getFormatYMDV4(year, month));
                    }
                }
        );
    }

    /**
     * 工作时间选择
     */
    public void showYearSelect() {
        if (builder.mChangeResultData == null) {
            return;
        }
        // The current start year and month are passed with the birth month, so the picker opens on
        // the stored value.
        YMDManager.getInstance().showStartWorkDialog(getActivity(), builder.mChangeResultData.startJob,
                builder.mChangeResultData.startJobMonth, builder.mChangeResultData.birthYearMonth,
                getString(R.string.year_to_work),
                new YMDPickerDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int year, int month, int day) {
                        updateStartJobDate(year, month);
                    }
                }
        );
    }

    /**
     * Example: (2018, 3) stores startJob "2018" and startJobMonth "03". Locale.CHINA fixes the
     * digits used by the padding. The start-date event also calls this.
     */
    private void updateStartJobDate(int year, int month) {
        builder.mChangeResultData.startJob = "" + year;
        builder.mChangeResultData.startJobMonth = String.format(Locale.CHINA, "%02d", month);
        vcStartYear.setLeftContent(YMDDialogUtils.getFormatYMDV4(year, month));
    }

    /**
     * 修改姓名提醒
     */
    public void showAlertAuth() {
        // The first button only records the click. The modify button calls checkSubmit to go on
        // with the save.
        ResumeUtils.showCardDialog(getActivity(), getString(R.string.modify_resume_name_tips), getString(R.string.think_more), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }, getString(R.string.modify_name), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                checkSubmit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The same dialog as showAlertAuth with another message; collectResultData uses it for
     * certification code 2.
     */
    public void showAlertAuthFull() {
        ResumeUtils.showCardDialog(getMyActivity(), getString(R.string.modify_resume_name_tips_three), getString(R.string.think_more), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }, getString(R.string.modify_name), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                checkSubmit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The host is required to be a PersonalInformationActivity; any other host makes the cast
     * throw.
     */
    private PersonalInformationActivity getMyActivity() {
        return ((PersonalInformationActivity) getActivity());
    }

    /**
     * Clears the salary view's error state before each edit. A value that starts with "0" is
     * emptied entirely (typing "05" gives an empty field), which fires the watcher again, and the
     * annual income is recomputed each time.
     */
    TextWatcherAdapter salaryEtAdapter = new TextWatcherAdapter() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            ResumeUtils.setErrorViewMode(resumeSalaryView, false);
            super.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s) && s.toString().startsWith("0")) {
                s.clear();
            }
            updateAnnualIncome();
        }
    };
    /**
     * The same leading-zero rule and income refresh as salaryEtAdapter, applied to the month
     * count.
     */
    TextWatcherAdapter monthEtAdapter = new TextWatcherAdapter() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            ResumeUtils.setErrorViewMode(resumeSalaryView, false);
            super.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s) && s.toString().startsWith("0")) {
                s.clear();
            }
            updateAnnualIncome();
        }
    };

    ResumeInterviewView.OnSalaryOpenCheckedListener salaryCheckedListener =
            new ResumeInterviewView.OnSalaryOpenCheckedListener() {
                @Override
                public void onChecked(boolean isChecked) {
                    // Writes 1 or 0, matching renderUI, which reads only == 1 as selected.
                    // Nothing is written before mChangeResultData is loaded.
                    if (isChecked) {
                        mResumeInterviewView.setSelected(true);
                        if (builder.mChangeResultData != null) {
                            builder.mChangeResultData.nowSalaryDisp = 1;
                        }
                    } else {
                        mResumeInterviewView.setSelected(false);
                        if (builder.mChangeResultData != null) {
                            builder.mChangeResultData.nowSalaryDisp = 0;
                        }
                    }
                }
            };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host is required to implement BackHandledInterface, because onStart calls it
            // without a null check.
            if (getActivity() instanceof BackHandledInterface) {
                mBackHandledInterface = (BackHandledInterface) getActivity();
            } else {
                throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The real onDestroy body, reached through PersonalInformationFragmentOnDestroyClosure. EventBus is unregistered before
     * super.onDestroy runs.
     */
    static final void onDestroyAroundBody(PersonalInformationFragment fragment, JoinPoint point) {
        // Unregistering here ends the EventBus registration made in initParam.
        EventBus.getDefault().unregister(fragment);
        fragment.super$onDestroy();
    }

    /**
     * Like onResume, the work happens only when the aspect runs the closure, which calls
     * onDestroyAroundBody.
     */
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionDestroyV4(new PersonalInformationFragmentOnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * The host receives this fragment in onStart, before super.onStart.
     */
    public interface BackHandledInterface {
        void setSelectedFragment(PersonalInformationFragment backHandledFragment);
    }

    /**
     * Handles the events this fragment listens for, by key. A phone or email auth reloads both
     * values, an upload hides the default-photo title, a start-date Pair of strings is parsed with
     * Integer.parseInt, and an identity change refreshes the role label.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        if (ResumeConstants.TEL_OR_EMAIL_AUTH.equals(baseEvent.key)) {
            mPresenter.getSomeInfoForNet(builder.resID,
                    PersonalInformationPresenter.PERSONAL_TYPE_FOR_PHONE_EMAIL);
        } else if ("event_upload_photo".equals(baseEvent.key)) {
            if (profilePhotoView != null) {
                profilePhotoView.getResumeHeadTitle().setVisibility(View.GONE);
            }
        } else if (BaseConstants.UPDATE_START_JOB_DATE.equals(baseEvent.key)) {
            if (baseEvent.getValue() instanceof Pair) {
                Pair<String, String> value = (Pair<String, String>) baseEvent.getValue();
                updateStartJobDate(Integer.parseInt(value.first), Integer.parseInt(value.second));
            }
        } else if (BaseUtils.equals(IdentityChangeCompleteInfoActivity.UPDATE_LANGUAGE_IDENTITY_CHANGE_AFTER, baseEvent.key)) {
            vcKind.setLeftContent(getString(UserInfoStore.isStudent() ? R.string.resume_student : R.string.resume_apply));
        }
    }

    @Override
    public void onStart() {
        mBackHandledInterface.setSelectedFragment(this);
        super.onStart();
    }

    /**
     * Packed into the arguments by newInstance. operation 1 opens the photo picker on arrival, and
     * bean is the data as loaded. mChangeResultData is filled by updateData and holds the edits.
     * isShowIdentity is true by default.
     */
    public static class Builder extends ResumeBaseBuilder {
        public int operation;
        public UserInfoBean bean;
        UserInfoBean mChangeResultData;//返回结果

        public boolean isShowIdentity = true;
    }

    private void handleAvatar(Uri imageUri) {
        try {
            // The cropped image is shown at once, loaded with the application context, before the
            // upload finishes.
            Glide.with(BaseApplication.getApplication()).load(imageUri).into(profilePhotoView.getCircleImageView());
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            byte[] imageByte = ResumeUtils.bitmap2Bytes(bitmap);
            String value = Base64.encodeToString(imageByte, 0).replaceAll("\r\n", "").
                    replaceAll("\r", "").
                    replaceAll("\n", "");
            // The upload is given the Uri as a string.
            doHeaderThread(imageUri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doHeaderThread(String filePath) {
        // No upload is started while the large-image activity is in the stack.
        if (LPActivityStackManager.getInstance().hasActivity(ShowBigImageActivity.class)) {
            return;
        }

        new ResumeModel(hostActivity).uploadPhoto(filePath, new NetOperate.SimpleRequestCallBack<UploadPhotoBackResult>() {
            @Override
            public void onResponse(UploadPhotoBackResult response) {
                // On a response the header-change broadcast is sent. A non-empty returned photo
                // replaces the clone's, and the upload event tells onEventMainThread to hide the
                // default-photo title.
                IntentUtils.sendBroadcast(hostActivity, "com.calrero.changeheader.action", "isChangePhoto");
                if (response != null && !TextUtils.isEmpty(response.photo)) {
                    builder.mChangeResultData.photo = response.photo;
                }
                EventBus.getDefault().post(new BaseEvent("event_upload_photo"));
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorHelper) {
                // The toast is shown only while the fragment is still attached.
                if (getContext() != null) {
                    LPToast.normal("请连接网络");
                }
            }
        });
    }

    /**
     * After a role switch the start-year row and the salary block are recomputed from the new
     * role.
     */
    public void onEventMainThread(ApplyRoleSwitchSuccessEvent event) {
        BaseUtils.setVisibility(!UserInfoStore.isStudent(), vcStartYear);
        hideSalary();
    }

    private void registerBroadCast(boolean flag) {
        if (flag) {
            // Listens only for "crop_image_success", and only from senders that hold the given
            // permission; false unregisters the receiver when one exists.
            IntentFilter intfi = new IntentFilter();
            intfi.addAction("crop_image_success");
            // 同时也是在主线程中接收
            broadCast = new HomeBroadCast();
            getActivity().registerReceiver(broadCast, intfi, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST", null);
        } else {
            if (broadCast != null) {
                getActivity().unregisterReceiver(broadCast);
            }
        }
    }

    // 图片裁剪完成的广播
    public class HomeBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // The cropped image Uri arrives as the "broadcast_crop_url" extra and goes to
            // handleAvatar.
            if ("crop_image_success".equals(action)) {
                Uri imageUri = intent.getParcelableExtra("broadcast_crop_url");
                handleAvatar(imageUri);
            }
        }
    }

    public static PersonalInformationFragment newInstance(Builder builder) {
        // The builder is stored under "extra_data", the key that initParam reads.
        PersonalInformationFragment personalInformationFragment = new PersonalInformationFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_data", builder);
        personalInformationFragment.setArguments(args);
        return personalInformationFragment;
    }

    /**
     * Lets the static onResumeAroundBody call the superclass onResume.
     */
    private void super$onResume() {
        super.onResume();
    }

    /**
     * A bridge so onDestroyAroundBody can call the superclass onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
