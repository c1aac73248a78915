/*
 * Suggestion entry for a major whose name and code are both the given text. Typing triggers no
 * lookup because onTextChanged is empty.
 */
package com.calrero.resume.model.bean;

import android.content.Context;

import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseModel;

/**
 * 专业的bean
 */
public class Professional extends SuggestBaseModel {

    public Professional(String text) {
        name = text;
        code = text;
    }

    @Override
    public void onTextChanged(Context context, String text, IRequestComplete listener) {

    }
}
