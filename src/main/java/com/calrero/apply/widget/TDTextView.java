/*
 * A TextView without extra font padding that wraps its click listener. Every click passes through
 * analytics and instrumentation hooks, and when the view carries a trace-code tag, a trace log is
 * also sent after the caller's listener runs.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrero.apply.Global;
import com.calrero.apply.util.LPUtilities;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class TDTextView extends TextView implements View.OnClickListener {

    private OnClickListener mOnClickListener;

    public TDTextView(Context context) {
        super(context);
        init(context, null);
    }

    public TDTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TDTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setIncludeFontPadding(false);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        if (l != null) {
            mOnClickListener = l;
            // The view registers itself as the real listener and forwards each click to the stored
            // one in onClick.
            super.setOnClickListener(this);
        } else {
            super.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Exceptions from the analytics hook are swallowed so they cannot stop the caller's
            // listener from running.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
            // The trace log is sent only when a listener is stored; the tag value is sent as a
            // string with the code "c".
            Object traceCode = getTag(Global.TAG_TRACE_CODE);
            if (traceCode != null) {
                send(String.valueOf(traceCode));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void send(String traceCode) {
        LPUtilities.sendTLog(getContext(), "c", traceCode);
    }
}
