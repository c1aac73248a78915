/*
 * Hosts the label editor for a job title and returns the edited labels to the caller. initData
 * reads the title, type, root name and current labels from the intent, builds the fragment and
 * puts it into the container. The title bar's save button returns the labels with RESULT_OK once
 * the fragment's check passes. The back button and back key both go through back(), which asks for
 * confirmation before dropping changed data.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.resume.R;
import com.calrero.resume.fragment.WorkLabelFragment;
import com.calrero.swift.util.LogUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 岗位标签修改页面
 * 是否可以做个泛型抽象出来
 */
public class WorkLabelActivity extends BaseActivity {

    private WorkLabelFragment workLabelFragment;

    @Override
    protected int onContentLayoutId() {
        return R.layout.base_layout_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setRightText("保存");
        // Applies the shared save-button colour and background to the right text view.
        updateTitleBar(titleBar.getRightTextView());
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 埋点异常不影响点击处理
                }
                // Saving needs the fragment and a passing checkTagV1; otherwise the click does
                // nothing and the page stays open.
                if (workLabelFragment != null && workLabelFragment.checkTagV1()) {
                    // 确保点击保存时fragment不为空
                    Intent intent = new Intent();
                    // The cast picks the Serializable overload of putExtra. The labels go back
                    // under "jobtitle_labels", the same key the caller used to send them in.
                    intent.putExtra("jobtitle_labels", (Serializable) workLabelFragment.getMyWorkLabels());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        titleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 埋点异常不影响点击处理
                }
                back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String title = intent.getStringExtra("work_jobtitle");
        // A missing type falls back to WorkLabelFragment.type_0.
        int type = intent.getIntExtra("work_type", WorkLabelFragment.type_0);
        String nodeRootName = intent.getStringExtra("work_jobtitle_name");
        // A raw list; it is null when the caller sent no labels, and it is passed to the fragment
        // unchanged.
        ArrayList workLabels = (ArrayList) intent.getSerializableExtra("jobtitle_labels");
        workLabelFragment = WorkLabelFragment.getInstance(new WorkLabelFragment.WorkLabelFragmentBuilder(title,
                nodeRootName, workLabels, type));
        replaceFragment();
    }

    private void replaceFragment() {
        FragmentTransaction transaction = getTransaction();
        transaction.replace(R.id.flContainer, workLabelFragment);
        // With state loss allowed, the replace does not throw when it comes after the state is
        // saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected CharSequence onPageTitle() {
        return "";
    }

    @Override
    protected void initParam() {
    }

    /**
     * Static, so any page can give its right title-bar text the same white-on-save-background
     * look. The colour is resolved through the application context.
     */
    public static void updateTitleBar(TextView rightTextView) {
        rightTextView.setTextColor(ContextCompat.getColor(BaseApplication.getGlobalContext(), com.calrero.base.R.color.color_ffffff));
        rightTextView.setBackgroundResource(com.calrero.base.R.drawable.resume_save_bg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key goes through back() for the unsaved-changes check. The key is then
        // consumed so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && workLabelFragment != null) {
            // Consuming the key stops the default back handling from closing the page without the
            // unsaved-changes check.
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        try {
            // Changed data opens the unsaved-changes dialog, and the page closes only from its
            // button callback. Unchanged data, or no fragment, closes at once with the exit
            // animation.
            if (workLabelFragment != null && workLabelFragment.isDataChange()) {
                DialogTypeUtils.showUnSaveNoteDialog(this, new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                    @Override
                    public void OnBtnClick(DialogFragment dialog, View view) {
                        // The wrapper's own handling runs first, then the page closes with the
                        // exit animation.
                        super.OnBtnClick(dialog, view);
                        getActivity().finish();
                        IntentUtils.finishActivityAnim(getActivity());
                    }
                });
            } else {
                getActivity().finish();
                IntentUtils.finishActivityAnim(getActivity());
            }
        } catch (Exception e) {
            // Any failure while closing is only logged, so the back press never throws out of
            // here.
            LogUtils.e(e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // The state monitor hears start before super runs, and hears stop the same way.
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
