/*
 * FrameLayout whose height is capped. The cap is computed once during construction from two
 * optional attributes, a fraction of the screen height and a fixed dimension. onMeasure then
 * clamps the parent's height spec to that cap before the frame measures its children, and the
 * width spec passes through unchanged.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calrero.recruit.R;

public class MaxHeightView extends FrameLayout {

    private float mMaxRatio = DEFAULT_MAX_RATIO;// 屏幕比率
    /**
     * Fixed cap in px from mhv_HeightDimen; zero or less means it is unset.
     */
    private float mMaxDimen = DEFAULT_MAX_DIMEN;
    private float mMaxHeight;// 最大的高度

    private static final float DEFAULT_MAX_RATIO = 0f;// 屏幕比率
    private static final float DEFAULT_MAX_DIMEN = 0f;
    /**
     * Fraction of the screen height used when neither attribute is positive.
     */
    private static final float DEFAULT_MAX_RATIO_WITHOUT_ARGU = 0.6f;

    public MaxHeightView(Context context) {
        super(context);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }


    /**
     * Only attributes actually present are visited, so a missing one keeps its default of 0, which
     * init treats as unset.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int index = a.getIndex(i);
            if (index == R.styleable.MaxHeightView_mhv_HeightRatio) {
                mMaxRatio = a.getFloat(index, DEFAULT_MAX_RATIO);
            } else if (index == R.styleable.MaxHeightView_mhv_HeightDimen) {
                mMaxDimen = a.getDimension(index, DEFAULT_MAX_DIMEN);
            }
        }
        // The TypedArray has to be recycled once it has been read.
        a.recycle();
    }

    private void init() {
        // Neither attribute set: on a 2000 px screen the cap is 1200 px.
        if (mMaxDimen <= 0 && mMaxRatio <= 0) {
            mMaxHeight = getScreenHeight(getContext()) * DEFAULT_MAX_RATIO_WITHOUT_ARGU;// 默认
            return;
        }

        // 单最大值
        if (mMaxDimen <= 0 && mMaxRatio > 0) {
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
            return;
        }

        if (mMaxDimen > 0 && mMaxRatio <= 0) {
            mMaxHeight = mMaxDimen;
            return;
        }

        // Both attributes set, so the smaller wins: a dimen of 800 px with ratio 0.5 on a 2000 px
        // screen gives min(800, 1000) = 800.
        mMaxHeight = Math.min(mMaxDimen, mMaxRatio * getScreenHeight(getContext()));


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int realHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The cap applies in every mode, and the mode is kept, so an EXACTLY parent gets the
        // capped exact size. UNSPECIFIED becomes AT_MOST the cap.
        if (specMode == MeasureSpec.EXACTLY) {
            if (realHeight > mMaxHeight) {
                realHeight = (int) mMaxHeight;
            }
        }

        // With no limit from the parent, the cap becomes an upper bound, so content shorter than
        // the cap still wraps.
        if (specMode == MeasureSpec.UNSPECIFIED) {
            realHeight = (int) mMaxHeight;
            specMode = MeasureSpec.AT_MOST;
        }

        if (specMode == MeasureSpec.AT_MOST) {
            if (realHeight > mMaxHeight) {
                realHeight = (int) mMaxHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(realHeight, specMode));

    }

    /**
     * Height in px of the default display, read through WindowManager; it depends on the display,
     * not on this view's window.
     */
    private int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

}
