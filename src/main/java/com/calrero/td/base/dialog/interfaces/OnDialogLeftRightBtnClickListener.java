/*
 * Callback for a dialog's two bottom buttons; each method receives the dialog and the view that
 * was clicked.
 */
package com.calrero.td.base.dialog.interfaces;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public interface OnDialogLeftRightBtnClickListener<T extends DialogFragment> {

    void onRightBtnClick(T dialogFragment, View view);

    void onLeftBtnClick(T dialogFragment, View view);
}
