/*
 * The picker's state is currentItem plus offset, the px shift of all rows from their rest place;
 * onDraw puts row currentItem + i at centerY + i * rowHeight + offset. A drag feeds scrollBy,
 * which grows offset and steps currentItem each time it passes half a row, telling the listeners
 * at each step. On release, settle picks a target row from the fling speed and animates offset
 * back to 0. setAdapter and setCurrentItem reset offset to 0 and keep the index inside the
 * adapter's rows. Sizes follow TEXT_SIZE: a row is twice it, and a wrap_content width is
 * getMaximumLength times it plus padding.
 */
package com.calrero.widget.verticalpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that shows visibleItems rows of an adapter with the current one in the middle. It is
 * dragged or flung vertically and settles on a row; each change of the current row is reported to
 * the changing listeners.
 */
public class VerticalPickerView extends View {

    /** Shade the rows towards the top and bottom edge (shared by all pickers). */
    public static boolean drawShadow = false;
    /** Draw the current row bold (shared by all pickers). */
    public static boolean selectBold = false;

    /** Text size of the rows in px. */
    public int TEXT_SIZE;
    /** Height of one row in px, worked out from TEXT_SIZE. */
    public int itemHeight;
    /**
     * Index of the row drawn in the middle; setAdapter, setCurrentItem, scrollBy and settle keep
     * it within 0..count-1.
     */
    public int currentItem;
    public VerticalPickerPopupWindowAdapter adapter;

    private int visibleItems = 5;
    /**
     * Positive values push the rows down; a drag keeps it within half a row either way, while a
     * settle may start it further out.
     */
    private float offset;
    /**
     * Y of the previous touch event, so each move scrolls by the change since the last one.
     */
    private float lastY;
    /**
     * Obtained on the first handled event; recycled and cleared on UP or CANCEL.
     */
    private VelocityTracker velocityTracker;
    /**
     * Kept so a new ACTION_DOWN can cancel it and the finger takes over the rows.
     */
    private ValueAnimator settleAnimator;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private final List<VerticalPickerChangedListener> changingListeners = new ArrayList<>();

    public VerticalPickerView(Context context) {
        this(context, null);
    }

    public VerticalPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 18 sp in px at the current font scale; e.g. a scale of 3 gives 54 px, so rows are 108
        // px.
        TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setAdapter(VerticalPickerPopupWindowAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // A shorter new adapter would leave currentItem past the end, so it moves to the last row,
        // or to 0 when empty.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        offset = 0;
        // Layout is requested because the measured width depends on the adapter's
        // getMaximumLength.
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void addChangingListener(VerticalPickerChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (kept within the adapter's rows) and tells the listeners if it changed. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no rows nothing changes and no listener is called.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        offset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterating a copy lets a listener add listeners while being notified without a
        // ConcurrentModificationException.
        for (VerticalPickerChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int rowHeight() {
        // Also refreshes the public itemHeight; the max keeps the height at least 1 even when
        // TEXT_SIZE is 0.
        itemHeight = TEXT_SIZE * 2;
        return Math.max(1, itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        // E.g. maxLength 4 and TEXT_SIZE 54 with no padding give 216 px, and resolveSize still
        // honours an exact or at-most spec.
        int width = resolveSize(Math.max(getSuggestedMinimumWidth(), maxLength * TEXT_SIZE
                + getPaddingLeft() + getPaddingRight()), widthMeasureSpec);
        // Five rows of 108 px ask for 540 px plus padding.
        int height = resolveSize(rowHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = rowHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        textPaint.setTextSize(TEXT_SIZE);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this shift puts the middle of the glyphs on
        // y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // One row more than half on each side, so rows sliding in during a drag are drawn: 5
        // visible rows give i from -3 to 3.
        int half = visibleItems / 2 + 1;
        int count = getItemsCount();
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Rows before the first or after the last leave blank space.
            if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * h + offset;
            // The highlighted row is whichever lies within half a row of the centre, which during
            // a settle can differ from currentItem.
            boolean selected = Math.abs(y - centerY) < h / 2f;
            textPaint.setColor(selected ? 0xFF333333 : 0xFF999999);
            textPaint.setTypeface(selected && selectBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
        if (drawShadow) {
            // The white fades cover everything above and below the middle band, strongest at the
            // view's edges.
            float edge = centerY - h / 2f;
            shadowPaint.setShader(new LinearGradient(0, 0, 0, edge, 0xCCFFFFFF, 0x00FFFFFF,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), edge, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, getHeight() - edge,
                    0xCCFFFFFF, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - edge, getWidth(), getHeight(), shadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty pickers fall back to the default View handling, so no drag starts.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                // Stops a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down gives a positive dy, which pushes the rows down towards
                // earlier items.
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 makes the velocity px per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fling carries on for a few rows, the faster the more.
                int extra = event.getActionMasked() == MotionEvent.ACTION_UP
                        ? Math.round(-velocity * 0.15f / rowHeight()) : 0;
                // E.g. an upward fling of -2000 px/s with 108 px rows gives 2000 * 0.15 / 108 ≈
                // 2.78, rounded to 3 rows further on.
                settle(currentItem + extra);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the rows by dy px, stepping the current item as a row passes the middle. */
    private void scrollBy(float dy) {
        int h = rowHeight();
        int count = getItemsCount();
        offset += dy;
        // E.g. with 108 px rows, an offset of 60 becomes -48 and the current row steps back one;
        // the loops handle several rows passed in one event.
        while (offset > h / 2f && currentItem > 0) {
            offset -= h;
            setCurrentRow(currentItem - 1);
        }
        while (offset < -h / 2f && currentItem < count - 1) {
            offset += h;
            setCurrentRow(currentItem + 1);
        }
        // No pulling past the first or last row by more than half a row.
        offset = Math.max(-h / 2f, Math.min(h / 2f, offset));
        invalidate();
    }

    /**
     * Unlike setCurrentItem, this neither clamps nor resets offset; callers pass an index already
     * in range.
     */
    private void setCurrentRow(int index) {
        int old = currentItem;
        currentItem = index;
        notifyChangingListeners(old, index);
    }

    /** Animates from where the rows are to target (kept within the rows) sitting in the middle. */
    private void settle(int target) {
        int count = getItemsCount();
        target = Math.max(0, Math.min(count - 1, target));
        // Keeps the rows where they are on screen as currentItem jumps: offset 20 with a target 3
        // rows on and 108 px rows gives 20 + 324 = 344.
        final float from = offset + (target - currentItem) * rowHeight();
        if (target != currentItem) {
            setCurrentRow(target);
        }
        offset = from;
        settleAnimator = ValueAnimator.ofFloat(from, 0f);
        // 120 ms plus 1 ms per 4 px, capped at 400: a start of 344 px takes 206 ms.
        settleAnimator.setDuration(Math.min(400, 120 + (long) Math.abs(from) / 4));
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame overwrites offset, so the rows glide to rest unless an ACTION_DOWN
                // cancels the animation.
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.start();
    }
}
