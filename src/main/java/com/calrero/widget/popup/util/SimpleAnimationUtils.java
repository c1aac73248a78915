/*
 * Holds an AnimationListener adapter whose three callbacks do nothing, so a subclass overrides
 * only the callbacks it needs.
 */
package com.calrero.widget.popup.util;

import android.view.animation.Animation;

/**
 * 动画工具
 */
public class SimpleAnimationUtils {

    /**
     * AnimationListener 的空实现，只覆写需要的回调
     */
    public static class AnimationListenerAdapter implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
