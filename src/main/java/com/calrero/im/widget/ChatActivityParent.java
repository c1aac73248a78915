/*
 * A RelativeLayout with the three standard view constructors and nothing more, so the chat
 * screen's root can be declared and built from layout XML.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChatActivityParent extends RelativeLayout {


    public ChatActivityParent(Context context) {
        super(context);
    }

    public ChatActivityParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatActivityParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



}
