/*
 * Supplies a content view, built with the given inflater and parent container.
 */
package com.calrero.base.interfaces;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface OnCreateViewListener {

    View onCreateContentView(LayoutInflater inflater, ViewGroup container);

}
