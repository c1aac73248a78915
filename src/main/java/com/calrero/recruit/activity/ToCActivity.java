/*
 * Has no content view: it asks the role manager to switch to the job-seeker role and closes itself
 * on success or failure.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;

import com.calrero.recruit.RecruitApplication;
import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.role.manager.RoleManager;
import com.calrero.widget.toast.LPToast;

/**
 * 切换到求职者身份（无界面）：切换成功后由求职端打开其首页；由非招人端的推送打开时（IS_LINK），切换后继续展示该推送
 */
public class ToCActivity extends BaseActivityV2 {

    public static final String IS_LINK = "IS_LINK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once before the switch; it must be final for the anonymous callback to use it.
        final boolean isLink = getIntent().getBooleanExtra(IS_LINK, false);
        RoleManager.getInstance().switchToApply(this, new IRoleSwitchListener() {
            @Override
            public void onSwitchSuccess() {
                // The pending push listener is resumed only for link launches, then cleared so it
                // runs once; for other launches it is left untouched.
                if (isLink && RecruitApplication.getInstance().mPushInterceptListener != null) {
                    RecruitApplication.getInstance().mPushInterceptListener.onContinue();
                    RecruitApplication.getInstance().mPushInterceptListener = null;
                }
                finish();
            }

            @Override
            public void onSwitchFail(String reason) {
                // The failure reason is shown as a toast before the screen closes.
                LPToast.normal(reason);
                finish();
            }
        });
    }

    @Override
    public boolean showFullScreen() {
        return false;
    }
}
