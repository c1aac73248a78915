/*
 * Custom-drawn vertical wheel: a drag shifts every row by mScrollOffset pixels, and on release the
 * row nearest the centre becomes the selection and the offset returns to zero. Between drags the
 * selected index alone decides what is drawn, with that row at the vertical centre. The listener
 * hears the state on down and release, each offset while moving, and the final index after
 * release; setData and setSelectedItemPosition change the selection without any callback.
 */
package com.calrero.recruit.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列数据项（显示 toString），拖动后停在最近的一项并回调选中
 */
public class WheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * 可见的行数（奇数，中间一行为选中项）
     */
    private static final int VISIBLE_ITEM_COUNT = 5;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40dp in pixels; drawing, drag limits and the offset-to-index rounding all use this unit.
     */
    private final int mItemHeight;

    private List mData = new ArrayList();
    private int mSelectedItemPosition;
    /**
     * Pixel drag distance since the last release; positive moves rows down, bringing earlier items
     * towards the centre.
     */
    private int mScrollOffset;
    private float mLastDownY;
    private OnWheelChangeListener mOnWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mPaint.setTextSize(16 * density);
        mPaint.setColor(Color.parseColor("#999999"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextSize(18 * density);
        mSelectedPaint.setColor(Color.parseColor("#333333"));
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        // A selection past the new end moves to the last item; an empty list leaves it at 0.
        if (mSelectedItemPosition > mData.size() - 1) {
            mSelectedItemPosition = Math.max(0, mData.size() - 1);
        }
        mScrollOffset = 0;
        invalidate();
    }

    public List getData() {
        return mData;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mOnWheelChangeListener = listener;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /**
     * @param animated 这里没有动画，直接停在该项
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        position = Math.min(Math.max(position, 0), Math.max(0, mData.size() - 1));
        mSelectedItemPosition = position;
        mScrollOffset = 0;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    /**
     * 当前停在中间的一项（拖动中为最接近中间的一项）
     */
    public int getCurrentItemPosition() {
        // Example with 120px rows: selected 5 and offset 130 give 130/120 ≈ 1.08, rounded to 1, so
        // item 4; the result is clamped to the data range.
        return clamp(mSelectedItemPosition - Math.round(mScrollOffset / (float) mItemHeight));
    }

    private int clamp(int position) {
        return Math.min(Math.max(position, 0), Math.max(0, mData.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly five rows plus padding, though resolveSize lets an exact or smaller
        // parent spec win.
        int height = mItemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // half is 3, so seven rows are tried, one beyond each edge of the five visible, so rows
        // sliding in during a drag are already drawn.
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = mSelectedItemPosition + i;
            if (position < 0 || position >= mData.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mScrollOffset;
            // A row counts as selected while its centre is within half a row of the view's centre.
            Paint paint = Math.abs(y - centerY) < mItemHeight / 2f ? mSelectedPaint : mPaint;
            // Moves from the row's centre line to a baseline that centres the glyphs vertically.
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(mData.get(position)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the touch is not consumed, so no drag starts.
        if (mData.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops an enclosing scroller from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastDownY = event.getY();
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // mLastDownY is updated on every move, so dy is the step since the previous event,
                // truncated to whole pixels when added.
                float dy = event.getY() - mLastDownY;
                mLastDownY = event.getY();
                mScrollOffset += (int) dy;
                // 不能拖过第一项和最后一项
                int maxOffset = mSelectedItemPosition * mItemHeight;
                int minOffset = -(mData.size() - 1 - mSelectedItemPosition) * mItemHeight;
                mScrollOffset = Math.max(minOffset, Math.min(maxOffset, mScrollOffset));
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelScrolled(mScrollOffset);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Commits the nearest row and zeroes the offset; the listener gets the idle state
                // before the selected index, even when the index is unchanged.
                mSelectedItemPosition = getCurrentItemPosition();
                mScrollOffset = 0;
                invalidate();
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    mOnWheelChangeListener.onWheelSelected(mSelectedItemPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
