/*
 * Gives out the name input field and receives check failure messages.
 */
package com.calrero.recruit.view;

import android.widget.EditText;

public interface IRealNameOtherMethodView {
    void onCheckFail(String failMessage);
    EditText getInputName();
}
