/*
 * Resolves drawables, colours and strings by resource id against the application context from
 * CommToolAppDelegate, so callers need no Context of their own.
 */
package com.calrero.commtool;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResourceUtils {
    private static Context mAppContext = CommToolAppDelegate.getAppContext();

    public final static Drawable getDrawable(int resId){
        return ContextCompat.getDrawable(mAppContext, resId);
    }

    public final static int getColor(int resId){
        return mAppContext.getResources().getColor(resId);
    }

    public final static String getString(int resId){
        return mAppContext.getString(resId);
    }
}
