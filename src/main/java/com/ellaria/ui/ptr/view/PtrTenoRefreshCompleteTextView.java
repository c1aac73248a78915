package com.ellaria.ui.ptr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The line shown in the header once a refresh completes (e.g. how many items are new).
 */
public class PtrTenoRefreshCompleteTextView extends TextView {

    public PtrTenoRefreshCompleteTextView(Context context) {
        this(context, null);
    }

    public PtrTenoRefreshCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
