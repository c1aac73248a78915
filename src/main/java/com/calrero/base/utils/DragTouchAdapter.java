/*
 * Tracks one gesture at a time in fields set on ACTION_DOWN: the raw touch point and the view's
 * starting position. A move past the system touch slop switches to dragging. While dragging, the
 * view follows the raw offset, clamped inside its parent. ACTION_UP then either animates the view
 * to the nearer edge or performs a click.
 */
package com.calrero.base.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lets a floating view be dragged inside its parent. On release it snaps to the nearer side edge,
 * keeping sideMargin from the side and verticalMargin from the top and bottom; a touch that didn't
 * move is a click.
 */
public class DragTouchAdapter implements View.OnTouchListener {

    private final int sideMargin;
    private final int verticalMargin;
    /**
     * Raw screen coordinates are used because the view itself moves, and coordinates relative to
     * the view would shift under the finger.
     */
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    public DragTouchAdapter(int sideMargin, int verticalMargin) {
        this.sideMargin = sideMargin;
        this.verticalMargin = verticalMargin;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = v.getX();
                startY = v.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Compares squared distances to avoid a square root. With a slop of 8 (64), a move
                // of dx 5, dy 6 (61) stays a tap, while 6 and 6 (72) starts dragging.
                if (!dragging && dx * dx + dy * dy > slop * slop) {
                    dragging = true;
                }
                if (dragging) {
                    // The upper bound is the parent width minus the view width minus the margin,
                    // so the view's right edge stays sideMargin away from the parent's right edge.
                    v.setX(clamp(startX + dx, sideMargin, parentWidth(v) - v.getWidth() - sideMargin));
                    v.setY(clamp(startY + dy, verticalMargin, parentHeight(v) - v.getHeight() - verticalMargin));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int parentWidth = parentWidth(v);
                    // Snaps by the view's center. In a 1080-wide parent, a 200-wide view at x 400
                    // has its center at 500, which is under 540, so it moves left to sideMargin.
                    float targetX = v.getX() + v.getWidth() / 2f < parentWidth / 2f
                            ? sideMargin : parentWidth - v.getWidth() - sideMargin;
                    v.animate().x(targetX).setDuration(200).start();
                } else {
                    // A touch that never passed the slop becomes a click, so click listeners still
                    // fire even though this listener consumes the events.
                    v.performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                // Other actions, such as secondary pointers, are not consumed.
                return false;
        }
    }

    private static float clamp(float value, float min, float max) {
        // When the view is larger than the space between the margins, max falls below min. The
        // view then pins to min instead of using an inverted range.
        if (max < min) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }

    private static int parentWidth(View v) {
        // Without a ViewGroup parent the view's own size is used, which makes max negative, so the
        // clamp pins the view at the margin.
        return v.getParent() instanceof ViewGroup ? ((ViewGroup) v.getParent()).getWidth() : v.getWidth();
    }

    private static int parentHeight(View v) {
        return v.getParent() instanceof ViewGroup ? ((ViewGroup) v.getParent()).getHeight() : v.getHeight();
    }
}
