/*
 * Chat text view that turns off the font's extra top and bottom padding so text sits tight to its
 * bounds.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EMChatTextView extends AppCompatTextView {


    public EMChatTextView(Context context) {
        super(context);
        init(context, null);
    }

    public EMChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EMChatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every constructor calls this, whether the view is built in code or inflated.
     */
    private void init(Context context, AttributeSet attrs) {
        setIncludeFontPadding(false);
    }
}
