package com.calrero.base.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 *@描述：可对齐图片的ImageSpan
 */
public class BaseLineImageSpan extends ImageSpan {

    /**
     * Offsets are in pixels; xOffset also widens the span through getSize.
     */
    private int xOffset;
    private int yOffset;

    public BaseLineImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public BaseLineImageSpan setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public BaseLineImageSpan setXOffset(int xOffset) {
        this.xOffset = xOffset;
        return this;
    }

    /**
     * @param canvas 画布
     * @param text 需要展示的文本
     * @param start 起始展示的位置
     * @param end 结束展示的位置
     * @param x 过滤部分的最左坐标,从0开始
     * @param top 行的最顶部坐标
     * @param y baseLine位置，不包含行间距，类似线的y坐标
     * @param bottom 行底部坐标，包含行间距
     * @param textPaint 当前文本的paint
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint textPaint) {
        //获取对应的绘制的图片Drawable
        Drawable b = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();// font evaluation for current paint

        // Starts by aligning the drawable's bottom with the line bottom, which includes line
        // spacing.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            //DescentIndex正数，所以要移动到基线的话，需要整体向上移动DescentIndex
            transY -= fm.descent;
            // At x 0 only the vertical offset applies; elsewhere only the horizontal one.
            if (x == 0) {
                //微调
                canvas.translate(x, transY + yOffset);
            } else {
                //微调
                canvas.translate(x + xOffset, transY);
            }
        } else {
            //居中对齐
            transY = (fm.descent + y + y + fm.ascent) / 2 -
                    b.getBounds().bottom / 2;
            canvas.translate(x, transY);
        }
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * 获取填充空间的宽度
     * @param textPaint just interface for Paint
     * @param charSequence just interface for CharSequence
     * @param start just start
     * @param end just end
     * @param metricsInt just metricsInt
     * @return 获取文字的宽度
     */
    @Override
    public int getSize(Paint textPaint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt metricsInt) {
        // Adds xOffset to the width, so the text after the image moves right by the same amount.
        return super.getSize(textPaint, charSequence, start, end, metricsInt) + xOffset;
    }
}
