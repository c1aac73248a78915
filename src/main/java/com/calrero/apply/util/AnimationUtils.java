/*
 * Starts and stops frame-by-frame animations set as a view's background; any background that is
 * null or not an AnimationDrawable is left alone.
 */
package com.calrero.apply.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 动画创建帮助类
 *
 */
public final class AnimationUtils {

    /**
     * 开启一个播放的动画
     *
     * @param view view view with animation on the bg
     */
    public static void playFrameAnimation(View view) {
        // The view is dereferenced without a null check here, while stopFrameAnimation returns
        // early for a null view.
        playFrameAnimation(view.getBackground());
    }


    /**
     * 开启一个播放的动画
     *
     * @param background background drawable with animation on the bg
     */
    public static void playFrameAnimation(Drawable background) {
        if (background != null && background instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) background;
            // Stopping first makes the animation restart from its first frame, because
            // AnimationDrawable.start() does nothing while it is already running.
            ad.stop();
            ad.start();
        }
    }

    public static void stopFrameAnimation(View view) {
        if (view == null)
            return;
        Drawable background = view.getBackground();
        if (background != null && background instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) background;
            if (ad.isRunning()) {
                ad.stop();
            }
        }

    }


}
