/*
 * Item animation adapter for RecyclerView holders whose getAnimators returns an empty array, so it
 * supplies no animators for any view.
 */
package com.calrero.animators.other;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.animation.Animator;

public class AlphaAnimatorAdapter <T extends RecyclerView.ViewHolder>extends AnimatorAdapter<T>{


    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[0];
    }
}
