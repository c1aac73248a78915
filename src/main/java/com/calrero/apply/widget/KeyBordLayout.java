/*
 * Reports soft-keyboard changes from the layout's own height changes. A shrink calls onOpen with
 * the height lost; any other size change calls onClose.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyBordLayout extends RelativeLayout {

    private OnSoftListener listener;

    public interface OnSoftListener {
        void onOpen(int height);
        void onClose();
    }

    public KeyBordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every change that is not a height drop also reports onClose, including width-only
        // changes and growth. A change from 1800 to 1100 px reports onOpen(700).
        if (h < oldh) {
            if (listener != null) {
                listener.onOpen(oldh - h);
            }
        } else {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    public void setListener(OnSoftListener listener) {
        this.listener = listener;
    }
}
