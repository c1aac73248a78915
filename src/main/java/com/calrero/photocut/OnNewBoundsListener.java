/*
 * Callback notified with a rectangle describing new bounds.
 */
package com.calrero.photocut;

import android.graphics.RectF;

public abstract interface OnNewBoundsListener
{
    public abstract void onNewBounds(RectF bounds);
}
