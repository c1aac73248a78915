/*
 * Draws and drives a two-thumb horizontal range picker for whole-number values from 0 to 30, with
 * a bubble above each thumb showing its value. onSizeChanged derives the pixels per unit and
 * places the track, thumbs and bubbles. setLeftValue and setRightValue move a thumb from a value,
 * and onTouchEvent drags one from a finger position; both only edit the shared rectangles and
 * request a redraw. onDraw then paints them and calls calculationValue, which turns thumb
 * positions back into values and reports them to the listener. The isSetValue flag makes the draw
 * after a setter report the set values instead of re-deriving them.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.commtool.ScreenUtils;
import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

/**
 * 基于slidebar的经验选择器
 */
public class ExperienceView extends View {
    private static final String TAG = ExperienceView.class.getSimpleName();
    private int mViewWidth;
    private int mViewHeight;
    private Paint mPaint;
    private Paint mTextPaint;
    private RectF mBackgroundRectF;
    private RectF mSelectRectF;
    private Bitmap mSlider;
    private Bitmap mHintBackground;
    private Bitmap mHintBackgroundTouch;
    private RectF mLeftSlideRectF;
    private RectF mRightSlideRectF;
    private RectF mLeftHintRectF;
    private RectF mRightHintRectF;
    private Paint.FontMetricsInt mFontMetricsInt;
    /**
     * isTouch is true while a drag that began on a thumb is in progress, and isLeftTouch says
     * which thumb; a press that misses both thumbs leaves isLeftTouch unchanged.
     */
    private boolean isLeftTouch;
    private boolean isTouch;

    private Rect mTextBounds;

    /**
     * Current range ends: the left starts at 0 and the right at mMaxValue, and after a drag both
     * are rewritten from geometry on each draw.
     */
    private int mLeftValue;
    private int mRightValue;


    private int mHintAndLineDistance;
    private int mLineHeight;
    /**
     * Half the thumb bitmap width, used to offset a thumb's left edge so its centre sits under the
     * finger or on a value's pixel.
     */
    private int mTouchDifference;
    /**
     * Pixels per unit of value, set in initValue; it stays 0 until the first size change.
     */
    private int mValueDifference;
    private int mMaxValue;
    private int mBaseLine;
    /**
     * Minimum gap in raw pixels between the left thumb's right edge and the right thumb's left
     * edge.
     */
    private int mDistance;
    private OnChangeListener mListener;
    /**
     * Set by the value setters so the next calculationValue reports those values as given instead
     * of reading them from thumb positions.
     */
    private boolean isSetValue;


    public ExperienceView(Context context) {
        this(context, null);
    }

    public ExperienceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExperienceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    //region 初始化
    private void init() {

        // Bitmaps are decoded once; their sizes fix the vertical layout and the thumb width that
        // every position formula uses.
        mSlider = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.sliding_button);
        mHintBackground = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.sliding_normal);
        mHintBackgroundTouch = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.sliding_normal);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setTextSize(dp2px(11));
        mTextPaint.setColor(getResources().getColor(R.color.white));
        mTextPaint.setAntiAlias(true);
        // Font metrics are cached once for the 11 dp text size and feed the baseline computed in
        // initValue.
        mFontMetricsInt = mTextPaint.getFontMetricsInt();


        mBackgroundRectF = new RectF();
        mSelectRectF = new RectF();
        mLeftHintRectF = new RectF();
        mRightHintRectF = new RectF();
        mLeftSlideRectF = new RectF();
        mRightSlideRectF = new RectF();
        mTextBounds = new Rect();
        // The height is fixed at 60 dp and onMeasure always reports it; the screen width is only
        // provisional until onSizeChanged supplies the real one.
        mViewHeight = dp2px(60);
        mViewWidth = ScreenUtils.getScreenWidth();
        Log.d(TAG, "init:" + mViewWidth + " " + mViewHeight);
        mHintAndLineDistance = dp2px(4);
        mLineHeight = dp2px(3);
        mMaxValue = 30;
        // The range starts fully open, 0 to mMaxValue, which initView treats as needing no
        // repositioning.
        mRightValue = mMaxValue;
        mTouchDifference = mSlider.getWidth() / 2;
        mDistance = 3;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Step and layout depend on the real width, so both are recomputed on every size change,
        // in this order because initView may call the setters, which need mValueDifference.
        mViewWidth = w;
        Log.d(TAG, "onSizeChanged:" + w + " " + h);
        initValue();
        initView();
    }

    private void initValue() {

        // Thumb centres travel from half a thumb to width minus half a thumb, so the usable span
        // is width minus one thumb, split by integer division: a 1080 px width and 60 px thumb
        // give (1080 - 60) / 30 = 34 px per unit.
        mValueDifference = (mViewWidth - mSlider.getWidth()) / mMaxValue;

        // Baseline that centres text vertically in the bubble, then raises it 3 dp: a 40 px bubble
        // with top -12 and bottom 3 at density 1 gives (40 - 3 - 12) / 2 - (-12) - 3 = 12 + 12 - 3
        // = 21.
        mBaseLine = (mHintBackground.getHeight() - mFontMetricsInt.bottom + mFontMetricsInt.top) / 2 - mFontMetricsInt.top - dp2px(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width follows the parent's spec size, but the height ignores the spec.
        setMeasuredDimension(width, mViewHeight);
        Log.d(TAG, "onMeasure:" + width + " " + mViewHeight);
    }


    private void initView() {
        // Track top that puts the track's centre line on the thumbs' centre line, with the thumbs
        // below the bubble row plus the 4 dp gap.
        int rectTop = mHintBackground.getHeight() + mHintAndLineDistance + mSlider.getHeight() / 2 - mLineHeight / 2;

        mBackgroundRectF.left = 0;
        mBackgroundRectF.right = mViewWidth;
        mBackgroundRectF.top = rectTop;
        mBackgroundRectF.bottom = rectTop + mLineHeight;

        rectTop = mHintBackground.getHeight() + mHintAndLineDistance;

        // Thumbs start flush with the two view edges, matching the default 0 to mMaxValue range.
        mLeftSlideRectF.left = 0;
        mLeftSlideRectF.top = rectTop;
        mLeftSlideRectF.right = mSlider.getWidth();
        mLeftSlideRectF.bottom = rectTop + mSlider.getHeight();

        mRightSlideRectF.left = mViewWidth - mSlider.getWidth();
        mRightSlideRectF.top = rectTop;
        mRightSlideRectF.right = mViewWidth;
        mRightSlideRectF.bottom = rectTop + mSlider.getHeight();


        // Each bubble starts against the view edge on its side, on the top row above its thumb.
        mLeftHintRectF.left = 0;
        mLeftHintRectF.top = 0;
        mLeftHintRectF.right = mHintBackground.getWidth();
        mLeftHintRectF.bottom = mHintBackground.getHeight();

        mRightHintRectF.left = mViewWidth - mHintBackground.getWidth();
        mRightHintRectF.top = 0;
        mRightHintRectF.right = mViewWidth;
        mRightHintRectF.bottom = mHintBackground.getHeight();

        // The highlighted segment runs from the left thumb's left edge to the right thumb's right
        // edge, at track height.
        mSelectRectF.left = mLeftSlideRectF.left;
        mSelectRectF.right = mRightSlideRectF.right;
        mSelectRectF.top = mBackgroundRectF.top;
        mSelectRectF.bottom = mBackgroundRectF.top + mLineHeight;

        // Values set before the first layout were placed with a zero step; re-applying any
        // non-default value repositions the thumbs with the real step, and also sets isSetValue so
        // the next draw reports them unchanged.
        if (mLeftValue != 0 || mRightValue != mMaxValue) {
            setLeftValue(mLeftValue);
            setRightValue(mRightValue);
        }
    }
    //endregion


    @Override
    protected void onDraw(Canvas canvas) {
        //绘制背景
        mPaint.setColor(getResources().getColor(R.color.color_neutrals_AAAAAA));
        // The grey full-width track is drawn first and the blue selected segment over it, so the
        // selection shows on top.
        canvas.drawRect(mBackgroundRectF, mPaint);
        //绘制选中效果
        mPaint.setColor(getResources().getColor(R.color.recruit_color_0058FF));
        canvas.drawRect(mSelectRectF, mPaint);
        // Bubbles centred on a thumb near an edge can extend past it, so they are pulled back
        // inside before drawing.
        locationRepair();
        // The bubble over the thumb being dragged uses the touch bitmap; with no drag both use the
        // normal one.
        if (isTouch) {
            if (isLeftTouch) {
                canvas.drawBitmap(mHintBackgroundTouch, null, mLeftHintRectF, mPaint);
                canvas.drawBitmap(mHintBackground, null, mRightHintRectF, mPaint);
            } else {
                canvas.drawBitmap(mHintBackground, null, mLeftHintRectF, mPaint);
                canvas.drawBitmap(mHintBackgroundTouch, null, mRightHintRectF, mPaint);
            }
        } else {
            canvas.drawBitmap(mHintBackground, null, mLeftHintRectF, mPaint);
            canvas.drawBitmap(mHintBackground, null, mRightHintRectF, mPaint);
        }
        //绘制slider
        canvas.drawBitmap(mSlider, null, mLeftSlideRectF, mPaint);
        canvas.drawBitmap(mSlider, null, mRightSlideRectF, mPaint);

        //绘制文字
        calculationValue();
        String leftText = mLeftValue + "年";
        // A left value of 0 shows a fixed label instead of a year count; the right text always
        // shows the number.
        if (mLeftValue == 0) {
            leftText = "应届";
        }
        String rightText = "" + mRightValue + "年";
        mTextPaint.getTextBounds(leftText, 0, leftText.length(), mTextBounds);
        // Text is centred horizontally in its bubble from the measured bounds: a 60 px bubble at
        // left 100 with 20 px text gives x = 100 + 30 - 10 = 120.
        int topX = (int) (mLeftHintRectF.left + ((mLeftHintRectF.right - mLeftHintRectF.left) / 2) - mTextBounds.width() / 2);
        canvas.drawText(leftText, topX, mLeftHintRectF.top + mBaseLine, mTextPaint);
        mTextPaint.getTextBounds(rightText, 0, rightText.length(), mTextBounds);
        topX = (int) (mRightHintRectF.left + ((mRightHintRectF.right - mRightHintRectF.left) / 2) - mTextBounds.width() / 2);
        canvas.drawText(rightText, topX, mRightHintRectF.top + mBaseLine, mTextPaint);

    }


    private void locationRepair() {
        // Only the bubble rectangles move here; the thumbs keep their positions.
        if (mLeftHintRectF.left < 0) {
            mLeftHintRectF.left = 0;
            mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
        }
        if (mRightHintRectF.right > mViewWidth) {
            mRightHintRectF.right = mViewWidth;
            mRightHintRectF.left = mRightHintRectF.right - mHintBackground.getWidth();
        }
    }

    private void calculationValue() {
        // After a setter the stored values are reported as given and no geometry is read, so a
        // value that does not fall exactly on a thumb position is kept.
        if (isSetValue) {
            isSetValue = false;
            if (mListener != null) {
                mListener.onChange(mLeftValue, mRightValue);
            }
            return;
        }

        // Only the side last pressed is re-derived; isLeftTouch keeps its value after release, so
        // the other end stays as it was.
        if (isLeftTouch) {
            if (mSelectRectF.left == 0) {
                mLeftValue = 0;
            } else {
                // Left value is the thumb centre divided by the step: left 310 and right 370 with
                // a 34 px step give 340 / 34 = 10.
                mLeftValue = (int) ((mLeftSlideRectF.right - ((mLeftSlideRectF.right - mLeftSlideRectF.left) / 2)) / mValueDifference);
            }
        } else {
            // Flush against the right edge the value is fixed at mMaxValue, because the centre
            // formula falls short after the step's integer rounding: a 1080 px view with a 34 px
            // step would read (1050 - 60) / 34 = 29.
            if (mSelectRectF.right == mViewWidth) {
                mRightValue = mMaxValue;
            } else {
                // Right value subtracts one thumb width from the centre, the inverse of
                // setRightValue; the float result is truncated toward zero.
                mRightValue = (int) ((mRightSlideRectF.right - ((mRightSlideRectF.right - mRightSlideRectF.left) / 2) - mSlider.getWidth()) / mValueDifference);
            }
        }
        mLeftValue = mLeftValue >= 0 ? mLeftValue : 0;
        mRightValue = (mRightValue <= mMaxValue ? mRightValue : mMaxValue);
        // Equal ends are nudged one unit apart so the range is never empty: at 0 the right end
        // rises, at mMaxValue the left end drops, otherwise the dragged end moves away, so both at
        // 10 while dragging left gives 9 and 10. Only the values change, not the thumb positions.
        if (mLeftValue == mRightValue) {
            if (mLeftValue == 0) {
                mRightValue = mRightValue + 1;
            } else if (mRightValue == mMaxValue) {
                mLeftValue = mLeftValue - 1;
            } else {
                if (isLeftTouch) {
                    mLeftValue = mLeftValue - 1;
                } else {
                    mRightValue = mRightValue + 1;
                }
            }
        }
        // The listener is called on every derived draw, even when the values did not change.
        if (mListener != null) {
            mListener.onChange(mLeftValue, mRightValue);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        Log.d(TAG, "onTouchEvent:" + x + " : " + y);

        // Every event returns true, so this view consumes the whole gesture and keeps receiving
        // its move and up events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the thumb rectangles are hit targets; a press outside both clears isTouch,
                // so the following moves are ignored.
                if (mLeftSlideRectF.contains(x, y)) {
                    isLeftTouch = true;
                    isTouch = true;
                } else if (mRightSlideRectF.contains(x, y)) {
                    isLeftTouch = false;
                    isTouch = true;
                } else {
                    isTouch = false;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouch && isLeftTouch) {
                    // Asks an ancestor in the view hierarchy not to intercept, so a surrounding
                    // scroller does not take over the horizontal drag.
                    getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    // The thumb is centred on the finger, its bubble is centred on the thumb, and
                    // the selection's left edge follows the thumb.
                    mLeftSlideRectF.left = x - mTouchDifference;
                    mLeftSlideRectF.right = mLeftSlideRectF.left + mSlider.getWidth();
                    mLeftHintRectF.left = (float) (mLeftSlideRectF.right - ((mLeftSlideRectF.right - mLeftSlideRectF.left) / 2)) - mHintBackground.getWidth() / 2;
                    mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
                    mSelectRectF.left = mLeftSlideRectF.left;

                    // Keeps the thumb inside the left edge and at least mDistance px before the
                    // right thumb; when both limits apply, the gap rule runs last and wins.
                    if (mLeftSlideRectF.left < 0 || mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
                        if (mLeftSlideRectF.left < 0) {
                            mLeftSlideRectF.left = 0;
                            mLeftHintRectF.left = 0;
                            mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
                            mLeftSlideRectF.right = mLeftSlideRectF.left + mSlider.getWidth();
                        }
                        if (mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
                            mLeftSlideRectF.right = mRightSlideRectF.left - mDistance;
                            mLeftSlideRectF.left = mLeftSlideRectF.right - mSlider.getWidth();
                            mLeftHintRectF.left = (float) (mLeftSlideRectF.right - ((mLeftSlideRectF.right - mLeftSlideRectF.left) / 2)) - mHintBackground.getWidth() / 2;
                            mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
                        }
                        mSelectRectF.left = mLeftSlideRectF.left;
                        postInvalidate();
                    } else {
                        postInvalidate();
                    }

                } else if (isTouch) {
                    // Mirror of the left drag: the thumb follows the finger and the selection's
                    // right edge follows the thumb.
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    mRightSlideRectF.left = x - mTouchDifference;
                    mRightSlideRectF.right = mRightSlideRectF.left + mSlider.getWidth();
                    mRightHintRectF.left = (float) (mRightSlideRectF.right - ((mRightSlideRectF.right - mRightSlideRectF.left) / 2)) - mHintBackground.getWidth() / 2;
                    mRightHintRectF.right = mRightHintRectF.left + mHintBackground.getWidth();
                    mSelectRectF.right = mRightSlideRectF.right;

                    // Keeps the right thumb inside the view and at least mDistance px past the
                    // left thumb; the gap rule runs after the edge rule and wins.
                    if (mRightSlideRectF.right > mViewWidth || mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
                        if (mRightSlideRectF.right > mViewWidth) {
                            mRightHintRectF.right = mViewWidth;
                            mRightSlideRectF.right = mViewWidth;
                            mRightHintRectF.left = mRightHintRectF.right - mHintBackground.getWidth();
                            mRightSlideRectF.left = mRightSlideRectF.right - mSlider.getWidth();
                        }
                        if (mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
                            mRightSlideRectF.left = mLeftSlideRectF.right + mDistance;
                            mRightSlideRectF.right = mRightSlideRectF.left + mSlider.getWidth();

                            mRightHintRectF.left = (float) (mRightSlideRectF.right - ((mRightSlideRectF.right - mRightSlideRectF.left) / 2)) - mHintBackground.getWidth() / 2;
                            mRightHintRectF.right = mRightHintRectF.left + mHintBackground.getWidth();
                        }
                        mSelectRectF.right = mRightSlideRectF.right;
                        postInvalidate();
                    } else {
                        postInvalidate();
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release ends the drag but keeps isLeftTouch, which calculationValue still reads
                // on later draws.
                isTouch = false;
                postInvalidate();
                break;
        }
        return true;
    }


    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    public interface OnChangeListener {
        void onChange(int leftValue, int rightValue);
    }

    /**
     * Returns the value from the last setter call or the last draw, since a drag updates values
     * only when onDraw runs.
     */
    public int getLeftValue() {
        return mLeftValue;
    }

    public int getRightValue() {
        return mRightValue;
    }


    /**
     * Rounds to the nearest pixel: 11 dp at density 2.75 gives 30.25 + 0.5, truncated to 30.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Stores the value and centres the left thumb at value times the step, the inverse of
     * calculationValue: value 10 with a 34 px step and a 60 px thumb gives left 310 and right 370.
     * A negative value is stored but moves nothing, and the stored value is reported as given on
     * the next draw.
     */
    public void setLeftValue(int value) {
        mLeftValue = value;
        isSetValue = true;
        if (value < 0) {
            return;
        }
        // Value 0 yields -mTouchDifference, which the clamp below pulls back to 0.
        mLeftSlideRectF.left = value * mValueDifference - mTouchDifference;
        mLeftSlideRectF.right = mLeftSlideRectF.left + mSlider.getWidth();

        mLeftHintRectF.left = (float) (mLeftSlideRectF.right - ((mLeftSlideRectF.right - mLeftSlideRectF.left) / 2)) - mHintBackground.getWidth() / 2;
        mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();


        mSelectRectF.left = mLeftSlideRectF.left;
        // The outer test uses <= so a thumb exactly at 0 also re-checks the gap; the inner test
        // only moves a thumb that is below 0.
        if (mLeftSlideRectF.left <= 0 || mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
            if (mLeftSlideRectF.left < 0) {
                mLeftSlideRectF.left = 0;
                mLeftHintRectF.left = 0;
                mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();

                mLeftSlideRectF.right = mLeftSlideRectF.left + mSlider.getWidth();
            }
            if (mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
                mLeftSlideRectF.right = mRightSlideRectF.left - mDistance;
                mLeftSlideRectF.left = mLeftSlideRectF.right - mSlider.getWidth();
                mLeftHintRectF.left = (float) (mLeftSlideRectF.right - ((mLeftSlideRectF.right - mLeftSlideRectF.left) / 2)) - mHintBackground.getWidth() / 2;
                mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
            }

            mSelectRectF.left = mLeftSlideRectF.left;
        }
        postInvalidate();

    }

    /**
     * Stores the value and positions the right thumb; mMaxValue pins it to the right edge, since
     * the formula would stop short after the step's integer rounding. The stored value is reported
     * as given on the next draw, even when the clamps below move the thumb.
     */
    public void setRightValue(int value) {
        mRightValue = value;
        isSetValue = true;

        if (value == mMaxValue) {
            mRightSlideRectF.right = mViewWidth;
        } else {
            // Example: a 34 px step and a 60 px slider at value 10 give right 10 × 34 + 60 + 30 =
            // 430, left 370, the position calculationValue reads back as 10.
            mRightSlideRectF.right = value * mValueDifference + mSlider.getWidth() + mTouchDifference;
        }
        mRightSlideRectF.left = mRightSlideRectF.right - mSlider.getWidth();

        mRightHintRectF.left = (float) (mRightSlideRectF.right - ((mRightSlideRectF.right - mRightSlideRectF.left) / 2)) - mHintBackground.getWidth() / 2;
        mRightHintRectF.right = mRightHintRectF.left + mHintBackground.getWidth();

        mSelectRectF.right = mRightSlideRectF.right;
        // Same clamping as a drag of the right thumb: the edge rule first, then the gap rule.
        if (mRightSlideRectF.right > mViewWidth || mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
            if (mRightSlideRectF.right > mViewWidth) {
                mRightHintRectF.right = mViewWidth;
                mRightSlideRectF.right = mViewWidth;
                mRightHintRectF.left = mRightHintRectF.right - mHintBackground.getWidth();
                mRightSlideRectF.left = mRightSlideRectF.right - mSlider.getWidth();
            }
            if (mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
                mRightSlideRectF.left = mLeftSlideRectF.right + mDistance;
                mRightSlideRectF.right = mRightSlideRectF.left + mSlider.getWidth();
                mRightHintRectF.left = (float) (mRightSlideRectF.right - ((mRightSlideRectF.right - mRightSlideRectF.left) / 2)) - mHintBackground.getWidth() / 2;
                mRightHintRectF.right = mRightHintRectF.left + mHintBackground.getWidth();
            }
            mSelectRectF.right = mRightSlideRectF.right;
        }
        postInvalidate();
    }
}
