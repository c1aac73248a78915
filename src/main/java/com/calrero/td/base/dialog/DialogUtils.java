/*
 * Closes a dialog fragment. BaseDialogFragment instances use their own safeDismiss, while any
 * other DialogFragment falls back to dismissAllowingStateLoss.
 */
package com.calrero.td.base.dialog;

import androidx.fragment.app.DialogFragment;

import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

public class DialogUtils {

    public static void safeCloseDialogFragment(DialogFragment dialog){
        if (dialog instanceof BaseDialogFragment) {
            ((BaseDialogFragment) dialog).safeDismiss();
        } else {
            // A null dialog fails the instanceof test and this check, so the call does nothing.
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }
}
