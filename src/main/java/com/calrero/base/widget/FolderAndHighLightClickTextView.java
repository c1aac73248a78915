/*
 * Extends the folding text view so that the first 举报 in the displayed text is drawn in a fixed
 * colour with no underline and calls the registered ClickSpanListener when tapped. Every fold
 * change is forwarded to this class's own LineChange with the isInit flag, including layout passes
 * that the parent's listener ignores.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可折叠文本，其中的“举报”高亮可点击
 */
public class FolderAndHighLightClickTextView extends FolderTextView {

    private static final String HIGH_LIGHT = "举报";
    private static final int HIGH_LIGHT_COLOR = Color.parseColor("#0058FF");

    public interface LineChange {
        void onChange(boolean isInit);
    }

    public interface ClickSpanListener {
        void clickHighLight();
    }

    private LineChange lineChange;
    private ClickSpanListener listener;

    public FolderAndHighLightClickTextView(Context context) {
        super(context);
    }

    public FolderAndHighLightClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderAndHighLightClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChangeListener(LineChange lineChange) {
        this.lineChange = lineChange;
    }

    public void setListener(ClickSpanListener listener) {
        this.listener = listener;
    }

    @Override
    protected CharSequence decorate(SpannableStringBuilder text) {
        // Only the first match is spanned. The search runs over the text about to be shown, so a
        // word cut off by folding is not found.
        int start = text.toString().indexOf(HIGH_LIGHT);
        if (start >= 0) {
            // Taps reach this span only after the parent's render has installed
            // LinkMovementMethod.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.clickHighLight();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(HIGH_LIGHT_COLOR);
                    ds.setUnderlineText(false);
                }
            }, start, start + HIGH_LIGHT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    protected void onFoldChanged(boolean isInit) {
        // Calling super keeps the parent's behaviour, which notifies its own listener on toggle
        // taps.
        super.onFoldChanged(isInit);
        if (lineChange != null) {
            lineChange.onChange(isInit);
        }
    }
}
