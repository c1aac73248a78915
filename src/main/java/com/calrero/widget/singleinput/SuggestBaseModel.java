package com.calrero.widget.singleinput;

import android.content.Context;

import java.io.Serializable;

/**
 * A suggestion row (name shown, code kept) that also works as the suggestion source: on each
 * text change a subclass looks up its suggestions and hands them to the listener.
 */
public abstract class SuggestBaseModel implements Serializable {

    public String name;
    public String code;

    public SuggestBaseModel() {
    }

    public SuggestBaseModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public abstract void onTextChanged(Context context, String text, IRequestComplete listener);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
