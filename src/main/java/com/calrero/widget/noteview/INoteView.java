package com.calrero.widget.noteview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * A note (no network, no data, load error...) shown by an INoteLayout in place of its content.
 * The root view is inflated once, at construction.
 */
public abstract class INoteView {

    protected WeakReference<Context> contextWeakReference;
    public View rootView;

    public INoteView(Context context, ViewGroup root) {
        contextWeakReference = new WeakReference<Context>(context);
        rootView = inflateRootView(root);
    }

    public abstract View inflateRootView(ViewGroup root);
}
