/*
 * Shows the bank account a company pays into for transfer-based certification, fetches a
 * per-company remittance amount when the user asks for it, then sends the user on according to an
 * entry type. startPublicPayment puts the type, title, company name and auth bean into the Intent
 * and also writes three static analytics fields. onCreate binds the views, reads the extras,
 * starts the account request through PublicPayPresenter, and shows an intro dialog for types 1 and
 * 2. The presenter replies through the IPublicPayView callbacks, and the amount callback is the
 * only place that enables the next button. A failed load shows a status view whose retry repeats
 * only the account request.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.recruit.dialog.PublicPayIndexDialog;
import com.calrero.recruit.net.param.auth.GetCompanyManagerParam;
import com.calrero.recruit.net.param.auth.PublicPayAccountParam;
import com.calrero.recruit.net.param.auth.PublicPayAuthParam;
import com.calrero.recruit.net.result.PublicPayAmountResult;
import com.calrero.recruit.net.result.PublicPayResult;
import com.calrero.recruit.presenter.certification.PublicPayPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IPublicPayView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.BoldStyle;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：对公转账
 */
public class PublicPaymentActivity extends BaseAuthActivity implements IPublicPayView {
    /**
     * Intent extra keys. startPublicPayment writes them and initData reads them back, so both
     * sides must use these constants.
     */
    public static final String PAGE_TYPE = "page_type";
    public static final String COMPANY_NAME = "company_name";
    public static final String COMPANY_INFO = "company_info";
    public static final String PAGE_TITLE = "page_title";

    /**
     * Public field used by the performance-tracing instrumentation in the lifecycle methods; the
     * screen's own logic never reads it.
     */
    public NBSTraceUnit _nbs_trace;

    private TextView mTitleTipTv;//信息提示
    private TextView mTitleTv;
    private TextView mAccountNameTv;//账户名称
    private TextView mAccountNameCopy;//账户名称复制
    private TextView mAccountTv;//账号
    private TextView mAccountCopy;//账号复制
    private TextView mBankTv;//开户行
    private TextView mBankCopy;//开户行复制
    private TextView mMoneyTv;//汇款金额
    private TextView mMoneyTipTv;//金额失效提示
    private TextView mGetTv;//获取汇款金额
    private StatusView mStatusView;
    private LPTenoButton mButton;
    private ImageView mBackIv;

    private String mCompanyName;//公司名称
    /**
     * Read from PAGE_TYPE with a default of 0. Any value outside 1–4 gets the second button label,
     * no intro dialog and a goNext that does nothing.
     */
    private int mType;//入口类型  1：营业执照  2：中介   3：提交对公认证   4：补充资料
    private CompanyAuthBean mBean;//认证信息
    private ClipboardManager mClipManager;//剪切板功能
    private PublicPayPresenter mPresenter;
    /**
     * These are static, so they outlive any one screen. Each startPublicPayment call with a bean
     * overwrites IS_HUNTER, and overwrites CHANNEL_CODE only when the cert mode is non-empty.
     * NEW_COMP is only ever set to "0" here. initData and getDataInfo read whatever the latest
     * launch left behind.
     */
    private static boolean IS_HUNTER = false;
    private static String CHANNEL_CODE;
    private static String NEW_COMP = "1";


    /**
     * Writes the static analytics fields before startActivity so that initData sees them. A null
     * bean leaves IS_HUNTER and CHANNEL_CODE unchanged, and type 3 sets NEW_COMP to "0".
     */
    public static void startPublicPayment(Activity activity, String title, String companyName, int type, CompanyAuthBean bean) {
        Intent intent = new Intent(activity, PublicPaymentActivity.class);
        intent.putExtra(PAGE_TITLE, title);
        intent.putExtra(PAGE_TYPE, type);
        intent.putExtra(COMPANY_NAME, companyName);
        intent.putExtra(COMPANY_INFO, bean);
        if (null != bean) {
            IS_HUNTER = bean.isHunter();
            if (!TextUtils.isEmpty(bean.getCertMode())) {
                CHANNEL_CODE = bean.getCertMode();
            }
        }

        if (3 == type) {
            NEW_COMP = "0";
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and its end marker comes after initData, so the
        // traced span covers inflation, view binding and the first request.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_public_payment);
        // Order matters: initData writes to views that initView looks up, and getBankInfo uses
        // mStatusView.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mTitleTipTv = findViewById(R.id.tv_title_info);
        mTitleTv = findViewById(R.id.title);
        mAccountNameTv = findViewById(R.id.tv_account_name_value);
        mAccountNameCopy = findViewById(R.id.tv_account_name_copy);
        mAccountTv = findViewById(R.id.tv_account_value);
        mAccountCopy = findViewById(R.id.tv_account_copy);
        mBankTv = findViewById(R.id.tv_account_bank_value);
        mBankCopy = findViewById(R.id.tv_account_bank_copy);
        mMoneyTv = findViewById(R.id.tv_account_money_value);
        mGetTv = findViewById(R.id.tv_get_money);
        mStatusView = findViewById(R.id.status_view);
        mButton = findViewById(R.id.btn_next);
        mMoneyTipTv = findViewById(R.id.tv_money_tip);
        mBackIv = findViewById(R.id.iv_back);
        // This state is brief, because initData soon calls getBankInfo, which switches the status
        // view to loading.
        mStatusView.showContent();

        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                goNext();
            }
        });
        // Stays disabled until showBankAmountSuccess receives an amount, so goNext cannot run
        // before the remittance amount is shown.
        mButton.setEnabled(false);
        mBackIv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mAccountNameCopy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                copyInfo(mAccountNameTv.getText().toString());
            }
        });
        mAccountCopy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                copyInfo(mAccountTv.getText().toString());
            }
        });
        mBankCopy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                copyInfo(mBankTv.getText().toString());
            }
        });
        mGetTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Without the auth bean there is no cert mode or hunter flag to send, so the tap
                // is ignored.
                if (null == mBean) {
                    return;
                }
                PublicPayAccountParam param = new PublicPayAccountParam(mCompanyName,mBean.getCertMode(),mBean.isHunter());
                mPresenter.getPayAmount(PublicPaymentActivity.this, param);
            }
        });
    }

    private void initData() {
        mPresenter = new PublicPayPresenter(this);
        mType = getIntent().getIntExtra(PAGE_TYPE, 0);
        String title = getIntent().getStringExtra(PAGE_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
        mCompanyName = getIntent().getStringExtra(COMPANY_NAME);
        if (!TextUtils.isEmpty(mCompanyName)) {
            // The company name is inserted into the format string. The same name wrapped in 【】
            // (name X becomes "【X】") is then given to both the colour span and the bold span.
            String info = String.format(getString(R.string.recruit_public_payment_title_info), mCompanyName);
            String companyName = String.format("【%1$s】", mCompanyName);
            int color = Color.parseColor("#FF6400");
            LPSpanStringBuilder spanString = LPSpanStringBuilder.newBuilder(info)
                    .addSpan(new ForegroundColorStyle(color), companyName, new int[]{0})
                    .addSpan(new BoldStyle(1), companyName, new int[]{0});
            spanString.bindView(mTitleTipTv);
        }
        // Can be null when the caller passed a null bean. The fetch-amount tap and the dialog
        // choice both check for that.
        mBean = (CompanyAuthBean) getIntent().getSerializableExtra(COMPANY_INFO);
        // Only starts the request here. The result arrives later through showBankInfoSuccess,
        // showError or showNoNet.
        getBankInfo();

        // Types 1 and 2 go on to another screen and get the "next" label. Types 3, 4 and any other
        // value get the "already remitted" label.
        if (1 == mType
                || 2 == mType) {
            mButton.setText("下一步");
        } else {
            mButton.setText("我已汇款");
        }

        // Only types 1 and 2 show an intro dialog. For type 2, the variant is 3 when the bean's
        // mainland value is non-zero, and 2 otherwise, including when the bean is null.
        PublicPayIndexDialog dialog = null;
        if (1 == mType) {
            dialog = new PublicPayIndexDialog(1);
        } else if (2 == mType) {
            if (null != mBean && mBean.getMainLand() != 0) {
                dialog = new PublicPayIndexDialog(3);
            } else {
                dialog = new PublicPayIndexDialog(2);
            }
        }
        if (null != dialog) {
            dialog.show(this);
        }

        // Attaches analytics data to the button, with the same keys and values as getDataInfo.
        // company_nature is "2" for hunter companies and "1" otherwise.
        Map<String, String> typparam = new HashMap<>();
        typparam.put("company_nature", (IS_HUNTER ? "2" : "1"));
        typparam.put("is_new_comp", (NEW_COMP));
        typparam.put("channelCode", CHANNEL_CODE);
        AutoTlogHelper.setClickDataInfo(mButton, typparam);
    }

    /**
     * 复制信息
     */
    private void copyInfo(String info) {
        // Blank text is not copied and no toast appears.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        // The manager comes from the application context on first use and is cached for later
        // copies. The toast only shows when a manager was obtained.
        if (null == mClipManager) {
            //获取剪切板复制管理器
            mClipManager = (ClipboardManager) RecruitApplication.getContext().getSystemService(CLIPBOARD_SERVICE);
        }
        if (null != mClipManager) {
            //设置剪切板
            ClipData clipData = ClipData.newPlainText(info, info);
            mClipManager.setPrimaryClip(clipData);
            //显示复制成功
            LPToast.normal("复制成功");
        }
    }

    /**
     * 获取银行信息
     */
    private void getBankInfo() {
        // Used both at startup and as the retry action from the error and no-network states. The
        // loading state stays until one of the presenter callbacks replaces it.
        mStatusView.showLoading();
        GetCompanyManagerParam param = new GetCompanyManagerParam(mCompanyName);
        mPresenter.getAccountInfo(PublicPaymentActivity.this, param);
    }

    /**
     * 下一步
     */
    private void goNext() {
        // Types 1 and 2 open their follow-up screens with the name and bean. Type 3 submits
        // certification with the name and hunter flag. Type 4 sends a supplement request with no
        // parameters. Other values do nothing.
        if (1 == mType) {
            BusinessLicensePayActivity.startPayAuthActivity(PublicPaymentActivity.this, mCompanyName, mBean);
        } else if (2 == mType) {
            HunterEnterprisePayActivity.startAuthActivity(PublicPaymentActivity.this, mCompanyName, mBean);
        } else if (3 == mType) {
            PublicPayAuthParam param = new PublicPayAuthParam(mCompanyName, mBean.isHunter());
            mPresenter.submitPayCertify(PublicPaymentActivity.this, param);
        } else if (4 == mType) {
            mPresenter.supplyPayCertify(PublicPaymentActivity.this);
        }
    }

    @Override
    public void showBankInfoSuccess(PublicPayResult.PublicPayAccount bankInfo) {
        // Content is shown even when bankInfo is null. Each field is overwritten only when the
        // server value is non-empty, so otherwise the layout's text stays.
        mStatusView.showContent();
        if (null != bankInfo) {
            if (!TextUtils.isEmpty(bankInfo.bankName)) {
                mBankTv.setText(bankInfo.bankName);
            }
            if (!TextUtils.isEmpty(bankInfo.account)) {
                mAccountTv.setText(bankInfo.account);
            }
            if (!TextUtils.isEmpty(bankInfo.compName)) {
                mAccountNameTv.setText(bankInfo.compName);
            }
        }
    }

    @Override
    public void showBankAmountSuccess(PublicPayAmountResult.PublicPayAmount bankAmount) {
        // A null amount leaves the next button disabled and the fetch link visible, so the user
        // can tap it again.
        if (null == bankAmount) {
            return;
        }


        if (!TextUtils.isEmpty(bankAmount.money)) {
            mMoneyTv.setText(bankAmount.money);
            // Switches the amount to the normal dark text colour once a real value replaces the
            // placeholder.
            mMoneyTv.setTextColor(Color.parseColor("#333333"));
        }
        if (!TextUtils.isEmpty(bankAmount.limitDateTime)) {
            mMoneyTipTv.setVisibility(View.VISIBLE);
            // For example, limitDateTime "T" shows "在T前有效". Without it, the tip view's visibility
            // is left as it was.
            mMoneyTipTv.setText("在" + bankAmount.limitDateTime + "前有效");
        }

        // Reached for any non-null amount, even when both fields are empty. From here the user can
        // proceed, and the fetch link is gone for the rest of this screen.
        mButton.setEnabled(true);
        mGetTv.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // The retry listener is set each time an error is shown. It reloads only the account info,
        // not the amount.
        mStatusView.showError();
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getBankInfo();
            }
        });
    }

    @Override
    public void showNoNet() {
        mStatusView.showNoNet();
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getBankInfo();
            }
        });
    }

    @Override
    public Object getDataInfo() {
        // Builds the same map that initData attached to the button, from the current static
        // values.
        Map<String, String> typparam = new HashMap<>();
        typparam.put("company_nature", (IS_HUNTER ? "2" : "1"));
        typparam.put("is_new_comp", (NEW_COMP));
        typparam.put("channelCode", CHANNEL_CODE);
        return typparam;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The instrumentation hook runs before the default key handling, and the super result is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
