/*
 * Callback that receives the image rectangle once it has been positioned.
 */
package com.calrero.photocut;

import android.graphics.RectF;

public abstract interface OnImagePositionedListener
{
    public abstract void onImagePositioned(RectF imageRect);
}
