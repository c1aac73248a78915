/*
 * Interface for supplying the Animator set to run on a given view.
 */
package com.calrero.im.widget.adapter.animation;

import android.animation.Animator;
import android.view.View;

/**
 * <p>
 * 接口：封装view的动画
 * </p>
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
