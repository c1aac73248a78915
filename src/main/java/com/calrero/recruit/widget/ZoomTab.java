/*
 * A TextView tab that animates its text size between 16 and 20 over 200 ms whenever setChecked
 * changes its state. mIsZoomed holds that state, and any running animation is cancelled before a
 * new one starts, so quick toggles never run two animators at once. Bold text is switched at the
 * small end of the animation.
 */
package com.calrero.recruit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZoomTab extends TextView {
    boolean mIsZoomed = false;
    ValueAnimator mValueAnim;

    public ZoomTab(Context context) {
        this(context,null);
    }

    public ZoomTab(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ZoomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setChecked(boolean checked) {
       // Calling again with the current state does nothing, so no animation restarts.
       if( mIsZoomed == checked) return;
        if (mValueAnim != null) {
            mValueAnim.cancel();
        }
       // mIsZoomed is flipped first. If the new state is unzoomed the size shrinks from 20 to 16,
       // and if it is zoomed it grows from 16 to 20.
       if(!(mIsZoomed = !mIsZoomed)) {
           mValueAnim = ValueAnimator.ofFloat(20, 16);
       }else{
           mValueAnim = ValueAnimator.ofFloat(16, 20);
       }

        mValueAnim.setDuration(200);
        mValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object ob = animation.getAnimatedValue();
                if(ob instanceof Float ) {
                    float val = (float) ob;

                    // The test holds only when val is 16 or less. When zooming in, the first frame
                    // at 16 turns bold on; when zooming out, the last frame at 16 turns it off.
                    if (20 - val >= 4) { // 字号处于最小值时切换加粗状态
                        getPaint().setFakeBoldText(mIsZoomed);
                    }
                    // setTextSize(float) takes the value in sp units.
                    setTextSize(val);
                }
            }
        });

        mValueAnim.start();
    }
}
