/*
 * Glide ImageView target that shows a drawable and, when the drawable is animatable, starts it
 * either at once or after a set delay. GIF loop counts are limited to the configured value. The
 * current animatable is kept so that Glide's onStart and onStop lifecycle callbacks can resume or
 * stop it.
 */
package com.calrero.recruit.util;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class StartDelayedImageTarget extends ImageViewTarget<Drawable> {
    /**
     * The maximum number of times the animated GIF should repeat. 指定GIF动画循环次数
     */
    private final int maxLoopCount;
    /**
     * Replaced on every new resource, which lets a delayed start tell whether its drawable is
     * still the current one.
     */
    private Animatable animatable;
    /**
     * Delay in milliseconds passed to postDelayed; 0 means start at once.
     */
    private int delayed;//指定开始显示Gif动画的延时

    public StartDelayedImageTarget(ImageView view) {
        this(view, GifDrawable.LOOP_FOREVER);
    }

    public StartDelayedImageTarget(ImageView view, int maxLoopCount) {
        super(view);
        this.maxLoopCount = maxLoopCount;
    }

    public StartDelayedImageTarget(ImageView view, int maxLoopCount, int delayed) {
        super(view);
        this.maxLoopCount = maxLoopCount;
        this.delayed = delayed;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // When there is no transition, or the transition declines to set the drawable, it is set
        // directly. Otherwise the transition has set it, and only the animation is handled.
        if (transition == null || !transition.transition(resource, this)) {
            setResourceInternal(resource);
        } else {
            maybeUpdateAnimatable(resource);
        }
    }

    private void setResourceInternal(Drawable resource) {
        setResource(resource);
        maybeUpdateAnimatable(resource);
    }

    private void maybeUpdateAnimatable(Drawable resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            if (resource instanceof GifDrawable) {
                ((GifDrawable) resource).setLoopCount(maxLoopCount);
            }
            if (delayed == 0) {
                animatable.start();
            } else {
                // Captures this drawable so the delayed task starts it only if the view is still
                // attached and no newer resource has replaced it meanwhile.
                final Animatable pending = animatable;
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (((ImageView) view).isAttachedToWindow() && animatable == pending) {
                            pending.start();
                        }
                    }
                }, delayed);

            }
        } else {
            // Cleared for non-animated drawables so onStart and onStop do nothing.
            animatable = null;
        }
    }

    @Override
    public void onStart() {
        // A lifecycle restart starts the animation at once, without the configured delay.
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    protected void setResource(Drawable resource) {
        view.setImageDrawable(resource);
    }
}
