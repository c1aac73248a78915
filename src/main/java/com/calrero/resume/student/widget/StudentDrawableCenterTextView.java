/*
 * Auto-complete text view that centres a left compound drawable together with its text. Before the
 * normal draw, it shifts the canvas horizontally by half the unused width.
 */
package com.calrero.resume.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class StudentDrawableCenterTextView extends AppCompatAutoCompleteTextView {

    public StudentDrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StudentDrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The array order is left, top, right, bottom, so index 0 is the left drawable; without
        // one, nothing is shifted.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // 获取文本的宽度
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                // 计算左边距=(控件宽度-字体宽-drawablePadding-drawableLeft宽)/2
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: width 300, text 100, drawable 40, padding 10 gives a body of 150, so
                // the shift is 75 and the group spans 75 to 225. Only the x axis moves, and the
                // text is measured as a single line.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
