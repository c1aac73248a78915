package com.calrero.widget.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

/**
 * Base of the widget's input/select dialogs; tells an optional listener when the dialog closes.
 */
public class BaseDialogFragment extends AutoTLogAppCompatFragmentDialog {
    private IDismissListener mDismissListener;

    public void setDismissListener(IDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }
}
