/*
 * Places the builder's view in an overlay window and keeps its position in one LayoutParams
 * object, which the constructor fills from the builder and every later move edits in place. All
 * moves go through moveTo: drags from DragListener, rotations and animated slides. moveTo writes
 * params.x and params.y, pushes them to the WindowManager only while the view is attached, and
 * reports each position to the builder's state listener. show and dismiss are synchronized and
 * keep the showing flag in step with addView and removeView.
 */
package com.calrero.live.widget.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * A float window shown over other apps through the WindowManager. Move types: 0 and 1 fixed,
 * 2 dragged freely, 3 dragged then slid to the nearer side edge, 4 dragged then back to its start.
 */
class IFloatWindowImpl extends IFloatWindow {

    private final FloatWindow.Builder builder;
    private final WindowManager windowManager;
    /**
     * The window's only parameters. Here x and y are the window's current position, and moveTo
     * edits them directly.
     */
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final Application application;
    /**
     * True from a successful addView in show until removeView in dismiss. It stops the view from
     * being added or removed twice, and it keeps moveTo from updating a detached view.
     */
    private boolean showing;
    /**
     * The latest animation started by animateTo, or null before the first slide. A touch down and
     * dismiss both cancel it.
     */
    private ValueAnimator animator;

    IFloatWindowImpl(Application application, FloatWindow.Builder builder) {
        this.application = application;
        this.builder = builder;
        windowManager = (WindowManager) application.getSystemService(Application.WINDOW_SERVICE);
        // Uses TYPE_APPLICATION_OVERLAY from API 26 on, because TYPE_PHONE is not allowed for
        // overlays there; older versions use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input to the window beneath. FLAG_LAYOUT_NO_LIMITS lets
        // the window extend past the screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = builder.gravity;
        params.width = builder.mWidth;
        params.height = builder.mHeight;
        params.x = builder.xOffset;
        params.y = builder.yOffset;
        // Only move types 2 and above get the drag listener. Types 0 and 1 stay where the builder
        // put them.
        if (builder.mMoveType >= 2) {
            builder.mView.setOnTouchListener(new DragListener());
        }
    }

    @Override
    public synchronized void show() {
        // Returns without adding the view or calling the listener if the view is already shown or
        // overlay permission is missing.
        if (showing || !FloatPermissionManager.getInstance().hasPermission()) {
            return;
        }
        windowManager.addView(builder.mView, params);
        showing = true;
        if (builder.mViewStateListener != null) builder.mViewStateListener.onShow(true);
    }

    @Override
    public synchronized boolean isShowing() {
        return showing;
    }

    @Override
    synchronized boolean dismiss() {
        // Cancels a running slide even when nothing is showing. The cancel also fires
        // onAnimationEnd, so the listener hears onMoveAnimEnd.
        if (animator != null) animator.cancel();
        if (!showing) {
            return false;
        }
        windowManager.removeView(builder.mView);
        showing = false;
        if (builder.mViewStateListener != null) builder.mViewStateListener.onDismiss();
        return true;
    }

    /** Keeps the window on screen after a rotation. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Type 3 re-snaps to the nearer side with an animation. Every other type is clamped into
        // the new screen at once. Example: screen width 1080, view width 200, x 1000 gives
        // clamp(1000, 880) = 880.
        if (builder.mMoveType == 3) {
            slideToEdge();
        } else {
            moveTo(clamp(params.x, Util.getScreenWidth(application) - builder.mView.getWidth()),
                    clamp(params.y, Util.getScreenHeight(application) - builder.mView.getHeight()));
        }
    }

    private static int clamp(int value, int max) {
        // Bounds value to the range 0..max and treats a negative max (a view larger than the
        // screen) as 0. Examples: clamp(-30, 500) = 0, clamp(700, 500) = 500, clamp(40, -20) = 0.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    private void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        // Before show, only params change and the position takes effect at the next addView. The
        // listener hears the position either way.
        if (showing) windowManager.updateViewLayout(builder.mView, params);
        if (builder.mViewStateListener != null) builder.mViewStateListener.onPositionUpdate(x, y);
    }

    private void slideToEdge() {
        int screenWidth = Util.getScreenWidth(application);
        int width = builder.mView.getWidth();
        int margin = builder.horizontalSlideMargin;
        // Picks the side by the view's centre. With screen width 1080, view width 200, margin 20
        // and x 300, the centre is 400, which is below 540, so endX = 20. At x 500 the centre is
        // 600, so endX = 1080 - 200 - 20 = 860. An exact tie goes right.
        int endX = params.x + width / 2 < screenWidth / 2 ? margin : screenWidth - width - margin;
        animateTo(endX, clamp(params.y, Util.getScreenHeight(application) - builder.mView.getHeight()));
    }

    private void animateTo(final int endX, final int endY) {
        final int startX = params.x;
        final int startY = params.y;
        // Animates a fraction from 0 to 1 and moves both axes linearly in it; the interpolator,
        // when set, shapes that fraction.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(builder.mDuration);
        if (builder.mInterpolator != null) animator.setInterpolator(builder.mInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // Example: moving x from 300 to 20, a fraction of 0.5 gives 300 + (-280 * 0.5) =
                // 160. The int cast truncates toward zero.
                moveTo((int) (startX + (endX - startX) * f), (int) (startY + (endY - startY) * f));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (builder.mViewStateListener != null) builder.mViewStateListener.onMoveAnimStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (builder.mViewStateListener != null) builder.mViewStateListener.onMoveAnimEnd();
            }
        });
        animator.start();
    }

    private class DragListener implements View.OnTouchListener {
        private float downX, downY;
        private int startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stopping a slide first makes the drag start from where the window is now.
                    if (animator != null) animator.cancel();
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // A move of 10 pixels or less on both axes still counts as a tap. Once one
                    // axis passes 10, every later move is followed, however small. Example: dx 6,
                    // dy 12 starts the drag.
                    if (moved || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        moved = true;
                        // Position is the start plus the total travel since touch down, not a sum
                        // of small steps, so rounding does not build up.
                        moveTo(startX + (int) dx, startY + (int) dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Plain taps, and type 2 after a drag, leave the window where it was released.
                    if (moved && builder.mMoveType == 3) {
                        slideToEdge();
                    } else if (moved && builder.mMoveType == 4) {
                        // Type 4 slides back to the position saved at touch down.
                        animateTo(startX, startY);
                    }
                    break;
            }
            // A drag is consumed; a tap goes on to the view's click listener.
            return moved;
        }
    }
}
