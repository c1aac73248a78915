/*
 * Hosts a resume preview fragment, with a share button in the base title bar. initParam reads the
 * preview type, resume id, language code, auth key and job id from the launching intent's extras.
 * initData picks the fragment from the preview type and places it in fl_container. The share
 * button starts the resume-share action with the current resume id and language code.
 */
package com.calrero.resume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.constant.ResumeConstants;
import com.calrero.resume.R;
import com.calrero.resume.fragment.PreviewResumeBaseFragment;
import com.calrero.resume.fragment.PreviewSelfResumeFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 简历预览
 */

public class PreviewResumeActivity extends BaseActivity {
    /**
     * Selects the fragment in initData; it stays null when the intent carries no extras.
     */
    private String previewResumeType;
    private String resId;
    private String resLanguageCode;
    private String authKey;
    private long jobId;
    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_preview_resume;
    }

    @Override
    protected CharSequence onPageTitle() {
        return "";
    }

    @Override
    protected void initParam() {
        // Without extras, every field keeps its default: null for the strings and 0 for jobId.
        if (getIntent() != null && getIntent().getExtras() != null) {
            previewResumeType = getIntent().getStringExtra("SCHEME_PREVIEW_RESUME_TYPE");
            resId = getIntent().getStringExtra("scheme_resume_id");
            resLanguageCode = getIntent().getStringExtra("SCHEME_RESUME_LANGUAGE_CODE");
            authKey = getIntent().getStringExtra("SCHEME_AUTH_KEY");
            jobId = getIntent().getLongExtra("SCHEME_JOB_ID", 0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This page keeps the base title bar and only adds a right-hand share image to it.
        titleBar.setRightImageResource(R.drawable.icon_title_bar_share);
        titleBar.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The share screen is found by its action string. resId and resLanguageCode may be
                // null if the page opened without extras.
                Intent intent = new Intent(ResumeConstants.ACTION_SHARE_RESUME);
                intent.putExtra("frompage",8);
                intent.putExtra("source",0);
                intent.putExtra("language", resLanguageCode);
                intent.putExtra("resId", resId);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        PreviewResumeBaseFragment previewFragment = null;
        // A null type is mapped to "" because switching on a null String throws
        // NullPointerException.
        switch (previewResumeType == null ? "" : previewResumeType) {
            case "ANNOTATION_PREVIEW_SELF_RESUME":
                // Only the self-resume type passes resId. Any other value, including a missing
                // one, gets the same fragment with an empty id.
                previewFragment = PreviewSelfResumeFragment.newInstance(resId);
                break;
            default:
                previewFragment = PreviewSelfResumeFragment.newInstance("");
                break;
        }
        addFragment(previewFragment);
    }

    /**
     * 加载fragment
     */
    private void addFragment(PreviewResumeBaseFragment fragment) {
        // replace, not add, so a second call swaps the fragment in fl_container instead of
        // stacking another on top.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container,fragment);
        ft.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so creation falls inside the trace. The other
        // lifecycle overrides below wrap their super calls with NBS begin and end calls in the
        // same way.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
