/*
 * Each addFavors call adds FAVOR_COUNT small ovals of random colour at the bottom centre with
 * staggered starts. Each oval drifts up to a random horizontal spot while fading out over
 * DURATION, then is removed. Nothing is added while the layout has no size.
 */
package com.calrero.base.widget.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * 直播点赞飘心：addFavors 从底部中间放出一组彩色小点，向上飘散后消失
 */
public class FavorLayout extends FrameLayout {

    private static final int FAVOR_COUNT = 6;
    private static final long DURATION = 1500;
    private static final int[] COLORS = {
            Color.parseColor("#FF6644"), Color.parseColor("#FF9A3D"), Color.parseColor("#FF5A8C"),
            Color.parseColor("#0058FF"), Color.parseColor("#37C46C")};

    private final Random random = new Random();

    public FavorLayout(Context context) {
        super(context);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFavors() {
        for (int i = 0; i < FAVOR_COUNT; i++) {
            // The delays are spread evenly across one duration: 6 dots over 1500 ms start at 0,
            // 250, 500, 750, 1000 and 1250 ms. The multiplication is done in long before the
            // division.
            addFavor(i * DURATION / FAVOR_COUNT);
        }
    }

    private void addFavor(long delay) {
        // Returns before any view is created, so a layout not yet measured gets no dots.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // 12 dp converted to pixels.
        int size = (int) (getResources().getDisplayMetrics().density * 12);
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(COLORS[random.nextInt(COLORS.length)]);
        final View favor = new View(getContext());
        favor.setBackground(dot);
        LayoutParams lp = new LayoutParams(size, size);
        addView(favor, lp);
        favor.setX((getWidth() - size) / 2f);
        favor.setY(getHeight() - size);
        // translationY(0) brings the dot back to its laid-out top. The X target is random within
        // the width, shifted left by half a dot.
        favor.animate()
                .setStartDelay(delay)
                .setDuration(DURATION)
                .translationX(random.nextInt(Math.max(1, getWidth())) - size / 2f)
                .translationY(0)
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removes each dot when its animation ends, so repeated calls don't pile
                        // up child views.
                        removeView(favor);
                    }
                });
    }
}
