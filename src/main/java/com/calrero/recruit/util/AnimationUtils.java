/*
 * Starts and stops frame animations that are set as a view's background. Any background that is
 * not an AnimationDrawable, including a missing one, is left alone.
 */
package com.calrero.recruit.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class AnimationUtils {

    /**
     * 获得view的背景的动画Drawable，并播放
     *
     * @param view 背景是动画的view
     */
    public static void playFrameAnimation(View view) {
        // A missing background passes null on, and the instanceof check in the overload then does
        // nothing.
        Drawable drawable = view.getBackground();
        playFrameAnimation(drawable);
    }

    /**
     * 获得view的背景的动画Drawable，并播放
     *
     * @param drawable 动画Drawable
     */
    public static void playFrameAnimation(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            // start() leaves a running animation where it is, so stopping first makes every call
            // replay from the first frame.
            animationDrawable.stop();
            animationDrawable.start();
        }
    }

    /**
     * 停止动画
     *
     * @param view 播放动画的view
     */
    public static void stopFrameAnimation(View view) {
        // A null view is ignored, so this can be called while tearing down a view that is already
        // gone.
        if (view != null) {
            Drawable drawable = view.getBackground();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        }
    }
}
