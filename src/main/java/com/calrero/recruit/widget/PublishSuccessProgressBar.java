/*
 * A rounded horizontal bar whose gradient-filled part grows, animated, to a percentage of its
 * width. Colours come from XML attributes with fallback defaults, and the height is fixed at
 * dp2px(8). onSizeChanged sets the background width, builds the gradient across the full width,
 * and replays any progress set before layout. setProgress animates the bar's right edge from 0 to
 * that share of the width, and onDraw paints the background first and the bar over it.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class PublishSuccessProgressBar extends View {
    private Paint mPaint;
    private LinearGradient mGradient;
    private RectF mBar, mBackground;
    private int mNormalHeight;
    private int mRadian;
    private int[] mBarColor;
    private int mBgColor;
    private int mProgress;
    private int mDuration;
    private ValueAnimator mAnimator;

    public PublishSuccessProgressBar(Context context) {
        this(context, null);
    }

    public PublishSuccessProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishSuccessProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PublishSuccessProgressBar);
        int start = arr.getColor(R.styleable.PublishSuccessProgressBar_forgroundStarting, Color.parseColor("#FFCF5D"));
        int end = arr.getColor(R.styleable.PublishSuccessProgressBar_forgroundTerminating, Color.parseColor("#FF2B12"));
        mBarColor = new int[]{start, end};
        mBgColor = arr.getColor(R.styleable.PublishSuccessProgressBar_backgroundColor, Color.parseColor("#F5F5F5"));
        arr.recycle();
        mNormalHeight = SizeUtils.dp2px(8);
        mRadian = mNormalHeight / 2;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBackground = new RectF(0, 0, getWidth(), mNormalHeight);
        // mProgress is still 0 and getWidth is 0 before layout, so both rects start with zero
        // width until onSizeChanged and setProgress widen them.
        mBar = new RectF(0, 0, mProgress, mNormalHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the spec size whatever its mode, and height is always mNormalHeight, whatever
        // the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mNormalHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shader is cleared so the background draws in flat mBgColor, then set again so the
        // bar uses the gradient.
        mPaint.setShader(null);
        mPaint.setColor(mBgColor);
        canvas.drawRoundRect(mBackground, mRadian, mRadian, mPaint);
        mPaint.setShader(mGradient);
        canvas.drawRoundRect(mBar, mRadian, mRadian, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBackground.right = w;
        // The gradient spans the whole width, so a partly filled bar shows only the start of the
        // colour range; null positions spread the two colours evenly.
        mGradient = new LinearGradient(0, 0, w, 0, mBarColor, null, Shader.TileMode.CLAMP);
        // A setProgress call made before layout animated to width 0, since getWidth was 0, so it
        // is repeated here with the real width.
        if (mProgress != 0) {
            setProgress(mProgress);
        }
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // Each call cancels the running animator, so only one updates mBar.right, and the bar
        // restarts from 0.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Width 600 and progress 50 give a 300px bar over 400ms, and 100 gives 800ms. Values are
        // not clamped, so 150 would draw past the right edge.
        int width = (int) (getWidth() / 100f * progress);
        mDuration = (int) (progress / 100f * 800);
        mAnimator = ObjectAnimator.ofInt(0, width);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, which are unboxed to set the bar's right edge.
                int value = (int) animation.getAnimatedValue();
                mBar.right = value;
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Returns the duration from the last setProgress call, or 0 before any call.
     */
    public int getDuration() {
        return mDuration;
    }

    public int getAnimWidth() {
        // Estimates the bar width from the screen width minus dp2px(84), not from this view's
        // width. With a 1080px screen, 84dp=252px and progress 50, it returns 414.
        int totalW = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(84);
        return (int) (totalW / 100f * mProgress);
    }
}
