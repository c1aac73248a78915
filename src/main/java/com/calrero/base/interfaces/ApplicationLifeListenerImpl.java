/*
 * Abstract base for application life listeners that answers getApplication and getGlobalContext by
 * delegating to the static accessors of BaseApplication, leaving the other callbacks to
 * subclasses.
 */
package com.calrero.base.interfaces;

import android.app.Application;
import android.content.Context;

import com.calrero.base.application.BaseApplication;
import com.calrero.td.base.interfaces.DefaultApplicationLifeListenerImpl;

public abstract class ApplicationLifeListenerImpl extends DefaultApplicationLifeListenerImpl {

    @Override
    public Application getApplication() {
        return BaseApplication.getApplication();
    }

    public Context getGlobalContext() {
        return BaseApplication.getGlobalContext();
    }

}
