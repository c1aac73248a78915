/*
 * A ViewGroup that fits every child into the largest box of a fixed aspect ratio within the space
 * it is given, then centres that box. The ratio comes from the referWidth and referHeight
 * attributes. The group itself always reports the full size it was offered.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.calrero.recruit.R;

public class ShareShotLayout extends ViewGroup {

    private float mAspectRatio;

    /**
     * There is no one-argument constructor, so the view can only be created with attributes, as
     * during XML inflation.
     */
    public ShareShotLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareShotLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShareShotLayout, defStyle, 0);
        final int width = ta.getInt(R.styleable.ShareShotLayout_referWidth, 0);
        final int height = ta.getInt(R.styleable.ShareShotLayout_referHeight, 0);
        ta.recycle();

        // Both reference values must be positive, or construction throws.
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("Please set the correct width or height reference");
        }
        mAspectRatio = width / (float) height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int oldWidth = MeasureSpec.getSize(widthMeasureSpec);
        int oldHeight = MeasureSpec.getSize(heightMeasureSpec);
        int newWidth;
        int newHeight;

        // If the target ratio is wider than the space, width is the limit. For example, 9:16
        // (0.5625) in 1080x1500 (0.72) takes the else branch: height 1500 and width 843.
        if (mAspectRatio > oldWidth / (float)oldHeight) {
            newWidth = oldWidth;
            newHeight = (int) (oldWidth / mAspectRatio);
        } else {
            newHeight = oldHeight;
            newWidth = (int) (oldHeight * mAspectRatio);
        }

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
        }
        // The spec sizes are reported whatever the spec mode, while the children get the exact
        // fitted box.
        setMeasuredDimension(oldWidth, oldHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child is centred. With the example above, l = (1080 - 843) / 2 = 118 and t = 0.
            l = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
            t = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            child.layout(l, t, child.getMeasuredWidth() + l, child.getMeasuredHeight() + t);
        }
    }
}
