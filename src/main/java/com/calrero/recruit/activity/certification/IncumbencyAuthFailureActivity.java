/*
 * Shows why an incumbency certification failed and offers ways to certify again. The failed record
 * arrives as the serializable "data" extra. The presenter turns it into the rows the adapter
 * lists, and the record's isHunter and certMode fields also steer the help link and the re-certify
 * button. For cert modes "24" and "25", the button opens a dialog built from the first supplement
 * entry, and the chosen type routes to one of several follow-up screens; every other case asks the
 * presenter to reset the certification. Back presses are ignored, so the user leaves only through
 * these actions.
 */
package com.calrero.recruit.activity.certification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.adapter.IncumbencyAuthFailureAdapter;
import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.dialog.ReAuthSelectDialog;
import com.calrero.recruit.net.result.auth.CertificationData;
import com.calrero.recruit.net.result.auth.SuppleAuthFailureButtonData;
import com.calrero.recruit.presenter.certification.AuthFailurePresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

/**
 * @Description 在职认证失败的页面
 */

public class IncumbencyAuthFailureActivity extends BaseAuthActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Read through SPUtils under AUTH_COMPANY_NAME_TEMP, the same key the choose screen reads, and
     * handed unchanged to whichever follow-up screen the dialog opens.
     */
    private String mCompanyName;
    private IncumbencyAuthFailureAdapter mAdapter;
    private AuthFailurePresenter mPresenter;
    /**
     * Failed certification record from the intent, null when the extra is missing; each use either
     * checks for null or is reached only after such a check.
     */
    private CertificationData mData;
    private LPTenoButton mBtnReAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_incumbency_auth_failure);
        setSwipeBackEnable(false);
        // initView must run before initData, because initData writes to the button and adapter
        // that initView creates.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBtnReAuth = (LPTenoButton) findViewById(R.id.btn_re_auth);
        findViewById(R.id.encountered_problem_btn).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 1 by default, including when there is no record, and 2 for a hunter record; for
                // a hunter the URL is AUTH_MORE_PROBLEM followed by "2".
                int certFrom = 1;
                if (mData != null && mData.isHunter) {
                    certFrom = 2;
                }
                String url = ConstantValueH5.AUTH_MORE_PROBLEM + certFrom;
                CommonWebViewActivity.startActivity(getActivity(), url);
            }
        });

        findViewById(R.id.authentication_failure_action_more).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AuthMoreDialog.show(getActivity());
            }
        });

        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; initData fills it once the record is known.
        mAdapter = new IncumbencyAuthFailureAdapter(null);
        rvContent.setAdapter(mAdapter);

        mBtnReAuth.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only cert modes "24" and "25" get the choice dialog; any other mode, or no
                // record at all, resets straight away.
                if (mData != null && ("24".equals(mData.certMode) || "25".equals(mData.certMode))) {
                    popSelectDialog();
                } else {
                    mPresenter.resetIncumbency(IncumbencyAuthFailureActivity.this);
                }
            }
        });

    }

    private void initData() {
        mPresenter = new AuthFailurePresenter();
        mData = (CertificationData) getIntent().getSerializableExtra("data");
        mCompanyName = SPUtils.getString("AUTH_COMPANY_NAME_TEMP");
        // With no record, the button is forced visible so the user can still reset. With a record,
        // the button keeps the visibility the layout gives it and only the rows are filled.
        if (mData == null) {
            mBtnReAuth.setVisibility(View.VISIBLE);
        } else {
            mAdapter.setNewData(mPresenter.initData(mData));
        }
    }

    private void popSelectDialog() {
        // Only the first supplement entry is offered; when the list is empty there is nothing to
        // choose, so it resets as for other modes.
        if (!ListUtils.isEmpty(mData.supplementCertButtonVoList)) {
            SuppleAuthFailureButtonData data = mData.supplementCertButtonVoList.get(0);
            ReAuthSelectDialog selectDialog = new ReAuthSelectDialog(data.supplementCertModeCode, data.supplementCertText, mSelectListener);
            selectDialog.show(this);
        } else {
            mPresenter.resetIncumbency(this);
        }

    }

    private ReAuthSelectDialog.OnChangeListener mSelectListener = new ReAuthSelectDialog.OnChangeListener() {
        @Override
        public void onSelect(String type) {
            // An empty type does nothing. The bean is built up front and carries the record's
            // hunter flag and cert mode to whichever screen opens. A type other than "all" or "1"
            // to "4" falls through without action.
            if (!TextUtils.isEmpty(type)) {
                CompanyAuthBean authBean = new CompanyAuthBean();
                authBean.setHunter(mData.isHunter);
                authBean.setCertMode(mData.certMode);
                if ("all".equals(type)) {
                    mPresenter.resetIncumbency(IncumbencyAuthFailureActivity.this);
                } else if ("1".equals(type)) {
                    BusinessLicensePayActivity.startPayAuthActivity(IncumbencyAuthFailureActivity.this, mCompanyName, authBean);
                } else if ("2".equals(type)) {
                    // Types "2" and "3" open the same screen and differ only in the mainLand
                    // value, 0 or 1.
                    authBean.setMainLand(0);
                    HunterEnterprisePayActivity.startAuthActivity(IncumbencyAuthFailureActivity.this, mCompanyName, authBean);
                } else if ("3".equals(type)) {
                    authBean.setMainLand(1);
                    HunterEnterprisePayActivity.startAuthActivity(IncumbencyAuthFailureActivity.this, mCompanyName, authBean);
                } else if ("4".equals(type)) {
                    PublicPaymentActivity.startPublicPayment(IncumbencyAuthFailureActivity.this, "公对公打款认证", mCompanyName, 4, authBean);
                }
            }
        }
    };

    @Override
    public int getSignature() {
        // Keeps every bit the base class returns and adds 0x100.
        return super.getSignature() | 0x100;
    }

    /**
     * Empty body: a back press is ignored instead of finishing the screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
