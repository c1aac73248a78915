/*
 * A TextView with font padding turned off that wraps whatever click listener it is given. It
 * registers itself as the real listener, so each click first passes through two instrumentation
 * hooks and then reaches the caller's listener.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class TDTextView extends AppCompatTextView implements View.OnClickListener {
    private OnClickListener mOnClickListener;

    public TDTextView(Context context) {
        super(context);

        init(context, null);
    }

    public TDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public TDTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setIncludeFontPadding(false);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l != null) {
            // The caller's listener is stored here while this view is the one the framework calls.
            // Passing null unregisters this view, so the stored listener is no longer reached.
            mOnClickListener = l;
            super.setOnClickListener(this);
        } else {
            super.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // A failure in the tracking hook is swallowed, so the wrapped listener still runs.
            AspectExecution.onViewClick(v);
        } catch (Exception ignore) {
        }

        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
