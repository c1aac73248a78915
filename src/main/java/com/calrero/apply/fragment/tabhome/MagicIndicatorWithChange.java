/*
 * Indicator that, after the base drawing, draws a fixed string centered in the view but clipped to
 * the band x 0 to 100. The constructor builds two anti-aliased paints from fixed colors, and
 * drawing uses mChangePaint.
 */
package com.calrero.apply.fragment.tabhome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.calrero.widget.magicindicator.base.MagicIndicator;

public class MagicIndicatorWithChange extends MagicIndicator {

    private Paint mOriginPaint, mChangePaint;

    public MagicIndicatorWithChange(Context context, AttributeSet attrs) {
        super(context, attrs);

        int mOriginTextColor = Color.parseColor("#77889988");
        int mChangeTextColor = Color.parseColor("#ff556677");

        mOriginPaint = getPaintByColor(mOriginTextColor);
        mChangePaint = getPaintByColor(mChangeTextColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("ws", "onDraw: ");
        Rect clickRect = new Rect();
        clickRect.left = 100;
        clickRect.right = 100;
        clickRect.top = 100;
        clickRect.bottom = 100;

        Log.d("ws", "onDraw: " + this.getChildCount());
        drawText(canvas, mChangePaint, 0, 100);
    }

    private void drawText(Canvas canvas, Paint paint, int start, int end) {
        // save and restore keep the clip to this call, so later drawing on the canvas is not cut
        // to the band.
        canvas.save();
        Rect rect = new Rect(start, 0, end, getHeight());
        canvas.clipRect(rect);
        String text = "我是中国人";
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Centers horizontally; for example a width of 400 and text 120 wide gives x = 200 - 60 =
        // 140.
        int x = getWidth() / 2 - bounds.width() / 2;// 让文字居中
        Paint.FontMetricsInt fontMetrics = mChangePaint.getFontMetricsInt();
        // Puts the text's vertical middle on the view's center; for example top -30 and bottom 8
        // give dy = 38 / 2 - 8 = 11, so the baseline sits 11 px below center.
        int dy = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;// 基线中的dy
        int baseLine = getHeight() / 2 + dy;
        canvas.drawText(text, x, baseLine, paint);
        canvas.restore();
    }

    /**
     * 根据颜色创建画笔
     */
    private Paint getPaintByColor(int color) {
        // Dither and anti-alias smooth the edges of the drawn text.
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);

        return paint;
    }
}
