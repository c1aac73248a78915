/*
 * Slides each item in from the right edge while fading it in, returning both animators together in
 * one array.
 */
package com.calrero.animators.other;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInRightAnimatorAdapter<T extends RecyclerView.ViewHolder> extends AnimatorAdapter<T> {

    @Override
    public Animator[] getAnimators(View view) {
        // The start offset is the layout manager's width, so in a 1080-pixel-wide list the item
        // starts 1080 pixels to the right and decelerates to 0; mRecyclerView and its layout
        // manager must be set before this runs.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", new float[] {mRecyclerView.getLayoutManager().getWidth(), 0});
        translationX.setInterpolator(new DecelerateInterpolator());
        // Alpha ends at 1, so the item is fully opaque once this animator ends.
        return new Animator[] { translationX,
                ObjectAnimator.ofFloat(view, "alpha", new float[] {0f, 1f}) };
    }
}
