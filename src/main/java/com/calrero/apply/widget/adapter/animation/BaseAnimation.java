package com.calrero.apply.widget.adapter.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Supplies the animators to run on one item view.
 */
public interface BaseAnimation {

    /**
     * Implement this method and use the returned array of {@link android.animation.Animator} for
     * the desired animations
     */
    Animator[] getAnimators(View view);
}
