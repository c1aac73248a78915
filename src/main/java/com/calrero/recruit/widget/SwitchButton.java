/*
 * Toggle switch drawn as a rounded track with a white knob that slides between its left and right
 * ends. A tap calls switchStatus, which starts a 200 ms animation toward the other end and
 * immediately tells the listener the new state; animator updates move the knob through
 * mNowLocation and redraw, and the end callback sets the track colour and isClose. isAnim blocks
 * new toggles while an animation runs. setChange changes the state from code without notifying the
 * listener.
 */
package com.calrero.recruit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class SwitchButton extends View implements ValueAnimator.AnimatorUpdateListener {

    private static final int mDefaultW = 51;
    private static final int mDefaultH = 32;
    private static final int mOpenColor = Color.parseColor("#0058FF");
    private static final int mCloseColor = Color.parseColor("#EEEEEE");
    private static final int mPointColor = Color.parseColor("#FFFFFF");
    private static final int mAnimTime = 200;

    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    private final Path mPathIn = new Path();

    //圆点
    private RectF mOvalRect = null;
    private int mWidth;
    private int mHeight;


    //控制小圆点滑动变量
    private int mStart = 0;
    /**
     * mStart and mEnd are the knob centre's x at the left and right ends; mNowLocation is the
     * knob's current shift from the left, from 0 up to mEnd - mStart.
     */
    private int mEnd = 0;
    private int mNowLocation = 0;

    /**
     * True while off; status() returns its negation.
     */
    private boolean isClose = true;
    private boolean isAnim = false;

    private int mBackgroundColor = mCloseColor;

    private ChangListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and always asks for 51 x 32 dp; with density 2 that is 102 x
        // 64 px.
        mWidth = dip2px(mDefaultW);
        mHeight = dip2px(mDefaultH);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取宽高
        mWidth = w;
        mHeight = h;

        // The track outline joins a left and a right half-circle of diameter mHeight with close,
        // giving a pill shape.
        RectF roundRectF = new RectF(0, 0, mHeight, mHeight);
        //绘制切换底部轮廓
        mPath.arcTo(roundRectF, 90, 180);
        roundRectF.left = mWidth - mHeight;
        roundRectF.right = mWidth;
        mPath.arcTo(roundRectF, 270, 180);
        mPath.close();


        int lineShow = dip2px(1);
        //绘制内圈
        RectF roundRectFIn = new RectF(lineShow, lineShow, mHeight - lineShow, mHeight - lineShow);
        mPathIn.arcTo(roundRectFIn, 90, 180);
        roundRectFIn.left = mWidth - mHeight - lineShow;
        roundRectFIn.right = mWidth - lineShow;
        mPathIn.arcTo(roundRectFIn, 270, 180);
        mPathIn.close();


        //半径
        int r = h / 2;
        //滑动开始位置坐标
        mStart = r;
        //滑动结束位置坐标
        mEnd = w - r;

        //绘制一个圆   滑动小圆点
        int oval_R = (h - lineShow * 4) / 2;
        // At 102 x 64 px, r is 32, mStart 32 and mEnd 70, so the knob travels 38 px; lineShow is
        // 2, the knob radius (64 - 8) / 2 = 28, and its box runs from 4 to 60 on both axes before
        // shifting.
        int mleft = lineShow * 2 + mNowLocation;
        int top = lineShow * 2;
        int right = mleft + oval_R * 2;
        int bottom = Math.max(h - top, 0);
        mOvalRect = new RectF(mleft, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        //绘制背景
        mPaint.setColor(mBackgroundColor);
        canvas.drawPath(mPath, mPaint);
        mPaint.setColor(mBackgroundColor);
        canvas.drawPath(mPathIn, mPaint);

        //绘制一个白色圆圈
        mPaint.setColor(mPointColor);
        //绘制位移
        canvas.translate(mNowLocation, 0);
        //绘制圆点
        canvas.drawOval(mOvalRect, mPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch still consumes its touches but never toggles.
        if (!isEnabled()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on ACTION_DOWN is what lets this view receive the matching
                // ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                // 切换状态
                switchStatus(true);
                break;
        }
        return super.onTouchEvent(event);
    }

    private void switchStatus(boolean isSetValue) {
        if (isAnim) {
            return;
        }
        notifyAnimation();
        if (isSetValue && mListener != null) {
            // The listener gets the new state as the animation starts, while isClose still holds
            // the old one.
            mListener.onChange(this, !isClose);
        }
    }

    private void notifyAnimation() {
        if (isClose) {
            startOpenAnimation();
        } else {
            startCloseAnimation();
        }
    }

    private void startCloseAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mNowLocation, 0);
        valueAnimator.setDuration(mAnimTime);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(this);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Track colour and isClose change only here at the end, so the track keeps its old
                // colour while the knob slides.
                super.onAnimationEnd(animation);
                //关闭
                mBackgroundColor = mCloseColor;
                mNowLocation = 0;
                invalidate();
                isClose = true;
                isAnim = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnim = true;
            }
        });
        valueAnimator.start();
    }

    private void startOpenAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mNowLocation, mEnd - mStart);
        valueAnimator.setDuration(mAnimTime);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(this);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //开启
                mBackgroundColor = mOpenColor;
                mNowLocation = mEnd - mStart;
                invalidate();
                isClose = false;
                isAnim = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnim = true;
            }
        });

        valueAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // ofInt yields Integer values, so the cast unboxes the current knob offset.
        mNowLocation = (int) animation.getAnimatedValue();
        invalidate();

    }

    public void setOnChangeListener(ChangListener listener) {
        mListener = listener;
    }

    public interface ChangListener {
        void onChange(View view, boolean isChange);
    }

    public void setChange(boolean change) {
        // change true means on; when the switch already shows the requested state, change differs
        // from isClose and nothing happens.
        if (change != isClose) {
            return;
        }
        switchStatus(false);
        // isClose is set at once, before the animation ends, so status() reports the new state
        // right away; the end callback later sets the same value.
        isClose = !change;
    }

    public boolean status() {
        return !isClose;
    }


    public int dip2px(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; 51 dp at density 2.75 is
        // 140.25 + 0.5, giving 140.
        return (int) (dp * scale + 0.5f);
    }
}
