/*
 * Inflates the recruit_chat_message_simple layout into this FrameLayout at construction, so the
 * view has its children whether it is created in code or from XML. The shorter constructors chain
 * to the three-argument one.
 */
package com.calrero.recruit.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calrero.recruit.R;

public class MessageSimpleTextLayout extends FrameLayout{

    public MessageSimpleTextLayout(Context context) {
        this(context, null);
    }

    public MessageSimpleTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageSimpleTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views directly as children of this
        // layout.
        inflate.inflate(R.layout.recruit_chat_message_simple, this);
    }
}
