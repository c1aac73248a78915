/*
 * Owns the single loading dialog of a host activity. Each start first dismisses any dialog still
 * showing, then builds and shows a new one. The builder used is the given one, a default one when
 * it is null, or one carrying only the text. destroy dismisses the dialog and drops both
 * references, so after it the host passed to safeShow would be null.
 */
package com.calrero.base.activity.baseactivity;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.widget.dialog.type.TDLoadingDialogFragment;

public class BaseActivityLoadingDelegate {

    private FragmentActivity hostActivity;

    private TDLoadingDialogFragment loadingDialog;

    public BaseActivityLoadingDelegate(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    public void startLoading(TDLoadingDialogFragment.Builder builder) {
        endLoading();
        if (builder != null) {
            loadingDialog = (TDLoadingDialogFragment) builder.create();
        } else {
            loadingDialog = (TDLoadingDialogFragment) new TDLoadingDialogFragment.Builder().create();
        }
        loadingDialog.safeShow(hostActivity);
    }

    public void startLoading(CharSequence loadingContent) {
        startLoading(new TDLoadingDialogFragment.Builder().setLoadingContent(loadingContent));
    }

    public void endLoading() {
        if (loadingDialog != null) {
            loadingDialog.safeDismiss();
        }
    }

    public void destroy() {
        endLoading();
        loadingDialog = null;
        hostActivity = null;
    }

}
