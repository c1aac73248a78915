/*
 * Gives a presenter the dialog's input field, its suggestion adapter and a context.
 */
package com.calrero.widget.singleinput;

import android.content.Context;
import android.widget.EditText;

public interface ISingleInputDialogFragment {

    EditText getInputEditText();

    SingleInputBaseAdapter getAdapter();

    Context getContext();
}
