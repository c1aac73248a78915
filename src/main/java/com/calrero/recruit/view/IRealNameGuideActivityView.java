/*
 * Real-name guide contract: it gives out its Activity and name input field, and receives check
 * failure messages.
 */
package com.calrero.recruit.view;

import android.app.Activity;
import android.widget.EditText;

public interface IRealNameGuideActivityView {
    Activity getActivity();
    void onCheckFail(String failMessage);
    EditText getInputName();
}
