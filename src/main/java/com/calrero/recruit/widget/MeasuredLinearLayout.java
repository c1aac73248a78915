/*
 * LinearLayout that reports its measured size to one optional listener after each measure pass.
 * The report is posted to the view's message queue rather than called inline. That way the
 * listener runs after the current pass and can change views without re-entering onMeasure.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MeasuredLinearLayout extends LinearLayout {

    private OnMeasureListener measureListener;

    public MeasuredLinearLayout(Context context) {
        super(context);
    }

    public MeasuredLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasuredLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeasuredLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureListener != null) {
            // One runnable is posted per pass, so several passes before the queue runs give
            // several callbacks; each reads the size at the moment it runs.
            post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the listener may have been set to null between posting
                    // and running.
                    if (measureListener != null) {
                        measureListener.onMeasure(getMeasuredWidth(),getMeasuredHeight());
                    }
                }
            });
        }
    }

    public void setOnMeasureListener(OnMeasureListener measureListener){
        this.measureListener = measureListener;
    }

    public interface OnMeasureListener{
        void onMeasure(int width,int height);
    }
}
