/*
 * TextView that puts itself between the view and the caller's click listener. setOnClickListener
 * stores the caller's listener and registers this object, so each click calls the analytics hook,
 * then that listener, then logs the TAG_TRACE_CODE tag as a "c" event through
 * LPUtilities.sendTLog.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.util.LPUtilities;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 点击后按 TAG_TRACE_CODE 标签上报埋点的 TextView
 */

public class LPTextView extends TextView implements View.OnClickListener {

    private OnClickListener mOnClickListener;

    public LPTextView(Context context) {
        super(context);
        init(context);
    }

    public LPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LPTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Null unregisters the wrapper without clearing mOnClickListener, so a later non-null call
        // is needed to restore click handling.
        if (listener != null) {
            mOnClickListener = listener;
            super.setOnClickListener(this);
        } else {
            super.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            // Failures in the analytics hook are ignored so they cannot block the caller's
            // listener.
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
            Object tag = getTag(Global.TAG_TRACE_CODE);
            // The tag is checked after the listener returns, and a null tag sends nothing.
            if (tag != null) {
                send(String.valueOf(tag));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void send(String s) {
        LPUtilities.sendTLog(getContext(), "c", s);
    }

}
