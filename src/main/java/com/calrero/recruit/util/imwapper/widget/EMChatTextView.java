/*
 * A chat text view that differs from its base only by turning off font padding, which each of its
 * three constructors does.
 */
package com.calrero.recruit.util.imwapper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 聊天的文本组件。
 */
public class EMChatTextView extends AppCompatTextView {

    public EMChatTextView(Context context) {
        super(context);
        init(context, null);
    }

    public EMChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EMChatTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * With font padding off, the text drops the extra space above and below for ascent and
     * descent, so the text sits closer to its bubble edges. attrs is accepted but not read.
     */
    private void init(Context context, AttributeSet attrs) {
        this.setIncludeFontPadding(false);
    }
}
