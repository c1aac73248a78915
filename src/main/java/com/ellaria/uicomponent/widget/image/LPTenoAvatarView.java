/*
 * Circular image view: it forces center-crop scaling, which also turns tiling off, and on every
 * layout sets the corner radius to half the laid-out width, so the clip path becomes a circle.
 */
package com.ellaria.uicomponent.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像、logo或者封面图
 */
public class LPTenoAvatarView extends LPTenoImageView {

    public LPTenoAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        super.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 圆形头像
        setRadius((r - l) / 2);
    }
}
