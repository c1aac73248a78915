/*
 * Drives the enterprise-email verification screen, where the user picks an address, requests a
 * code, types it and submits, optionally with photos and a note. On creation it reads the company
 * name and a boolean flag from the launching intent. It then asks EmailAuthPresenter for the
 * accepted email suffixes, which loadEmailsSuccess shows as a flow of tags. Tapping get-code
 * checks the address locally and calls the presenter's checkEmail; its callbacks checkSuccess and
 * showEmailStyleDialog both request a code, and sendCodeSuccess starts a 60-second cooldown. The
 * fields mEmailStr, mVerifyCode, mPhotos and mSupplyMsg hold the form state that commit packs into
 * a CommitEmailAuthParam.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.adapter.AdministratorAuditAuthenticationAdapter;
import com.calrero.recruit.dialog.AuthEmailDialogFragment;
import com.calrero.recruit.dialog.BaseOneButtonTitleDialog;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.net.param.auth.CommitEmailAuthParam;
import com.calrero.recruit.net.result.auth.GetEmailResult;
import com.calrero.recruit.net.result.auth.ImageBean;
import com.calrero.recruit.presenter.certification.AdministratorAuditAuthenticationEmailDataResource;
import com.calrero.recruit.presenter.certification.EmailAuthPresenter;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.EmailAuthView;
import com.calrero.recruit.widget.StringFlowLayout;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.input.ICompleteListener;
import com.calrero.recruit.widget.input.IRationale;
import com.calrero.recruit.widget.input.IRationaleListener;
import com.calrero.recruit.widget.input.SuggestBaseModel;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业邮箱
 */
public class EmailAuthActivity extends BaseAuthActivity implements EmailAuthView {

    public NBSTraceUnit _nbs_trace;

    /**
     * The company_name_key and is_hunter_key extras put here must use the same key strings that
     * initData reads back.
     */
    public static void startAuthActivity(Activity activity, String title, String companyName, boolean isHunter) {
        Intent intent = new Intent(activity, EmailAuthActivity.class);
        intent.putExtra("authentication_title", title);
        intent.putExtra("company_name_key", companyName);
        intent.putExtra("is_hunter_key", isHunter);
        activity.startActivity(intent);
    }

    /**
     * Accepted email suffixes from the presenter; null until loadEmailsSuccess runs. The arrow
     * click copies every entry of this list into its dialog.
     */
    private List<String> mEmails;

    private ConstraintLayout mModifyLayout;
    private StringFlowLayout mEmailFlow;
    private TextView mEmailTV;
    private EditText mCodeInput;
    private TextView mGetVrcode;
    private TextView mGoUploadTV;
    private LPTenoButton mCommit;
    private TextView mTitle;
    private TextView mSubTitle;
    private ImageView mArrowIV;

    private EmailAuthPresenter mPresenter;
    /**
     * Domain part (text after '@') of the address last handled by showEmailStyleDialog. That
     * method compares against it to decide whether the uploaded photos and note still apply, and
     * checkSuccess resets it to empty.
     */
    private String mLastEmailStr = "";

    /**
     * Set only by the email dialog's completion callback; with mVerifyCode it decides whether the
     * commit button is enabled.
     */
    private String mEmailStr;
    /**
     * Mirrors the code input on every text change.
     */
    private String mVerifyCode;
    private String mCompanyName;
    private boolean isHunter = false;

    /**
     * The supplementary note and images come back from the upload screen in onActivityResult. Both
     * are cleared when a check succeeds or the email domain changes, and commit sends them only
     * when mPhotos is non-empty.
     */
    private String mSupplyMsg = "";
    private ArrayList<ImageBean> mPhotos;
    private FrameLayout mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // initView runs before initData so every view exists before the presenter can deliver
        // loadEmailsSuccess.
        setContentView(R.layout.recruit_activity_email_auth);
        AndroidBug5497Workaround.assistActivity(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mCompanyName = getIntent().getStringExtra("company_name_key");
        isHunter = getIntent().getBooleanExtra("is_hunter_key", false);
        mPhotos = new ArrayList<>();
        // The activity is passed as the EmailAuthView, so the presenter reports back through the
        // callback methods below.
        mPresenter = new EmailAuthPresenter(this, this);
        mPresenter.loadEmails(mCompanyName);
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mSubTitle = (TextView) findViewById(R.id.tv_mailbox_title_des);
        mModifyLayout = (ConstraintLayout) findViewById(R.id.layout_modify);
        mEmailFlow = (StringFlowLayout) findViewById(R.id.email_flow);
        mArrowIV = (ImageView) findViewById(R.id.arrow);
        mEmailTV = (TextView) findViewById(R.id.email);
        mCodeInput = (EditText) findViewById(R.id.code_input);
        mGetVrcode = (TextView) findViewById(R.id.get_vrcode);
        mGoUploadTV = (TextView) findViewById(R.id.tv_go_upload);
        mCommit = (LPTenoButton) findViewById(R.id.commit);
        mBack = (FrameLayout) findViewById(R.id.title_bar);
        TextView tvOtherAuth = (TextView) findViewById(R.id.choose_other_authentication);
        mBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mArrowIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Copies the suffix list into an array so it can be joined with newlines, giving
                // one suffix per line in the dialog.
                String[] emails2Show = new String[mEmails.size()];
                mEmails.toArray(emails2Show);
                String msg = Utils.generateMarkGapString("\n", emails2Show);
                new BaseOneButtonTitleDialog(getActivity())
                        .setTitleStr("包含以下后缀")
                        .setContent(msg)
                        .setButton("我知道了")
                        .setAction(new BaseOneButtonTitleDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvOtherAuth.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showSecondaryConfirmation();
            }
        });
        mEmailTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                inputEmail();
            }
        });
        // Together with horizontal scrolling, a long address scrolls sideways inside the view
        // instead of wrapping.
        mEmailTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        mEmailTV.setHorizontallyScrolling(true);
        mGetVrcode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only checks that an address was chosen; the '@' format check lives in the
                // dialog's rationale listener.
                if (!verifyEmail()) {
                    return;
                }
                mPresenter.checkEmail(mCompanyName, mEmailStr);
            }
        });
        mCodeInput.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each edit stores the whole current text and re-evaluates the commit button.
                mVerifyCode = s.toString();
                checkButton();
            }
        });
        mModifyLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Hands the current photos and note to the upload screen; its result comes back
                // through onActivityResult.
                UploadPhotoEmailActivity.startUploadActivity(EmailAuthActivity.this, mPhotos, mSupplyMsg);
            }
        });
        mCommit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                commit();
            }
        });
    }

    /**
     * The left button dismisses the dialog and leaves for another verification method; the right
     * one only dismisses it, keeping the user here.
     */
    public void showSecondaryConfirmation() {
        new BaseTwoButtonDialog(this)
                .setContent(getString(R.string.recruit_email_secondary_confirmation))
                .setLeft(getString(R.string.recruit_other_auth_way))
                .setRight(getString(R.string.recruit_continue_auth))
                .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        selectOtherMethod();
                    }
                })
                .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //其他验证方式
    public void selectOtherMethod() {
        // Passes the company name and the isHunter flag through to the method picker.
        SelectAuthMethodActivity.builder()
                .setSelvolia(isHunter)
                .setCompanyName(mCompanyName)
                .show(EmailAuthActivity.this);
    }

    private void inputEmail() {

        AuthEmailDialogFragment dialog = new AuthEmailDialogFragment();
        dialog.setSuggestResource(AdministratorAuditAuthenticationEmailDataResource.class);
        dialog.setOnCompleteListener(new ICompleteListener() {
            @Override
            public void onComplete(SuggestBaseModel model) {
                // Only place mEmailStr is assigned; the label and the button state are refreshed
                // together so they stay in step.
                mEmailStr = model.getName();
                mEmailTV.setText(mEmailStr);
                checkButton();
            }
        });
        // 邮箱格式验证
        dialog.setOnRationaleListener(new IRationaleListener() {
            @Override
            public void onRationale(SuggestBaseModel model, IRationale rationale) {
                // Empty input is let through rather than flagged; verifyEmail and checkButton
                // later treat an empty address as missing.
                if(TextUtils.isEmpty(model.getName())){
                    rationale.resume();
                    return;
                }
                // Worked cases: "a@b" has index 1 and length 3, so 1 < 2 passes; "@b" has index 0
                // and fails; "a@" has index 1 and length 2, so 1 < 1 fails.
                int index = model.getName().indexOf("@");
                // @不在首位且其后仍有内容时通过，否则提示:“请输入正确邮箱”
                if (index > 0 && index < model.getName().length()-1) {
                    // 通过
                    rationale.resume();
                }
                // 中断
                else {
                    // resume is not called on this branch; only the toast is shown.
                    LPToast.normal(getString(R.string.recruit_please_input_email_right));
                }
            }
        });
        dialog.setAdapter(new AdministratorAuditAuthenticationAdapter(this.getActivity()));

        // Gives the dialog the company name and the address currently shown in mEmailTV.
        Bundle bundle = new Bundle();
        bundle.putString("DATA_CODE", mCompanyName);
        bundle.putString("DATA_NAME", mEmailTV.getText().toString());
        dialog.setArguments(bundle);
        BaseDialogActivity.showDialog(dialog, this);
        IntentUtil.openActivityAnim(this);
    }

    private void checkButton() {
        // Enabled only when both values are non-empty; for example, a typed code with no chosen
        // address keeps the button disabled.
        mCommit.setEnabled(!TextUtils.isEmpty(mEmailStr) && !TextUtils.isEmpty(mVerifyCode));
    }

    private boolean verifyEmail() {
        if (TextUtils.isEmpty(mEmailStr)) {
            LPToast.normal(getString(R.string.recruit_please_input_enterprise_email_toast));
            return false;
        }
        return true;
    }

    public void commit() {
        if (!verifyEmail()) {
            return;
        }

        // commit is public and can run without the button, so both fields are checked again here.
        if (TextUtils.isEmpty(mVerifyCode)) {
            LPToast.normal("请填写验证码");
            return;
        }
        CommitEmailAuthParam param;
        // Image ids are joined with commas, so ids 11 and 12 become "11,12". The longer
        // constructor is used only when at least one photo exists.
        if (!ListUtils.isEmpty(mPhotos)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mPhotos.size(); i++) {
                if (i == 0) {
                    sb.append(mPhotos.get(i).getImgId());
                } else {
                    sb.append(",");
                    sb.append(mPhotos.get(i).getImgId());
                }
            }
            param = new CommitEmailAuthParam(mCompanyName, mEmailStr, mVerifyCode, isHunter, sb.toString(), mSupplyMsg);
        } else {
            param = new CommitEmailAuthParam(mCompanyName, mEmailStr, mVerifyCode, isHunter);
        }
        mPresenter.commit(param);
    }

    public void back(View view) {
        this.finish();
    }

    @Override
    public void checkSuccess(String email) {
        // Placeholder shown while the code request runs; sendCodeSuccess replaces it with the
        // countdown.
        mGetVrcode.setText("请稍后...");
        mPresenter.sendCode(email);
        // This path hides the supplementary upload area and discards any photos and note. Clearing
        // mLastEmailStr makes a later showEmailStyleDialog treat any domain as new.
        mLastEmailStr = "";
        mModifyLayout.setVisibility(View.GONE);
        mSupplyMsg = "";
        mPhotos.clear();
    }

    @Override
    public void showEmailStyleDialog() {
        mGetVrcode.setText("请稍后...");
        // Sends to the text in mEmailTV, which the completion callback keeps equal to mEmailStr.
        mPresenter.sendCode(mEmailTV.getText().toString());
        mModifyLayout.setVisibility(View.VISIBLE);
        String emailStyle = mEmailStr.substring((mEmailStr.indexOf("@") + 1));
        // A changed domain resets the upload label, note and photos; the same domain keeps what
        // was already uploaded.
        if (!mLastEmailStr.equals(emailStyle)) {
            mGoUploadTV.setText("去上传");
            mSupplyMsg = "";
            mPhotos.clear();
        }
        mLastEmailStr = emailStyle;
    }

    @Override
    public void sendCodeSuccess(String email) {
        // The button stays disabled and greyed for the whole cooldown, so no second code can be
        // requested until onFinish.
        mGetVrcode.setEnabled(false);
        mGetVrcode.setTextColor(getResources().getColor(R.color.color_99999999));
        // The timer is created once and reused; each start() restarts the countdown from 60
        // seconds with 1-second ticks.
        if (null == mTimer) {
            mTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the value: 59500 ms left gives 59, shown as "59s".
                    int seconds = (int) (millisUntilFinished / 1000);
                    mGetVrcode.setText(seconds + "s");
                }

                @Override
                public void onFinish() {
                    // Restores the label, colour and clickability that sendCodeSuccess changed.
                    mGetVrcode.setText("获取验证码");
                    mGetVrcode.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
                    mGetVrcode.setEnabled(true);
                }
            };
        }
        mTimer.start();
    }

    @Override
    public void loadEmailsSuccess(GetEmailResult.Data mData) {
        // A null or empty list changes nothing here, so the flow, subtitle and arrow keep their
        // layout defaults.
        mEmails = mData.emailSuffixList;
        if (null != mEmails && mEmails.size() > 0) {
            mEmailFlow.setVisibility(View.VISIBLE);
            mSubTitle.setText(getString(R.string.recruit_company_email_certificate_example1));
            mEmailFlow.setData(mEmails);
            // Posting defers the overflow check until after the flow has laid out the new tags;
            // the arrow appears only when they do not fit.
            mEmailFlow.post(new Runnable() {
                @Override
                public void run() {
                    if (mEmailFlow.isOutOfLine()) {
                        mArrowIV.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 274 with RESULT_OK is handled; any other result goes straight to
        // super.
        if (requestCode == 274 && resultCode == RESULT_OK) {
            Bundle bundle = data.getBundleExtra("supply_bundle");
            if (bundle != null) {
                mSupplyMsg = bundle.getString("supply_content", "");
                // Replaces mPhotos with the returned list; the label changes to uploaded only when
                // that list is non-empty.
                mPhotos = bundle.getParcelableArrayList("photo_urls");
                if (!ListUtils.isEmpty(mPhotos)) {
                    mGoUploadTV.setText("已上传");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private CountDownTimer mTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so the countdown no longer updates mGetVrcode after the
        // screen is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * This and the following lifecycle overrides only wrap the super call with tracing hooks,
     * placed before and after super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
