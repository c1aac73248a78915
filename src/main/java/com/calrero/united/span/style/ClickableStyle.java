/*
 * Builds clickable text spans whose color, underline flag and click handler are fixed at
 * construction. Each createStyle call returns a new ClickableSpan that reads these final fields.
 * The chained constructors default to color -1, no underline and no listener.
 */
package com.calrero.united.span.style;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrero.united.span.LPSpanStyle;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ClickableStyle implements LPSpanStyle {

    private final int mTextColor;
    private final boolean isUnderLine;
    private final View.OnClickListener mOnClickListener;

    public ClickableStyle() {
        this(-1);
    }

    public ClickableStyle(int textColor) {
        this(textColor, null);
    }


    public ClickableStyle(int textColor, View.OnClickListener onClickListener) {
        this(textColor, false, onClickListener);
    }


    public ClickableStyle(int textColor, boolean isUnderLine, View.OnClickListener onClickListener) {
        this.mTextColor = textColor;
        this.isUnderLine = isUnderLine;
        this.mOnClickListener = onClickListener;
    }

    @Override
    public CharacterStyle createStyle() {
        return new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call applies the default link styling first, so the color and
                // underline set below override it.
                super.updateDrawState(ds);
                if (mTextColor == -1) {
                    ds.setColor(ds.linkColor);
                } else {
                    ds.setColor(mTextColor);
                }
                ds.clearShadowLayer();
                ds.setUnderlineText(isUnderLine);
                // Setting bgColor to 0 draws no background color behind the span.
                ds.bgColor = 0;
            }

            @Override
            public void onClick(View view) {
                // Tracing enter and exit calls bracket the click. An exception from the analytics
                // hook is swallowed, so the listener still runs and the exit call is still
                // reached.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
    }
}
