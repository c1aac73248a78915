/*
 * Plain suggestion model with both a no-argument and a name-and-code constructor. Its text-change
 * hook is empty and never calls back, so it yields no suggestions.
 */
package com.calrero.base.widget.singleinput;

import android.content.Context;

import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseModel;

/**
 * 单输入框弹窗，接口model类
 */
public class SuggestBaseImpl extends SuggestBaseModel {

    public SuggestBaseImpl() {
        super();
    }

    public SuggestBaseImpl(String name, String dataCode) {
        super(name, dataCode);
    }

    @Override
    public void onTextChanged(Context context, String s, IRequestComplete iRequestComplete) {

    }
}
