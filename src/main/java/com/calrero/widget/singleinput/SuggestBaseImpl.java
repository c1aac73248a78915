package com.calrero.widget.singleinput;

import android.content.Context;

/**
 * Plain suggestion item (typed text or a fixed name/code) that asks for no suggestions.
 */
public class SuggestBaseImpl extends SuggestBaseModel {

    public SuggestBaseImpl() {
        super();
    }

    public SuggestBaseImpl(String name, String code) {
        super(name, code);
    }

    @Override
    public void onTextChanged(Context context, String text, IRequestComplete listener) {
    }
}
