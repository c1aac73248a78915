/*
 * Base class for input dialog callbacks. Both button handlers receive the dialog, the clicked view
 * and the input text, and by default close the dialog through DialogUtils.safeCloseDialogFragment
 * without using the input.
 */
package com.calrero.td.base.dialog.interfaces;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrero.td.base.dialog.DialogUtils;

public abstract class OnLPInputDialogClickListenerAdapter<T extends DialogFragment> {

    public void onCLickLeftBtn(T dialog, View view, String input) {
        DialogUtils.safeCloseDialogFragment(dialog);
    }

    public void onCLickRightBtn(T dialog, View view, String input) {
        DialogUtils.safeCloseDialogFragment(dialog);
    }

}
