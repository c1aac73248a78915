/*
 * Collects what a user submits to ask a company administrator to audit their authentication:
 * department, position, an optional phone, an optional email and the chosen administrator.
 * onCreate binds the views, then reads the title and company name from the launch Intent and asks
 * the presenter for the company's managers without showing a picker. The presenter replies through
 * getManagerComplete, which caches the list in mManagerData and may preselect a lone manager.
 * Tapping the manager row either opens the picker on that cache or refetches with show set to
 * true. commit builds a request from the fields and from the item stored as mAdmin's tag, and
 * passes it to the presenter only after validation.
 */
package com.calrero.recruit.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.adapter.AdministratorAuditAuthenticationAdapter;
import com.calrero.recruit.dialog.AuthEmailDialogFragment;
import com.calrero.recruit.dialog.SelectCompanyManagerDialog;
import com.calrero.recruit.net.param.auth.AdministratorAuditAuthenticationCommitParam;
import com.calrero.recruit.net.result.auth.GetCompanyResult;
import com.calrero.recruit.presenter.certification.AdministratorAuditAuthenticationEmailDataResource;
import com.calrero.recruit.presenter.certification.AdministratorAuditAuthenticationPresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IAdministratorAuditAuthentication;
import com.calrero.recruit.widget.RecruitInputLineStyle;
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
import com.ellaria.uicomponent.widget.button.LPTenoButton;

/**
 * 管理员审核认证
 * 
 * 标题和企业名由启动参数传入
 */
public class AdministratorAuditAuthenticationActivity extends BaseActivityV2 implements IAdministratorAuditAuthentication {
    /**
     * Intent extra keys that initData reads back; startAuthActivity is the only writer shown.
     */
    public static final String TITLE = "TITLE";
    public static final String COMPANY_NAME = "COMPANY_NAME";

    public NBSTraceUnit _nbs_trace;
    private TextView mTitle;
    private TextView mCompany;
    private RecruitInputLineStyle mDepartment;
    private RecruitInputLineStyle mPosition;
    private RecruitInputLineStyle mPhoneNum;
    private TextView mEmail;
    private TextView mAdmin;
    private LinearLayout mManagerLayout;
    private AdministratorAuditAuthenticationPresenter mPresenter;
    /**
     * Manager list last returned by the presenter. It stays null until a getManagers call returns
     * data, and showSelectManagerDialog uses it to decide whether to fetch or to show.
     */
    private GetCompanyResult.Data mManagerData;
    /**
     * 企业名
     */
    private String mCompanyName;

    /**
     * The company name passed here becomes mCompanyName, which drives the manager lookup, the
     * commit request and the email dialog arguments.
     */
    public static void startAuthActivity(Context context, String title, String company) {
        Intent intent = new Intent(context, AdministratorAuditAuthenticationActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(COMPANY_NAME, company);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_adimistrtator_audit_authentivstion);
        // initView must run before initData, because initData writes into mTitle and mCompany and
        // creates the presenter that the click handlers call.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean showFullScreen() {
        return false;
    }

    private void initData() {
        mPresenter = new AdministratorAuditAuthenticationPresenter(this, this);
        String title = getIntent().getStringExtra(TITLE);
        mTitle.setText(title);
        mCompanyName = getIntent().getStringExtra(COMPANY_NAME);
        mCompany.setText(mCompanyName);
        // Prefetches with show false, so no picker pops up on entry, although a single company
        // manager may still be preselected.
        mPresenter.getManagers(mCompanyName, false);
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mCompany = (TextView) findViewById(R.id.company);
        mDepartment = (RecruitInputLineStyle) findViewById(R.id.department);
        mPosition = (RecruitInputLineStyle) findViewById(R.id.position);
        mPhoneNum = (RecruitInputLineStyle) findViewById(R.id.phone_num);
        mEmail = (TextView) findViewById(R.id.email);
        mAdmin = (TextView) findViewById(R.id.admin);
        mManagerLayout = (LinearLayout) findViewById(R.id.layout_select_manager);
        LPTenoButton vCommit = (LPTenoButton) findViewById(R.id.commit);
        mEmail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                inputEmail();
            }
        });
        mManagerLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showSelectManagerDialog();
            }
        });
        vCommit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        AdministratorAuditAuthenticationCommitParam param = new AdministratorAuditAuthenticationCommitParam();
        AdministratorAuditAuthenticationCommitParam.Data data = new AdministratorAuditAuthenticationCommitParam.Data();
        param.incumbencyAdminAuditInputHrVo = data;

        data.compName = mCompanyName;
        data.department = mDepartment.getText().toString();
        data.position = mPosition.getText().toString();
        data.tel = mPhoneNum.getText().toString();
        data.certEmail= mEmail.getText().toString();
        // The tag holds the SuggestItem picked in the dialog or auto-selected in
        // getManagerComplete. Without one, usereIdEncode stays unset and the last check below
        // rejects the submission.
        if (mAdmin.getTag() != null) {
            data.usereIdEncode = ((GetCompanyResult.SuggestItem) mAdmin.getTag()).usereIdEncode;
        }
        // Checks run in this order and only the first failure is shown as a toast. Phone is
        // optional: empty passes, "12345" (5 characters) is rejected and "123456" passes. Email is
        // not checked here; the email dialog validates it.
        if (TextUtils.isEmpty(data.department)) {
            LPToast.normal("请填写所属部门");
        } else if (TextUtils.isEmpty(data.position)) {
            LPToast.normal("请填写我的职务");
        } else if (!TextUtils.isEmpty(data.tel) && data.tel.length() < 6) {
            LPToast.normal("请填写正确格式的手机号");
        } else if (TextUtils.isEmpty(data.usereIdEncode)) {
            LPToast.normal("请选择审核的管理员");
        } else {
            mPresenter.commit(param);
        }
    }

    private void showSelectManagerDialog() {
        // With no cached list, this refetches with show true. getManagerComplete then calls back
        // here and, with mManagerData now set, opens the picker. A null result opens nothing.
        if (mManagerData == null) {
            mPresenter.getManagers(mCompanyName, true);
        } else {
            SelectCompanyManagerDialog.show(getActivity(), mManagerData, new SelectCompanyManagerDialog.OnSelectListener() {
                @Override
                public void onSelected(GetCompanyResult.SuggestItem item) {
                    // commit reads this tag. The label shows the name, plus two spaces and
                    // emailOrTel when that value is non-empty.
                    mAdmin.setTag(item);
                    if (TextUtils.isEmpty(item.emailOrTel)) {
                        mAdmin.setText(item.name);
                    } else {
                        mAdmin.setText(item.name + "  " + item.emailOrTel);
                    }
                }
            });
        }
    }

    private void inputEmail() {
        AuthEmailDialogFragment dialog = new AuthEmailDialogFragment();
        dialog.setSuggestResource(AdministratorAuditAuthenticationEmailDataResource.class);
        dialog.setOnCompleteListener(new ICompleteListener() {
            @Override
            public void onComplete(SuggestBaseModel data) {
                mEmail.setText(data.getName());
            }
        });
        dialog.setOnRationaleListener(new IRationaleListener() {
            @Override
            public void onRationale(SuggestBaseModel data, IRationale iRationale) {
                // 邮箱可为空；非空时需包含 @ 且不在首尾
                if (TextUtils.isEmpty(data.getName())) {
                    iRationale.resume();
                } else {
                    // Example: "a@b" gives index 1, which lies between 0 and 2, so it is accepted.
                    // "@b" (index 0) and "ab@" (index 2 of length 3) are rejected. A rejection
                    // only shows a toast and does not call resume().
                    int atIdx = data.getName().indexOf("@");
                    if (atIdx > 0 && atIdx < data.getName().length() - 1) {
                        iRationale.resume();
                    } else {
                        LPToast.normal("请填写正确格式的企业邮箱地址");
                    }
                }
            }
        });
        dialog.setAdapter(new AdministratorAuditAuthenticationAdapter(getActivity()));
        Bundle args = new Bundle();
        // Passes the company name and the current email text to the dialog under DATA_CODE and
        // DATA_NAME.
        args.putString("DATA_CODE", mCompanyName);
        args.putString("DATA_NAME", mEmail.getText().toString());
        dialog.setArguments(args);
        BaseDialogActivity.showDialog(dialog, this);
        IntentUtil.openActivityAnim(this);
    }

    @Override
    public void getManagerComplete(GetCompanyResult.Data data, boolean show) {
        if (data != null) {
            // Auto-selects only when there are no department managers and exactly one company
            // manager. That item is stored as the tag and labelled the same way as a choice from
            // the picker.
            if (ListUtils.isEmpty(data.deptMangerSuggestDtoList) && !ListUtils.isEmpty(data.compMangerSuggestDtoList)
                    && data.compMangerSuggestDtoList.size() == 1) {
                GetCompanyResult.SuggestItem item = data.compMangerSuggestDtoList.get(0);
                mAdmin.setTag(item);
                if (TextUtils.isEmpty(item.emailOrTel)) {
                    mAdmin.setText(item.name);
                } else {
                    mAdmin.setText(item.name + "  " + item.emailOrTel);
                }
            }
            // The list is cached even when nothing was preselected, so later taps open the picker
            // without refetching. A null result leaves the cache and the UI unchanged.
            mManagerData = data;
            if (show) {
                showSelectManagerDialog();
            }
        }
    }

    /**
     * This and the remaining lifecycle overrides only wrap the superclass call with
     * performance-tracing hooks.
     */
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
