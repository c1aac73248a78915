/*
 * Declares only constructors over LPRedPoint, each chaining toward the three-argument one with a
 * null AttributeSet and defStyleAttr 0 as defaults.
 */
package com.calrero.base.widget.xid;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaria.xid.widget.LPRedPoint;

public class TDXIDRedPoint extends LPRedPoint {

    public TDXIDRedPoint(Context context) {
        this(context, null);
    }

    public TDXIDRedPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDXIDRedPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
