/*
 * Save callback that is handed the input field itself rather than its text.
 */
package com.calrero.base.widget.singleinput;

import android.widget.EditText;

/**
 * 用于完成编辑
 */
public interface ISaveListener {
    void save(EditText editText);
}
