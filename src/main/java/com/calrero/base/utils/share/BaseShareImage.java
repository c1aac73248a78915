/*
 * Abstract image share target: subclasses add setBitmapRootView, which takes a root View and
 * returns the target so calls can be chained.
 */
package com.calrero.base.utils.share;

import android.content.Context;
import android.view.View;

/**
 * title: 图片分享
 */
public abstract class BaseShareImage extends ShareMethodBase {

    public BaseShareImage(Context context) {
        super(context);
    }

    public abstract BaseShareImage setBitmapRootView(View rootView);
}
