/*
 * A button that stands between the caller's click listener and the view. It keeps that listener
 * and registers itself instead. On a click it runs the instrumentation hooks, then the caller's
 * listener, then a "c" trace log when the button carries a trace code tag.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.calrero.apply.Global;
import com.calrero.apply.util.LPUtilities;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class TDButton extends AppCompatButton implements View.OnClickListener {
    public TDButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TDButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Drops the font's extra top and bottom padding from the text's height.
        setIncludeFontPadding(false);
    }

    private OnClickListener mOnClickListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (null != l) {
            mOnClickListener = l;
            // Passing null clears the listener on the view, so onClick is no longer called even
            // though the old listener stays stored.
            super.setOnClickListener(this);
        } else {
            super.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (null != mOnClickListener) {
            mOnClickListener.onClick(v);

            // The log is sent only after the caller's listener has run and only when a tag is set
            // under Global.TAG_TRACE_CODE; the tag's value is sent as a string.
            Object trace = getTag(Global.TAG_TRACE_CODE);
            if (null != trace) {
                String code = String.valueOf(trace);
                this.send(code);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void send(String code) {
        LPUtilities.sendTLog(getContext(), "c", code);
    }

}
