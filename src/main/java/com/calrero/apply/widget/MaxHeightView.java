/*
 * Caps the height of its FrameLayout content. The cap is worked out once in the constructors from
 * two optional attributes: a fraction of the screen height and a fixed dimension, with 60% of the
 * screen height when neither is positive. onMeasure then rewrites the height spec passed to
 * FrameLayout so children are measured against the cap rather than the parent's full height.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calrero.apply.R;

/**
 * 描述：可设置最大高度的view
 * <p>
 * 使用时，指定{@link R.styleable.MaxHeightView_mhv_HeightRatio} 或者 {@link R.styleable.MaxHeightView_mhv_HeightDimen} ,两个都设置以小的为准
 */
public class MaxHeightView extends FrameLayout {
    /**
     * The ratio multiplies the screen height, the dimension arrives in pixels from getDimension,
     * and mMaxHeight is the resulting cap in pixels.
     */
    private float mMaxRatio = 0;
    private float mMaxDimen = 0;
    private float mMaxHeight = 0;

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cap is fixed here, so a later change in screen height, such as rotation, does not
        // update it.
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int attrCount = typedArray.getIndexCount();
        // Only attributes actually set in XML are visited; an unset one keeps 0, which init treats
        // as absent.
        for (int i = 0; i < attrCount; i++) {
            int key = typedArray.getIndex(i);
            if (key == R.styleable.MaxHeightView_mhv_HeightRatio) {
                mMaxRatio = typedArray.getFloat(key, 0);
            } else if (key == R.styleable.MaxHeightView_mhv_HeightDimen) {
                mMaxDimen = typedArray.getDimension(key, 0);
            }
        }
        typedArray.recycle();
    }

    private void init() {
        if (mMaxDimen > 0 || mMaxRatio > 0) {
            if (mMaxDimen <= 0 || mMaxRatio <= 0) {
                if (mMaxDimen <= 0 && mMaxRatio > 0) {
                    mMaxHeight = mMaxRatio * getScreenHeight(getContext());
                } else if (mMaxDimen > 0 && mMaxRatio <= 0) {
                    mMaxHeight = mMaxDimen;
                } else {
                    mMaxHeight = Math.min(mMaxDimen, mMaxRatio * getScreenHeight(getContext()));
                }
            } else {
                // 两个都设置了，用小的
                mMaxHeight = Math.min(mMaxDimen, mMaxRatio * getScreenHeight(getContext()));
            }
        } else {
            // Neither attribute is positive: e.g. a 2000 px screen gives a 1200 px cap.
            mMaxHeight = 0.6f * getScreenHeight(getContext());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every mode has its size cut to mMaxHeight and keeps its mode, except that UNSPECIFIED
        // becomes AT_MOST mMaxHeight. For example, EXACTLY 1500 with a 1200 cap becomes EXACTLY 1200.
        int mode=MeasureSpec.getMode(heightMeasureSpec);
        int height=MeasureSpec.getSize(heightMeasureSpec);
        if (mode==MeasureSpec.EXACTLY){
            // Casting truncates: a cap of 1199.6 becomes 1199.
            height = height < mMaxHeight ? height : (int) mMaxHeight;
        }
        if (mode==MeasureSpec.UNSPECIFIED){
            height = (int) mMaxHeight;
            mode = MeasureSpec.AT_MOST;
        }
        if (mode==MeasureSpec.AT_MOST){
            height = height < mMaxHeight ? height : (int) mMaxHeight;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
    }

    private int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display height in pixels, the same unit as the dimension attribute.
        return windowManager.getDefaultDisplay().getHeight();
    }
}
