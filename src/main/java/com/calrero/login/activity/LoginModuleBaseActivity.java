/*
 * Base for the login screens: it offers closing with a slide animation, closing every activity
 * through LPActivityStackManager, and a loading dialog that startLoading creates and shows and
 * endLoading dismisses.
 */
package com.calrero.login.activity;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.core.ui.activity.LPTitleBarActivity;
import com.calrero.login.R;
import com.calrero.login.dialog.loading.LoginLoadingDialogFragment;

public abstract class LoginModuleBaseActivity extends LPTitleBarActivity {

    /**
     * Holds only the latest dialog, so a second startLoading replaces the reference and endLoading
     * dismisses just the newer one.
     */
    private LoginLoadingDialogFragment loadingDialog;

    /**
     * 关闭当前页面<br />
     */
    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * 关闭所有activity<br />
     */
    public void finishAllActivity() {
        LPActivityStackManager.getInstance().finishAllActivity();
    }

    public void startLoading() {
        startLoading("正在加载，请稍后");
    }

    public void startLoading(CharSequence content) {
        loadingDialog = (LoginLoadingDialogFragment) new LoginLoadingDialogFragment.Builder()
                .setLoadingContent(content)
                .create();
        loadingDialog.safeShow(this);
    }

    public void endLoading() {
        // Before any startLoading the field is null, and endLoading does nothing.
        if (loadingDialog != null) {
            loadingDialog.safeDismiss();
        }
    }
}
