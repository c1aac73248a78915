/*
 * Lets one child, the drag view, be dragged vertically, then settles it either back at its
 * laid-out top or down below the bottom edge. Intercepted and direct touch events go to a
 * ViewDragHelper. InnerCallback captures only the drag view and only while dragging is enabled,
 * pins the horizontal position at 0, and uses each vertical step to decide whether the panel
 * counts as expanded. On release the view settles, computeScroll drives the animation frames, and
 * once the helper is idle the listener receives OPEN or CLOSED.
 */
package com.ellaria.ui.floatingpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.ellaria.analytics.view.AutoTlogFrameLayout;

public class FPFrameLayout2 extends AutoTlogFrameLayout {

    private StateListener stateListener;

    /**
     * Replaced by the first child (or null) each time the layout is attached to a window, so a
     * view given to setDragView before attachment is overwritten.
     */
    private View dragView;

    private int outerDiff;
    /**
     * The drag view's top from the last layout pass that changed bounds; the settle target when
     * expanded.
     */
    private int originY = 0;
    private int originDiff = 0;

    /**
     * True after construction; changed by every vertical drag step, by setDisplayGravity and by
     * smoothToClose, and read when a drag ends.
     */
    private boolean isExpanded = false;

    private int displayGravity = Gravity.BOTTOM;

    public void setEnableDragging(boolean flag) {
        // Off by default; while false, tryCaptureView refuses every view, so no drag can start.
        this.draggingEnabled = flag;
    }

    private boolean draggingEnabled = false;
    private InnerCallback callback = new InnerCallback();
    /**
     * Created in a field initializer, so the helper exists before any constructor body runs.
     */
    private ViewDragHelper dragHelper = ViewDragHelper.create(this, 1.0f, callback);


    private final double AUTO_OPEN_SPEED_LIMIT = 800.0;
    private int from = -1, to = -2;

    public FPFrameLayout2(Context context) {
        this(context, null);
    }

    public FPFrameLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FPFrameLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isExpanded = true;
    }

    public void setOnStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
        // Cancelling drops any gesture that is still tracking the previous view.
        dragHelper.cancel();
        requestLayout();
    }

    public void setDisplayGravity(int displayGravity) {
        // Any value other than Gravity.TOP, e.g. Gravity.CENTER, is stored as Gravity.BOTTOM.
        this.displayGravity = displayGravity == Gravity.TOP ? Gravity.TOP : Gravity.BOTTOM;
        dragHelper.cancel();
        // Marks the panel as collapsed, so the next idle report is CLOSED unless a drag step
        // changes it first.
        isExpanded = false;
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.dragView = getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        } else {
            if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP
                    || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // The finger's offset from the drag view's laid-out top, e.g. rawY 900 with
                // originY 600 gives 300.
                originDiff = (int) ev.getRawY() - originY;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && dragView != null) {
            // dragView is null while there is no child, so originY is only taken once it exists.
            originY = dragView.getTop();
        }
    }

    public interface StateListener {
        /**
         * OPEN is reported when the last drag step left isExpanded true, CLOSED otherwise.
         */
        int CLOSED = 2;
        int OPEN = 1;

        void onStateChanged(int state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Always handle the case of the touch gesture being complete.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            // Release the drag.
            dragHelper.cancel();
            // Returning false on up or cancel lets the child still receive the end of its own
            // gesture.
            return false;
        }
        // Check if this event qualifies for a drag.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Consuming every event keeps the rest of the gesture coming here, so the helper sees the
        // whole drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // True while a settle is still in progress, so one new frame is posted for each animation
        // step.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void smoothToClose() {
        isExpanded = false;
        // The closed position puts the view's top at measured height minus bottom padding, e.g.
        // height 1200 with padding 0 gives top 1200, just below the visible area.
        dragHelper.smoothSlideViewTo(dragView, 0, getMeasuredHeight() - getPaddingBottom());
        ViewCompat.postInvalidateOnAnimation(FPFrameLayout2.this);
    }


    private class InnerCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return draggingEnabled && child == dragView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // Both offsets go back to 0 whenever dragging stops, before the listener is told
                // the state.
                outerDiff = 0;
                originDiff = 0;
                if (stateListener != null) {
                    stateListener.onStateChanged(isExpanded ? StateListener.OPEN : StateListener.CLOSED);
                }
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Only the last step before release counts: dy of -20 or 4 gives expanded, dy of 5 or
            // more gives collapsed. Returning top unchanged means vertical movement is not
            // limited.
            isExpanded = dy < 5;
            return top;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // 这里不考虑任何左右的拖动
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Settles to originY when expanded, otherwise to the same closed position that
            // smoothToClose uses.
            if (dragHelper.settleCapturedViewAt(0, isExpanded ? originY : getMeasuredHeight() - getPaddingBottom())) {
                ViewCompat.postInvalidateOnAnimation(FPFrameLayout2.this);
            }
        }
    }
}
