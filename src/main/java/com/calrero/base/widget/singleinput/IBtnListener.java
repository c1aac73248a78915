/*
 * Callback for the input row's button, given the clicked view and the input field.
 */
package com.calrero.base.widget.singleinput;

import android.view.View;
import android.widget.EditText;

/**
 * 右侧按钮点击事件
 */
public interface IBtnListener {
    Object onClick(View view, EditText etInput);
}
