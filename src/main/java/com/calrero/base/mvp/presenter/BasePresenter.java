/*
 * Holds the presenter's Context weakly, so the presenter does not keep it from being collected.
 */
package com.calrero.base.mvp.presenter;

import android.content.Context;

import com.calrero.base.application.BaseApplication;

import java.lang.ref.WeakReference;

public class BasePresenter {
    private WeakReference<Context> contextWeakReference;

    public void setContext(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    public Context getContext() {
        // Returns the application's global context when setContext was never called or the
        // referenced Context has been collected.
        if (contextWeakReference != null && contextWeakReference.get() != null) {
            return contextWeakReference.get();
        }
        return BaseApplication.getGlobalContext();
    }
}
