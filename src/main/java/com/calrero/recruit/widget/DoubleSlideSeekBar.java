/*
 * Two-thumb range slider. Thumb positions are stored as fractions from 0 to 1, and lower is never
 * above upper. A touch maps its x coordinate to a fraction of the track, picks the nearer thumb on
 * down, and moves that thumb on each move and up event. Every move redraws the view and reports
 * both thumbs as values scaled back into the range given by setRange. The overlap flags decide
 * which thumb is drawn on top and which one takes a touch that lands equally close to both.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间选择（年龄筛选）：取值范围由 setRange 设定，回调给出两个滑块所在的值
 */
public class DoubleSlideSeekBar extends View {

    public interface onRangeListener {
        /**
         * low and big are values in the min-to-max range, not fractions, and low is never greater
         * than big.
         */
        void onRange(float low, float big);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is 12 dp in pixels. It sets the thumb size, the track's inset from each side and the
     * view's height.
     */
    private final float thumbRadius;

    private float minValue = 0f;
    private float maxValue = 100f;
    /**
     * 两个滑块的位置（0-1）
     */
    private float lower = 0f;
    private float upper = 1f;
    private boolean lowerOverlap;
    /**
     * With these defaults, the upper thumb is drawn on top and wins ties.
     */
    private boolean upperOverlap = true;
    private boolean draggingLower;
    private onRangeListener listener;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        trackPaint.setColor(Color.parseColor("#E5E8ED"));
        trackPaint.setStrokeWidth(3 * density);
        rangePaint.setColor(Color.parseColor("#0058FF"));
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setColor(Color.parseColor("#CAD0D9"));
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(density);
    }

    public void setOnRangeListener(onRangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设定取值范围，滑块回到两端
     */
    public void setRange(float min, float max) {
        minValue = min;
        // max is raised to at least min + 1 so that the span used for division is never zero or
        // negative. For example, setRange(20, 20) gives a range of 20 to 21.
        maxValue = Math.max(min + 1, max);
        lower = 0f;
        upper = 1f;
        // No callback fires here; listeners hear only about later moves.
        invalidate();
    }

    /**
     * 取值换算为滑块位置比例（超出范围的取端点）
     */
    public float getRange(float value) {
        // With a range of 16 to 60, the value 38 gives 22 / 44 = 0.5, and 70 is clamped to 1.
        return Math.max(0f, Math.min(1f, (value - minValue) / (maxValue - minValue)));
    }

    public void lowerMovingV1(float range) {
        // The value is clamped to between 0 and upper, so this thumb never passes the other one.
        // Unlike setRange, this also fires the listener.
        lower = Math.min(Math.max(0f, range), upper);
        invalidate();
        notifyRange();
    }

    public void upperMovingV1(float range) {
        // This mirrors lowerMovingV1, clamping between lower and 1.
        upper = Math.max(Math.min(1f, range), lower);
        invalidate();
        notifyRange();
    }

    public void setLowerOverlap(boolean lowerOverlap) {
        this.lowerOverlap = lowerOverlap;
    }

    public void setUpperOverlap(boolean upperOverlap) {
        this.upperOverlap = upperOverlap;
    }

    private void notifyRange() {
        if (listener != null) {
            // Fractions are converted back to values. With a range of 16 to 60 and lower at 0.25,
            // this reports 16 + 0.25 * 44 = 27, as a float.
            listener.onRange(minValue + lower * (maxValue - minValue), minValue + upper * (maxValue - minValue));
        }
    }

    private float trackStart() {
        // The track starts one thumb radius inside the left padding, so a thumb at 0 fits fully
        // within the view.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackLength() {
        // The length is at least 1, so position math never divides by zero before layout, when the
        // width is still 0.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one thumb diameter plus the border stroke on both sides and the vertical
        // padding. The width takes whatever the parent offers.
        int height = (int) (2 * thumbRadius + 2 * thumbBorderPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the vertical centre of the content area, shared by the track and both thumbs.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        float lowX = start + lower * trackLength();
        float upX = start + upper * trackLength();
        canvas.drawLine(start, cy, start + trackLength(), cy, trackPaint);
        // The selected segment is drawn over the grey track, between the two thumbs.
        canvas.drawLine(lowX, cy, upX, cy, rangePaint);
        // 在上层的滑块后画
        boolean lowerOnTop = lowerOverlap && !upperOverlap;
        // With the default flags, lowerOnTop is false, so the lower thumb is drawn first and the
        // upper thumb covers it where they meet.
        drawThumb(canvas, lowerOnTop ? upX : lowX, cy);
        drawThumb(canvas, lowerOnTop ? lowX : upX, cy);
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        // Each thumb gets a white fill, then a 1 dp grey outline over it.
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(cx, cy, thumbRadius, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // pos can fall outside 0 to 1 when the touch is in the padding, and the moving methods
        // clamp it. Example: with no padding, thumbRadius 36 and width 672, the track length is
        // 600, so x 336 maps to 0.5.
        float pos = (event.getX() - trackStart()) / trackLength();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLower = Math.abs(pos - lower);
                float toUpper = Math.abs(pos - upper);
                // 两个滑块重合时，由在上层的一个响应
                draggingLower = toLower == toUpper ? (lowerOverlap && !upperOverlap) : toLower < toUpper;
                // This keeps parents such as a scroll view or a pager from intercepting the rest
                // of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true on down is required to receive the move and up events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingLower) {
                    // The down event itself moves nothing. The chosen thumb jumps to the finger on
                    // the first move or on up, so a tap also moves it.
                    lowerMovingV1(pos);
                } else {
                    upperMovingV1(pos);
                }
                return true;
            default:
                // Other actions, such as cancel, go to View's default handling and leave the
                // thumbs where they are.
                return super.onTouchEvent(event);
        }
    }
}
