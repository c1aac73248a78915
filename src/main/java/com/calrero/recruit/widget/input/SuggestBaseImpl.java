/*
 * Plain suggestion model used for typed text; its lookup does nothing and never calls its
 * listener.
 */
package com.calrero.recruit.widget.input;

import android.content.Context;

public class SuggestBaseImpl extends SuggestBaseModel {
    public SuggestBaseImpl(){

    }

    public SuggestBaseImpl(String name, String code){
        super(name, code);
    }
    @Override
    public void onTextChanged(Context context, String key, IRequestComplete listener) {}
}
