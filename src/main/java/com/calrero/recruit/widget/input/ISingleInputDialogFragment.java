/*
 * Exposes a single-input dialog's EditText, its suggestion adapter and its Context.
 */
package com.calrero.recruit.widget.input;

import android.content.Context;
import android.widget.EditText;

public interface ISingleInputDialogFragment {

    EditText getInputEditText();
    SingleInputBaseAdapter getAdapter();
    Context getContext();
}
