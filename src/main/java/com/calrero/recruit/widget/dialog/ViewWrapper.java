/*
 * Exposes the dialog activity's root, back and front views to init callbacks, plus ways to close
 * it.
 */
package com.calrero.recruit.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewWrapper {

    ViewGroup getRootView();

    View getBackView();

    View getFrontView();

    void exit();

    void finish();

    Activity getActivity();

    Context getContext();

}
