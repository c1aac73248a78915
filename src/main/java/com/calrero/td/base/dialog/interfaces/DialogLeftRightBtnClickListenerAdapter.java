/*
 * Default OnDialogLeftRightBtnClickListener in which both buttons close the dialog through
 * DialogUtils.safeCloseDialogFragment. TDPopupDialogFragment calls it instead of its own dismiss,
 * so an override that skips super leaves the dialog open.
 */
package com.calrero.td.base.dialog.interfaces;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrero.td.base.dialog.DialogUtils;

/**
 * 对话框左右按钮点击回调，默认关闭对话框
 */
public abstract class DialogLeftRightBtnClickListenerAdapter<T extends DialogFragment>
    implements OnDialogLeftRightBtnClickListener<T> {

    @Override
    public void onRightBtnClick(T dialog, View view) {
        DialogUtils.safeCloseDialogFragment(dialog);
    }

    @Override
    public void onLeftBtnClick(T dialog, View view) {
        DialogUtils.safeCloseDialogFragment(dialog);
    }

}
