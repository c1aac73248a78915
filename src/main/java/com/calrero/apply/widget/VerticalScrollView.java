/*
 * Cycles through a vertical stack of rows made by an adapter, sliding the stack up by this view's
 * height at a fixed period so the next row comes into view. setAdapter builds one child per
 * adapter item and rebuilds them all whenever the adapter reports a change. A Handler message
 * loop, started at construction and restarted on attach, ticks every intervalAnimation ms. Each
 * tick posts the next one, runs startAnimation and calls the change listener. When a slide ends,
 * the translation is reset and the first row moves to the end, so the stack never moves more than
 * one row.
 */
package com.calrero.apply.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrero.apply.R;

import java.lang.ref.WeakReference;

/**
 * 垂直滚动View(向上滚动)
 */

public class VerticalScrollView extends FrameLayout {
    /**
     * This is the message code of the single repeating tick; removeMessages with it clears any
     * pending tick.
     */
    private final int ANIMATION_DELAYED = 0;
    protected View scrollView;
    protected int viewHeight;
    protected LinearLayout parent;
    protected int intervalAnimation;
    protected int animationDuration;
    protected MyHandler handler;
    protected onChangeListener listener;

    protected Adapter adapter;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scrollView = View.inflate(getContext(), R.layout.include_vertical_scroll_view, null);
        addView(scrollView);
        parent = (LinearLayout) scrollView.findViewById(R.id.scroll_linear_layout);
        parent.setOrientation(LinearLayout.VERTICAL);
        animationDuration = 500;
        // The 2500 ms period runs from one tick to the next and includes the 500 ms slide, leaving
        // about 2000 ms of rest. The setters below change the two values separately.
        intervalAnimation = 2000 + this.animationDuration;
        handler = new MyHandler(getContext());
        handler.sendEmptyMessageDelayed(ANIMATION_DELAYED, intervalAnimation);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter == null) {
            return;
        }
        // Rows are built now only when there are items; later changes arrive through the observer,
        // which rebuilds from scratch.
        if (adapter.getCount() != 0){
            addViews();
        }
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                addViews();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                addViews();
            }
        });
    }

    private void addViews() {
        if (this.adapter == null) {
            return;
        }
        // Each rebuild discards all rows and asks the adapter for new views with no recycled view
        // and no parent, so the cycle restarts at item 0.
        parent.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, null);
            // The slide distance is this view's height, so one slide moves exactly one row only
            // when each row is that tall.
            FrameLayout.LayoutParams childLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(childLayoutParams);
            parent.addView(view);
        }
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        // With zero or one row there is nothing to cycle; the tick still fires, but no animation
        // runs.
        if (this.parent.getChildCount() <= 1) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.parent, "translationY", -this.viewHeight);
        animator.setDuration(this.animationDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After a slide to -viewHeight, row 1 is on screen; resetting to 0 and moving row
                // 0 to the end keeps that same row in place as the new child 0. The count is
                // checked again because the rows may have been rebuilt during the slide.
                VerticalScrollView.this.parent.setTranslationY(0);
                if (VerticalScrollView.this.parent.getChildCount() <= 1) {
                    return;
                }
                View view = VerticalScrollView.this.parent.getChildAt(0);
                VerticalScrollView.this.parent.removeView(view);
                VerticalScrollView.this.parent.addView(view);
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This height is the slide distance. It stays 0 until the first size change, so an earlier
        // tick moves nothing.
        this.viewHeight = h;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps only one tick pending, since construction has already queued one.
        handler.removeMessages(ANIMATION_DELAYED);
        handler.sendEmptyMessageDelayed(ANIMATION_DELAYED, intervalAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(ANIMATION_DELAYED);
        super.onDetachedFromWindow();
    }

    public void setIntervalAnimation(int intervalAnimation) {
        // The interval is read when the next tick is posted, so a tick that is already queued
        // keeps its old delay.
        this.intervalAnimation = intervalAnimation;
    }

    public void setAnimationDuration(int animationDuration) {
        // The duration is read by startAnimation, so it applies from the next slide; it does not
        // change intervalAnimation.
        this.animationDuration = animationDuration;
    }

    public void setChangeListener(onChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 轨迹scrollView改变监听器
     */
    public interface onChangeListener {
        /**
         * Called once per tick, right after startAnimation, even when there are too few rows to
         * animate.
         */
        void onChange();
    }

    public class MyHandler extends Handler {

        private WeakReference<Context> contextWeakReference;

        /**
         * The default Handler constructor binds to the Looper of the thread that builds the view,
         * so ticks run on that thread.
         */
        private MyHandler(Context context) {
            contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loop stops when the view is detached or the weakly held Context has been cleared.
            if (contextWeakReference.get() == null) {
                return;
            }
            // The next tick is posted before animating, so the period is measured between ticks
            // and does not grow with the slide's duration.
            handler.sendEmptyMessageDelayed(ANIMATION_DELAYED, intervalAnimation);
            startAnimation();

            if (listener != null) {
                listener.onChange();
            }
        }
    }
}
