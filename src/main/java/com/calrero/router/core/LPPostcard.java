/*
 * Wraps an ARouter Postcard so callers can build a route with a URL, attach extras, flags and a
 * transition, and then navigate. Each with method forwards to the wrapped postcard and returns
 * this, so calls chain; a navigation method ends the chain.
 */
package com.calrero.router.core;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public class LPPostcard {

    /**
     * Set once by the URL constructor; instances come only from build, so it is never null.
     */
    private Postcard postcard;

    /**
     * Creates a new postcard per call, so extras set on one navigation do not carry into another.
     */
    public static LPPostcard build(String url) {
        return new LPPostcard(url);
    }

    public LPPostcard withFlags(int flags) {
        postcard.withFlags(flags);
        return this;
    }

    public LPPostcard withString(String key, String value) {
        postcard.withString(key, value);
        return this;
    }

    public LPPostcard withBoolean(String key, boolean value) {
        postcard.withBoolean(key, value);
        return this;
    }

    public LPPostcard withInt(String key, int value) {
        postcard.withInt(key, value);
        return this;
    }

    public LPPostcard withLong(String key, long value) {
        postcard.withLong(key, value);
        return this;
    }

    public LPPostcard withDouble(String key, double value) {
        postcard.withDouble(key, value);
        return this;
    }

    public LPPostcard withParcelable(String key, Parcelable value) {
        postcard.withParcelable(key, value);
        return this;
    }

    public LPPostcard withSerializable(String key, Serializable value) {
        postcard.withSerializable(key, value);
        return this;
    }

    public LPPostcard withTransition(int enterAnim, int exitAnim) {
        postcard.withTransition(enterAnim, exitAnim);
        return this;
    }

    /**
     * Navigates without an explicit Context; the Context overload lets the caller supply one.
     */
    public void navigation() {
        postcard.navigation();
    }

    public void navigation(Context context) {
        postcard.navigation(context);
    }

    /**
     * Starts the target so that its result is delivered to the given activity under requestCode.
     */
    public void navigation(Activity activity, int requestCode) {
        postcard.navigation(activity, requestCode);
    }

    private LPPostcard() {
    }

    /**
     * ARouter looks up the route for the URL here, before any extras are added.
     */
    private LPPostcard(String url) {
        postcard =  ARouter.getInstance().build(url);
    }

}
