/*
 * Base activity for resume screens. Each time an activity starts, it sets the status bar colour
 * and light status-bar icons. It also manages one progress dialog fragment, stored under the
 * dialog class name as its tag.
 */
package com.calrero.resume.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrero.resume.widget.ResumeProgressDialog;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.ellaria.analytics.widget.activity.AutoTLogSwiftActivity;

/**
 * 简历activity基类
 */
public class BaseActivity extends AutoTLogSwiftActivity {

    private ResumeProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so the status bar is set again each time the activity comes
        // back to the foreground.
        StatusBarCompat.setStatusBarColor(this, -1);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showProgressDialog() {
        showProgressDialog("");
    }

    /**
     * First removes any fragment already stored under the tag. The dialog instance is created
     * once, and content is only set at that moment, so content passed in later calls is ignored.
     * If the instance is still added, this call dismisses it and returns instead of showing it.
     */
    public void showProgressDialog(String content) {
        try {
            Fragment prevFragment = getSupportFragmentManager().findFragmentByTag(ResumeProgressDialog.class.getName());
            if (prevFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(prevFragment).commitNowAllowingStateLoss();
            }
            if (progressDialog == null) {
                progressDialog = new ResumeProgressDialog();
                progressDialog.setContentView(content);
            }
            if (progressDialog.isAdded()) {
                progressDialog.dismissAllowingStateLoss();
                return;
            }
            progressDialog.show(getSupportFragmentManager(), ResumeProgressDialog.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses while allowing state loss. Before any call to showProgressDialog the field is null
     * and nothing happens.
     */
    public void hiddenProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so no view or fragment state is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

}
