/*
 * Declares only a constructor pair over LPAvatar, with the two-argument one passing defStyleAttr
 * 0, so behaviour comes from LPAvatar.
 */
package com.calrero.base.widget.xid;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaria.xid.widget.LPAvatar;

public class TDXIDAvatar extends LPAvatar {

    public TDXIDAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDXIDAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
