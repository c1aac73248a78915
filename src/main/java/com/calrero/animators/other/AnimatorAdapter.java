/*
 * Abstract base that keeps the RecyclerView reference for subclasses building nineoldandroids
 * animators per item view.
 */
package com.calrero.animators.other;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.animation.Animator;

/**
 * 列表item进场动画：子类按item的View给出要播放的属性动画
 */
public abstract class AnimatorAdapter<T extends RecyclerView.ViewHolder> {

    protected RecyclerView mRecyclerView;

    public abstract Animator[] getAnimators(View view);
}
