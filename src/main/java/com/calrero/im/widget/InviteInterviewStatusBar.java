/*
 * A frame that hides itself as it is built, so it takes no space until other code makes it
 * visible.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InviteInterviewStatusBar extends FrameLayout {
    public InviteInterviewStatusBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteInterviewStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }


}
