/*
 * Appends one animator to an animator array by copying into a new array one element longer, so the
 * input array is not modified.
 */
package com.calrero.animators.other;

import com.nineoldandroids.animation.Animator;

/**
 * 公共属性动画工具
 */

public class AnimatorUtil {


    public static Animator[] concatAnimators(Animator[] current, Animator animatorToAdd) {
        Animator[] newAnimators = new Animator[current.length + 1];
        int arrayIndex = 0;
        for (Animator animator : current) {
            newAnimators[arrayIndex] = animator;
            arrayIndex++;
        }
        // With three animators in current, animatorToAdd lands at index 3, after the copied
        // elements.
        newAnimators[newAnimators.length - 1] = animatorToAdd;
        return newAnimators;
    }


}
