/*
 * Each callback has an empty body, so abstract subclasses override only the ones they react to and
 * inherit no-ops for the rest.
 */
package com.calrero.recruit.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现，只覆写需要的回调
 */
public abstract class TextWatcherWrapper implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
