/*
 * Slides each item up from the bottom edge of the list to its laid-out position.
 */
package com.calrero.animators.other;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SwingBottomInAnimationAdapter extends AnimatorAdapter {

    @Override
    public Animator[] getAnimators(View view) {
        float top = mRecyclerView.getLayoutManager().getDecoratedTop(view);
        // The start offset is the list height minus the item's decorated top: for a 1600-pixel
        // list and a top of 400, the item starts 1200 pixels lower and moves to 0.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", new float[]{
                        (mRecyclerView.getHeight() - top), 0
                })
        };
    }
}
