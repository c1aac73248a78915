/*
 * FrameLayout that wraps the caller's click listener. setOnClickListener stores it and registers
 * this object in its place, so a click runs the analytics hook, the stored listener and then a "c"
 * log event with the TAG_TRACE_CODE tag. There is no Context-only constructor.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calrero.apply.Global;
import com.calrero.apply.util.LPUtilities;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 点击后按 TAG_TRACE_CODE 标签上报埋点的 FrameLayout
 */

public class LPFrameLayout extends FrameLayout implements View.OnClickListener {
    private OnClickListener mOnClickListener;

    public LPFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LPFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // A null listener unregisters the wrapper but leaves the previous listener stored.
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
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
            // Nothing is logged when no listener is stored or the tag is absent; a non-string tag
            // is logged through String.valueOf.
            Object tag = getTag(Global.TAG_TRACE_CODE);
            if (tag != null) {
                send(String.valueOf(tag));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void send(String s){
        LPUtilities.sendTLog(getContext(), "c", s);
    }
}
