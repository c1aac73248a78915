/*
 * ScrollView that replaces the parent's height spec with an AT_MOST limit built from dp and sp
 * sizes, so it wraps short content and scrolls anything taller.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ScrollView;

import com.calrero.recruit.util.Utils;

public class MaxScrollView extends ScrollView {


    public MaxScrollView(Context context) {
        this(context, null);
    }

    public MaxScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int expandSpec = heightMeasureSpec;
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();

            // Three 14dp gaps plus 13sp plus half of 13sp, where the half uses integer division
            // after the cast. Example at density and font scale 2: 28 + 26 + 28 + 13 + 28 = 123
            // px.
            int height = Utils.dip2px(getContext(),14) + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, dm) + Utils.dip2px(getContext(),14)
                    + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, dm)/2 + Utils.dip2px(getContext(),14);
            expandSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
