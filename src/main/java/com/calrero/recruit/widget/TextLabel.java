/*
 * A text view clipped to a rounded rectangle whose bottom-left corner is tighter than the other
 * three. onSizeChanged keeps rectF matching the view bounds, and draw clips all drawing,
 * background included, to a path rebuilt from rectF and radius.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.calrero.commtool.SizeUtils;
import com.ellaria.analytics.view.AutoTlogTextView;

/**
 * 圆角文本标签
 */

public class TextLabel extends AutoTlogTextView {
    /**
     * Eight values, an x and a y radius per corner, in Path.addRoundRect order: top-left,
     * top-right, bottom-right, bottom-left.
     */
    float[] radius;
    RectF rectF;
    PaintFlagsDrawFilter paintFlagsDrawFilter;
    Path clipPath;

    public TextLabel(Context context) {
        this(context, null);
    }

    public TextLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initDefault must run first because configuration writes into radius.
        initDefault();
        configuration(context, attrs);
    }

    protected void configuration(Context context, AttributeSet attrSet) {
        radius[0] = radius[1] = SizeUtils.dp2px(8.0F); //LT
        radius[2] = radius[3] = radius[0];//RT
        radius[4] = radius[5] = radius[0];//RB
        radius[6] = radius[7] = SizeUtils.dp2px(2.0F);//LB

        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // top keeps the 0 set by the RectF constructor, so the rect covers the whole view.
        rectF.left = 0;
        rectF.right = 0;
        rectF.right = w;
        rectF.bottom = h;
    }

    private void initDefault() {
        radius = new float[8];
        rectF = new RectF();
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
        clipPath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        clipPath.reset();
        clipPath.addRoundRect(rectF, radius, Path.Direction.CW);

        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }
}
