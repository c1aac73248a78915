/*
 * Shows a waiting screen for a pending certification review, choosing the kind of review by the
 * integer mType from the launching intent: 0 and 1 for incumbency, 2 for real-name. onCreate looks
 * up the views and then initData reads the intent extras, draws the header through
 * setContentByType and creates the AuthUnderReviewPresenter, which reports back through the
 * IUnderAuthView callback refreshIncumbencyState. User taps either ask the presenter to re-check
 * status, open a confirmation dialog whose confirm posts a reset request, or fetch transfer tips
 * for a company name cached in SPUtils. The back key is swallowed.
 */
package com.calrero.recruit.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.dialog.PublicPayDialog;
import com.calrero.recruit.net.param.auth.GetCompanyManagerParam;
import com.calrero.recruit.net.param.auth.ResetCertificateParam;
import com.calrero.recruit.net.result.PublicPayAmountResult;
import com.calrero.recruit.net.result.auth.CertificationData;
import com.calrero.recruit.presenter.certification.AuthUnderReviewPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.search.IUnderAuthView;
import com.calrero.recruit.widget.RecruitAuthResultTopView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

public class AuthUnderReviewActivity extends BaseAuthActivity implements View.OnClickListener, IUnderAuthView {

    public NBSTraceUnit _nbs_trace;
    private RecruitAuthResultTopView mTopView;
    /**
     * Review kind from the "type_under_review_key" extra. Types 0 and 1 differ only in their
     * default description text. Type 2 is real-name review. Any other value leaves the header
     * title and text unset, and the refresh button does nothing.
     */
    private int mType;
    private AuthUnderReviewPresenter mPresenter;
    /**
     * Payload from the "data" extra. Its message overrides the default description. For types 0
     * and 1, its showResetIncBtn and showPubPubTransBtn flags decide whether the re-auth row and
     * the transfer-tips link appear.
     */
    private CertificationData mData;
    private TextView mReauthHint, mReauthClick,mReadPayTv;
    private View mReauthParent;
    /**
     * Set only when the user taps refresh, so onNewIntent shows the speed-up toast after a
     * user-started check and not after other new intents.
     */
    private boolean isUserRefresh;
    /**
     * Read from SPUtils under "AUTH_COMPANY_NAME_TEMP" in initData, then sent with the
     * transfer-tips request and passed into PublicPayDialog.
     */
    private String mCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_under_review);
        setSwipeBackEnable(false);
        // initView must run first, because initData and setContentByType write into mTopView and
        // into the re-auth views that initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        View refresh = findViewById(R.id.under_review_refresh);
        TextView more = findViewById(R.id.identity_authentication_action_more);

        mReadPayTv = findViewById(R.id.tv_read_pay_info);

        mTopView = findViewById(R.id.result_view);
        mTopView.setLogoImage(R.drawable.recruit_icon_under_review);

        refresh.setOnClickListener(this);
        more.setOnClickListener(this);

        mReauthParent = findViewById(R.id.reauth_parent);
        mReauthHint = findViewById(R.id.reauth_hint);
        mReauthClick = findViewById(R.id.reauth_click);
        mReauthClick.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                reAuth();
            }
        });
        mReadPayTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getAccountInfo();
            }
        });
    }

    private void reAuth() {
        // Types 0 and 1 are incumbency reviews, which can be reset after confirmation
        if (mType == 0 || mType == 1) {
            new LPTenoCommonDialog.Builder()
                    .setContent("确定选择其他认证方式吗？确定后，需重新提交认证")
                    .setLeftBtnText("再等等")
                    .setRightBtnText("确定")
                    .setTitle("温馨提示")
                    .setCancelable(false)
                    .setOutCancelable(false)
                    .setClickAutoDismiss(false)
                    .setListener(new LPCommonDialogListener() {
                        @Override
                        public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightBtnClick(LPTenoCommonDialog dialog) {
                            // Auto-dismiss is off for this dialog, so the dialog stays open unless
                            // it is dismissed here before the reset request starts.
                            dialog.dismiss();
                            resetCertificate();
                        }
                    })
                    .show(this);
        } else {
            // Types other than 0 and 1 skip the dialog and only ask the presenter to check the
            // current state.
            mPresenter.checkState();
        }
    }

    private void resetCertificate() {
        // Only the success path is handled here: on success, control passes to
        // RecruitDispatchManager.getIncumbencyInfo with this activity as context, and a failed
        // request leaves the page unchanged.
        new ENet<>(AuthUnderReviewActivity.this)
                .url("/api/com.calrero.rcert.incumbency.reset-incumbency-certify")
                .param(new ResetCertificateParam())
                .clazz(BaseResult.class)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult resp) {
                        RecruitDispatchManager.getIncumbencyInfo(AuthUnderReviewActivity.this);
                    }
                });
    }

    private void initData() {
        // A missing extra yields 0, so a launch without a type renders as the first incumbency
        // variant.
        mType = getIntent().getIntExtra("type_under_review_key", 0);
        mData = (CertificationData) getIntent().getSerializableExtra("data");
        setContentByType();
        mPresenter = new AuthUnderReviewPresenter(this, this);
        // Types 0 and 1 need a non-null "data" extra, because this line reads its flag. The hint
        // and link texts are set here, replacing the layout's values.
        if ((mType == 0 || mType == 1) && mData.showResetIncBtn) {
            mReauthParent.setVisibility(View.VISIBLE);
            mReauthHint.setText("审核结果慢? 试试");
            mReauthClick.setText("其他认证方式");
        }
        mCompanyName = SPUtils.getString("AUTH_COMPANY_NAME_TEMP");
        // The transfer-tips link follows the same type rule but its own flag, independently of the
        // reset link.
        if ((mType == 0 || mType == 1) && mData.showPubPubTransBtn) {
            mReadPayTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshIncumbencyState(boolean showResetIncBtn) {
        if (showResetIncBtn) {
            mReauthParent.setVisibility(View.VISIBLE);
            mReauthHint.setText("审核结果慢? 试试");
            mReauthClick.setText("其他认证方式");
        } else {
            mReauthParent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // For real-name review the row is forced visible on every start. initData sets its texts
        // only for types 0 and 1, so here the row keeps its texts from the layout.
        if (mType == 2) {
            mReauthParent.setVisibility(View.VISIBLE);
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * A non-empty server message wins. A null or empty message, including the case where mData is
     * absent, falls back to a per-type string resource. For example, type 2 with a null message
     * shows recruit_under_review_des_manually under the real-name title.
     */
    private void setContentByType() {
        String message = mData != null ? mData.message : null;
        switch (mType) {
            case 1:
                message = TextUtils.isEmpty(message) ? getString(R.string.recruit_under_review_des_clt) : message;
                mTopView.setInfoStr(message);
                mTopView.setTitleStr("在职认证审核中");

                break;
            case 0:
                message = TextUtils.isEmpty(message) ? getString(R.string.recruit_under_review_des_incumbency) : message;
                mTopView.setInfoStr(message);
                mTopView.setTitleStr("在职认证审核中");
                break;
            case 2:
                if (TextUtils.isEmpty(message)) message = getString(R.string.recruit_under_review_des_manually);
                mTopView.setInfoStr(message);
                mTopView.setTitleStr("实名认证审核中");
                // Stores the card type under SpUtils.REAL_NAME_AUTH_TYPE. An empty cardType keeps
                // whatever value was stored before.
                if (mData != null && !TextUtils.isEmpty(mData.cardType))
                    SPUtils.put(SpUtils.REAL_NAME_AUTH_TYPE, mData.cardType);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Analytics failures are swallowed so they cannot stop the click handling below.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (v.getId() == R.id.under_review_refresh) {
            // Both branches set isUserRefresh before the request, so onNewIntent can recognise a
            // user-started refresh.
            if (mType == 1 || mType == 0) {
                isUserRefresh = true;
                mPresenter.checkReviewStatus();
            } else if (mType == 2) {
                isUserRefresh = true;
                mPresenter.getIdentityInfo();
            }
        } else if (v.getId() == R.id.identity_authentication_action_more) {
            AuthMoreDialog.show(getActivity());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Fetches transfer tips for mCompanyName. The dialog opens only when the response carries
     * data, so an empty result gives no feedback on this page.
     */
    private void getAccountInfo() {
        new ENet<>(this)
                .url("/api/com.calrero.rcert.incumbency.get-public-public-transfers-tips")
                .param(new GetCompanyManagerParam(mCompanyName))
                .clazz(PublicPayAmountResult.class)
                .doRequest(new INet.RequestCallBack<PublicPayAmountResult>() {
                    @Override
                    public void onSuccess(PublicPayAmountResult publicPayAmountResult) {
                        if (publicPayAmountResult.data != null) {
                            PublicPayDialog publicPayDialog = new PublicPayDialog(mCompanyName, publicPayAmountResult.data);
                            publicPayDialog.show(AuthUnderReviewActivity.this);
                        }
                    }
                });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is swallowed while the review is pending
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) return true;
        // All other keys take the normal path. Because back is consumed above, onKeyDown below
        // never receives KEYCODE_BACK.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the "data" extra through getIntent() and redraws the header. mType is not read
        // again, so the review kind stays as it was set at creation.
        mData = (CertificationData) getIntent().getSerializableExtra("data");
        setContentByType();
        // Clearing the flag first means the toast appears once per user refresh.
        if (isUserRefresh) {
            isUserRefresh = false;
            LPToast.normal(getString(R.string.recruit_speed_up_audit));
        }
    }

    @Override
    public int getSignature() {
        // Adds bit 0x100 to the base value 0x001 from BaseAuthActivity, giving 0x101.
        return super.getSignature() | 0x100;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The restart, resume, start and stop hooks only place NBS instrumentation calls around the
     * superclass call.
     */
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
