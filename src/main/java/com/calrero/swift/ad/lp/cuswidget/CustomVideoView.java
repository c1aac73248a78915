/*
 * VideoView whose size ignores the video's aspect ratio and fills the area its parent gives it.
 */
package com.calrero.swift.ad.lp.cuswidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 开屏视频广告用的 VideoView：铺满父布局给的区域，不按视频比例缩小
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a preferred size of 0 returns the spec's size for EXACTLY and
        // AT_MOST and 0 only for UNSPECIFIED, so the view takes whatever space the parent offers.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
