/*
 * Runs the company-name step of certification. The user types a company name or picks a
 * suggestion, ticks the agreement, and the name goes to EnterpriseNameInputPresenter for a check,
 * whose results return through the view callbacks below. initView wires the widgets and calls
 * initData, which prefills the name from up to three fallbacks. The text watcher asks for
 * suggestions, which arrive in onSuggestSuccess. The next button or a suggestion tap starts
 * checkCompanyName; onSuccess then routes to the next page, while onFail picks a dialog by result
 * code, and some of those dialogs re-run the check. State shared across these paths is
 * mEnterpriseType (sent as the headhunter flag), the static agreement flag and mCompanyName.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.adapter.InputAdapterImpl;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.result.auth.CheckCompanyNameResult;
import com.calrero.recruit.net.result.auth.CompanyExistResult;
import com.calrero.recruit.net.result.auth.CompanySuggestResult;
import com.calrero.recruit.presenter.certification.EnterpriseNameInputPresenter;
import com.calrero.recruit.util.BLogHelper;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.HideKeyBroadUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.view.IEnterpriseNameInputView;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.input.IRequestComplete;
import com.calrero.recruit.widget.input.SingleInputBaseAdapter;
import com.calrero.recruit.widget.input.SuggestBaseModel;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业名称输入页面
 */
public class EnterpriseNameInputActivity extends BaseAuthActivity implements IEnterpriseNameInputView {

    /**
     * SharedPreferences key for the last name the check accepted; onSuccess writes it and initData
     * reads it as the second prefill fallback.
     */
    public static final String COMPANY = "AUTH_COMPANY_NAME_TEMP";

    /**
     * Intent extra key for a name passed in by the caller, the first prefill fallback in initData.
     */
    public static final String COMPANY_KEY = "AUTH_COMPANY_NAME_TEMP_KEY";

    public NBSTraceUnit _nbs_trace;

    private TextView mVEnterpriseNameTitleText;

    private RecruitInputLineStyle mVInputCompanyNameEdit;

    private LPTenoButton mVNextStepBtn;

    private ImageView mVBackBtn;

    private EnterpriseNameInputPresenter mEnterpriseNameInputPresenter;

    /**
     * Last text the watcher saw, or the name of a tapped suggestion; afterTextChanged compares the
     * field against it to tell real edits from programmatic echoes.
     */
    private String mCompanyName;

    /**
     * Holds the prefill value, taken from the intent extra or, if that is empty, from
     * SharedPreferences.
     */
    private String mCompanyNameSP;

    private SingleInputBaseAdapter mAdapter;

    private TextView mVSwitchButton;

    /**
     * 页面类型 0 企业HR 1 猎头
     */
    private int mEnterpriseType;

    private ImageView mArgumentCheck;

    /**
     * Passed as the last argument of the four-argument check retried from the 30019 dialog; the
     * 30014 ignore button sets it to false for the rest of this page's life.
     */
    private boolean mNeedCheckUsedName = true;
    private RecyclerView mVInputSuggest;
    /**
     * Suggestion requests are sent only once this is true; it turns true the first time the input
     * gains focus and is never reset, so prefills done before focus never trigger a request.
     */
    private boolean mShowSuggest = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Performance tracing starts before super.onCreate and is closed after initView, so the
        // traced span covers layout inflation and view wiring.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every view field is obtained through
        // findViewById.
        setContentView(R.layout.recruit_activity_enterprise_name);

        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVBackBtn = findViewById(R.id.back_btn);
        mVEnterpriseNameTitleText = findViewById(R.id.enterprise_name_title_text);
        mVInputCompanyNameEdit = findViewById(R.id.input_company_name_edit);
        mVNextStepBtn = findViewById(R.id.next_step_btn);
        mVBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Failures in the analytics click hook are swallowed so the click still
                    // reaches finish().
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mVSwitchButton = findViewById(R.id.switch_button);

        // Runs here because setType writes the title and switch button found just above. It also
        // runs before the text watcher is attached, so prefilled text does not go through the
        // watcher; that is why initData enables the button and sets the count itself.
        initData();

        mVNextStepBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String companyName = mVInputCompanyNameEdit.getText().toString().trim();
                // The button is enabled for any non-empty text, but names shorter than 3
                // characters after trim are refused here; for example, "AB" enables the button but
                // only shows a toast.
                if (companyName.length() < 3) {
                    LPToast.normal(getString(R.string.recruit_input_right_company_name));
                    return;
                }
                // The agreement flag is a static field on RecruitDispatchManager, so its ticked
                // state is shared with other pages and survives recreating this activity within
                // the process.
                if (!RecruitDispatchManager.ARGUMENT_CHECK_STATUS) {
                    LPToast.normal(getString(R.string.recruit_argument_check_hint));
                    return;
                }
                //上传安全检测的埋点信息
                new UploadLogManager.Builder().uploadSecurityLog(
                        new UploadSecurityAgreementParam(
                                "S0043",
                                1, null, Arrays.asList("A0009")
                        )
                );
                // The security log is sent only after both checks pass, right before the request;
                // the boolean tells the presenter whether the page is in headhunter mode.
                mEnterpriseNameInputPresenter.checkCompanyName(companyName, mEnterpriseType == 1);
            }
        });

        mVInputCompanyNameEdit.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                String nameStr = mVInputCompanyNameEdit.getText().toString();
                DebugLog.D("mCompanyName", mCompanyName, "input name", nameStr);
                int num = s.length();
                // Equal text means the change came from code that set mCompanyName first, such as
                // a suggestion tap. In that case no new suggestion request is made and the cursor
                // is moved to the end. Example: tapping "ABC Ltd" sets mCompanyName, then setText
                // fires this watcher with the same string, so only setSelection runs.
                if (!nameStr.equals(mCompanyName)) {
                    mCompanyName = nameStr;
                    // A request is made only for non-empty text after the field has had focus;
                    // responses for older text are dropped in onSuggestSuccess.
                    if (!TextUtils.isEmpty(s) && mShowSuggest){
                        mEnterpriseNameInputPresenter.getCompanySuggest(s.toString());
                    }
                }else {
                    mVInputCompanyNameEdit.setSelection(num);
                }
                // Clearing the field hides the list at once, since no request is sent for empty
                // text and the old suggestions would otherwise stay shown.
                if (num == 0) {
                    mVInputSuggest.setVisibility(View.GONE);
                }
                mVNextStepBtn.setEnabled((num > 0));
                mVInputCompanyNameEdit.setEditNum(String.valueOf(num));
            }
        });

        mVInputCompanyNameEdit.addFocusListener(new RecruitInputLineStyle.IFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                // Only the gain of focus is handled; losing focus leaves suggestions enabled.
                if (hasFocus){
                    mShowSuggest = true;
                }
            }
        });

        //切换为XXX身份
        mVSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                showSwitchDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mVInputSuggest = (RecyclerView) findViewById(R.id.input_suggest);
        mVInputSuggest.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created only once, so calling initView again would keep the existing
        // click listener.
        if (mAdapter == null) {
            mAdapter = new InputAdapterImpl(getActivity());
            mAdapter.setOnItemClickListener(new SingleInputBaseAdapter.onItemClickListener() {
                @Override
                public void onItemClick(SuggestBaseModel model) {
                    // mCompanyName is set before setText so the watcher sees equal text and does
                    // not request suggestions for the chosen name.
                    mCompanyName = model.getName();
                    // Requires at least 3 characters, matching the next button's minimum; the
                    // suggestion text is not trimmed here, unlike the button path.
                    if (mCompanyName != null && mCompanyName.length() > 2) {
                        mVInputCompanyNameEdit.setText(mCompanyName);
                        mVInputSuggest.setVisibility(View.GONE);
                        if (mVInputSuggest != null) {
                            // The keyboard is hidden with the suggestion list's window token
                            // because the check starts right away and may open a dialog or another
                            // page.
                            InputMethodManager imm = (InputMethodManager) mVInputSuggest.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mVInputSuggest.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        if (!RecruitDispatchManager.ARGUMENT_CHECK_STATUS) {
                            LPToast.normal(getString(R.string.recruit_argument_check_hint));
                            return;
                        }
                        // Unlike the next button path, this path sends no security log before the
                        // check.
                        mEnterpriseNameInputPresenter.checkCompanyName(mCompanyName, mEnterpriseType == 1);
                    } else {
                        LPToast.normal(getString(R.string.recruit_input_right_company_name));
                    }
                }
            });
        }
        mVInputSuggest.setAdapter(mAdapter);

        //协议勾选状态
        mArgumentCheck = (ImageView) findViewById(R.id.argument_check);
        // The icon is drawn from the shared static flag, so a state set on another page shows
        // here.
        if (RecruitDispatchManager.ARGUMENT_CHECK_STATUS) {
            mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_select);
        } else {
            mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_unselect);
        }
        findViewById(R.id.argument_check_click).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Toggles the shared flag; only the switch to ticked sends the agreement record,
                // with a scene text chosen by page type (type 0 or any other value).
                if (RecruitDispatchManager.ARGUMENT_CHECK_STATUS) {
                    RecruitDispatchManager.ARGUMENT_CHECK_STATUS = false;
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_unselect);
                } else {
                    RecruitDispatchManager.ARGUMENT_CHECK_STATUS = true;
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_select);
                    String scene = mEnterpriseType == 0 ? "B在职认证填写企业名称页" : "H在职认证填写企业名称页";
                    BLogHelper.create().setLicenseType("《实名认证及在职认证服务协议》")
                            .setScene(scene)
                            .send();
                }
            }
        });

        findViewById(R.id.argument).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Logs the click, then opens the agreement web page; the ticked state is not
                // changed.
                LPTLogManager.getInstance().sendTlogC("", "", "C000265574", null);
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.REAL_NAME_CERTIFICATION_AND_ON_THE_JOB_CERTIFICATION_SERVICE_AGREEMENT);
            }
        });

    }


    private void initData() {
        Intent intent = getIntent();
        // A missing extra defaults to type 0.
        mEnterpriseType = intent.getIntExtra("enterprise_type", 0);

        // Must run after mEnterpriseType is read, since it sets title and switch text from it.
        setType();
        mEnterpriseNameInputPresenter = new EnterpriseNameInputPresenter(this);
        mCompanyNameSP = getIntent().getStringExtra(COMPANY_KEY);
        //第一层回显   页面参数传入的企业名称
        if (!TextUtils.isEmpty(mCompanyNameSP)) {
            mVInputCompanyNameEdit.setText(mCompanyNameSP);
            int num = mCompanyNameSP.length();

            mVNextStepBtn.setEnabled((num > 0));

            mVInputCompanyNameEdit.setEditNum(String.valueOf(num));
        } else {
            //第二层回显   全局SP公用
            mCompanyNameSP = SPUtils.getString(COMPANY);
            if (!TextUtils.isEmpty(mCompanyNameSP)) {

                mVInputCompanyNameEdit.setText(mCompanyNameSP);
                int num = mCompanyNameSP.length();

                mVNextStepBtn.setEnabled((num > 0));

                mVInputCompanyNameEdit.setEditNum(String.valueOf(num));

            } else {
                //第三层回显，请求之前的公司名称
                mEnterpriseNameInputPresenter.getOldCompanyName();
            }

        }
    }

    private void showSwitchDialog() {
        StringBuilder sb = new StringBuilder();
        sb.append("请确定是否切换为“");
        // The prompt names the identity opposite to the current one: type 0 offers the headhunter
        // role and any other type offers the enterprise role.
        if (mEnterpriseType == 0) {
            sb.append("猎头顾问");
        } else {
            sb.append("企业招聘方");
        }
        sb.append("”身份");
        String content = sb.toString();
        initSwitchDialog(content);
    }

    //切换身份dialog
    private void initSwitchDialog(String content) {
        // Auto-dismiss is off, so each button dismisses the dialog itself.
        new LPTenoCommonDialog.Builder()
                .setContent(content)
                .setLeftBtnText("取消")
                .setRightBtnText("确定")
                .setCancelable(true)
                .setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog commonDialog) {
                        HashMap<String, Object> map = new HashMap<>();
                        // The logged comp_type is the new identity after the switch, "H" when
                        // leaving type 0 and "B" otherwise; setType then updates the title and
                        // button text.
                        if (mEnterpriseType == 0) {
                            // B端 切换 H端
                            map.put("comp_type", "H");
                            mEnterpriseType = 1;
                        } else {
                            map.put("comp_type", "B");
                            mEnterpriseType = 0;
                        }
                        AutoTlogHelper.setClickDataInfo(mVSwitchButton, map);
                        setType();
                        commonDialog.dismiss();
                    }
                }).show(this);
    }

    private void setType() {
        // Types other than 0 and 1 leave the title and switch text as the layout set them.
        switch (mEnterpriseType) {
            case 0: {
                mVEnterpriseNameTitleText.setText(R.string.recruit_enterprise_name);
                mVSwitchButton.setText("切换为猎头顾问");
            }
            break;
            case 1: {
                mVEnterpriseNameTitleText.setText(R.string.recruit_headhunter_company_name);
                mVSwitchButton.setText("切换为企业招聘方");
            }
            break;
        }
    }

    @Override
    public Object getDataInfo() {
        Map<String, Object> map = new HashMap<>();
        // Reports the current type for analytics: "B" for type 0 and "H" for any other value.
        if (mEnterpriseType == 0) {
            map.put("comp_type", "B");
        } else {
            map.put("comp_type", "H");
        }
        return map;
    }

    @Override
    public void onSuccess(String input, CompanyExistResult result) {
        CompanyExistResult.Data data = result.data;
        // With no data nothing is saved and the page stays as is.
        if (data == null) {
            return;
        }
        // An enumUserCertRoleType of 2 selects the headhunter-style branch both for an existing
        // company and for creating a new one.
        boolean isSelvolia = data.enumUserCertRoleType == 2;
        // This saves the checked input name. initData reads it back as the second fallback the
        // next time the page opens.
        SPUtils.put(COMPANY, input);
        // 当前公司真实存在
        if (data.isExistComp) {
            // An existing company goes to method selection with the flag and the checked name. A
            // missing company goes to one of two creation pages chosen by the same flag.
            SelectAuthMethodActivity.builder()
                    .setSelvolia(isSelvolia)
                    .setCompanyName(input)
                    .show(EnterpriseNameInputActivity.this);
        } else {
            if (isSelvolia) {
                CreateHeadhunterCompanyActivity.startAuthActivity(EnterpriseNameInputActivity.this, input);
            } else {
                CreateCompanyActivity.startCreateCompanyActivity(EnterpriseNameInputActivity.this, input);
            }
        }
    }

    @Override
    public void onFail(final String company, CheckCompanyNameResult result) {

        CheckCompanyNameResult.Data data = result.data;
        //B端切换到H  自己
        if ("30006".equals(result.code)) {
            new LPTenoCommonDialog.Builder().setContent(getString(R.string.recruit_switch_prompt_des))
                    .setLeftBtnText(getString(R.string.recruit_switch_prompt_back))
                    .setRightBtnText(getString(R.string.recruit_switch_prompt_switch))
                    .setTitle(getString(R.string.recruit_switch_prompt))
                    .setContentAlign(-1)
                    .setCancelable(true)
                    .setOutCancelable(true)
                    .setClickAutoDismiss(false)
                    .setListener(new LPCommonDialogListener() {
                        @Override
                        public void onLeftBtnClick(LPTenoCommonDialog commonDialog) {
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onRightBtnClick(LPTenoCommonDialog commonDialog) {
                            // B端 切换 H端
                            mEnterpriseType = 1;
                            setType();
                            commonDialog.dismiss();
                        }
                    }).show(this);
        } else if ("30009".equals(result.code)) {
            showAuthFailDialog(result.msg);
            return;
            // 30004  20003 提示身份已绑定多个账号
        } else if ("30004".equals(result.code) || "20003".equals(result.code)) {
            showFailDialog(company);
            return;
        } else if ("30019".equals(result.code)) {
            new LPTenoCommonDialog.Builder().setContent(result.msg)
                    .setLeftBtnText(getString(R.string.recruit_continue_authentication))
                    .setRightBtnText(getString(R.string.recruit_change_company_type))
                    .setTitle(getString(R.string.recruit_important_note))
                    .setCancelable(true)
                    .setOutCancelable(true)
                    .setContentAlign(-1)
                    .setClickAutoDismiss(false)
                    .setListener(new LPCommonDialogListener() {
                        @Override
                        public void onLeftBtnClick(LPTenoCommonDialog commonDialog) {
                            commonDialog.dismiss();
                            // Continuing re-runs the check with the same name and current type,
                            // passing false and the current mNeedCheckUsedName as the extra
                            // arguments.
                            mEnterpriseNameInputPresenter.checkCompanyName(company, mEnterpriseType == 1, false, mNeedCheckUsedName);
                        }

                        @Override
                        public void onRightBtnClick(LPTenoCommonDialog commonDialog) {
                            commonDialog.dismiss();
                            // Changing the type goes through the normal switch confirmation dialog
                            // rather than switching at once.
                            showSwitchDialog();
                        }
                    }).show(this);

        } else if ("30014".equals(result.code)) {
            String msg = result.msg;
            // An empty message shows nothing at all.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            String str;
            String alternativeName = "";
            // The message may carry a second name after "##". For example, "text##Alt" shows
            // "text" as the dialog body and offers "Alt" as the new name. Without a non-empty
            // second part the whole message is shown and the new name stays "".
            String[] split = msg.split("##");
            if (split != null
                    && split.length >= 2
                    && !TextUtils.isEmpty(split[1])) {
                str = split[0];
                alternativeName = split[1];
            } else {
                str = msg;
            }
            final String newName = alternativeName;
            Map<String, Object> exposureDataInfo = new HashMap<>();
            // The exposure data records both the checked name and the offered one.
            exposureDataInfo.put("history_name", company);
            exposureDataInfo.put("new_name", alternativeName);
            // 忽略提醒 使用标准名称
            new LPTenoCommonDialog.Builder().setContent(str)
                    .setLeftBtnText(getString(R.string.recruit_ignore_reminder))
                    .setRightBtnText(getString(R.string.recruit_use_new_name))
                    .setCancelable(true)
                    .setOutCancelable(true)
                    .setClickAutoDismiss(false)
                    // 曝光埋点参数
                    .setExposureDataInfo(exposureDataInfo)
                    .setListener(new LPCommonDialogListener() {
                        @Override
                        public void onLeftBtnClick(LPTenoCommonDialog commonDialog) {
                            commonDialog.dismiss();
                            // Ignoring the reminder turns off mNeedCheckUsedName for later 30019
                            // retries and re-checks the same name with true and false as the extra
                            // arguments.
                            mNeedCheckUsedName = false;
                            mEnterpriseNameInputPresenter.checkCompanyName(company, mEnterpriseType == 1, true, false);
                        }

                        @Override
                        public void onRightBtnClick(LPTenoCommonDialog commonDialog) {
                            // Using the new name only replaces the field text, which runs the
                            // watcher and may request suggestions; the user must press next again
                            // to check it.
                            mVInputCompanyNameEdit.setText(newName);
                            commonDialog.dismiss();
                        }
                    })
                    .show(this);
        } else if (!TextUtils.isEmpty(result.msg)) {
            LPToast.normal(result.msg);
        }
    }

    @Override
    public void onCallCompanyName(String companyName) {
        //  如果回显的公司名称不为空且用户当前输入公司名称为空
        if (TextUtils.isEmpty(mVInputCompanyNameEdit.getText().toString())) {
            mVInputCompanyNameEdit.setText(companyName);
        }
    }

    @Override
    public void onSuggestSuccess(String input, CompanySuggestResult result) {
        // Drops replies for text that has since changed, so a late response cannot show
        // suggestions for an older input.
        if (!input.equals(mVInputCompanyNameEdit.getText().toString())){
            return;
        }
        // A null result still shows a list holding only the typed text, highlighted, so the user
        // can pick it to start the check.
        if (result == null){
            if (mVInputSuggest.getVisibility() != View.VISIBLE){
                mVInputSuggest.setVisibility(View.VISIBLE);
            }
            List<SuggestBaseModel> data = new ArrayList<>();
            // The model only needs a name for display, so its text-change hook is left empty.
            SuggestBaseModel baseModel = new SuggestBaseModel() {
                @Override
                public void onTextChanged(Context context, String s, IRequestComplete complete) {

                }
            };
            baseModel.name = input;
            //加入搜索结果保障体验
            data.add(baseModel);
            mAdapter.setLightWord(input);
            mAdapter.setNewData(data);
        }else if (result.data != null && result.data.comps != null){
            List<String> comps = result.data.comps;
            DebugLog.D(comps);
            // An empty list hides the view and clears the adapter, so stale rows cannot come back
            // the next time the view is shown.
            if (comps.size() > 0){
                if (mVInputSuggest.getVisibility() != View.VISIBLE){
                    mVInputSuggest.setVisibility(View.VISIBLE);
                }
                List<SuggestBaseModel> data = new ArrayList<SuggestBaseModel>();
                for (String value : comps) {
                    SuggestBaseModel baseModel = new SuggestBaseModel() {
                        @Override
                        public void onTextChanged(Context context, String s, IRequestComplete complete) {

                        }
                    };
                    baseModel.name = value;
                    data.add(baseModel);
                }
                mAdapter.setLightWord(input);
                mAdapter.setNewData(data);
            } else {
                if (mVInputSuggest.getVisibility() == View.VISIBLE){
                    mVInputSuggest.setVisibility(View.GONE);
                }
                mAdapter.setNewData(null);
            }
        }else {
            if (mVInputSuggest.getVisibility() == View.VISIBLE){
                mVInputSuggest.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to HideKeyBroadUtils.hide first and is then dispatched normally, so
        // views still receive it.
        HideKeyBroadUtils.hide(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    //身份证已绑定多个招聘账号提示弹窗
    public void showFailDialog(final String company) {
        // The phrase "继续认证" is colored blue inside the message to tie it to the right button,
        // which has the same label.
        CharSequence sp = LPSpanStringBuilder
                .newBuilder("此身份证信息已在星桥平台认证多个招聘账号，" +
                        "超出平台安全规范，选择继续认证将清空此身份证绑定过的所有招聘账号。")
                .addSpan(new ForegroundColorStyle(Color.parseColor("#0058FF")), "继续认证")
                .build();
        new LPTenoCommonDialog
                .Builder()
                .setContent(sp)
                .setLeftBtnText(getResources().getString(R.string.recruit_cancel))
                .setRightBtnText(getResources().getString(R.string.recruit_continue_authentication))
                .setTitle(getResources().getString(R.string.recruit_incumbency_has_bound))
                .setCancelable(false)
                .setOutCancelable(false)
                .setContentAlign(-1)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog commonDialog) {
                        // Continuing opens a second confirmation; only its confirm button calls
                        // clearPreAuth.
                        showClearHistoryAuthDialog(company);
                        commonDialog.dismiss();
                    }
                }).show(EnterpriseNameInputActivity.this);
    }

    private void showClearHistoryAuthDialog(final String company) {
        new LPTenoCommonDialog
                .Builder()
                .setContent(getResources().getString(R.string.recruit_clear_auth_message))
                .setLeftBtnText(getResources().getString(R.string.recruit_cancel))
                .setRightBtnText(getResources().getString(R.string.recruit_confirm))
                .setCancelable(false)
                .setOutCancelable(false)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog commonDialog) {
                        // Clears earlier certifications for this name in the current mode; any
                        // follow-up comes from the presenter.
                        mEnterpriseNameInputPresenter.clearPreAuth(company, mEnterpriseType == 1);
                        commonDialog.dismiss();
                    }
                }).show(this);
    }

    public void showAuthFailDialog(String msg) {
        // Only the right button is labeled; both handlers just dismiss, because auto-dismiss is
        // off.
        new LPTenoCommonDialog.Builder()
                .setContent(msg)
                .setRightBtnText(getString(R.string.recruit_i_know))
                .setCancelable(true)
                .setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }
                }).show(this);
    }

    @Override
    public Activity getActivity() {
        // Lets the presenter and adapters get a Context through the view interface.
        return this;
    }

    /**-------begin:埋点监测--------*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle override below wraps the super call in performance tracing hooks; the
        // super calls must stay so normal Activity behavior still runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**-------end:埋点监测--------*/
}
