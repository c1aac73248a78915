/*
 * Hosts a language-skill dialog and has no layout of its own. onCreate reads the resId and langId
 * extras and shows LanguageSkillDialogFragment, whose dismiss listener finishes this activity, so
 * the activity ends when the dialog is dismissed. onDestroy then sets the app language back to
 * Chinese, unless ResumeHomeActivity is still in the activity stack. The other lifecycle overrides
 * only wrap their super calls with tracing hooks.
 */
package com.calrero.resume.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.utils.LanguageUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.resume.fragment.LanguageSkillDialogFragment;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Locale;

public class LanguageSkillActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing langId extra becomes 0 and a missing resId becomes null, and both go to the
        // builder unchanged.
        showLanguageSkillDialog(intent.getStringExtra("resId"), intent.getLongExtra("langId", 0));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The cast brings the chain back to LanguageSkillDialogFragment.Builder after
     * setDismissListener, so that create produces the dialog. safeShow uses this activity as the
     * host.
     */
    private void showLanguageSkillDialog(String resId, long langId) {
        ((LanguageSkillDialogFragment.Builder) new LanguageSkillDialogFragment.Builder().setResId(resId).setLangId(langId).setDismissListener(new BaseDialogBuilder.OnDialogDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Finishing here ties the activity's lifetime to the dialog, which keeps a blank
                // activity from being left behind.
                LanguageSkillActivity.this.finish();
            }
        })).create().safeShow(this);
    }

    @Override
    protected void onDestroy() {
        // The language is reverted only after super.onDestroy has run.
        super.onDestroy();
        //修改语言
        revertLanguage();
    }

    private void revertLanguage() {
        // If ResumeHomeActivity is not in the stack the locale is set to Chinese; otherwise the
        // current language is left unchanged.
        if (!LPActivityStackManager.getInstance().hasActivity(ResumeHomeActivity.class)) {
            LanguageUtils.updateLanguage(this, Locale.CHINESE);
        }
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
