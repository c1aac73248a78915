package com.calrero.base.mvp.model;

import android.content.Context;

import com.calrero.base.application.BaseApplication;

/**
 * Base of the request models: holds the context the requests are built on. Without one, the
 * application context is used.
 */
public class BaseModel {

    private Context context;

    public BaseModel() {
    }

    public BaseModel(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context != null ? context : BaseApplication.getGlobalContext();
    }
}
