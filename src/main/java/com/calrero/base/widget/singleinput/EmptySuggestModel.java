/*
 * A suggestion model that only carries the name and code given to its constructor. Its text-change
 * hook is empty and never calls back, so it produces no suggestions.
 */
package com.calrero.base.widget.singleinput;

import android.content.Context;

import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseModel;

/**
 * 单输入框弹窗，接口model类
 */
public class EmptySuggestModel extends SuggestBaseModel {

    public EmptySuggestModel(String name, String dataCode) {
        super();
        this.name = name;
        this.code = dataCode;
    }

    @Override
    public void onTextChanged(Context context, String s, IRequestComplete iRequestComplete) {

    }
}
