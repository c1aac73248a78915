/*
 * Acts as a launch-check screen. One second after creation it looks for a stored session key. If a
 * key is present, it routes to the after-login entry of the module that the current process name
 * identifies. If not, it opens the login page and finishes. A process name that is not listed
 * leads to no action.
 */
package com.calrero.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.provider.manager.CompanyProviderManager;
import com.calrero.base.provider.manager.DiscoverProviderManager;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.provider.manager.LoginProviderManager;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.provider.manager.UserHomeProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;

public class TextActivity extends FragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created in onCreate on the main thread, so the check runs on the UI
        // thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String sessionKey=UserInfoStore.getSessionKey();
                if (!TextUtils.isEmpty(sessionKey)){
                    // On this branch the activity does not finish itself; whether it closes is
                    // left to the selected provider manager.
                    loginSuccessByHand(TextActivity.this);
                }else {
                    SchemeUtils.startLoginPage();
                    finish();
                }

            }
        },1000);
    }

    public void loginSuccessByHand(Activity activity) {
        // Names are compared exactly. For example, "com.calrero.im" selects IMProviderManager, but
        // a name with a suffix such as "com.calrero.im:push" matches no branch.
        String processName = BaseUtils.getCurProcessName(BaseApplication.getGlobalContext());

        if ("com.calrero.login".equals(processName)) {
            LoginProviderManager.getInstance().onRunAloneAfterLoginSuccess(activity);
        } else if ("com.calrero.resume".equals(processName)) {
            ResumeProviderManager.getInstance().onRunAloneAfterLoginSuccess(activity);
        } else if ("com.calrero.userhome".equals(processName)) {
            UserHomeProviderManager.getInstance().onRunAloneAfterLoginSuccess(activity);
        } else if ("com.calrero.company".equals(processName)) {
            CompanyProviderManager.getInstance().onRunAloneAfterLoginSuccess(activity);
        } else if ("com.calrero.im".equals(processName)) {
            IMProviderManager.getInstance().onRunAloneAfterLoginSuccess(activity);
        } else if ("com.calrero.discover".equals(processName)) {
            DiscoverProviderManager.getInstance().onRunAloneAfterLoginSuccess(activity);
        } else if ("com.calrero.apply".equals(processName)) {
            // The apply process uses SchemeUtils instead of a provider manager and does not use
            // the activity argument.
            SchemeUtils.startApplyHomeActivity();
        }
    }
}
