/*
 * Declares only constructors over LPButton, each chaining toward the three-argument one with a
 * null AttributeSet and defStyleAttr 0 as defaults.
 */
package com.calrero.base.widget.xid;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaria.xid.widget.LPButton;

public class TDXIDButton extends LPButton {

    public TDXIDButton(Context context) {
        this(context, null);
    }

    public TDXIDButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDXIDButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
