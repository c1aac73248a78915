/*
 * Button that puts itself between the view and the caller's click listener. setOnClickListener
 * keeps the caller's listener and registers this object instead, so each click runs the analytics
 * hook, then the caller's listener, then a "c" log event carrying the TAG_TRACE_CODE tag.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.calrero.apply.Global;
import com.calrero.apply.util.LPUtilities;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 点击后按 TAG_TRACE_CODE 标签上报埋点的按钮
 */

public class LPButton extends Button implements View.OnClickListener {
    private OnClickListener mOnClickListener;

    public LPButton(Context context) {
        super(context);
        init(context);
    }

    public LPButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LPButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Null unregisters the wrapper but keeps the old listener in the field, and clicks no
        // longer reach it.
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
            // Any exception from the analytics hook is swallowed so the caller's listener still
            // runs.
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
            // The tag is read after the listener returns, so a tag the listener changes is the one
            // sent; without a listener nothing is sent.
            Object tag = getTag(Global.TAG_TRACE_CODE);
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
