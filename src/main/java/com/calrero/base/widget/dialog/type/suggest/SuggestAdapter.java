/*
 * Base adapter for suggestion rows that also keeps the query the current rows were fetched for.
 * The dialog sets it just before replacing the data, so bound rows can read it.
 */
package com.calrero.base.widget.dialog.type.suggest;

import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public abstract class SuggestAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private String currentInputString;

    public SuggestAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setCurrentInputString(String currentInputString) {
        this.currentInputString = currentInputString;
    }

    public String getCurrentInputString() {
        return currentInputString;
    }
}
