/*
 * Adds no behaviour to FrameLayout; each shorter constructor delegates to the three-argument one,
 * passing null attributes and style 0.
 */
package com.calrero.emchat.wrapper.ui.imwrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 消息气泡里的业务视图基类(职位、电话、名片、提示...)
 */
public class BaseLPIMItemView extends FrameLayout {

    public BaseLPIMItemView(Context context) {
        this(context, null);
    }

    public BaseLPIMItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLPIMItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
