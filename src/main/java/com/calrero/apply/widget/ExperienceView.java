/*
 * A two-thumb range slider that picks an integer range from 0 to mMaxValue, drawn as a track, a
 * coloured selected segment, two thumb bitmaps and a hint bubble above each thumb that shows its
 * value. All geometry lives in the RectF fields. onSizeChanged computes the pixel step and lays
 * out the rects, touch moves and the two setters shift them, and onDraw paints them. On each draw,
 * calculationValue turns thumb positions back into values and reports them to the listener. A
 * setter marks isSetValue so that the next draw reports the stored values instead of recomputing
 * them from geometry.
 */
package com.calrero.apply.widget;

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

import com.calrero.apply.R;
import com.calrero.commtool.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class ExperienceView extends View {

    private Paint mPaint;
    private Paint mTextPaint;
    private Bitmap mHintBackground;
    private Bitmap mSlider;

    private int mViewHeight;
    private int mViewWidth;
    private int mHintAndLineDistance;
    private int mLineHeight;
    /**
     * Half the thumb width, subtracted from the finger x so that the thumb's centre follows the
     * finger.
     */
    private int mTouchDifference;
    private int mMaxValue;
    /**
     * Pixels per value step, in integer pixels. For example, width 1080, thumb width 60 and max 30
     * give (1080 - 60) / 30 = 34.
     */
    private int mValueDifference;
    /**
     * Minimum pixel gap kept between the right edge of the left thumb and the left edge of the
     * right thumb.
     */
    private int mDistance;

    private RectF mBackgroundRectF;
    private RectF mLeftHintRectF;
    private RectF mRightHintRectF;
    private RectF mLeftSlideRectF;
    private RectF mRightSlideRectF;
    private RectF mSelectRectF;
    private Paint.FontMetricsInt mFontMetricsInt;
    private int mBaseLine;
    private Rect mTextBounds;

    private boolean isTouch;
    private boolean isLeftTouch;
    /**
     * Set by setLeftValue and setRightValue and cleared by the next calculationValue, so the
     * values just set are reported unchanged once.
     */
    private boolean isSetValue;

    private OnChangeListener mListener;
    private int mLeftValue;
    private int mRightValue;
    private final static String TAG = ExperienceView.class.getSimpleName();

    public ExperienceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExperienceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Three bitmaps are decoded: the thumb, the idle hint bubble and the bubble shown above
        // the thumb being dragged.
        mSlider = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.sliding_button_icon);
        mHintBackground = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.sliding_normal_icon);
        mHintBackgroundTouch = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.sliding_select_icon);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setTextSize(dp2px(11));
        mTextPaint.setColor(getResources().getColor(R.color.white));
        mTextPaint.setAntiAlias(true);
        mFontMetricsInt = mTextPaint.getFontMetricsInt();

        mBackgroundRectF = new RectF();
        mSelectRectF = new RectF();
        mLeftHintRectF = new RectF();
        mRightHintRectF = new RectF();
        mLeftSlideRectF = new RectF();
        mRightSlideRectF = new RectF();
        mTextBounds = new Rect();

        mViewHeight = dp2px(60);
        mViewWidth =  ScreenUtils.getScreenWidth();
        Log.d(TAG, "init:" + mViewWidth + " " + mViewHeight);

        mHintAndLineDistance = dp2px(4);
        mLineHeight = dp2px(3);
        mMaxValue = 30;
        mRightValue = mMaxValue;

        // Depends on mSlider already being decoded above, so the decode calls must come first.
        mTouchDifference = mSlider.getWidth() / 2;
        mDistance = 3;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        mViewWidth = width;
        Log.d(TAG, "onSizeChanged:" + width + " " + height);
        initValue();
        initView();
    }

    private void initValue() {
        // Integer division rounds the step down, so value 30 can sit short of the right edge.
        // calculationValue and setRightValue therefore map the right edge to mMaxValue directly.
        mValueDifference = (mViewWidth - mSlider.getWidth()) / mMaxValue;
        // Centres the text vertically inside the hint bitmap, then lifts it by 3dp.
        // FontMetricsInt.top is negative, so (height - textHeight) / 2 - top gives a baseline
        // below the bubble's top edge.
        mBaseLine = (mHintBackground.getHeight() - mFontMetricsInt.bottom + mFontMetricsInt.top) / 2 - mFontMetricsInt.top - dp2px(3);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width follows the parent's spec size, while height is always 60dp whatever the spec asks
        // for.
        setMeasuredDimension(width, mViewHeight);
        Log.d(TAG, "onMeasure:" + width + " " + mViewHeight);
    }


    private void initView() {

        // Places the track so that its vertical centre lines up with the centre of the thumbs,
        // which sit below the hint row plus the 4dp gap.
        int top = mHintBackground.getHeight() + mHintAndLineDistance + mSlider.getHeight() / 2 - mLineHeight / 2;
        mBackgroundRectF.left = 0;
        mBackgroundRectF.right = mViewWidth;
        mBackgroundRectF.top = top;
        mBackgroundRectF.bottom = top + mLineHeight;

        int sliderTop = mHintBackground.getHeight() + mHintAndLineDistance;
        mLeftSlideRectF.left = 0;
        mLeftSlideRectF.top = sliderTop;
        mLeftSlideRectF.right = mSlider.getWidth();
        mLeftSlideRectF.bottom = sliderTop + mSlider.getHeight();

        mRightSlideRectF.left = mViewWidth - mSlider.getWidth();
        mRightSlideRectF.top = sliderTop;
        mRightSlideRectF.right = mViewWidth;
        mRightSlideRectF.bottom = sliderTop + mSlider.getHeight();

        mLeftHintRectF.left = 0;
        mLeftHintRectF.top = 0;
        mLeftHintRectF.right = mHintBackground.getWidth();
        mLeftHintRectF.bottom = mHintBackground.getHeight();

        mRightHintRectF.left = mViewWidth - mHintBackground.getWidth();
        mRightHintRectF.top = 0;
        mRightHintRectF.right = mViewWidth;
        mRightHintRectF.bottom = mHintBackground.getHeight();

        // Initially the selection spans the whole track, from the left thumb's left edge to the
        // right thumb's right edge.
        mSelectRectF.left = mLeftSlideRectF.left;
        mSelectRectF.right = mRightSlideRectF.right;
        mSelectRectF.top = top;
        mSelectRectF.bottom = top + mLineHeight;

        // Values set before the first size change were placed with a zero step, so any non-default
        // value is applied again now that mValueDifference is known.
        if (mLeftValue != 0 || mRightValue != mMaxValue) {
            setLeftValue(mLeftValue);
            setRightValue(mRightValue);
        }
    }

    private Bitmap mHintBackgroundTouch;

    @Override
    protected void onDraw(Canvas canvas) {

        // Paints the full grey track first, then the selected segment over it, so only the range
        // between the thumbs shows the accent colour.
        mPaint.setColor(getResources().getColor(R.color.color_neutrals_AAAAAA));
        canvas.drawRect(mBackgroundRectF, mPaint);
        mPaint.setColor(getResources().getColor(R.color.color_base_FF6644));
        canvas.drawRect(mSelectRectF, mPaint);

        // Hint bubbles are centred on the thumbs and can hang past the view edges, so they are
        // pulled back inside before drawing.
        locationRepair();

        // While a drag is active, only the bubble of the dragged thumb uses the touch bitmap;
        // otherwise both use the idle bitmap.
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

        canvas.drawBitmap(mSlider, null, mLeftSlideRectF, mPaint);
        canvas.drawBitmap(mSlider, null, mRightSlideRectF, mPaint);


        // Values are derived here, during drawing, so the listener fires on every redraw even when
        // nothing changed.
        calculationValue();
        String value1Text = mLeftValue + "年";
        // A left value of 0 is shown with a fixed label instead of the number.
        if (mLeftValue == 0) {
            value1Text = "应届";
        }
        String value2Text = mRightValue + "年";
        mTextPaint.getTextBounds(value1Text,0, value1Text.length(), mTextBounds);
        // Centres the text horizontally in the bubble using the measured text width.
        canvas.drawText(value1Text, (int) (mLeftHintRectF.left + (mLeftHintRectF.right - mLeftHintRectF.left) / 2 - mTextBounds.width() / 2), mBaseLine + mLeftHintRectF.top, mTextPaint);

        mTextPaint.getTextBounds(value2Text,0, value2Text.length(), mTextBounds);
        canvas.drawText(value2Text, (int) (mRightHintRectF.left + (mRightHintRectF.right - mRightHintRectF.left) / 2 - mTextBounds.width() / 2), mBaseLine + mRightHintRectF.top, mTextPaint);
    }

    private void locationRepair() {
        if (mLeftHintRectF.left < 0) {
            mLeftHintRectF.left = 0;
            mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
        }
        if (mRightHintRectF.right > mViewWidth) {
            mRightHintRectF.right = mViewWidth;
            mRightHintRectF.left = mRightHintRectF.right - mHintBackground.getWidth();
        }
    }

    /**
     * Turns thumb geometry back into values. Only the thumb last touched is recomputed, and the
     * right one is chosen when isLeftTouch is false, including before any touch.
     */
    private void calculationValue() {
        if (isSetValue) {
            isSetValue = false;
            if (mListener != null) {
                mListener.onChange(mLeftValue, mRightValue);
            }
            return;
        }
        // 计算出value
        if (isLeftTouch) {
            if (mSelectRectF.left == 0) {
                mLeftValue = 0;
            } else {
                // Value is the thumb's centre x divided by the step. For example, left 100 and
                // width 60 give centre 130, and 130 / 34 = 3.
                mLeftValue = (int) ((mLeftSlideRectF.right - (mLeftSlideRectF.right - mLeftSlideRectF.left) / 2) / mValueDifference);
            }
        } else {
            if (mSelectRectF.right == mViewWidth) {
                mRightValue = mMaxValue;
            } else {
                // The thumb width is subtracted first because setRightValue adds it when placing
                // the thumb. For example, left 440 and right 500 give centre 470, and (470 - 60) /
                // 34 = 12.
                mRightValue = (int) ((mRightSlideRectF.right - (mRightSlideRectF.right - mRightSlideRectF.left) / 2 - mSlider.getWidth()) / mValueDifference);
            }
        }

        // Clamps left to at least 0 and right to at most mMaxValue.
        mLeftValue = (mLeftValue >= 0 ? mLeftValue : 0);
        mRightValue = (mRightValue > mMaxValue ? mMaxValue : mRightValue);

        // 防止相同值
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

        if (mListener != null) {
            mListener.onChange(mLeftValue, mRightValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        Log.d(TAG, "onTouchEvent:" + x + " : " + y);
        // ACTION_DOWN decides which thumb, if any, is grabbed. Later MOVE events act only when a
        // thumb was hit.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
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
                    // Stops an ancestor three levels up from taking over the gesture while the
                    // left thumb is dragged. The right thumb branch below asks two levels up.
                    getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    // Centres the left thumb on the finger, then centres its bubble on the thumb
                    // and moves the selection's left edge with it.
                    mLeftSlideRectF.left = x - mTouchDifference;
                    mLeftSlideRectF.right = mLeftSlideRectF.left + mSlider.getWidth();
                    mLeftHintRectF.left = mLeftSlideRectF.right - (mLeftSlideRectF.right - mLeftSlideRectF.left) / 2 - mHintBackground.getWidth() / 2;
                    mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
                    mSelectRectF.left = mLeftSlideRectF.left;

                    // Inside the bounds, the new position is simply redrawn. Otherwise the thumb
                    // is clamped to x 0 on the left and to mDistance before the right thumb, and
                    // the bubble and selection edge are realigned.
                    if (mLeftSlideRectF.left >= 0 && mLeftSlideRectF.right + mDistance <= mRightSlideRectF.left) {
                        postInvalidate();
                    } else {
                        if (mLeftSlideRectF.left < 0) {
                            mLeftSlideRectF.left = 0;
                            mLeftHintRectF.left = 0;
                            mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
                            mLeftSlideRectF.right = mLeftSlideRectF.left + mSlider.getWidth();
                        }

                        if (mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
                            mLeftSlideRectF.right = mRightSlideRectF.left - mDistance;
                            mLeftSlideRectF.left = mLeftSlideRectF.right - mSlider.getWidth();
                            mLeftHintRectF.left = mLeftSlideRectF.right - (mLeftSlideRectF.right - mLeftSlideRectF.left) / 2 - mHintBackground.getWidth() / 2;
                            mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
                        }
                        mSelectRectF.left = mLeftSlideRectF.left;
                    }

                } else if (isTouch) {

                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    // Mirror of the left case. The right thumb follows the finger and is clamped
                    // to the view width and to mDistance after the left thumb.
                    mRightSlideRectF.left = x - mTouchDifference;
                    mRightSlideRectF.right = mRightSlideRectF.left + mSlider.getWidth();
                    mRightHintRectF.left = mRightSlideRectF.right - (mRightSlideRectF.right - mRightSlideRectF.left) / 2 - mHintBackground.getWidth() / 2;
                    mRightHintRectF.right = mRightHintRectF.left + mHintBackground.getWidth();
                    mSelectRectF.right = mRightSlideRectF.right;

                    if (mRightSlideRectF.right <= mViewWidth && mLeftSlideRectF.right + mDistance <= mRightSlideRectF.left) {
                        postInvalidate();
                    } else {
                        if (mRightSlideRectF.right > mViewWidth) {
                            mRightSlideRectF.right = mViewWidth;
                            mRightHintRectF.right = mRightSlideRectF.right;
                            mRightHintRectF.left = mRightHintRectF.right - mHintBackground.getWidth();
                            mRightSlideRectF.left = mRightSlideRectF.right - mSlider.getWidth();
                        }

                        if (mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
                            mRightSlideRectF.left = mLeftSlideRectF.right + mDistance;
                            mRightSlideRectF.right = mRightSlideRectF.left + mSlider.getWidth();
                            mRightHintRectF.left = mRightSlideRectF.right - (mRightSlideRectF.right - mRightSlideRectF.left) / 2 - mHintBackground.getWidth() / 2;
                            mRightHintRectF.right = mRightHintRectF.left + mHintBackground.getWidth();
                        }
                        mSelectRectF.right = mRightSlideRectF.right;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                postInvalidate();
                break;
        }
        // Every event is consumed so that the view keeps receiving the MOVE and UP events of a
        // gesture.
        return true;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    public int getLeftValue() {
        return mLeftValue;
    }

    public int getRightValue() {
        return mRightValue;
    }

    public int dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 11dp at density 3 gives 33.5, which
        // becomes 33.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Stores the value before any checks, so a negative value is kept and flagged but leaves the
     * thumb where it was.
     */
    public void setLeftValue(int leftValue) {
        this.mLeftValue = leftValue;
        isSetValue = true;
        if (leftValue < 0) {
            return;
        }
        // Inverse of the calculationValue mapping. For example, value 3, step 34 and half width 30
        // give a thumb left edge of 72, then the same clamping as dragging is applied.
        mLeftSlideRectF.left = leftValue * mValueDifference - mTouchDifference;
        mLeftSlideRectF.right = mLeftSlideRectF.left + mSlider.getWidth();
        mLeftHintRectF.left = mLeftSlideRectF.right - (mLeftSlideRectF.right - mLeftSlideRectF.left) / 2 - mHintBackground.getWidth() / 2;
        mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
        mSelectRectF.left = mLeftSlideRectF.left;

        if (mLeftSlideRectF.left > 0 && mLeftSlideRectF.right + mDistance <= mRightSlideRectF.left) {
            postInvalidate();
        } else {
            if (mLeftSlideRectF.left < 0) {
                mLeftSlideRectF.left = 0;
                mLeftHintRectF.left = 0;
                mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
                mLeftSlideRectF.right = mLeftSlideRectF.left + mSlider.getWidth();
            }

            if (mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
                mLeftSlideRectF.right = mRightSlideRectF.left - mDistance;
                mLeftSlideRectF.left = mLeftSlideRectF.right - mSlider.getWidth();
                mLeftHintRectF.left = mLeftSlideRectF.right - (mLeftSlideRectF.right - mLeftSlideRectF.left) / 2 - mHintBackground.getWidth() / 2;
                mLeftHintRectF.right = mLeftHintRectF.left + mHintBackground.getWidth();
            }
            mSelectRectF.left = mLeftSlideRectF.left;
            postInvalidate();
        }
    }

    /**
     * Does not clamp the value itself. Only the thumb geometry is clamped to the view and to the
     * left thumb.
     */
    public void setRightValue(int rightValue) {
        this.mRightValue = rightValue;
        isSetValue = true;
        if (rightValue == mMaxValue) {
            mRightSlideRectF.right = mViewWidth;
        } else {
            // For example, value 12, step 34 and thumb width 60 give a right edge of 408 + 60 + 30
            // = 498, which centres the thumb where calculationValue maps it back to 12.
            mRightSlideRectF.right = rightValue * mValueDifference + mSlider.getWidth() + mTouchDifference;
        }

        mRightSlideRectF.left = mRightSlideRectF.right - mSlider.getWidth();
        mRightHintRectF.left = mRightSlideRectF.right - (mRightSlideRectF.right - mRightSlideRectF.left) / 2 - mHintBackground.getWidth() / 2;
        mRightHintRectF.right = mRightHintRectF.left + mHintBackground.getWidth();
        mSelectRectF.right = mRightSlideRectF.right;

        if (mRightSlideRectF.right <= mViewWidth && mLeftSlideRectF.right + mDistance <= mRightSlideRectF.left) {
            postInvalidate();
        } else {
            if (mRightSlideRectF.right > mViewWidth) {
                mRightSlideRectF.right = mViewWidth;
                mRightHintRectF.right = mRightSlideRectF.right;
                mRightHintRectF.left = mRightHintRectF.right - mHintBackground.getWidth();
                mRightSlideRectF.left = mRightSlideRectF.right - mSlider.getWidth();
            }

            if (mLeftSlideRectF.right + mDistance > mRightSlideRectF.left) {
                mRightSlideRectF.left = mLeftSlideRectF.right + mDistance;
                mRightSlideRectF.right = mRightSlideRectF.left + mSlider.getWidth();
                mRightHintRectF.left = mRightSlideRectF.right - (mRightSlideRectF.right - mRightSlideRectF.left) / 2 - mHintBackground.getWidth() / 2;
                mRightHintRectF.right = mRightHintRectF.left + mHintBackground.getWidth();
            }
            mSelectRectF.right = mRightSlideRectF.right;
            postInvalidate();
        }
    }

    /**
     * Receives the left and right values from calculationValue during drawing, after the clamping
     * and the step that keeps them apart.
     */
    public interface OnChangeListener {
        void onChange(int leftValue, int rightValue);
    }
}
