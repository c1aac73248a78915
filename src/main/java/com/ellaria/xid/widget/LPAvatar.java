/*
 * An ImageView subclass that only passes its three-argument constructor through, adding no
 * behaviour.
 */
package com.ellaria.xid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像组件
 */
public class LPAvatar extends ImageView {

    public LPAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
