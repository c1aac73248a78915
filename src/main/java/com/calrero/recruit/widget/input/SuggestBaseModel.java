/*
 * Abstract serializable row holding a display name and a code; subclasses implement onTextChanged,
 * which receives the current input and reports results through the given IRequestComplete.
 */
package com.calrero.recruit.widget.input;

import android.content.Context;

import java.io.Serializable;

/**
 * 输入提示的一行（显示 name，保留 code），同时是提示数据的来源：每次输入变化时由子类查询提示并交给回调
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
