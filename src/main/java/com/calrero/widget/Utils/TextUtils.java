package com.calrero.widget.Utils;

import android.widget.EditText;

public class TextUtils {

    /** True when the field holds something other than blanks. */
    public static boolean editTextHasContent(EditText editText) {
        return editText != null && editText.getText() != null
                && editText.getText().toString().trim().length() > 0;
    }
}
