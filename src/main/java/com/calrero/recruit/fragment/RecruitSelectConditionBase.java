/*
 * Gives condition-selection fragments a drop-down entrance animation. A subclass supplies the view
 * to move, and playAnimator hides it, then slides it down into place once it is next drawn.
 */
package com.calrero.recruit.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public abstract class RecruitSelectConditionBase extends BaseFragment {

    /**
     * Return null to turn the animation off. The view is fetched again on each use, so this must
     * keep returning the same view.
     */
    public abstract View getAnimatorParent();
    public void playAnimator() {
        if (getAnimatorParent() != null) {
            // The view is hidden first so it does not flash at its resting position before the
            // animation begins.
            getAnimatorParent().setVisibility(View.GONE);
            getAnimatorParent().post(new Runnable() {
                @Override
                public void run() {
                    // The view starts 800 pixels above its laid-out position and ends at 0, over
                    // 300 ms. Because of the decelerating interpolator, most of that distance is
                    // covered early in the animation.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(getAnimatorParent(), "translationY", -800f, 0f);
                    animator.setDuration(300);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The view becomes visible only once the animation starts, so it
                            // appears already offset upward.
                            getAnimatorParent().setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }
            });
        }
    }
}
