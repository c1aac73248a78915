/*
 * Draws a thin full-width base line in a plain color, with a gradient bar on top that is centered
 * horizontally and whose width animates between zero and the view width when focus changes. Focus
 * arrives either from an EditText wired through bindEditText or from a direct onFocusChanged call.
 * Both paths set mFocus and restart the animation. Each animation frame writes mFocusWidth and
 * invalidates, so onDraw repaints with the new width.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class RecruitFocusLine extends View {

    private Paint mPaint;
    /**
     * Current width in pixels of the gradient bar; only the animator writes it, and it stays 0
     * until the first focus change.
     */
    private int mFocusWidth;
    private ValueAnimator mAnimator;
    private float mNormalHeight;
    private float mFocusHeight;
    private int mDefaultColor;
    private boolean mFocus;

    private LinearGradient mGradient;

    public RecruitFocusLine(Context context) {
        this(context, null);
    }

    public RecruitFocusLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitFocusLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecruitFocusLine);

        // -1 is a sentinel: any negative result means the attribute was not set, so the 0.5dp
        // default applies.
        mNormalHeight = typedArray.getDimension(R.styleable.RecruitFocusLine_normalLineHeight, -1);
        if (mNormalHeight < 0) {
            mNormalHeight = SizeUtils.dp2px(0.5f);
        }

        mFocusHeight = typedArray.getDimension(R.styleable.RecruitFocusLine_focusLineHeight, -1);
        if (mFocusHeight < 0) {
            mFocusHeight = SizeUtils.dp2px(2f);
        }

        mDefaultColor = typedArray.getColor(R.styleable.RecruitFocusLine_focusLineDefaultColor, getResources().getColor(R.color.color_neutrals_EEEEEE));
        typedArray.recycle();

        mPaint = new Paint();

        // The gradient spans the screen width minus 64dp, fixed at construction rather than taken
        // from the view's own width; CLAMP repeats the edge colors past that span.
        int w = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(64);

        mGradient = new LinearGradient(0, 0, w, 0, new int[]{Color.parseColor("#197DFF"), Color.parseColor("#1770E6")}, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shader must be cleared first, or the gradient left on the paint by the previous draw
        // would override the default color of the base line.
        mPaint.setShader(null);
        mPaint.setColor(mDefaultColor);

        canvas.drawRect(0, 0, getWidth(), mNormalHeight, mPaint);

        mPaint.setShader(mGradient);
        // Centers the bar with integer division: a width of 300 and mFocusWidth of 100 give l =
        // 100 and r = 200.
        int l = getWidth() - mFocusWidth;
        l /= 2;

        int r = l + mFocusWidth;

        canvas.drawRect(l, 0, r, mFocusHeight, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // The height ignores heightMeasureSpec and is the truncated focus height, so the base line
        // covers only its top mNormalHeight pixels.
        setMeasuredDimension(w, (int) (mFocusHeight));
    }

    /**
     * An EditText holds one focus listener, so this replaces any listener already set on it.
     */
    public void bindEditText(EditText editText) {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mFocus = hasFocus;
                playFocusLineAnimation();
            }
        });
    }

    public void onFocusChanged(boolean focus) {
        mFocus = focus;
        playFocusLineAnimation();
    }

    public void setDefaultColor(int color) {
        this.mDefaultColor = color;
    }

    public void setFocusHeight(float f) {
        this.mFocusHeight = f;
    }

    /**
     * Cancelling first keeps two animators from writing mFocusWidth at once. A new run always
     * starts from 0 or from the full width, not from the current width, and it uses getWidth() at
     * call time, so before layout the range is 0 to 0.
     */
    private void playFocusLineAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }

        if (mFocus) {
            mAnimator = ObjectAnimator.ofInt(0, getWidth());
        } else {
            mAnimator = ObjectAnimator.ofInt(getWidth(), 0);
        }

        mAnimator.setDuration(350);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, so the cast unboxes the current width.
                int w = (int) animation.getAnimatedValue();
                mFocusWidth = w;
                invalidate();
            }
        });

        mAnimator.start();
    }
}
