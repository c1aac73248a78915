/*
 * Lets the user fill in company details for a company name passed in the intent: a mainland-or-not
 * toggle, a scale, an area and a street address. It then asks the presenter which certification
 * route to take. initData creates the Handler and the CreateEnterprisePresenter and requests saved
 * company info, which onLoadCompanySuccess uses to prefill fields. Every field change calls the
 * presenter's checkNextStatus, and the presenter answers through updateNextBtn; scale and area
 * picks come back the same way, through updateEnterpriseScale and updateEnterpriseArea. The
 * mInputFocus flag records that the address field had focus, so the next click that hides the
 * keyboard can defer its action, and goToCertify finally opens one of two certification pages.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.result.GetCompanyInfoResult;
import com.calrero.recruit.presenter.certification.CreateEnterprisePresenter;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.td.base.utils.LPLog;
import com.calrero.recruit.view.ICreateEnterpriseView;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.button.RMainlandButton;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.model.AreaSelectedResult;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

public class CreateHeadhunterCompanyActivity extends BaseAuthActivity implements ICreateEnterpriseView {

    /**
     * 输入框有焦点时，收起键盘后延迟执行操作的时间（毫秒）
     */
    public static final int RECRUIT_DELAY_TIME = 500;

    public NBSTraceUnit _nbs_trace;

    private FrameLayout mBackLayout;

    private TextView mCompanyNameTV;

    /**
     * This button and mOtherBtn are kept in opposite states by updateMainlandStatus.
     */
    private RMainlandButton mMainlandBtn;

    private RMainlandButton mOtherBtn;

    private TextView mScaleTV;

    private LinearLayout mAreaLayout;

    private TextView mAreaTV;

    private RecruitInputLineStyle mAddressInput;


    private LPTenoButton mNextBtn;

    // 国内/海外
    private boolean mMainlandStatus;

    private String mCompanyName;

    private String mAddress;

    private String mScaleCode;

    /**
     * Scale name rather than code; this is the value checkNextStatus receives.
     */
    private String mScale;

    private String mArea;

    private String mAreaCode;

    private CreateEnterprisePresenter mPresenter;

    private InputMethodManager mInputManager;

    /**
     * Set when the address input gains focus and cleared by each click that hides the keyboard, so
     * it describes only the focus that click found.
     */
    private boolean mInputFocus = false;

    /**
     * Created in initData and shared with the presenter; the mainland toggles post their delayed
     * updates on it.
     */
    private Handler mHandler;


    /**
     * Entry point; the name travels under company_name_key and initData reads it back.
     */
    public static void startAuthActivity(Activity activity, String companyName) {
        Intent intent = new Intent(activity, CreateHeadhunterCompanyActivity.class);
        intent.putExtra("company_name_key", companyName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_create_company_headhunter);
        AndroidBug5497Workaround.assistActivity(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mCompanyNameTV = findViewById(R.id.tv_full_name);
        mMainlandBtn = findViewById(R.id.btn_mainland);
        mOtherBtn = findViewById(R.id.btn_no_mainland);
        mScaleTV = findViewById(R.id.tv_scale_choose);
        mAreaLayout = findViewById(R.id.layout_area);
        mAreaTV = findViewById(R.id.tv_area_choose);
        mBackLayout = findViewById(R.id.back_btn);
        mAddressInput = findViewById(R.id.input_address);
        mNextBtn = findViewById(R.id.next_step_btn);
        // Hides the keyboard first. If the address field had focus, the toggle waits
        // RECRUIT_DELAY_TIME; otherwise it is posted with no delay.
        mMainlandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Analytics failures are swallowed so the click still goes ahead.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                hideKeyBoard();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateMainlandStatus(true);
                    }
                }, mInputFocus ? RECRUIT_DELAY_TIME : 0);
                // Reset only after the delay has been chosen; resetting it earlier would always
                // give a delay of 0.
                mInputFocus = false;
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same sequence as the mainland button, but selecting the other state.
        mOtherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                hideKeyBoard();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateMainlandStatus(false);
                    }
                }, mInputFocus ? RECRUIT_DELAY_TIME : 0);
                mInputFocus = false;
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        mScaleTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideKeyBoard();
                // Passes the focus flag as it stood before this click resets it.
                mPresenter.getCompanyScale(CreateHeadhunterCompanyActivity.this, mInputFocus);
                mInputFocus = false;
            }
        });

        mAreaLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideKeyBoard();
                mPresenter.startAreaMode(CreateHeadhunterCompanyActivity.this, mInputFocus);
                mInputFocus = false;
            }
        });

        // Hides the keyboard before finishing, so it does not stay up over the previous page.
        mBackLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideKeyBoard();
                mInputFocus = false;
                finish();
            }
        });

        mNextBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The presenter picks the route and reports it back through goToCertify.
                mPresenter.loadJumpMethod(CreateHeadhunterCompanyActivity.this, mCompanyName);
            }
        });

        mAddressInput.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Compares the field with mAddress. Prefill stores mAddress before calling
                // setText, so a prefilled "Main St" matches and only moves the cursor to 7, the
                // end. A user edit differs, so it is stored and revalidated.
                String inputText = mAddressInput.getText().toString();
                int position = s.length();
                if (!inputText.equals(mAddress)) {
                    mAddress = s.toString();
                    mPresenter.checkNextStatus(mScale, mAreaCode, mAddress);
                } else {
                    mAddressInput.setSelection(position);
                }
            }
        });
        mAddressInput.addFocusListener(new RecruitInputLineStyle.IFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean focus) {
                // Only gaining focus is recorded; losing it, including through hideKeyBoard's
                // clearFocus, leaves the flag for the next click to reset.
                if (focus) {
                    mInputFocus = true;
                }
            }
        });
    }

    private void initData() {
        // Must exist before any toggle is clicked and before the presenter, which receives it.
        mHandler = new Handler();
        // Forces a change, so the call below gets past its early return and shows mainland as
        // selected on both buttons.
        mMainlandStatus = false;
        updateMainlandStatus(true);

        // 初始化数据
        mPresenter = new CreateEnterprisePresenter(this, this, mHandler);
        mCompanyName = getIntent().getStringExtra("company_name_key");
        mCompanyNameTV.setText(mCompanyName);
        mPresenter.getCompanyInfo(this, mCompanyName);
    }

    private void updateMainlandStatus(boolean status) {
        // Equal states are skipped, so repeated clicks on the same button change nothing.
        if (mMainlandStatus == status) {
            return;
        }
        mMainlandStatus = status;
        mMainlandBtn.setStatus(mMainlandStatus);
        mOtherBtn.setStatus(!mMainlandStatus);
    }

    @Override
    public void onLoadCompanySuccess(GetCompanyInfoResult.Data data) {
        // Scale is prefilled when its name is non-empty and area when its code is; the address is
        // stored before setText so the text watcher sees no change.
        if (!TextUtils.isEmpty(data.compScaleName)) {
            mScaleCode = data.compScaleCode;
            mScale = data.compScaleName;
            mScaleTV.setText(data.compScaleName);
        }
        if (!TextUtils.isEmpty(data.dqCode)) {
            mAreaCode = data.dqCode;
            mArea = data.dqName;
            mAreaTV.setText(data.dqName);
        }
        if (!TextUtils.isEmpty(data.address)) {
            mAddress = data.address;
            mAddressInput.setText(data.address);
        }
        // Validates once with whatever was prefilled; any of the three values may still be null.
        mPresenter.checkNextStatus(mScale, mAreaCode, mAddress);
    }

    @Override
    public void goToCertify(String certifyMethod) {
        // For "24", builds a bean that stores mainland as 0 when mMainlandStatus is true and 1
        // otherwise, marks it as hunter and opens the public payment step. For "22", opens
        // enterprise certification with the same fields. Any other value only shows a toast.
        if ("24".equals(certifyMethod)) {
            CompanyAuthBean companyAuthBean = new CompanyAuthBean();
            companyAuthBean.setMainLand(mMainlandStatus ? 0 : 1);
            companyAuthBean.setAreaCode(mAreaCode);
            companyAuthBean.setScaleCode(mScaleCode);
            companyAuthBean.setAddress(mAddress);
            companyAuthBean.setHunter(true);
            companyAuthBean.setCertMode("24");
            PublicPaymentActivity.startPublicPayment(this, "第1步：公对公打款认证", mCompanyName, 2, companyAuthBean);
            // Keyboard and focus flag are reset after launching, so a return to this page has no
            // pending focus flag.
            hideKeyBoard();
            mInputFocus = false;
        } else if ("22".equals(certifyMethod)) {
            EnterpriseCertificationActivity.startAuthActivity(this, mCompanyName, mMainlandStatus, mAreaCode, mScaleCode, mAddress);
            hideKeyBoard();
            mInputFocus = false;
        } else {
            LPToast.normal("网络异常，请稍后再操作");
        }
    }

    @Override
    public void updateNextBtn(boolean isValidate) {
        LPLog.d("create", "createHeadHunter: updateNextBrt: status :" + isValidate);
        mNextBtn.setEnabled(isValidate);
    }

    @Override
    public void updateEnterpriseScale(NameCodeModel scaleBean) {
        // Stores the code and the name, then revalidates with the new name, which now matches
        // mScale.
        mScaleTV.setText(scaleBean.name);
        mScaleCode = scaleBean.code;
        mScale = scaleBean.name;
        mPresenter.checkNextStatus(scaleBean.name, mAreaCode, mAddress);
    }

    @Override
    public void updateEnterpriseArea(AreaSelectedResult result) {
        // The area name is only shown; the code is what validation and certification use.
        mAreaTV.setText(result.getAreaName());
        mAreaCode = result.getAreaCode();
        mPresenter.checkNextStatus(mScale, result.getAreaCode(), mAddress);
    }

    /**
     * Does nothing before initView has found the input. The InputMethodManager is fetched once and
     * cached. HIDE_NOT_ALWAYS hides the keyboard unless it was forced open, and clearFocus drops
     * the field's focus.
     */
    private void hideKeyBoard() {
        if (mAddressInput != null) {
            if (mInputManager == null) {
                mInputManager = (InputMethodManager) mAddressInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            mInputManager.hideSoftInputFromWindow(mAddressInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mAddressInput.clearFocus();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued handler messages whose what code is 0 once the page is gone.
        mHandler.removeMessages(0);
    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass call with tracing
     * hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
}
