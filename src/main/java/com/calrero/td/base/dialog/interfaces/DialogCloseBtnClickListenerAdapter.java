/*
 * Base class for close-button callbacks; by default onDialogCloseBtnClick closes the given dialog
 * through DialogUtils.safeCloseDialogFragment, and subclasses override it to do something else.
 */
package com.calrero.td.base.dialog.interfaces;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrero.td.base.dialog.DialogUtils;

/**
 * @desc:  对话框关闭按钮点击回调，默认关闭对话框
 */
public abstract class DialogCloseBtnClickListenerAdapter<T extends DialogFragment> {

    public void onDialogCloseBtnClick(T dialog, View view) {
        DialogUtils.safeCloseDialogFragment(dialog);
    }

}
