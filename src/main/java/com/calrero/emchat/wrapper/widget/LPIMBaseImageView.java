/*
 * Image message view with no behaviour of its own; it has only the attribute-based constructors,
 * and the two-argument one passes style 0.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.emchat.wrapper.ui.imwrap.BaseIMMessageView;

/**
 * @Description: 基础类ImageView
 */
public class LPIMBaseImageView extends BaseIMMessageView {
    public LPIMBaseImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public LPIMBaseImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }
}
