/*
 * Text view that sets its shader field on the text paint before the normal text drawing, so a
 * shader placed in that field, such as a gradient, colors the glyphs.
 */
package com.calrero.apply.fragment.tabhome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 支持文本渐变
 */
public class GradientTextView extends AppCompatTextView {

    /**
     * Package-private, so code in this package can assign it; when null, the paint has no shader.
     */
    Shader shader;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        //渐变
        if (shader == null) {
            paint.setShader(shader);
        } else {
            paint.setShader(shader);
        }
        super.onDraw(canvas);
    }
}
