/*
 * Runs the headhunter's employment certification form: it loads manager info for the company name
 * passed in, lets the user fill in a position and pick a manager, and submits these through
 * HeadhunterCertificationPresenter. Loading starts in initData and returns through onLoadList,
 * onLoadError or onLoadOnNet; the last two show a status page whose retry reloads the list.
 * checkButton keeps the submit button in step with the form, and the submit result is handed to
 * RecruitDispatchManager. The manager data, userName and adminId are set from the loaded data or
 * the picker and read when submitting.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.dialog.HunterSelectManagerDialog;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.net.result.auth.EnterpriseManagerResult;
import com.calrero.recruit.presenter.certification.HeadhunterCertificationPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.view.IHeadhunterCertificationView;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

/**
 * 猎头在职认证页面
 */
public class HeadhunterCertificationActivity extends BaseAuthActivity implements IHeadhunterCertificationView {

    public NBSTraceUnit _nbs_trace;
    private String mCompanyName;
    /**
     * Username from the loaded manager data; stays null if that field is empty, and is sent as it
     * stands on submit.
     */
    private String userName;
    /**
     * Encoded id of the chosen manager, set by auto-selection in onLoadList or by the picker
     * dialog, and sent on submit.
     */
    private String adminId;
    private TextView mManagerEdit,mCompanyTV;
    private TextView mVBackBtn;
    private RecruitInputLineStyle mVCurrentPositionEdit;
    private LPTenoButton mVHeadhunterCertificationCommitBtn;

    private HeadhunterCertificationPresenter mPresenter;
    private StatusView mStatusView;
    /**
     * Last loaded manager data; the picker dialog is built from it, so it is null if the picker
     * opens before a successful load.
     */
    private EnterpriseManagerResult.Data mManagerData;

    /**
     * The two extra keys must match those read in initData.
     */
    public static void startAuthActivity(Activity activity, String titleStr, String companyName) {
        Intent intent = new Intent(activity, HeadhunterCertificationActivity.class);
        intent.putExtra("company_name_key", companyName);
        intent.putExtra("authentication_title", titleStr);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_headhunter_certification);
        // initView runs first because initData sets the back button text and the loading state on
        // views that initView finds.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVBackBtn = findViewById(R.id.back_btn);
        mVCurrentPositionEdit = findViewById(R.id.current_position_edit);
        //选择成员的输入框
        mManagerEdit = findViewById(R.id.tv_manager_edit);
        //公司名字
        mCompanyTV=findViewById(R.id.tv_company_name);
        mStatusView = findViewById(R.id.status_view);
        mVHeadhunterCertificationCommitBtn = findViewById(R.id.headhunter_certification_commit_btn);

        mVBackBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        // Each edit of the position text re-evaluates whether submit may be enabled.
        mVCurrentPositionEdit.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                checkButton();
            }
        });
        mManagerEdit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each tap builds a new picker from the current manager data; a selection shows
                // the name, plus the manager content after two spaces when present, and records
                // the manager's encoded id.
                new HunterSelectManagerDialog(mManagerData, new HunterSelectManagerDialog.OnSelectListener() {
                    @Override
                    public void onSelected(EnterpriseManagerResult.ManagerItem managerItem) {
                        if (TextUtils.isEmpty(managerItem.managerContent)) {
                            mManagerEdit.setText(managerItem.managerName);
                        } else {
                            mManagerEdit.setText(managerItem.managerName + "  " + managerItem.managerContent);
                        }
                        adminId=managerItem.managerEncodeId;
                        checkButton();
                    }
                }).show(getActivity());
            }
        });
        mVHeadhunterCertificationCommitBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sends the position text as typed; the button state guarantees only that it and
                // the manager text are non-empty.
                mPresenter.toAuth(mCompanyName, userName, mVCurrentPositionEdit.getText().toString(),adminId);
            }
        });

        // Runs while both fields are still empty, so the button starts disabled.
        checkButton();
    }

    private void initData() {
        // Created after initView; the listeners set there reach it only when clicked, by which
        // point it exists.
        mPresenter = new HeadhunterCertificationPresenter(this);
        mCompanyName = getIntent().getStringExtra("company_name_key");
        String title = getIntent().getStringExtra("authentication_title");

        if (!TextUtils.isEmpty(title)) {
            mVBackBtn.setText(title);
        }
        loadManagerList();
    }

    /**
     * Shows the loading state and requests manager info for the company; also used as the retry
     * action on the error and no-network pages.
     */
    private void loadManagerList() {
        // 加载列表
        mStatusView.showLoading();
        mPresenter.getManagerInfo(mCompanyName);
    }

    @Override
    public void onLoadList(EnterpriseManagerResult resultData) {
        // When data is null, the error state with its retry action is shown.
        if (resultData.data != null) {
            mStatusView.showContent();
            mManagerData = resultData.data;
            // The username is shown in mCompanyTV and kept for submission; a non-empty title then
            // pre-fills the position field.
            if(!TextUtils.isEmpty(mManagerData.username)){
                mCompanyTV.setText(mManagerData.username);
                userName=mManagerData.username;
            }
            if(!TextUtils.isEmpty(mManagerData.title)){
                mVCurrentPositionEdit.setText(mManagerData.title);
            }
            // Auto-selects a manager when exactly one exists across both lists, for example one
            // super manager and no others; two super managers, or entries in both lists, leave the
            // choice to the user.
            if (!ListUtils.isEmpty(mManagerData.superManagerList) && ListUtils.isEmpty(mManagerData.otherManagerList)) {
                if (mManagerData.superManagerList.size() == 1) {
                    EnterpriseManagerResult.ManagerItem item = mManagerData.superManagerList.get(0);
                    if (TextUtils.isEmpty(item.managerContent)) {
                        mManagerEdit.setText(item.managerName);
                    } else {
                        mManagerEdit.setText(item.managerName + "  " + item.managerContent);
                    }
                    adminId=item.managerEncodeId;
                    checkButton();
                        // Returns early because checkButton has already run for the auto-selected
                        // manager.
                        return;

                }
            } else if (ListUtils.isEmpty(mManagerData.superManagerList) && !ListUtils.isEmpty(mManagerData.otherManagerList)) {
                if (mManagerData.otherManagerList.size() == 1) {
                    EnterpriseManagerResult.ManagerItem item = mManagerData.otherManagerList.get(0);
                    if (TextUtils.isEmpty(item.managerContent)) {
                        mManagerEdit.setText(item.managerName);
                    } else {
                        mManagerEdit.setText(item.managerName + "  " + item.managerContent);
                    }
                    adminId=item.managerEncodeId;
                    checkButton();
                    return;
                }
            }
            // Refreshes the button after the title may have pre-filled the position field.
            checkButton();
        } else {
            onLoadError();
        }
    }

    @Override
    public void onLoadError() {
        mStatusView.showError();
        // Each error display installs a retry that calls loadManagerList again, which shows
        // loading before the new request.
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                loadManagerList();
            }
        });
    }

    @Override
    public void onLoadOnNet() {
        mStatusView.showNoNet();
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                loadManagerList();
            }
        });
    }

    private void checkButton() {
       // Enables submit only when both the position field and the manager text hold at least one
       // character.
       if(mVCurrentPositionEdit.getText().length()>0&&mManagerEdit.getText().length()>0){
           mVHeadhunterCertificationCommitBtn.setEnabled(true);
       }else{
           mVHeadhunterCertificationCommitBtn.setEnabled(false);
       }
    }

    @Override
    public void onSuccess(CompanyCertifyResult resultData) {
        // A missing data object or an empty incumbency status falls back to
        // RecruitDispatchManager.getIncumbencyInfo; otherwise the result data is dispatched as it
        // stands.
        if (resultData.data == null || TextUtils.isEmpty(resultData.data.incumbencyCertifyStatus)) {
            /*获取在离职认证状态信息异常*/
            RecruitDispatchManager.getIncumbencyInfo(this);
        } else{
            RecruitDispatchManager.dispatchIncumbencyResult(this, resultData.data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the normal superclass calls with
        // tracing instrumentation.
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
