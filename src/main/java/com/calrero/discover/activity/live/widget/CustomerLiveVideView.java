/*
 * A video view that takes the width and height its parent offers instead of sizing itself to the
 * video's aspect ratio, so the picture fills the slot it is placed in.
 */
package com.calrero.discover.activity.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * desc:设置自定义视频播放
 */

public class CustomerLiveVideView extends VideoView {
    public CustomerLiveVideView(Context context) {
        super(context);
    }

    public CustomerLiveVideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerLiveVideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写measure，设置宽高
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a default of 0 returns the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED. For example, a 1080px AT_MOST width measures as 1080 whatever the
        // video's own dimensions are.
        int defaultSize = getDefaultSize(0, widthMeasureSpec);
        int mHeight = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(defaultSize, mHeight);
    }
}
