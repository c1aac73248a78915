/*
 * Runs the form a headhunter uses to create a company. The user picks a company name from a
 * suggestion dialog, chooses how that name is shown to job seekers, and can upload a recruitment
 * authorization. Every choice is gathered in one CustomerCompVo, which the presenter submits.
 * Picking a name starts a presenter lookup whose callback either preselects the first returned
 * name as type "2" or leaves the show-name field empty with a hint. The show-name and
 * authorization pages are started for a result, and their replies update the same object and the
 * authorization row's visibility.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.JobNameTypeBean;
import com.calrero.recruit.bean.model.CreateNewHunterCompanyNameSuggest;
import com.calrero.recruit.fragment.RecruitmentCompanyDialogFragment;
import com.calrero.recruit.net.param.CreateHunterCompanyParam;
import com.calrero.recruit.presenter.CreateHunterCompanyPresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ICreateHunterCompanyView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.recruit.widget.input.ICompleteListener;
import com.calrero.recruit.widget.input.SuggestBaseModel;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 猎头端-创建公司
 */
public class CreateHunterCompanyActivity extends BaseActivityV2 implements ICreateHunterCompanyView {
    
    
    /**
     * Request code for the authorization page; onActivityResult checks it to tell that reply apart
     * from the show-name page's reply.
     */
    public static final int COMP_AUTH_CODE = 100;
    
    public static final int COMP_SHOW_NAME_CODE = 101;
    
    private TextView mVCompanyName;
    private LinearLayout mLlShowName;
    private TextView mVJobseekersShowName;
    private LinearLayout mLlCompanyAuthorization;
    private TextView mVCompanyAuthorization;
    private RecruitCustomButtonV5 mVComplete;
    
    
    /**
     * Form state that commit sends; the dialog and result callbacks fill it in piece by piece, so
     * commit sends whatever has been set so far.
     */
    private CreateHunterCompanyParam.CustomerCompVo mParam;
    private CreateHunterCompanyPresenter mPresenter;
    /**
     * Show-name choice that was last returned or preselected; it is passed back to the show-name
     * page, is null before any choice, and is reset to null when the company name changes.
     */
    private JobNameTypeBean showNameBean;
    
    /**
     * Copy of the last uploaded authorization file. It is put back into mParam when a show-name
     * reply makes the authorization row visible again after a type "2" choice had cleared the
     * file.
     */
    private String mTempCompAuthFile;
    private String mAuthUri;
    
    /**
     * Names from the last lookup, handed to the show-name page; replaced by an empty list when the
     * lookup returns nothing or fails.
     */
    private ArrayList<String> mCompanyAnonymousList = new ArrayList<>();
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_create_hunter_company);
        // Listeners are attached before mParam and mPresenter are created, which works because
        // click events are only delivered after onCreate returns.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
    private void initData() {
        mParam = new CreateHunterCompanyParam.CustomerCompVo();
        mPresenter = new CreateHunterCompanyPresenter(this, this);
    }
    
    
    private void initView() {
        mVCompanyName = (TextView) findViewById(R.id.company_name);
        mLlShowName=(LinearLayout)findViewById(R.id.ll_show_name);
        mVJobseekersShowName = (TextView) findViewById(R.id.jobseekers_show_name);
        mLlCompanyAuthorization=(LinearLayout) findViewById(R.id.ll_company_authorization);
        mVCompanyAuthorization = (TextView) findViewById(R.id.tv_company_authorization);
        mVComplete = (RecruitCustomButtonV5) findViewById(R.id.complete);
        
    
        findViewById(R.id.ib_menu_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    
        mVCompanyName.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                inputCompany();
            }
        });
    
        mVJobseekersShowName.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                inputJobseekersShowName();
            }
        });
    
        mVCompanyAuthorization.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                inputCompanyAuthorization();
            }
        });
    
    
        mVComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The activity does no checking of its own here; the presenter receives the object
                // with whatever fields are set, including empty strings.
                mPresenter.commit(mParam);
            }
        });
    }
    
    
    //录入公司
    private void inputCompany() {
        RecruitmentCompanyDialogFragment businessSchoolNameDialogFrament = new RecruitmentCompanyDialogFragment();
        businessSchoolNameDialogFrament.setSuggestResource(CreateNewHunterCompanyNameSuggest.class);
        businessSchoolNameDialogFrament.setOnCompleteListener(new ICompleteListener() {
            @Override
            public void onComplete(SuggestBaseModel data) {
                // The previous name is read before it is overwritten so that a change can be
                // detected below.
                String sourceCompanyName = mVCompanyName.getText().toString();
                mVCompanyName.setText(data.name);
                mParam.compName = data.name;
                
                // Dependent choices are reset only when an earlier, non-empty name is replaced by
                // a different one. For example, changing "A" to "B" clears the show name, its
                // type, the authorization file and its saved copy, and hides the authorization
                // row. Changing "A" to "A", or making a first pick, keeps everything.
                if (!TextUtils.isEmpty(sourceCompanyName) && !sourceCompanyName.equals(data.name)) {
                        mParam.compShowName = "";
                        mParam.showNameType = "";
                    
                    mVJobseekersShowName.setText("");
                    showNameBean=null;
                    mLlCompanyAuthorization.setVisibility(View.GONE);
                    mParam.compAuthFile = "";
                    mVCompanyAuthorization.setText("");
                    mTempCompAuthFile = "";
                }
    
                // The lookup runs on every pick, even when the name is unchanged; its answer
                // arrives in getCompanyAnonymousSuccess or getCompanyAnonymousFail.
                mPresenter.getCompanyAnonymousByBd(data.name);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("DATA_NAME", mParam.compName);
        bundle.putString("DATA_FROM", "CreateHunterCompanyActivity");
        businessSchoolNameDialogFrament.setArguments(bundle);
        BaseDialogActivity.showDialog(businessSchoolNameDialogFrament, CreateHunterCompanyActivity.this);
        // The transition animation is applied after the dialog has been shown.
        IntentUtil.openActivityAnim(CreateHunterCompanyActivity.this);
    }
    
    
    //录入求职者看到的公司名称
    private void inputJobseekersShowName() {
        Intent mIntent = new Intent(CreateHunterCompanyActivity.this, CompanyShowNameActivity.class);
        mIntent.putExtra("COMPANY_NAME", mParam.compName);
        mIntent.putExtra("COMPANY_DATA", showNameBean);
        // The list from the last lookup, empty if that lookup returned nothing or failed; the
        // field's initial value is used if no lookup has answered yet.
        mIntent.putStringArrayListExtra("COMPANY_ANONYMOUS", mCompanyAnonymousList);
        startActivityForResult(mIntent, COMP_SHOW_NAME_CODE);
    }
    
    //录入代招授权
    private void inputCompanyAuthorization() {
        Intent mIntent = new Intent(CreateHunterCompanyActivity.this, RecruitmentCompAuthorizeActivity.class);
        // The URL and URI from the previous upload, both null until a first upload result arrives.
        mIntent.putExtra("AUTH_FPICTURE_URL", mParam.compAuthFile);
        mIntent.putExtra("AUTH_FPICTURE_URI", mAuthUri);
        startActivityForResult(mIntent, COMP_AUTH_CODE);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mData) {
        super.onActivityResult(requestCode, resultCode, mData);
    
        // -1 is Activity.RESULT_OK. The label is set even when no data intent comes back, and in
        // that case the stored file is left unchanged.
        if (requestCode == COMP_AUTH_CODE && resultCode == -1) {
            mVCompanyAuthorization.setText("已上传代招授权");
            if (mData != null) {
                mParam.compAuthFile = mData.getStringExtra("AUTH_FPICTURE_URL");
                mAuthUri = mData.getStringExtra("AUTH_FPICTURE_URI");
                mTempCompAuthFile = mParam.compAuthFile;
            }
        } else if (requestCode == COMP_SHOW_NAME_CODE && resultCode == -1) {
            showNameBean = (JobNameTypeBean) mData.getSerializableExtra("COMPANY_DATA");
            mParam.compShowName = showNameBean.name;
            mParam.showNameType = showNameBean.code;
            mVJobseekersShowName.setText(showNameBean.name);
            // The authorization row is shown unless the chosen name is non-empty and of type "2".
            // For example, code "1" shows the row and restores mTempCompAuthFile, while a named
            // choice with code "2" hides the row and clears the file.
            if (TextUtils.isEmpty(showNameBean.name) || !showNameBean.code.equals("2")) {
                mLlCompanyAuthorization.setVisibility(View.VISIBLE);
                mParam.compAuthFile = mTempCompAuthFile;
                
            } else {
                mLlCompanyAuthorization.setVisibility(View.GONE);
                mParam.compAuthFile = "";
            }
        }
    }
    
    @Override
    public void commitSuccess() {
    // A successful commit simply closes the form; no result is set for the caller.
    finish();
    }
    
    @Override
    public void getCompanyAnonymousSuccess(List<String> companyAnonymousList) {
        // The show-name row only becomes visible once a lookup has answered, whether it succeeded
        // or failed.
        mLlShowName.setVisibility(View.VISIBLE);
        if(companyAnonymousList!=null&&companyAnonymousList.size()>0){
            // The first name is preselected with type "2", the same case that hides the
            // authorization row in onActivityResult, so the file is cleared here too while
            // mTempCompAuthFile keeps its copy.
            mCompanyAnonymousList= (ArrayList<String>) companyAnonymousList;
            String showName=companyAnonymousList.get(0);
            mVJobseekersShowName.setText(showName);
            mParam.compShowName = showName;
            mParam.showNameType = "2";
            showNameBean=new JobNameTypeBean();
            showNameBean.name=mParam.compShowName;
            showNameBean.code=mParam.showNameType;
            mLlCompanyAuthorization.setVisibility(View.GONE);
            mParam.compAuthFile = "";
        }else{
            mCompanyAnonymousList = new ArrayList<>();
            // Only the hint is set here; any text still in the field stays, as happens when the
            // same name is picked again.
            mVJobseekersShowName.setHint("请选择");
        }
    }
    
    @Override
    public void getCompanyAnonymousFail() {
        mLlShowName.setVisibility(View.VISIBLE);
        // A failed lookup is handled the same way as an empty result.
        mCompanyAnonymousList = new ArrayList<>();
        mVJobseekersShowName.setHint("请选择");
    }
    
    public NBSTraceUnit _nbs_trace;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the networkbench tracing hook before default handling.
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
        // Start and stop are reported to the networkbench state monitor before the base lifecycle
        // call.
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
